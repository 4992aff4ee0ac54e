/*
 * A crop view that starts with mask alpha 0. It sets its crop points either from
 * HqSmartCropper.a(bitmap) passed through c, or from four fixed points.
 */
package com.nj.wellsign.young.wellsignsdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import me.pqpo.smartcropperlib.HqSmartCropper;

/**
 * 裁剪视图
 */
public class SmartCropView extends me.pqpo.smartcropperlib.b.a {

    public SmartCropView(Context context) {
        this(context, null);
    }

    public SmartCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMaskAlpha(0);
    }

    /**
     * Only the smart branch uses the bitmap. With isSmart set to false, a null bitmap is never
     * used, and four equal points at (-500, -500) are set.
     */
    public void detectCropPoints(boolean isSmart, @Nullable Bitmap bitmap) {
        Point[] point = isSmart ? c(HqSmartCropper.a(bitmap)) : new Point[]{new Point(-500, -500), new Point(-500, -500),
                new Point(-500, -500), new Point(-500, -500)};
        setCropPoints(point);
    }
}
