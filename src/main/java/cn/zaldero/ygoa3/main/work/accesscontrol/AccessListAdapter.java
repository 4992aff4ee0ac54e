/*
 * Turns a list of door access applications into ListView rows, one item_access_list row per entry.
 * getView reuses recycled rows through a ViewHolder kept in the view's tag, and fills in the type,
 * applicant, a from-to date range, the reason, and a status label from statusText. A null list
 * counts as empty.
 */
package cn.zaldero.ygoa3.main.work.accesscontrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zaldero.ygoa3.Entry.DoorHistroyList;
import cn.zaldero.ygoa3.R;

import com.blankj.utilcode.util.TimeUtils;

import java.util.List;

/**
 * 我的门禁申请列表：每行显示出入类型、申请人、时间段、事由和审批状态
 */
public class AccessListAdapter extends BaseAdapter {

    private List<DoorHistroyList.ResultBean.ListBean> data;
    private LayoutInflater inflater;

    public AccessListAdapter(List<DoorHistroyList.ResultBean.ListBean> data, Context context) {
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list shows nothing rather than reading from it.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when entries move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates the row and looks up its five views only for a new row; recycled rows get their
        // holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_access_list, parent, false);
            holder = new ViewHolder();
            holder.type = convertView.findViewById(R.id.access_type);
            holder.status = convertView.findViewById(R.id.access_status);
            holder.applyer = convertView.findViewById(R.id.access_applyer);
            holder.time = convertView.findViewById(R.id.access_time);
            holder.reason = convertView.findViewById(R.id.access_reason);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DoorHistroyList.ResultBean.ListBean bean = data.get(position);
        holder.type.setText(bean.getSubName());
        holder.status.setText(statusText(bean.getSpStatus()));
        holder.applyer.setText(bean.getApplyer());
        // Start and end are millisecond values shown as yyyy-MM-dd only, so the time of day is not
        // shown.
        holder.time.setText(TimeUtils.millis2String(bean.getStartTime(), "yyyy-MM-dd") + " 至 "
                + TimeUtils.millis2String(bean.getEndTime(), "yyyy-MM-dd"));
        holder.reason.setText(bean.getReason());
        return convertView;
    }

    /**
     * 审批状态：0 草案，1 已提交，2-97 审批中，98 已结束，99 已驳回
     */
    private static String statusText(String spStatus) {
        // Text that is not a number, including null, gives an empty label. E.g. "50" parses to 50,
        // falls in 2 to 97 and gives the in-approval label, while "100" or "-1" match no branch
        // and give an empty label.
        int sp;
        try {
            sp = Integer.parseInt(spStatus);
        } catch (NumberFormatException e) {
            return "";
        }
        if (sp == 0) {
            return "草案";
        } else if (sp == 1) {
            return "已提交";
        } else if (sp > 1 && sp < 98) {
            return "审批中";
        } else if (sp == 98) {
            return "已结束";
        } else if (sp == 99) {
            return "已驳回";
        }
        return "";
    }

    /**
     * Holds the row's five text views so getView can skip findViewById when a row is reused.
     */
    static class ViewHolder {
        TextView type;
        TextView status;
        TextView applyer;
        TextView time;
        TextView reason;
    }
}
