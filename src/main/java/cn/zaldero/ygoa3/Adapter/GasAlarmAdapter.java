/*
 * Shows gas device entries in a list view, one row per entry from the item_gas_list layout.
 * getView reuses a passed-in row and its tagged holder. It fills the device name, time, area name,
 * top and bottom readings and a count. It then sets a status button whose text and colour depend
 * on the page mode given at construction and, in mode 0, on the entry's level. The mode is fixed
 * for the adapter's lifetime, and the holder binds its views through ButterKnife.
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

import cn.zaldero.ygoa3.Entry.GasAlarmList;
import cn.zaldero.ygoa3.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.List;

public class GasAlarmAdapter extends BaseAdapter {

    /**
     * Entries by position. getCount calls size on this list, so it must not be null.
     */
    private List<GasAlarmList> data;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Set once in the constructor. getView branches on it for every row.
     */
    private int page;//0报警 1检修 其他正常

    public GasAlarmAdapter(List<GasAlarmList> data, Context context, int page) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and tagged with a new holder only when no row is offered for reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gas_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getGas_device and getGas_area must not return null, because their names are read here
        // without a check.
        holder.nameText.setText(data.get(position).getGas_device().getName());
        holder.timeText.setText(data.get(position).getCreated_at());
        holder.addressText.setText(data.get(position).getGas_area().getName());
        // Readings get a PPM suffix, so a top value of 35 shows "35PPM". A null reading shows no
        // text.
        if (data.get(position).getTop() != null) {
            holder.valueText.setText(data.get(position).getTop() + "PPM");
        } else {
            holder.valueText.setText("");
        }
        if (data.get(position).getBottom() != null) {
            holder.warnValue.setText(data.get(position).getBottom() + "PPM");
        } else {
            holder.warnValue.setText("");
        }
        // If getNum returns 3, the row shows "3次".
        holder.otherValue.setText(data.get(position).getNum() + "次");
        if (page == 0) {
            if (data.get(position).getLevel() != null) {
                // The level is a String, so the cases compare string values. Level "2", for
                // example, gives the second-level text on a #ff6c00 background.
                switch (data.get(position).getLevel()) {
                    case "1":
                        holder.tip_button.setText("  一级报警  ");
                        holder.tip_button.setBackgroundColor(Color.parseColor("#ffd800"));
                        break;
                    case "2":
                        holder.tip_button.setText("  二级报警  ");
                        holder.tip_button.setBackgroundColor(Color.parseColor("#ff6c00"));
                        break;
                    case "3":
                        holder.tip_button.setText("  三级报警  ");
                        holder.tip_button.setBackgroundColor(Color.parseColor("#f35c64"));
                        break;
                }
            } else {
                // With no level, an alarm row falls back to a generic alarm label in the same
                // colour as level 3.
                holder.tip_button.setBackgroundColor(Color.parseColor("#f35c64"));
                holder.tip_button.setText("  报警  ");
            }
        } else if (page == 1) {
            // Mode 1 sets one fixed label and colour on every row, whatever the entry's level.
            holder.tip_button.setText("  检修  ");
            holder.tip_button.setBackgroundColor(Color.parseColor("#ffbb00"));
        } else {
            // Any mode other than 0 or 1 reaches this branch, for example 2 or -1.
            holder.tip_button.setText("  正常  ");
            holder.tip_button.setBackgroundColor(Color.parseColor("#29d8ac"));
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not a value taken from the entry.
        return position;
    }

    /**
     * The holder is kept as the row tag. Its constructor binds all nine views by id through
     * ButterKnife.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.nameText)
        TextView nameText;
        @BindView(R.id.timeText)
        TextView timeText;
        @BindView(R.id.valueText)
        TextView valueText;
        @BindView(R.id.warnValue)
        TextView warnValue;
        @BindView(R.id.warnTitle)
        TextView warnTitle;
        @BindView(R.id.addressText)
        TextView addressText;
        @BindView(R.id.tip_button)
        QMUIRoundButton tip_button;
        @BindView(R.id.otherValue)
        TextView otherValue;
        @BindView(R.id.otherTitle)
        TextView otherTitle;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
}
