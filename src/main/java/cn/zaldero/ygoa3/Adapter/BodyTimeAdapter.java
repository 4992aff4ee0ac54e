/*
 * Lists bookable fitness time slots for one day, category and device, one row per
 * FitTime.TimeBean. getView recycles rows through a holder in the view tag and labels each row
 * with the day and the slot name. It shows one of two button images, chosen from the slot's
 * is_order flag. Tapping the button opens AddBodyDetailActivity with the slot's fields plus the
 * day, category and device id the adapter was built with.
 */
package cn.zaldero.ygoa3.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldero.ygoa3.Entry.FitTime;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.main.work.bodybuilding.AddBodyDetailActivity;

import java.util.List;

public class BodyTimeAdapter extends BaseAdapter {

    private List<FitTime.TimeBean> data;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Fixed at construction and shared by every row; they go into each row's label or click intent
     * unchanged.
     */
    private String dayStr, categoryStr, deviceId;

    public BodyTimeAdapter(List<FitTime.TimeBean> data, String day, String categoryStr, String deviceId, Context context) {
        this.data = data;
        this.context = context;
        this.dayStr = day;
        this.categoryStr = categoryStr;
        this.deviceId = deviceId;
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
            convertView = inflater.inflate(R.layout.item_body_time, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.nameText.setText(dayStr + "  " + data.get(position).getGym_order_quantum_name());
        // An is_order of "1" shows the yuyue image and any other value shows yueman, so every
        // bound row gets one of the two images.
        if (data.get(position).getIs_order().equals("1")) {
            viewHolder.stateBtn.setBackgroundResource(R.mipmap.yuyue);
        } else {
            viewHolder.stateBtn.setBackgroundResource(R.mipmap.yueman);
        }
        // The button carries its row position as a tag that is rewritten on every bind. The click
        // handler therefore reads the row the button currently shows, even after the view is
        // recycled to another position.
        viewHolder.stateBtn.setTag(position);
        viewHolder.stateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each extra reads the row through the tag at click time, and "loction" is the key
                // under which the place is sent.
                Intent intent = new Intent(context, AddBodyDetailActivity.class);
                intent.putExtra("name", data.get((Integer) v.getTag()).getName());
                intent.putExtra("time", data.get((Integer) v.getTag()).getGym_order_quantum_name());
                intent.putExtra("timeID", data.get((Integer) v.getTag()).getGym_order_quantum_id());
                intent.putExtra("category", categoryStr);
                intent.putExtra("day", dayStr);
                intent.putExtra("id", deviceId);
                intent.putExtra("loction", data.get((Integer) v.getTag()).getPlace());
                context.startActivity(intent);
            }
        });
        return convertView;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageButton)
        ImageButton stateBtn;
        @BindView(R.id.nameText)
        TextView nameText;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
