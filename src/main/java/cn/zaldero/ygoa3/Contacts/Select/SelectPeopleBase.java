/*
 * Lets a screen pick several people from an organisation tree. It gives the parent class its list
 * view, search box and people adapter, and keeps the chosen people in `selected`. Subclasses call
 * initSelect after binding views. initSelect seeds `selected` from the "list" extra, runs init,
 * then shows the count. Tapping a person toggles them in or out of `selected`, then redraws the
 * list and the count.
 */
package cn.zaldero.ygoa3.Contacts.Select;

import android.os.Bundle;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import cn.zaldero.ygoa3.Adapter.SortAdapter;
import cn.zaldero.ygoa3.Entry.Contacts;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.LYYPullToRefreshListView;

/**
 * 按组织架构选多个人（抄送等）：传入 list（已选的人员），点人员勾选或取消，
 * 自动补全选中的人加入；右上角显示已选人数，确定时以结果码 801 传回 list
 */
public abstract class SelectPeopleBase extends SelectDepartmentBase {
    @BindView(R.id.list_connect)
    LYYPullToRefreshListView listConnect;
    @BindView(R.id.ccl)
    AutoCompleteTextView act_ccl;
    @BindView(R.id.copy)
    ImageView copy;
    @BindView(R.id.task_sum)
    TextView taskSum;

    /**
     * Shared with the adapter and changed in place, so every view reading it sees the same
     * selection.
     */
    protected final ArrayList<Contacts> selected = new ArrayList<>();//已选的人员
    private SortAdapter adapter;

    /**
     * 子类 setContentView、ButterKnife.bind 之后调用
     */
    protected void initSelect(Bundle savedInstanceState) {
        // A caller that passes no "list" extra starts with an empty selection instead of failing.
        ArrayList<Contacts> list = (ArrayList<Contacts>) getIntent().getSerializableExtra("list");
        if (list != null) {
            selected.addAll(list);
        }
        // Runs after `selected` is filled, so the adapter created during init already sees the
        // people chosen earlier.
        init();
        updateSum();
    }

    @Override
    protected LYYPullToRefreshListView list() {
        return listConnect;
    }

    @Override
    protected AutoCompleteTextView search() {
        return act_ccl;
    }

    @Override
    protected BaseAdapter createPeopleAdapter(List<Contacts> people) {
        // The adapter is kept in a field because onPerson notifies it, so onPerson relies on this
        // method having run first.
        adapter = new SortAdapter(this, people, selected);
        return adapter;
    }

    @Override
    protected void onPerson(Contacts contacts) {
        // remove returns false when the person was not selected (matching goes through
        // Contacts.equals), so the same tap adds them instead; a second tap removes them again.
        if (!selected.remove(contacts)) {
            selected.add(contacts);
        }
        adapter.notifyDataSetChanged();
        updateSum();
    }

    protected void updateSum() {
        // The empty-string prefix turns the int count into text, e.g. 3 selected shows "3".
        taskSum.setText("" + selected.size());
    }
}
