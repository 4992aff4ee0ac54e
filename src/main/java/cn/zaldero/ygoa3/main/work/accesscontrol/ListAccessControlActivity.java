/*
 * Lists the current user's access requests page by page and sends a tapped row to either an edit
 * screen or a read-only task screen. getData fetches one page and then either replaces the list
 * and adapter on page 1 or appends to the shared list_door on later pages. The pull-to-refresh,
 * load-more and onResume paths all go through getData. totalSize from the last response decides
 * whether load-more asks for another page.
 */
package cn.zaldero.ygoa3.main.work.accesscontrol;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Entry.DoorHistroyList;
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

public class ListAccessControlActivity extends AppCompatActivity {

    @BindView(R.id.list_meet)
    ListView listMeet;
    @BindView(R.id.pic_empty)
    ImageView empty;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private AccessListAdapter adapter;
    /**
     * Shared by the adapter and the click handler; it stays null until the first page arrives.
     */
    private List<DoorHistroyList.ResultBean.ListBean> list_door;
    /**
     * Server-reported total row count, compared with the loaded size to decide whether more pages
     * exist.
     */
    private int totalSize = 0;
    private YGApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_access_control);
        ButterKnife.bind(this);
        app=(YGApplication)this.getApplication();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(1);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if(list_door!=null&&list_door.size()<totalSize) {
                    // Assumes twenty rows per page, so with 40 rows loaded and a total of 45 this
                    // asks for page 3. When everything is loaded it just ends the load-more
                    // animation.
                    getData(list_door.size()/20+1);
                }else{
                    refresh.finishLoadMore();
                }
            }
        });
        // Triggers the refresh listener, so the first page is requested through getData(1).
        refresh.autoRefresh();
        listMeet.setEmptyView(empty);
        listMeet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Status "0" or "99" opens the editable screen with the row's id. Any other status
                // opens the task detail with deal set to false, passing the id, process id and
                // workflow type.
                if(list_door.get(position).getSpStatus().equals("0")||list_door.get(position).getSpStatus().equals("99")){
                    Intent intent = new Intent(ListAccessControlActivity.this, DetailDoorEditActivity.class);
                    intent.putExtra("rowGuid", list_door.get(position).getRowGuid());
                    startActivity(intent);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("businessId", list_door.get(position).getRowGuid());
                    bundle.putString("taskId", list_door.get(position).getProcessId());
                    bundle.putString("workflowType",list_door.get(position).getWorkFlowType());
                    bundle.putBoolean("deal", false);
                    Intent intent = new Intent(ListAccessControlActivity.this, CustomTaskDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 each time the screen returns to the front, discarding any appended pages.
        getData(1);
    }

    private void getData(int pageIndex) {
        SubscriberOnNextListener getListlener = new SubscriberOnNextListener<DoorHistroyList>() {
            @Override
            public void onNext(DoorHistroyList entity) {
                Log.i("getUnfinishMetting", entity.toString());
                if("0000".equals(entity.getCode())){
                    totalSize = entity.getResult().getTotal();
                    // Page 1 replaces the list and builds a new adapter. Later pages append in
                    // place and only notify, so the adapter must already exist from page 1.
                    if(pageIndex==1){
                        list_door = entity.getResult().getList();
                        adapter=new AccessListAdapter(list_door,ListAccessControlActivity.this);
                        listMeet.setAdapter(adapter);
                    }else{
                        list_door.addAll(entity.getResult().getList());
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    Toast.makeText(app,"获取失败",Toast.LENGTH_SHORT).show();
                }
                // Both indicators are stopped on every response, success or not, because the same
                // callback serves both refresh and load-more.
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }
        };
        String userId = app.getUser_2().getRsbm_pk();
        // The user's rsbm_pk and the page number are the only query inputs.
        HttpSignUtil.getInstance(ListAccessControlActivity.this, false).queryDoorerAskList(
                new ProgressSubscriber<DoorHistroyList>(getListlener, ListAccessControlActivity.this, "获取中"),
                userId, pageIndex);
    }

    @OnClick({R.id.backLayout, R.id.fab})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pic_back:
                this.finish();
                break;
            case R.id.fab:
                Intent intent = new Intent(this, AddAccessControlActivity.class);
                startActivity(intent);
                break;
        }
    }
}
