/*
 * Supplies list rows for signing-file entries and lays out the same row in three ways, chosen by
 * the page number fixed at construction. getView inflates a row only when no recycled view is
 * passed in. It keeps the row's ViewHolder in the view's tag, then fills the texts and the slanted
 * badge from the entry at that position.
 */
package cn.zaldero.ygoa3.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldero.ygoa3.Entry.FileSignList;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.TimeUtil;

import com.haozhang.lib.SlantedTextView;

import java.util.List;

public class HdMyFileAdapter extends BaseAdapter {

    private List<FileSignList.ResultBean.FileBean> data;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Selects the row layout. With 2 the row shows the remark, creation time and end time. With 0
     * it shows the sender, the first file, the send time and a read badge. Any other value shows
     * the sign time with the badge hidden.
     */
    private int page;

    public HdMyFileAdapter(List<FileSignList.ResultBean.FileBean> data, Context context, int page) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.page = page;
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
        // The row position serves as the id, so an entry's id shifts when entries before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HdMyFileAdapter.ViewHolder holder;
        // A recycled view carries its holder in the tag set below, so the view lookups run only
        // once for each inflated row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_file_my, parent, false);
            holder = new HdMyFileAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HdMyFileAdapter.ViewHolder) convertView.getTag();
        }
        if(page == 2){
            holder.nameText.setText("" + data.get(position).getRemark());
            // A time of zero or less gives the label with nothing after it. For example, a
            // createTime of 0 leaves only the send-time label.
            holder.timeText.setText("送签时间：" + (data.get(position).getCreateTime() > 0 ?  TimeUtil.INSTANCE.timeFormat(data.get(position).getCreateTime()): ""));
            holder.valueText.setText("到期时间：" + (data.get(position).getEndTime() > 0 ?  TimeUtil.INSTANCE.timeFormat(data.get(position).getEndTime()): ""));
            // The badge is hidden here; the unread branch below makes it visible again.
            holder.left_text.setVisibility(View.INVISIBLE);
        }else{
            holder.nameText.setText("送签人：" + data.get(position).getSenderName());
            // With an empty file list, timeText and valueText are cleared and the badge is hidden.
            if (data.get(position).getFilelist().size() > 0) {
                // Only the first file's name is shown, even when the entry lists several files.
                holder.timeText.setText("文件：" + data.get(position).getFilelist().get(0).getFileName());
                if (page == 0) {//未批
                    holder.valueText.setText("送签时间：" + (data.get(position).getSendTime() > 0 ?  TimeUtil.INSTANCE.timeFormat(data.get(position).getSendTime()): ""));
                    holder.left_text.setVisibility(View.VISIBLE);
                    // A readStatus of "0" marks the entry unread. Any other value is shown as
                    // read, with the other badge colour.
                    if (data.get(position).getReadStatus().equals("0")) {
                        holder.left_text.setText("未阅");
                        holder.left_text.setSlantedBackgroundColor(Color.parseColor("#e91e63"));
                    } else {
                        holder.left_text.setText("已阅");
                        holder.left_text.setSlantedBackgroundColor(Color.parseColor("#607D8B"));
                    }
                } else {//已批
                    holder.valueText.setText("签毕时间：" + (data.get(position).getSignTime() > 0 ?  TimeUtil.INSTANCE.timeFormat(data.get(position).getSignTime()): ""));
                    // The text and colour are set even though the badge stays hidden. This
                    // overwrites whatever a recycled row last showed.
                    holder.left_text.setText("已批");
                    holder.left_text.setVisibility(View.INVISIBLE);
                    holder.left_text.setSlantedBackgroundColor(Color.parseColor("#607D8B"));
                }
            } else {
                // Both texts are cleared because a recycled row may still hold another entry's
                // file name and time.
                holder.timeText.setText("");
                holder.valueText.setText("");
                holder.left_text.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    /**
     * Holds the row's child views. Although it extends RecyclerView.ViewHolder, this adapter
     * stores it in the row view's tag rather than handing it to a RecyclerView.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.nameText)
        TextView nameText;
        @BindView(R.id.timeText)
        TextView timeText;
        @BindView(R.id.valueText)
        TextView valueText;
        @BindView(R.id.left_img)
        ImageView fileImg;
        @BindView(R.id.left_text)
        SlantedTextView left_text;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the five annotated fields from itemView. A missing id throws here, which
            // happens during the first getView call for that row.
            ButterKnife.bind(this, itemView);
        }
    }
}
