/*
 * Replacement for MPAndroidChart's PieChart (the library is not served by any registry here): a view
 * that draws its data set's slices (each value's share of the sum, in the set's colours, with the gap
 * between slices), the hole in the middle, the values (as percentages when asked) inside or outside
 * the slices, and a legend; turned by a drag, a slice highlighted by a tap, grown in by animateY.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.Locale;

public class PieChart extends View {
    private PieData data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawEntryLabels = true;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTap = true;
    private float dragDeceleration = 0.9f;
    private final float[] extraOffsets = new float[4];
    private float phaseY = 1f;
    private int highlighted = -1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float touchAngle;
    private boolean moved;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    /**
     * Nothing draws the description in this stub, whatever its switch; MPAndroidChart draws its
     * text in a corner of the chart while it is enabled.
     */
    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        // Only stored here, so a drag stops as soon as the finger lifts; MPAndroidChart keeps the
        // pie turning after the drag and slows it by this coefficient.
        dragDeceleration = coef;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    /** Only clearing (null) is asked for by the callers: no slice stays highlighted. */
    public void highlightValues(Object[] highs) {
        // The argument is ignored in this stub, so any array clears the highlight; MPAndroidChart
        // highlights the values it is given and clears only for null or an empty array.
        highlighted = -1;
        invalidate();
    }

    /** Grows the slices from nothing to their full angle. */
    public void animateY(int durationMillis, final Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = easing.ease((Float) animation.getAnimatedValue());
                invalidate();
            }
        });
        phaseY = 0f;
        animator.start();
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    private String format(float value) {
        if (data.getValueFormatter() != null) return data.getValueFormatter().getFormattedValue(value);
        return String.format(Locale.US, "%.1f", value);
    }

    /** Text size of the legend and the values (MPAndroidChart sizes them in dp). */
    private float legendHeight() {
        return data == null || data.getDataSet().getEntryCount() == 0 ? 0 : dp(12) * 2.2f * legendRows();
    }

    private int legendRows() {
        if (legend.getOrientation() == Legend.LegendOrientation.VERTICAL) return data.getDataSet().getEntryCount();
        textPaint.setTextSize(dp(12));
        float width = 0;
        int rows = 1;
        for (int i = 0; i < data.getDataSet().getEntryCount(); i++) {
            float w = dp(20) + textPaint.measureText(String.valueOf(data.getDataSet().getEntryForIndex(i).getLabel()));
            // Rows wrap here whether or not word wrap is on, and the text size is fixed at 12dp;
            // MPAndroidChart keeps a horizontal legend on one row unless word wrap is enabled, and
            // its legend text defaults to 10dp.
            if (width + w > getWidth() && width > 0) {
                rows++;
                width = 0;
            }
            width += w;
        }
        return rows;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        PieDataSet set = data.getDataSet();
        float sum = data.getYValueSum();
        if (set.getEntryCount() == 0 || sum <= 0) return;
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float left = dp(extraOffsets[0]), top = dp(extraOffsets[1]);
        float right = getWidth() - dp(extraOffsets[2]), bottom = getHeight() - dp(extraOffsets[3]) - legendHeight();
        float cx = (left + right) / 2f, cy = (top + bottom) / 2f;
        float radius = Math.min(right - left, bottom - top) / 2f;
        if (outside) radius /= 1f + set.getValueLinePart1Length() + 0.15f;
        radius -= set.getSelectionShift();
        if (radius <= 0) return;

        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = set.getEntryForIndex(i).getValue() / sum * 360f * phaseY;
            float shift = i == highlighted ? set.getSelectionShift() : 0f;
            double mid = Math.toRadians(angle + sweep / 2f);
            float ox = (float) Math.cos(mid) * shift, oy = (float) Math.sin(mid) * shift;
            oval.set(cx - radius + ox, cy - radius + oy, cx + radius + ox, cy + radius + oy);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            // the gap between slices: the part of the angle that the space takes at the rim
            float gap = set.getEntryCount() > 1 ? (float) Math.toDegrees(set.getSliceSpace() / radius) : 0f;
            if (sweep > gap) canvas.drawArc(oval, angle + gap / 2f, sweep - gap, true, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(holeColor);
            paint.setAlpha(100);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setAlpha(255);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        drawValues(canvas, set, sum, cx, cy, radius, outside);
        drawLegend(canvas, set);
    }

    private void drawValues(Canvas canvas, PieDataSet set, float sum, float cx, float cy, float radius, boolean outside) {
        textPaint.setTextSize(dp(data.getValueTextSize()));
        textPaint.setColor(data.getValueTextColor());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = entry.getValue() / sum * 360f * phaseY;
            double mid = Math.toRadians(angle + sweep / 2f);
            float cos = (float) Math.cos(mid), sin = (float) Math.sin(mid);
            float value = usePercentValues ? entry.getValue() / sum * 100f : entry.getValue();
            String text = format(value);
            // Label and value share one line in this stub; MPAndroidChart draws the entry label on
            // its own line below the value.
            if (drawEntryLabels && entry.getLabel() != null) text = entry.getLabel() + " " + text;
            if (outside) {
                // a line from inside the slice out past the rim, then sideways to the text
                float r1 = radius * set.getValueLinePart1OffsetPercentage() / 100f;
                float r2 = radius * (1f + set.getValueLinePart1Length());
                float x2 = cx + cos * r2, y2 = cy + sin * r2;
                float x3 = x2 + (cos >= 0 ? 1 : -1) * radius * set.getValueLinePart2Length();
                paint.setColor(set.getColor(i));
                canvas.drawLine(cx + cos * r1, cy + sin * r1, x2, y2, paint);
                canvas.drawLine(x2, y2, x3, y2, paint);
                textPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(text, x3 + (cos >= 0 ? dp(2) : -dp(2)), y2 + textPaint.getTextSize() / 3f, textPaint);
            } else {
                float r = drawHole ? radius * (1f + holeRadius / 100f) / 2f : radius * 0.6f;
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, cx + cos * r, cy + sin * r, textPaint);
            }
            angle += sweep;
        }
    }

    private void drawLegend(Canvas canvas, PieDataSet set) {
        float size = dp(12);
        textPaint.setTextSize(size);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        float rowHeight = size * 2.2f;
        float y = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP ? 0 : getHeight() - legendHeight();
        int rows = legendRows();
        float[] widths = new float[rows];
        int row = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float w = dp(20) + textPaint.measureText(String.valueOf(set.getEntryForIndex(i).getLabel()));
            if (legend.getOrientation() == Legend.LegendOrientation.VERTICAL || (widths[row] + w > getWidth() && widths[row] > 0)) {
                if (i > 0) row++;
            }
            widths[Math.min(row, rows - 1)] += w;
        }
        row = 0;
        float x = startX(widths[0]);
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = String.valueOf(set.getEntryForIndex(i).getLabel());
            float w = dp(20) + textPaint.measureText(label);
            boolean newRow = legend.getOrientation() == Legend.LegendOrientation.VERTICAL ? i > 0 : (x + w > getWidth() && i > 0);
            if (newRow && row < rows - 1) {
                row++;
                x = startX(widths[row]);
            }
            float top = y + row * rowHeight + (rowHeight - size) / 2f;
            paint.setColor(set.getColor(i));
            canvas.drawRect(x, top, x + size, top + size, paint);
            canvas.drawText(label, x + size + dp(4), top + size * 0.85f, textPaint);
            x += w;
        }
    }

    private float startX(float rowWidth) {
        switch (legend.getHorizontalAlignment()) {
            case CENTER:
                return Math.max(0, (getWidth() - rowWidth) / 2f);
            case RIGHT:
                return Math.max(0, getWidth() - rowWidth);
            default:
                return 0;
        }
    }

    private float angleOf(float x, float y) {
        float cx = getWidth() / 2f, cy = (getHeight() - legendHeight()) / 2f;
        return (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) return super.onTouchEvent(event);
        float a = angleOf(event.getX(), event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchAngle = a;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (rotationEnabled && Math.abs(a - touchAngle) > 1f) {
                    rotationAngle = (rotationAngle + a - touchAngle) % 360f;
                    touchAngle = a;
                    moved = true;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved && highlightPerTap) {
                    int index = sliceAt(a);
                    highlighted = index == highlighted ? -1 : index;
                    invalidate();
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * A tap anywhere, even outside the circle, picks the slice at that angle in this stub;
     * MPAndroidChart gives no highlight for a touch beyond the radius.
     */
    private int sliceAt(float angle) {
        float sum = data.getYValueSum();
        if (sum <= 0) return -1;
        float at = ((angle - rotationAngle) % 360f + 360f) % 360f;
        float start = 0;
        for (int i = 0; i < data.getDataSet().getEntryCount(); i++) {
            start += data.getDataSet().getEntryForIndex(i).getValue() / sum * 360f;
            if (at < start) return i;
        }
        return -1;
    }
}
