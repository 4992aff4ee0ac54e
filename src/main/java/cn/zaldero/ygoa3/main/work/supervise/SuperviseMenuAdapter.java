/*
 * Binds a list of supervision modules to rows that show each module's name, reusing recycled row
 * views.
 */
package cn.zaldero.ygoa3.main.work.supervise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.zaldero.ygoa3.Entry.SuperviseModule;
import cn.zaldero.ygoa3.R;

/**
 * 督办模块列表
 */
public class SuperviseMenuAdapter extends BaseAdapter {
    /**
     * Held by reference, so changes by the owner show after notifyDataSetChanged; it must not be
     * null since getCount calls size on it.
     */
    private List<SuperviseModule.ResultDTO.ModuleDTO> data;
    private LayoutInflater inflater;

    public SuperviseMenuAdapter(List<SuperviseModule.ResultDTO.ModuleDTO> data, Context context) {
        this.data = data;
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
        // The row position serves as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is given; the name text is set on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_supervise_menu, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.menu_name)).setText(data.get(position).getName());
        return convertView;
    }
}
