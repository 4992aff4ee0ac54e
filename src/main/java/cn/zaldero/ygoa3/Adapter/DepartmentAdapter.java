/*
 * Fills list rows from a list of departments, recycling each row's views through a holder kept in
 * the row's tag. Tapping the name, the group image or the person image sends a local broadcast
 * with the SelectDepartmentBase.COMPANY_BROADCAST action. It carries a "Company" extra of "Person"
 * or "Company" and an "index" extra holding the row position. The two images are hidden when the
 * inflating context's class is SelectDepartmentActivity.
 */
package cn.zaldero.ygoa3.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldero.ygoa3.Contacts.Select.SelectDepartmentBase;
import cn.zaldero.ygoa3.Entry.Department;
import cn.zaldero.ygoa3.R;

import java.util.List;

public class DepartmentAdapter extends BaseAdapter {
    private List<Department> data;
    private LayoutInflater inflater;
    private LocalBroadcastManager localBroadcastManager;

    public DepartmentAdapter(List<Department> data, Context context) {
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
        // The id is simply the position, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only a fresh row is inflated and bound; a recycled row reuses the holder stored in its
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_department, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtName.setText(data.get(position).getDepartment_name());

        // getInstance returns the app-wide instance, so reassigning this shared field on every
        // bind leaves every listener using the same manager.
        localBroadcastManager = LocalBroadcastManager.getInstance(parent.getContext());
        // One Intent per bind is shared by all three listeners of this row; each click rewrites
        // both extras before sending, so values from an earlier click never leak.
        Intent intent = new Intent(SelectDepartmentBase.COMPANY_BROADCAST);

        // The position is kept in the view's tag and read back through its string form, e.g. tag 3
        // becomes "3" and then 3.
        holder.personbtn.setTag(position);
        holder.personbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int postion = Integer.parseInt(view.getTag().toString());
                intent.putExtra("Company", "Person");
                intent.putExtra("index", postion);
                localBroadcastManager.sendBroadcast(intent);
            }
        });


        // Hide the group/person buttons when hosted by SelectDepartmentActivity
        String name = inflater.getContext().toString();
        // Takes the simple class name from the context's default string form, e.g.
        // "cn.x.SelectDepartmentActivity@1a2b" gives the text between the last '.' and '@',
        // "SelectDepartmentActivity".
        String str = name.substring(name.lastIndexOf(".") + 1, name.indexOf("@"));
        if (str.equals("SelectDepartmentActivity")) {
            holder.gruopBtn.setVisibility(View.GONE);
            holder.personbtn.setVisibility(View.GONE);
        }


        holder.gruopBtn.setTag(position);
        holder.gruopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int postion = Integer.parseInt(view.getTag().toString());
                intent.putExtra("Company", "Company");
                intent.putExtra("index", postion);
                localBroadcastManager.sendBroadcast(intent);
            }
        });

        holder.txtName.setTag(position);
        // Tapping the name sends the same "Person" extra as the person image.
        holder.txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int postion = Integer.parseInt(view.getTag().toString());
                intent.putExtra("Company", "Person");
                intent.putExtra("index", postion);
                localBroadcastManager.sendBroadcast(intent);
            }
        });

        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.personImage)
        ImageView personbtn;
        @BindView(R.id.groupImage)
        ImageView gruopBtn;


        /**
         * Binding fills the three fields through the generated binding class for this holder.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
