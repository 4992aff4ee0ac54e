/*
 * Base class for page objects that can be selected and dragged. Each object keeps its anchors in
 * page coordinates and converts them to screen coordinates through a coordinate mapper, using the
 * anchor's own mapper if it has one and the annotation's mapper otherwise. Dragging an anchor
 * stores its new page position and then calls onHandleDrag, which here only marks the object dirty
 * and which subclasses override to reshape it. Bounds, rotation matrix and position are all
 * derived from these anchors.
 */
package com.nj.wellsign.young.quill;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.zaltero.gsdk.pdf.PDFPath;
import com.zaltero.gsdk.pdf.pageobjects.PathObject;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedList;

/**
 * 页面上可选中、可拖动的对象（文本、图片、线、签名区）的基类。
 * 锚点（Anchor）保存页面坐标，通过坐标映射换算成屏幕坐标；拖动锚点时由子类调整形状。
 */
public abstract class Annotation extends ItemKind {

    /**
     * 锚点：页面坐标 (x, y)，属于外层的 Annotation
     */
    public class Anchor {
        public float x;
        public float y;
        private CoordinateMapper anchorMapper;
        private boolean visible = true;
        private boolean active = false;

        public Anchor(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public Anchor(CoordinateMapper mapper, float x, float y) {
            this.anchorMapper = mapper;
            this.x = x;
            this.y = y;
        }

        public Anchor(Anchor other) {
            this.anchorMapper = other.anchorMapper;
            this.x = other.x;
            this.y = other.y;
        }

        /**
         * The mapper is looked up on every call, so anchors created without one follow later
         * setMapper or setTransform calls on the owning annotation; with no mapper at all, page
         * and screen coordinates are treated as equal.
         */
        private CoordinateMapper mapping() {
            if (anchorMapper != null) {
                return anchorMapper;
            }
            return Annotation.this.mapper;
        }

        public float getScreenX() {
            CoordinateMapper m = mapping();
            return m == null ? x : m.toScreenX(x);
        }

        public float getScreenY() {
            CoordinateMapper m = mapping();
            return m == null ? y : m.toScreenY(y);
        }

        /** 屏幕坐标换算为页面坐标 */
        public float toLocalX(float screenX) {
            CoordinateMapper m = mapping();
            return m == null ? screenX : m.toCanvasX(screenX);
        }

        public float toLocalY(float screenY) {
            CoordinateMapper m = mapping();
            return m == null ? screenY : m.toCanvasY(screenY);
        }

        /** 按屏幕坐标移动锚点 */
        public void moveTo(float screenX, float screenY) {
            // Converting before storing keeps x and y in page units, and onHandleDrag runs only
            // after both are updated, so subclasses see the final position.
            this.x = toLocalX(screenX);
            this.y = toLocalY(screenY);
            onHandleDrag(this);
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public Annotation getItem() {
            return Annotation.this;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }
    }

    /** 形状的点（线） */
    protected final LinkedList<Anchor> points = new LinkedList<>();
    /** 可拖动的控制点 */
    public final LinkedList<Anchor> anchors = new LinkedList<>();

    protected Anchor topLeft, topRight, bottomLeft, bottomRight;
    public Anchor center;

    /**
     * Used by every anchor that has no mapper of its own, including pivot and handlePoint.
     */
    protected CoordinateMapper mapper;
    protected boolean selected = false;
    protected float degree = 0f;
    protected int pageHeight = 0;
    protected float zoom = 1f;
    protected Bitmap rotateIcon;
    protected Bitmap scaleIcon;

    /** 当前页面缩放（屏幕像素 / 页面单位） */
    public float scale = 1f;
    /** 页面原点在屏幕上的位置 */
    protected float originX = 0f;
    protected float originY = 0f;
    /**
     * Set to true by onHandleDrag; nothing in this class sets it back to false.
     */
    public boolean dirty = false;

    protected Annotation(ToolMode kind) {
        super(kind);
    }

    public void setMapper(CoordinateMapper mapper) {
        this.mapper = mapper;
    }

    public CoordinateMapper getMapper() {
        return mapper;
    }

    /** 跟随页面的坐标映射 */
    public void setTransform(CoordinateMapper transform) {
        // The annotation keeps its own mapper instance, creating it on first use, and loads the
        // given transform's values into it with assignFrom; scale and origin are also mirrored
        // into separate fields.
        if (mapper == null) {
            mapper = new CoordinateMapper();
        }
        mapper.assignFrom(transform);
        this.scale = transform.scale;
        this.originX = transform.offsetX;
        this.originY = transform.offsetY;
    }

    /** 页面缩放变化时按新比例绘制 */
    public void applyScale(float scale) {
        this.scale = scale;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    /** 屏幕坐标下的外框 */
    public RectF getBounds() {
        // Falls back to the shape points when there are no control anchors; with neither, the
        // result is the empty rectangle (0, 0, 0, 0). Example: anchors at screen (10, 20) and (30,
        // 5) give left 10, top 5, right 30, bottom 20.
        LinkedList<Anchor> list = anchors.isEmpty() ? points : anchors;
        RectF bounds = new RectF();
        boolean first = true;
        for (Anchor a : list) {
            float x = a.getScreenX();
            float y = a.getScreenY();
            if (first) {
                bounds.set(x, y, x, y);
                first = false;
            } else {
                bounds.union(x, y);
            }
        }
        return bounds;
    }

    /** 屏幕坐标到对象自身（未旋转）坐标的矩阵 */
    public Matrix getMatrix() {
        Matrix matrix = new Matrix();
        // Rotating by the negative angle around the center's screen position undoes the object's
        // own rotation; with no center or a zero angle the matrix stays the identity.
        if (center != null && degree != 0) {
            matrix.setRotate(-degree, center.getScreenX(), center.getScreenY());
        }
        return matrix;
    }

    /** 拖动某个控制点后的处理，子类调整形状 */
    public void onHandleDrag(Anchor handle) {
        this.dirty = true;
    }

    protected Anchor getLastHandle() {
        return anchors.isEmpty() ? null : anchors.getLast();
    }

    protected Anchor getAnchor() {
        return center;
    }

    protected float getHandleOffset() {
        return 0f;
    }

    public void clearDragAnchor() {
    }

    public void draw(Canvas canvas, RectF clipRect) {
    }

    /** 固化：写入 PDF 路径，子类实现 */
    public void writeToPdfPath(PathObject pathObject, PDFPath pdfPath, Matrix matrix) {
    }

    /**
     * Delegates to writeToPdfPath, which is empty here, so a subclass that does not override it
     * adds nothing to the PDF path.
     */
    public void addToPath(PathObject pathObject, PDFPath pdfPath, Matrix matrix) {
        writeToPdfPath(pathObject, pdfPath, matrix);
    }

    public abstract void writeTo(DataOutputStream out) throws IOException;

    /**
     * Delegates to the abstract writeTo, so the serialized form is defined entirely by each
     * subclass.
     */
    public void write(DataOutputStream out) throws IOException {
        writeTo(out);
    }

    /** 同一次插入的一组对象的编号 */
    public String groupId;

    /** 控制点图标：缩放、旋转 */
    public void setControlBitmaps(Bitmap zoomIcon, Bitmap rotateIcon) {
        // The zoom icon is stored as scaleIcon; setIcons, setHandleBitmaps and setButtonBitmaps
        // all end here with the same two arguments.
        this.scaleIcon = zoomIcon;
        this.rotateIcon = rotateIcon;
    }

    public Bitmap getZoomBitmap() {
        return scaleIcon;
    }

    public Bitmap getRotateBitmap() {
        return rotateIcon;
    }

    // ---- 书写界面用到的其他名字 ----

    /** 旋转中心、旋转手柄、拖动的起止点（页面坐标） */
    public final Anchor pivot = new Anchor(0, 0);
    /**
     * These anchors are built with no mapper of their own, so their screen positions follow the
     * annotation's mapper once one is set.
     */
    public final Anchor handlePoint = new Anchor(0, 0);
    public final android.graphics.PointF startPoint = new android.graphics.PointF();
    public final android.graphics.PointF endPoint = new android.graphics.PointF();
    /** 标记、所属对象、可否选中 */
    public String tag;
    public String ownerId;
    public boolean selectable = true;

    /** 位置：中心点和大小（页面坐标） */
    public class Position {
        private final float x, y;

        Position(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }
    }

    public Position getPosition() {
        // Reports the center anchor's page coordinates, or (0, 0) when the object has no center
        // yet.
        return center == null ? new Position(0, 0) : new Position(center.x, center.y);
    }

    public void setIcons(Bitmap zoomIcon, Bitmap rotateIcon) {
        setControlBitmaps(zoomIcon, rotateIcon);
    }

    public void setHandleBitmaps(Bitmap zoomIcon, Bitmap rotateIcon) {
        setControlBitmaps(zoomIcon, rotateIcon);
    }

    public void setButtonBitmaps(Bitmap zoomIcon, Bitmap rotateIcon) {
        setControlBitmaps(zoomIcon, rotateIcon);
    }

    public Bitmap getZoomIcon() {
        return getZoomBitmap();
    }

    public Bitmap getRotateIcon() {
        return getRotateBitmap();
    }

    public void setRotateHandle(float x, float y) {
        // Only page coordinates are stored; the handle's screen position is worked out from the
        // mapper each time it is read.
        handlePoint.x = x;
        handlePoint.y = y;
    }

    public void setEndPoint(float x, float y) {
        endPoint.set(x, y);
    }
}
