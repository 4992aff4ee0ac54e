/*
 * RecyclerView adapter that shows one row per proposal entry with its sub name and highlights one
 * row. The highlighted row has a visible line image and blue text, while the other rows get an
 * invisible line and black text. Clicking a row stores its position as the highlighted index and
 * passes that position to the registered listener. The click does not notify the adapter, so the
 * new highlight appears only after the rows are bound again, for example when the caller notifies
 * a change.
 */
package cn.zaldero.ygoa3.main.work.supervise.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldero.ygoa3.Entry.SupervisionProposalList;
import cn.zaldero.ygoa3.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LeadDrawerAdapter extends RecyclerView.Adapter<LeadDrawerAdapter.ViewHolder> {

    private List<SupervisionProposalList.ResultBean> data;
    private LayoutInflater inflater;
    /**
     * Must be set before the first row click, because the click handler calls it without a null
     * check.
     */
    private OnCheckClickListener listener;
    public void setOnCheckItemListener(OnCheckClickListener listener) {
        this.listener = listener;
    }
    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted until another
     * one is clicked.
     */
    private int num;
    public LeadDrawerAdapter(List<SupervisionProposalList.ResultBean> data, Context context) {
        this.data=data;
        inflater=LayoutInflater.from(context);
        num=0;
    }

    @NonNull
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_company_drawer,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, int position) {
        holder.detailText.setText(data.get(position).getSubName());
        // Both branches set the line visibility and text colour, because a recycled holder would
        // otherwise keep the previous row's look.
        if (num==position){
            holder.lineImage.setVisibility(View.VISIBLE);
            holder.detailText.setTextColor(Color.parseColor("#439aff"));
        }else{
            holder.lineImage.setVisibility(View.INVISIBLE);
            holder.detailText.setTextColor(Color.parseColor("#000000"));
        }
        //单击的事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound, so the stored index and
                // the reported index are the row's bind-time position.
                num=position;
                listener.onMyItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Both views are nullable for the binder, but onBindViewHolder uses them directly, so
     * item_company_drawer must contain lineImage and detailText.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        @Nullable
        @BindView(R.id.lineImage)
        ImageView lineImage;
        @Nullable
        @BindView(R.id.detailText)
        TextView detailText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    public interface OnCheckClickListener{
        void onMyItemClick(int position);
    }
}
