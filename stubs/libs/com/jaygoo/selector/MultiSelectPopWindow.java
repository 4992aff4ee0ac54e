/*
 * Replacement for MultiSelectPopWindow (com.jaygoo.selector, not served): a pop-up at the bottom of the
 * screen with a title, cancel and confirm buttons and a list of names to tick; confirm hands the ticked
 * indexes and names (in list order) to the listener.
 */
package com.jaygoo.selector;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectPopWindow {
    public interface OnConfirmClickListener {
        void onClick(ArrayList<Integer> indexArray, ArrayList<String> nameArray);
    }

    private final PopupWindow popupWindow;
    private final List<CheckBox> boxes = new ArrayList<>();

    private MultiSelectPopWindow(final Builder builder) {
        Activity activity = builder.activity;
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(Color.parseColor("#f2f2f2"));
        TextView cancel = text(activity, builder.cancel, Color.GRAY, pad);
        TextView title = text(activity, builder.title, Color.BLACK, pad);
        title.setGravity(Gravity.CENTER);
        TextView confirm = text(activity, builder.confirm, Color.parseColor("#1e88e5"), pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (String name : builder.names) {
            CheckBox box = new CheckBox(activity);
            box.setText(name);
            box.setPadding(pad, pad / 2, pad, pad / 2);
            boxes.add(box);
            list.addView(box);
        }
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.min((int) (48 * density) * Math.max(1, builder.names.size()), activity.getResources().getDisplayMetrics().heightPixels / 2)));

        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Integer> indexes = new ArrayList<>();
                ArrayList<String> names = new ArrayList<>();
                for (int i = 0; i < boxes.size(); i++) {
                    if (boxes.get(i).isChecked()) {
                        indexes.add(i);
                        names.add(builder.names.get(i));
                    }
                }
                popupWindow.dismiss();
                if (builder.listener != null) {
                    builder.listener.onClick(indexes, names);
                }
            }
        });
    }

    private static TextView text(Activity activity, String s, int color, int pad) {
        TextView tv = new TextView(activity);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(16);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /** 显示在屏幕底部，parent 为所在窗口的任一视图 */
    public void show(View parent) {
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public static class Builder {
        private final Activity activity;
        private List<String> names = new ArrayList<>();
        private OnConfirmClickListener listener;
        private String cancel = "";
        private String confirm = "";
        private String title = "";

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setNameArray(ArrayList<String> names) {
            this.names = names;
            return this;
        }

        public Builder setConfirmListener(OnConfirmClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCancel(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setConfirm(String confirm) {
            this.confirm = confirm;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MultiSelectPopWindow build() {
            return new MultiSelectPopWindow(this);
        }
    }
}
