/*
 * Shows a sign result in a rounded white dialog at a 0.7 width scale. onCreateView inflates
 * dialog_sign_result, binds the time, title and exit views, and shows the time string passed to
 * the constructor. setUiBeforShow needs those bindings in place and makes the exit view dismiss
 * the dialog.
 */
package cn.zaldero.ygoa3.extra;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldero.ygoa3.R;

import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;

public class SignResultDialog extends BaseDialog<SignResultDialog> {

    @BindView(R.id.time_text)
    TextView mTvTime;
    @BindView(R.id.title_text)
    TextView mTvTitle;
    @BindView(R.id.tv_exit)
    TextView mTvEdit;

    private String time;
    /**
     * Value from the caller; onCreateView compares it with 30 when it sets the title.
     */
    private int type;

    public SignResultDialog(Context context, String time, int type) {

        super(context);
        this.time = time;
        this.type = type;
    }


    @Override
    public View onCreateView() {

        widthScale(0.7f);

        View inflate = View.inflate(mContext, R.layout.dialog_sign_result, null);

        // Binds before mTvTime and mTvTitle are written below, since they are null until this
        // runs.
        ButterKnife.bind(this, inflate);

        // The root background is white, with 5 dp corners converted to pixels by dp2px.
        inflate.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(5)));

        mTvTime.setText(time);

        if (type == 30) {
            mTvTitle.setText("打卡成功");
        } else {
            mTvTitle.setText("打卡成功");
        }

        return inflate;
    }


    @Override
    public void setUiBeforShow() {

        mTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
            }
        });
    }
}
