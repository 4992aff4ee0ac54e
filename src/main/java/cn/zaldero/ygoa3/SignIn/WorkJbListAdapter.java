/*
 * Supplies ListView rows for overtime, leave or card-fix requests from a list of records. getView
 * reuses a recycled row and the ViewHolder kept in its tag, then rewrites every field: dates come
 * from millisecond timestamps, the type line is chosen by the KqConstants value given at
 * construction, and a coloured status label comes from the record's numeric status string. The
 * caller keeps the list, and later changes to it appear after notifyDataSetChanged.
 */
package cn.zaldero.ygoa3.SignIn;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldero.ygoa3.Entry.WorkOverList;
import cn.zaldero.ygoa3.R;

import com.blankj.utilcode.util.TimeUtils;

import java.util.List;

public class WorkJbListAdapter extends BaseAdapter {
    private List<WorkOverList.ResultBean.ListBean> data;
    private Context context;
    private LayoutInflater mInflater;
    private KqConstants type;
    public WorkJbListAdapter(List<WorkOverList.ResultBean.ListBean> data, Context context, KqConstants type) {
        this.data = data;
        this.context = context;
        this.mInflater=LayoutInflater.from(context);
        this.type=type;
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
    public long getItemId(int i) {
        // The row position is returned as the id, so an id follows the position rather than the
        // record.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; the holder is stored in the
        // view's tag so that reuse skips the id lookups.
        if (convertView==null){
            convertView = mInflater.inflate(R.layout.item_workover_list, viewGroup,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(TimeUtils.millis2String(data.get(position).getCreateTime(),
                "yyyy年MM月dd日"));

        // Both time lines are written before the switch so BK rows can overwrite them, and rows of
        // other types always replace any text left by a recycled BK row.
        holder.tvKssj.setText("开始时间："+TimeUtils.millis2String(data.get(position).getStartTime(),
                "yyyy-MM-dd HH:mm"));

        holder.tvJssj.setText("结束时间："+TimeUtils.millis2String(data.get(position).getEndTime(),
                "yyyy-MM-dd HH:mm"));

        switch (type){
            case JB:
                holder.tvType.setText("加班类型："+data.get(position).getJbName());
                break;
            case QJ:
                holder.tvType.setText("请假类型："+data.get(position).getQjTypeName());
                break;
            case BK:
                holder.tvType.setText("补卡原因："+data.get(position).getReasonName());
                holder.tvKssj.setText("补签卡日期："+data.get(position).getBkDate());
                holder.tvJssj.setText("补签卡时间："+data.get(position).getBkTime());
                break;
        }



        //申请状态
        String status = data.get(position).getSpStatus();
        // The status must be a numeric string; a null or non-numeric value makes parseInt throw
        // NumberFormatException.
        int status_code = Integer.parseInt(status);
        // Draft restores the layout's original colour, so a recycled row does not keep its previous status colour.
        if (status_code == 0) {
            holder.tvSq.setTextColor(holder.sqDefaultColors);
            holder.tvSq.setText("草案");
        } else if (status_code == 1) {
            holder.tvSq.setTextColor(Color.parseColor("#68baff"));
            holder.tvSq.setText("已提交");
        } else if (status_code > 1 && status_code < 98) {
            holder.tvSq.setTextColor(Color.parseColor("#29d8ac"));
            holder.tvSq.setText("审批中");
        } else if (status_code == 99) {
            holder.tvSq.setTextColor(Color.parseColor("#f9930e"));
            holder.tvSq.setText("已驳回");
        } else if (status_code == 98) {
            holder.tvSq.setTextColor(Color.parseColor("#f35c64"));
            holder.tvSq.setText("已结束");
        }

        return convertView;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title_text)
        TextView tvTitle;
        @BindView(R.id.sqText)
        TextView tvSq;
        @BindView(R.id.typeText)
        TextView tvType;
        @BindView(R.id.ksTimeText)
        TextView tvKssj;
        @BindView(R.id.jsTimeText)
        TextView tvJssj;
        /**
         * This is read in the constructor before any status colour is set, so it holds the
         * layout's own text colours for draft rows.
         */
        ColorStateList sqDefaultColors;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            sqDefaultColors = tvSq.getTextColors();
        }

    }
    /**
     * Selects which record fields fill the type line and, for BK, the two time lines.
     */
    public enum KqConstants{
        /**
         * QJ 请假
         * JB 加班
         * BK 补卡
         */
        QJ,
        JB,
        BK
    }
}
