/* Stand-in for LWUIT's Container (no registry serves LWUIT), written for WeightWatch from its callers. */
package com.sun.lwuit;

import com.sun.lwuit.animations.Transition;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.layouts.FlowLayout;
import com.sun.lwuit.layouts.Layout;

import java.util.Vector;

public class Container extends Component {
    private Vector components = new Vector();
    private Layout layout;

    public Container() {
        this(new FlowLayout());
    }

    public Container(Layout layout) {
        this.layout = layout;
    }

    public void setLayout(Layout layout) {
        this.layout = layout;
    }

    public void addComponent(Component c) {
        c.parent = this;
        components.addElement(c);
        repaint();
    }

    public int getComponentCount() {
        return components.size();
    }

    public Component getComponentAt(int index) {
        return (Component) components.elementAt(index);
    }

    /** Puts next where current stands; the transition is not animated, the switch is at once. */
    public void replace(Component current, Component next, Transition t) {
        int index = components.indexOf(current);
        if (index < 0) {
            return;
        }
        current.parent = null;
        next.parent = this;
        components.setElementAt(next, index);
        repaint();
    }

    public int getLayoutWidth() {
        return getWidth() - inset(LEFT) - inset(RIGHT);
    }

    protected Dimension calcPreferredSize() {
        return layout.getPreferredSize(this);
    }

    void layoutContainer() {
        layout.layoutContainer(this);
        for (int i = 0; i < getComponentCount(); i++) {
            if (getComponentAt(i) instanceof Container) {
                ((Container) getComponentAt(i)).layoutContainer();
            }
        }
    }

    /** The focusable components that can be seen, in order. */
    void addFocusables(Vector focusables) {
        for (int i = 0; i < getComponentCount(); i++) {
            Component c = getComponentAt(i);
            if (c.isFocusable()) {
                focusables.addElement(c);
            }
            if (c instanceof Container) {
                ((Container) c).addFocusables(focusables);
            }
        }
    }

    public void paint(Graphics g) {
        for (int i = 0; i < getComponentCount(); i++) {
            getComponentAt(i).paintComponent(g);
        }
    }
}
