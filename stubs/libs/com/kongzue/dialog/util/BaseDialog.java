/*
 * Replacement for DialogV3's (kongzue, com.kongzue.dialog; not served) BaseDialog: the base of its dialogs,
 * handed to the button listeners. Only the members the app calls.
 */
package com.kongzue.dialog.util;

public abstract class BaseDialog {

    /** Closes the dialog. */
    public abstract void doDismiss();
}
