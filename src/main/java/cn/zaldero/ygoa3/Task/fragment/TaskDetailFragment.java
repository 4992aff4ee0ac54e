/*
 * Builds the contract-review detail list. The serialized "inputsHtps" argument is flattened into
 * AgreementGenre groups and shown in a vertical RecyclerView through AgreementGenreAdapter. The
 * adapter also gets this fragment and the "businessId" and "taskType" arguments, so it can call
 * clickItem to scroll the list to a group.
 */
package cn.zaldero.ygoa3.Task.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zaldero.ygoa3.Entry.TaskDetail;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Task.adapter.AgreementGenre;
import cn.zaldero.ygoa3.Task.adapter.AgreementGenreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同评审的审批详情：每份合同一组（概要可展开为各项内容）；参数 inputsHtps、businessId、taskType
 */
public class TaskDetailFragment extends Fragment {
    private RecyclerView listGenre;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_detail, container, false);
        listGenre = view.findViewById(R.id.list_genre);
        List<AgreementGenre> groups = new ArrayList<>();
        // Inputs whose list is null are skipped. Every entry of the other inputs becomes its own
        // group, labelled with its parent input's label.
        List<TaskDetail.InputsHtps> inputs = (List<TaskDetail.InputsHtps>) getArguments().getSerializable("inputsHtps");
        for (TaskDetail.InputsHtps input : inputs) {
            if (input.getList() == null) {
                continue;
            }
            for (TaskDetail.InputsHtps.list agreement : input.getList()) {
                // The index is read before the add, so groups are numbered across all inputs: two
                // entries in the first input and one in the second give "0", "1", "2".
                groups.add(new AgreementGenre(input.getLabel(), agreement.getContent(), String.valueOf(groups.size()), agreement.getDetail()));
            }
        }
        listGenre.setLayoutManager(new LinearLayoutManager(getActivity()));
        listGenre.setAdapter(new AgreementGenreAdapter(groups, getActivity(), this,
                getArguments().getString("businessId"), getArguments().getString("taskType")));
        return view;
    }

    /**
     * 展开一组时滚到该组
     *
     * @param position  组在列表中的位置
     * @param iconResId 组的序号
     */
    public void clickItem(int position, String iconResId) {
        // This is an animated scroll that stops once the group is visible. It relies on listGenre
        // having been set in onCreateView.
        listGenre.smoothScrollToPosition(position);
    }
}
