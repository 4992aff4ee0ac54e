/*
 * Replacement for FlycoDialog's MaterialDialog (not served): a title, a message and two buttons whose texts btnText sets
 * (取消 / 确定), each running the OnBtnClickL given for it (set before or after show).
 */
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

public class MaterialDialog extends BaseDialog<MaterialDialog> {
    private String title = "温馨提示";
    private String content = "";
    private String[] btnTexts = {"取消", "确定"};
    private OnBtnClickL[] listeners = new OnBtnClickL[0];
    private TextView titleView;
    private TextView contentView;

    public MaterialDialog(Context context) {
        super(context);
        widthScale(0.85f);
    }

    public MaterialDialog title(String title) {
        this.title = title;
        return this;
    }

    public MaterialDialog content(String content) {
        this.content = content;
        return this;
    }

    /** The buttons' texts, left to right. */
    public MaterialDialog btnText(String... texts) {
        this.btnTexts = texts;
        return this;
    }

    /** The buttons' listeners, left to right. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = listeners;
    }

    private int dp(int v) {
        return (int) (v * mContext.getResources().getDisplayMetrics().density);
    }

    @Override
    public View onCreateView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        titleView = new TextView(mContext);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.parseColor("#61AEDC"));
        titleView.setPadding(dp(16), dp(14), dp(16), dp(8));
        root.addView(titleView);
        contentView = new TextView(mContext);
        contentView.setTextSize(15);
        contentView.setTextColor(Color.parseColor("#383838"));
        contentView.setPadding(dp(16), dp(8), dp(16), dp(16));
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(mContext);
        for (int i = 0; i < btnTexts.length; i++) {
            final int index = i;
            TextView button = new TextView(mContext);
            button.setText(btnTexts[i]);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(15);
            button.setPadding(0, dp(12), 0, dp(12));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < listeners.length && listeners[index] != null) {
                        listeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);
        return root;
    }

    @Override
    public void setUiBeforShow() {
        titleView.setText(title);
        contentView.setText(content);
    }
}
