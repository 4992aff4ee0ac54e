/*
 * Shows a list of IronTaskData rows, passed in through the fragment's arguments, in a SmartTable
 * with the title and both sequence headers hidden and odd rows shaded. onCreate reads the
 * arguments first, then onCreateView inflates the layout, binds the table field through
 * ButterKnife and hands it the list. onDestroyView releases that binding.
 */
package cn.zaldero.ygoa3.Task.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.zaldero.ygoa3.Entry.IronTaskData;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;

import java.util.ArrayList;

public class IronInfoFragment extends Fragment {


    @BindView(R.id.table)
    SmartTable<IronTaskData> table;
    Unbinder unbinder;
    private ArrayList<IronTaskData> inputs = new ArrayList<>();
    private String businessId;
    private String taskId;
    private Boolean deal;
    private YGApplication app;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments Bundle whose "inputs" entry is a
        // serializable ArrayList, since getArguments() is dereferenced directly.
        inputs = (ArrayList<IronTaskData>) getArguments().getSerializable("inputs");
        businessId = getArguments().getString("businessId");
        taskId = getArguments().getString("taskId");
        // getBoolean yields false when "deal" is absent, and the value is autoboxed into the
        // Boolean field.
        deal = getArguments().getBoolean("deal");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_iron_info, container, false);
        // Binding has to come before any use of table below; the returned Unbinder is kept so
        // onDestroyView can clear the field.
        unbinder = ButterKnife.bind(this, view);

        table.setData(inputs);
        table.getConfig().setShowTableTitle(false);
        table.getConfig().setShowXSequence(false);
        table.getConfig().setShowYSequence(false);
        table.getConfig().setContentCellBackgroundFormat(new BaseCellBackgroundFormat<CellInfo>() {
            @Override
            public int getBackGroundColor(CellInfo cellInfo) {
                // Odd row indices (1, 3, 5, …) get the content_bg colour, and even ones (0, 2, …)
                // return 0 instead of a colour, which gives alternating row shading.
                if (cellInfo.row % 2 == 1) {
                    // The colour lookup goes through getActivity(), so it depends on the fragment
                    // being attached when the table draws.
                    return ContextCompat.getColor(IronInfoFragment.this.getActivity(), R.color.content_bg);
                }
                return 0;
            }

            @Override
            public int getTextColor(CellInfo cellInfo) {
                if (cellInfo.row % 2 == 1) {
                    return super.getTextColor(cellInfo);
                }
                return super.getTextColor(cellInfo);
            }
        });


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the table field so the fragment no longer refers to the destroyed view.
        unbinder.unbind();
    }
}
