/*
 * Shows the day's sign-in screen as a RecyclerView list built from a list of SignDayListTypeData.
 * Each entry's type number chooses the row layout in onCreateViewHolder and the filling branch in
 * onBindViewHolder. Those numbers fall into five groups: today's sign button, section titles,
 * history records, a current-time line, and an empty row for anything else. Taps on the sign
 * button or on a history record go to OnMySignButtonClickListener together with the position,
 * type, and CHECK or DETAIL. Because the holder's fields are bound optionally, each branch touches
 * only the fields its layout contains.
 */
package cn.zaldero.ygoa3.SignIn;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldero.ygoa3.Entry.SignDayListTypeData;
import cn.zaldero.ygoa3.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class SignInAdapter extends RecyclerView.Adapter<SignInAdapter.ViewHolder> {
    /**
     * Kept by reference and read on every count, type and bind call, so changes made by the owner
     * show only after the matching notify call.
     */
    private ArrayList<SignDayListTypeData> data;

    private LayoutInflater inflater;

    /**
     * CHECK and DETAIL are passed as the action argument of onMyItemClick and tell a sign-button
     * tap apart from a tap on a history record.
     */
    public static final int CHECK = 101;
    public static final int DETAIL = 100;

    /**
     * Called without a null check from the click handlers, so it must be set before a sign row or
     * history row can be tapped.
     */
    private OnMySignButtonClickListener listener;
    public interface OnMySignButtonClickListener {
        void onMyItemClick(int postion, int signtype, int action);
    }


    private OnSyncButtonClickListener syncListener;
    public interface OnSyncButtonClickListener {
        void onMySyncItemClick(int postion);
    }
    public void setOnMySyncButtonClickListener(OnSyncButtonClickListener listener) {
        this.syncListener = listener;
    }

    public void setOnMySignButtonClickListener(OnMySignButtonClickListener listener){
        this.listener = listener;
    }

    public SignInAdapter(ArrayList<SignDayListTypeData> data, Context context) {
        this.data = data;
        inflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 30:
            case 31:
                view = inflater.inflate(R.layout.item_sign_day_add, parent, false);
                return new ViewHolder(view);
            case 34:
                view = inflater.inflate(R.layout.item_sign_time, parent, false);
                return new ViewHolder(view);
            case 28:
            case 29:
                view = inflater.inflate(R.layout.item_sign_title, parent, false);
                return new ViewHolder(view);
            case 32:
            case 33:
            case 35:
            case 36:
                view = inflater.inflate(R.layout.item_sign_day_list, parent, false);
                return new ViewHolder(view);
            default:
                view = inflater.inflate(R.layout.item_sign_empty_layout, parent, false);
                return new ViewHolder(view);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This same number drives both the layout choice and the bind branch, so a type must map
        // to a layout that has the fields its branch uses.
        return data.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        // The sign button's clock is pinned to UTC+8 whatever the device zone is; an instant of
        // 01:30 UTC shows as 09:30.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));

        switch (getItemViewType(position)) {
            // 今天打卡
            case 30:
                // The comparison is exact, so only "Y" selects the in-range look; any other value,
                // including "y", selects the field-work branch.
                if (data.get(position).getIsEntry().equals("Y")) {
                    holder.TipText.setText("打卡");
                    holder.addressText.setText("已进入打卡范围" + data.get(position).getAddress());
                    holder.checkImage.setBackgroundResource(R.mipmap.sign_in_check);
                    holder.signLayout.setBackgroundResource(R.mipmap.sign_in_normal);
                } else {
                    holder.TipText.setText("外勤");
                    holder.addressText.setText("不在打卡范围" + data.get(position).getAddress());
                    holder.checkImage.setBackgroundResource(R.mipmap.sign_out_check);
                    holder.signLayout.setBackgroundResource(R.mipmap.sign_in_go);
                }
                // The time is captured when the row is bound and does not tick afterwards; it
                // changes only when the row is bound again.
                holder.TimeText.setText(simpleDateFormat.format(date));
                // The handler captures the position from this bind, so the index it reports is the
                // one the row had when it was last bound.
                holder.signLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        listener.onMyItemClick(position, data.get(position).getType(), CHECK);
                    }
                });
                break;
            case 31:
                // Same logic as type 30; only the signLayout background drawables differ.
                if (data.get(position).getIsEntry().equals("Y")) {
                    holder.TipText.setText("打卡");
                    holder.addressText.setText("已进入打卡范围" + data.get(position).getAddress());
                    holder.checkImage.setBackgroundResource(R.mipmap.sign_in_check);
                    holder.signLayout.setBackgroundResource(R.mipmap.sign_out_normal);
                } else {
                    holder.TipText.setText("外勤");
                    holder.addressText.setText("不在打卡范围" + data.get(position).getAddress());
                    holder.checkImage.setBackgroundResource(R.mipmap.sign_out_check);
                    holder.signLayout.setBackgroundResource(R.mipmap.sign_out_go);
                }
                holder.TimeText.setText(simpleDateFormat.format(date));
                holder.signLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        listener.onMyItemClick(position, data.get(position).getType(), CHECK);
                    }
                });
                break;


            // 打卡标题
            case 28:
                // Title rows set only the label and the dot image, which are the two fields the
                // title layout provides.
                holder.signTitle.setText("下班");
                holder.circleImage.setBackgroundResource(R.mipmap.point_out);
                break;
            case 29:
                holder.signTitle.setText("上班");
                holder.circleImage.setBackgroundResource(R.mipmap.schedule_point);
                break;

            // 历史详情
            case 32:
            case 33:
            case 35:
            case 36:


                // History rows report DETAIL, so the listener can open the record instead of
                // signing.
                holder.detailLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        listener.onMyItemClick(position, data.get(position).getType(), DETAIL);
                    }
                });

                // The parse and the format both use the default zone, so the clock part is shown
                // without shifting; a time stored as 14:05:33 displays as 14:05.
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date date2 = simpleDateFormat2.parse(data.get(position).getData().getSignTime());
                    String time = new SimpleDateFormat("HH:mm").format(date2);
                    holder.listTimeText.setText(time);
                } catch (ParseException e) {
                    // If parsing fails, listTimeText keeps whatever text it already held and the
                    // rest of the row is still filled.
                    e.printStackTrace();
                }

                holder.listAddressText.setText(data.get(position).getData().getAddress());
                if ((data.get(position).getData().getIsEnter()).equals("Y")) {
                    holder.tip_button.setText("  正常  ");
                    holder.tip_button.setBackgroundColor(Color.parseColor("#40a8ff"));
                } else {
                    holder.tip_button.setText("  外勤  ");
                    holder.tip_button.setBackgroundColor(Color.parseColor("#29d8ac"));
                }

                // The device badge is hidden for "Y" and shown with its text and colour otherwise,
                // and it is reset on every bind so that recycled rows do not carry over the
                // previous state.
                if ((data.get(position).getData().getIsComDevice()).equals("Y")) {
                    holder.device_button.setVisibility(View.GONE);
                } else {
                    holder.device_button.setVisibility(View.VISIBLE);
                    holder.device_button.setText("  非常用设备  ");
                    holder.device_button.setBackgroundColor(Color.parseColor("#ffbb00"));
                }

                // Only types 35 and 36 show the sync status; the other history types hide the
                // badge.
                if (getItemViewType(position) == 35
                        || getItemViewType(position) == 36) {
                    holder.sync_button.setVisibility(View.VISIBLE);
                    // A string switch maps the four known status values to a colour and a label.
                    switch (data.get(position).getData().getIsSyncShr()) {
                        case "sync":
                            // 已同步
                            holder.sync_button.setBackgroundColor(Color.parseColor("#40a8ff"));
                            holder.sync_button.setText("  已同步  ");
                            break;
                        case "unSync":
                            // 未同步
                            holder.sync_button.setBackgroundColor(Color.parseColor("#29d8ac"));
                            holder.sync_button.setText("  未同步  ");
                            break;
                        case "notExist":
                            // 同步失败
                            holder.sync_button.setBackgroundColor(Color.parseColor("#f35c64"));
                            holder.sync_button.setText("  同步失败  ");
                            break;
                        case "duplicate":
                            // 重复同步
                            holder.sync_button.setBackgroundColor(Color.parseColor("#f35c64"));
                            holder.sync_button.setText("  重复同步  ");
                            break;
                        default:
                            // An unknown status clears only the text, so the badge keeps the
                            // background colour it had before.
                            holder.sync_button.setText("");
                            break;
                    }
                } else {
                    holder.sync_button.setVisibility(View.GONE);
                }
                break;


            // 当时时间
            case 34:
                // The time row shows the entry's getAddress value as its text.
                holder.nowTimeText.setText(data.get(position).getAddress());
                break;
            default:
                break;
        }
    }

    /**
     * Every field is marked Nullable because each row layout holds only some of these ids.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.signTitle)
        TextView signTitle;

        @Nullable
        @BindView(R.id.signLayout)
        FrameLayout signLayout;

        @Nullable
        @BindView(R.id.TipText)
        TextView TipText;

        @Nullable
        @BindView(R.id.TimeText)
        TextView TimeText;

        @Nullable
        @BindView(R.id.addressText)
        TextView addressText;

        @Nullable
        @BindView(R.id.circleImage)
        ImageView circleImage;

        @Nullable
        @BindView(R.id.checkImage)
        ImageView checkImage;

        @Nullable
        @BindView(R.id.list_time_text)
        TextView listTimeText;

        @Nullable
        @BindView(R.id.nowTimeText)
        TextView nowTimeText;


        @Nullable
        @BindView(R.id.SignDetailText)
        TextView SignDetailText;

        @Nullable
        @BindView(R.id.list_address_text)
        TextView listAddressText;

        @Nullable
        @BindView(R.id.tip_button)
        QMUIRoundButton tip_button;

        @Nullable
        @BindView(R.id.device_button)
        QMUIRoundButton device_button;

        @Nullable
        @BindView(R.id.sync_button)
        QMUIRoundButton sync_button;

        @Nullable
        @BindView(R.id.layout_detail)
        LinearLayout detailLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // Finds the matching ViewHolder binding and fills the fields from this row view.
            ButterKnife.bind(this, itemView);
        }
    }
}
