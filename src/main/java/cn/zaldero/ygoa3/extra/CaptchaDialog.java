/*
 * Shows a dialog whose content is the dialog_captcha_verify layout, inflated at a 0.85 width
 * scale, with no views bound or wired, and setUiBeforShow does nothing.
 */
package cn.zaldero.ygoa3.extra;

import android.content.Context;
import android.view.View;

import cn.zaldero.ygoa3.R;

import com.flyco.dialog.widget.base.BaseDialog;

public class CaptchaDialog extends BaseDialog<CaptchaDialog> {

    private Context mcontext;

    public CaptchaDialog(Context context) {

        super(context);
        mcontext = context;
    }

    @Override
    public View onCreateView() {

        widthScale(0.85f);

        // Inflates with the base class's mContext, not the mcontext field that the constructor
        // sets.
        View inflate = View.inflate(mContext, R.layout.dialog_captcha_verify, null);

        return inflate;
    }


    @Override
    public void setUiBeforShow() {
    }
}
