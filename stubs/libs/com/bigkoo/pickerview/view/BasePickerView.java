/*
 * Replacement for Android-PickerView (com.bigkoo.pickerview, not served): only the members the app calls.
 * A picker shown in a dialog at the bottom of the screen: a bar with cancel, title and confirm over the
 * picker's columns. Cancel calls the cancel listener and closes; confirm lets the picker report and closes.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final Context context;
    private final Dialog dialog;
    private final LinearLayout container;
    private final TextView titleView;
    /** Where a picker puts its columns. */
    protected final LinearLayout wheels;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        context = options.context;
        // This stub always shows the picker in a Dialog. The library, by default, adds the picker
        // to the activity's decor view and makes a dialog only when dialog mode is set, so outside
        // that mode its getDialog gives null.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(context);
        if (options.outSideColor != 0) root.setBackgroundColor(options.outSideColor);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // The title bar colour here and the button colour set in button() are fixed values. The
        // library takes these colours from the picker options.
        bar.setBackgroundColor(Color.parseColor("#f5f5f5"));
        TextView cancel = button(options.textContentCancel);
        cancel.setOnClickListener(v -> {
            if (options.cancelListener != null) options.cancelListener.onClick(v);
            dismiss();
        });
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(options.textContentTitle);
        TextView confirm = button(options.textContentConfirm);
        confirm.setOnClickListener(v -> {
            returnData(v);
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        container.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        container.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView button(String text) {
        TextView b = new TextView(context);
        b.setText(text);
        b.setTextColor(Color.parseColor("#057dff"));
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        b.setPadding(pad, pad, pad, pad);
        return b;
    }

    /** Confirm: the picker tells its listener what is chosen. */
    protected abstract void returnData(View v);

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }
}
