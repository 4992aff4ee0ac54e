/*
 * Supplies color swatches for an adapter-backed list, each drawn by a CircleView inflated from
 * item_show_circle. getView reuses rows through a holder kept in the view tag. The holder styles
 * each circle from its color and from whether its position equals selectedPosition. The selection
 * changes only through setSelectedPosition, and notifyDataSetChanged is needed before rows redraw.
 */
package com.nj.wellsign.young.wellsignsdk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.util.DeviceUtils2;
import com.nj.wellsign.young.wellsignsdk.view.CircleView;

import java.util.List;

public class CircleColorAdapter extends BaseAdapter {
    private Context context;
    private List<Integer> colors;
    /**
     * Index of the highlighted swatch; the default of 0 shows the first color as selected before
     * any call.
     */
    private int selectedPosition = 0;

    public CircleColorAdapter(Context context, List<Integer> colors) {
        this.context = context;
        this.colors = colors;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int position) {
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CircleHolder sh;
        if (convertView == null) {
            // The row is inflated with the application context and with no parent, so the item
            // root's layout params are not resolved against the list.
            convertView = View.inflate(this.context.getApplicationContext(), R.layout.item_show_circle, null);
            sh = new CircleHolder(convertView);
            convertView.setTag(sh);
        } else {
            sh = (CircleHolder) convertView.getTag();
        }
        sh.bind(colors.get(position), position);
        return convertView;
    }

    private class CircleHolder {
        CircleView circleView;

        CircleHolder(View view) {
            circleView = (CircleView) view.findViewById(R.id.cv_circle);
        }

        /**
         * The selected swatch becomes a ring with a stroke argument of 26, and the others become
         * filled discs with 42. White is matched exactly against 0xFFFFFFFF and goes through
         * setWhiteBitmap instead. For example, Color.WHITE at the selected position gives the
         * stroked white bitmap.
         */
        public void bind(int color, int position) {
            if (selectedPosition == position) {
                if (color != Color.parseColor("#ffffff")) {
                    circleView.setCircleStyle(color, Paint.Style.STROKE, 26);
                } else {
                    circleView.setWhiteBitmap(Paint.Style.STROKE);
                }
            } else {
                if (color != Color.parseColor("#ffffff")) {
                    circleView.setCircleStyle(color, Paint.Style.FILL, 42);
                } else {
                    circleView.setWhiteBitmap(Paint.Style.FILL);
                }

            }

            Bitmap bitmap = Bitmap.createBitmap(DeviceUtils2.dip2px(context, 40.0F), DeviceUtils2.dip2px(context, 40.0F), Bitmap.Config.ARGB_8888);
            //利用bitmap生成画布
            Canvas canvas = new Canvas(bitmap);
            //把circleView画到画布上
            circleView.draw(canvas);
        }
    }
}
