/*
 * Crop-frame overlay drawn on top of a View. It keeps the crop rectangle in image space
 * (mCropRect), maps it through the matrix into a screen rectangle (mDrawRect), and draws it as a
 * dimmed mask with an outline, a thirds grid and resize handles (one diagonal handle for a
 * circle). A touch is first classified by getHit into bit flags. Each drag delta then goes to
 * handleMotion, which scales it from screen to image units and moves or resizes the rectangle,
 * keeping it inside mImageRect and at least 120 image units per side. setup must run before
 * drawing or hit-testing, because it supplies the matrix, the rectangles and the handle drawables.
 */
package com.nj.wellsign.young.wellsignsdk.image;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nj.wellsign.young.wellsignsdk.R;

public class HighlightView {
    @SuppressWarnings("unused")
    private static final String TAG = "HighlightView";
    /**
     * Used for loading resources, reading the visible drawing area and requesting redraws.
     */
    View mContext; // The View displaying the image.

    /**
     * Bit flags that getHit combines with OR. Every rectangular edge hit keeps the GROW_NONE bit,
     * so dragging the left edge yields 1|2 = 3, and handleMotion compares against those exact
     * combinations.
     */
    public static final int GROW_NONE        = (1 << 0);
    public static final int GROW_LEFT_EDGE   = (1 << 1);
    public static final int GROW_RIGHT_EDGE  = (1 << 2);
    public static final int GROW_TOP_EDGE    = (1 << 3);
    public static final int GROW_BOTTOM_EDGE = (1 << 4);
    /**
     * Value 32, which getHit returns alone when the touch is inside the frame but near no edge.
     */
    public static final int MOVE             = (1 << 5);

    /**
     * Stored through setMode and read through getMode; this class only keeps it and redraws when
     * it changes.
     */
    enum ModifyMode {None, Move, Grow}

    private ModifyMode mMode     = ModifyMode.None;
    boolean mHidden;
    /**
     * Set from the square argument of setup, which a circle forces to true; when on, growBy ties
     * dy to dx.
     */
    private boolean mMaintainAspectRatio = false;
    /**
     * Width divided by height of the crop rectangle as given to setup, used to keep resizes
     * proportional.
     */
    private float   mInitialAspectRatio;
    private boolean mCircle            = false;

    /**
     * Decides whether draw shows only the outline or the mask, grid and handles as well.
     */
    boolean mIsFocused;

    /**
     * Loaded by init from setup, so they stay null until setup has run.
     */
    private Drawable mResizeDrawableBL;
    private Drawable mResizeDrawableBR;
    private Drawable mResizeDrawableDiagonal;

    private Drawable mResizeDrawableHeight;
    private Drawable mResizeDrawableWidth;
    private Drawable mResizeDrawableTL;
    private Drawable mResizeDrawableTR;
    /**
     * setup gives both paints the same translucent dark grey fill for the area outside the frame.
     */
    private final Paint      mFocusPaint    = new Paint();
    private final Paint      mNoFocusPaint  = new Paint();
    private final Paint      mOutlinePaint  = new Paint();

    //显示裁切框 的区域
    Rect     mDrawRect;                  // in screen space
    //应该是源视图框的 区域
    private RectF mImageRect;                 // in image space 在什么图片上面  就是photoEdit 显示的图片
    //当前裁切框 的区域
    RectF    mCropRect;                  // in image space

    /**
     * Own copy of the matrix passed to setup, mapping image coordinates to screen coordinates.
     */
    Matrix mMatrix;

