/*
 * A dialog with a web view above two text buttons. onCreateView inflates the layout, binds the
 * views into the fields and gives it a white background with rounded corners. setUiBeforShow then
 * makes both buttons close the dialog.
 */
package cn.zaldero.ygoa3.extra;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldero.ygoa3.R;

import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * 带网页的对话框：网页下面“取消”“退出”两个按钮，点了都关闭对话框
 */
public class CustomBaseDialog extends BaseDialog<CustomBaseDialog> {

    /**
     * These three fields are filled by ButterKnife.bind in onCreateView and stay null until that
     * call.
     */
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_exit)
    TextView mTvExit;
    @BindView(R.id.webView)
    WebView webView;

    public CustomBaseDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        // 0.85 makes the dialog 85% of the screen width.
        widthScale(0.85f);
        View inflate = View.inflate(mContext, R.layout.dialog_custom_base, null);
        // The binding must come before setUiBeforShow, which reads mTvCancel and mTvExit.
        ButterKnife.bind(this, inflate);
        // The 5 dp corner radius is converted to pixels for the current display.
        inflate.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(5)));
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        mTvCancel.setOnClickListener(v -> dismiss());
        mTvExit.setOnClickListener(v -> dismiss());
    }
}
