/*
 * Replacement for DialogV3's BottomMenu (com.kongzue.dialog, not served): only the members the app calls.
 * A dialog at the bottom with an optional title, one row per item and 取消; tapping an item closes the menu
 * and calls the listener with the item's text and index.
 */
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

/**
 * Builds plain rows on a bottom-anchored Dialog; unlike DialogV3, it takes no style or theme from
 * DialogSettings, so the menu looks the same under every global style setting.
 */
public class BottomMenu {
    private final Dialog dialog;
    private final TextView title;

    private BottomMenu(AppCompatActivity activity, String[] items, OnMenuItemClickListener listener) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (14 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        title = row(activity, null, pad);
        title.setTextColor(Color.GRAY);
        title.setVisibility(View.GONE);
        root.addView(title);
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            final String text = items[i];
            TextView item = row(activity, text, pad);
            item.setTextColor(Color.BLACK);
            item.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) listener.onClick(text, index);
            });
            root.addView(item);
        }
        TextView cancel = row(activity, "取消", pad);
        cancel.setTextColor(Color.rgb(0x1E, 0x6F, 0xD9));
        cancel.setOnClickListener(v -> dialog.dismiss());
        root.addView(cancel);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView row(AppCompatActivity activity, String text, int pad) {
        TextView row = new TextView(activity);
        row.setText(text);
        row.setTextSize(16);
        row.setGravity(Gravity.CENTER);
        row.setPadding(pad, pad, pad, pad);
        return row;
    }

    public static BottomMenu show(AppCompatActivity activity, String[] items, OnMenuItemClickListener listener) {
        BottomMenu menu = new BottomMenu(activity, items, listener);
        menu.dialog.show();
        return menu;
    }

    public BottomMenu setTitle(String text) {
        title.setText(text);
        title.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }
}
