/*
 * Supplies the rows of a list of attachments. getView reuses a recycled row when one is passed in,
 * keeping its ViewHolder in the view tag. It shows the file name, the size labelled in KB, and an
 * icon picked by the file's extension. Image extensions load the file itself from its address
 * through Glide. Other listed extensions load a fixed type icon, and anything unlisted loads a
 * generic icon.
 */
package cn.zaldero.ygoa3.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldero.ygoa3.Entry.RecruitDetail;
import cn.zaldero.ygoa3.R;

import com.bumptech.glide.Glide;

import java.text.NumberFormat;
import java.util.List;

public class RecruitFileAdapter extends BaseAdapter {
    private List<RecruitDetail.RecruitBean.attachmentBean> data;
    private LayoutInflater inflater;

    public RecruitFileAdapter(List<RecruitDetail.RecruitBean.attachmentBean> data, Context context) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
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
        // The id is the position, not anything taken from the attachment.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no row to recycle, one is inflated against the parent without attaching it, so its
        // XML layout params apply while the list still adds the row itself; the holder goes into
        // the tag for later reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recruit_file, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.fileText.setText(data.get(position).getFileName());
        long l = data.get(position).getSize();
        // The size is only formatted and labelled, not converted, and grouping follows the default
        // locale, so 12345 shows as "12,345 KB" in an English locale.
        holder.sizeText.setText(NumberFormat.getIntegerInstance().format(l) + " KB");

        String postfix = data.get(position).getSubfix();
        // Matching is exact and case-sensitive, so "DOC" or "pptx" falls to the default icon; a
        // null extension throws NullPointerException.
        switch (postfix) {
            case "doc":
            case "docx":
                Glide.with(inflater.getContext())
                        .load(R.mipmap.filetype_word_h32)
                        .centerCrop()
                        .into(holder.fileImageView);
                break;
            case "xls":
            case "xlsx":
                Glide.with(inflater.getContext())
                        .load(R.mipmap.filetype_excel_h32)
                        .centerCrop()
                        .into(holder.fileImageView);
                break;
            case "ppt":
                Glide.with(inflater.getContext())
                        .load(R.mipmap.filetype_ppt_h32)
                        .centerCrop()
                        .into(holder.fileImageView);
                break;
            case "pdf":
                Glide.with(inflater.getContext())
                        .load(R.mipmap.filetype_pdf_h32)
                        .centerCrop()
                        .into(holder.fileImageView);
                break;
            case "txt":
                Glide.with(inflater.getContext())
                        .load(R.mipmap.filetype_txt_h32)
                        .centerCrop()
                        .into(holder.fileImageView);
                break;
            case "zip":
                Glide.with(inflater.getContext())
                        .load(R.mipmap.filetype_compress_h32)
                        .centerCrop()
                        .into(holder.fileImageView);
                break;
            // Image attachments show the file itself, loaded from its address, instead of a type
            // icon.
            case "jpg":
            case "png":
            case "jpeg":
                Glide.with(inflater.getContext())
                        .load(data.get(position).getAddress())
                        .centerCrop()
                        .into(holder.fileImageView);
                break;
            // Each branch targets the same ImageView, and Glide cancels the view's earlier
            // request, so a recycled row never keeps a stale icon.
            default:
                Glide.with(inflater.getContext())
                        .load(R.mipmap.filetype_others_h32)
                        .centerCrop()
                        .into(holder.fileImageView);
        }

        return convertView;
    }

    /**
     * Holds the three views found once per inflated row, so recycled rows skip the id lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fileText)
        TextView fileText;
        @BindView(R.id.sizeText)
        TextView sizeText;
        @BindView(R.id.fileImageView)
        ImageView fileImageView;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
