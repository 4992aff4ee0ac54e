/*
 * Keeps one process-wide camera in a static field. It opens the first front-facing camera, or the
 * default camera when none faces front, and releases it on request.
 */
package cn.zaldero.ygoa3.SignIn.Camera;

import android.hardware.Camera;

/**
 * 打卡拍照用的相机：优先前置摄像头，同一时间只开一个
 */
public class CameraUtils {
    private static Camera camera;

    /**
     * 打开相机（已打开则直接返回）
     */
    public static Camera openCamera() {
        if (camera == null) {
            int front = -1;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    front = i;
                    break;
                }
            }
            // The index-free Camera.open() is used only when no front camera was found.
            camera = front >= 0 ? Camera.open(front) : Camera.open();
        }
        return camera;
    }

    /**
     * 当前打开的相机，未打开时为 null
     */
    public static Camera getCamera() {
        return camera;
    }

    /**
     * 释放相机
     */
    public static void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Clearing the field lets the next openCamera open a fresh camera.
            camera = null;
        }
    }
}
