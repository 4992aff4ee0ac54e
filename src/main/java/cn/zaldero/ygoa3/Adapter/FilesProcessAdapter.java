/*
 * Feeds a list of attachment entries to a list view, one row per entry built from the
 * item_file_detail layout. getView puts the entry's name in the row and picks an icon by searching
 * the name for file-type substrings. The row holder binds its views through ButterKnife when it is
 * built. The list is kept by reference, and count, item and row lookups read it directly.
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

import cn.zaldero.ygoa3.Entry.TaskDetail;
import cn.zaldero.ygoa3.R;

import java.util.List;

public class FilesProcessAdapter extends BaseAdapter {

    /**
     * Entries shown by position. getCount calls size on this list, so it must not be null.
     */
    private List<TaskDetail.FujianList> data;
    private Context context;
    private LayoutInflater inflater;

    public FilesProcessAdapter(List<TaskDetail.FujianList> data, Context context) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so each call also builds
        // and binds a new holder.
        View view1 = LayoutInflater.from(context).inflate(R.layout.item_file_detail, null);
        ViewHolder holder = new ViewHolder(view1);
        view1.setTag(holder);
        String fileName = data.get(position).getName();
        holder.name.setText(fileName);
        fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
        // The generic icon is set first as the fallback. Each check below can replace it, and the
        // checks are not exclusive, so the last match wins. For example, "scan_pdf.png" matches
        // the image check and then the pdf check, so it ends with the pdf icon.
        holder.picImage.setImageResource(R.mipmap.filetype_others_h32);
        // The test is a substring match on the whole upper-cased name, not only the part after the
        // dot, so "psd" anywhere in the name counts.
        if (data.get(position).getName().toUpperCase().contains("psd".toUpperCase())) {
            holder.picImage.setImageResource(R.mipmap.filetype_psd_h32);
        }
        if (data.get(position).getName().toUpperCase().contains("xls".toUpperCase()) || data.get(position).getName().contains("xlsx".toUpperCase())) {
            holder.picImage.setImageResource(R.mipmap.filetype_excel_h32);
        }
        if (data.get(position).getName().toUpperCase().contains("png".toUpperCase()) || data.get(position).getName().toUpperCase().contains("jpg".toUpperCase()) || data.get(position).getName().toUpperCase().contains("bmp".toUpperCase()) || data.get(position).getName().toUpperCase().contains("jpeg".toUpperCase()) || data.get(position).getName().toUpperCase().contains("gif".toUpperCase())) {
            holder.picImage.setImageResource(R.mipmap.filetype_image_h32);
        }
        if (data.get(position).getName().toUpperCase().contains("pdf".toUpperCase())) {
            holder.picImage.setImageResource(R.mipmap.filetype_pdf_h32);
        }
        if (data.get(position).getName().toUpperCase().contains("zip".toUpperCase()) || data.get(position).getName().toUpperCase().contains("rar".toUpperCase())) {
            holder.picImage.setImageResource(R.mipmap.filetype_compress_h32);
        }
        if (data.get(position).getName().toUpperCase().contains("txt".toUpperCase())) {
            holder.picImage.setImageResource(R.mipmap.filetype_txt_h32);
        }
        if (data.get(position).getName().toUpperCase().contains("doc".toUpperCase()) || data.get(position).getName().toUpperCase().contains("docx".toUpperCase())) {
            holder.picImage.setImageResource(R.mipmap.filetype_word_h32);
        }
        // The ppt check runs last, so a name holding both "doc" and "ppt" shows the ppt icon.
        if (data.get(position).getName().toUpperCase().contains("ppt".toUpperCase())) {
            holder.picImage.setImageResource(R.mipmap.filetype_ppt_h32);
        }
        return view1;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it follows the row slot and not the entry.
        return position;
    }

    /**
     * The holder is kept only as the row view's tag. Its constructor fills the annotated fields
     * through ButterKnife.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.size)
        TextView size;
        @BindView(R.id.pic)
        ImageView picImage;

        ViewHolder(View view) {
            super(view);
            // Fills name, size and picImage from the row view by their ids. All three ids must
            // exist in item_file_detail, or the bind fails.
            ButterKnife.bind(this, view);

        }
    }
}
