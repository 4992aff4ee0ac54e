/*
 * Replacement for DialogV3's (kongzue, com.kongzue.dialog; not served) InputDialog: a dialog with a title,
 * a message, one line of text to type, an OK and a cancel button. show(...) shows it at once; the OK
 * listener gets the typed text and keeps the dialog open by returning true. Only the members the app calls.
 */
package com.kongzue.dialog.v3;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class InputDialog extends BaseDialog {
    private final AlertDialog dialog;
    private final EditText input;
    private OnInputDialogButtonClickListener okListener;

    private InputDialog(Context context, String title, String message, String okButton, String cancelButton) {
        input = new EditText(context);
        input.setSingleLine(true);
        FrameLayout box = new FrameLayout(context);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, 0, pad, 0);
        box.addView(input);
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(box)
                .setPositiveButton(okButton, null)
                .setNegativeButton(cancelButton, null)
                .create();
    }

    public static InputDialog show(Context context, String title, String message, String okButton, String cancelButton) {
        InputDialog d = new InputDialog(context, title, message, okButton, cancelButton);
        d.dialog.show();
        // the OK button closes the dialog only when the listener lets it
        d.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String text = d.input.getText().toString();
            if (d.okListener == null || !d.okListener.onClick(d, v, text)) {
                d.doDismiss();
            }
        });
        return d;
    }

    public InputDialog setHintText(String hintText) {
        input.setHint(hintText);
        return this;
    }

    public InputDialog setOnOkButtonClickListener(OnInputDialogButtonClickListener listener) {
        okListener = listener;
        return this;
    }

    @Override
    public void doDismiss() {
        dialog.dismiss();
    }
}
