package com.nj.wellsign.young.quill.pen;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.MotionEvent;

/**
 * 手写笔检测：设备是否支持手写笔，触摸事件是否来自手写笔
 */
public class PenDetector {
    private static boolean stylusSupported = false;

    public static void init(Context context) {
        PackageManager pm = context.getPackageManager();
        stylusSupported = pm != null && pm.hasSystemFeature("android.hardware.touchscreen.multitouch.jazzhand");
    }

    public static boolean isStylus(MotionEvent event) {
        int toolType = event.getToolType(event.getActionIndex());
        return toolType == MotionEvent.TOOL_TYPE_STYLUS || toolType == MotionEvent.TOOL_TYPE_ERASER;
    }

    public static boolean isStylusSupported() {
        return stylusSupported;
    }
}
