/*
 * Replacement for BGABadgeView's BGABadgeImageView (cn.bingoogolapple.badgeview, not served): only the
 * members the app calls, and isShowBadge/getBadgeText to read the badge back. An ImageView that draws a
 * text badge (white on a red round shape) at its top right corner while shown.
 */
package cn.bingoogolapple.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class BGABadgeImageView extends AppCompatImageView {
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String badgeText;

    public BGABadgeImageView(Context context) {
        this(context, null);
    }

    public BGABadgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        badgePaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void showTextBadge(String text) {
        badgeText = text;
        invalidate();
    }

    public void hiddenBadge() {
        badgeText = null;
        invalidate();
    }

    public boolean isShowBadge() {
        return badgeText != null;
    }

    public String getBadgeText() {
        return badgeText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeText == null) return;
        float density = getResources().getDisplayMetrics().density;
        float height = 16 * density;
        float width = Math.max(height, textPaint.measureText(badgeText) + 8 * density);
        RectF badge = new RectF(getWidth() - width, 0, getWidth(), height);
        canvas.drawRoundRect(badge, height / 2, height / 2, badgePaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        canvas.drawText(badgeText, badge.centerX(), badge.centerY() - (metrics.ascent + metrics.descent) / 2, textPaint);
    }
}
