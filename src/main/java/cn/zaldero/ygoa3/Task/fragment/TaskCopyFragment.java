/*
 * One page of copied-to-me tasks. Its "type" argument chooses whether it shows the unread or the
 * read part of the same copy-task response. The list is fetched again on every resume and on
 * pull-down and rebuilt from scratch each time. Tapping a row opens TaskDetailActivity read-only.
 */
package cn.zaldero.ygoa3.Task.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.zaldero.ygoa3.Adapter.ColumnAdapter;
import cn.zaldero.ygoa3.Entry.Mission;
import cn.zaldero.ygoa3.Entry.TaskCopy;
import cn.zaldero.ygoa3.Entry.TaskList;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Task.TaskDetailActivity;
import cn.zaldero.ygoa3.View.LYYPullToRefreshListView;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 抄送我的任务的一页（参数 type：0 未读，1 已读）；打开后任务转为已读
 */
public class TaskCopyFragment extends Fragment {
    /**
     * These values are stored as the "type" argument; UNREAD picks getDataUn(), and any other
     * value picks getData().
     */
    public static final int UNREAD = 0;
    public static final int READ = 1;
    @BindView(R.id.list_task)
    LYYPullToRefreshListView listTask;
    private Unbinder unbinder;
    private final List<TaskList> lists = new ArrayList<>();
    private ColumnAdapter adapter;

    /**
     * The type is stored in the fragment arguments, which the framework restores when it recreates
     * the fragment.
     */
    public static TaskCopyFragment newInstance(int type) {
        TaskCopyFragment fragment = new TaskCopyFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_copy, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The header list is empty, so the adapter shows no group headers.
        adapter = new ColumnAdapter(getActivity(), lists, new ArrayList<TaskList>());
        adapter.setOnMyItemClickListener(map -> TaskDetailActivity.open(getActivity(), map, false));
        // Only pull-down is enabled, so the pull-up callback below is never needed.
        listTask.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listTask.setAdapter(adapter);
        listTask.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getCopyTask();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the page is resumed; inside TaskCopyActivity that happens when the
        // page becomes the visible one.
        getCopyTask();
    }

    private void getCopyTask() {
        // getArguments() is non-null only if the fragment was created through newInstance.
        final int type = getArguments().getInt("type");
        SubscriberOnNextListener<TaskCopy> listener = new SubscriberOnNextListener<TaskCopy>() {
            @Override
            public void onNext(TaskCopy copy) {
                // The view may be destroyed before the response arrives; unbind has then set
                // listTask to null, and the response is ignored.
                if (listTask == null) {
                    return;
                }
                listTask.onRefreshComplete();
                if (copy.getSuccess() != 0) {
                    Toast.makeText(getActivity(), copy.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                lists.clear();
                // The response contains both lists, and the page's type picks which one to show.
                for (Mission.DataBean bean : type == UNREAD ? copy.getDataUn() : copy.getData()) {
                    TaskList row = new TaskList();
                    List<String> value = new ArrayList<>();
                    value.add(bean.getTitle());
                    value.add(bean.getStartName());
                    value.add(bean.getStartTime());
                    row.setValue(value);
                    // These option keys are exactly the ones TaskDetailActivity.open reads.
                    Map<String, String> options = new HashMap<>();
                    options.put("businessId", bean.getBusinessId());
                    options.put("taskId", bean.getTaskId());
                    options.put("workflowType", bean.getWorkflowType());
                    row.setOptions(options);
                    lists.add(row);
                }
                adapter.notifyDataSetChanged();
            }
        };
        // getActivity() is read when the request starts; both callers (onResume and pull-down) run
        // while the fragment is attached.
        YGApplication app = (YGApplication) getActivity().getApplication();
        HttpUtil.getInstance(getActivity(), false).getCopyTask(new ProgressSubscriber<TaskCopy>(listener, getActivity()), app.getUser_2().getSessionId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound list field; the null check in the response listener relies on this.
        unbinder.unbind();
    }
}
