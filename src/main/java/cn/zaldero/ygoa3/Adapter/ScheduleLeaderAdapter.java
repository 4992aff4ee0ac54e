/*
 * Flattens leader groups into a single ListView. The constructor walks the groups in order, adding
 * each group object followed by its leaders to rows, and adding the leaders alone to people. Two
 * view types keep group headers and leader rows in separate recycling pools, chosen by the runtime
 * class of each row. Tapping a leader row flips that bean's check flag, redraws so the checkbox
 * follows, and passes the whole people list, checked and unchecked alike, to the listener.
 */
package cn.zaldero.ygoa3.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.zaldero.ygoa3.Entry.ScheduleLeader;
import cn.zaldero.ygoa3.R;

/**
 * 公司的领导：按组排列，组名一行、每位领导一行带勾选框；点一位领导勾选或取消，
 * 并把全部领导（含勾选状态）交给监听器
 */
public class ScheduleLeaderAdapter extends BaseAdapter {
    /**
     * Mixed list of GroupBean and LeadPersonBean objects in display order. For example, group A
     * with two leaders and group B with one give [A, a1, a2, B, b1], which is five rows.
     */
    private final List<Object> rows = new ArrayList<>();
    /**
     * Holds the same leader objects as rows, minus the headers, so a check flag flipped through a
     * row is visible here too.
     */
    private final ArrayList<ScheduleLeader.GroupBean.LeadPersonBean> people = new ArrayList<>();
    private final LayoutInflater inflater;
    private OnItemClickListener listener;

    public ScheduleLeaderAdapter(List<ScheduleLeader.GroupBean> groups, Context context) {
        inflater = LayoutInflater.from(context);
        // A null group list yields an empty adapter. A group whose leader list is null still gets
        // its header row.
        if (groups != null) {
            for (ScheduleLeader.GroupBean group : groups) {
                rows.add(group);
                if (group.getLeadPersonList() != null) {
                    rows.addAll(group.getLeadPersonList());
                    people.addAll(group.getLeadPersonList());
                }
            }
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnItemClickLitener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 全部领导
     */
    public ArrayList<ScheduleLeader.GroupBean.LeadPersonBean> getPeople() {
        // Returns the live list, not a copy, so its check flags reflect every tap made so far.
        return people;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every value from getItemViewType to be below this count. Here those
        // values are 0 and 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers are type 0 and leaders are type 1. This guarantees that a non-null convertView
        // in getView was inflated from the matching layout.
        return rows.get(position) instanceof ScheduleLeader.GroupBean ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object row = rows.get(position);
        if (row instanceof ScheduleLeader.GroupBean) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_schedule_leader_group, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.groupText)).setText(((ScheduleLeader.GroupBean) row).getGroupName());
            return convertView;
        }
        // convertView here comes from the leader pool, so when non-null it is already an
        // item_schedule_leader row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_schedule_leader, parent, false);
        }
        // The cast is safe because every non-header entry in rows came from a leader list.
        ScheduleLeader.GroupBean.LeadPersonBean person = (ScheduleLeader.GroupBean.LeadPersonBean) row;
        ((TextView) convertView.findViewById(R.id.leaderName)).setText(person.getUserName());
        CheckBox check = convertView.findViewById(R.id.leaderCheck);
        // The checkbox state is taken from the bean on every bind, so a recycled row never keeps
        // the previous leader's tick.
        check.setChecked(person.getCheck());
        // A fresh click listener is installed on each bind and captures the leader for this
        // position, replacing the one a recycled row held.
        convertView.setOnClickListener(v -> {
            person.setCheck(!person.getCheck());
            // The visible rows are rebound first so the checkbox shows the new flag, and then the
            // listener receives the already updated list.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemClick(v, people);
            }
        });
        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ArrayList<ScheduleLeader.GroupBean.LeadPersonBean> list);
    }
}
