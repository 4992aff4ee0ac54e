/*
 * Base class for paged, read-only task lists. initList sets up a list that pulls from both ends:
 * pull-down reloads page 1 and pull-up asks for the page after the last one loaded. Each response
 * becomes rows through TaskListActivity.row. Subclasses supply the list view, the request and the
 * middle column, and must bind their views before calling initList.
 */
package cn.zaldero.ygoa3.Task;

import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.zaldero.ygoa3.Adapter.ColumnAdapter;
import cn.zaldero.ygoa3.Entry.Mission;
import cn.zaldero.ygoa3.Entry.TaskList;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;
import cn.zaldero.ygoa3.View.LYYPullToRefreshListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 我发起的、我审批的任务列表：下拉刷新、上拉加载下一页，点任务只读打开详情
 */
abstract class TaskPagedActivity extends AppCompatActivity {
    /**
     * Page size sent with every request.
     */
    private static final int ROWS = 15;
    protected YGApplication app;
    private final List<TaskList> lists = new ArrayList<>();
    private ColumnAdapter adapter;
    /**
     * The last page that was loaded successfully, starting at 1; pull-up asks for page + 1.
     */
    private int page = 1;

    protected abstract LYYPullToRefreshListView list();

    /**
     * 请求第 page 页
     */
    protected abstract void request(ProgressSubscriber<Mission> subscriber, int page, int rows);

    /**
     * 一行的第二列
     */
    protected abstract String middle(Mission.DataBean bean);

    /**
     * list() is called right away here, so the subclass's view must already be bound; app is also
     * assigned here, and the subclass's request uses it.
     */
    protected void initList() {
        app = (YGApplication) getApplication();
        adapter = new ColumnAdapter(this, lists, new ArrayList<TaskList>());
        // Rows open TaskDetailActivity with deal false, so the task can only be viewed.
        adapter.setOnMyItemClickListener(map -> TaskDetailActivity.open(this, map, false));
        list().setMode(PullToRefreshBase.Mode.BOTH);
        list().setAdapter(adapter);
        list().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                load(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                load(page + 1);
            }
        });
        load(1);
    }

    private void load(final int which) {
        SubscriberOnNextListener<Mission> listener = new SubscriberOnNextListener<Mission>() {
            @Override
            public void onNext(Mission mission) {
                // Ends the pull indicator before the success check, so it also stops on an error.
                list().onRefreshComplete();
                if (mission.getSuccess() != 0) {
                    Toast.makeText(TaskPagedActivity.this, mission.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Page 1 always replaces the rows, even when the result is empty. For a later
                // page, a non-empty result moves page forward; an empty one shows "没有更多了" and
                // leaves page unchanged. For example, with page 2, an empty page 3 keeps page at
                // 2, so the next pull-up asks for page 3 again.
                if (which == 1) {
                    lists.clear();
                }
                if (which == 1 || !mission.getData().isEmpty()) {
                    page = which;
                } else {
                    Toast.makeText(TaskPagedActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                }
                for (Mission.DataBean bean : mission.getData()) {
                    // Every row gets section 0 and the header list stays empty, so these lists
                    // have no group headers.
                    lists.add(TaskListActivity.row(bean, middle(bean), 0));
                }
                adapter.notifyDataSetChanged();
            }
        };
        request(new ProgressSubscriber<Mission>(listener, this), which, ROWS);
    }
}
