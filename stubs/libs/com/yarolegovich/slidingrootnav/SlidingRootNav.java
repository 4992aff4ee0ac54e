/*
 * Replacement for SlidingRootNav (com.yarolegovich.slidingrootnav, not served): only the members the app calls.
 * A menu under the activity's content: opening slides the content aside to show it.
 */
package com.yarolegovich.slidingrootnav;

public interface SlidingRootNav {
    void openMenu();

    void closeMenu();

    boolean isMenuClosed();

    boolean isMenuOpened();
}
