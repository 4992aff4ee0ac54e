/*
 * Replacement for DialogV3's (kongzue, not served) OnInputDialogButtonClickListener: a button of an
 * InputDialog was tapped with the typed text. Returning true keeps the dialog open.
 */
package com.kongzue.dialog.interfaces;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

public interface OnInputDialogButtonClickListener {
    boolean onClick(BaseDialog baseDialog, View v, String inputStr);
}
