/*
 * Binds each schedule entry to one list row. It reads the entry's flags, text fields and first
 * travel record, then decides whether to show the private tip, the edit button, the remark block,
 * the status icon and the travel block. Every text size comes from one shared base size plus a
 * user setting. BaseQuickAdapter inflates the layout given to the constructor and calls convert
 * for each row it binds. Because rows are recycled, convert sets each optional view's visibility
 * on every bind, so no state from an earlier entry carries over.
 */
package cn.zaldero.ygoa3.main.work.schedule.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.zaldero.ygoa3.Entry.ScheduleList;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.TextSizeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyScheduleAdapter extends BaseQuickAdapter<ScheduleList.ScheduleBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Kept only so convert can read the app's shared preferences on every bind.
     */
    private Context mcontext;

    public MyScheduleAdapter(List<ScheduleList.ScheduleBean> ls,Context mcontext) {
        // The library inflates this item layout for each row and keeps the list passed in as its
        // data.
        super(R.layout.item_my_schedule,ls);
        this.mcontext = mcontext;

    }
    @Override
    protected void convert(@NonNull BaseViewHolder holder, ScheduleList.ScheduleBean bean) {
        TextView title_text = holder.getView(R.id.title_text);
        TextView time_text = holder.getView(R.id.time_text);
        TextView speak_text = holder.getView(R.id.speak_text);
        TextView address_text=holder.getView(R.id.address_text);
        TextView content_text = holder.getView(R.id.content_text);
        TextView arrive_text = holder.getView(R.id.arrive_text);
        TextView beginTime_text = holder.getView(R.id.beginTime_text);
        TextView beginAir_text = holder.getView(R.id.beginAir_text);
        TextView endTime_text = holder.getView(R.id.endTime_text);
        TextView endAir_text = holder.getView(R.id.endAir_text);
        ImageView state_image = holder.getView(R.id.state_image);
        LinearLayout airLayout = holder.getView(R.id.airLayout);
        LinearLayout contentLayout = holder.getView(R.id.contentLayout);
        QMUIRoundButton tip_button = holder.getView(R.id.tip_button);
        QMUIRoundButton edit_button = holder.getView(R.id.edit_button);
        tip_button.setVisibility(View.GONE);
        // The null check comes first, so a missing flag leaves the tip hidden instead of throwing;
        // only the exact string "1" shows it.
        if (bean.getIsPrivate()!=null){
            if (bean.getIsPrivate().equals("1")) {
                tip_button.setVisibility(View.VISIBLE);
            }
        }
        edit_button.setVisibility(View.GONE);

        if (bean.getIsEdit() == 1) {

            edit_button.setVisibility(View.VISIBLE);
        }

        // Read on every bind, so a changed size setting takes effect the next time a row is bound.
        // An unset value gives level 0, which adds nothing to the base sizes.
        SharedPreferences sp = mcontext.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
        int sizeLevel = sp.getInt("sizeLevel", 0);

        // Each level adds 2 to every size, on top of fixed offsets from the base. For a base of 16
        // at level 1: title 18, time and speaker 17, address and remark 16, travel labels 14,
        // travel clock times 24.
        title_text.setTextSize(TextSizeUtil.INSTANCE.getTitle_Size()+sizeLevel*2);
        time_text.setTextSize(TextSizeUtil.INSTANCE.getTitle_Size() - 1+sizeLevel*2);
        speak_text.setTextSize(TextSizeUtil.INSTANCE.getTitle_Size() - 1+sizeLevel*2);
        address_text.setTextSize(TextSizeUtil.INSTANCE.getTitle_Size() - 2+sizeLevel*2);
        content_text.setTextSize(TextSizeUtil.INSTANCE.getTitle_Size() - 2+sizeLevel*2);
        arrive_text.setTextSize(TextSizeUtil.INSTANCE.getTitle_Size() - 4+sizeLevel*2);
        beginTime_text.setTextSize(TextSizeUtil.INSTANCE.getTitle_Size() + 6+sizeLevel*2);
        beginAir_text.setTextSize(TextSizeUtil.INSTANCE.getTitle_Size() - 4+sizeLevel*2);
        endTime_text.setTextSize(TextSizeUtil.INSTANCE.getTitle_Size() + 6+sizeLevel*2);
        endAir_text.setTextSize(TextSizeUtil.INSTANCE.getTitle_Size() - 4+sizeLevel*2);
        title_text.setText(bean.getTitle());
        time_text.setText(bean.getTime());
        speak_text.setText(bean.getScheduleType());
        address_text.setText(bean.getPlace());
        // A null or zero-length remark hides the whole remark block, not just its text.
        if (bean.getRemark() != null && bean.getRemark().length() > 0) {
            contentLayout.setVisibility(View.VISIBLE);
            content_text.setText(bean.getRemark());
        } else {
            contentLayout.setVisibility(View.GONE);
        }
        state_image.setVisibility(View.GONE);
        // The status icon appears only when the status is exactly "0"; a null status or any other
        // value hides it.
        if(bean.getScheduleStatus()!=null){
            if (bean.getScheduleStatus().equals("0")) {
                state_image.setVisibility(View.VISIBLE);
            } else {
                state_image.setVisibility(View.GONE);
            }
        }else{
            state_image.setVisibility(View.GONE);
        }


        // Only the first join record feeds the travel block; any further records are ignored here.
        if (bean.getOaLeaderScheduleJoinVoList() != null) {
            if (bean.getOaLeaderScheduleJoinVoList().size() > 0) {
                airLayout.setVisibility(View.VISIBLE);
                // Null places become empty strings so the equals checks below cannot throw. A time
                // of 0 counts as "not entered".
                String endPlace = bean.getOaLeaderScheduleJoinVoList().get(0).getTravelEndPlace() == null ? "" : bean.getOaLeaderScheduleJoinVoList().get(0).getTravelEndPlace();
                String beginPlace = bean.getOaLeaderScheduleJoinVoList().get(0).getTravelStartPlace() == null ? "" : bean.getOaLeaderScheduleJoinVoList().get(0).getTravelStartPlace();
                // hide the travel block when no travel data was entered at all
                if (endPlace.equals("") && beginPlace.equals("") && bean.getOaLeaderScheduleJoinVoList().get(0).getTravelEndTime() == 0 && bean.getOaLeaderScheduleJoinVoList().get(0).getTravelStartTime() == 0) {
                    // The travel fields below are still filled in while the block is hidden.
                    airLayout.setVisibility(View.GONE);
                }
                // Null travel type or info is treated as empty text, so the trim check below only
                // sees details that were entered.
                String go = (bean.getOaLeaderScheduleJoinVoList().get(0).getTravelType() == null ? "" : bean.getOaLeaderScheduleJoinVoList().get(0).getTravelType()) + "  " + (bean.getOaLeaderScheduleJoinVoList().get(0).getTravelInfo() == null ? "" : bean.getOaLeaderScheduleJoinVoList().get(0).getTravelInfo());
                // Month-day label, formatted in the device's default time zone from epoch
                // milliseconds.
                SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
                String date = "";
                // The date is appended only for a positive start time, so a 0 time adds nothing.
                if (bean.getOaLeaderScheduleJoinVoList().get(0).getTravelStartTime() > 0) {
                    date = formatter.format(new Date(bean.getOaLeaderScheduleJoinVoList().get(0).getTravelStartTime()));
                    go += "  " + date;
                }
                // With a null type and info and no date, go is just spaces, trims to empty, and
                // gets no "出发" suffix. With type "X" alone plus a start time, it becomes "X", four
                // spaces, the date, then "  出发".
                if (go.trim().length() > 0) {
                    go = go + "  出发";
                }
                arrive_text.setText(go);

                // Clock times show only for positive timestamps; otherwise the field is cleared so
                // a recycled row shows nothing.
                SimpleDateFormat formatter1 = new SimpleDateFormat("HH:mm");
                beginTime_text.setText(bean.getOaLeaderScheduleJoinVoList().get(0).getTravelStartTime() > 0 ? formatter1.format(new Date(bean.getOaLeaderScheduleJoinVoList().get(0).getTravelStartTime())) : "");
                beginAir_text.setText(bean.getOaLeaderScheduleJoinVoList().get(0).getTravelStartPlace());
                endTime_text.setText(bean.getOaLeaderScheduleJoinVoList().get(0).getTravelEndTime() > 0 ? formatter1.format(new Date(bean.getOaLeaderScheduleJoinVoList().get(0).getTravelEndTime())) : "");
                endAir_text.setText(bean.getOaLeaderScheduleJoinVoList().get(0).getTravelEndPlace());

            }else {
                // An empty join list hides the travel block just as a null list does.
                airLayout.setVisibility(View.GONE);
            }
        } else {
            airLayout.setVisibility(View.GONE);

        }
    }
}
