/*
 * Supplies the rows of a list of recruitment entries. getView inflates a new item_recruit_list row
 * on each call, binds a ViewHolder to it and fills it from the entry at that position. Education
 * and sex codes become Chinese labels joined with experience and head count into one summary line.
 * Comma-separated labels become tags with fixed colours, and the expired flag picks which time
 * indicator is visible. The cover photo arrives later through Glide. The ViewHolder extends
 * RecyclerView.ViewHolder but only serves as a holder of the bound views.
 */
package cn.zaldero.ygoa3.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldero.ygoa3.Entry.RecruitInfo;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.TimeUtil;
import cn.zaldero.ygoa3.View.CircleImageView;

import co.lujun.androidtagview.TagContainerLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecruitAdapter extends BaseAdapter {
    /**
     * Kept as the caller's list reference; getCount, getItem and getView all read it directly.
     */
    private List<RecruitInfo.RecruitBean> data;
    private Context context;
    /**
     * Only its context is used, as the Glide owner; getView inflates through
     * LayoutInflater.from(context) instead.
     */
    private LayoutInflater inflater;

    public RecruitAdapter(List<RecruitInfo.RecruitBean> data, Context context) {
        this.data = data;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so it is not stable if the list changes.
        return i;
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        // The passed-in view is replaced by a fresh row for every position, so no row is reused
        // and the tag set below is not read back in this class.
        view = LayoutInflater.from(context).inflate(R.layout.item_recruit_list, null);
        final ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        holder.titleText.setText(data.get(i).getPositions());
        holder.salaryText.setText(data.get(i).getSalary());
        holder.deptText.setText(data.get(i).getDeptName());
        // 学历编码转换为文字，未知编码显示为空
        String educationText = "";
        String educationStr = data.get(i).getEducation();
        // Switching on a null string throws NullPointerException, and any code outside "0".."11"
        // leaves educationText empty; "2" and "9" both give 本科, and for example "8" gives 大专及以上.
        switch (educationStr) {
            case "0":
                educationText = "高中及以下";
                break;
            case "1":
                educationText = "大专";
                break;
            case "2":
                educationText = "本科";
                break;
            case "3":
                educationText = "研究生及以上";
                break;
            case "4":
                educationText = "不限";
                break;
            case "5":
                educationText = "初中及以上";
                break;
            case "6":
                educationText = "高中及以上";
                break;
            case "7":
                educationText = "中专及以上";
                break;
            case "8":
                educationText = "大专及以上";
                break;
            case "9":
                educationText = "本科";
                break;
            case "10":
                educationText = "硕士";
                break;
            case "11":
                educationText = "博士";
                break;
        }
        // 性别: 0 女, 1 男, 其他为不限
        String sexText = "";
        // A null sex value throws here; any value besides "0" and "1", for example "2", ends in
        // 性别不限.
        if (data.get(i).getSex().equals("0")) {
            sexText = "女";
        } else if (data.get(i).getSex().equals("1")) {
            sexText = "男";
        } else {
            sexText = "性别不限";
        }
        // For experience "3年", education "2", number "5" and sex "1" this builds "3年  |  本科  |
        // 招聘5名  |  男".
        String text = data.get(i).getExperment()+"  |  "+ educationText +"  |  招聘"+ data.get(i).getNumber()+"名  |  "+sexText;
        holder.experText.setText(text);
        holder.nameText.setText(data.get(i).getCreatorName());
        holder.clickNumText.setText(data.get(i).getClickNum());
        // split drops trailing empty parts but an empty labels string still yields one empty tag,
        // while "a,b" yields two tags; a null labels value throws.
        List<String> tags = Arrays.asList(data.get(i).getLabels().split(","));
        List<int[]> tagColors = new ArrayList<>();
        // One colour triple is added per tag, keeping both lists the same length as setTags pairs
        // them by index; every tag gets the same three colours.
        for (String tag : tags) {
            tagColors.add(new int[]{Color.parseColor("#f3f9ff"), Color.parseColor("#f3f9ff"), Color.parseColor("#167dfa")});
        }
        holder.mTagContainerLayout.setTags(tags, tagColors);
        holder.wallet_button.setText("  " + data.get(i).getRanges() + "  ");
        // "0" shows imageView22 and hides the time text and its icon; any other value shows them
        // instead. INVISIBLE keeps the hidden views' space, so the row layout does not shift.
        if (data.get(i).getIsExpired().equals("0")) {
            holder.imageView22.setVisibility(View.VISIBLE);
            holder.timetext.setVisibility(View.INVISIBLE);
            holder.timeImage.setVisibility(View.INVISIBLE);
        } else {
            holder.imageView22.setVisibility(View.INVISIBLE);
            holder.timetext.setVisibility(View.VISIBLE);
            holder.timeImage.setVisibility(View.VISIBLE);
        }
        // The over date is set even when its view is hidden.
        holder.timetext.setText(data.get(i).getOverDate());
        // createTime must parse as a long; a null or non-numeric value throws
        // NumberFormatException.
        holder.creatTimeText.setText(TimeUtil.INSTANCE.timeFormatWithDoday(Long.parseLong(data.get(i).getCreateTime())));
        // The photo is loaded as a Bitmap and cached on disk as the decoded resource. The
        // anonymous target sets it on headImg when ready rather than Glide targeting the view
        // directly.
        Glide.with(inflater.getContext())
                .asBitmap()
                .load(data.get(i).getPhoto())
                .placeholder(R.mipmap.recruit_cover)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // holder is captured from this call; since each call builds its own row,
                        // the bitmap lands in the row it was requested for.
                        holder.headImg.setImageBitmap(resource);
                    }
                });

        return view;
    }

    /**
     * Fields stay package-private so the separate binding class can assign them during
     * ButterKnife.bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.titleText)
        TextView titleText;
        @BindView(R.id.salaryText)
        TextView salaryText;
        @BindView(R.id.deptText)
        TextView deptText;
        @BindView(R.id.experText)
        TextView experText;
        @BindView(R.id.nameText)
        TextView nameText;
        @BindView(R.id.timetext)
        TextView timetext;
        @BindView(R.id.creatTimeText)
        TextView creatTimeText;
        @BindView(R.id.wallet_button)
        QMUIRoundButton wallet_button;
        @BindView(R.id.tagcontainerLayout2)
        TagContainerLayout mTagContainerLayout;
        @BindView(R.id.imageView22)
        ImageView imageView22;
        @BindView(R.id.imageView24)
        ImageView timeImage;
        @BindView(R.id.headImg)
        CircleImageView headImg;
        @BindView(R.id.clickNum_Text)
        TextView clickNumText;

        ViewHolder(View view) {
            super(view);
            // bind fills every annotated field from the row and fails if any id is missing.
            ButterKnife.bind(this,view);
        }
    }


}
