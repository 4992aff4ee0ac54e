/*
 * An AlertDialog whose positive and negative buttons can count down before they become clickable.
 * setPositiveButton and setNegativeButton store each button's label and default seconds. After
 * show(), setButtonType reads those values and sets the label to "text(n)". It then posts a
 * Runnable to the main-thread handler once a second until the count reaches zero. dismiss clears
 * every pending tick, so no label is updated after the dialog closes.
 */
package cn.zaldero.ygoa3.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

/**
 * 倒计时确认框：按钮可带秒数，setButtonType 开始倒计时，倒计时中按钮显示“文字(n)”，结束后可点
 */
public class TimeConfimDialog extends AlertDialog {
    /**
     * One main-looper handler is shared by both countdowns. The ticks therefore touch views on the
     * UI thread, and a single removeCallbacksAndMessages call stops them all.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String positiveText = "";
    private String negativeText = "";
    private int positiveSeconds = 0;
    private int negativeSeconds = 0;

    public TimeConfimDialog(Context context) {
        super(context);
    }

    public void setTitle(String title) {
        super.setTitle(title);
    }

    /**
     * 确定按钮，seconds 为它的倒计时秒数
     */
    public void setPositiveButton(String text, DialogInterface.OnClickListener listener, int seconds) {
        positiveText = text;
        positiveSeconds = seconds;
        setButton(BUTTON_POSITIVE, text, listener);
    }

    /**
     * 取消按钮，seconds 为它的倒计时秒数
     */
    public void setNegativeButton(String text, DialogInterface.OnClickListener listener, int seconds) {
        negativeText = text;
        negativeSeconds = seconds;
        setButton(BUTTON_NEGATIVE, text, listener);
    }

    /**
     * 按钮开始倒计时：seconds 秒内按钮可用与否由 enabled 定，倒计时结束后可用；需在 show() 之后调用
     */
    public void setButtonType(int which, int seconds, boolean enabled) {
        // AlertDialog creates its buttons only when shown, so before show() this is null and the
        // call does nothing.
        final Button button = getButton(which);
        if (button == null) {
            return;
        }
        // Any value of which other than BUTTON_POSITIVE takes the negative label.
        final String text = which == BUTTON_POSITIVE ? positiveText : negativeText;
        // A non-positive argument falls back to the stored default. For example,
        // setPositiveButton(..., 5) followed by setButtonType(BUTTON_POSITIVE, 0, false) counts
        // from 5.
        if (seconds <= 0) {
            seconds = which == BUTTON_POSITIVE ? positiveSeconds : negativeSeconds;
        }
        if (seconds <= 0) {
            button.setEnabled(true);
            return;
        }
        button.setEnabled(enabled);
        // The count is kept in a one-element array so the anonymous Runnable can decrement it.
        final int[] left = {seconds};
        button.setText(text + "(" + left[0] + ")");
        // With seconds = 3, the label reads "OK(3)", then "OK(2)" after 1 s and "OK(1)" after 2 s.
        // After 3 s it reads "OK" and the button is enabled.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                left[0]--;
                if (left[0] > 0) {
                    button.setText(text + "(" + left[0] + ")");
                    handler.postDelayed(this, 1000);
                } else {
                    button.setText(text);
                    button.setEnabled(true);
                }
            }
        }, 1000);
    }

    @Override
    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        super.dismiss();
    }
}
