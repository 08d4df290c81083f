/* Stand-in for LWUIT's Command (no registry serves LWUIT); only the members WeightWatch calls. */
package com.sun.lwuit;

import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;

public class Command implements ActionListener {
    private String commandName;
    private int commandId;

    public Command(String commandName) {
        this(commandName, 0);
    }

    public Command(String commandName, int id) {
        this.commandName = commandName;
        this.commandId = id;
    }

    public String getCommandName() {
        return commandName;
    }

    /** Called when the command is chosen, before the form's command listener. */
    public void actionPerformed(ActionEvent evt) {
    }

    public String toString() {
        return commandName;
    }
}
