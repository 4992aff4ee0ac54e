/*
 * Lists template files, each with a name and a preview image. The row layout, pad or phone, is
 * picked by DeviceUtils2.isPad when a row is inflated. Selection works in one of two modes set by
 * multiSelect. When multiSelect is true, only the row at selectedPosition gets a red border. When
 * it is false, each setSelectedPosition call toggles that template in selectedTemplates, and bind
 * leaves the backgrounds alone. Previews load from the template's image path only when that file
 * exists.
 */
package com.nj.wellsign.young.wellsignsdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.bean.TemplateFile;
import com.nj.wellsign.young.wellsignsdk.util.DeviceUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TemplateAdapter extends BaseAdapter{

    private Context context;

    /**
     * The constructor replaces this empty list with the caller's list reference, so the caller's
     * later changes appear after notifyDataSetChanged.
     */
    private List<TemplateFile> templates = new ArrayList<>();
    /**
     * 选中的模板
     */
    private List<TemplateFile> selectedTemplates = new ArrayList<>();
    private boolean imagesHidden = false;
    /**
     * The value -1 means nothing is selected. In toggle mode setSelectedPosition returns early for
     * it, since templates.get(-1) would throw.
     */
    private int selectedPosition = -1;
    //为true时只高亮选中项，为false时切换selectedTemplates中的选中状态
    private boolean multiSelect = true;

    public TemplateAdapter(Activity context, List<TemplateFile> templateList) {
        this.context = context;
        this.templates = templateList;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position){
        this.selectedPosition = position;
        if (!multiSelect) {
            if (this.selectedPosition == -1)
                return;
            // contains and remove compare by equals, so equal templates count as one. For example,
            // calling with position 2 twice adds the third template and then removes it.
            if (selectedTemplates.contains(templates.get(this.selectedPosition))) {
                selectedTemplates.remove(templates.get(this.selectedPosition));
            } else {
                selectedTemplates.add(templates.get(this.selectedPosition));
            }
        }
    }

    public void setImagesHidden(boolean imagesHidden) {
        this.imagesHidden = imagesHidden;
    }

    @Override
    public int getCount() {
        return this.templates.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TemplateHolder templateHolder;
        if(convertView == null) {
            // The layout is chosen only when a row is inflated; recycled rows keep the layout they
            // were built with.
            if (DeviceUtils2.isPad(this.context)) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.item_choose_template_pad, parent, false);
            }else{
                convertView = LayoutInflater.from(this.context).inflate(R.layout.item_choose_template, parent, false);
            }
            templateHolder = new TemplateHolder(convertView);
            convertView.setTag(templateHolder);
        } else {
            templateHolder = (TemplateHolder)convertView.getTag();
        }

        templateHolder.bind(this.templates.get(position), position);

        return convertView;
    }

    private class TemplateHolder {
        private ImageView imageView;
        private TextView nameView;
        private LinearLayout rootLayout;

        private View itemView;

        TemplateHolder(View view) {
            this.rootLayout = (LinearLayout)view.findViewById(R.id.rl_normal);
            this.imageView = (ImageView) view.findViewById(R.id.img_template_item);
            this.nameView = (TextView) view.findViewById(R.id.tv_template_name);
            this.itemView = view;
        }

        void bind(TemplateFile templateFile, int position) {
            this.nameView.setText(templateFile.getFileName());

            if (multiSelect) {
                if (selectedPosition == position) {
                    rootLayout.setBackgroundResource(R.drawable.item_border_red);
                } else {
                    // The white background resets a recycled row that was last drawn with the red
                    // border.
                    rootLayout.setBackgroundColor(itemView.getResources().getColor(R.color.white));
                }
            }

            if(!imagesHidden && templateFile != null){
                //加载图片
                File file = new File(templateFile.getImagePath());
                // Missing image files leave the view empty.
                if(file.exists()) {
                    Glide.with(context).load(new File(templateFile.getImagePath())).into(this.imageView);
                } else {
                    // Loading a null File clears any earlier request on the view, so a recycled
                    // row does not go on showing another template's preview.
                    Glide.with(context).load((File) null).into(this.imageView);
                }
            }
        }
    }
}
