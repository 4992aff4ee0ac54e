/*
 * Shows page thumbnails for a document, one row per ThumbnailInfo, each with its decoded image and
 * a one-based page label. Rows are recycled through a holder in the view tag. Each bind decodes
 * the image file again, sets the frame background by whether the row is at selectedPosition, and
 * colors the page label by save state. Selection starts on the first page, position 0.
 */
package com.nj.wellsign.young.wellsignsdk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.bean.ThumbnailInfo;
import com.nj.wellsign.young.wellsignsdk.util.ImageUtils2;

import java.util.List;

public class ThumbnailAdapter extends BaseAdapter {
    private Context context;
    private List<ThumbnailInfo> thumbnails;
    private int selectedPosition = 0;

    public ThumbnailAdapter(Context context, List<ThumbnailInfo> thumbnails) {
        this.context = context;
        this.thumbnails = thumbnails;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return thumbnails.size();
    }

    @Override
    public Object getItem(int position) {
        return thumbnails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThumbnailHolder sh;
        if (convertView == null) {
            convertView = View.inflate(this.context.getApplicationContext(), R.layout.item_thumbnail_info, null);
            sh = new ThumbnailHolder(convertView);
            convertView.setTag(sh);
        } else {
            sh = (ThumbnailHolder) convertView.getTag();
        }
        sh.bind(thumbnails.get(position), position);
        return convertView;
    }

    private class ThumbnailHolder {
        LinearLayout rootLayout;
        ImageView thumbnailView;
        TextView pageNumberView;

        ThumbnailHolder(View view) {
            rootLayout = (LinearLayout) view.findViewById(R.id.ll_thumbnail_info_root);
            thumbnailView = (ImageView) view.findViewById(R.id.iv_page_thumbnail);
            pageNumberView = (TextView) view.findViewById(R.id.tv_page_number);
        }

        public void bind(ThumbnailInfo thumbnailInfo, int position) {
            // Decoding runs on every bind, even when a recycled row is redrawn for the same page.
            // Whatever ImageUtils2 returns, null included, is passed straight to setImageBitmap.
            Bitmap bitmap = ImageUtils2.decodeFileLowMemory(thumbnailInfo.getFilePath());
            thumbnailView.setImageBitmap(bitmap);
            // pageNum is zero-based, so 4 shows as "5". The string concatenation keeps setText
            // from reading the int as a resource ID.
            pageNumberView.setText(""+(thumbnailInfo.getPageNum()+1));

            // Both branches set a background, so a recycled row loses a selection frame it no
            // longer has.
            if (selectedPosition == position) {
                rootLayout.setBackgroundResource(R.drawable.item_thumbnail_all_radius_selected);
            } else {
                rootLayout.setBackgroundResource(R.drawable.item_thumbnail_all_radius);
            }

            // When both flags are set, the new-save check comes first and gives white text on red.
            // Old save alone gives white text on grey, and neither flag gives grey text on white.
            // Every branch sets both colors, so a recycled row drops stale styling.
            if (thumbnailInfo.isNewSave()) {
                pageNumberView.setBackgroundColor(Color.parseColor("#dd434a"));
                pageNumberView.setTextColor(Color.WHITE);
            } else if (thumbnailInfo.isOldSave()) {
                pageNumberView.setTextColor(Color.WHITE);
                pageNumberView.setBackgroundColor(Color.parseColor("#666666"));
            } else {
                pageNumberView.setTextColor(Color.parseColor("#666666"));
                pageNumberView.setBackgroundColor(Color.WHITE);
            }
        }
    }
}
