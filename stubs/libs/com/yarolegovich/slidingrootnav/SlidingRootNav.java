/*
 * Replacement for SlidingRootNav (com.yarolegovich.slidingrootnav, not served): only the members the app calls.
 * A menu behind the activity's content, shown by sliding the content aside.
 */
package com.yarolegovich.slidingrootnav;

public interface SlidingRootNav {
    boolean isMenuClosed();

    boolean isMenuOpened();

    void openMenu();

    void closeMenu();
}
