/*
 * Lists meeting attendees with a check box, where at most one row, the one whose position equals
 * index, is checked. getView reuses recycled rows through the holder in the view tag. It fills
 * name and code and shows the last two characters of the name as avatar text. setIndex only stores
 * the new value, so the list must be refreshed separately to redraw.
 */
package cn.zaldero.ygoa3.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldero.ygoa3.Entry.MeetingDetail;
import cn.zaldero.ygoa3.R;

import java.util.List;

public class ReportManAdapter extends BaseAdapter {
    private List<MeetingDetail.ResultBean.AttendListBean> data;
    private LayoutInflater inflater;
    /**
     * -1 matches no position, since positions start at 0, so no row starts checked.
     */
    private int index = -1;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public ReportManAdapter(List<MeetingDetail.ResultBean.AttendListBean> data, Context context) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_report, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(data.get(position).getUserName());
        holder.code.setText(data.get(position).getUserCode());
        // 头像显示姓名的最后两个字
        holder.head.setText(data.get(position).getUserName().substring(Math.max(0, data.get(position).getUserName().length() - 2), data.get(position).getUserName().length()));

        // Both states are set on purpose, because a recycled row may still carry the check from
        // its previous position.
        if (position == index) {
            holder.check.setChecked(true);
        } else {
            holder.check.setChecked(false);
        }
        return convertView;
    }

    /**
     * A plain holder, unlike the other adapters' holders, since ButterKnife only needs the field
     * owner and the row view.
     */
    static class ViewHolder {
        @BindView(R.id.head)
        TextView head;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.code)
        TextView code;
        @BindView(R.id.check)
        CheckBox check;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
