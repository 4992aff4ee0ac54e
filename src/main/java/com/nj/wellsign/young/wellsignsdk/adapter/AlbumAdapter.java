/*
 * Binds album entries into rows of a BaseQuickAdapter list, where each entry is a string map with
 * the keys fileName, fileNum and filePath. convert passes each row to fillItem, which sets the
 * name and count text and has Glide load the cover image from the path.
 */
package com.nj.wellsign.young.wellsignsdk.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nj.wellsign.young.wellsignsdk.R;

import java.util.List;
import java.util.Map;

public class AlbumAdapter extends BaseQuickAdapter<Map<String,String>,BaseViewHolder> {

    /**
     * The context argument is never stored; image loading goes through the base adapter's
     * context (getContext() in the served 3.x adapter).
     */
    public AlbumAdapter(Context context, int layoutResId, @Nullable List<Map<String,String>> data) {
        super(layoutResId, data);
    }


    /**
     * Map.get returns null for a missing key, and that null is passed as is to setText and to
     * Glide.
     */
    protected void fillItem(BaseViewHolder helper, Map<String,String> item) {
        helper.setText(R.id.tv_album_name, item.get("fileName"));
        helper.setText(R.id.tv_album_photo_count, item.get("fileNum"));
        ImageView photo = helper.getView(R.id.iv_album);
        // Glide ties the request to the ImageView, so a new load on a recycled row replaces the
        // earlier request for that view.
        Glide.with(getContext()).load(item.get("filePath")).into(photo);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String,String> item) {
        fillItem(helper, item);
    }
}
