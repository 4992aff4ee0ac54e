/*
 * Shows one sign-in record in a rounded white dialog. onCreateView inflates dialog_sign_detail,
 * binds the annotated views and fills them from the record bean passed to the constructor. When
 * the record has a non-empty image URL, Glide loads it into the head image and a tap opens
 * BasePicActivity with that single URL; otherwise the image is hidden. setUiBeforShow then makes
 * the exit view dismiss the dialog, relying on onCreateView having bound it.
 */
package cn.zaldero.ygoa3.extra;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldero.ygoa3.Entry.SignDayRecordList;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.main.BasePicActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;

import java.util.ArrayList;

public class SignDetailDialog extends BaseDialog<SignDetailDialog> {

    @BindView(R.id.time_text)
    TextView mTvTime;
    @BindView(R.id.addressText)
    TextView mTvAddress;
    @BindView(R.id.stateText)
    TextView mTvState;
    @BindView(R.id.deviceText)
    TextView mTvDevice;
    @BindView(R.id.head_img)
    ImageView mIvHead;
    @BindView(R.id.title_text)
    TextView mTvTitle;
    @BindView(R.id.tv_exit)
    TextView mTvEdit;
    @BindView(R.id.remarkText)
    TextView mTvRemark;

    /**
     * Record shown by the dialog. onCreateView calls methods directly on its enter flag, sign type
     * and image URL, so these must not be null when the dialog is created.
     */
    private SignDayRecordList.SignDayRecordResult.SignDayRecordBean data;
    private Context mcontext;

    public SignDetailDialog(Context context, SignDayRecordList.SignDayRecordResult.SignDayRecordBean data) {
        super(context);
        this.data = data;
        mcontext = context;
    }

    @Override
    public View onCreateView() {

        widthScale(0.85f);

        View inflate = View.inflate(mContext, R.layout.dialog_sign_detail, null);

        // Must run before the setText calls below, which use the fields this fills.
        ButterKnife.bind(this, inflate);

        // CornerUtils.cornerDrawable paints the root white, with corners of 5 dp converted to
        // pixels by dp2px.
        inflate.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(5)));

        mTvTime.setText(data.getSignTime());
        mTvDevice.setText(data.getDeviceName());
        mTvAddress.setText(data.getAddress());
        mTvRemark.setText(data.getRemark());

        // Only the exact string "Y" selects the first label; any other value, including a
        // lowercase "y", shows the second.
        if (data.getIsEnter().equals("Y")) {
            mTvState.setText("正常");
        } else {
            mTvState.setText("外勤");
        }

        if (data.getSignType().equals("I")) {
            mTvTitle.setText("打卡内容");
        } else {
            mTvTitle.setText("打卡内容");
        }

        // An empty URL skips loading and hides the image view, so no click listener is attached.
        if (data.getImageUrl().length() > 0) {
            // skipMemoryCache(true) bypasses Glide's memory cache for this load; if the load
            // fails, the pic_head mipmap is shown.
            Glide.with(mcontext).load(data.getImageUrl()).skipMemoryCache(true).error(R.mipmap.pic_head).into(mIvHead);

            mIvHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ArrayList<String> imglist = new ArrayList<>();
                    imglist.add(data.getImageUrl());

                    Intent intent = new Intent(mcontext, BasePicActivity.class);
                    Bundle bundle = new Bundle();
                    // Passes a one-element list under "imgs" with "index" 0, so the only entry is
                    // the one selected.
                    bundle.putInt("index", 0);
                    bundle.putStringArrayList("imgs", imglist);
                    intent.putExtras(bundle);
                    mcontext.startActivity(intent);
                }
            });
        } else {
            mIvHead.setVisibility(View.GONE);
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
