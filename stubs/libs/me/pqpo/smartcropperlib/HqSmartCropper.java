// Replacement for the SmartCropper library build the SDK links (me.pqpo.smartcropperlib, not
// served): only the corner detection the crop view calls, written from the callers.
// a(bitmap): the four corners (top-left, top-right, bottom-right, bottom-left) of the region whose
// pixels differ from the border colour, found by scanning a downsampled copy; the whole image when
// nothing stands out.
package me.pqpo.smartcropperlib;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

public class HqSmartCropper {
    private static final int THRESHOLD = 48;

    public static Point[] a(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int step = Math.max(1, Math.max(w, h) / 200);
        int border = bitmap.getPixel(0, 0);
        int minX = w, minY = h, maxX = -1, maxY = -1;
        for (int y = 0; y < h; y += step) {
            for (int x = 0; x < w; x += step) {
                int c = bitmap.getPixel(x, y);
                int d = Math.abs(Color.red(c) - Color.red(border)) + Math.abs(Color.green(c) - Color.green(border))
                        + Math.abs(Color.blue(c) - Color.blue(border));
                if (d > THRESHOLD) {
                    minX = Math.min(minX, x);
                    minY = Math.min(minY, y);
                    maxX = Math.max(maxX, x);
                    maxY = Math.max(maxY, y);
                }
            }
        }
        if (maxX < 0) {
            minX = 0;
            minY = 0;
            maxX = w - 1;
            maxY = h - 1;
        }
        return new Point[]{new Point(minX, minY), new Point(maxX, minY), new Point(maxX, maxY), new Point(minX, maxY)};
    }
}
