/*
 * Shows the task form's fields as label/value rows. The serialized "inputs" argument is filtered
 * to drop fields of type "hidden", then handed with "businessId" to the nested InputAdapter. Views
 * are bound with ButterKnife in onCreateView and released in onDestroyView. Rows of type
 * "accordion" hide their value, and tapping one opens AccordionListActivity for the linked list.
 * Other rows show their value and do nothing when tapped.
 */
package cn.zaldero.ygoa3.Task.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.zaldero.ygoa3.Entry.TaskDetail;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Task.AccordionListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批详情：任务表单的各项（名称、值），隐藏项不显示，折叠列表（accordion）点开查看；参数 inputs、businessId
 */
public class TaskDetailFragment1 extends Fragment {
    @BindView(R.id.list_input)
    RecyclerView listInput;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_detail1, container, false);
        // The Unbinder kept here is what onDestroyView releases, so listInput is bound only
        // between these two callbacks.
        unbinder = ButterKnife.bind(this, view);
        List<TaskDetail.Input> inputs = new ArrayList<>();
        for (TaskDetail.Input input : (List<TaskDetail.Input>) getArguments().getSerializable("inputs")) {
            // Comparing from the literal keeps a null type from throwing. Such inputs count as not
            // hidden and are shown.
            if (!"hidden".equals(input.getType())) {
                inputs.add(input);
            }
        }
        listInput.setLayoutManager(new LinearLayoutManager(getActivity()));
        listInput.setAdapter(new InputAdapter(inputs, getArguments().getString("businessId")));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Adapter over the already filtered fields. Each row inflates item_detail_label and uses the
     * businessId given at construction.
     */
    static class InputAdapter extends RecyclerView.Adapter<InputAdapter.Holder> {
        private final List<TaskDetail.Input> inputs;
        private final String businessId;

        InputAdapter(List<TaskDetail.Input> inputs, String businessId) {
            this.inputs = inputs;
            this.businessId = businessId;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_label, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final TaskDetail.Input input = inputs.get(position);
            holder.label.setText(input.getLabel());
            // For accordion rows the value is a path that is appended to a fixed server root to
            // form the "url" extra. The label also becomes the opened screen's title.
            if ("accordion".equals(input.getType())) {
                //值为折叠列表的地址
                holder.value.setText("查看");
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(v.getContext(), AccordionListActivity.class);
                    intent.putExtra("url", "http://oa.example" + input.getValue());
                    intent.putExtra("title", input.getLabel());
                    intent.putExtra("businessId", businessId);
                    v.getContext().startActivity(intent);
                });
            } else {
                holder.value.setText(input.getValue());
                // Holders are recycled, so a row last bound to an accordion field would otherwise
                // keep opening the activity after being reused for a plain field.
                holder.itemView.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return inputs.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            TextView label;
            TextView value;

            Holder(View view) {
                super(view);
                label = view.findViewById(R.id.label);
                value = view.findViewById(R.id.value);
            }
        }
    }
}
