/*
 * Base class for the image screens. It stores itself as mContext, shows short toasts, and requests
 * camera or storage permissions. The AcpListener is called at once when every permission is
 * already held, or after the system dialog otherwise. Only one pending listener is kept, and
 * onRequestPermissionsResult reports to it once and then clears it.
 */
package com.nj.wellsign.young.wellsignsdk.image;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mylhyl.acp.AcpListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片相关界面的基类：mContext、提示，以及相机、存储权限的申请（结果回调给 AcpListener）
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Request code that ties the system result back to this class; results with other codes are
     * ignored here.
     */
    private static final int REQUEST_PERMISSIONS = 0x5a;

    protected Activity mContext;
    private AcpListener pendingListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void requestCamearPermission(AcpListener listener) {
        requestPermissions(listener, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected void requestStoragePermission(AcpListener listener) {
        requestPermissions(listener, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void requestPermissions(AcpListener listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            // Only permissions not yet granted are requested, so the dialog lists just those.
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        // A second request made before the first result arrives replaces this listener.
        pendingListener = listener;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS || pendingListener == null) {
            return;
        }
        AcpListener listener = pendingListener;
        // Cleared before calling back, so a listener that starts a new request from inside
        // onGranted or onDenied keeps its own new pending listener.
        pendingListener = null;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // An index past the end of grantResults counts as denied. Example: CAMERA granted and
            // WRITE_EXTERNAL_STORAGE denied gives onDenied with only WRITE_EXTERNAL_STORAGE.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(denied);
        }
    }
}
