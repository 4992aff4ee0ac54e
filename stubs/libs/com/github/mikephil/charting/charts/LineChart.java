/*
 * Replacement for MPAndroidChart's LineChart (not served): a view that draws its lines (straight or
 * smoothed, with circles, values and fill when asked) over dashed grid lines, the axes' labels (range
 * from the data or fixed), and a legend of the lines; dragged and pinch-zoomed when enabled, a tap picks
 * the nearest point, shows the marker there and tells the listener.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends View implements LineDataProvider {
    private LineData data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground = true;
    private OnChartValueSelectedListener listener;
    private MarkerView marker;
    private Highlight highlight;
    private Entry highlightEntry;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final float density;
    private float scaleX = 1f, scaleY = 1f, transX, transY;
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                pick(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!dragEnabled) {
                    return false;
                }
                transX -= dx;
                transY -= dy;
                clampViewport();
                invalidate();
                return true;
            }
        });
        scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!scaleEnabled) {
                    return false;
                }
                float fx = detector.getScaleFactor();
                float fy = fx;
                if (!pinchZoom) {
                    fx = detector.getPreviousSpanX() > 0 ? detector.getCurrentSpanX() / detector.getPreviousSpanX() : 1f;
                    fy = detector.getPreviousSpanY() > 0 ? detector.getCurrentSpanY() / detector.getPreviousSpanY() : 1f;
                }
                zoom(fx, fy, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    private float dp(float v) {
        return v * density;
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        highlightEntry = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    @Override
    public LineData getLineData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public Highlight getHighlight() {
        return highlight;
    }

    // ---------------------------------------------------------------- 坐标

    /** 值 (x, y) 画在图上的位置（上次绘制时的坐标） */
    public float[] getPixelForValues(float x, float y) {
        float[] r = range();
        return new float[]{px(x, r), py(y, r)};
    }

    private float[] range() {
        float[] r = data == null ? null : data.getRange();
        if (r == null) {
            r = new float[]{0, 1, 0, 1};
        }
        float pad = (r[3] - r[2]) * 0.1f;
        if (pad == 0) {
            pad = 1;
        }
        axisLeft.calculate(r[2] - pad, r[3] + pad);
        axisRight.calculate(r[2] - pad, r[3] + pad);
        xAxis.calculate(r[0], r[1] == r[0] ? r[0] + 1 : r[1]);
        return new float[]{xAxis.getAxisMinimum(), xAxis.getAxisMaximum(), axisLeft.getAxisMinimum(), axisLeft.getAxisMaximum()};
    }

    private float px(float x, float[] r) {
        return content.left + (x - r[0]) / (r[1] - r[0]) * content.width() * scaleX + transX;
    }

    private float py(float y, float[] r) {
        return content.bottom - (y - r[2]) / (r[3] - r[2]) * content.height() * scaleY + transY;
    }

    private void clampViewport() {
        transX = Math.min(0, Math.max(transX, content.width() - content.width() * scaleX));
        transY = Math.max(0, Math.min(transY, content.height() * scaleY - content.height()));
    }

    private void zoom(float fx, float fy, float focusX, float focusY) {
        float nx = Math.max(1f, Math.min(scaleX * fx, 20f));
        float ny = Math.max(1f, Math.min(scaleY * fy, 20f));
        transX = focusX - content.left - (focusX - content.left - transX) * nx / scaleX;
        transY = focusY - content.bottom - (focusY - content.bottom - transY) * ny / scaleY;
        scaleX = nx;
        scaleY = ny;
        clampViewport();
        invalidate();
    }

    /** 均匀的刻度：步长取 1、2、5 乘 10 的幂 */
    private static List<Float> ticks(float min, float max, int count) {
        List<Float> ticks = new ArrayList<>();
        double raw = (max - min) / Math.max(1, count);
        if (raw <= 0) {
            ticks.add(min);
            return ticks;
        }
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = raw / mag < 1.5 ? mag : raw / mag < 3 ? 2 * mag : raw / mag < 7 ? 5 * mag : 10 * mag;
        for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-6; v += step) {
            ticks.add((float) v);
        }
        return ticks;
    }

    // ---------------------------------------------------------------- 绘制

    private List<List<int[]>> legendRows(float width) {
        // 每行若干项 {数据集序号, 宽度}
        List<List<int[]>> rows = new ArrayList<>();
        if (data == null) {
            return rows;
        }
        textPaint.setTextSize(dp(11));
        List<int[]> row = new ArrayList<>();
        float used = 0;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSets().get(i);
            int w = (int) (dp(set.getFormSize()) + dp(4) + textPaint.measureText(set.getLabel() == null ? "" : set.getLabel()) + dp(10));
            if (legend.isWordWrapEnabled() && !row.isEmpty() && used + w > width) {
                rows.add(row);
                row = new ArrayList<>();
                used = 0;
            }
            row.add(new int[]{i, w});
            used += w;
        }
        if (!row.isEmpty()) {
            rows.add(row);
        }
        return rows;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        textPaint.setTextSize(dp(10));
        float lineH = textPaint.getFontSpacing();
        float[] r = range();
        List<Float> yTicks = ticks(r[2], r[3], 6);
        float labelW = 0;
        for (float v : yTicks) {
            labelW = Math.max(labelW, textPaint.measureText(axisLeft.format(v)));
        }
        List<List<int[]>> rows = legendRows(w - dp(20));
        float legendH = rows.size() * dp(11) * 1.8f + dp(4);
        float left = dp(8) + (axisLeft.isEnabled() ? labelW + dp(6) : 0);
        // 最右的 x 标签以其点为中心，留出半个标签宽
        float right = w - Math.max(dp(12), textPaint.measureText(xAxis.format(r[1])) / 2 + dp(4))
                - (axisRight.isEnabled() ? labelW + dp(6) : 0);
        float top = dp(12) + (xAxis.isEnabled() && xAxis.getPosition() == XAxis.XAxisPosition.TOP ? lineH : 0);
        float bottom = h - legendH - dp(6) - (xAxis.isEnabled() && xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? lineH + dp(4) : 0);
        content.set(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
        clampViewport();

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }

        // 网格线与轴标签
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(0.7f));
        paint.setColor(Color.rgb(200, 200, 200));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(dp(10));
        for (float v : yTicks) {
            float y = py(v, r);
            if (y < content.top - 1 || y > content.bottom + 1) {
                continue;
            }
            paint.setPathEffect(axisLeft.getGridDashPathEffect());
            drawLine(canvas, content.left, y, content.right, y);
            if (axisLeft.isEnabled()) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(axisLeft.format(v), content.left - dp(4), y + lineH / 3, textPaint);
            }
            if (axisRight.isEnabled()) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(axisRight.format(v), content.right + dp(4), y + lineH / 3, textPaint);
            }
        }
        float xLabelW = textPaint.measureText(xAxis.format(r[0])) + dp(12);
        List<Float> xTicks = ticks(r[0], r[1], Math.max(1, (int) (content.width() * scaleX / Math.max(xLabelW, 1))));
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (float v : xTicks) {
            float x = px(v, r);
            if (x < content.left - 1 || x > content.right + 1) {
                continue;
            }
            paint.setPathEffect(xAxis.getGridDashPathEffect());
            drawLine(canvas, x, content.top, x, content.bottom);
            if (xAxis.isEnabled()) {
                float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? content.bottom + lineH : content.top - dp(4);
                canvas.drawText(xAxis.format(v), x, y, textPaint);
            }
        }
        paint.setPathEffect(null);
        paint.setColor(Color.GRAY);
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        if (axisLeft.isEnabled()) {
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }

        // 折线
        if (data != null) {
            canvas.save();
            canvas.clipRect(content);
            for (ILineDataSet set : data.getDataSets()) {
                drawSet(canvas, set, r);
            }
            drawHighlight(canvas, r);
            canvas.restore();
        }
        drawLegend(canvas, rows, h - legendH);
        if (marker != null && highlightEntry != null) {
            float x = px(highlightEntry.getX(), r), y = py(highlightEntry.getY(), r);
            if (content.contains(x, y)) {
                marker.draw(canvas, x, y);
            }
        }
    }

    private void drawLine(Canvas canvas, float x0, float y0, float x1, float y1) {
        Path p = new Path();
        p.moveTo(x0, y0);
        p.lineTo(x1, y1);
        canvas.drawPath(p, paint);
    }

    private Path path(ILineDataSet set, float[] r) {
        List<Entry> es = set.getEntries();
        Path p = new Path();
        for (int i = 0; i < es.size(); i++) {
            float x = px(es.get(i).getX(), r), y = py(es.get(i).getY(), r);
            if (i == 0) {
                p.moveTo(x, y);
            } else if (set.getMode() == com.github.mikephil.charting.data.LineDataSet.Mode.CUBIC_BEZIER) {
                // 控制点取前后两点连线方向的 1/5，曲线经过每个点
                Entry p0 = es.get(Math.max(0, i - 2)), p1 = es.get(i - 1), p3 = es.get(Math.min(es.size() - 1, i + 1));
                float x1 = px(p1.getX(), r), y1 = py(p1.getY(), r);
                float c1x = x1 + (x - px(p0.getX(), r)) * 0.2f, c1y = y1 + (y - py(p0.getY(), r)) * 0.2f;
                float c2x = x - (px(p3.getX(), r) - x1) * 0.2f, c2y = y - (py(p3.getY(), r) - y1) * 0.2f;
                p.cubicTo(c1x, c1y, c2x, c2y, x, y);
            } else {
                p.lineTo(x, y);
            }
        }
        return p;
    }

    private void drawSet(Canvas canvas, ILineDataSet set, float[] r) {
        List<Entry> es = set.getEntries();
        if (es.isEmpty()) {
            return;
        }
        Path line = path(set, r);
        if (set.isDrawFilledEnabled()) {
            float fillY = set.getFillFormatter() != null ? set.getFillFormatter().getFillLinePosition(set, this) : r[2];
            Path fill = new Path(line);
            fill.lineTo(px(es.get(es.size() - 1).getX(), r), py(fillY, r));
            fill.lineTo(px(es.get(0).getX(), r), py(fillY, r));
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor());
            paint.setAlpha(70);
            canvas.drawPath(fill, paint);
            paint.setAlpha(255);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(null);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(line, paint);
        for (Entry e : es) {
            float x = px(e.getX(), r), y = py(e.getY(), r);
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(set.getCircleRadius()), paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()) / 2, paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                textPaint.setTextSize(dp(set.getValueTextSize()));
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setColor(Color.DKGRAY);
                canvas.drawText(axisLeft.format(e.getY()), x, y - dp(5), textPaint);
            }
        }
    }

    private void drawHighlight(Canvas canvas, float[] r) {
        if (highlight == null || highlightEntry == null) {
            return;
        }
        ILineDataSet set = data.getDataSets().get(highlight.getDataSetIndex());
        float x = px(highlightEntry.getX(), r), y = py(highlightEntry.getY(), r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(Color.rgb(255, 187, 115));
        paint.setPathEffect(set.getDashPathEffectHighlight());
        drawLine(canvas, x, content.top, x, content.bottom);
        drawLine(canvas, content.left, y, content.right, y);
        paint.setPathEffect(null);
    }

    private void drawLegend(Canvas canvas, List<List<int[]>> rows, float top) {
        textPaint.setTextSize(dp(11));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.DKGRAY);
        float rowH = dp(11) * 1.8f;
        for (int i = 0; i < rows.size(); i++) {
            float x = dp(10);
            float y = top + i * rowH + rowH / 2;
            for (int[] item : rows.get(i)) {
                ILineDataSet set = data.getDataSets().get(item[0]);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(set.getColor());
                paint.setStrokeWidth(dp(Math.max(1f, set.getFormLineWidth())));
                paint.setPathEffect(set.getFormLineDashEffect());
                drawLine(canvas, x, y, x + dp(set.getFormSize()), y);
                paint.setPathEffect(null);
                canvas.drawText(set.getLabel() == null ? "" : set.getLabel(), x + dp(set.getFormSize()) + dp(4),
                        y + textPaint.getTextSize() / 3, textPaint);
                x += item[1];
            }
        }
    }

    // ---------------------------------------------------------------- 触摸

    /** 取离 (x, y) 最近的点 */
    private void pick(float tx, float ty) {
        if (data == null) {
            return;
        }
        float[] r = range();
        Highlight best = null;
        Entry bestEntry = null;
        double bestD = Double.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            for (Entry e : data.getDataSets().get(i).getEntries()) {
                double d = Math.hypot(px(e.getX(), r) - tx, py(e.getY(), r) - ty);
                if (d < bestD) {
                    bestD = d;
                    best = new Highlight(e.getX(), e.getY(), i);
                    bestEntry = e;
                }
            }
        }
        if (best == null || bestD > dp(40) || (highlightEntry == bestEntry)) {
            highlight = null;
            highlightEntry = null;
            if (listener != null) {
                listener.onNothingSelected();
            }
        } else {
            highlight = best;
            highlightEntry = bestEntry;
            if (marker != null) {
                marker.refreshContent(bestEntry, best);
            }
            if (listener != null) {
                listener.onValueSelected(bestEntry, best);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return super.onTouchEvent(event);
        }
        scaleGestures.onTouchEvent(event);
        if (!scaleGestures.isInProgress()) {
            gestures.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        if ((scaleX > 1 || scaleY > 1) && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
