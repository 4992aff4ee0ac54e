/*
 * Replacement for FlycoDialog's NormalDialog (not served): a title, a message and two buttons
 * (取消 / 确定; one, 确定, after btnNum(1)), each running the OnBtnClickL given for it (set before or after show).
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

public class NormalDialog extends BaseDialog<NormalDialog> {
    private String title = "温馨提示";
    private String content = "";
    private final String[] btnTexts = {"取消", "确定"};
    private int btnNum = 2;
    private OnBtnClickL[] listeners = new OnBtnClickL[0];
    private TextView titleView;
    private TextView contentView;

    public NormalDialog(Context context) {
        super(context);
        widthScale(0.85f);
    }

    public NormalDialog title(String title) {
        this.title = title;
        return this;
    }

    public NormalDialog content(String content) {
        this.content = content;
        return this;
    }

    /** The buttons' texts, left to right. */
    public NormalDialog btnText(String... texts) {
        for (int i = 0; i < texts.length && i < btnTexts.length; i++) {
            btnTexts[i] = texts[i];
        }
        return this;
    }

    /** How many buttons show: 1 shows one button (确定 unless btnText names it), 2 both. */
    public NormalDialog btnNum(int num) {
        if (num == 1 && btnNum != 1) {
            btnTexts[0] = btnTexts[1];
        }
        btnNum = num;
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
        for (int i = 0; i < Math.min(btnNum, btnTexts.length); i++) {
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
