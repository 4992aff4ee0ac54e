/*
 * Lets the user crop, rotate or remove the background of one picture, then saves it as a PNG and
 * broadcasts it for upload. onCreate reads the path from the "photopath" extra, decodes it into
 * bitmap and shows a crop box covering the whole image. Every edit replaces bitmap and resizes
 * photoView to that bitmap's pixel size. originalBitmap is the image the reset button returns to,
 * and each mode switch moves it forward to the current bitmap. Background removal and saving run
 * on worker threads and report to uiHandler with this code's message codes 1001 and 1002, which
 * finish the work on the UI thread.
 */
package com.nj.wellsign.young.wellsignsdk.addsign;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nj.wellsign.young.quill.BitmapRotator;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.ImageUtils2;
import com.nj.wellsign.young.wellsignsdk.util.LoadingDialog2;
import com.nj.wellsign.young.wellsignsdk.image.BaseActivity;
import com.nj.wellsign.young.wellsignsdk.image.CropImageView;
import com.nj.wellsign.young.wellsignsdk.image.HighlightView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片编辑类
 */
public class EditImageForSealActivity extends BaseActivity implements View.OnClickListener {
    // region 字段
    private TextView cutModeText;
    private TextView removeBgModeText;

    private ImageView closeImage;
    private ImageView completeImage;

    private LinearLayout leftHandedLayout;
    private LinearLayout rightHandedLayout;
    private ImageView resetImage;
    private TextView confirmCutText;

    private CropImageView photoView;
    private String photoPath;
    private Bitmap bitmap;
    /**
     * A mode switch overwrites this with the current bitmap, so a reset only undoes edits made
     * since the last mode change.
     */
    private Bitmap originalBitmap; //用于重置的原图片
    private HighlightView highlightView;

    /**
     * Running clockwise angle kept modulo 360, for example 270 then 90 gives 360 % 360 = 0; reset
     * sets it back to 0.
     */
    private int rotation = 0;
    private boolean isFresh = true;
    /**
     * Read only by updateResetButton; set true by rotate and confirm, false by reset.
     */
    private boolean resetEnabled = false;
    /**
     * 编辑模式。1-裁剪 2-抠图
     */
    private int editMode = 1;
    // endregion

