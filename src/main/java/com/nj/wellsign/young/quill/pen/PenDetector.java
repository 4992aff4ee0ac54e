/*
 * Answers two stylus questions. init scans the connected input devices once and caches whether any
 * reports a stylus source. isStylus checks the tool type of the pointer behind a given touch
 * event.
 */
package com.nj.wellsign.young.quill.pen;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.InputDevice;
import android.view.MotionEvent;

/**
 * 手写笔检测：设备是否支持手写笔，触摸事件是否来自手写笔
 */
public class PenDetector {
    /**
     * Stays false until init runs.
     */
    private static boolean stylusSupported = false;

    public static void init(Context context) {
        PackageManager pm = context.getPackageManager();
        stylusSupported = hasStylusDevice();
    }

    private static boolean hasStylusDevice() {
        for (int id : InputDevice.getDeviceIds()) {
            InputDevice device = InputDevice.getDevice(id);
            // The mask test requires all bits of SOURCE_STYLUS to be set, not just any one of
            // them.
            if (device != null && (device.getSources() & InputDevice.SOURCE_STYLUS) == InputDevice.SOURCE_STYLUS) {
                return true;
            }
        }
        return false;
    }

    public static boolean isStylus(MotionEvent event) {
        int toolType = event.getToolType(event.getActionIndex());
        // The pen's eraser end also counts as stylus input.
        return toolType == MotionEvent.TOOL_TYPE_STYLUS || toolType == MotionEvent.TOOL_TYPE_ERASER;
    }

    public static boolean isStylusSupported() {
        return stylusSupported;
    }
}
