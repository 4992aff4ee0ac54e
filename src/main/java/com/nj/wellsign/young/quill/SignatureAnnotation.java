/*
 * Shows a signing area on the page as an Annotation whose only anchor is its centre, held in page
 * coordinates. getBounds turns the centre and the signWidth × signHeight size into a screen
 * rectangle, using the copied scale and origin plus topOffset. draw fills that rectangle with the
 * signature bitmap when one is set and not recycled; otherwise it draws a red dashed frame with
 * the hint text centred in it. A signature taken from an ImageAnnotation records the image's uuid,
 * so removeSign(id) clears only a matching signature. writeTo stores a version number, the centre
 * and the size.
 */
package com.nj.wellsign.young.quill;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 签名区：页面上一块矩形区域（页面坐标），用虚线框和提示文字显示，签名后显示签名图片
 */
public class SignatureAnnotation extends Annotation {
    /**
     * Both paints are configured once in the constructor; only the text size changes later,
     * through setHint with five arguments.
     */
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 页面坐标下的默认大小 */
    private float signWidth = 120f;
    /**
     * Defaults give a 2:1 area; 120 × 60 page units is 240 × 120 px at scale 2.
     */
    private float signHeight = 60f;
    /**
     * Screen-pixel shift applied only to the y of getBounds; x has no matching offset.
     */
    private int topOffset = 0;
    private String hint = "签名区";
    private Bitmap signImage;

    /**
     * scale and origin are copied from the mapper at creation, and the centre anchor is the only
     * anchor, so hit tests can grab only the centre.
     */
    public SignatureAnnotation(CoordinateMapper mapper, float x, float y) {
        super(ToolMode.SIGNAREA);
        setMapper(mapper);
        this.scale = mapper.scale;
        this.originX = mapper.offsetX;
        this.originY = mapper.offsetY;
        center = new Anchor(mapper, x, y);
        anchors.add(center);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.RED);
        framePaint.setStrokeWidth(2f);
        // Dashes are 8 px drawn and 6 px gap, starting at phase 0.
        framePaint.setPathEffect(new DashPathEffect(new float[]{8f, 6f}, 0));
        textPaint.setColor(Color.RED);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24f);
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    /**
     * Changes only the scale; originX and originY keep their constructor values.
     */
    public void applyScale(float scale) {
        this.scale = scale;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setSignImage(Bitmap signImage) {
        this.signImage = signImage;
    }

    public void removeSign() {
        this.signImage = null;
    }

    public float getSignWidth() {
        return signWidth;
    }

    public float getSignHeight() {
        return signHeight;
    }


    @Override
    public RectF getBounds() {
        // Example: centre (100, 50), scale 2, origin (10, 20), topOffset 0 gives cx 210, cy 120,
        // hw 120, hh 60, so the rectangle is (90, 60, 330, 180).
        float cx = center.x * scale + originX;
        float cy = center.y * scale + originY + topOffset;
        float hw = signWidth * scale / 2, hh = signHeight * scale / 2;
        return new RectF(cx - hw, cy - hh, cx + hw, cy + hh);
    }

    @Override
    public void draw(Canvas canvas, RectF clipRect) {
        RectF r = getBounds();
        // A recycled bitmap is treated like no signature, and the empty frame is drawn instead.
        if (signImage != null && !signImage.isRecycled()) {
            canvas.drawBitmap(signImage, null, r, null);
        } else {
            canvas.drawRect(r, framePaint);
            // drawText places the baseline at y, so it is moved down by a third of the text size
            // to sit the hint roughly in the vertical middle.
            canvas.drawText(hint, r.centerX(), r.centerY() + textPaint.getTextSize() / 3, textPaint);
        }
    }

    @Override
    public void writeTo(DataOutputStream out) throws IOException {
        // Version 1 record: centre x, centre y, width and height; hint, scale, topOffset and the
        // signature are not written.
        out.writeInt(1);
        out.writeFloat(center.x);
        out.writeFloat(center.y);
        out.writeFloat(signWidth);
        out.writeFloat(signHeight);
    }

    /**
     * uuid string of the image whose bitmap is shown; null when the signature came from a plain
     * bitmap or was removed.
     */
    private String signId;

    public float[] getCenter() {
        // Returns a new array in page coordinates, so changing it does not move the anchor.
        return new float[]{center.x, center.y};
    }

    /** 签名图片来自放进来的图片对象 */
    public void setSignImage(ImageAnnotation image) {
        setSignImage(image.getBitmap());
        this.signId = image.getUuid().toString();
    }

    /** 去掉这个签名（id 相同时） */
    public void removeSign(String id) {
        // A null id removes any signature; otherwise the id must equal the recorded uuid string.
        if (id == null || id.equals(signId)) {
            removeSign();
            signId = null;
        }
    }

    /** 提示文字、字号和签名区大小（页面坐标） */
    public void setHint(String hint, int textSize, float width, float height, float scale) {
        setHint(hint);
        textPaint.setTextSize(textSize);
        this.signWidth = width;
        this.signHeight = height;
        // Unlike applyScale, this also replaces the size in page units, so the area grows or
        // shrinks on screen even at the same scale.
        this.scale = scale;
    }
}