    // region UI事件处理器
    private Handler uiHandler = new Handler() {
        //用于接收消息。
        @Override
        public void handleMessage(Message msg) {
            // 1001 arrives after the matting thread has replaced bitmap, so the view is reset,
            // resized and refilled here on the UI thread.
            if (msg.what == 1001) {
                //去除背景完成
                LoadingDialog2.dismissLoadingDialog();
                // 重做，把缩放比例和移动位置都归零
                photoView.setImageMatrix(new Matrix());

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
                params.height = bitmap.getHeight();
                params.width = bitmap.getWidth();
                photoView.setLayoutParams(params);
                photoView.setImageBitmapResetBase(bitmap, true);

                // View.setBackground exists from API 16 (JELLY_BEAN) on, so older devices keep
                // their current background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    photoView.setBackground(getResources().getDrawable(R.drawable.masaike));
                }

                // Re-enables the confirm button that was disabled before the matting thread
                // started, so only one matting run is active at a time.
                confirmCutText.setEnabled(true);
            } else if (msg.what == 1002) {
                //保存完成
                LoadingDialog2.dismissLoadingDialog();
                // 1002 is sent only after saveBitmapAsPng has returned, so finish, which recycles
                // bitmap, cannot run while the file is still being written.
                setResult(RESULT_OK);
                finish();
            }
        }
    };
    // endregion

    // region 初始化
    private void initViews() {
        // Binds every control and routes all taps to onClick; photoView gets the activity context
        // instead of a click listener.
        cutModeText = (TextView) findViewById(R.id.tv_cut);
        cutModeText.setOnClickListener(this);

        removeBgModeText = (TextView) findViewById(R.id.tv_remove_background);
        removeBgModeText.setOnClickListener(this);

        closeImage = (ImageView) findViewById(R.id.img_close);
        closeImage.setOnClickListener(this);

        completeImage = (ImageView) findViewById(R.id.img_complete);
        completeImage.setOnClickListener(this);

        leftHandedLayout = (LinearLayout) findViewById(R.id.ll_left_handed);
        leftHandedLayout.setOnClickListener(this);

        rightHandedLayout = (LinearLayout) findViewById(R.id.ll_right_handed);
        rightHandedLayout.setOnClickListener(this);

        resetImage = (ImageView) findViewById(R.id.img_reset);
        resetImage.setOnClickListener(this);

        confirmCutText = (TextView) findViewById(R.id.img_cut);
        confirmCutText.setOnClickListener(this);

        photoView = (CropImageView) findViewById(R.id.img_photo);
        photoView.setContext(mContext);

        // Reset starts disabled because nothing has been edited yet.
        resetImage.setEnabled(false);
    }
    // endregion

    // region 旋转图片
    private void rotateImage(int angle) {
        // The old crop box is dropped first because its rectangle fits the image before rotation.
        isFresh = false;
        photoView.setHighlight(null);

        rotation = (rotation + angle) % 360;
        // bitmap is replaced by the rotated result; a 800x600 image turned 90 becomes 600x800,
        // which is why the layout size is set again below.
        bitmap = BitmapRotator.rotate(bitmap, angle);

        // 旋转后，把缩放比例和移动位置都归零
        photoView.setImageMatrix(new Matrix());

        // The view is sized to the bitmap's pixels so the image and the crop box share one
        // coordinate space.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
        params.height = bitmap.getHeight();
        params.width = bitmap.getWidth();
        photoView.setLayoutParams(params);
        photoView.setImageBitmapResetBase(bitmap, true);

        // A new full-image crop box is built for the rotated picture.
        showHighlight(bitmap);
    }
    // endregion

    private void showHighlight(Bitmap bm) {
        // A null bitmap, such as a failed decode, leaves the view unchanged.
        if (bm == null) {
            return;
        }

        // Centering first sets the image matrix that setup reads below.
        photoView.center(true, true);

        // A new HighlightView is made on every call and replaces any previous one on photoView.
        highlightView = new HighlightView(photoView);

        int width = bm.getWidth();
        int height = bm.getHeight();
        Rect imageRect = new Rect(0, 0, width, height);

        int w = width;
        int h = height;
        // The crop rectangle starts as the whole image, for example (0, 0, 800, 600) for an
        // 800x600 bitmap.
        RectF cropRect = new RectF(0, 0, w, h);

        highlightView.setup(photoView.getImageMatrix(), imageRect, cropRect, false, false); //第一个参数是photoView的矩阵
        highlightView.setFocus(true);
        photoView.setHighlight(highlightView);
        // Centers again once the highlight is installed on photoView.
        photoView.center(true, true);
    }

    // region 读取图片路径
    private void readPhotoPath() {
        // The caller must supply the photopath extra; it may carry a file URI prefix.
        photoPath = getIntent().getStringExtra("photopath");

        if (photoPath.contains("file:///")) {
            photoPath = photoPath.replace("file://", "");
        }
    }
    // endregion

    // region 加载bitmap
    private void loadBitmap() {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A sample size of 1 decodes at full resolution, with no downscaling.
        opts.inSampleSize = 1;

        bitmap = BitmapFactory.decodeFile(photoPath, opts);

        // If decoding fails, bitmap stays null and nothing is shown; the showHighlight call in
        // onCreate then returns early.
        if (this.bitmap != null) {
            // 保存原图用于重置
            originalBitmap = this.bitmap;

            // 调整界面大小 setLayoutParams，图片初次显示
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
            params.height = bitmap.getHeight();
            params.width = bitmap.getWidth();
            photoView.setLayoutParams(params);

            // 设置图片
            photoView.setImageBitmapResetBase(bitmap, true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                photoView.setBackground(null);
            }
        }
    }
    // endregion

    // region 更新重置按钮状态
    private void updateResetButton() {
        // Swaps the icon as well as the enabled flag so the button looks disabled when it is.
        if (resetEnabled) {
            resetImage.setImageResource(R.mipmap.btn_seal_reset_normal);
            resetImage.setEnabled(true);
        } else {
            resetImage.setImageResource(R.mipmap.btn_seal_reset_disabled);
            resetImage.setEnabled(false);
        }
    }
    // endregion

    // region 切换到裁剪模式
    private void switchToCutMode() {
        // Commits the current image as the reset point, so a later reset returns here and not to
        // the first loaded picture.
        originalBitmap = bitmap; // 改变原始图片的值
        editMode = 1;

        cutModeText.setTextColor(getResources().getColor(R.color.red_selected));
        removeBgModeText.setTextColor(getResources().getColor(R.color.black));

        confirmCutText.setText(getResources().getText(R.string.tv_confirm_cut));

        resetImage.setImageResource(R.mipmap.btn_seal_reset_disabled);
        resetImage.setEnabled(false);

        showHighlight(bitmap);

        // Rotation controls are shown only in cut mode; matting mode hides them.
        rightHandedLayout.setVisibility(View.VISIBLE);
        leftHandedLayout.setVisibility(View.VISIBLE);
    }
    // endregion

    // region 切换到抠图模式
    private void switchToMattingMode() {
        originalBitmap = bitmap; // 改变原始图片的值
        editMode = 2;

        cutModeText.setTextColor(getResources().getColor(R.color.black));
        removeBgModeText.setTextColor(getResources().getColor(R.color.red_selected));

        confirmCutText.setText(getResources().getText(R.string.tv_matting));

        resetImage.setImageResource(R.mipmap.btn_seal_reset_disabled);
        resetImage.setEnabled(false);

        photoView.setHighlight(null);

        rightHandedLayout.setVisibility(View.GONE);
        leftHandedLayout.setVisibility(View.GONE);
    }
    // endregion

    // region Activity生命周期
    @Override
    public void finish() {
        // Recycles the current pixels when the screen closes; set to null so nothing reuses the
        // recycled bitmap.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        super.finish();
    }
    // endregion

    // region 按钮事件
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_close) { // 关闭
            finish();
        } else if (id == R.id.img_complete) { // 完成
            // The button is disabled so a second tap cannot start another save while the worker
            // thread runs.
            LoadingDialog2.showLoadingDialog(mContext, "正在保存图片...");
            completeImage.setEnabled(false);

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // 保存图片并关闭
                    String fileName = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
                    // The path has no extension; ".png" is appended only in the broadcast extra
                    // below.
                    String filePath = AppConfig.companyName + "/" + fileName;
                    ImageUtils2.saveBitmapAsPng(bitmap, filePath, "png");

                    // 广播通知上传
                    Intent uploadIntent = new Intent(
                            EditImageForSealActivity.this.getResources().getString(R.string.upload_seal_data)
                    );
                    uploadIntent.putExtra("fileName", fileName);
                    uploadIntent.putExtra("filePath", filePath + ".png");
                    // The action string comes from the upload_seal_data resource, so receivers
                    // must register the same string with LocalBroadcastManager.
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(uploadIntent);

                    Message message = new Message();
                    message.what = 1002;
                    uiHandler.sendMessage(message);
                }
            });
            thread.start();
        } else if (id == R.id.tv_cut) { // 切换至裁剪
            // Taps on the active mode are ignored so the reset point is not moved without a real
            // switch.
            if (editMode == 1) {
                return;
            } else {
                switchToCutMode();
            }
        } else if (id == R.id.tv_remove_background) { // 切换至去除背景
            if (editMode == 2) {
                return;
            } else {
                switchToMattingMode();
            }
        } else if (id == R.id.ll_left_handed) { // 左转
            // A left turn is done as a 270-degree clockwise rotation.
            resetEnabled = true;
            updateResetButton();
            rotateImage(270);
        } else if (id == R.id.ll_right_handed) { // 右转
            resetEnabled = true;
            updateResetButton();
            rotateImage(90);
        } else if (id == R.id.img_reset) { // 重置
            // Removes the crop box before the image underneath it changes.
            photoView.setHighlight(null);

            // 重置状态
            resetEnabled = false;
            updateResetButton();
            rotation = 0;
            isFresh = false;
            // originalBitmap is null if the first decode failed; the isRecycled check keeps a
            // recycled bitmap out of the view.
            if (originalBitmap != null && !originalBitmap.isRecycled()) {
                // 把原始图片载入
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
                params.height = originalBitmap.getHeight();
                params.width = originalBitmap.getWidth();
                photoView.setLayoutParams(params);
                photoView.setImageBitmapResetBase(originalBitmap, true);
                // bitmap now points at the reset image, so the next edit starts from it.
                bitmap = originalBitmap;
            } else {
                Toast.makeText(mContext, "重置发生错误", Toast.LENGTH_SHORT).show();
            }

            // Only cut mode shows a crop box; matting mode stops here.
            if (editMode == 1) {
                showHighlight(originalBitmap);
            } else {
                return;
            }
        } else if (id == R.id.img_cut) { // 确认
            resetEnabled = true;
            updateResetButton();

            if (editMode == 1) {
                // 裁剪实现
                Rect crop = photoView.getCropRect();
                if (bitmap == null || crop == null) {
                    return;
                }

                // Cuts out the selected area, for example a crop of (10, 20, 110, 220) yields a
                // 100x200 bitmap.
                bitmap = Bitmap.createBitmap(
                        bitmap, crop.left, crop.top, crop.width(), crop.height()
                );
                showHighlight(null);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
                params.height = bitmap.getHeight();
                params.width = bitmap.getWidth();
                photoView.setLayoutParams(params);
                photoView.setImageBitmapResetBase(bitmap, true);

                // 重做，把缩放比例和移动位置都归零
                photoView.setImageMatrix(new Matrix());
                showHighlight(bitmap);
            } else {
                // 抠图实现
                photoView.setHighlight(null);

                // Stays disabled until the 1001 message turns it back on.
                confirmCutText.setEnabled(false);

                LoadingDialog2.showLoadingDialog(mContext, "正在去除背景...");
                Thread mattingThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 去除背景部分
                        bitmap = ImageUtils2.removeLightBackground(bitmap);
                        Message msg = new Message();
                        msg.what = 1001;
                        uiHandler.sendMessage(msg);
                    }
                });
                mattingThread.start();
            }
        }
    }
    // endregion

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views must exist before loadBitmap sizes photoView, and the path must be read before it
        // is decoded.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image_for_seal);
        initViews();
        readPhotoPath();
        loadBitmap();
        showHighlight(bitmap);
        // editMode starts at 1, so the cut label is marked as active on start.
        cutModeText.setTextColor(getResources().getColor(R.color.red_selected));
    }
}
