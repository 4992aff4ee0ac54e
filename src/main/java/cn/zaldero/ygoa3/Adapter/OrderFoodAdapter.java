/*
 * Lists free-meal orders, one row per order, showing department, place, date, meal type, food name
 * and a review-state icon. getView reuses convertView with its stored ViewHolder, so each call
 * must rewrite every view whose content depends on the order. Rows with check code 0 show a cancel
 * button, and a tap on it is passed back with the row position through OnOrderCancelClickListener.
 * The host sets that listener with setOnOrderCancelListener and carries out the cancellation
 * itself.
 */
package cn.zaldero.ygoa3.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldero.ygoa3.Entry.FreefoodOrder;
import cn.zaldero.ygoa3.R;

import java.util.List;

public class OrderFoodAdapter extends BaseAdapter {

    private List<FreefoodOrder.DataBean.OrderBean> data;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Receives cancel taps. It is read only when a cancel button is clicked, so it should be set
     * before any code-0 row can be tapped.
     */
    private OnOrderCancelClickListener listener;

    public interface OnOrderCancelClickListener {
        /**
         * Called with the adapter position of the tapped row, which indexes data directly.
         */
        void onMyItemClick(int position);
    }

    /**
     * Replaces any earlier listener. Existing click handlers read this field at click time, so a
     * new listener takes effect without rebuilding the rows.
     */
    public void setOnOrderCancelListener(OnOrderCancelClickListener listener) {
        this.listener = listener;
    }

    public OrderFoodAdapter(List<FreefoodOrder.DataBean.OrderBean> data, Context context) {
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
        // The id is just the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a fresh row. It is inflated against parent to get its layout
        // params but with attach false, since the AdapterView adds the view itself, and the holder
        // is stored in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_food_order, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in the tag, so no view lookups are
            // repeated.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.depText.setText(data.get(position).getDept());
        holder.stText.setText(data.get(position).getPlace_name());
        holder.timeText.setText(data.get(position).getPlan_date());

        // Type codes 1, 2 and 3 map to the breakfast, lunch and dinner labels. A null or other
        // code leaves cbText unchanged.
        if (data.get(position).getType() != null) {
            switch (data.get(position).getType()) {
                case "1":
                    holder.cbText.setText("早餐");
                    break;
                case "2":
                    holder.cbText.setText("午餐");
                    break;
                case "3":
                    holder.cbText.setText("晚餐");
                    break;
            }
        }

        // Only check codes 0, 1, 5 and 10 change the state icon; the cancel area stays hidden
        // unless the code is 0.
        holder.btnLayout.setVisibility(View.GONE);
        // The cancel area was hidden just above, so a recycled row from a code-0 order loses its
        // cancel area unless this order is also code 0.
        if (data.get(position).getCheck() != null) {
            switch (data.get(position).getCheck()) {
                case "0":
                    //未审核
                    holder.stateImg.setBackgroundResource(R.mipmap.food_wait);
                    holder.btnLayout.setVisibility(View.VISIBLE);
                    // A new click listener is set on every bind, replacing the one from the row's
                    // previous order, so the captured position always matches the current row.
                    holder.cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //回调接口通知取消订单
                            listener.onMyItemClick(position);
                        }
                    });
                    break;
                case "1":
                    //审核中
                    holder.stateImg.setBackgroundResource(R.mipmap.food_shz);
                    holder.btnLayout.setVisibility(View.GONE);
                    break;
                case "5":
                    //已被驳回
                    holder.stateImg.setBackgroundResource(R.mipmap.food_bh);
                    holder.btnLayout.setVisibility(View.GONE);
                    break;
                case "10":
                    //领餐已审核
                    holder.stateImg.setBackgroundResource(R.mipmap.food_ysh);
                    holder.btnLayout.setVisibility(View.GONE);
                    break;
            }

        }

        // The food name is set for every row, including rows whose type or check code is null or
        // unknown.
        holder.cbiaoText.setText(data.get(position).getFood_name());

        return convertView;
    }


    /**
     * viewHolder声明区域
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.depText)
        TextView depText;

        @Nullable
        @BindView(R.id.stText)
        TextView stText;

        @Nullable
        @BindView(R.id.cbText)
        TextView cbText;

        @Nullable
        @BindView(R.id.cbiaoText)
        TextView cbiaoText;

        @Nullable
        @BindView(R.id.timeText)
        TextView timeText;

        @Nullable
        @BindView(R.id.stateImg)
        ImageView stateImg;

        @Nullable
        @BindView(R.id.btnLayout)
        LinearLayout btnLayout;
        @Nullable
        @BindView(R.id.cancel_btn)
        ImageView cancelBtn;

        ViewHolder(View view) {
            super(view);
            // The optional bindings mean that a view missing from item_food_order leaves its field
            // null instead of failing here.
            ButterKnife.bind(this, view);
        }
    }


}
