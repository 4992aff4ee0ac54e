/*
 * Lists equipment categories in item_body_select rows and marks the row at index num as activated,
 * so the layout can draw it highlighted. The caller picks the initial index in the constructor and
 * can move it later with setNum. setNum does not refresh the list itself, so the caller must
 * trigger a redraw for the highlight to move.
 */
package cn.zaldero.ygoa3.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zaldero.ygoa3.Entry.FitCategory;
import cn.zaldero.ygoa3.R;

import java.util.List;

/**
 * 器材类别列表，选中的类别高亮
 */
public class BodyCategoryAdapter extends BaseAdapter {

    private List<FitCategory.CategoryBean> data;
    private LayoutInflater inflater;
    private Context context;
    /**
     * A value outside 0 to size minus 1, such as -1, leaves every row unhighlighted, because no
     * position equals it.
     */
    private int num;//选中的行

    public BodyCategoryAdapter(List<FitCategory.CategoryBean> data, int num, Context context) {
        this.data = data;
        this.num = num;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the index; rows already on screen keep their old state until getView runs again.
     */
    public void setNum(int num) {
        this.num = num;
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_body_select, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The title and the activated flag are set on every bind, not only for the chosen row.
        // This clears any highlight a recycled view carried over from its previous position.
        viewHolder.nameText.setText(data.get(position).getTitle());
        // 选中的行高亮
        viewHolder.nameText.setActivated(position == num);
        return convertView;
    }

    static class ViewHolder {
        TextView nameText;

        ViewHolder(View view) {
            nameText = view.findViewById(R.id.nameText);
        }
    }
}
