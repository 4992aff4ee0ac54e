/*
 * Lists company names in a RecyclerView and marks one row as selected with a visible line image
 * and blue text. The selected index starts at the first row. A tap stores the tapped position as
 * the new selection and passes that position to the registered OnCheckClickListener.
 */
package cn.zaldero.ygoa3.main.work.schedule.Adapter;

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

import cn.zaldero.ygoa3.Entry.LeaderCompany;
import cn.zaldero.ygoa3.R;

import java.util.List;

public class CompanyDraweAdapter extends RecyclerView.Adapter<CompanyDraweAdapter.ViewHolder> {
    private OnCheckClickListener listener;
    private List<LeaderCompany.Result> data;
    private LayoutInflater inflater;
    /**
     * Index of the highlighted row. It starts at 0, so the first company is marked before any tap.
     */
    private int num;

    public void setOnCheckItemListener(OnCheckClickListener listener) {
        this.listener = listener;
    }

    public CompanyDraweAdapter(List<LeaderCompany.Result> data, Context context) {
        this.data = data;
        inflater = LayoutInflater.from(context);
        num = 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_company_drawer, parent, false));
    }


    @Override
    public int getItemCount() {
        return data.size();
    }



    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.detailText.setText(data.get(position).getCompanyName());
        // Both branches set the line visibility and the text color, so a recycled holder never
        // keeps the look of another row.
        if (num == position) {
            holder.lineImage.setVisibility(View.VISIBLE);
            holder.detailText.setTextColor(Color.parseColor("#439aff"));
        } else {
            holder.lineImage.setVisibility(View.INVISIBLE);
            holder.detailText.setTextColor(Color.parseColor("#000000"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the stored index changes here; a row shows the new highlight once it is
                // bound again.
                num = position;
                // setOnCheckItemListener must be called before any row can be tapped, since the
                // listener is used without a check.
                listener.onMyItemClick(position);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView keeps holders from different
        // positions in separate pools.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.lineImage)
        ImageView lineImage;
        @Nullable
        @BindView(R.id.detailText)
        TextView detailText;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Receives the adapter position of the tapped company row.
     */
    public interface OnCheckClickListener {
        void onMyItemClick(int position);
    }
}
