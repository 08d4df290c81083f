/* Stand-in for LWUIT's CommonTransitions (no registry serves LWUIT): the transitions switch at once. */
package com.sun.lwuit.animations;

public class CommonTransitions extends Transition {
    public static final int SLIDE_HORIZONTAL = 0;
    public static final int SLIDE_VERTICAL = 1;

    /**
     * Type, direction and duration are ignored, whereas LWUIT animates a slide.
     */
    public static CommonTransitions createSlide(int type, boolean forward, int duration) {
        return new CommonTransitions();
    }

    public static CommonTransitions createEmpty() {
        return new CommonTransitions();
    }
}
