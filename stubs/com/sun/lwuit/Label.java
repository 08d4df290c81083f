/* Stand-in for LWUIT's Label (no registry serves LWUIT): a text, localized when painted, and an icon. */
package com.sun.lwuit;

import com.sun.lwuit.geom.Dimension;

public class Label extends Component {
    private String text;
    private Image icon;
    private int alignment = LEFT;
    private int textPosition = RIGHT;
    private int gap = 2;

    public Label() {
        this("");
    }

    public Label(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        repaint();
    }

    public Image getIcon() {
        return icon;
    }

    public void setIcon(Image icon) {
        this.icon = icon;
        repaint();
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    /** Where the text stands beside the icon: TOP, BOTTOM, LEFT or RIGHT. */
    public void setTextPosition(int textPosition) {
        this.textPosition = textPosition;
    }

    public int getGap() {
        return gap;
    }

    private boolean stacked() {
        return textPosition == TOP || textPosition == BOTTOM;
    }

    protected Dimension calcPreferredSize() {
        Font font = getStyle().getFont();
        int tw = text == null ? 0 : font.stringWidth(localize(text)), th = font.getHeight();
        int iw = icon == null ? 0 : icon.getWidth(), ih = icon == null ? 0 : icon.getHeight();
        if (icon == null) {
            return new Dimension(tw, th);
        }
        if (stacked()) {
            return new Dimension(Math.max(tw, iw), th + gap + ih);
        }
        return new Dimension(tw + gap + iw, Math.max(th, ih));
    }

    public void paint(Graphics g) {
        Dimension size = calcPreferredSize();
        int x = getX() + inset(LEFT), y = getY() + inset(TOP);
        int room = getWidth() - inset(LEFT) - inset(RIGHT) - size.getWidth();
        if (alignment == CENTER) {
            x += room / 2;
        } else if (alignment == RIGHT) {
            x += room;
        }
        Font font = getStyle().getFont();
        String shown = text == null ? "" : localize(text);
        int tx = x, ty = y, ix = x, iy = y;
        if (icon != null) {
            if (stacked()) {
                tx = x + (size.getWidth() - font.stringWidth(shown)) / 2;
                ix = x + (size.getWidth() - icon.getWidth()) / 2;
                if (textPosition == TOP) {
                    iy = y + font.getHeight() + gap;
                } else {
                    ty = y + icon.getHeight() + gap;
                }
            } else if (textPosition == RIGHT) {
                tx = x + icon.getWidth() + gap;
            } else {
                ix = x + font.stringWidth(shown) + gap;
            }
            g.drawImage(icon, ix, iy);
        }
        // Text is always drawn in black here, whatever the style says; LWUIT's Label takes its
        // text colour from its style.
        g.setColor(0x000000);
        g.drawString(shown, tx, ty);
    }
}
