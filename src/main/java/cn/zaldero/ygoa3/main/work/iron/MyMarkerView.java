/*
 * A marker shown above a highlighted chart point, with the point's y value as text to one decimal,
 * e.g. 12.345 shows "12.3".
 */
package cn.zaldero.ygoa3.main.work.iron;

import android.content.Context;
import android.widget.TextView;

import cn.zaldero.ygoa3.R;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.Locale;

/**
 * 折线图选中点上方的提示：显示该点的值
 */
public class MyMarkerView extends MarkerView {
    private final TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tvContent.setText(String.format(Locale.CHINA, "%.1f", e.getY()));
        // Called after the text is set so the marker is measured with the new value.
        super.refreshContent(e, highlight);
    }
}
