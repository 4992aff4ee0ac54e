/*
 * Lists fitness equipment as plain name rows in item_body_device, one row per device bean. Rows
 * are recycled through a ViewHolder stored in the view tag. The adapter keeps no selection and
 * attaches no click handling, so the ListView's owner deals with taps.
 */
package cn.zaldero.ygoa3.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zaldero.ygoa3.Entry.FitDevice;
import cn.zaldero.ygoa3.R;

import java.util.List;

/**
 * 器材列表，点击进入时段
 */
public class BodyDeviceAdapter extends BaseAdapter {

    private List<FitDevice.DeviceBean> data;
    private LayoutInflater inflater;
    private Context context;

    public BodyDeviceAdapter(List<FitDevice.DeviceBean> data, Context context) {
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
        // A null convertView gets a freshly inflated row and holder; otherwise the tagged holder
        // is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_body_device, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the name is shown. getItem returns the whole bean, so an item click handler can
        // still reach the bean's other fields.
        viewHolder.nameText.setText(data.get(position).getName());
        return convertView;
    }

    static class ViewHolder {
        TextView nameText;

        ViewHolder(View view) {
            nameText = view.findViewById(R.id.nameText);
        }
    }
}
