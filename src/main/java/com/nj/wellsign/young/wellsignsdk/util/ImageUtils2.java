package com.nj.wellsign.young.wellsignsdk.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具：按尺寸解码、旋转、去浅色背景、保存
 */
public class ImageUtils2 {

    /** 按原尺寸解码资源图片（不按屏幕密度缩放），解码后关闭资源流 */
    public static Bitmap decodeRawResource(Resources res, int resId, BitmapFactory.Options options) {
        InputStream in = res.openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

    /** 省内存解码：RGB_565、缩小一半 */
    public static Bitmap decodeFileLowMemory(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inSampleSize = 2;
        return BitmapFactory.decodeFile(path, opts);
    }

    /** 按目标宽高取 2 的幂采样解码 */
    public static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (opts.outWidth / (sample * 2) >= reqWidth && opts.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    /** 照片 EXIF 中的旋转角度 */
    public static int readExifRotation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int o = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (o) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /** 把浅色（接近白色）的像素变透明，得到只有笔迹的图片 */
    public static Bitmap removeLightBackground(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int gray = (Color.red(c) * 30 + Color.green(c) * 59 + Color.blue(c) * 11) / 100;
            if (gray > 200) {
                px[i] = Color.TRANSPARENT;
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    /** 以 PNG 格式保存到 basePath.ext */
    public static boolean saveBitmapAsPng(Bitmap bitmap, String basePath, String ext) {
        return save(bitmap, new File(basePath + "." + ext), Bitmap.CompressFormat.PNG);
    }

    public static boolean saveBitmapAsJpeg(Bitmap bitmap, String path) {
        return save(bitmap, new File(path), Bitmap.CompressFormat.JPEG);
    }

    private static boolean save(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 颜色转 #RRGGBB */
    public static String toHexColor(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }
}
