/*
 * Captures one photo for sign-in and returns a compressed copy to the caller. Taking a photo grabs
 * a single preview frame, converts and mirrors it off the main thread, then replaces the preview
 * with a result view. Cancel restarts the preview. Confirm saves the frame as a JPEG, compresses
 * it with Luban into a second folder, deletes the uncompressed file, and finishes with result code
 * 10 and the compressed path under "image_path". mCropBitmap carries the frame from capture to
 * confirm.
 */
package cn.zaldero.ygoa3.SignIn;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.SignIn.Camera.CameraPreview;
import cn.zaldero.ygoa3.SignIn.Camera.CameraUtils;
import cn.zaldero.ygoa3.SignIn.Camera.CommonUtils;
import cn.zaldero.ygoa3.SignIn.Camera.ImageUtils;
import cn.zaldero.ygoa3.Util.Constant;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class SignCameraActivity extends AppCompatActivity {

    @BindView(R.id.camera_preview)
    CameraPreview mCameraPreview;
    @BindView(R.id.preview_image)
    ImageView mImage;
    @BindView(R.id.ll_camera_option)
    LinearLayout mCameraLayout;
    @BindView(R.id.ll_camera_result)
    LinearLayout mResultLayout;
    @BindView(R.id.back_Layout)
    LinearLayout mBackLayout;


    @BindView(R.id.camera_result_ok)
    QMUIRoundButton okButton;

    /**
     * The captured, mirrored and rotated frame. The worker thread in takePhoto sets it, and cancel
     * resets it to null.
     */
    private Bitmap mCropBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_camera);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Forwards the activity's visible lifetime to the preview, so it starts and stops with the
        // screen.
        if (mCameraPreview != null)
            mCameraPreview.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mCameraPreview != null)
            mCameraPreview.onStop();
    }

    @OnClick({2131297116, 2131296552, 2131296551, 2131297113, 2131297115})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_camera_close:
                finish();
                break;
            case R.id.iv_camera_take:
                // isFastClick screens out rapid repeat taps, so only one capture starts.
                if (CommonUtils.isFastClick()) return;
                takePhoto();
                break;
            case R.id.camera_result_cancel:
                // Cancel undoes takePhoto: it drops the frame, re-enables and restarts the
                // preview, and brings back the capture controls.
                mCropBitmap = null;
                mCameraPreview.setEnabled(true);
                mCameraPreview.addCallback();
                mCameraPreview.startPreview();
                mImage.setVisibility(View.GONE);
                mBackLayout.setVisibility(View.VISIBLE);
                mCameraPreview.setVisibility(View.VISIBLE);
                mCameraLayout.setVisibility(View.VISIBLE);
                mResultLayout.setVisibility(View.GONE);
                break;
            case R.id.camera_result_ok:
                if (CommonUtils.isFastClick()) return;
                // Disabling the button keeps a second confirm from saving and compressing the same
                // frame while the first is still running.
                okButton.setEnabled(false);
                confirm();
                break;
        }
    }

    private String getPath() {
        // mkdirs returns false when the folder already exists, so its result is ignored and the
        // path is returned either way.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    private void confirm() {
        StringBuffer sb = new StringBuffer();
        // The file is named after the current millisecond count, so successive captures get
        // distinct names.
        String timeStamp = sb.append(System.currentTimeMillis()).toString();
        sb = new StringBuffer();
        sb.append(Constant.DIR_ROOT).append("signDay").append("/").
                append(timeStamp).append(".jpg");
        final String imagePath = sb.toString();
        // Compression starts only when the save succeeds; otherwise nothing is returned to the
        // caller.
        if (ImageUtils.save(mCropBitmap, imagePath, Bitmap.CompressFormat.JPEG)) {
            List<File> files = new ArrayList<>();
            files.add(new File(imagePath));
            // ignoreBy(100) passes files no larger than 100 KB through uncompressed, and
            // compressed output goes to the folder from getPath.
            Luban.with(SignCameraActivity.this)
                    .load(files)                     //传人要压缩的图片列表
                    .ignoreBy(100)                                  //忽略不压缩图片的大小
                    .setTargetDir(getPath())                        //设置压缩后文件存储位置
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Returning false for an empty path or a .gif name keeps that file out
                            // of compression.
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                        }
                    })
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            // The uncompressed original is removed once a separate compressed copy
                            // exists, so the caller receives only the compressed path.
                            if (!file.getAbsolutePath().equals(new File(imagePath).getAbsolutePath()))
                                delFile(new File(imagePath));
                            Intent intent = new Intent();
                            intent.putExtra("image_path", file.getPath());
                            setResult(10, intent);
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            okButton.setEnabled(true);
                        }
                    }).launch();    //启动压缩
        } else {
            okButton.setEnabled(true);
        }
    }

    private void takePhoto() {
        // Disabling the preview blocks further interaction until cancel re-enables it.
        mCameraPreview.setEnabled(false);
        // A one-shot callback delivers exactly one frame, so one tap yields one capture.
        CameraUtils.getCamera().setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] bytes, Camera camera) {
                // The preview size is read before the preview stops, because the raw frame bytes
                // carry no dimensions.
                final Camera.Size size = camera.getParameters().getPreviewSize();
                camera.stopPreview();
                // Decoding and rotating run on a worker thread. Only the view changes are posted
                // back to the main looper, since Android views may be touched only there.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap cropBitmap = ImageUtils.getBitmapFromByte(bytes, size.width, size.height);
                        Bitmap bitmap = rotaingImageView(90, cropBitmap);
                        mCropBitmap = bitmap;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                mImage.setImageBitmap(mCropBitmap);
                                mImage.setVisibility(View.VISIBLE);
                                mBackLayout.setVisibility(View.INVISIBLE);
                                mCameraPreview.setVisibility(View.INVISIBLE);
                                mCameraLayout.setVisibility(View.GONE);
                                mResultLayout.setVisibility(View.VISIBLE);

                            }
                        });
                    }
                }).start();
            }
        });
    }


    public Bitmap rotaingImageView(final int angle, final Bitmap path) {
        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        // Scaling x by -1 mirrors the frame before rotating it. With angle 90, a 640×480 frame
        // comes out 480×640.
        matrix.postScale(-1, 1);
        matrix.postRotate(angle);
        // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
        return Bitmap.createBitmap(path, 0, 0, path.getWidth(),
                path.getHeight(), matrix, true);
    }

    /**----------------------临时文件删除-------------------------**/
    public void delFile(File file) {
        // Only a regular file is deleted. Null, a missing path or a directory is left alone, and
        // any exception is swallowed.
        if (file != null) {
            try {
                File file1 = new File(file.getAbsolutePath());
                if (file1.isFile()) {
                    file1.delete();
                }
                file1.exists();
            } catch (Exception e) {
            }
        }
    }
}
