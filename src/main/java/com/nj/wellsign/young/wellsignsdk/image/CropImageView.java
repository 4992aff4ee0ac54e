/*
 * Shows a bitmap through an image matrix and draws a HighlightView crop frame over it, routing
 * touches to the frame. A down event asks the frame which part was hit and sets it to move or
 * grow. Move events pass the finger's change to handleMotion, and up or cancel resets the mode.
 * Without a frame, touches fall through to normal ImageView handling and getCropRect returns null.
 */
package com.nj.wellsign.young.wellsignsdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 显示图片并叠加裁剪框（HighlightView）的视图：拖动框边缩放、拖动框内移动
 */
public class CropImageView extends AppCompatImageView {
    private HighlightView highlight;
    private Context context;
    private float lastX, lastY;
    private int motionEdge = HighlightView.GROW_NONE;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // MATRIX scale type makes the view draw with the matrix given to setImageMatrix, which
        // setImageBitmapResetBase and center rely on.
        setScaleType(ScaleType.MATRIX);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setHighlight(HighlightView highlight) {
        this.highlight = highlight;
        invalidate();
    }

    public HighlightView getHighlight() {
        return highlight;
    }

    /** 设置图片并把缩放、平移归零 */
    public void setImageBitmapResetBase(Bitmap bitmap, boolean resetMatrix) {
        if (resetMatrix) {
            setImageMatrix(new Matrix());
        }
        setImageBitmap(bitmap);
    }

    /** 图片在视图中居中（按需水平、垂直） */
    public void center(boolean horizontal, boolean vertical) {
        if (getDrawable() == null) {
            return;
        }
        // Works on a copy and applies it with setImageMatrix, so the view picks up the new matrix
        // and redraws.
        Matrix m = new Matrix(getImageMatrix());
        RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        m.mapRect(rect);
        float dx = 0, dy = 0;
        int vw = getWidth(), vh = getHeight();
        // A zero view size before layout leaves that axis unshifted. Example: a view 400 wide with
        // the image mapped to width 300 at left 20 gives dx = (400 − 300) / 2 − 20 = 30, moving
        // the image's left edge to 50.
        if (horizontal && vw > 0) {
            dx = (vw - rect.width()) / 2 - rect.left;
        }
        if (vertical && vh > 0) {
            dy = (vh - rect.height()) / 2 - rect.top;
        }
        m.postTranslate(dx, dy);
        setImageMatrix(m);
        if (highlight != null) {
            highlight.invalidate();
        }
    }

    /** 裁剪区域（原图坐标） */
    public Rect getCropRect() {
        return highlight == null ? null : highlight.getCropRect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (highlight != null) {
            highlight.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (highlight == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // GROW_NONE means the touch missed the frame; the gesture is still consumed, but
                // the moves that follow are ignored.
                motionEdge = highlight.getHit(event.getX(), event.getY());
                if (motionEdge != HighlightView.GROW_NONE) {
                    highlight.setMode(motionEdge == HighlightView.MOVE
                            ? HighlightView.ModifyMode.Move : HighlightView.ModifyMode.Grow);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (motionEdge != HighlightView.GROW_NONE) {
                    // Passes the change since the previous event, not since the down, which is why
                    // lastX and lastY are refreshed after every move.
                    highlight.handleMotion(motionEdge, event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                highlight.setMode(HighlightView.ModifyMode.None);
                motionEdge = HighlightView.GROW_NONE;
                // Calls performClick at the end of the gesture so click handling and accessibility
                // still see a click.
                performClick();
                return true;
            default:
                // Other actions, such as extra pointers going down, are consumed and ignored.
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
