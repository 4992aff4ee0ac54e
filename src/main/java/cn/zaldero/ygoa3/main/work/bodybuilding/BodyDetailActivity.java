/*
 * Shows one booking read from intent extras and lets the user cancel it while it is still booked.
 * onCreate fills the labels and uses the "state" extra to choose the status text and whether the
 * cancel button shows. The cancel button opens a confirm dialog whose confirm action runs
 * getCancel, which sends the order id and returns to DeviceListActivity on success. The back
 * button and the system back key also start DeviceListActivity with FLAG_ACTIVITY_CLEAR_TOP
 * instead of finishing.
 */
package cn.zaldero.ygoa3.main.work.bodybuilding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Entry.FitHistory;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;

/**
 * 预约详细
 */
public class BodyDetailActivity extends AppCompatActivity {

    @BindView(R.id.stateText)
    TextView stateText;
    @BindView(R.id.codeText)
    TextView codeText;
    @BindView(R.id.nameText)
    TextView nameText;
    @BindView(R.id.timeText)
    TextView timeText;
    @BindView(R.id.renNumText)
    TextView renNumText;
    @BindView(R.id.locationText)
    TextView locationText;
    @BindView(R.id.personText)
    TextView personText;
    @BindView(R.id.cancelBtn)
    Button cancelBtn;

    /**
     * The activity itself, used as the context for the confirm dialog.
     */
    private Context mContext = this;
    /**
     * Taken from the "id" extra and used only by getCancel.
     */
    private String orderID = "";
    private YGApplication app;
    /**
     * Enter and exit animations for the confirm dialog. onCreate sets defaults, and the setters
     * can replace them before the dialog is opened.
     */
    private BaseAnimatorSet mBasIn;
    private BaseAnimatorSet mBasOut;

    public void setBasIn(BaseAnimatorSet bas_in) {
        mBasIn = bas_in;
    }

    public void setBasOut(BaseAnimatorSet bas_out) {
        mBasOut = bas_out;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_detail);
        ButterKnife.bind(this);
        app = (YGApplication) this.getApplication();

        mBasIn = new BounceTopEnter();
        mBasOut = new SlideBottomExit();

        Intent intent = getIntent();
        orderID = intent.getStringExtra("id");

        nameText.setText(intent.getStringExtra("name"));
        timeText.setText(intent.getStringExtra("time"));
        personText.setText(intent.getStringExtra("person"));
        renNumText.setText(intent.getStringExtra("num"));
        codeText.setText(intent.getStringExtra("code"));
        locationText.setText(intent.getStringExtra("place"));

        String state = intent.getStringExtra("state");

        // "0" (booked) shows the cancel button. "1" (cancelled) and "2" (ended) make it INVISIBLE,
        // which keeps its layout space. Any other value leaves the label and button as the layout
        // defines them.
        if (state.equals("0")) {
            stateText.setText("已预约");
            cancelBtn.setVisibility(View.VISIBLE);
        } else if (state.equals("1")) {
            stateText.setText("已取消");
            cancelBtn.setVisibility(View.INVISIBLE);
        } else if (state.equals("2")) {
            stateText.setText("已结束");
            cancelBtn.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 取消预约
     */
    private void getCancel() {
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<FitHistory>() {
            @Override
            public void onNext(FitHistory fitHistory) {
                Log.i("news", fitHistory.toString());
                // On success it returns to the list. On failure a fixed message is shown instead
                // of the server's msg.
                if ("0".equals(fitHistory.getSuccess())) {
                    Intent intent1 = new Intent(BodyDetailActivity.this, DeviceListActivity.class);
                    // If DeviceListActivity is already in the task, CLEAR_TOP closes every
                    // activity above it, including this one.
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                } else {
                    Toast.makeText(app, "取消失败",
                            Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Only the order id is sent, with no session id, unlike the booking and listing requests.
        HttpUtil.getInstance(this, false).getCancel(new ProgressSubscriber<>(onNextListener, this, "获取中"), orderID);

    }

    @OnClick({R.id.back, R.id.cancelBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                Intent intent = new Intent(BodyDetailActivity.this, DeviceListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.cancelBtn:
                final NormalDialog dialog = new NormalDialog(mContext);
                dialog.content("是否确定要取消本次预约吗？")
                        .showAnim(mBasIn)
                        .dismissAnim(mBasOut)
                        .show();

                // The first listener only closes the dialog. The second cancels the booking and
                // then closes it.
                dialog.setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                getCancel();
                                dialog.dismiss();
                            }
                        });

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish this activity directly. It leaves through
        // the CLEAR_TOP navigation instead.
        Intent intent = new Intent(BodyDetailActivity.this, DeviceListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}
