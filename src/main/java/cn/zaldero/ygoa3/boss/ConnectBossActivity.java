/*
 * Lets the logged-in user pick a company and browse its departments and their staff in an
 * expandable list. Loading happens in three requests, each sent with the user's rsbm_pk. The
 * company list fills the spinner, and selecting a company loads its departments as empty groups. A
 * local broadcast carrying a group index and a department pk then loads that department's staff
 * into the matching group. shownCompany makes a repeated selection of the listed company do
 * nothing, and staff are added only to an empty group, so repeated broadcasts add no duplicates.
 */
package cn.zaldero.ygoa3.boss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zaldero.ygoa3.Entry.BossDepart;
import cn.zaldero.ygoa3.Entry.BossEmp;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil2;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 领导连接：选择公司，列出它的部门；展开部门时（BOSS_BROADCAST，带 index、pk）加载部门人员，
 * 点部门名看部门图表，点人员看档案
 */
public class ConnectBossActivity extends AppCompatActivity {
    /**
     * Action the receiver listens for; senders put the group's position in index and the
     * department pk in pk.
     */
    public static final String BOSS_BROADCAST = "cn.zaldero.ygoa3.BOSS_BROADCAST";
    private YGApplication app;
    private Spinner companySpinner;
    private RecyclerView bossList;
    private final List<BossDepart.ResultBean> companies = new ArrayList<>();
    /**
     * Department groups behind the list adapter; getBossEmp finds a group by comparing the
     * department pk with its getIconResId.
     */
    private final List<BossGenre> genres = new ArrayList<>();
    private BossGenreAdapter adapter;
    private String shownCompany;//列出部门的公司
    private LocalBroadcastManager localBroadcastManager;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing index defaults to 0.
            getBossEmp(intent.getIntExtra("index", 0), intent.getStringExtra("pk"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_boss);
        app = (YGApplication) getApplication();
        findViewById(R.id.close).setOnClickListener(v -> finish());
        companySpinner = findViewById(R.id.boss_company);
        bossList = findViewById(R.id.boss_list);
        bossList.setLayoutManager(new LinearLayoutManager(this));
        companySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //同一公司只加载一次，免得晚到的结果替换已展开的列表
                if (companies.get(position).getPk().equals(shownCompany)) return;
                // Recorded before the request returns, so reselecting the same company meanwhile
                // starts no second load.
                shownCompany = companies.get(position).getPk();
                getBossDepart(shownCompany);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Paired with unregisterReceiver in onDestroy.
        localBroadcastManager.registerReceiver(receiver, new IntentFilter(BOSS_BROADCAST));
        // Starts the chain; departments load only after the spinner gets its adapter and reports a
        // selection.
        getBossCompany();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(receiver);
    }

    //可查看的公司
    private void getBossCompany() {
        Subscriber subscriber = new Subscriber<BossDepart>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
                Toast.makeText(app, "获取失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(BossDepart t) {
                // Any code other than 0000 counts as a failure: the server's message is shown and
                // the current spinner stays unchanged.
                if (!"0000".equals(t.getCode())) {
                    Toast.makeText(app, t.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Replaced rather than appended, so positions in companies match the spinner
                // positions that onItemSelected receives.
                companies.clear();
                companies.addAll(t.getResult());
                List<String> names = new ArrayList<>();
                for (BossDepart.ResultBean company : companies) {
                    names.add(company.getName());
                }
                ArrayAdapter<String> names2 = new ArrayAdapter<>(ConnectBossActivity.this, android.R.layout.simple_spinner_item, names);
                names2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                companySpinner.setAdapter(names2);
            }
        };
        // The user's rsbm_pk is sent with each of the three requests in this class.
        HttpUtil2.getInstance(this, false).getBossCompany(subscriber, app.getUser_2().getRsbm_pk());
    }

    //公司的部门，每个部门一组，人员展开时再加载
    private void getBossDepart(String companyPk) {
        Subscriber subscriber = new Subscriber<BossDepart>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
                // Forgets the failed company so that selecting it again retries, unless another
                // company was selected in the meantime.
                if (companyPk.equals(shownCompany)) shownCompany = null;
                Toast.makeText(app, "获取失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(BossDepart t) {
                if (!"0000".equals(t.getCode())) {
                    Toast.makeText(app, t.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The groups are rebuilt and a new adapter is set, so groups expanded for the
                // previous company are dropped.
                genres.clear();
                for (BossDepart.ResultBean dep : t.getResult()) {
                    // Every group starts with no people; getBossEmp fills it when the group is
                    // expanded.
                    genres.add(new BossGenre(dep.getName(), new ArrayList<Artist>(), dep.getPk()));
                }
                adapter = new BossGenreAdapter(genres, ConnectBossActivity.this);
                bossList.setAdapter(adapter);
            }
        };
        HttpUtil2.getInstance(this, false).getBossDepart(subscriber, companyPk, app.getUser_2().getRsbm_pk());
    }

    //部门人员，放到 index 处展开的部门下
    private void getBossEmp(final int index, final String pk) {
        Subscriber subscriber = new Subscriber<BossEmp>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
                Toast.makeText(app, "获取失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(BossEmp t) {
                if (!"0000".equals(t.getCode())) {
                    Toast.makeText(app, t.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                for (BossGenre genre : genres) {
                    // Finds the group by pk, not by index; the empty check fills a department only
                    // once, so a second broadcast leaves its three people at three.
                    if (genre.getIconResId().equals(pk) && genre.getItems().size() == 0) {
                        for (BossEmp.ResultBean emp : t.getResult()) {
                            genre.getItems().add(new Artist(emp.getEmpName(), emp.getEmpJob(), emp.getEmpCode()));
                        }
                        // New rows are announced right below the group header at index, e.g. a
                        // header at 4 with 3 people inserts rows 5 to 7.
                        adapter.notifyItemRangeInserted(index + 1, t.getResult().size());
                    }
                }
            }
        };
        HttpUtil2.getInstance(this, false).getBossEmp(subscriber, pk, app.getUser_2().getRsbm_pk());
    }
}
