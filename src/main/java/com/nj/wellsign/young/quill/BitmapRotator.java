/*
 * Static helpers that build a png file name from a UUID and rotate a bitmap around its center.
 */
package com.nj.wellsign.young.quill;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.UUID;

/**
 * 图片旋转和图片文件命名
 */
public class BitmapRotator {

    /** 图片文件名：uuid.png */
    public static String getFileName(UUID uuid) {
        return uuid.toString() + ".png";
    }

    public static String fileNameOf(UUID uuid) {
        return getFileName(uuid);
    }

    public static String toFileName(UUID uuid) {
        return getFileName(uuid);
    }

    /** 按角度旋转图片，角度为 0 时原图返回 */
    public static Bitmap rotate(Bitmap bitmap, int degree) {
        // Any multiple of 360, such as 0, 720 or -360, returns the same bitmap instance, and null
        // is passed straight back.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degree, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        // The new bitmap is sized to the rotated content, so a 100x50 image turned by 90 degrees
        // comes back 50x100.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
