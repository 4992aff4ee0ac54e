/*
 * Shows a task's approval history. onCreateView inflates the list and at once requests the
 * approval line for the "businessId" argument through HttpUtil, wrapped in a ProgressSubscriber.
 * The listener receives the reply and either shows the server's message in a toast or fills the
 * ListView with a LineNewAdapter over the returned data.
 */
package cn.zaldero.ygoa3.Task.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.zaldero.ygoa3.Adapter.LineNewAdapter;
import cn.zaldero.ygoa3.Entry.TaskApproveLine;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.httpUtil.HttpUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

/**
 * 审批历史：任务的审批线（参数 businessId）
 */
public class TaskLineFragment extends Fragment {
    private ListView lineList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_line, container, false);
        lineList = view.findViewById(R.id.line_list);
        getTaskLine();
        return view;
    }

    private void getTaskLine() {
        SubscriberOnNextListener<TaskApproveLine> listener = new SubscriberOnNextListener<TaskApproveLine>() {
            @Override
            public void onNext(TaskApproveLine line) {
                // The reply can arrive after the fragment has left its activity. With no activity
                // there is no context for a toast or an adapter, so the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                // Any success value other than 0 is treated as a failure, and only its msg is
                // shown.
                if (line.getSuccess() != 0) {
                    Toast.makeText(getActivity(), line.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                lineList.setAdapter(new LineNewAdapter(line.getData(), getActivity()));
            }
        };
        HttpUtil.getInstance(getActivity(), false).getTaskApproveLine(new ProgressSubscriber<TaskApproveLine>(listener, getActivity()),
                getArguments().getString("businessId"));
    }
}
