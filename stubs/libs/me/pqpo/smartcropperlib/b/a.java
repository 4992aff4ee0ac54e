// Replacement for the SmartCropper library's crop image view (me.pqpo.smartcropperlib.b.a in the
// build the SDK links; the library is not served): only the members the SDK's SmartCropView calls.
// Shows the bitmap fitted to the view with a four-corner crop frame the finger drags;
// getCroppedBitmap() maps the quadrilateral onto a rectangle (perspective correction).
package me.pqpo.smartcropperlib.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class a extends AppCompatImageView {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private final Paint guidePaint = new Paint();
    private Point[] cropPoints;
    private int maskAlpha = 86;
    private boolean dragLimit = true;
    private boolean showGuideLine = true;
    private int dragging = -1;

    public a(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
        linePaint.setColor(Color.rgb(0x00, 0xBC, 0xD4));
        linePaint.setStrokeWidth(3f);
        linePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setColor(Color.argb(0xAA, 0xFF, 0xFF, 0xFF));
        guidePaint.setStrokeWidth(1f);
    }

    public void setMaskAlpha(int alpha) {
        this.maskAlpha = Math.max(0, Math.min(255, alpha));
        invalidate();
    }

    public void setDragLimit(boolean dragLimit) {
        this.dragLimit = dragLimit;
    }

    public void setShowGuideLine(boolean showGuideLine) {
        this.showGuideLine = showGuideLine;
        invalidate();
    }

    /** 原图坐标的四个角（左上、右上、右下、左下） */
    public void setCropPoints(Point[] points) {
        this.cropPoints = c(points);
        invalidate();
    }

    public Point[] getCropPoints() {
        return cropPoints;
    }

    /** 检查角点：缺少或落在图片外的角点换成整张图片的四个角 */
    protected Point[] c(Point[] points) {
        Bitmap bm = getBitmap();
        if (bm == null) {
            return points;
        }
        int w = bm.getWidth(), h = bm.getHeight();
        if (points == null || points.length != 4) {
            return full(w, h);
        }
        for (Point p : points) {
            if (p == null || p.x < 0 || p.y < 0 || p.x > w || p.y > h) {
                return full(w, h);
            }
        }
        return points;
    }

    private static Point[] full(int w, int h) {
        return new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)};
    }

    public Bitmap getBitmap() {
        Drawable d = getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    /** 按四个角做透视变换裁出矩形图片 */
    public Bitmap getCroppedBitmap() {
        Bitmap bm = getBitmap();
        if (bm == null) {
            return null;
        }
        Point[] p = c(cropPoints);
        float top = dist(p[0], p[1]), bottom = dist(p[3], p[2]);
        float left = dist(p[0], p[3]), right = dist(p[1], p[2]);
        int outW = Math.max(1, (int) Math.max(top, bottom));
        int outH = Math.max(1, (int) Math.max(left, right));
        float[] src = {p[0].x, p[0].y, p[1].x, p[1].y, p[2].x, p[2].y, p[3].x, p[3].y};
        float[] dst = {0, 0, outW, 0, outW, outH, 0, outH};
        Matrix m = new Matrix();
        m.setPolyToPoly(src, 0, dst, 0, 4);
        Bitmap out = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bm, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private static float dist(Point a, Point b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }

    private float[] toView(Point p) {
        float[] xy = {p.x, p.y};
        getImageMatrix().mapPoints(xy);
        xy[0] += getPaddingLeft();
        xy[1] += getPaddingTop();
        return xy;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropPoints == null || getBitmap() == null) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < 4; i++) {
            float[] xy = toView(cropPoints[i]);
            if (i == 0) {
                path.moveTo(xy[0], xy[1]);
            } else {
                path.lineTo(xy[0], xy[1]);
            }
        }
        path.close();
        if (maskAlpha > 0) {
            maskPaint.setColor(Color.argb(maskAlpha, 0, 0, 0));
            canvas.save();
            canvas.clipOutPath(path);
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
            canvas.restore();
        }
        canvas.drawPath(path, linePaint);
        // Only two vertical lines, at thirds of the whole view, are drawn here; the library's crop
        // view draws a three-by-three grid of vertical and horizontal lines over the image's area.
        if (showGuideLine) {
            canvas.drawLine(getWidth() / 3f, 0, getWidth() / 3f, getHeight(), guidePaint);
            canvas.drawLine(getWidth() * 2 / 3f, 0, getWidth() * 2 / 3f, getHeight(), guidePaint);
        }
        for (Point p : cropPoints) {
            float[] xy = toView(p);
            canvas.drawCircle(xy[0], xy[1], 12f, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cropPoints == null || getBitmap() == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = -1;
                for (int i = 0; i < 4; i++) {
                    float[] xy = toView(cropPoints[i]);
                    if (Math.hypot(xy[0] - event.getX(), xy[1] - event.getY()) < 48) {
                        dragging = i;
                    }
                }
                return dragging >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragging >= 0) {
                    Matrix inv = new Matrix();
                    getImageMatrix().invert(inv);
                    float[] xy = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
                    inv.mapPoints(xy);
                    Bitmap bm = getBitmap();
                    if (dragLimit) {
                        xy[0] = Math.max(0, Math.min(bm.getWidth(), xy[0]));
                        xy[1] = Math.max(0, Math.min(bm.getHeight(), xy[1]));
                    }
                    cropPoints[dragging] = new Point((int) xy[0], (int) xy[1]);
                    invalidate();
                }
                return true;
            default:
                dragging = -1;
                return true;
        }
    }
}
