/*
 * Replacement for SlidingRootNav (com.yarolegovich.slidingrootnav, not served): only the members the app calls.
 * The side the menu is on.
 */
package com.yarolegovich.slidingrootnav;

public enum SlideGravity {
    LEFT, RIGHT
}
