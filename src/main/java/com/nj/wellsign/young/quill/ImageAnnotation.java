/*
 * Places a bitmap on a handwriting page as an item that can be moved, resized and rotated; its
 * center and size stay in page coordinates and become screen pixels only when drawn. Three anchors
 * share state: the center is the reference, and the two corners are recomputed from it, the width
 * and the height after every move, resize or bitmap change. Persistence is split in two: writeTo
 * and the stream constructor carry only the id, geometry, rotation and date, while saveBitmap
 * writes the pixels to a PNG file named from the id and reloadBitmap reads them back. Further
 * fields hold signature flags, sign content, a group id and the sign area for other code.
 */
package com.nj.wellsign.young.quill;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 页面上的图片（签名、印章、照片）：中心点和宽高为页面坐标，可旋转；
 * 图片保存为文件（uuid.png），页面保存时只写文件名和位置。
 */
public class ImageAnnotation extends Annotation {
    /**
     * Bitmap filtering smooths the image when draw stretches it into the scaled box.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * A new random id for each new item; the stream constructor replaces it with the stored one,
     * and the PNG file name is built from it.
     */
    private UUID uuid = UUID.randomUUID();
    private Bitmap bitmap;
    private File file;
    private File folder;
    /** 页面坐标下的宽高 */
    private float width;
    private float height;
    /**
     * Degrees, applied about the center of the screen box in draw and getBounds.
     */
    private float rotation = 0f;
    /**
     * Screen-pixel shifts, set by setOffset and added after scaling in getBoundingBox.
     */
    private int offsetTop = 0;
    private int offsetLeft = 0;

    /**
     * All three anchors start at the tapped point, so the item has zero size until setBitmap lays
     * out the corners. The scale and origin are copied from the mapper for page-to-screen mapping.
     */
    public ImageAnnotation(CoordinateMapper mapper, float x, float y) {
        super(ToolMode.IMAGE);
        setMapper(mapper);
        this.scale = mapper.scale;
        this.originX = mapper.offsetX;
        this.originY = mapper.offsetY;
        center = new Anchor(mapper, x, y);
        topLeft = new Anchor(mapper, x, y);
        bottomRight = new Anchor(mapper, x, y);
        anchors.add(topLeft);
        anchors.add(bottomRight);
        anchors.add(center);
    }

