/*
 * Builds one list row per meeting file, showing its name, its size with the " KB" suffix, and an
 * icon chosen from the file extension. Icons load through Glide: office, pdf, text and zip types
 * get bundled type images, and picture types load the file's own URL as a thumbnail. Any other
 * extension gets a generic icon. No rows are recycled; every call inflates and binds a new one.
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

import cn.zaldero.ygoa3.Entry.MeetingDetail;
import cn.zaldero.ygoa3.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.text.NumberFormat;
import java.util.List;

public class FilesAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<MeetingDetail.ResultBean.MeetFile> data;

    public FilesAdapter(List<MeetingDetail.ResultBean.MeetFile> data, Context context) {
        this.data = data;
        // The context is kept because Glide.with and the per-row inflater both need it.
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return this.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view;
        ViewHolder holder ;
        LayoutInflater mInflater = LayoutInflater.from(context);

        // A new view and holder are created for every row
        view = mInflater.inflate(R.layout.item_file_detail, null);

        holder = new ViewHolder(view);

        view.setTag(holder);

        String name = data.get(position).getFileName();
        long size = data.get(position).getSize();
        holder.name.setText(name);
        // The stored size is shown as-is with locale digit grouping, e.g. 1234 becomes "1,234 KB"
        // in an English locale.
        holder.size.setText(NumberFormat.getIntegerInstance().format(size) + " KB");

        // The extension is everything after the last '.', e.g. "report.docx" gives "docx". A name
        // with no dot yields the whole name. Matching is case-sensitive, so "PDF" falls to the
        // default icon.
        switch (name.substring(name.lastIndexOf(".") + 1, name.length())) {
            case "doc":
            case "docx":
                Glide.with(context)
                        .load(R.mipmap.filetype_word_h32)
                        .centerCrop()
                        .into(holder.pic); //自动给VH内部的ImageView填充数据
                break;
            case "xls":
            case "xlsx":
                Glide.with(context)
                        .load(R.mipmap.filetype_excel_h32)
                        .centerCrop()
                        .into(holder.pic); //自动给VH内部的ImageView填充数据
                break;
            case "ppt":
                Glide.with(context)
                        .load(R.mipmap.filetype_ppt_h32)
                        .centerCrop()
                        .into(holder.pic); //自动给VH内部的ImageView填充数据
                break;
            case "pdf":
                Glide.with(context)
                        .load(R.mipmap.filetype_pdf_h32)
                        .centerCrop()
                        .into(holder.pic); //自动给VH内部的ImageView填充数据
                break;
            case "txt":
                Glide.with(context)
                        .load(R.mipmap.filetype_txt_h32)
                        .centerCrop()
                        .into(holder.pic); //自动给VH内部的ImageView填充数据
                break;
            case "zip":
                Glide.with(context)
                        .load(R.mipmap.filetype_compress_h32)
                        .centerCrop()
                        .into(holder.pic); //自动给VH内部的ImageView填充数据
                break;
            case "jpg":
            case "jpeg":
            case "png":
                // For picture types the remote file itself is loaded and cropped to fill the icon
                // view.
                Glide.with(context)
                        .load(data.get(position).getFileURL())
                        .centerCrop()
                        .into(holder.pic); //自动给VH内部的ImageView填充数据
                break;
            default:
                Glide.with(context)
                        .load(R.mipmap.filetype_others_h32)
                        .centerCrop()
                        .into(holder.pic); //未定义的类型
                break;
        }

        return view;
    }

    /**
     * It extends RecyclerView.ViewHolder although it serves a BaseAdapter, so the super call must
     * receive the row view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pic)
        ImageView pic;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.size)
        TextView size;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
