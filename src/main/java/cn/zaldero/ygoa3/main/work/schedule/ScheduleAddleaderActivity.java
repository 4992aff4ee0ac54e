/*
 * Lets the user pick participants for a schedule from the leaders of the company given in the
 * leadID extra. The earlier choice arrives in the list extra. Once the leader groups load, it is
 * matched by user code to pre-check people. done() then turns every checked person back into a
 * LeaderScheduleJoin. The back area just closes without a list, while the confirm button returns
 * the new list with result code 1.
 */
package cn.zaldero.ygoa3.main.work.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import cn.zaldero.ygoa3.Adapter.ScheduleLeaderAdapter;
import cn.zaldero.ygoa3.Entry.LeaderScheduleJoin;
import cn.zaldero.ygoa3.Entry.ScheduleLeader;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil2;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

/**
 * 选择日程的参与人：公司（leadID）的领导按组列出，传入的 list（已选的参与人）先勾上；
 * 完成时以结果码 1 传回 list（LeaderScheduleJoin）
 */
public class ScheduleAddleaderActivity extends AppCompatActivity {
    private ListView listView;
    private ScheduleLeaderAdapter adapter;
    /**
     * Null when the caller passes no list; every use below checks for that.
     */
    private ArrayList<LeaderScheduleJoin> chosen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklead_schedule);
        listView = findViewById(R.id.schedulelist);
        chosen = (ArrayList<LeaderScheduleJoin>) getIntent().getSerializableExtra("list");
        findViewById(R.id.return_rl).setOnClickListener(v -> finish());
        findViewById(R.id.pic_search).setOnClickListener(v -> done());
        getLeaders(getIntent().getStringExtra("leadID"));
    }

    private void getLeaders(String leadId) {
        SubscriberOnNextListener<ScheduleLeader> listener = list -> {
            if ("0000".equals(list.getCode())) {
                // Only a "0000" response builds the adapter; on any other reply adapter stays null
                // and done() falls back to the incoming choice.
                adapter = new ScheduleLeaderAdapter(list.getResult().getOaLeaderGroupDetailList(), this);
                //已选的参与人
                for (ScheduleLeader.GroupBean.LeadPersonBean person : adapter.getPeople()) {
                    if (chosen != null) {
                        for (LeaderScheduleJoin join : chosen) {
                            // Matching is by user code, so a person listed in chosen is checked
                            // however many times they appear there.
                            if (person.getUserCode().equals(join.getUserCode())) {
                                person.setCheck(true);
                            }
                        }
                    }
                }
                listView.setAdapter(adapter);
            } else {
                Toast.makeText(this, "获取失败", Toast.LENGTH_SHORT).show();
            }
        };
        HttpUtil2.getInstance(this, false).getSchedulLeader(new ProgressSubscriber<>(listener, this, "获取中"),
                ((YGApplication) getApplication()).getUser_2().getRsbm_pk(), leadId);
    }

    private void done() {
        ArrayList<LeaderScheduleJoin> list = new ArrayList<>();
        // If the leader list never loaded, the earlier choice goes back unchanged instead of an
        // empty list.
        if (adapter == null && chosen != null) {
            list.addAll(chosen);
        }
        if (adapter != null) {
            for (ScheduleLeader.GroupBean.LeadPersonBean person : adapter.getPeople()) {
                // Unchecked people are skipped, so unticking someone drops them from the result.
                if (!person.getCheck()) {
                    continue;
                }
                LeaderScheduleJoin join = new LeaderScheduleJoin();
                //已选过的保留其行程
                if (chosen != null) {
                    for (LeaderScheduleJoin old : chosen) {
                        if (person.getUserCode().equals(old.getUserCode())) {
                            // Reusing the earlier object keeps its other fields; if chosen holds
                            // the same code twice, the last match wins.
                            join = old;
                        }
                    }
                }
                // Code and name are set from the leader list on both new and reused entries.
                join.setUserCode(person.getUserCode());
                join.setUserName(person.getUserName());
                list.add(join);
            }
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", list);
        intent.putExtras(bundle);
        // Result code 1, not RESULT_OK, is what the caller receives on confirm.
        setResult(1, intent);
        finish();
    }
}