    /**
     * Reads fields in exactly the order writeTo writes them, rejects versions above 1, and wraps
     * any read failure in IllegalStateException. No bitmap is loaded here: file only points at the
     * PNG, so reloadBitmap must run before draw shows anything. The anchors are built without a
     * mapper.
     */
    public ImageAnnotation(DataInputStream in, File folder) {
        super(ToolMode.IMAGE);
        this.folder = folder;
        try {
            int version = in.readInt();
            if (version > 1) {
                throw new IOException("Unknown image version!");
            }
            uuid = UUID.fromString(in.readUTF());
            float x = in.readFloat();
            float y = in.readFloat();
            width = in.readFloat();
            height = in.readFloat();
            rotation = in.readFloat();
            date = new java.util.Date(in.readLong());
            center = new Anchor(x, y);
            // Corners come from the center and size: center (100, 50) with width 40 and height 20
            // gives topLeft (80, 40) and bottomRight (120, 60).
            topLeft = new Anchor(x - width / 2, y - height / 2);
            bottomRight = new Anchor(x + width / 2, y + height / 2);
            anchors.add(topLeft);
            anchors.add(bottomRight);
            anchors.add(center);
            file = new File(folder, BitmapRotator.getFileName(uuid));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void writeTo(DataOutputStream out) throws IOException {
        // Format version checked by the stream constructor. The pixels are not written, only the
        // id that names their file.
        out.writeInt(1);
        out.writeUTF(uuid.toString());
        out.writeFloat(center.x);
        out.writeFloat(center.y);
        out.writeFloat(width);
        out.writeFloat(height);
        out.writeFloat(rotation);
        out.writeLong(date.getTime());
    }

    /** 设置图片，宽度为页面坐标下的宽度，高度按图片比例 */
    public void setBitmap(Bitmap bitmap, float pageWidth) {
        this.bitmap = bitmap;
        this.width = pageWidth;
        // Height follows the bitmap's aspect ratio: a 300×150 bitmap at pageWidth 120 gives height
        // 60. A zero-width bitmap gives height 0 instead of dividing by zero. bitmap must be
        // non-null.
        this.height = bitmap.getWidth() == 0 ? 0 : pageWidth * bitmap.getHeight() / bitmap.getWidth();
        layoutCorners();
        dirty = true;
    }

    /** 把图片写入文件夹中的 uuid.png */
    public File saveBitmap(File folder) throws IOException {
        this.folder = folder;
        this.file = new File(folder, BitmapRotator.getFileName(uuid));
        FileOutputStream out = new FileOutputStream(file);
        // The stream is closed in finally, so the file handle is released even if compress throws.
        // bitmap must already be set.
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file;
    }

    /**
     * Keeps center as the midpoint of the two corners. Every change to center, width or height
     * must be followed by this call.
     */
    private void layoutCorners() {
        topLeft.x = center.x - width / 2;
        topLeft.y = center.y - height / 2;
        bottomRight.x = center.x + width / 2;
        bottomRight.y = center.y + height / 2;
    }

    @Override
    public void onHandleDrag(Anchor handle) {
        super.onHandleDrag(handle);
        // Dragging the center moves the corners with it. Dragging bottomRight resizes the item
        // symmetrically about the center. Dragging any other handle does not change the size.
        if (handle == center) {
            layoutCorners();
        } else if (handle == bottomRight) {
            // Example: center.x 100 with bottomRight.x dragged to 130 gives width 60; with a
            // 300×150 bitmap the height becomes 30, and the corner snaps to center.y + 15. The
            // width, and the height when there is no bitmap, never go below 1.
            width = Math.max(1, 2 * Math.abs(bottomRight.x - center.x));
            height = bitmap == null || bitmap.getWidth() == 0 ? Math.max(1, 2 * Math.abs(bottomRight.y - center.y))
                    : width * bitmap.getHeight() / bitmap.getWidth();
            layoutCorners();
        }
    }

    public void reloadBitmap() throws IOException {
        if (file == null || !file.exists()) {
            throw new IOException("image file missing: " + file);
        }
        // decodeFile returns null for a file it cannot decode, and draw then skips the item.
        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public void applyScale(float scale) {
        // Only the scale changes; originX, originY and the offsets keep their values.
        this.scale = scale;
    }

    public void setOffset(int top, int left) {
        this.offsetTop = top;
        this.offsetLeft = left;
    }

    /** 屏幕坐标下的图片区域（未旋转） */
    public RectF getBoundingBox() {
        // Page to screen is x * scale + origin + offset. With topLeft.x 80, scale 2, originX 10
        // and offsetLeft 5, left is 175, and width 40 makes right 255.
        float l = topLeft.x * scale + originX + offsetLeft;
        float t = topLeft.y * scale + originY + offsetTop;
        return new RectF(l, t, l + width * scale, t + height * scale);
    }

    @Override
    public RectF getBounds() {
        RectF box = getBoundingBox();
        // mapRect returns the axis-aligned box that encloses the rotated corners, so a 90-degree
        // turn swaps the box's width and height.
        if (rotation != 0) {
            Matrix m = new Matrix();
            m.setRotate(rotation, box.centerX(), box.centerY());
            m.mapRect(box);
        }
        return box;
    }

    @Override
    public void draw(Canvas canvas, RectF clipRect) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        RectF box = getBoundingBox();
        // save and restore keep the rotation from affecting later drawing on the same canvas. A
        // null source rect draws the whole bitmap stretched into the box.
        canvas.save();
        canvas.rotate(rotation, box.centerX(), box.centerY());
        canvas.drawBitmap(bitmap, null, box, paint);
        canvas.restore();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public File getFile() {
        return file;
    }

    public UUID getId() {
        return uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    public float getRotation() {
        return rotation;
    }

    public void rotateTo(float rotation) {
        this.rotation = rotation;
        dirty = true;
    }

    /** 转到朝向 point（页面坐标）的角度 */
    public void rotateTo(android.graphics.PointF point) {
        // Uses atan2 of the offset from the center, in degrees: a point straight to the right
        // gives 0, and one straight below (larger y) gives 90.
        rotateTo((float) Math.toDegrees(Math.atan2(point.y - center.y, point.x - center.x)));
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float[] getCenter() {
        // Returns a copy, so changing the array does not move the item.
        return new float[]{center.x, center.y};
    }

    public Anchor getCenterAnchor() {
        return center;
    }

    /** 印章类型、关联对象、签名内容 */
    public int stampType = 0;
    public String linkedUuid = "0";
    public final android.graphics.PointF dragPoint = new android.graphics.PointF();
    public final android.graphics.PointF originPoint = new android.graphics.PointF();
    private boolean signature = false;
    private boolean movable = true;
    private String signContent;
    private UUID groupUuid;

    public boolean isSignature() {
        return signature;
    }

    public void setSignature(boolean signature) {
        this.signature = signature;
    }

    public void setMovable(boolean movable) {
        this.movable = movable;
    }

    public boolean isMovable() {
        return movable;
    }

    /** 结束编辑：取消选中 */
    public void finishEditing() {
        setSelected(false);
    }

    public String getSignContent() {
        return signContent;
    }

    public void setSignContent(String signContent) {
        this.signContent = signContent;
    }

    public UUID getGroupUuid() {
        return groupUuid;
    }

    public void setGroupUuid(UUID groupUuid) {
        this.groupUuid = groupUuid;
    }

    /** 移动中心到页面坐标 (x, y) */
    public void setPosition(float x, float y) {
        center.x = x;
        center.y = y;
        layoutCorners();
        dirty = true;
    }

    /** 设置图片文件并读入 */
    public void setFile(File file) throws IOException {
        // file stays assigned even when reloadBitmap throws because the file is missing.
        this.file = file;
        reloadBitmap();
    }

    private SignatureAnnotation signArea;

    /** 转向终点 */
    public void applyEndPoint(android.graphics.PointF end) {
        rotateTo(end);
    }

    public boolean isInsertedSign() {
        return isSignature();
    }

    /** 签名图片文件名 */
    public String getSignFileName() {
        return file == null ? null : file.getName();
    }

    public String getSignDataName() {
        return getSignFileName();
    }

    public String getSignId() {
        // The id is exposed only when the signature flag is set.
        return isSignature() ? uuid.toString() : null;
    }

    /** 放在哪个签名区 */
    public void setSignArea(SignatureAnnotation signArea) {
        this.signArea = signArea;
    }

    public SignatureAnnotation getSignArea() {
        return signArea;
    }
}
