/*
 * Shows a pull-to-refresh, paged list of the current user's requests of the kind given by the type
 * intent extra, with the name extra as its title. getData asks the server for one page using the
 * user's rsbm_pk and the type. Page 1 replaces the list and its adapter, and later pages are
 * appended to the same list. Refresh, load-more and every onResume all go through getData. Tapping
 * a row opens its detail screen, and the fab opens a form for a new request.
 */
package cn.zaldero.ygoa3.SignIn;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Entry.WorkOverList;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Task.CustomTaskDetailActivity;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpSignUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class WorkOverListActivity extends AppCompatActivity {

    @BindView(R.id.list_meet)
    ListView listMeet;
    @BindView(R.id.pic_empty)
    ImageView empty;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.title)
    TextView title;

    /**
     * Holds the total record count from the last successful response; load-more stops once the
     * loaded list reaches it.
     */
    private int totalSize=0;

    private String type="";
    private String name="";

    private List<WorkOverList.ResultBean.ListBean> list_door;
    private WorkJbListAdapter adapter;
    private YGApplication app;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_over_list);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra("name");
        title.setText(name);
        app = (YGApplication) getApplication();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(1);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (list_door != null && list_door.size() < totalSize) {
                    // Pages are assumed to hold 20 records: with 40 loaded, 40 / 20 + 1 requests
                    // page 3.
                    getData(list_door.size() / 20 + 1);
                } else {
                    // Nothing is left to fetch, so the load-more indicator is closed at once.
                    refresh.finishLoadMore();
                }
            }
        });
        // autoRefresh triggers the refresh listener set above, which loads page 1.
        refresh.autoRefresh();
        listMeet.setEmptyView(empty);
        listMeet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // The clicked position indexes list_door directly; the detail screen receives the
                // record's ids and workflow type, with deal set to false.
                bundle.putString("businessId",list_door.get(i).getRowGuid());
                bundle.putString("taskId",list_door.get(i).getProcessId());
                bundle.putString("workflowType",list_door.get(i).getWorkFlowType());
                bundle.putBoolean("deal",false);
                Intent intent = new Intent(WorkOverListActivity.this, CustomTaskDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 whenever the activity resumes, including on first start, when the
        // autoRefresh load also runs.
        getData(1);
    }

    private void getData(final int page) {
        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener<WorkOverList>() {
            @Override
            public void onNext(WorkOverList entry) {
                Log.i("getUnfinishMetting", entry.toString());
                if ("0000".equals(entry.getCode())) {
                    // Only a "0000" code counts as success; any other code leaves the list
                    // unchanged and shows a toast.
                    totalSize = entry.getResult().getTotal();
                    if (page == 1) {
                        list_door = entry.getResult().getList();
                        // The adapter always gets JB, so rows use the overtime type label whatever
                        // the type extra holds.
                        adapter = new WorkJbListAdapter(list_door, WorkOverListActivity.this, WorkJbListAdapter.KqConstants.JB);
                        listMeet.setAdapter(adapter);
                    } else {
                        // The adapter holds this same list object, so appending and then notifying
                        // is enough to show the new page.
                        list_door.addAll(entry.getResult().getList());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(app, "获取失败", Toast.LENGTH_SHORT).show();
                }
                // Both indicators are finished for success and failure codes alike, whichever one
                // started the request.
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }
        };
        HttpSignUtil.getInstance(this, false).queryJbForList(new ProgressSubscriber(subscriberOnNextListener, this, "获取中"), app.getUser_2().getRsbm_pk(), type, page);
    }

    @OnClick({R.id.back, R.id.fab})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.fab:
                Intent intent = new Intent(WorkOverListActivity.this, WorkOvertimeActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("name",name);
                startActivity(intent);
                break;
        }
    }
}
