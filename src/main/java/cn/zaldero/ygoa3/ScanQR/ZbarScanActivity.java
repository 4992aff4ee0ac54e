/*
 * Scans a QR code from the camera preview. Each frame is decoded by ZXing's QRCodeReader on one
 * background thread, and the text is posted back to the main thread, where onScanned stops the
 * camera. It then returns the text to the caller, or, when the "common" extra is true, opens
 * http(s) links in PublicWebActivity and shows any other text in a dialog. onResume,
 * surfaceCreated and the permission result all call startCamera, which opens the camera only once
 * a surface exists and permission is granted. The decoding and done flags skip frames while one is
 * decoding and stop all scanning after the first hit.
 */
package cn.zaldero.ygoa3.ScanQR;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.WebView.PublicWebActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 扫一扫：相机预览的每一帧交给二维码识别，识别出内容后停止预览。
 * common 为 true（工作台的扫一扫）时自行处理：网址用网页打开，其余内容显示出来；否则把内容（result）返回给调用者
 */
public class ZbarScanActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final int REQUEST_CAMERA = 1;
    private SurfaceView preview;
    private Camera camera;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; startCamera does nothing while it is
     * false.
     */
    private boolean hasSurface = false;
    private boolean common = false;
    //一帧在识别中时跳过后来的帧；识别出后不再识别
    private volatile boolean decoding = false;
    /**
     * Set once by onScanned. After that, frames are ignored and startCamera returns early, so a
     * later onResume does not reopen the camera.
     */
    private boolean done = false;
    /**
     * One thread, so decodes never overlap; it is shut down in onDestroy.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zbar_scan);
        common = getIntent().getBooleanExtra("common", false);
        preview = findViewById(R.id.scan_preview);
        ((CommonTitleBar) findViewById(R.id.titlebar)).setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // If permission is already granted, nothing happens here and onResume or
            // surfaceCreated opens the camera; otherwise the answer arrives in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                Toast.makeText(this, "没有相机权限，无法扫码", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasSurface) {
            startCamera();
        } else {
            // Once the surface exists, surfaceCreated calls startCamera.
            preview.getHolder().addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        stopCamera();
        // Left registered while a surface exists, so surfaceDestroyed can still clear hasSurface.
        if (!hasSurface) {
            preview.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        decoder.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            startCamera();
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * 有了预览界面和相机权限才打开相机
     */
    private void startCamera() {
        // Any caller may run this at any time; it opens the camera only when every condition
        // holds, and returns early if one is already open.
        if (camera != null || done || !hasSurface
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            camera = Camera.open();
            // Camera.open() returns null when there is no back-facing camera; throwing sends that
            // case to the same cleanup and toast as a failed open.
            if (camera == null) {
                throw new RuntimeException("no camera");
            }
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(preview.getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // camera is left null, so a later onResume or surfaceCreated tries again.
            stopCamera();
            Toast.makeText(this, "相机打开失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void stopCamera() {
        if (camera != null) {
            // The preview callback is cleared first, so frames stop going to onPreviewFrame before
            // the camera is released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (decoding || done || data == null) {
            return;
        }
        // The size is read here, before the hand-off, so the background task never touches the
        // camera.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        // Set before the task is queued and cleared only in the posted main-thread runnable, so
        // frames that arrive meanwhile are dropped, not queued.
        decoding = true;
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                String text = null;
                try {
                    // The whole frame is used with no crop; only its first width*height bytes, the
                    // Y plane, are read as luminance.
                    PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
                    Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
                    text = result.getText();
                } catch (ReaderException | IllegalArgumentException e) {
                    //这一帧里没有可识别的二维码
                }
                final String found = text;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared even when nothing was found, so the next frame can be decoded.
                        decoding = false;
                        // A result that arrives after an earlier hit, or while the activity is
                        // finishing, is dropped.
                        if (found != null && !done && !isFinishing()) {
                            onScanned(found);
                        }
                    }
                });
            }
        });
    }

    private void onScanned(String text) {
        // done is set first, so results already posted to the handler are ignored.
        done = true;
        stopCamera();
        if (!common) {
            Intent intent = new Intent();
            intent.putExtra("result", text);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // The prefix test is case-sensitive: any other text, including a scheme in upper case,
        // goes to the dialog.
        if (text.startsWith("http://") || text.startsWith("https://")) {
            Intent intent = new Intent(this, PublicWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("goBack", true);
            bundle.putString("path", text);
            bundle.putString("name", "扫描结果");
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else {
            // Not cancelable, so back does not dismiss it; only the OK button finishes the
            // activity.
            new AlertDialog.Builder(this)
                    .setTitle("扫描结果")
                    .setMessage(text)
                    .setCancelable(false)
                    .setPositiveButton("确定", (dialog, which) -> finish())
                    .show();
        }
    }
}
