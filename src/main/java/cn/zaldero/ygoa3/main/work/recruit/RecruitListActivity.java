/*
 * Shows recruitment postings in a pull-to-refresh list fetched ten per page. Pulling down reloads
 * page 1, and pulling up asks for the next page based on how many rows the adapter already holds.
 * Each response either replaces list_fun and builds a new adapter for page 1, or appends to
 * list_fun for later pages. It then enables or disables pull-up depending on whether the last page
 * came back full. Tapping a row opens RecruitDetailActivity with that posting's rowGuid.
 */
package cn.zaldero.ygoa3.main.work.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Adapter.RecruitAdapter;
import cn.zaldero.ygoa3.Entry.RecruitInfo;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.LYYPullToRefreshListView;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil2;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

public class RecruitListActivity extends AppCompatActivity {
    @BindView(R.id.list_recruit)
    LYYPullToRefreshListView listNew;
    private YGApplication app;
    RecruitAdapter adapter;
    private List<RecruitInfo.RecruitBean> list_fun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruit_list);
        ButterKnife.bind(this);
        app = (YGApplication) getApplication();
        listNew.setMode(PullToRefreshBase.Mode.BOTH);
        getOARecruitList(1);
        listNew.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getOARecruitList(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (adapter == null) {
                    getOARecruitList(1);
                } else {
                    // The next page is derived from the row count with page size 10: 20 rows give
                    // 20 / 10 + 1 = page 3.
                    getOARecruitList(adapter.getCount() / 10 + 1);
                }
            }
        });

    }
    private void getOARecruitList(final int page) {
        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener<RecruitInfo>() {

            @Override
            public void onNext(RecruitInfo data) {
                Log.i("news", data.toString());
                // Page 1 replaces both the list and the adapter, so a pull-down discards rows
                // loaded by earlier pull-ups.
                if (page == 1) {
                    list_fun = data.getResult();
                    adapter = new RecruitAdapter(list_fun, RecruitListActivity.this);
                    listNew.setAdapter(adapter);
                } else {
                    list_fun.addAll(data.getResult());
                    adapter.notifyDataSetChanged();
                }
                listNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(RecruitListActivity.this, RecruitDetailActivity.class);
                        // position is one past the data index here, so the first posting at
                        // position 1 reads list_fun index 0.
                        intent.putExtra("rowGuid", list_fun.get(position - 1).getRowGuid());
                        startActivity(intent);
                    }
                });
                listNew.onRefreshComplete();
                // A count not divisible by 10, e.g. 23, means the last page was short, so only
                // pull-down stays enabled; a multiple of 10 keeps pull-up on.
                if (adapter.getCount() % 10 != 0) {
                    listNew.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    listNew.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        };
        // Requests the given page with page size 10 for the logged-in user's Rsbm_pk.
        HttpUtil2.getInstance(this, false).getOaRecruitInfo(new ProgressSubscriber<>(subscriberOnNextListener, this, "获取中"),
                page, 10, app.getUser_2().getRsbm_pk());
    }
    @OnClick(R.id.finishButton)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_function:
                finish();
                break;
        }
    }
}
