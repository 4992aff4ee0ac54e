/*
 * Adapts Contacts entries to suggestion rows that show a user name and a department name. getView
 * inflates item_member only when no row is available to recycle, keeps MemberAdapter's holder in
 * the view tag, and reuses it for later rows, so the view lookups happen once per inflated row.
 * The constructor hands only the context and layout id to ArrayAdapter, and rows are read through
 * getItem rather than from the data field.
 */
package cn.zaldero.ygoa3.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldero.ygoa3.Entry.Contacts;
import cn.zaldero.ygoa3.R;

import java.util.List;

public class AutoCompleteAdapter extends ArrayAdapter<Contacts> {

    Context context;
    List<Contacts> data;

    public AutoCompleteAdapter(@NonNull Context context, @LayoutRes int resource, List<Contacts> data) {
        super(context, resource);
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        MemberAdapter.ViewHolder viewHolder;
        // A null convertView means no row can be recycled, so one is inflated and its holder is
        // stored as the tag that the else branch reads back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_member, parent, false);
            viewHolder = new MemberAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MemberAdapter.ViewHolder) convertView.getTag();
        }
        // position indexes the filtered items, so the row is read with getItem.
        viewHolder.name.setText(getItem(position).getUser_name());
        viewHolder.depart.setText(getItem(position).getDepartment_name());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.depart)
        TextView depart;
        @BindView(R.id.name)
        TextView name;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
