/*
 * Lists fitness bookings from a list of FitHistory.HistoryBean, one row per entry in list order.
 * getCount and getItem read the list directly, and each row's id is its position. getView recycles
 * rows through a holder kept in the view tag. It fills the carried-count, booker, name and
 * date-time texts, then picks a state icon from the booking state string.
 */
package cn.zaldero.ygoa3.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldero.ygoa3.Entry.FitHistory;
import cn.zaldero.ygoa3.R;

import java.util.List;

public class BodyHistoryAdapter extends BaseAdapter {

    private List<FitHistory.HistoryBean> data;
    private LayoutInflater inflater;
    private Context context;

    public BodyHistoryAdapter(List<FitHistory.HistoryBean> data, Context context) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_fit_history, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The label is joined to the value with no separator, so a count of 3 reads as 携带人数3.
        viewHolder.numText.setText("携带人数" + data.get(position).getSprotNo());
        viewHolder.personName.setText("预约人：" + data.get(position).getRemark());
        viewHolder.nameText.setText(data.get(position).getName());
        viewHolder.timeText.setText(data.get(position).getOrderDate() + " " + data.get(position).getStartEndTime());
        // Only the states "0", "1" and "2" set an icon. Any other value leaves the background as
        // it was, which on a recycled row is the previous row's icon.
        String state = data.get(position).getState();
        if (state.equals("0")) {
            viewHolder.stateImg.setBackgroundResource(R.mipmap.fit_begin);
        } else if (state.equals("1")) {
            viewHolder.stateImg.setBackgroundResource(R.mipmap.fit_cancel);
        } else if (state.equals("2")) {
            viewHolder.stateImg.setBackgroundResource(R.mipmap.fit_end);
        }
        return convertView;
    }


    /**
     * Extends RecyclerView.ViewHolder only to hold the row view as itemView; ButterKnife then
     * fills the annotated fields from that same view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.stateImg)
        ImageView stateImg;
        @BindView(R.id.numText)
        TextView numText;
        @BindView(R.id.nameText)
        TextView nameText;
        @BindView(R.id.timeText)
        TextView timeText;
        @BindView(R.id.personName)
        TextView personName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
