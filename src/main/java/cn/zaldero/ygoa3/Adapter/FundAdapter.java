/*
 * Shows fund account records in a list view, one row per record from the item_fund_nomal layout.
 * getView reuses a passed-in row and its tagged holder when it can. It then writes the
 * description, the bracketed app id and the time. It also writes a signed, coloured amount and a
 * label, both chosen from the record's operation type. The holder binds its views through
 * ButterKnife when created, and the record list is kept by reference and read directly.
 */
package cn.zaldero.ygoa3.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldero.ygoa3.Entry.Fund;
import cn.zaldero.ygoa3.R;

import java.util.List;

public class FundAdapter extends BaseAdapter {

    /**
     * Records by position. getCount calls size on this list, so it must not be null.
     */
    private List<Fund.FundBean> data;
    private LayoutInflater inflater;

    public FundAdapter(List<Fund.FundBean> data, Context context) {
        this.data = data;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A row is inflated only when none is offered for reuse. The holder is stored as the row's
        // tag, so a recycled row hands it back without another view lookup.
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false applies the layout's size rules
            // from the list without adding the row to it. The list adds the row itself.
            view = inflater.inflate(R.layout.item_fund_nomal, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        //开始赋值
        holder.description.setText(data.get(position).getDescription());
        // An app id of 1001 is shown as "[1001]".
        holder.appid.setText("[" + data.get(position).getAppid() + "]");
        holder.operateTime.setText(data.get(position).getOperate_time());

        // opt_type must not be null, because a switch on a null String throws
        // NullPointerException. Credits ("0", "4", "6", "C") are red with "+", a freeze ("3") is
        // grey with "-", and debits ("1", "2", "5", "8") are black with "-". Type "0" with amount
        // "12.5" shows "+12.5元".
        switch (data.get(position).getOpt_type()) {
            case "0":
            case "4":
            case "6":
            case "C":
                holder.accountAmt.setTextColor(Color.parseColor("#FF0000"));
                holder.accountAmt.setText("+" + data.get(position).getAccount_amt() + "元");
                break;
            case "3":
                holder.accountAmt.setTextColor(Color.parseColor("#CCCCCC"));
                holder.accountAmt.setText("-" + data.get(position).getAccount_amt() + "元");
                break;
            case "1":
            case "2":
            case "5":
            case "8":
                holder.accountAmt.setTextColor(Color.parseColor("#000000"));
                holder.accountAmt.setText("-" + data.get(position).getAccount_amt() + "元");
                break;
            default:
                // Unknown codes blank the amount text, so a recycled row does not show the
                // previous record's amount.
                holder.accountAmt.setText("");
                break;
        }
        // Labels use the same codes, and "1" and "2" share one label. A code not listed here clears
        // the label.
        if (data.get(position).getOpt_type().equals("0")) {
            holder.tipText.setText("充值");
        } else if (data.get(position).getOpt_type().equals("1") || data.get(position).getOpt_type().equals("2")) {
            holder.tipText.setText("食堂消费");
        } else if (data.get(position).getOpt_type().equals("3")) {
            holder.tipText.setText("冻结金额");
        } else if (data.get(position).getOpt_type().equals("4")) {
            holder.tipText.setText("解冻金额");
        } else if (data.get(position).getOpt_type().equals("5")) {
            holder.tipText.setText("食堂就餐");
        } else if (data.get(position).getOpt_type().equals("6")) {
            holder.tipText.setText("食堂退款");
        } else if (data.get(position).getOpt_type().equals("8")) {
            holder.tipText.setText("提现");
        } else if (data.get(position).getOpt_type().equals("C")) {
            holder.tipText.setText("伙食补助");
        } else {
            // The fallback clears the label because rows are reused. An unset label would
            // otherwise carry over from an earlier record.
            holder.tipText.setText("");
        }
        return view;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not a value taken from the record.
        return position;
    }

    /**
     * The holder is kept as the row tag. Its constructor binds the five text views by id through
     * ButterKnife.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.appid)
        TextView appid;
        @BindView(R.id.operate_time)
        TextView operateTime;
        @BindView(R.id.account_amt)
        TextView accountAmt;
        @BindView(R.id.tipText)
        TextView tipText;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
}
