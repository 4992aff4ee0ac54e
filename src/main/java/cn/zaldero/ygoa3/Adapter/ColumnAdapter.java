/*
 * Feeds a sticky-header list in which each TaskList in lists becomes a three-column row. Rows that
 * share a section number from getSeaction are grouped under one header, whose three columns come
 * from taskLists. getView and getHeaderView both recycle views through holders stored in the view
 * tag. A row tap records its position as the selected one and passes that row's options map to the
 * registered OnMyItemClickListener. The selected position is what later binds paint grey.
 */
package cn.zaldero.ygoa3.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldero.ygoa3.Entry.TaskList;
import cn.zaldero.ygoa3.R;

import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ColumnAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private final Context mContext;
    private LayoutInflater mInflater;
    /**
     * Row data: its size is the item count, and each entry must hold at least three values, read
     * by index 0 to 2.
     */
    private List<TaskList> lists;
    /**
     * Header data, looked up by item position rather than by section.
     */
    private List<TaskList> taskLists;
    /**
     * Position of the highlighted row; it starts at 0, so the first row is grey before any tap.
     */
    private Integer selectNum = 0;
    private OnMyItemClickListener listener;

    public ColumnAdapter(Context context, List<TaskList> lists, List<TaskList> list) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.taskLists = list;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.column_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A new listener is set on every bind so that it captures this bind's position, not the
        // one the recycled view showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectNum = position;
                listener.onMyItemClick(lists.get(position).getOptions());
            }
        });
        // The Integer selectNum is unboxed for this comparison, so values are compared, not object
        // identity.
        if (selectNum == position) {
            convertView.setBackgroundColor(Color.parseColor("#d9d9d9"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        viewHolder.first.setText(lists.get(position).getValue().get(0));
        viewHolder.middle.setText(lists.get(position).getValue().get(1));
        viewHolder.third.setText(lists.get(position).getValue().get(2));
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        final HeaderViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.column_list_head, parent, false);
            viewHolder = new HeaderViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HeaderViewHolder) convertView.getTag();
        }
        // position is an item position. For example, with 5 rows and 2 header entries, rows 0 and
        // 1 take their own header entry and rows 2 to 4 fall back to entry 0.
        if (position < taskLists.size()) {
            viewHolder.first.setText(taskLists.get(position).getValue().get(0));
            viewHolder.middle.setText(taskLists.get(position).getValue().get(1));
            viewHolder.third.setText(taskLists.get(position).getValue().get(2));
        } else {
            // With no header data the texts are left untouched, so a recycled header keeps
            // whatever it showed before.
            if (taskLists.size() > 0) {
                viewHolder.first.setText(taskLists.get(0).getValue().get(0));
                viewHolder.middle.setText(taskLists.get(0).getValue().get(1));
                viewHolder.third.setText(taskLists.get(0).getValue().get(2));
            }
        }
        return convertView;
    }
    @Override
    public long getHeaderId(int position) {
        // Consecutive rows with equal section numbers share one header.
        return lists.get(position).getSeaction();
    }

    class ViewHolder {
        @BindView(R.id.nameFirst)
        TextView first;
        @BindView(R.id.nameMiddel)
        TextView middle;
        @BindView(R.id.nameThird)
        TextView third;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class HeaderViewHolder {
        @BindView(R.id.nameFirst)
        TextView first;
        @BindView(R.id.nameMiddel)
        TextView middle;
        @BindView(R.id.nameThird)
        TextView third;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnMyItemClickListener {
        void onMyItemClick(Map map);
    }
}
