/*
 * Fills the rows of a list of sign records, one row per entry of data, and reuses each row view
 * through a ViewHolder kept in the view's tag. Every row shows the first attachment of signList, a
 * time picked by the entry's sign status, a Glide thumbnail of the signed file or a default icon,
 * a coloured status badge and the entry's content. When page is 2, the time area shows the
 * signer's name instead and an end time appears. In that case the remind button also passes its
 * clicks to the RemindClickListener given through the setter.
 */
package cn.zaldero.ygoa3.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldero.ygoa3.Entry.FileSignDetail;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.TimeUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.haozhang.lib.SlantedTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.text.NumberFormat;
import java.util.List;

public class HdMydetailFileAdapter  extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * One entry per row, and getCount and every getView read from it.
     */
    private List<FileSignDetail.ResultBean.OaSignReceive> data;
    /**
     * Only its first element is read, so the same file name and size appear on every row.
     */
    private List<FileSignDetail.ResultBean.OaAttachmentList> signList;
    private HdMydetailFileAdapter.RemindClickListener remindClickListener;

    public HdMydetailFileAdapter.RemindClickListener getRemindClickListener() {
        return remindClickListener;
    }

    public void setRemindClickListener(HdMydetailFileAdapter.RemindClickListener remindClickListener) {
        this.remindClickListener = remindClickListener;
    }

    /**
     * A value of 2 turns on the signer-name and end-time view in getView, and any other value
     * keeps the plain time view.
     */
    private int page;

    public HdMydetailFileAdapter(List<FileSignDetail.ResultBean.OaSignReceive> data, Context context,List<FileSignDetail.ResultBean.OaAttachmentList> signList,int page) {
        this.data = data;
        this.signList = signList;
        this.page = page;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count comes from data alone, so an empty data list shows no rows even when
        // signList has files.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HdMydetailFileAdapter.ViewHolder holder;
        if (convertView==null){
            convertView= inflater.inflate(R.layout.item_sign_detail,parent,false);
            holder=new HdMydetailFileAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder= (HdMydetailFileAdapter.ViewHolder) convertView.getTag();
        }
        // Row views are recycled, so the remind button and badge visibility are reset on each
        // bind, and only status "00" shows the button again below.
        holder.remindBtn.setVisibility(View.GONE);
        holder.left_text.setVisibility(View.VISIBLE);
        // An empty signList leaves the file name and size blank.
        holder.nameText.setText(signList.size() > 0 ? signList.get(0).getFileName() : "");
        long size  = signList.size() > 0 ? signList.get(0).getSize() : 0;
        // The size is formatted with the default locale's grouping and only gets a suffix, with no
        // unit conversion, so a size of 12345 shows as "12,345 KB" in an English locale.
        holder.sizeText.setText(signList.size() > 0 ? NumberFormat.getIntegerInstance().format(size)+" KB" : "");
        // Status "11" shows the sign time with its matching label, and every other status shows
        // the send time.
        if (data.get(position).getSignStatus().equals("11")){
            holder.timeDesText.setText("签毕时间");
            holder.timeText.setText(TimeUtil.INSTANCE.timeFormat(data.get(position).getSignTime()));
        }else{
            holder.timeDesText.setText("送签时间");
            holder.timeText.setText(TimeUtil.INSTANCE.timeFormat(data.get(position).getSendTime()));
        }

        // When there is no signed file the layout's default icon is put back, so a recycled row
        // does not keep a picture from an earlier row.
        if (data.get(position).getWellSignFile() != null){
            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(context).load(data.get(position).getWellSignFile().getDownUrl()).apply(options).into(holder.fileImg);
        }else{
            Glide.with(context).clear(holder.fileImg);
            holder.fileImg.setImageResource(R.mipmap.filetype_pdf_h32);
        }

        // Badge colours are red for "00", which also shows the remind button, amber for "10" and
        // blue for "11". Any other status hides the badge but keeps its space.
        if (data.get(position).getSignStatus().equals("00")){//未阅
            holder.left_text.setText("未阅");
            holder.left_text.setSlantedBackgroundColor(Color.parseColor("#f73348"));
            holder.remindBtn.setVisibility(View.VISIBLE);
        }else if(data.get(position).getSignStatus().equals("10")){
            holder.left_text.setText("已阅");
            holder.left_text.setSlantedBackgroundColor(Color.parseColor("#ffb812"));
        }else if(data.get(position).getSignStatus().equals("11")){
            holder.left_text.setText("已签");
            holder.left_text.setSlantedBackgroundColor(Color.parseColor("#2196F3"));
        }else{
            holder.left_text.setVisibility(View.INVISIBLE);
        }

        if (data.get(position).getContent()!=null){
            holder.contentText.setText(data.get(position).getContent());
        }else{
            // The text is cleared rather than left alone so a recycled row does not keep the
            // previous entry's content.
            holder.contentText.setText("");
        }

        if (page==2){
            holder.endTimeLayout.setVisibility(View.VISIBLE);
            // This overwrites the label and time set above with the signer's name.
            holder.timeDesText.setText("签批人");
            holder.timeText.setText(data.get(position).getUserName());
            // A sign time of 0 or less leaves the end time blank.
            if (data.get(position).getSignTime()>0){
                holder.endTimeText.setText(TimeUtil.INSTANCE.timeFormat(data.get(position).getSignTime()));
            }else{
                holder.endTimeText.setText("");
            }

            // A new listener is made on each bind, capturing this row's position and replacing the
            // one left on a recycled button.
            holder.remindBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remindClickListener.onRemind(v,position);
                }
            });
        }else{
            holder.endTimeLayout.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * Receives the clicked button and the row position from getView.
     */
    public   interface RemindClickListener{
        public void onRemind(View v, int position);
    }


    /**
     * ButterKnife.bind fills the fields in the constructor, and fileImg is bound to the left_img
     * view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.nameText)
        TextView nameText;
        @BindView(R.id.timeText)
        TextView timeText;
        @BindView(R.id.sizeText)
        TextView sizeText;
        @BindView(R.id.contentText)
        TextView contentText;
        @BindView(R.id.timeDesText)
        TextView timeDesText;
        @BindView(R.id.left_img)
        ImageView fileImg;
        @BindView(R.id.left_text)
        SlantedTextView left_text;
        @BindView(R.id.remindBtn)
        QMUIRoundButton remindBtn;
        @BindView(R.id.endTimeLayout)
        LinearLayout endTimeLayout;
        @BindView(R.id.endTimeText)
        TextView endTimeText;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
