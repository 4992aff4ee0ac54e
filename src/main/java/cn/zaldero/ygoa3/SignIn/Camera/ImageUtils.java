/*
 * Converts an NV21 preview frame to an ARGB bitmap using integer arithmetic, and writes bitmaps to
 * files.
 */
package cn.zaldero.ygoa3.SignIn.Camera;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 预览帧转图片、保存图片
 */
public class ImageUtils {

    /**
     * 预览帧（NV21）转成 ARGB 图片
     */
    public static Bitmap getBitmapFromByte(byte[] data, int width, int height) {
        int[] argb = new int[width * height];
        int frameSize = width * height;
        for (int j = 0; j < height; j++) {
            // Each pair of Y rows shares one row of interleaved V,U bytes after the Y plane, so
            // rows j and j+1 read from the same offset.
            int uvp = frameSize + (j >> 1) * width;
            int u = 0;
            int v = 0;
            for (int i = 0; i < width; i++) {
                int y = (0xff & data[j * width + i]) - 16;
                if (y < 0) y = 0;
                // One V,U pair covers two pixels; if the buffer ends early, the previous pair is
                // kept.
                if ((i & 1) == 0 && uvp + 1 < data.length) {
                    v = (0xff & data[uvp++]) - 128;
                    u = (0xff & data[uvp++]) - 128;
                }
                int y1192 = 1192 * y;
                int r = clamp(y1192 + 1634 * v);
                int g = clamp(y1192 - 833 * v - 400 * u);
                int b = clamp(y1192 + 2066 * u);
                // Each channel carries 10 fractional bits, and the shifts pick out bits 10 to 17.
                // Example: a Y byte of 235 with u=v=0 gives 1192*219=261048, and 261048>>10 is 254
                // in all three channels.
                argb[j * width + i] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 262143);
    }

    /**
     * 保存图片到 path（目录不存在时创建），成功返回 true
     */
    public static boolean save(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
