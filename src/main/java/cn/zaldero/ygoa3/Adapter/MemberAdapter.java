/*
 * Lists contacts as item_member rows showing each user's name and department name, one row per
 * Contacts entry in the order given. getView inflates only when no recycled row is offered. It
 * keeps the two text views in a ViewHolder attached as the row's tag, so later binds just replace
 * the text.
 */
package cn.zaldero.ygoa3.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zaldero.ygoa3.Entry.Contacts;
import cn.zaldero.ygoa3.R;

import java.util.List;

/**
 * 人员列表：姓名和部门
 */
public class MemberAdapter extends BaseAdapter {
    /**
     * Read live by getCount and getItem rather than copied, so the caller's list at draw time
     * decides what is shown.
     */
    private List<Contacts> data;
    private LayoutInflater inflater;

    public MemberAdapter(List<Contacts> data, Context context) {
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
        // The position is the id, so an id follows the row slot rather than the contact.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reused rows bring their holder back from the tag instead of searching the layout again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_member, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(data.get(position).getUser_name());
        holder.depart.setText(data.get(position).getDepartment_name());
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView depart;

        ViewHolder(View view) {
            name = view.findViewById(R.id.name);
            depart = view.findViewById(R.id.depart);
        }
    }
}
