/*
 * Replacement for Android-PickerView (com.bigkoo.pickerview, not served): only the members the app calls.
 * Told each time a column of the options picker moves to another item.
 */
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
