/*
 * Draws a horizontal bar with evenly spaced ticks, a small and a large letter A above the two end
 * ticks, and a round thumb, and turns touches into a tick index. The setters chain and only store
 * values, so applay must follow them to re-measure and redraw. While a finger is down, thumbX
 * holds the clamped touch position and the thumb follows it freely. On release the position is
 * rounded to the nearest tick and thumbX goes back to -1, so drawing uses the tick of thumbIndex
 * again. A release also reports the index to the listener.
 */
package cn.zaldero.ygoa3.View.fontslidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字体大小滑竿：一条横线上等距的若干刻度，圆形滑块停在某个刻度上；
 * 两端写着小、大两个“A”。点或拖到某处，松手时滑块落到最近的刻度并回调 onIndexChanged
 */
public class FontSliderBar extends View {
    private int tickCount = 5;
    private int tickHeight = 18;
    private int barColor = Color.GRAY;
    private int textColor = Color.BLACK;
    private int textPadding = 16;
    private int textSize = 30;
    private int thumbRadius = 16;
    private int thumbColorNormal = Color.GRAY;
    private int thumbColorPressed = Color.GRAY;
    private int thumbIndex = 0;
    private boolean animation;
    private boolean pressed;
    /**
     * Negative means no drag in progress; onDraw then places the thumb at tickX(thumbIndex).
     */
    private float thumbX = -1;
    private OnSliderBarChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FontSliderBar(Context context) {
        super(context);
    }

    public FontSliderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontSliderBar setTickCount(int tickCount) {
        // At least two ticks keep the divisor tickCount - 1 in tickX and onTouchEvent from being
        // zero.
        this.tickCount = Math.max(2, tickCount);
        return this;
    }

    public FontSliderBar setTickHeight(int tickHeight) {
        this.tickHeight = tickHeight;
        return this;
    }

    public FontSliderBar setBarColor(int barColor) {
        this.barColor = barColor;
        return this;
    }

    public FontSliderBar setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public FontSliderBar setTextPadding(int textPadding) {
        this.textPadding = textPadding;
        return this;
    }

    public FontSliderBar setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public FontSliderBar setThumbRadius(int thumbRadius) {
        this.thumbRadius = thumbRadius;
        return this;
    }

    public FontSliderBar setThumbColorNormal(int thumbColorNormal) {
        this.thumbColorNormal = thumbColorNormal;
        return this;
    }

    public FontSliderBar setThumbColorPressed(int thumbColorPressed) {
        this.thumbColorPressed = thumbColorPressed;
        return this;
    }

    public FontSliderBar setOnSliderBarChangeListener(OnSliderBarChangeListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 滑块所在的刻度（不回调）
     */
    public FontSliderBar setThumbIndex(int thumbIndex) {
        // Clamped to 0..tickCount-1 using the tick count set at call time; resetting thumbX drops
        // any drag position so the thumb jumps to this tick.
        this.thumbIndex = Math.max(0, Math.min(tickCount - 1, thumbIndex));
        thumbX = -1;
        return this;
    }

    public FontSliderBar withAnimation(boolean animation) {
        this.animation = animation;
        return this;
    }

    public int getCurrentIndex() {
        return thumbIndex;
    }

    /**
     * 设置完成后重绘
     */
    public void applay() {
        requestLayout();
        invalidate();
    }

    private float left() {
        // The bar's ends are inset by the thumb radius plus textSize to leave room for the thumb
        // and for the letter drawn over each end tick.
        return getPaddingLeft() + thumbRadius + textSize;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius - textSize;
    }

    private float tickX(int index) {
        // Linear spacing: with left 50, right 450 and 5 ticks, index 2 lands at 50 + 400 * 2 / 4 =
        // 250.
        return left() + (right() - left()) * index / (tickCount - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stacks the text row, textPadding and the taller of tick and thumb; the defaults give 30
        // + 16 + max(18, 32) = 78 plus vertical padding.
        int height = getPaddingTop() + getPaddingBottom() + textSize + textPadding + Math.max(tickHeight, thumbRadius * 2);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Vertical center of the tick and thumb row below the letters, using the same row height
        // as onMeasure.
        float barY = getPaddingTop() + textSize + textPadding + Math.max(tickHeight, thumbRadius * 2) / 2f;
        paint.setColor(barColor);
        paint.setStrokeWidth(3);
        canvas.drawLine(left(), barY, right(), barY, paint);
        for (int i = 0; i < tickCount; i++) {
            canvas.drawLine(tickX(i), barY - tickHeight / 2f, tickX(i), barY + tickHeight / 2f, paint);
        }
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        // The left A is 60% of textSize and the right A is full size; both sit on the bottom of
        // the text row.
        paint.setTextSize(textSize * 0.6f);
        canvas.drawText("A", tickX(0), getPaddingTop() + textSize, paint);
        paint.setTextSize(textSize);
        canvas.drawText("A", tickX(tickCount - 1), getPaddingTop() + textSize, paint);
        paint.setColor(pressed ? thumbColorPressed : thumbColorNormal);
        canvas.drawCircle(thumbX >= 0 ? thumbX : tickX(thumbIndex), barY, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clamping to the bar ends keeps both the dragged thumb and the computed index in range.
        float x = Math.max(left(), Math.min(right(), event.getX()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                pressed = true;
                thumbX = x;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                // Rounds to the nearest tick: with left 50, right 450, 5 ticks and x 320, (270 /
                // 400) * 4 = 2.7 rounds to 3.
                int index = Math.round((x - left()) / (right() - left()) * (tickCount - 1));
                setThumbIndex(index);
                invalidate();
                // A cancel still snaps the thumb to a tick but does not notify the listener.
                if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
                    listener.onIndexChanged(this, thumbIndex);
                }
                return true;
        }
        // Any other action falls back to the default View handling.
        return super.onTouchEvent(event);
    }

    public interface OnSliderBarChangeListener {
        void onIndexChanged(FontSliderBar fontSliderBar, int index);
    }
}
