/*
 * Builds a centred dialog in the Transparent style from a given layout and fills its message view
 * through setMessage.
 */
package com.nj.wellsign.young.wellsignsdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.nj.wellsign.young.wellsignsdk.R;

/**
 * 透明提示对话框
 */
public class TransparentDialog extends Dialog {

    public TransparentDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private static Context context;
    private static TransparentDialog instance;

    /**
     * Each call creates and stores a new dialog but does not display it, so the caller still has
     * to call show() on the result.
     */
    public static TransparentDialog show(Context c, int layoutId){
        context = c;
        instance = new TransparentDialog(c,R.style.Transparent);
        instance.setContentView(layoutId);
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        return instance;
    }

    public void setMessage(String text){
        // Needs the layout passed to show to contain a TextView with the id transparent_message.
        TextView message = (TextView) findViewById(R.id.transparent_message);
        message.setText(text);
    }

}
