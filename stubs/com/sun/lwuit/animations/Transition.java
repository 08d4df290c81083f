/* Stand-in for LWUIT's Transition (no registry serves LWUIT): forms switch at once, nothing is animated. */
package com.sun.lwuit.animations;

public abstract class Transition {
}