    /**
     * Only stores the view; setup must follow, since computeLayout dereferences mMatrix and
     * mCropRect.
     */
    public HighlightView(View ctx) {
        mContext = ctx;
    }
    //计算屏幕上显示的 裁切框 矩形, 实际上是将 mapRect映射到缩后的图片上      比例  *  裁切框 区域的坐标   获取 在分辨率低的屏幕  上 的对应  矩形
    private Rect computeLayout() {
        // Copies the crop rectangle first because mapRect overwrites its argument; mapping
        // mCropRect itself would corrupt the stored crop. With a 0.5 scale, (10,20,110,220)
        // becomes (5,10,55,110), and each edge is rounded.
        RectF r = new RectF(mCropRect.left, mCropRect.top, mCropRect.right, mCropRect.bottom);
        mMatrix.mapRect(r);
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    /**
     * 初始化7个拉伸图片
     */
    private void init() {
        // Runs on every setup call, so the handle drawables are reloaded each time.
        Resources resources = mContext.getResources();
        mResizeDrawableWidth = resources.getDrawable(R.mipmap.image_sides_ver);
        mResizeDrawableHeight = resources.getDrawable(R.mipmap.image_sides_hor);
        mResizeDrawableTL = resources.getDrawable(R.mipmap.image_sides_tl);
        mResizeDrawableTR = resources.getDrawable(R.mipmap.image_sides_rt);
        mResizeDrawableBL = resources.getDrawable(R.mipmap.image_sides_lb);
        mResizeDrawableBR = resources.getDrawable(R.mipmap.image_sides_rb);
        mResizeDrawableDiagonal = resources.getDrawable(R.mipmap.image_editor_crop_auto);
    }

    /**
     * 画裁切框
     *
     * @param canvas 画布
     */
    protected void draw(Canvas canvas) {
        // A hidden frame draws nothing at all, not even its outline.
        if (mHidden) {
            return;
        }
        // Saved so the clip set below can be undone before the outline and handles are drawn.
        canvas.save();
        Path path = new Path();
        //没有焦点，只画边框
        if (!hasFocus()) {
            // Without focus only the outline is drawn, with no mask, grid or handles.
            mOutlinePaint.setColor(Color.parseColor("#e6e6e6"));
            //画矩形
            canvas.drawRect(mDrawRect, mOutlinePaint);
        }
        else {

            //视图的绘制范围
            Rect viewDrawingRect = new Rect();
            // Area of the view currently visible, which receives the dimming mask.
            mContext.getDrawingRect(viewDrawingRect);
            // The circle's radius comes from the width alone, which relies on the aspect lock that
            // setup forces for circles. A width of 200 gives radius 100 around the rectangle's
            // center.
            if (mCircle) {
                //裁切区域宽度
                float width = mDrawRect.width();
                //裁切区域高度
                float height = mDrawRect.height();
                //裁切区域中心点
                PointF center = new PointF(mDrawRect.left + (width / 2), mDrawRect.top + (height / 2));
                    //裁切区域的半径
                float radius = width / 2;
                //裁切区域
                path.addCircle(center.x, center.y, radius, Path.Direction.CW);
            } else {
                //矩形裁切
                path.addRect(new RectF(mDrawRect), Path.Direction.CW);
            }

            // The outline colour is set again here because the unfocused branch is not the only
            // path that uses this paint.
            mOutlinePaint.setColor(Color.parseColor("#e6e6e6"));
            //裁切区域以外绘制半透明遮罩
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            //画矩形
            canvas.drawRect(viewDrawingRect, hasFocus() ? mFocusPaint : mNoFocusPaint);
            // Removes the clip so the outline and handles can draw across the frame edge.
            canvas.restore();
            //绘制一小边框
            canvas.drawPath(path, mOutlinePaint);

            Drawable resizeDrawable = null;

            if (mCircle) {
                // Puts the circle's handle at the 45-degree point on the upper right. For width
                // 200, x = round(100 * cos 45°) = 71, so the handle is centered at (centerX + 71,
                // centerY - 71).
                int left = mResizeDrawableDiagonal.getIntrinsicWidth();
                int height1 = mResizeDrawableDiagonal.getIntrinsicHeight();
                double Cos = Math.cos(Math.PI / 4);
                int x = (int) Math.round((mDrawRect.width() / 2.0) * Cos);
                left = mDrawRect.left + mDrawRect.width() / 2 + x - left / 2;
                int top = mDrawRect.top + mDrawRect.height() / 2 - x - height1 / 2;
                mResizeDrawableDiagonal.setBounds(left, top, left + mResizeDrawableDiagonal.getIntrinsicWidth(), top + mResizeDrawableDiagonal.getIntrinsicHeight());
                resizeDrawable = mResizeDrawableDiagonal;
            } else {
                //画直线
                PointF tl = new PointF(mDrawRect.left, mDrawRect.top);
                PointF tr = new PointF(mDrawRect.right, mDrawRect.top);
                PointF bl = new PointF(mDrawRect.left, mDrawRect.bottom);

                float w = (tr.x - tl.x) / 3;
                float h = (bl.y - tl.y) / 3;
                //直线1
                PointF topLeft = new PointF(tl.x + w, tl.y);
                PointF topRight = new PointF(tl.x + 2 * w, tl.y);
                //直线2
                PointF bottomLeft = new PointF(bl.x + w, bl.y);
                PointF bottomRight = new PointF(bl.x + 2 * w, bl.y);
                //直线3
                PointF leftTop = new PointF(tl.x, tl.y + h);
                PointF leftBottom = new PointF(tl.x, tl.y + 2 * h);
                //直线4
                PointF rightTop = new PointF(tr.x, tr.y + h);
                PointF rightBottom = new PointF(tr.x, tr.y + 2 * h);
                //设置线宽
                mOutlinePaint.setStrokeWidth(1);
                //画交叉线
                canvas.drawLine(topLeft.x, topLeft.y, bottomLeft.x, bottomLeft.y, mOutlinePaint);
                canvas.drawLine(topRight.x, topRight.y, bottomRight.x, bottomRight.y, mOutlinePaint);
                canvas.drawLine(leftTop.x, leftTop.y, rightTop.x, rightTop.y, mOutlinePaint);
                canvas.drawLine(leftBottom.x, leftBottom.y, rightBottom.x, rightBottom.y, mOutlinePaint);
                mOutlinePaint.setStrokeWidth(3F);
                //end of 画直线

                int width = mDrawRect.right - mDrawRect.left;
                int height = mDrawRect.bottom - mDrawRect.top;

                // Half-sizes of the side handles, used to center each one on its edge midpoint.
                int widthWidth = mResizeDrawableWidth.getIntrinsicWidth() / 2;
                int widthHeight = mResizeDrawableWidth.getIntrinsicHeight() / 2;
                int heightHeight = mResizeDrawableHeight.getIntrinsicHeight() / 2;
                int heightWidth = mResizeDrawableHeight.getIntrinsicWidth() / 2;

                int xMiddle = mDrawRect.left + width / 2;
                int yMiddle = mDrawRect.top + height / 2;

                int distanceLeft = mDrawRect.left;
                int distanceRight = mDrawRect.right;
                int distanceTop = mDrawRect.top;
                int distanceBottom = mDrawRect.bottom;
                //四个角方向图标的长宽
                int leftTopWidth = mResizeDrawableTL.getIntrinsicWidth();
                int leftTopHeight = mResizeDrawableTL.getIntrinsicHeight();
                int rightTopWidth = mResizeDrawableTR.getIntrinsicWidth();
                int rightTopHeight = mResizeDrawableTR.getIntrinsicHeight();
                int leftBottomWidth = mResizeDrawableBL.getIntrinsicWidth();
                int leftBottomHeight = mResizeDrawableBL.getIntrinsicHeight();
                int rightBottomWidth = mResizeDrawableBR.getIntrinsicWidth();
                int rightBottomHeight = mResizeDrawableBR.getIntrinsicHeight();

                // draw the resize handles
                //边中切图的左上右下
                mResizeDrawableWidth.setBounds(distanceLeft - widthWidth, yMiddle - widthHeight, distanceLeft + widthWidth, yMiddle + widthHeight);
                mResizeDrawableWidth.draw(canvas);
                mResizeDrawableTL.setBounds(distanceLeft - widthWidth, distanceTop - widthWidth, distanceLeft + leftTopWidth, distanceTop + leftTopHeight);//画边的时候统一只按宽画了，都是上面的宽度，防止图片不对称时，框框变形
                mResizeDrawableTL.draw(canvas);

                mResizeDrawableWidth.setBounds(distanceRight - widthWidth, yMiddle - widthHeight, distanceRight + widthWidth, yMiddle + widthHeight);
                mResizeDrawableWidth.draw(canvas);
                mResizeDrawableTR.setBounds(distanceRight - leftTopWidth, distanceTop - widthWidth, distanceRight + widthWidth, distanceTop + leftTopHeight);
                mResizeDrawableTR.draw(canvas);

                // The top and bottom handles are centered on xMiddle, using the horizontal
                // drawable.
                mResizeDrawableHeight.setBounds(xMiddle - heightWidth, distanceTop - heightHeight, xMiddle + heightWidth, distanceTop + heightHeight);
                mResizeDrawableHeight.draw(canvas);
                mResizeDrawableBL.setBounds(distanceLeft - widthWidth, distanceBottom - leftBottomHeight, distanceLeft + leftBottomWidth, distanceBottom + widthWidth);//画边的时候统一只按宽画了，防止图片不对称时，框框变形
                mResizeDrawableBL.draw(canvas);

                mResizeDrawableHeight.setBounds(xMiddle - heightWidth, distanceBottom - heightHeight, xMiddle + heightWidth, distanceBottom + heightHeight);
                mResizeDrawableHeight.draw(canvas);
                // The bottom-right handle only gets its bounds here; it is drawn by the shared
                // draw call after this block, as the circle's diagonal handle is.
                mResizeDrawableBR.setBounds(distanceRight - leftTopWidth, distanceBottom - rightBottomHeight, distanceRight + widthWidth, distanceBottom + widthWidth);
                resizeDrawable = mResizeDrawableBR;
            }
            resizeDrawable.draw(canvas);
        }
    }

    /**
     * 获取 原位图 裁切区域
     */
    public Rect getCropRect() {
        // Rounds each edge to the nearest integer, so 10.5 becomes 11.
        Rect r = new Rect();
        mCropRect.round(r);
        return r;
    }

    /**
     * 获取 原位图 裁切浮点区域
     */
    public RectF getCropRectF() {
        // Returns the live rectangle, so changes a caller makes to it move the frame; call
        // invalidate afterwards to refresh mDrawRect.
        return mCropRect;
    }

    /**
     * x and y are screen coordinates tested against the mapped frame, with a 50-pixel tolerance.
     */
    public int getHit(float x, float y) {
        Rect r = computeLayout();
        // For a circle, a touch within 50 px of the circumference returns the single edge along
        // the dominant axis. With center (200,200), radius 100 and a touch at (200,110), the
        // distance is 90, delta is -10 and distY is below 0, so the result is GROW_TOP_EDGE.
        // Circle results carry no GROW_NONE bit.
        if (mCircle) {
            float distX = x - r.centerX();
            float distY = y - r.centerY();
            int distanceFromCenter = (int) Math.sqrt(distX * distX + distY * distY);
            int radius = mDrawRect.width() / 2;
            int delta = distanceFromCenter - radius;
            int SLOP = 50;
            if (Math.abs(delta) <= SLOP) {
                if (Math.abs(distY) > Math.abs(distX)) {
                    if (distY < 0) {
                        return HighlightView.GROW_TOP_EDGE;
                    }
                    return HighlightView.GROW_BOTTOM_EDGE;
                }
                if (distX < 0) {
                    return HighlightView.GROW_LEFT_EDGE;
                }
                return HighlightView.GROW_RIGHT_EDGE;
            }
            // Deeper inside the circle the touch moves the frame; outside the band it does
            // nothing.
            if (distanceFromCenter < radius) {
                return HighlightView.MOVE;
            }
            return HighlightView.GROW_NONE;
        }

        else {
            // These bounds stop a touch far along an edge's extension from counting as that edge.
            boolean verticalCheck = y >= r.top - 50 && y < r.bottom + 50;
            boolean horizontalCheck = x >= r.left - 50 && x < r.right + 50;

            int result;

            //边缘方位都保留 GROW_NONE 位
            if (Math.abs(r.left - x) < 50 && verticalCheck) {
                result = HighlightView.GROW_NONE | HighlightView.GROW_LEFT_EDGE;
            } else {
                result = HighlightView.GROW_NONE;
            }
            if (Math.abs(r.right - x) < 50 && verticalCheck) {
                result |= HighlightView.GROW_RIGHT_EDGE;
            }
            if (Math.abs(r.top - y) < 50 && horizontalCheck) {
                result |= HighlightView.GROW_TOP_EDGE;
            }
            if (Math.abs(r.bottom - y) < 50 && horizontalCheck) {
                result |= HighlightView.GROW_BOTTOM_EDGE;
            }
            //如果只点到了框内的中间区域，就是移动
            if (result == HighlightView.GROW_NONE && r.contains((int) x, (int) y)) {
                result = HighlightView.MOVE;
            }
            return result;
        }
    }

    public ModifyMode getMode() {
        return mMode;
    }

    /**
     * dx and dy are image-space amounts added to each side, so the width changes by 2*dx. With the
     * aspect lock on, a non-zero dx wins and dy is derived from it.
     */
    void growBy(float dx, float dy) {
        if (mMaintainAspectRatio) {
            if (dx != 0) {
                dy = dx / mInitialAspectRatio;
            } else if (dy != 0) {
                dx = dy * mInitialAspectRatio;
            }
        }
        RectF r = new RectF(mCropRect);
        // Caps growth at the image size. With image width 1000, crop width 900 and dx 80, 900 +
        // 160 exceeds 1000, so dx becomes 50.
        if (dx > 0F && r.width() + 2 * dx > mImageRect.width()) {
            dx = (mImageRect.width() - r.width()) / 2F;
            if (mMaintainAspectRatio) {
                dy = dx / mInitialAspectRatio;
            }
        }
        if (dy > 0F && r.height() + 2 * dy > mImageRect.height()) {
            dy = (mImageRect.height() - r.height()) / 2F;
            if (mMaintainAspectRatio) {
                dx = dy * mInitialAspectRatio;
            }
        }
        r.inset(-dx, -dy);

        // Enforces a 120-unit minimum by widening both sides equally.
        float widthCap = 120;
        if (r.width() < widthCap) {
            System.out.println("走r.width()小于25了");
            r.inset(-(widthCap - r.width()) / 2F, 0F);
        }
        float heightCap = 120;
        if (r.height() < heightCap) {
            System.out.println("走r.height()小于heightCap了,heightCap为：" + heightCap);
            r.inset(0F, -(heightCap - r.height()) / 2F);
        }

        // Don't let the cropping rectangle move outside of the image.
        float delta;
        // Shifts the rectangle rather than trimming it, so its size survives; only one side per
        // axis is corrected.
        if (r.left < mImageRect.left) {
            delta = mImageRect.left - r.left;
            r.offset(delta, 0F);
        } else if (r.right > mImageRect.right) {
            delta = -(r.right - mImageRect.right);
            r.offset(delta, 0F);
        }
        if (r.top < mImageRect.top) {
            delta = mImageRect.top - r.top;
            r.offset(0F, delta);
        } else if (r.bottom > mImageRect.bottom) {
            delta = -(r.bottom - mImageRect.bottom);
            r.offset(0F, delta);
        }

        // The whole view is invalidated because handles can sit outside the old rectangle.
        mCropRect.set(r);
        mDrawRect = computeLayout();
        mContext.invalidate();

    }

    /**
     * 动态处理拉伸和方位--改变裁切框的值和位置
     *
     * @param handle 点击的方位：移动（32）or 四角
     * @param dx     x的拉伸变量
     * @param dy     y的拉伸变量
     */
    void handleMotion(int handle, float dx, float dy) {
        // The mapped rectangle supplies the screen-to-image scale. A crop 1000 units wide drawn
        // 250 px wide turns a 10 px drag into 40 units.
        Rect r = computeLayout();
        // A touch that matched nothing leaves the frame untouched.
        if (handle == GROW_NONE) {
            return;
        }
        if (handle == MOVE) {
            // 处理移动
            moveBy(dx * (mCropRect.width() / r.width()), dy * (mCropRect.height() / r.height()));
        }
        //拖拉四边图片--拖拉
        else {
            // Drops the drag component that does not belong to the grabbed edges, so a side handle
            // changes only one dimension.
            dx = (handle & (GROW_LEFT_EDGE | GROW_RIGHT_EDGE)) == 0 ? 0 : dx;
            dy = (handle & (GROW_BOTTOM_EDGE | GROW_TOP_EDGE)) == 0 ? 0 : dy;
            float xDelta = dx * (mCropRect.width() / r.width());
            float yDelta = dy * (mCropRect.height() / r.height());
            // Left and top edges flip the sign so that dragging outward is positive growth, which
            // is the convention growBy expects.
            float leftDelta = ((handle & GROW_LEFT_EDGE) != 0 ? -1 : 1) * xDelta;
            float topDelta = ((handle & GROW_TOP_EDGE) != 0 ? -1 : 1) * yDelta;
            // With the aspect lock on, every edge drag becomes a symmetric resize. Circle hits,
            // which lack the GROW_NONE bit, therefore always take this path, since setup locks the
            // aspect for circles.
            if (mMaintainAspectRatio) {
                growBy(leftDelta, topDelta);
                return;
            }
            RectF rect = new RectF(mCropRect);
            //getHit 返回的边缘方位都带有 GROW_NONE 位
            //只拉左边
            if (handle == (GROW_NONE | GROW_LEFT_EDGE)) {
                // Subtracting the negated delta moves the left edge with the finger. If the width
                // drops below 120, the right edge stays fixed and left is set to right - 120.
                rect = new RectF(rect.left - leftDelta, rect.top, rect.right, rect.bottom);
                if (rect.width() < 120) {
                    rect = new RectF(rect.right - 120, rect.top, rect.right, rect.bottom);
                }
            }
            //只拉右边
            else if (handle == (GROW_NONE | GROW_RIGHT_EDGE)) {//右
                rect = new RectF(rect.left, rect.top, rect.right + leftDelta, rect.bottom);
                if (rect.width() < 120) {
                    rect = new RectF(rect.left, rect.top, rect.left + 120, rect.bottom);
                }
            }

            else if (handle == (GROW_NONE | GROW_TOP_EDGE)) {//上

                rect = new RectF(rect.left, rect.top - topDelta, rect.right, rect.bottom);
                if (rect.height() < 120) {
                    rect = new RectF(rect.left, rect.bottom - 120, rect.right, rect.bottom);
                }
            }
            else if (handle == (GROW_NONE | GROW_BOTTOM_EDGE)) {//下

                rect = new RectF(rect.left, rect.top, rect.right, rect.bottom + topDelta);
                if (rect.height() < 120) {
                    rect = new RectF(rect.left, rect.top, rect.right, rect.top + 120);
                }
            }
            //左上
            else if (handle == (GROW_NONE | GROW_LEFT_EDGE | GROW_TOP_EDGE)) {
                // Corner drags move two edges at once. The minimum is restored on whichever
                // dimension fell below 120, anchored at the opposite corner.
                rect = new RectF(rect.left - leftDelta, rect.top - topDelta, rect.right, rect.bottom);
                if(rect.width()<120&&rect.height()>120){
                    rect = new RectF(rect.right-120,rect.top,rect.right,rect.bottom);
                }
                else if(rect.width()>120&&rect.height()<120){
                    rect = new RectF(rect.left,rect.bottom-120,rect.right,rect.bottom);
                }
                else if(rect.width()<120&&rect.height()<120){
                    rect = new RectF(rect.right-120,rect.bottom-120,rect.right,rect.bottom);
                }
            }
            //左下
            else if (handle == (GROW_NONE | GROW_LEFT_EDGE | GROW_BOTTOM_EDGE)) {
                rect = new RectF(rect.left - leftDelta, rect.top, rect.right, rect.bottom + topDelta);
                if(rect.width()<120&&rect.height()>120){
                    rect = new RectF(rect.right-120,rect.top,rect.right,rect.bottom);
                }
                else if(rect.width()>120&&rect.height()<120){
                    rect = new RectF(rect.left,rect.top,rect.right,rect.top+120);
                }
                else if(rect.width()<120&&rect.height()<120){
                    rect = new RectF(rect.right-120,rect.top,rect.right,rect.top+120);
                }
            }
            //右上
            else if (handle == (GROW_NONE | GROW_RIGHT_EDGE | GROW_TOP_EDGE)) {
                rect = new RectF(rect.left, rect.top - topDelta, rect.right + leftDelta, rect.bottom);
                if(rect.width()<120&&rect.height()>120){
                    rect = new RectF(rect.left,rect.top,rect.left+120,rect.bottom);
                }
                else if(rect.width()>120&&rect.height()<120){
                    rect = new RectF(rect.left,rect.bottom-120,rect.right,rect.bottom);
                }
                else if(rect.width()<120&&rect.height()<120){
                    rect = new RectF(rect.left,rect.bottom-120,rect.left+120,rect.bottom);
                }
            }
            //右下
            else if (handle == (GROW_NONE | GROW_RIGHT_EDGE | GROW_BOTTOM_EDGE)) {
                rect = new RectF(rect.left, rect.top, rect.right + leftDelta, rect.bottom + topDelta);
                if(rect.width()<120&&rect.height()>120){
                    rect = new RectF(rect.left,rect.top,rect.left+120,rect.bottom);
                }
                else if(rect.width()>120&&rect.height()<120){
                    rect = new RectF(rect.left,rect.top,rect.right,rect.top+120);
                }
                else if(rect.width()<120&&rect.height()<120){
                    rect = new RectF(rect.left,rect.top,rect.left+120,rect.top+120);
                }
            }

            // 不允许 裁切区域 超出源位图的区域
            if (rect.left < mImageRect.left) {//超出左
                rect = new RectF(mImageRect.left, rect.top, rect.right, rect.bottom);
            } else if (rect.right > mImageRect.right) {//超出右
                rect = new RectF(rect.left, rect.top, mImageRect.right, rect.bottom);
            }
            if (rect.top < mImageRect.top) {//超出上
                rect = new RectF(rect.left, mImageRect.top, rect.right, rect.bottom);
            } else if (rect.bottom > mImageRect.bottom) {//超出下
                rect = new RectF(rect.left, rect.top, rect.right, mImageRect.bottom);
            }
            /////end of  不允许 裁切区域 超出源位图的区域
            mCropRect.set(rect);
            // Refreshes the screen rectangle and requests a full redraw so the handles are
            // repainted.
            mDrawRect = computeLayout();
            mContext.invalidate();

        }
    }

    public boolean hasFocus() {
        return mIsFocused;
    }

    public void invalidate() {
        // Only recomputes the screen rectangle; it does not request a redraw.
        mDrawRect = computeLayout();
    }

    /**
     * 裁切框 移动
     *
     * @param dx x移动值
     * @param dy y移动值
     */
    void moveBy(float dx, float dy) {
        // Keeps the old screen rectangle so the area it leaves can be repainted.
        Rect r = new Rect(mDrawRect);
        mCropRect.offset(dx, dy);
        // A positive shift applies only when the left or top edge has gone past the image. With
        // image left 0 and crop left -15, the rectangle moves 15 units to the right.
        mCropRect.offset( //裁切区域左边距
                Math.max(0, mImageRect.left - mCropRect.left),
                Math.max(0, mImageRect.top - mCropRect.top));
        // A negative shift applies only when the right or bottom edge has passed the image.
        mCropRect.offset( //裁切区域右边距
                Math.min(0, mImageRect.right - mCropRect.right),
                Math.min(0, mImageRect.bottom - mCropRect.bottom));
        mDrawRect = computeLayout();
        // Redraws the union of the old and new frames, padded by 10 px so edges drawn along both
        // positions are refreshed.
        r.union(mDrawRect);
        r.inset(-10, -10);
        mContext.invalidate(r);
    }

    public void setFocus(boolean f) {
        // Does not redraw; the caller has to invalidate the view.
        mIsFocused = f;
    }

    public void setHidden(boolean hidden) {
        // Also takes effect only on the next redraw.
        mHidden = hidden;
    }


    public void setMode(ModifyMode mode) {
        // Invalidates only on a real change, which avoids needless redraws.
        if (mode != mMode) {
            mMode = mode;
            mContext.invalidate();
        }
    }

    public void setmImageRect(Rect rect) {
        // Changes only the clamp bounds; the current crop is not re-clamped until the next move or
        // resize.
        mImageRect = new RectF(rect);
    }

    /**
     * 焦点框 初始化
     *
     * @param imageRect    应该是原图显示的区域
     * @param cropRect     原位图 的裁剪矩形
     */
    public void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle, boolean square) {
        if (circle) {
            // A circle always keeps its aspect ratio, which draw relies on when it takes the
            // radius from the width.
            square = true;
        }
        mMatrix = new Matrix(m);

        //当前裁切框 的区域
        mCropRect = cropRect;
        //应该是源视图框的 区域
        mImageRect = new RectF(imageRect);
        //保持宽高比的标志
        mMaintainAspectRatio = square;
        mCircle = circle;
        //原位图的 裁剪尺寸 比例  宽：高
        mInitialAspectRatio = mCropRect.width() / mCropRect.height();
        //显示裁切框 的区域
        mDrawRect = computeLayout();

        mFocusPaint.setARGB(125, 50, 50, 50);
        mNoFocusPaint.setARGB(125, 50, 50, 50);
        mOutlinePaint.setStrokeWidth(3F);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setAntiAlias(true);
        // A new setup starts with no active modify mode.
        mMode = ModifyMode.None;

        // Loads the handle drawables after the rectangles are ready, so draw can run once focus is
        // set.
        init();//初始化图标，放在drawable

    }
}
