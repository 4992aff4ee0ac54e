/*
 * Shows an approval history as a vertical timeline, one row per TaskApproveBean in data, and keeps
 * each row's holder in the tag of the inflated item_line view for reuse. getView splits the
 * approval time into a date and a time and shows the approver's name with the result in brackets,
 * plus the opinion. It marks the first row with the blue circle and no top line, and tints every
 * other row. The holder it uses is LineAdapter.ViewHolder, not the nested ViewHolder declared
 * here.
 */
package cn.zaldero.ygoa3.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldero.ygoa3.Entry.TaskApproveLine;
import cn.zaldero.ygoa3.R;

import java.util.List;

public class LineNewAdapter  extends BaseAdapter {
    private Context context;
    private List<TaskApproveLine.TaskApproveBean> data;

    public LineNewAdapter(List<TaskApproveLine.TaskApproveBean> data, Context context) {
        this.data = data;
        this.context = context;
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
        LineAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_line, parent, false);
            holder = new LineAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LineAdapter.ViewHolder) convertView.getTag();
        }

        if(data.get(position).getApproveTime()!=null){
            // The time must have a space between its date and time parts. Text before the first
            // space goes to date and text after it goes to time, and a value with no space has no
            // dts[1].
            String[] dts=data.get(position).getApproveTime().split(" ");
            holder.date.setText(dts[0]);
            holder.time.setText(dts[1]);
        }else{
            holder.date.setText("");
            holder.time.setText("");
        }

        if (data.get(position).getApproveName()!=null){
            // An approver name of "A" with a result of "B" reads "A【B】".
            holder.name.setText(data.get(position).getApproveName()+"【"+data.get(position).getApproveResult()+"】");
        }else {
            holder.name.setText("");
        }
        if(data.get(position).getApproveOpinion()!=null){
            holder.content.setText(data.get(position).getApproveOpinion());
        }else{
            holder.content.setText("");
        }

        // Only the first row hides the top connector and shows the blue circle, and circleGray is
        // left as the layout sets it.
        if (position == 0) {
            holder.line_top.setVisibility(View.INVISIBLE);
            holder.circleBlue.setVisibility(View.VISIBLE);
        } else{
            holder.line_top.setVisibility(View.VISIBLE);
            holder.circleBlue.setVisibility(View.INVISIBLE);
        }
        // Even positions such as 0, 2 and 4 get the light tint and odd ones get white, which gives
        // striped rows.
        if (position % 2 == 0) {
            holder.layout_line.setBackgroundColor(Color.parseColor("#f6fbff"));
        } else {
            holder.layout_line.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        return convertView;
    }


    /**
     * ButterKnife.bind fills the annotated fields from the given view in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.circle_gray)
        ImageView circleGray;
        @BindView(R.id.circle_blue)
        ImageView circleBlue;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.line_top)
        View line_top;
        @BindView(R.id.layout_line)
        LinearLayout layout_line;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
