/*
 * Stands in for CommonTitleBar (com.wuhenzhizao.titlebar, not served): a title bar with a left
 * button, a centred title and a right text button, set from the layout (app:leftText,
 * app:centerText, app:rightText) and written in white on the bar's colour; a tap on the left
 * button reports ACTION_LEFT_BUTTON, on the right text ACTION_RIGHT_TEXT. Only the members the app
 * calls.
 */
package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldero.ygoa3.R;

public class CommonTitleBar extends LinearLayout {
    public static final int ACTION_LEFT_TEXT = 1;
    public static final int ACTION_LEFT_BUTTON = 2;
    public static final int ACTION_RIGHT_TEXT = 3;

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }

    private OnTitleBarListener listener;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        String left = null;
        String center = null;
        String right = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
            left = a.getString(R.styleable.CommonTitleBar_leftText);
            center = a.getString(R.styleable.CommonTitleBar_centerText);
            right = a.getString(R.styleable.CommonTitleBar_rightText);
            a.recycle();
        }
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView leftView = text(context, left == null ? "返回" : left, pad);
        TextView centerView = text(context, center, pad);
        centerView.setGravity(Gravity.CENTER);
        centerView.setTextSize(18);
        TextView rightView = text(context, right, pad);
        addView(leftView);
        addView(centerView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(rightView);
        leftView.setOnClickListener(v -> report(v, ACTION_LEFT_BUTTON));
        rightView.setOnClickListener(v -> report(v, ACTION_RIGHT_TEXT));
    }

    private static TextView text(Context context, String s, int pad) {
        TextView t = new TextView(context);
        t.setText(s);
        t.setTextSize(16);
        t.setTextColor(Color.WHITE);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    private void report(View v, int action) {
        if (listener != null) {
            listener.onClicked(v, action, null);
        }
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }
}
