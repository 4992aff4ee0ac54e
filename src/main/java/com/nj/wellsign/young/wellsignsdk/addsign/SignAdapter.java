/*
 * Feeds a grid of signature files whose first entry is the add tile, drawing each tile either with
 * one highlighted choice or with per-file checkboxes, depending on singleSelectMode. The file list
 * is the caller's own list, while checked files live in checkedFiles and getCheckedFiles hands out
 * that same list. setSelectedPosition records the highlighted position and, in multi-select mode,
 * also toggles that file's check. The imagesDisabled flag lets the caller rebind tiles without
 * starting Glide loads.
 */
package com.nj.wellsign.young.wellsignsdk.addsign;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nj.wellsign.young.wellsignsdk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SignAdapter extends BaseAdapter {
    private Context context;
    private List<File> files = new ArrayList<>();
    /**
     * Files checked in multi-select mode; contains and remove match by File.equals, which compares
     * paths.
     */
    private List<File> checkedFiles = new ArrayList<>();
    /**
     * addMode false relabels the add tile; imagesDisabled makes bindView skip image loading.
     */
    private boolean imagesDisabled = false, addMode;
    private int selectedPosition = -1;
    // 单选状态还是多选状态
    private boolean singleSelectMode = true;


    public SignAdapter(Activity context, List<File> list, boolean addMode) {
        this.context = context;
        this.files = list;
        this.addMode = addMode;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Only in multi-select mode and for a position other than -1 does this flip the file's
        // membership in checkedFiles; for example tapping position 2 twice checks and then
        // unchecks files.get(2).
        if (!singleSelectMode && this.selectedPosition != -1) {
            if (checkedFiles.contains(files.get(this.selectedPosition)))
                checkedFiles.remove(files.get(this.selectedPosition));
            else
                checkedFiles.add(files.get(this.selectedPosition));
        }
    }

    public void removeFile(File file) {
        if (files.contains(file))
            files.remove(file);
        if (checkedFiles.contains(file))
            checkedFiles.remove(file);
    }

    public void setImagesDisabled(boolean imagesDisabled) {
        this.imagesDisabled = imagesDisabled;
    }

    public void checkAll() {
        // Rebuilds the checked set from every non-null entry, so the add tile is never counted.
        checkedFiles.clear();
        for (File f : files) {
            if (f == null)
                continue;
            checkedFiles.add(f);
        }
    }

    public void setSingleSelectMode(boolean singleSelectMode) {
        this.singleSelectMode = singleSelectMode;
    }

    public void clearChecked() {
        checkedFiles.clear();
    }

    public int getCheckedCount() {
        return checkedFiles.size();
    }

    public List<File> getCheckedFiles() {
        return checkedFiles;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_choose_sign, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Views are recycled, so both sections are switched on every bind: position 0 shows the
        // add section and every other position the signature section.
        if (i == 0) {
            view.findViewById(R.id.ll_addsign).setVisibility(View.VISIBLE);
            view.findViewById(R.id.rl_normal).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.ll_addsign).setVisibility(View.GONE);
            view.findViewById(R.id.rl_normal).setVisibility(View.VISIBLE);
        }
        viewHolder.bindView(files.get(i), i);
        return view;
    }

    private class ViewHolder {
        private View itemView;
        private ImageView itemImage;
        private ImageView checkImage;

        ViewHolder(View view) {
            itemImage = view.findViewById(R.id.img_addsign_item);
            checkImage = view.findViewById(R.id.img_addsign_check);
            this.itemView = view;
        }

        void bindView(File data, int position) {
            if (position == 0) {
                ImageView imgAdd = itemView.findViewById(R.id.img_addsign);
                TextView tvAdd = itemView.findViewById(R.id.tv_addsign);
                if (!addMode)
                    tvAdd.setText("新增印章");

                // The add tile is dimmed to 0.4 alpha in multi-select mode and fully opaque
                // otherwise.
                if (singleSelectMode) {
                    if (itemImage != null && tvAdd != null) {
                        imgAdd.setAlpha(1f);
                        tvAdd.setAlpha(1f);
                    }
                } else {
                    if (itemImage != null && tvAdd != null) {
                        imgAdd.setAlpha(0.4f);
                        tvAdd.setAlpha(0.4f);
                    }
                }
            } else {
                // Single-select shows a mark only on selectedPosition; multi-select shows a
                // checkbox on every tile, drawn selected or not from checkedFiles.
                if (singleSelectMode) {
                    if (selectedPosition != position) {
                        if (checkImage != null) {
                            checkImage.setVisibility(View.GONE);
                            checkImage.setImageResource(R.mipmap.icon_sign_unselected);
                        }
                    } else {
                        if (checkImage != null) {
                            checkImage.setVisibility(View.VISIBLE);
                            checkImage.setImageResource(R.mipmap.icon_sign_selected);
                        }
                    }
                } else {
                    if (checkImage != null) {
                        checkImage.setVisibility(View.VISIBLE);
                        if (!checkedFiles.contains(data))
                            checkImage.setImageResource(R.mipmap.icon_sign_unselected);
                        else
                            checkImage.setImageResource(R.mipmap.icon_sign_selected);
                    }
                }
            }

            // While disabled, the ImageView keeps what it last showed; the add tile's null entry
            // never reaches Glide because of the null check.
            if (imagesDisabled)
                return;
            if (data != null && data.exists())
                Glide.with(context).load(data).into(itemImage);
        }
    }
}
