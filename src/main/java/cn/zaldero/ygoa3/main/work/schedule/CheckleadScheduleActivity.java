/*
 * Lets the user pick people from a leader's groups and returns the picked ones to the caller.
 * onCreate reads the "leadID" extra and asks the server for the groups of that leader and the
 * user's rsbm_pk. When an adapter row is clicked, the adapter hands back its person list, and the
 * search button later turns every checked person into a LeaderScheduleJoin. The return button
 * closes without setting a result.
 */
package cn.zaldero.ygoa3.main.work.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Adapter.ScheduleLeaderAdapter;
import cn.zaldero.ygoa3.Entry.LeaderScheduleJoin;
import cn.zaldero.ygoa3.Entry.ScheduleLeader;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil2;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

import java.util.ArrayList;

public class CheckleadScheduleActivity extends AppCompatActivity {

    @BindView(R.id.schedulelist)
    ListView listView;
    private YGApplication app;
    /**
     * Read from the "leadID" extra and passed to the request unchanged, even when it is null.
     */
    private String leadId="";
    /**
     * Set only by the adapter's click callback, so it stays null until a row is clicked; the
     * search button reads the check flags through it.
     */
    ArrayList<ScheduleLeader.GroupBean.LeadPersonBean> totalData;
    ScheduleLeaderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklead_schedule);
        ButterKnife.bind(this);
        leadId=getIntent().getStringExtra("leadID");
        app = (YGApplication) getApplication();
        getOALeadList();
    }

    private void getOALeadList(){
        SubscriberOnNextListener subScriber=new SubscriberOnNextListener<ScheduleLeader>() {
            @Override
            public void onNext(ScheduleLeader list) {
                Log.i("news",list.toString());
                if ("0000".equals(list.getCode())){
                    // Only code "0000" fills the list. Otherwise the ListView stays empty, a
                    // message says so and the search button returns an empty list.
                    adapter = new ScheduleLeaderAdapter(list.getResult().getOaLeaderGroupDetailList(), CheckleadScheduleActivity.this);
                    // Keeps the adapter's list rather than a copy, so ticks made after the click
                    // are still seen when searching.
                    adapter.setOnItemClickLitener(new ScheduleLeaderAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, ArrayList<ScheduleLeader.GroupBean.LeadPersonBean> list) {
                            totalData=list;
                        }
                    });
                    listView.setAdapter(adapter);
                } else {
                    Toast.makeText(CheckleadScheduleActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // ProgressSubscriber shows a progress message during the request and passes the reply to
        // the listener above.
        HttpUtil2.getInstance(CheckleadScheduleActivity.this,false).getSchedulLeader(new ProgressSubscriber<>(subScriber,CheckleadScheduleActivity.this,"获取中"),app.getUser_2().getRsbm_pk(),leadId);
    }

    @OnClick({R.id.return_rl, R.id.pic_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_rl:
                // Closes without setResult, so the caller receives the default cancelled result
                // and no list.
                finish();
                break;
            case R.id.pic_search:
                // Answered as AddScheduleActivity reads it: result code 1, LeaderScheduleJoin items.
                ArrayList<LeaderScheduleJoin> list = new ArrayList<>();
                // With no row clicked yet, the loop is skipped and an empty list is returned.
                if (totalData != null) {
                    for (ScheduleLeader.GroupBean.LeadPersonBean bean : totalData) {
                        // Only people whose check flag is set are copied, keeping just their user
                        // code and name.
                        if (bean.getCheck()){
                            LeaderScheduleJoin join = new LeaderScheduleJoin();
                            join.setUserCode(bean.getUserCode());
                            join.setUserName(bean.getUserName());
                            list.add(join);
                        }
                    }
                }
                // Reuses the launching Intent, so any extras it already had are returned alongside
                // "list".
                Intent intent=getIntent();
                Bundle bundle =new Bundle();
                bundle.putSerializable("list",list);
                intent.putExtras(bundle);
                //设置结果码并返回选中的列表
                setResult(1, intent);
                finish();
                break;
        }
    }
}
