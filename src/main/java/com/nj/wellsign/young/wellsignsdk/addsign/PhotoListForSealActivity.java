/*
 * Shows the images found under a folder given by the caller in a grid, lets the user pick one, and
 * then either returns a copy of it or sends it to an editor. onCreate reads the title, folder
 * prefix and mode from the intent and starts loadPhotos. loadPhotos queries MediaStore off the
 * main thread, then builds the adapter and binds the tap listener on the main thread. Done copies
 * the chosen file: in add-seal mode it goes into AppConfig.companyName under a timestamp name and
 * a local broadcast announces it; otherwise it goes into AppConfig.fileName under a uuid-based
 * name, returned as a file URI. Edit opens one of two editors, and an OK result from either
 * finishes this screen.
 */
package com.nj.wellsign.young.wellsignsdk.addsign;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.nj.wellsign.young.quill.BitmapRotator;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.adapter.PhotoSelectAdapter;
import com.nj.wellsign.young.wellsignsdk.image.BaseActivity;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.DeviceUtils2;
import com.nj.wellsign.young.wellsignsdk.util.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class PhotoListForSealActivity extends BaseActivity implements View.OnClickListener {
    private TextView backView;
    private TextView titleView;
    private TextView editView;
    private TextView doneView;
    private GridView photoGrid;

    /**
     * Replaced in onCreate and refilled in applyPhotoPaths; the adapter is built on this same
     * list.
     */
    private List<String> photoPaths = new ArrayList<>();
    /**
     * Created only in applyPhotoPaths once the query has finished; the click handlers and
     * scheduleSelectionReset all read it.
     */
    private PhotoSelectAdapter photoAdapter;
    /**
     * Path prefix from the "fileDirectory" extra, matched with LIKE, so every image whose path
     * starts with it is listed, including images in subfolders.
     */
    private String fileDirectory;
    /**
     * Request codes checked in onActivityResult: 1 for the seal editor, 3 for the image editor.
     */
    private static int REQUEST_EDIT_SEAL = 1;
    private static int REQUEST_EDIT_IMAGE = 3;
    /**
     * Set only when addSealMode is false; it names the output file and is passed on to the image
     * editor and back to the caller.
     */
    private UUID uuid;
    /**
     * Defaults to true when the caller does not send the "addseal" extra.
     */
    private boolean addSealMode;

    private void initViews() {
        backView = (TextView) findViewById(R.id.tv_back);
        backView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        editView = (TextView) findViewById(R.id.tv_edit);
        editView.setOnClickListener(this);
        doneView = (TextView) findViewById(R.id.tv_done);
        doneView.setOnClickListener(this);
        photoGrid = (GridView) findViewById(R.id.gv_photo_list);
        // SDK 21 以下为标题栏顶部留出 25dp 边距
        if (Build.VERSION.SDK_INT < 21) {
            RelativeLayout rl_title = (RelativeLayout) findViewById(R.id.rl_title);
            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) rl_title.getLayoutParams();
            titleParams.setMargins(0, DeviceUtils2.dpToPx(this, 25f), 0, 0);
            rl_title.setLayoutParams(titleParams);
        }
    }

    /**
     * 单击事件：单选、预览
     */
    private void bindSelectionListener() {
        photoAdapter.setOnPhotoClickListener(new PhotoSelectAdapter.OnPhotoClickListener() {

            @Override
            public void onPhotoClick(int position) {
                // Tapping the photo that is already selected clears the selection; e.g. with
                // position 2 selected, tapping 2 sets position to -1.
                if (photoAdapter.getSelectedPosition() == position) {
                    position = -1;
                }
                float alphaValue;
                if (position == -1) {
                    alphaValue = 0.4f;
                } else {
                    alphaValue = 1.0f;
                }

                // The alpha is only a visual hint (0.4 with no selection, 1.0 otherwise); the
                // buttons stay clickable and onClick checks the selection itself.
                editView.setAlpha(alphaValue);
                doneView.setAlpha(alphaValue);

                photoAdapter.setSelectedPosition(position);
                // Images are hidden now and shown again one second later by
                // scheduleSelectionReset.
                photoAdapter.setImagesHidden(true);
                photoAdapter.notifyDataSetChanged();
                scheduleSelectionReset();
            }
        });
    }

    private void loadPhotos() {
        // The query runs in doInBackground away from the main thread; onPostExecute applies the
        // result on the main thread, where views may be touched.
        AsyncTask photoLoadTask = new AsyncTask<Void, Void, ArrayList<String>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ArrayList<String> doInBackground(Void... params) {
                return queryPhotoPaths(params);
            }

            @Override
            protected void onPostExecute(ArrayList<String> photoPathList) {
                applyPhotoPaths(photoPathList);
            }

            protected ArrayList<String> queryPhotoPaths(Void[] params) {
                ArrayList<String> result = new ArrayList<>();
                String[] projection = {MediaStore.Images.ImageColumns.DATA};

                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // 查询文件所在文件夹下的所有图片，按拍摄时间倒序排序
                Cursor cursor = getContentResolver().query(uri, projection, MediaStore.Images.ImageColumns.DATA + " like ?", new String[]{fileDirectory + "%"}, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    result.add(path);

                }
                cursor.close();
                return result;
            }

            protected void applyPhotoPaths(ArrayList<String> photoPathList) {
                // Results are dropped if the activity is already finishing, since the grid is no
                // longer shown.
                if (PhotoListForSealActivity.this == null || PhotoListForSealActivity.this.isFinishing()) {
                    return;
                }
                photoPaths.clear();
                photoPaths.addAll(photoPathList);
                // A new adapter is built on every load, so the tap listener has to be bound again
                // afterwards.
                photoAdapter = new PhotoSelectAdapter(mContext, photoPaths);
                photoGrid.setAdapter(photoAdapter);
                bindSelectionListener();
            }
        };

        photoLoadTask.execute(new Void[0]);

    }

    /**
     * 创建生成图片文件
     *
     * @return 创建成功的文件
     */
    private File createOutputFile() {
        // The name depends only on uuid, so repeated copies for the same uuid target the same file
        // name.
        String fileName = generateFileName();
        File destinationDir = new File(AppConfig.fileName);
        if (!destinationDir.exists()) {
            destinationDir.mkdirs();
        }

        File file = new File(destinationDir.getAbsolutePath(), fileName);
        // The file is only registered for deletion when the VM exits normally; it is still
        // returned for the caller to use.
        file.deleteOnExit();

        return file;
    }

    private String generateFileName() {
        return BitmapRotator.toFileName(uuid);
    }

    /**
     * 1秒后恢复图片显示
     */
    public void scheduleSelectionReset() {
        // Runs on the main thread after 1000 ms; quick repeated taps queue several resets, and
        // each one just unhides the images.
        photoGrid.postDelayed(new Runnable() {

            @Override
            public void run() {
                photoAdapter.setImagesHidden(false);
            }
        }, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK from the seal editor finishes with no data, while an OK from the image editor
        // passes its data intent straight back to this screen's caller.
        if (requestCode == REQUEST_EDIT_SEAL) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                //清除glide缓存
                Glide.get(mContext).getBitmapPool().clearMemory();
                PhotoListForSealActivity.this.finish();
            }
        }
        if (requestCode == REQUEST_EDIT_IMAGE) {
            System.out.println("接收到生成图片返回了");
            if (resultCode == RESULT_OK) {
                System.out.println("结果是成功的，返回");
                setResult(RESULT_OK, data);
                //清除glide缓存
                Glide.get(mContext).getBitmapPool().clearMemory();
                PhotoListForSealActivity.this.finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //清除glide缓存
        Glide.get(mContext).getBitmapPool().clearMemory();
        PhotoListForSealActivity.this.finish();
    }

    /**
     * 实现了View.OnClickListener方法
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_back) {
            //清除glide缓存
            Glide.get(mContext).getBitmapPool().clearMemory();
            PhotoListForSealActivity.this.finish();
        } else if (id == R.id.tv_done) {
            // -1 means nothing is selected, so the user gets a toast and nothing is copied.
            if (photoAdapter == null || photoAdapter.getSelectedPosition() == -1) {
                Toast.makeText(mContext, "您还未选择任何图片", Toast.LENGTH_SHORT).show();
                return;
            }
            // Disabled so a second tap cannot start another copy while this one runs.
            doneView.setEnabled(false);
            String photoPath = (String) photoAdapter.getItem(photoAdapter.getSelectedPosition());
            if (photoPath.contains("file:///"))
                photoPath = photoPath.replace("file://", "");
            final File file = new File(photoPath);

            if (addSealMode) {
                // In add-seal mode the copy and the broadcast run on a new thread instead of the
                // main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //创建时间
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                        // A 17-digit timestamp down to the millisecond; it serves as both the seal
                        // file name and the broadcast's "fileName" extra.
                        String time = dateFormat.format(new Date());
                        String exportPath = AppConfig.companyName + "/" + time + ".png";
                        FileUtils.copyFile(file.getAbsolutePath(), exportPath);

                        Intent intent2 = new Intent();
                        // The result carries an empty intent; the broadcast below is what carries
                        // the new seal's name and path.
                        setResult(RESULT_OK, intent2);
                        //清除glide缓存
                        Glide.get(mContext).getBitmapPool().clearMemory();

                        //发送本地广播，通知上传印章数据
                        Intent localIntent = new Intent(getResources().getString(R.string.upload_seal_data));
                        localIntent.putExtra("fileName", time);
                        localIntent.putExtra("filePath", exportPath);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(localIntent);
                        PhotoListForSealActivity.this.finish();
                    }
                }).start();
            } else {
                // In normal mode the copy runs on the main thread, and the result carries the
                // copy's file URI together with the uuid.
                File outputFile = createOutputFile();
                FileUtils.copyFile(file.getAbsolutePath(), outputFile.getAbsolutePath());

                Intent intent = new Intent();
                intent.putExtra("extra_file_uri", Uri.fromFile(outputFile).toString());
                intent.putExtra("extra_uuid", uuid.toString());
                setResult(RESULT_OK, intent);
                //清除glide缓存
                Glide.get(mContext).getBitmapPool().clearMemory();
                PhotoListForSealActivity.this.finish();
            }
        } else if (id == R.id.tv_edit) {
            if (photoAdapter == null || photoAdapter.getSelectedPosition() == -1) {
                Toast.makeText(mContext, "您还未选择任何图片", Toast.LENGTH_SHORT).show();
            } else {
                if (addSealMode) {
                    String strPhotoPath = (String) photoAdapter.getItem(photoAdapter.getSelectedPosition());
                    // The seal editor receives only the photo path, while the image editor at 281
                    // also receives the uuid; each is started with its own request code so
                    // onActivityResult can tell them apart.
                    Intent intent = new Intent(mContext, EditImageForSealActivity.class);
                    intent.putExtra("photopath", strPhotoPath);
                    startActivityForResult(intent, REQUEST_EDIT_SEAL);
                } else {
                    String strPhotoPath = (String) photoAdapter.getItem(photoAdapter.getSelectedPosition());
                    Intent intent = new Intent(mContext, EditImageActivity.class);
                    intent.putExtra("photopath", strPhotoPath);
                    intent.putExtra("extra_uuid", uuid.toString());
                    startActivityForResult(intent, REQUEST_EDIT_IMAGE);
                }
                //清除glide缓存
                Glide.get(mContext).getBitmapPool().clearMemory();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_list_for_seal);
        initViews();
        Intent intent = getIntent();
        // The title bar shows the caller's "fileName" extra.
        titleView.setText(intent.getStringExtra("fileName"));
        photoPaths = new ArrayList<>();
        fileDirectory = intent.getStringExtra("fileDirectory");
        addSealMode = intent.getBooleanExtra("addseal", true);
        if (!addSealMode)
            uuid = UUID.fromString(intent.getStringExtra("extra_uuid"));
        // Loading starts only after the views exist and fileDirectory is set, because the query
        // and applyPhotoPaths use both.
        loadPhotos();
    }
}
