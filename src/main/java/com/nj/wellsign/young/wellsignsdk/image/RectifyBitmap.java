/*
 * Pairs a bitmap with a selection flag that starts as true when constructed.
 */
package com.nj.wellsign.young.wellsignsdk.image;

import android.graphics.Bitmap;

/**
 * 带选中标志的位图
 * */
public class RectifyBitmap {
    public Bitmap bitmap;
    public boolean ifSelect=true;
    public RectifyBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
