/*
 * Lists signature records, one row per SignInfo, showing the signer name, a type label, a
 * one-based page number and the date. Rows are recycled through a holder in the view tag. Each
 * bind rewrites every field, so a reused row never keeps an earlier record's text. The row at
 * selectedPosition gets the selected background and a darker shade on its four title labels; the
 * starting value of -1 selects none.
 */
package com.nj.wellsign.young.wellsignsdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.bean.SignInfo;

import java.util.List;

public class SignInfoAdapter extends BaseAdapter {
    private Context context;
    private List<SignInfo> signInfos;
    private int selectedPosition = -1;

    public SignInfoAdapter(Context context, List<SignInfo> signInfos) {
        this.context = context;
        this.signInfos = signInfos;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return signInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return signInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SignInfoHolder sh;
        if (convertView == null) {
            // The row is inflated with the application context and no parent, so the list's layout
            // params are not applied to the item root at inflation.
            convertView = View.inflate(this.context.getApplicationContext(), R.layout.item_show_sign_info, null);
            sh = new SignInfoHolder(convertView);
            convertView.setTag(sh);
        } else {
            sh = (SignInfoHolder) convertView.getTag();
        }
        sh.bind(signInfos.get(position), position);
        return convertView;
    }

    private class SignInfoHolder {
        LinearLayout rootLayout;
        TextView nameView;
        TextView typeView;
        TextView pageNumView;
        TextView dateView;
        TextView titleNameView;
        TextView titleTypeView;
        TextView titlePageView;
        TextView titleDateView;

        SignInfoHolder(View view) {
            rootLayout = (LinearLayout) view.findViewById(R.id.ll_sign_info_root);
            nameView = (TextView) view.findViewById(R.id.tv_sign_name);
            typeView = (TextView) view.findViewById(R.id.tv_sign_type);
            pageNumView = (TextView) view.findViewById(R.id.tv_sign_page_num);
            dateView = (TextView) view.findViewById(R.id.tv_sign_date);
            titleNameView = (TextView) view.findViewById(R.id.tv_title_name);
            titleTypeView = (TextView) view.findViewById(R.id.tv_title_type);
            titlePageView = (TextView) view.findViewById(R.id.tv_title_page);
            titleDateView = (TextView) view.findViewById(R.id.tv_title_date);
        }

        public void bind(SignInfo signInfo, int position) {
            nameView.setText(signInfo.getSignerName());
            // Type codes 1, 2 and 3 each map to their own label; any other code, including 0,
            // keeps this default label.
            String typeStr = "签名";
            if (signInfo.getType()==1)
                typeStr = "图片";
            else if (signInfo.getType()==2)
                typeStr = "文本";
            else if (signInfo.getType()==3)
                typeStr = "批注";
            typeView.setText(typeStr);
            // Page numbers are stored zero-based, so pageNum 0 shows as "1". The empty-string
            // prefix makes the value text, so setText does not treat the int as a string resource
            // ID.
            pageNumView.setText(""+(signInfo.getPageNum()+1));
            dateView.setText(signInfo.getSignDate());

            // Both branches set the background and all four title colors, which clears the
            // selected look from a recycled row.
            if (selectedPosition == position) {
                rootLayout.setBackgroundResource(R.drawable.item_sign_info_all_radius_selected);
                // The selected titles use #bfbfbf, which is darker than the #dbdbdb used on
                // unselected rows.
                titleNameView.setTextColor(Color.parseColor("#bfbfbf"));
                titleTypeView.setTextColor(Color.parseColor("#bfbfbf"));
                titlePageView.setTextColor(Color.parseColor("#bfbfbf"));
                titleDateView.setTextColor(Color.parseColor("#bfbfbf"));
            } else {
                rootLayout.setBackgroundResource(R.drawable.item_sign_info_all_radius);
                titleNameView.setTextColor(Color.parseColor("#dbdbdb"));
                titleTypeView.setTextColor(Color.parseColor("#dbdbdb"));
                titlePageView.setTextColor(Color.parseColor("#dbdbdb"));
                titleDateView.setTextColor(Color.parseColor("#dbdbdb"));
            }
        }
    }
}
