/*
 * Shows the user's pending tasks grouped by workflow type, with a sticky header for each group,
 * and reloads them on every resume and on pull-down. group rebuilds two parallel lists that are
 * given to ColumnAdapter: the rows, and the header that belongs to each row. Tapping a row sends
 * its options map to openTask, which picks the approval screen from the workflow type and opens it
 * with deal set to true. row is also used by TaskPagedActivity to build its rows.
 */
package cn.zaldero.ygoa3.Task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.zaldero.ygoa3.Adapter.ColumnAdapter;
import cn.zaldero.ygoa3.Entry.Mission;
import cn.zaldero.ygoa3.Entry.TaskList;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.TaskUtils;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 待办任务：按流程分组（每组一个表头），下拉刷新；点任务按流程类型打开对应的审批页面
 */
public class TaskListActivity extends AppCompatActivity {
    //模板流程、铁前计划的流程类型
    private static final String TEMPLATE_TYPE = "0128";
    private static final String IRON_TYPE = "0104";
    private YGApplication app;
    private SmartRefreshLayout refresh;
    private StickyListHeadersListView listTask;
    private TextView empty;
    /**
     * One entry per task row, in grouped order; it is refilled in place and never reassigned,
     * because the adapter was given this list.
     */
    private final List<TaskList> lists = new ArrayList<>();
    /**
     * Runs in parallel with lists: the entry at each index is the header of the row at that same
     * index.
     */
    private final List<TaskList> taskLists = new ArrayList<>();
    private ColumnAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        app = (YGApplication) getApplication();
        findViewById(R.id.back).setOnClickListener(v -> finish());
        refresh = findViewById(R.id.task_refresh);
        listTask = findViewById(R.id.list_task);
        empty = findViewById(R.id.task_empty);
        adapter = new ColumnAdapter(this, lists, taskLists);
        adapter.setOnMyItemClickListener(map -> openTask(map));
        listTask.setAdapter(adapter);
        // Pull-down simply calls getTask again; finishRefresh in the response ends the spinner.
        refresh.setOnRefreshListener(refreshLayout -> getTask());
    }

    @Override
    protected void onResume() {
        super.onResume();
        //审批后回到列表时重新获取
        getTask();
    }

    private void getTask() {
        SubscriberOnNextListener<Mission> listener = new SubscriberOnNextListener<Mission>() {
            @Override
            public void onNext(Mission mission) {
                // Called before the success check, so the refresh indicator also stops when the
                // server reports an error.
                refresh.finishRefresh();
                if (mission.getSuccess() != 0) {
                    Toast.makeText(TaskListActivity.this, mission.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                group(mission.getData());
                adapter.notifyDataSetChanged();
                // The empty view is shown when no rows were loaded.
                empty.setVisibility(lists.isEmpty() ? View.VISIBLE : View.GONE);
            }
        };
        HttpUtil.getInstance(this, false).getTask(new ProgressSubscriber<Mission>(listener, this), app.getUser_2().getSessionId());
    }

    /**
     * 按流程类型打开审批页面：签批类（计量器具、盲板等）、OA 的自定义流程（模板流程另有页面）、铁前计划，其余为通用详情
     */
    private void openTask(Map map) {
        String type = (String) map.get("workflowType");
        Class<?> page = TaskDetailActivity.class;
        // The checks run in order and the first match wins: PDF-sign types go to
        // MeasuringInstrumentActivity. Custom types go to CustomProcessActivity for "0128" and to
        // CustomTaskDetailActivity otherwise. "0104" reaches IornDetailActivity only if neither
        // check above matched it. Everything else opens TaskDetailActivity.
        if (TaskUtils.INSTANCE.checkPdfSignTask(type)) {
            page = MeasuringInstrumentActivity.class;
        } else if (TaskUtils.INSTANCE.checkCustomTask(type, app.getWorkFlowType())) {
            page = TEMPLATE_TYPE.equals(type) ? CustomProcessActivity.class : CustomTaskDetailActivity.class;
        } else if (IRON_TYPE.equals(type)) {
            page = IornDetailActivity.class;
        }
        Intent intent = new Intent(this, page);
        Bundle bundle = new Bundle();
        bundle.putString("businessId", (String) map.get("businessId"));
        bundle.putString("taskId", (String) map.get("taskId"));
        bundle.putString("workflowType", type);
        // Tasks opened from this list can always be acted on, unlike the read-only openings
        // elsewhere.
        bundle.putBoolean("deal", true);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 同一流程的任务归为一组：组号按流程出现的先后；每行带上它所在组的表头（流程名、发起人、到达时间）
     */
    private void group(List<Mission.DataBean> data) {
        lists.clear();
        taskLists.clear();
        // LinkedHashMap keeps workflow types in order of first appearance. Input types X, Y, X
        // give group X with two rows as section 0 and group Y with one row as section 1; lists
        // then becomes X1, X2, Y1, which differs from the input order.
        Map<String, List<Mission.DataBean>> groups = new LinkedHashMap<>();
        for (Mission.DataBean bean : data) {
            if (!groups.containsKey(bean.getWorkflowType())) {
                groups.put(bean.getWorkflowType(), new ArrayList<Mission.DataBean>());
            }
            groups.get(bean.getWorkflowType()).add(bean);
        }
        int section = 0;
        for (List<Mission.DataBean> beans : groups.values()) {
            TaskList head = new TaskList();
            // The group header uses the workflow name of the group's first task; every group has
            // at least one task, so beans.get(0) is always valid.
            head.setValue(list(beans.get(0).getWorkflowName(), "发起人", "到达时间"));
            head.setSeaction(section);
            for (Mission.DataBean bean : beans) {
                lists.add(row(bean, bean.getStartName(), section));
                // The same header object is added once for each row of its group, which keeps
                // taskLists the same length as lists.
                taskLists.add(head);
            }
            section++;
        }
    }

    /**
     * 列表的一行：标题、第二列、时间；点击时带上打开任务的参数
     */
    static TaskList row(Mission.DataBean bean, String middle, int section) {
        TaskList row = new TaskList();
        row.setValue(list(bean.getTitle(), middle, bean.getStartTime()));
        Map<String, String> options = new HashMap<>();
        options.put("businessId", bean.getBusinessId());
        options.put("taskId", bean.getTaskId());
        options.put("workflowType", bean.getWorkflowType());
        row.setOptions(options);
        row.setSeaction(section);
        return row;
    }

    /**
     * Each null becomes "", so a row's columns never hold null.
     */
    private static List<String> list(String... values) {
        List<String> list = new ArrayList<>();
        for (String value : values) {
            list.add(value == null ? "" : value);
        }
        return list;
    }
}
