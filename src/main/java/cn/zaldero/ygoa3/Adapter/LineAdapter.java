/*
 * Renders approval history as a vertical timeline, one item_line row per approval bean. Each bind
 * splits the approval time at its first space into a date line and a time line. It joins the
 * approver's name with the result in 【】 brackets and shows the opinion below, and null fields
 * display as empty text. Row position drives the decoration: row 0 hides the connector above it
 * and shows the blue dot, and rows alternate between two background colors.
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

import cn.zaldero.ygoa3.Entry.TaskLine;
import cn.zaldero.ygoa3.R;

import java.util.List;

/**
 * 时间线：每个审批节点一行（item_line），第一行用蓝点、不画上方连线
 */
public class LineAdapter extends BaseAdapter {
    private List<TaskLine.DataBean> data;
    /**
     * Kept so getView can create an inflater each time it inflates a row; no inflater is cached.
     */
    private Context context;

    public LineAdapter(List<TaskLine.DataBean> data, Context context) {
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_line, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TaskLine.DataBean bean = data.get(position);
        // A null time is treated as empty, so the indexOf and substring calls below need no
        // further checks.
        String time = bean.getApprovetime() == null ? "" : bean.getApprovetime();
        // With a space, the part before the first space becomes the date and the rest becomes the
        // time; "D 14:30" gives "D" and "14:30". With no space, as in the empty string, the whole
        // value fills the date view and the time view is cleared.
        int space = time.indexOf(' ');
        holder.date.setText(space < 0 ? time : time.substring(0, space));
        holder.time.setText(space < 0 ? "" : time.substring(space + 1));
        // Example: name "A" with result "approved" shows "A【approved】". A null result drops the
        // brackets instead of showing empty ones, and a null name leaves only the bracketed
        // result.
        holder.name.setText((bean.getApproveusername() == null ? "" : bean.getApproveusername())
                + (bean.getApproveresult() == null ? "" : "【" + bean.getApproveresult() + "】"));
        holder.content.setText(bean.getApproveopinion() == null ? "" : bean.getApproveopinion());
        // Both visibility flags are set for every row, so a recycled former first row loses its
        // blue dot and gets its top connector back.
        holder.line_top.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.circleBlue.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        // position % 2 alternates, so rows 0, 2 and 4 share one tint and the odd rows share the
        // other.
        holder.layout_line.setBackgroundColor(Color.parseColor(position % 2 == 0 ? "#f6fbff" : "#ffffff"));
        return convertView;
    }

    /**
     * item_line 的控件（LineNewAdapter 也用它）
     */
    static class ViewHolder {
        TextView date;
        TextView time;
        ImageView circleGray;
        ImageView circleBlue;
        TextView name;
        TextView content;
        View line_top;
        LinearLayout layout_line;

        ViewHolder(View view) {
            date = view.findViewById(R.id.date);
            time = view.findViewById(R.id.time);
            circleGray = view.findViewById(R.id.circle_gray);
            circleBlue = view.findViewById(R.id.circle_blue);
            name = view.findViewById(R.id.name);
            content = view.findViewById(R.id.content);
            line_top = view.findViewById(R.id.line_top);
            layout_line = view.findViewById(R.id.layout_line);
        }
    }
}
