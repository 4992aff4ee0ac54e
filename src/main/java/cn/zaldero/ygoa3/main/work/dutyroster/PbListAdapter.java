/*
 * Shows one row per user in the duty roster list: the user's name and code, the day type and shift
 * of the first scheduling result, and all working periods joined into one line. The owning screen
 * passes the data list and a context, and can register a click listener. onBindViewHolder fills
 * each holder from the list and forwards taps on the row background to that listener with the
 * row's position. The list is kept by reference, so its size at each call decides the item count.
 */
package cn.zaldero.ygoa3.main.work.dutyroster;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldero.ygoa3.Entry.UserPbList;
import cn.zaldero.ygoa3.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

public class PbListAdapter extends RecyclerView.Adapter<PbListAdapter.ViewHolder>{

    private LayoutInflater inflater;
    private OnMyClickListener listener;
    private ArrayList<UserPbList.ResultDTO> data;

    public void setOnMyClickListener(OnMyClickListener listener){
        this.listener=listener;
    }
    /**
     * 列表项点击回调
     */
    public interface OnMyClickListener{
        void onMyItemClick(int position);
    }

    public PbListAdapter(ArrayList<UserPbList.ResultDTO> data, Context context){
        this.data=data;
        inflater=LayoutInflater.from(context);
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_userpb_layout,viewGroup,false));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.userText.setText(data.get(i).getUserName()+"("+data.get(i).getUserCode()+")");
        // Both views are hidden before the check, so a row without scheduling results never shows
        // values left from an earlier binding of the holder.
        viewHolder.sp_button.setVisibility(View.GONE);
        viewHolder.typeText.setVisibility(View.GONE);
        if(data.get(i).getPbResult()!=null&&data.get(i).getPbResult().size()>0){
            viewHolder.sp_button.setVisibility(View.VISIBLE);
            viewHolder.typeText.setVisibility(View.VISIBLE);
            // Only the first result is shown. Its day type picks one of three fixed colors, and
            // any other label leaves the button's existing background unchanged.
            switch (data.get(i).getPbResult().get(0).getDayType()){
                case "工作日":
                    viewHolder.sp_button.setBackgroundColor(Color.parseColor("#66aff9"));
                    break;
                case "休息日":
                    viewHolder.sp_button.setBackgroundColor(Color.parseColor("#ffbb00"));
                    break;
                case "法定节假日":
                    viewHolder.sp_button.setBackgroundColor(Color.parseColor("#f35c64"));
                    break;
            }
            viewHolder.sp_button.setText("  "+data.get(i).getPbResult().get(0).getDayType()+"  ");
            viewHolder.typeText.setText(data.get(i).getPbResult().get(0).getShiftName());
        }
        List<UserPbList.ResultDTO.PbworkTimeDTO> pb=data.get(i).getPbworkTime();
        String times="";
        if(pb!=null){
            for(UserPbList.ResultDTO.PbworkTimeDTO onePb:data.get(i).getPbworkTime()){
                // Each period adds "pre  ~  next , ", so two periods give "08:00  ~  12:00 , 13:00
                // ~  17:00 , " with a trailing separator. A null period list leaves the text
                // empty.
                times+=onePb.getPreTime() + "  ~  " +
                        onePb.getNextTime()+" , ";
            }
        }
        viewHolder.pbText.setText(times);


        viewHolder.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position passed is the one captured when this row was bound.
                listener.onMyItemClick(i);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives every row its own type, so a holder is only
        // reused for the same position.
        return position;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.userText)
        @Nullable
        TextView userText;
        @BindView(R.id.pbText)
        @Nullable
        TextView pbText;
        @BindView(R.id.typeText)
        @Nullable
        TextView typeText;
        @BindView(R.id.sp_button)
        @Nullable
        QMUIRoundButton sp_button;
        @BindView(R.id.backLayout)
        @Nullable
        LinearLayout backLayout;

        public ViewHolder(final View inflate) {
            super(inflate);
            ButterKnife.bind(this,inflate);
        }
    }
}
