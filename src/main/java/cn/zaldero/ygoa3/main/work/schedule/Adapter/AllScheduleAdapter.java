/*
 * Fills each row of item_all_schedule from one schedule entry and supports load-more paging
 * through LoadMoreModule. Every bind reads the stored text-size level, scales the four text views
 * by it, shows or hides the edit button and the status image from the entry's flags, and
 * highlights the current user's name in green inside the joined attendee list.
 */
package cn.zaldero.ygoa3.main.work.schedule.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.zaldero.ygoa3.Entry.ScheduleList;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.StringUtil;
import cn.zaldero.ygoa3.Util.TextSizeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.List;

public class AllScheduleAdapter extends BaseQuickAdapter<ScheduleList.ScheduleBean, BaseViewHolder> implements LoadMoreModule {
    private Context mcontext;
    /**
     * Name looked up in each row's attendee text; only its first occurrence is highlighted.
     */
    private String myName;

    public AllScheduleAdapter(List<ScheduleList.ScheduleBean> list, Context mcontext, String mName) {
        super(R.layout.item_all_schedule, list);
        this.mcontext = mcontext;
        myName = mName;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, ScheduleList.ScheduleBean scheduleBean) {
        TextView titleText = baseViewHolder.getView(R.id.title_text);
        TextView timeText = baseViewHolder.getView(R.id.time_text);
        TextView location_Text = baseViewHolder.getView(R.id.location_Text);
        TextView people_text = baseViewHolder.getView(R.id.people_text);
        ImageView state_image = baseViewHolder.getView(R.id.state_image);

        //字体大小适配
        SharedPreferences app_setting = mcontext.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
        // The level is read on every bind, so rows redrawn after the level changes pick up the new
        // size. With level 2 and a title size of T, the title is T+4 and the other three texts are
        // T+2.
        int sizeLevel = app_setting.getInt("sizeLevel", 0);
        titleText.setTextSize(TextSizeUtil.INSTANCE.getTitle_Size() + sizeLevel * 2);
        timeText.setTextSize(TextSizeUtil.INSTANCE.getTitle_Size() - 2 + sizeLevel * 2);
        location_Text.setTextSize(TextSizeUtil.INSTANCE.getTitle_Size() - 2 + sizeLevel * 2);
        people_text.setTextSize(TextSizeUtil.INSTANCE.getTitle_Size() - 2 + sizeLevel * 2);


        QMUIRoundButton edit_button = baseViewHolder.getView(R.id.edit_button);
        // Hidden first because row views are recycled; without the reset, a reused row could keep
        // the button shown for an earlier entry.
        edit_button.setVisibility(View.GONE);
        if (scheduleBean.getIsEdit() == 1) {
            edit_button.setVisibility(View.VISIBLE);
        }
        //未读和已读状态
        state_image.setVisibility(View.GONE);
        // The status image shows only when the status is exactly "0"; a null or any other value
        // leaves it hidden.
        if (scheduleBean.getScheduleStatus() != null) {
            if (scheduleBean.getScheduleStatus().equals("0")) {
                state_image.setVisibility(View.VISIBLE);
            } else {
                state_image.setVisibility(View.GONE);
            }
        } else {
            state_image.setVisibility(View.GONE);
        }
        titleText.setText(scheduleBean.getTitle());
        timeText.setText(scheduleBean.getTime());
        // Attendee names are joined with a full-width comma before the highlight is applied.
        String peopleString = StringUtil.listToString(scheduleBean.getPeopleList(), "，");
        //处理字体颜色
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(peopleString);

        if (peopleString.contains(myName)) {
            // Only the first match is colored. For example, "张三，李四" with myName "李四" gives star 3,
            // so the span covers 3 to 5.
            int star = peopleString.indexOf(myName);
            builder.setSpan(new ForegroundColorSpan(mcontext.getResources().getColor(R.color.schedule_green)), star, star + myName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        people_text.setText(builder);
        location_Text.setText(scheduleBean.getPlace());
    }
}
