/*
 * Replacement for DialogV3's OnMenuItemClickListener (com.kongzue.dialog, not served): a tap on a BottomMenu
 * item, with the item's text and index.
 */
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
