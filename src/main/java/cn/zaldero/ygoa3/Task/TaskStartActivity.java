/*
 * Fills in TaskPagedActivity's hooks to list the tasks the user started. It uses the started-task
 * endpoint and shows each task's status as the middle column.
 */
package cn.zaldero.ygoa3.Task;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Entry.Mission;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.LYYPullToRefreshListView;
import cn.zaldero.ygoa3.httpUtil.HttpUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;

/**
 * 我发起的任务（审批中、已通过、已驳回）
 */
public class TaskStartActivity extends TaskPagedActivity {
    @BindView(R.id.list_task)
    LYYPullToRefreshListView listTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_start);
        // Binding must come before initList, because initList calls list() at once.
        ButterKnife.bind(this);
        initList();
    }

    @Override
    protected LYYPullToRefreshListView list() {
        return listTask;
    }

    @Override
    protected void request(ProgressSubscriber<Mission> subscriber, int page, int rows) {
        HttpUtil.getInstance(this, false).getStartTask(subscriber, app.getUser_2().getSessionId(), page, rows);
    }

    @Override
    protected String middle(Mission.DataBean bean) {
        // The middle column shows the task's status rather than a person.
        return bean.getStatus();
    }

    /**
     * The back button id here is button_back, not the back id the other task screens use.
     */
    @OnClick(R.id.button_back)
    public void onViewClicked() {
        finish();
    }
}
