/*
 * Shows a detail screen as a RecyclerView list of SuperviseDetailTypeData rows, where each row's
 * type number decides both the row layout and which views get filled. getItemViewType hands the
 * type to onCreateViewHolder, which inflates the matching layout into a single ViewHolder class
 * whose views are all optional. Only the views present in that layout are therefore non-null, and
 * onBindViewHolder fills exactly those views for the same type. File rows load a thumbnail with
 * Glide and report taps through OnSuperviseItemClickListener with the row position.
 */
package cn.zaldero.ygoa3.main.work.supervise;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldero.ygoa3.Entry.SuperviseDetailTypeData;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.YGUtils;

import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SuperviseDetailAdapter extends RecyclerView.Adapter<SuperviseDetailAdapter.ViewHolder> {
    /**
     * Backing list, stored as passed rather than copied, so changes to it show only after the
     * adapter is notified.
     */
    private  ArrayList<SuperviseDetailTypeData> data;
    private OnSuperviseItemClickListener listener;
    /**
     * Built from the constructor's context; that same context is what Glide uses for image loads.
     */
    private LayoutInflater inflater;

    public void setOnSuperviseItemListener(OnSuperviseItemClickListener listener){
        this.listener = listener;
    }
    public SuperviseDetailAdapter(ArrayList<SuperviseDetailTypeData> data, Context context) {
        this.data = data;
        inflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 31 and 311 share a layout, as do 30 and 301; the second of each pair differs only
        // in hiding the dot image when bound. Any type not listed gets the empty layout, and
        // onBindViewHolder fills nothing for it.
        switch (viewType) {
            case 29:
                return new ViewHolder(inflater.inflate(R.layout.item_supervise_title,parent,false));
            case 31:
            case 311:
                return new ViewHolder(inflater.inflate(R.layout.item_supervise_line_title,parent,false));
            case 32:
                return new ViewHolder(inflater.inflate(R.layout.item_supervise_schedule,parent,false));
            case 33:
                return new ViewHolder(inflater.inflate(R.layout.item_supervise_advice,parent,false));
            case 28:
                return new ViewHolder(inflater.inflate(R.layout.item_supervise_label,parent,false));
            case 30:
            case 301:
                return new ViewHolder(inflater.inflate(R.layout.item_supervise_file,parent,false));
            case 321:
                return new ViewHolder(inflater.inflate(R.layout.item_supervise_schedule_title,parent,false));
            default:
                return new ViewHolder(inflater.inflate(R.layout.item_surpervise_empty,parent,false));

        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type is returned as the view type, so getType must give the same value at
        // bind time as when the holder was created; otherwise the bind step would reach views that
        // are null in that layout.
        return data.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            switch (data.get(position).getType()){
                case 321:
                    String statue = "";
                    String bgColor = "";
                    // Maps the status code to a label and its own colour: P in progress, D
                    // overdue, S on hold, F awaiting acceptance, O finished; any other code leaves
                    // an empty label.
                    switch (data.get(position).getValue()){
                        case "P":
                            statue = "进行中";
                            bgColor = "#65c6a2";
                            break;
                        case "D":
                            statue = "逾期";
                            bgColor = "#f35c64";
                            break;
                        case "S":
                            statue = "暂缓";
                            bgColor = "#d09d4c";
                            break;
                        case "F":
                            statue = "待验收";
                            bgColor = "#4880dd";
                            break;
                        case "O":
                            statue = "已办结";
                            bgColor = "#aaacaf";

                            break;
                    }
                    holder.scheduleTitleStatue.setText(statue);
                    // unknown states keep the current text colour
                    if (!bgColor.isEmpty()) {
                        holder.scheduleTitleStatue.setTextColor(Color.parseColor(bgColor));
                    }
                    holder.scheduleTitleDep.setText(data.get(position).getTitle());
                    break;
                case 32:
                    holder.scheduleTitle.setText(data.get(position).getInfoBean().getContent());
                    holder.scheduleTime.setText(data.get(position).getInfoBean().getDate());
                    break;
                case 28:
                    holder.lbTitle.setText(data.get(position).getTitle());
                    holder.lbValue.setText(data.get(position).getValue());
                    break;
                case 33:
                    holder.adviceTitle.setText(data.get(position).getInfoBean().getContent());
                    break;
                case 30:
                case 301:
                    // Type 301 differs from 30 only by hiding the dot image.
                    if(data.get(position).getType() == 301){
                        holder.dianImage.setVisibility(View.INVISIBLE);

                    }
                    holder.fileName.setText(data.get(position).getFileBean().getFileName());
                    String fileName = data.get(position).getFileBean().getFileName();
                    // The extension is the text after the last dot, e.g. "plan.v2.pdf" gives
                    // "pdf"; with no dot, lastIndexOf is -1, so the whole name is used.
                    String suffix = fileName.substring(fileName.lastIndexOf(".")+1,fileName.length());
                    holder.fileSize.setText(formatSize(data.get(position).getFileBean().getSize()));
                    // Images show their own picture from the file address; other files show
                    // whatever YGUtils.getString returns for the extension.
                    if (YGUtils.is_img(fileName)) {//判断下文件类型是不是图片
                        Glide.with(inflater.getContext()).load(data.get(position).getFileBean().getAddress()).
                                centerCrop().into(holder.fileImg);
                    } else {
                        Glide.with(inflater.getContext()).load(YGUtils.getString(suffix)).
                                centerCrop().into(holder.fileImg);
                    }
                    // The click reports the position captured at bind time; the listener is called
                    // without a null check, so setOnSuperviseItemListener has to run before a file
                    // row can be tapped.
                    holder.Llfile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onMyItemClick(position);
                        }
                    });
                    break;
                case 31:
                case 311:
                    // Same rule for the timeline rows: 311 hides the dot, 31 does not.
                    if(data.get(position).getType() == 311){
                        holder.dianImage.setVisibility(View.INVISIBLE);
                    }
                    holder.timeLineText.setText(data.get(position).getValue());
                    break;
                case 29:
                    holder.btTitle.setText(data.get(position).getValue());
                    break;
            }

    }

    /**
     * Turns a byte count into text with two decimals, truncated rather than rounded. Above 1048576
     * bytes it divides by 1048576 and appends " MB"; otherwise it divides by 1024 and appends "
     * KB". For example, 5000000 gives "4.76 MB", 1536 gives "1.50 KB", exactly 1048576 gives
     * "1024.00 KB", and 0 gives "0.00 KB".
     */
    private String formatSize(long size) {
        BigDecimal bigDecimal = new BigDecimal(size);
        BigDecimal mb_division = new BigDecimal(1024*1024);
        BigDecimal kb_division = new BigDecimal(1024);
        String density = "";
        if(size > 1024*1024){
            bigDecimal = bigDecimal.divide(mb_division,2,BigDecimal.ROUND_DOWN);
            density = " MB";
        }else{
            bigDecimal = bigDecimal.divide(kb_division,2,BigDecimal.ROUND_DOWN);
            density = " KB";
        }
        return bigDecimal.toString() + density;
    }

    /**
     * Callback for taps on file rows; it receives the adapter position of the tapped row.
     */
    public interface OnSuperviseItemClickListener{
        void onMyItemClick(int postion);
    }

    /**
     * One holder for all row layouts; each field is nullable because a given layout holds only
     * some of these views, and the ButterKnife bind in the constructor leaves the absent ones
     * null.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.bt_title)
        @Nullable
        TextView btTitle;
        @BindView(R.id.lb_title)
        @Nullable
        TextView lbTitle;
        @BindView(R.id.lb_value)
        @Nullable
        TextView lbValue;
        @BindView(R.id.file_name)
        @Nullable
        TextView fileName;
        @BindView(R.id.file_size)
        @Nullable
        TextView fileSize;
        @BindView(R.id.advice_text)
        @Nullable
        TextView adviceTitle;
        @BindView(R.id.schedule_title)
        @Nullable
        TextView scheduleTitle;
        @BindView(R.id.schedule_time)
        @Nullable
        TextView scheduleTime;
        @BindView(R.id.schedule_statue)
        @Nullable
        TextView scheduleStatue;
        @BindView(R.id.timeLine_text)
        @Nullable
        TextView timeLineText;
        @BindView(R.id.file_Img)
        @Nullable
        ImageView fileImg;
        @BindView(R.id.file_layout)
        @Nullable
        LinearLayout Llfile;
        @BindView(R.id.schedule_title_statue)
        @Nullable
        TextView scheduleTitleStatue;
        @BindView(R.id.schedule_title_dep)
        @Nullable
        TextView scheduleTitleDep;
        @BindView(R.id.dianImage)
        @Nullable
        ImageView dianImage;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
