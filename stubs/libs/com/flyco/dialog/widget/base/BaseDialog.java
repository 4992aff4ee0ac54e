/*
 * Replacement for FlycoDialog's BaseDialog (the library is not served by any registry here):
 * a Dialog whose subclass supplies its view in onCreateView(), sized to a share of the screen width.
 */
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.flyco.animation.BaseAnimatorSet;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected Context mContext;
    protected float mWidthScale = 1f;
    protected BaseAnimatorSet mShowAnim;
    protected BaseAnimatorSet mDismissAnim;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract android.view.View onCreateView();

    public abstract void setUiBeforShow();

    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        return (T) this;
    }

    /** Animation played on the dialog's view as it shows (none when null). */
    @SuppressWarnings("unchecked")
    public T showAnim(BaseAnimatorSet showAnim) {
        mShowAnim = showAnim;
        return (T) this;
    }

    /** Animation played on the dialog's view as it goes (none when null). */
    @SuppressWarnings("unchecked")
    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        mDismissAnim = dismissAnim;
        return (T) this;
    }

    /** dp to pixels on this screen. */
    protected int dp2px(float dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
        int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * mWidthScale);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void show() {
        super.show();
        setUiBeforShow();
        if (mShowAnim != null) mShowAnim.playOn(getWindow().getDecorView());
    }

    @Override
    public void dismiss() {
        if (mDismissAnim != null && isShowing()) {
            mDismissAnim.playOn(getWindow().getDecorView());
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseDialog.super.dismiss();
                }
            }, mDismissAnim.getDuration());
            return;
        }
        super.dismiss();
    }
}
