/*
 * Shows the signed-in user's employee card screen: the wallet total, the card status and an
 * optional oil card entry, and lets the user report the card lost or restore it. onCreate binds
 * the views first, then fires three independent requests whose subscribers write straight into
 * those views. The card status returned by getCardInfo is cached in state. That value decides the
 * loss button label, the confirmation text and which endpoint postLostCard calls, and a successful
 * postLostCard flips it locally. Other taps open sibling screens through one shared startActivity
 * at the end of onViewClicked.
 */
package cn.zaldero.ygoa3.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Entry.AmountTotal;
import cn.zaldero.ygoa3.Entry.EmpCardInfo;
import cn.zaldero.ygoa3.Entry.MeetMessage;
import cn.zaldero.ygoa3.Entry.OilLeaft;
import cn.zaldero.ygoa3.FileShow.BrowserActivity;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.Domain;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil;
import cn.zaldero.ygoa3.httpUtil.HttpUtil2;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import rx.Subscriber;

public class FundCardActivity extends AppCompatActivity {

    /**
     * Supplies the logged-in user's session id, user code and rsbm_pk to the requests.
     */
    YGApplication app;
    @BindView(R.id.wallet_text)
    TextView wallet_text;
    @BindView(R.id.staff_text)
    TextView staff_text;
    @BindView(R.id.loss_button)
    QMUIRoundButton loss_button;
    /**
     * Show and dismiss animations for the confirmation dialog; they stay null unless the setters
     * below are called.
     */
    private BaseAnimatorSet mBasIn;
    private BaseAnimatorSet mBasOut;
    /**
     * Card status text from the last successful getCardInfo or postLostCard. Empty means the
     * status is not known yet, and the loss button then fetches it instead of asking for
     * confirmation.
     */
    private String state = "";
    public void setBasIn(BaseAnimatorSet mBasIn) {
        this.mBasIn = mBasIn;
    }
    public void setBasOut(BaseAnimatorSet mBasOut) {
        this.mBasOut = mBasOut;
    }
    @BindView(R.id.oil_card)
    CardView oilCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_card);
        // Binding must come before the requests below, because their callbacks write into the
        // bound views.
        ButterKnife.bind(FundCardActivity.this);
        app = (YGApplication) getApplication();
        getAmount();
        getCardInfo();
        getOil();

    }

    private void getOil() {
        // A success value of "0" shows the oil card; any other value, or a failed request, hides
        // it.
        Subscriber subscriber = new Subscriber<OilLeaft>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
                oilCard.setVisibility(View.GONE);
            }

            @Override
            public void onNext(OilLeaft t) {
                Log.i("news", t.toString());
                if (t.getSuccess().equals("0")) {
                    oilCard.setVisibility(View.VISIBLE);
                } else {
                    oilCard.setVisibility(View.GONE);
                }
            }
        };
        HttpUtil.getInstance(this, false).getOilLeft(subscriber, app.getUser_2().getSessionId());
    }

    public void getCardInfo() {
        Subscriber subscriber = new Subscriber<EmpCardInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
            }

            @Override
            public void onNext(EmpCardInfo t) {

                // Only code 0000 counts as success, and the status is shown as returned. Any
                // status other than 正常 gets the restore label, so an unrecognised status is
                // handled like a frozen card.
                if ("0000".equals(t.getCode())) {
                    state = t.getResult().getCardStatus();
                    staff_text.setText("状态：" + t.getResult().getCardStatus());
                    if ("正常".equals(state)) {
                        loss_button.setText("申请挂失");
                    } else {
                        loss_button.setText("申请恢复");
                    }
                } else {
                    Toast.makeText(app, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpUtil2.getInstance(this, false).getCardState(subscriber, app.getUser_2().getRsbm_pk());
    }

    public void postLostCard() {
        // The endpoint is chosen from state at the moment of the call: 正常 sends a loss request,
        // and anything else sends a recovery request.
        String path;
        if ("正常".equals(state)) {
            path = "v1/oa/employeeCard/" + "loss";
        } else {
            path = "v1/oa/employeeCard/" + "recovery";
        }
        Subscriber subscriber = new Subscriber<MeetMessage>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
            }

            @Override
            public void onNext(MeetMessage t) {

                // On success, state flips locally between 正常 and 冻結 without a new fetch, which
                // keeps the label, the status text and the next endpoint in step. The server
                // message below is toasted whether or not the call succeeded.
                if ("0000".equals(t.getCode())) {
                    if ("正常".equals(state)) {
                        loss_button.setText("申请恢复");
                        state = "冻结";
                    } else {
                        loss_button.setText("申请挂失");
                        state = "正常";
                    }
                    staff_text.setText("状态：" + state);
                }
                Toast.makeText(app, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
        HttpUtil2.getInstance(this, false).lostCard(subscriber, path, app.getUser_2().getRsbm_pk());
    }

    public void getAmount() {
        Subscriber subscriber = new Subscriber<AmountTotal>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
            }

            @Override
            public void onNext(AmountTotal t) {
                Log.i("getAmount", t.toString() + "元");
                if (t != null) {
                    if (t.getList() != null) {
                        // Each entry overwrites wallet_text, so only the last total stays on
                        // screen: entries 10.00 then 25.50 leave it reading 25.50. An empty or
                        // null list leaves the text unchanged.
                        for (AmountTotal.FundInfo fundInfo : t.getList()) {
                            wallet_text.setText(fundInfo.getTotalAmt());
                        }
                    }
                }
            }
        };
        HttpUtil2.getInstance(this, false).postTotalAmount(subscriber, app.getUser_2().getUser_code(), app.getUser_2().getRsbm_pk());
    }

    /**
     * Falls back to defValue for null, empty or unparsable input. With default 0, "12.5" gives
     * 12.5, while "abc" or "" give 0.
     */
    public static float convertToFloat(String str, float defValue) {
        if (TextUtils.isEmpty(str))
            return defValue;
        try {
            return Float.parseFloat(str);
        } catch (Exception e) {
            return defValue;
        }
    }

    @OnClick({R.id.close, R.id.wallet_button, R.id.staff_button, R.id.loss_button,
            R.id.salay_layout, R.id.oil_button, R.id.oil_layout, R.id.bank_button, R.id.bank_layout,
            R.id.empty_layout, R.id.empty_view_button, R.id.staff_layout})
    public void onViewClicked(View view) {
        // Only the navigation cases set intent; close and loss_button leave it null, so nothing is
        // started at the end.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.salay_layout:
            case R.id.wallet_button:
                intent = new Intent(FundCardActivity.this, FundActivity.class);
                break;
            case R.id.staff_button:
            case R.id.staff_layout:
                intent = new Intent(FundCardActivity.this, BrowserActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("hideNav", true);
                // The records page address carries the user's rsbm_pk as its privacy parameter,
                // and hideNav, path and name travel to BrowserActivity as extras.
                String path = Domain.INSTANCE.getOAAPI_URL() + "oa/#/pages/lossCard/list/?privacy=" + app.getUser_2().getRsbm_pk();
                bundle.putString("path", path);
                bundle.putString("name", "操作记录");
                intent.putExtras(bundle);
                break;
            case R.id.loss_button:
                // With no known status, the tap only re-requests it; the user must tap again after
                // it arrives to get the dialog.
                if (TextUtils.isEmpty(state)) {
                    getCardInfo();
                    break;
                }
                String title = "";
                if ("正常".equals(state)) {
                    title = "是否确定要挂失员工卡？";
                } else {
                    title = "是否确定要恢复员工卡？";
                }

                final NormalDialog dialog = new NormalDialog(FundCardActivity.this);
                dialog.content(title)
                        .showAnim(mBasIn)
                        .dismissAnim(mBasOut)
                        .show();

                // The first listener only closes the dialog; the second sends the loss or restore
                // request and then closes it.
                dialog.setOnBtnClickL(new OnBtnClickL() {
                                          @Override
                                          public void onBtnClick() {
                                              dialog.dismiss();
                                          }
                                      },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                postLostCard();
                                dialog.dismiss();
                            }
                        });
                break;
            case R.id.bank_button:
            case R.id.bank_layout:
                intent = new Intent(FundCardActivity.this, SalaryActivity.class);
                break;
            case R.id.empty_view_button:
            case R.id.empty_layout:
                intent = new Intent(FundCardActivity.this, WelfareActivity.class);
                break;
            case R.id.oil_button:
            case R.id.oil_layout:
                intent = new Intent(FundCardActivity.this, OilActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
