/*
 * Shows the shared camera from CameraUtils on this surface. onStart opens the camera and starts
 * the preview at once if the surface already exists; otherwise surfaceCreated starts it.
 * surfaceDestroyed only stops the preview, and onStop releases the camera.
 */
package cn.zaldero.ygoa3.SignIn.Camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * 相机预览：随页面 onStart 打开相机、onStop 释放；预览画面有了之后开始预览
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private boolean surfaceReady = false;
    private boolean callbackAdded = false;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        addCallback();
    }

    /**
     * 监听预览画面的创建和销毁
     */
    public void addCallback() {
        // The guard keeps the holder from receiving this callback twice when addCallback is called
        // again after the constructor.
        if (!callbackAdded) {
            getHolder().addCallback(this);
            callbackAdded = true;
        }
    }

    public void onStart() {
        CameraUtils.openCamera();
        if (surfaceReady) {
            startPreview();
        }
    }

    public void onStop() {
        CameraUtils.releaseCamera();
    }

    /**
     * 开始预览（竖屏，画面转 90 度）
     */
    public void startPreview() {
        // openCamera reopens the camera if onStop released it, so the preview also starts after a
        // restart.
        Camera camera = CameraUtils.openCamera();
        try {
            camera.setPreviewDisplay(getHolder());
            camera.setDisplayOrientation(90);
            camera.startPreview();
        } catch (IOException e) {
            Log.e("CameraPreview", "预览失败", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // The camera stays open here; only onStop releases it.
        if (CameraUtils.getCamera() != null) {
            CameraUtils.getCamera().stopPreview();
        }
    }
}
