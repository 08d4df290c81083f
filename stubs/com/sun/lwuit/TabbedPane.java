/* Stand-in for LWUIT's TabbedPane (no registry serves LWUIT): a bar of tab icons over the selected tab. */
package com.sun.lwuit;

import com.sun.lwuit.events.SelectionListener;
import com.sun.lwuit.layouts.BoxLayout;

import java.util.Vector;

public class TabbedPane extends Container {
    private Vector titles = new Vector(), icons = new Vector(), contents = new Vector();
    private Vector listeners = new Vector();
    private int selected;

    public TabbedPane() {
        super(new BoxLayout(BoxLayout.Y_AXIS));
    }

    public void addTab(String title, Image icon, Component content) {
        titles.addElement(title == null ? "" : title);
        icons.addElement(icon == null ? (Object) "" : icon);
        contents.addElement(content);
        int barHeight = Math.max(getStyle().getFont().getHeight(), icon == null ? 0 : icon.getHeight()) + 6;
        getStyle().setPadding(TOP, Math.max(getStyle().getPadding(TOP), barHeight));
        if (contents.size() == 1) {
            addComponent(content);
        }
    }

    public void addTabsListener(SelectionListener l) {
        listeners.addElement(l);
    }

    public void setSelectedIndex(int index) {
        int old = selected;
        replace((Component) contents.elementAt(old), (Component) contents.elementAt(index), null);
        selected = index;
        for (int i = 0; i < listeners.size(); i++) {
            ((SelectionListener) listeners.elementAt(i)).selectionChanged(old, index);
        }
    }

    /** Left and right move to the tab before or after, wrapping round. */
    void moveTab(int step) {
        setSelectedIndex((selected + step + contents.size()) % contents.size());
    }

    public void paint(Graphics g) {
        int n = contents.size(), barHeight = getStyle().getPadding(TOP) - 2;
        int x = getX() + getStyle().getMargin(LEFT), y = getY() + getStyle().getMargin(TOP);
        int cell = (getWidth() - inset(LEFT) - inset(RIGHT)) / Math.max(1, n);
        for (int i = 0; i < n; i++) {
            // Tab colours are fixed here rather than taken from the styles that LWUIT applies to
            // its tabs.
            g.setColor(i == selected ? 0x3366CC : 0xDDDDDD);
            g.fillRect(x + i * cell, y, cell - 1, barHeight);
            int ix = x + i * cell + 2;
            if (icons.elementAt(i) instanceof Image) {
                Image icon = (Image) icons.elementAt(i);
                ix = x + i * cell + (cell - icon.getWidth()) / 2;
                g.drawImage(icon, ix, y + (barHeight - icon.getHeight()) / 2);
            }
            g.setColor(i == selected ? 0xFFFFFF : 0x000000);
            g.drawString(localize((String) titles.elementAt(i)), ix, y + 2);
        }
        super.paint(g);
    }
}
