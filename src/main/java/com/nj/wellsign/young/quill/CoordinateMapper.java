/*
 * Maps page coordinates to view coordinates with one uniform scale plus a translation, view = page
 * * scale + offset, and maps back with the inverse, (view - offset) / scale. Instances are
 * mutable: assignFrom and copyFrom overwrite offsets and scale in place, while translated builds a
 * new mapper. mapX/mapY and toViewX/toViewY are aliases for the same two formulas.
 */
package com.nj.wellsign.young.quill;

import android.util.Log;

public class CoordinateMapper {
    public float offsetX = 0.0f;  // 平移量 X
    public float offsetY = 0.0f;  // 平移量 Y
    public float scale = 1.0f;    // 缩放倍率

    public CoordinateMapper(float offsetX, float offsetY, float scale) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scale = scale;
    }

    public CoordinateMapper() {

    }

    /**
     * With offsetX 100 and scale 2, page x 10 maps to 10 * 2 + 100 = 120.
     */
    public float toScreenX(float pdfX) {
        return pdfX * scale + offsetX;
    }

    /**
     * 返回平移后的新映射，缩放倍率不变
     * @param X 页面的translate X值
     * @param Y 页面的translate Y值
     */
    public CoordinateMapper translated (float X,float Y){
        // Leaves this mapper unchanged; the shift is added in view units, after scaling.
        return new CoordinateMapper(offsetX + X, offsetY + Y , scale);
    }

    /**
     * Copies only offsets and scale; left, top, width and height keep their values.
     */
    protected void assignFrom(CoordinateMapper src) {
        offsetX = src.offsetX;
        offsetY = src.offsetY;
        scale = src.scale;
    }

    public float toNormalizedLength(float p) {
        // Multiplies the length by scale divided by the fixed constant 1232; offsets play no part.
        return scale / 1232.0F * p;
    }
    public boolean equalTo(CoordinateMapper candidate) {
        // Compares the floats exactly, so values that differ only by rounding count as unequal.
        return offsetX == candidate.offsetX &&
                offsetY == candidate.offsetY &&
                scale == candidate.scale;
    }

    public float toScreenY(float pdfY) {
        return pdfY * scale + offsetY;
    }
    public float toCanvasX(float screenX) {
        // Inverse of toScreenX: view x 120 with offsetX 100 and scale 2 gives 10. A scale of 0
        // yields an infinite or NaN result.
        return (screenX - offsetX) / scale;
    }

    public float toCanvasY(float screenY) {
        // Logs the input, offset, scale and result at error level on every call, then returns the
        // same value as mapY.
        Log.e("y1", "" + screenY);
        Log.e("y2", "" + offsetY);
        Log.e("y3", "" + scale);
        Log.e("y4", "" + ((screenY - offsetY) / scale));
        return (screenY - offsetY) / scale;
    }
    /** 屏幕坐标换算为页面坐标（toCanvasX/Y 的另一个名字） */
    public float mapX(float screenX) {
        return toCanvasX(screenX);
    }

    public float mapY(float screenY) {
        return (screenY - offsetY) / scale;
    }

    /** 页面在视图中的位置和大小（由 HandWriterPage.getCoordinateMapper 填写） */
    public float left;
    public float top;
    public float width;
    public float height;

    public void copyFrom(CoordinateMapper src) {
        assignFrom(src);
    }

    /** 页面坐标换算为视图坐标（toScreenX/Y 的另一个名字） */
    public float toViewX(float x) {
        return toScreenX(x);
    }

    public float toViewY(float y) {
        return toScreenY(y);
    }
}
