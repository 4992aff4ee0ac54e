/*
 * Replacement for FlycoDialog's OnBtnClickL (not served): what a dialog button does.
 */
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
