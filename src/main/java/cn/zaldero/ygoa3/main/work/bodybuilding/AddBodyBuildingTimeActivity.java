/*
 * Shows the FitTime entries for one device at one location. onCreate reads the device id, day,
 * category name and location id from the Intent sent by AddBodyBuildingActivity. Every onResume
 * and every pull-down refresh calls getFitDay, which requests the entries for that device and
 * location and rebuilds the list adapter. The day and category are not sent in the request; they
 * are handed to the adapter together with the device id.
 */
package cn.zaldero.ygoa3.main.work.bodybuilding;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Adapter.BodyTimeAdapter;
import cn.zaldero.ygoa3.Entry.FitTime;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.LYYPullToRefreshListView;
import cn.zaldero.ygoa3.httpUtil.HttpUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

public class AddBodyBuildingTimeActivity extends AppCompatActivity {
    @BindView(R.id.timeList)
    LYYPullToRefreshListView timeList;
    private List<FitTime.TimeBean> timeBeanList;
    BodyTimeAdapter timeAdapter;
    private String deviceId;
    private String dayStr;
    private String categoryStr;
    private String gym_dd_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_body_building_time);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, and such a null is passed on unchanged
        // to the request and the adapter.
        deviceId = intent.getStringExtra("deviceID");
        dayStr = intent.getStringExtra("day");
        categoryStr = intent.getStringExtra("category");
        gym_dd_id = intent.getStringExtra("gym_dd_id");
        // Only pull-down is enabled, so onPullUpToRefresh below is not expected to fire and is
        // left empty.
        timeList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        timeList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getFitDay();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading in onResume reloads the list each time the screen comes back to the foreground,
        // including the first time it is shown.
        getFitDay();
    }

    private void getFitDay() {
        SubscriberOnNextListener<FitTime> onNextListener = new SubscriberOnNextListener<FitTime>() {
            @Override
            public void onNext(FitTime data) {
                Log.i("news", data.toString());
                // The refresh indicator is ended here whether the load came from a pull or from
                // onResume.
                timeList.onRefreshComplete();
                timeBeanList = data.getData();
                // Each load gets a new adapter over the new list (the adapter keeps the list it was
                // built with).
                timeAdapter = new BodyTimeAdapter(timeBeanList, dayStr, categoryStr, deviceId, AddBodyBuildingTimeActivity.this);
                timeList.setAdapter(timeAdapter);
            }
        };
        // Only the device id and location id are sent; the day reaches the adapter instead.
        HttpUtil.getInstance(this, false).getFitDetail(new ProgressSubscriber(onNextListener, AddBodyBuildingTimeActivity.this, "获取中"), deviceId,gym_dd_id);

    }

    @OnClick(R.id.pic_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pic_back:
                finish();
                break;
        }
    }
}
