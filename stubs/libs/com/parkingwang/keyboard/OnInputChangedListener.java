/*
 * Stands in for the vehicle plate keyboard (com.parkingwang.keyboard, not served): told of each
 * change of the plate number (and whether every cell is filled), and when the user presses 确定.
 */
package com.parkingwang.keyboard;

public interface OnInputChangedListener {
    void onChanged(String number, boolean isCompleted);

    void onCompleted(String number, boolean isAutoCompleted);
}
