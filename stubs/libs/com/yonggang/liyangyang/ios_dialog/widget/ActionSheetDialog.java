/*
 * Replacement for the iOS-style ActionSheetDialog (com.yonggang.liyangyang, not served): only the members
 * the app calls. A sheet at the bottom: a title, one row per item in its colour, and 取消; tapping an item
 * closes the sheet and calls its listener with the item's number (from 1).
 */
package com.yonggang.liyangyang.ios_dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionSheetDialog {
    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout items;
    private TextView title;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    private int dp(int v) {
        return (int) (v * context.getResources().getDisplayMetrics().density);
    }

    public ActionSheetDialog builder() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.GRAY);
        title.setPadding(dp(12), dp(12), dp(12), dp(12));
        title.setVisibility(TextView.GONE);
        root.addView(title);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        root.addView(items);
        TextView cancel = row("取消", "#000000");
        cancel.setOnClickListener(v -> dialog.dismiss());
        root.addView(cancel);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    private TextView row(String text, String color) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextSize(18);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(Color.parseColor(color));
        row.setPadding(dp(12), dp(14), dp(12), dp(14));
        return row;
    }

    public ActionSheetDialog setTitle(String text) {
        title.setText(text);
        title.setVisibility(TextView.VISIBLE);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        final int which = items.getChildCount() + 1;
        TextView row = row(text, (color == null ? SheetItemColor.Blue : color).getName());
        row.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onClick(which);
        });
        items.addView(row);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
