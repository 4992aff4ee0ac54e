/*
 * Landing screen with three entry cards. Each card is shown only when its permission field on the
 * application is non-null. onCreate requests device info once and stores it on the application,
 * where FurnaceTrendActivity later reads it. onResume checks the app version on every return to
 * the screen and records in application flags whether a newer version exists. Clicks open one of
 * three activities or close the screen.
 */
package cn.zaldero.ygoa3.main.work.iron;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Entry.FacDevInfo;
import cn.zaldero.ygoa3.Entry.VueVersion;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil2;
import cn.zaldero.ygoa3.httpUtil.HttpUtil6;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

/**
 * 高炉主页
 */
public class IronPageActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate.
     */
    private Context mContext;
    private YGApplication app;

    @BindView(R.id.card_gl)
    CardView card_gl;

    @BindView(R.id.card_sj)
    CardView card_sj;

    @BindView(R.id.card_lc)
    CardView card_lc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iron_page);
        ButterKnife.bind(this);
        app = (YGApplication) getApplication();
        mContext = this;

        // Any non-null value grants the card, whatever its content. The permission object and its
        // data are dereferenced without a check, so they must already be loaded.
        if(app.getPermission().getData().getGLRight()!=null){
            card_gl.setVisibility(View.VISIBLE);
        }else{
            card_gl.setVisibility(View.GONE);
        }
        if(app.getPermission().getData().getSJRight()!=null){
            card_sj.setVisibility(View.VISIBLE);
        }else{
            card_sj.setVisibility(View.GONE);
        }
        if(app.getPermission().getData().getLCRight()!=null){
            card_lc.setVisibility(View.VISIBLE);
        }else{
            card_lc.setVisibility(View.GONE);
        }
        getPage();
    }

    /**
     * One handler for all four views, chosen by id. The back case leaves intent null, so nothing
     * is started.
     */
    @OnClick({R.id.ironLayout, R.id.lcLayout, R.id.firingLayout,R.id.btn_back})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ironLayout: //高炉
                intent = new Intent(this, FurnaceActivity.class);
                break;
            case R.id.lcLayout:
                intent = new Intent(this, LiaochangActivity.class);
                break;
            case R.id.firingLayout: //烧结
                intent = new Intent(this, FiringActivity.class);
                break;
            case R.id.btn_back:
                // Without a break, control falls out of the switch with intent still null, so only
                // finish takes effect.
                finish();
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    //版本更新
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first display sends both the device-info
        // and the version request.
        getAppVersion();
    }

    /**
     * Stores the response only when statu is "success" and data is non-null. Any other status
     * shows the message as a toast. A success with null data changes nothing.
     */
    private void getPage() {
        SubscriberOnNextListener resultSubscriberOnNext = new SubscriberOnNextListener<FacDevInfo>() {
            @Override
            public void onNext(FacDevInfo vueHttpResult2) {
                Log.i("news", vueHttpResult2.toString());
                if ("success".equals(vueHttpResult2.getStatu())) {
                    if (vueHttpResult2.getData() != null) {
                        app.setDevInfo(vueHttpResult2);
                    }
                } else {
                    Toast.makeText(app, vueHttpResult2.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The ProgressSubscriber sends the parsed response to the listener above.
        HttpUtil6.getInstance(this, false).getDevInfo(new ProgressSubscriber<FacDevInfo>(resultSubscriberOnNext, this, "获取中"));
    }

    /**
     * Compares the server version number with the one saved in the "app_version" preferences and
     * sets the application's update flags.
     */
    private void getAppVersion() {
        SubscriberOnNextListener resultSubscriberOnNext = new SubscriberOnNextListener<VueVersion>() {
            @Override
            public void onNext(VueVersion vueHttpResult2) {
                Log.i("news", vueHttpResult2.toString());
                // Responses with any other code, or with a null result, leave both flags
                // unchanged.
                if ("0000".equals(vueHttpResult2.getCode())) {
                    if (vueHttpResult2.getResult() != null) {
                        SharedPreferences preferences = getSharedPreferences("app_version", Context.MODE_PRIVATE);
                        // Defaults to 0 when nothing is saved, so any positive server number marks
                        // an update. For example, saved 3 and server 5 set mesRef true and mesNum
                        // 5, while saved 5 and server 5 set mesRef false.
                        int nowVesionNum = preferences.getInt("versionNum", 0);
                        int nextVersionNum = vueHttpResult2.getResult().getVersionNum();
                        if (nowVesionNum < nextVersionNum) {
                            app.setMesRef(true);
                            app.setMesNum(vueHttpResult2.getResult().getVersionNum());
                        } else {
                            app.setMesRef(false);
                        }
                    }
                }
            }
        };
        // The path selects which app's version record the server returns.
        HttpUtil2.getInstance(this, false).getAppVersion(new ProgressSubscriber<VueVersion>(resultSubscriberOnNext, this, "获取中"), "v1/oa/appVersion/getAppVersion/mes");
    }
}
