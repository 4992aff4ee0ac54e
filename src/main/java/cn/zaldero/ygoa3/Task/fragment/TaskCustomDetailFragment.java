/*
 * Shows a task's form components in a RecyclerView and, when the task carries files, appends one
 * extra "signfile" entry whose click opens an electronic sign-off page in BrowserActivity.
 * onCreate reads a ResultBean and the ids from the arguments. onCreateView binds the view, builds
 * the list with makeData and attaches a CustomTaskDetailAdapter over that same list.
 * refreshSignState swaps in a new ResultBean, rebuilds the list in place and asks the adapter to
 * redraw, so it needs the adapter that onCreateView creates.
 */
package cn.zaldero.ygoa3.Task.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.zaldero.ygoa3.Entry.StandardFormatTask;
import cn.zaldero.ygoa3.FileShow.BrowserActivity;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Task.adapter.CustomTaskDetailAdapter;
import cn.zaldero.ygoa3.Util.Domain;
import cn.zaldero.ygoa3.YGApplication;

import java.util.ArrayList;

public class TaskCustomDetailFragment extends Fragment {


    @BindView(R.id.list_input)
    RecyclerView listInput;
    Unbinder unbinder;
    /**
     * This is the one list the adapter holds; makeData clears and refills it rather than replacing
     * it, so adapter updates stay visible.
     */
    private ArrayList<StandardFormatTask.ResultBean.ComponentBean> inputs = new ArrayList<>();
    private StandardFormatTask.ResultBean result;
    private String businessId;
    private String taskId;
    private Boolean deal;
    private CustomTaskDetailAdapter adapter;
    private YGApplication app;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Despite the key name, the "inputs" argument carries a whole ResultBean, not a list.
        result = (StandardFormatTask.ResultBean) getArguments().getSerializable("inputs");
        businessId = getArguments().getString("businessId");
        taskId = getArguments().getString("taskId");
        deal = getArguments().getBoolean("deal");

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_task_custom_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        // app is needed later for the user's rsbm_pk when building the sign-off URL.
        app = (YGApplication) getActivity().getApplication();
        // Filling inputs before the adapter is created means the first layout already has every
        // row, without a notify call.
        makeData();
        listInput.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CustomTaskDetailAdapter(inputs, getActivity(), deal);
        listInput.setAdapter(adapter);
        adapter.setOnMyItemClickListener(new CustomTaskDetailAdapter.OnMyItemClickListener() {
            @Override
            public void onMyItemClick(int position, String type) {
                // Only the "signfile" entry added by makeData is handled here; clicks of other
                // types do nothing in this listener.
                if (type.equals("signfile")) {

                    //电子签批
                    Intent intent = new Intent(inflater.getContext(), BrowserActivity.class);
                    Bundle bundle = new Bundle();

                    // The page address joins WRITE_URL with query values taken from the user
                    // (rsbm_pk), from the files bean (token, sequenceId, businessType, buildNo)
                    // and from the arguments (businessId as writePk, taskId as steps).
                    bundle.putString("path", Domain.INSTANCE.getWRITE_URL() + "good-write/index.html?rsbm_pk=" + app.getUser_2().getRsbm_pk() + "&token=" + result.getFiles().getToken() + "&sequenceId=" + result.getFiles().getSequenceId() + "&writePk=" + businessId + "&mobile=true&steps=" + taskId + "&businessType=" + result.getFiles().getBusinessType() + "&buildNo=" + result.getFiles().getBuildNo());
                    bundle.putString("name", "电子签批");
                    intent.putExtras(bundle);
                    // The captured inflater's context is used to start the activity, which is why
                    // the parameter is final.
                    inflater.getContext().startActivity(intent);
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check plus resetting makes a repeated onDestroyView harmless, since the
        // binding's unbind throws on a second call.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void makeData() {
        // With files, the result is the components followed by one synthetic "signfile" entry
        // carrying the files; for example, 3 components become 4 rows, with the sign row last.
        // Without files, only the components are shown.
        if (result.getFiles()!=null){
            ArrayList<StandardFormatTask.ResultBean.ComponentBean> components = result.getComponents();
            inputs.clear();
            inputs.addAll(components);
            StandardFormatTask.ResultBean.ComponentBean componentBean = new StandardFormatTask.ResultBean.ComponentBean();
            componentBean.setType("signfile");
            componentBean.setFilesBean(result.getFiles());
            inputs.add(componentBean);
        }else {
            // Without files, the list is also cleared and refilled in place, so the adapter keeps
            // seeing the same list.
            inputs.clear();
            inputs.addAll(result.getComponents());
        }
    }
    public void refreshSignState(StandardFormatTask.ResultBean resultBean){
        // The new bean replaces result, so later sign clicks build the URL from its files; adapter
        // is null before onCreateView, so this must be called only after the view exists.
        this.result = resultBean;
        makeData();
        adapter.notifyDataSetChanged();
    }
}
