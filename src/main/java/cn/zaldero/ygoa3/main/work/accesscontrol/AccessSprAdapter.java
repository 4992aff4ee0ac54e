/*
 * Fills a list with one row per approval-flow node from the node list passed in. Each getView call
 * reuses a row through its ViewHolder tag and shows the node name. It then shows either the chosen
 * approver (avatar text plus name) or the add icon, depending on whether the node's default
 * approver name is non-empty. Clicks are not handled here: they are passed with the row position
 * to the listener set through setOnItemClickLitener, and nothing happens while that listener is
 * unset.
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

import cn.zaldero.ygoa3.Entry.ProcessEnd;
import cn.zaldero.ygoa3.R;

import java.util.List;

/**
 * 审批人列表：每个流程节点一行，已选审批人显示头像（名字末字）和名字，未选时显示添加按钮；
 * 点一行由页面去选这个节点的审批人
 */
public class AccessSprAdapter extends BaseAdapter {

    /**
     * Held by reference, so changes the page makes to this list show after notifyDataSetChanged;
     * getCount treats null as an empty list.
     */
    private List<ProcessEnd.ResultBean.NodeBean> data;
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public AccessSprAdapter(List<ProcessEnd.ResultBean.NodeBean> data, Context context) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row keeps its ViewHolder in its tag, so the findViewById lookups run only
        // once per inflated row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_access_spr, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ProcessEnd.ResultBean.NodeBean node = data.get(position);
        viewHolder.titleText.setText(node.getNodeName());
        String name = node.getDefaultApproveName();
        if (name != null && name.length() > 0) {
            // 已有审批人：显示头像和名字
            viewHolder.spLayout.setVisibility(View.VISIBLE);
            viewHolder.addImageView.setVisibility(View.GONE);
            viewHolder.nameText.setText(name);
            // The avatar shows only the last character of the name, e.g. "王小明" gives "明".
            viewHolder.head.setText(name.substring(name.length() - 1));
        } else {
            // 还没有审批人：显示添加按钮
            viewHolder.spLayout.setVisibility(View.GONE);
            viewHolder.addImageView.setVisibility(View.VISIBLE);
            // Both texts are cleared because the row may be recycled from a node that had an
            // approver.
            viewHolder.nameText.setText("");
            viewHolder.head.setText("");
        }
        // The listener is replaced on every bind so a recycled row reports its current position,
        // not the one it was first built for.
        convertView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView nameText;
        TextView titleText;
        ImageView addImageView;
        TextView head;
        LinearLayout spLayout;

        ViewHolder(View view) {
            nameText = view.findViewById(R.id.nameText);
            titleText = view.findViewById(R.id.titleText);
            addImageView = view.findViewById(R.id.addImageView);
            head = view.findViewById(R.id.head);
            spLayout = view.findViewById(R.id.sp_layout);
        }
    }
}
