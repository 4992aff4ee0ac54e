/*
 * Lists measuring-instrument rows in an AdapterView. A row with a name shows its name and content
 * on a white background, and a row without a name becomes a short grey separator. getView inflates
 * a fresh row for each position and binds it through ViewHolder, whose ButterKnife bind fills the
 * three view fields.
 */
package cn.zaldero.ygoa3.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldero.ygoa3.Entry.MeasuringInstrument;
import cn.zaldero.ygoa3.R;

import java.util.List;

public class MeasuringAdapter extends BaseAdapter {

    /**
     * Rows in display order. Each position indexes straight into this list, and it must be
     * non-null because getCount reads its size.
     */
    private List<MeasuringInstrument.ResultBean.CateBean.RowBean> data;
    private Context context;
    private LayoutInflater inflater;

    public MeasuringAdapter(List<MeasuringInstrument.ResultBean.CateBean.RowBean> data, Context context) {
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
        // The position doubles as the id, so an id names a row only while the list order stays the
        // same.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so the shrunken height
        // or grey background of a separator never carries over into a named row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_measuring_list, null);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);

        // A null name marks a separator. An empty but non-null name still takes the text branch.
        if (data.get(position).getName() != null) {
            //如果有name
            holder.nameText.setText(data.get(position).getName());
            holder.contentText.setText(data.get(position).getContent());
            holder.backLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            //如果是空的，缩小父容器的高度作为分隔
            ViewGroup.LayoutParams params = holder.backLayout.getLayoutParams();
            // LayoutParams height is in pixels, so the separator is 30 px tall whatever the screen
            // density.
            params.height = 30;
            holder.backLayout.setLayoutParams(params);
            holder.backLayout.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }
        return view;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.nameText)
        TextView nameText;
        @BindView(R.id.contentText)
        TextView contentText;
        @BindView(R.id.backLayout)
        LinearLayout backLayout;

        ViewHolder(View view) {
            super(view);
            // Fills the three @BindView fields from view through this holder's binding class. A
            // missing id throws here.
            ButterKnife.bind(this, view);
        }
    }

}
