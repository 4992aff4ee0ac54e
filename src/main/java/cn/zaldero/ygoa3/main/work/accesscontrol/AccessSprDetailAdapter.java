/*
 * Supplies a ListView with one row per approver entry, filling each row's name, node title and a
 * short head label. getView inflates item_access_spr only when no recycled row is offered. It
 * caches a holder in the row's tag so later calls reuse the views already found. The data list is
 * read on every call, so changes to it appear once the list is redrawn.
 */
package cn.zaldero.ygoa3.main.work.accesscontrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldero.ygoa3.Entry.DoorApplyEntrance;
import cn.zaldero.ygoa3.R;

import java.util.List;

public class AccessSprDetailAdapter extends BaseAdapter{

    private List<DoorApplyEntrance.ApprovePeopleBean> data;
    private Context context ;
    private LayoutInflater inflater;

    public AccessSprDetailAdapter(List<DoorApplyEntrance.ApprovePeopleBean> data, Context context) {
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

        // The holder type comes from AccessSprAdapter, not the nested ViewHolder below. The tag
        // cast on reuse works because every row this adapter creates is tagged with that same
        // type.
        AccessSprAdapter.ViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_access_spr, parent, false);
            viewHolder = new AccessSprAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AccessSprAdapter.ViewHolder) convertView.getTag();
        }
        // Recycled rows may carry other visibility states, so both are reset on every bind: the
        // approval section is shown and the add icon is hidden.
        viewHolder.spLayout.setVisibility(View.VISIBLE);
        viewHolder.addImageView.setVisibility(View.GONE);

        viewHolder.nameText.setText(data.get(position).getApproveName());
        viewHolder.titleText.setText(data.get(position).getEndNodeName());

        // The head label is the name's last character when the name has two or more characters;
        // for example, "abc" gives "c". A one-character or null name is passed through unchanged.
        if(data.get(position).getApproveName()!=null){
            if(data.get(position).getApproveName().length()>1 ){
                viewHolder.head.setText(data.get(position).getApproveName().substring(data.get(position).getApproveName().length()-1,data.get(position).getApproveName().length()));
            }else {
                viewHolder.head.setText(data.get(position).getApproveName());
            }
        }else {
            viewHolder.head.setText(data.get(position).getApproveName());
        }
        return convertView;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.nameText)
        TextView nameText;
        @BindView(R.id.titleText)
        TextView titleText;
        @BindView(R.id.addImageView)
        ImageView addImageView;
        @BindView(R.id.head)
        TextView head;
        @BindView(R.id.sp_layout)
        LinearLayout spLayout;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
