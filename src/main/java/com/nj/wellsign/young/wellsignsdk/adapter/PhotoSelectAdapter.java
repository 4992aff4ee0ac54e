/*
 * Shows photo paths as rows for picking one, loading each image through Glide with center crop and
 * marking the row whose index equals selectedPosition with a check icon. Clicks come back to the
 * adapter itself: getView stores the position in the row root's tag, and onClick reads it back and
 * forwards it to the registered OnPhotoClickListener. A click does not change the selection. Only
 * setSelectedPosition does, and notifyDataSetChanged is needed before the marks redraw.
 */
package com.nj.wellsign.young.wellsignsdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nj.wellsign.young.wellsignsdk.R;

import java.util.List;

public class PhotoSelectAdapter extends BaseAdapter  implements View.OnClickListener{
    private Context context;
    private List<String> photoPaths;
    /**
     * When true, bind skips image loading, so a recycled row keeps the image it last showed.
     */
    private boolean imagesHidden = false;

    private OnPhotoClickListener listener;
    /**
     * The value -1 means no photo is selected, so every row hides its check icon.
     */
    private int selectedPosition = -1;

    public PhotoSelectAdapter(Activity activity, List<String> photoPaths) {
        this.context = activity;
        this.photoPaths = photoPaths;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position){
        this.selectedPosition = position;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener){
        this.listener = listener;
    }

    public void setImagesHidden(boolean imagesHidden) {
        this.imagesHidden = imagesHidden;
    }

    @Override
    public int getCount() {
        return this.photoPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return this.photoPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoHolder photoHolder;
        if(convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_photo_for_seal, parent, false);
            photoHolder = new PhotoHolder(convertView);
            convertView.setTag(photoHolder);
        } else {
            photoHolder = (PhotoHolder)convertView.getTag();
        }
        // The tag and listener are reset on every bind because a recycled row can now stand for
        // another position. onClick depends on this Integer tag.
        photoHolder.itemRoot.setTag(position);
        photoHolder.itemRoot.setOnClickListener(this);

        photoHolder.bind(this.photoPaths.get(position), position);

        return convertView;
    }

    @Override
    public void onClick(View view) {
        // The Integer tag is unboxed here. The cast to RelativeLayout holds because only itemRoot
        // is given this listener.
        int position = (int) ((RelativeLayout) view).getTag();
        // Ignores positions past the current list. For example, after the list shrinks from 5
        // items to 3, a stale row tagged 4 fails 4 < 3 and is dropped.
        if(this.photoPaths != null && listener != null && position < this.photoPaths.size()){
            listener.onPhotoClick(position);
        }
    }

    public interface OnPhotoClickListener{
        void onPhotoClick(int position);
    }

    private class PhotoHolder {
        private ImageView photoView;
        private ImageView checkView;
        private RelativeLayout itemRoot;

        PhotoHolder(View view) {
            this.photoView = (ImageView) view.findViewById(R.id.img_photo_item);
            this.checkView = (ImageView)view.findViewById(R.id.img_check);
            this.itemRoot = (RelativeLayout)view.findViewById(R.id.rl_photo_item);
        }

        void bind(String path, int position) {
            // findViewById returns null when the layout has no img_check, so both branches skip
            // the check mark in that case.
            if (selectedPosition == position) {
                if (checkView!=null){
                    checkView.setVisibility(View.VISIBLE);
                    checkView.setImageResource(R.mipmap.icon_sign_selected);
                }
            } else {
                if (checkView!=null) {
                    checkView.setVisibility(View.GONE);
                    checkView.setImageResource(R.mipmap.icon_sign_unselected);
                }
            }

            // A null path leaves the row's previous image in place, just as imagesHidden does.
            if(!imagesHidden && path != null){
                //加载图片
                Glide.with(context).load(path).apply(new RequestOptions().centerCrop()).into(this.photoView);
            }
        }
    }
}
