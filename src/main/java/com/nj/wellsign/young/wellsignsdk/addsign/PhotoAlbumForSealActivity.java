/*
 * Lists the device's image albums and leads the user either into one album or to the camera, then
 * passes the chosen image to an editing screen. The "addseal" extra, true by default, chooses
 * between the seal flow, which uses EditImageForSealActivity with requestPickImage, and the other
 * flow, which carries "extra_uuid" on to EditImageActivity or PhotoListForSealActivity with
 * requestEditImage. Albums are read from MediaStore on a background thread into albumItems, and
 * AlbumRefreshHandler makes the adapter redraw. Results that come back through onActivityResult
 * are passed up with setResult and close this screen, and nearly every exit clears Glide's bitmap
 * pool.
 */
package com.nj.wellsign.young.wellsignsdk.addsign;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mylhyl.acp.AcpListener;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.util.DeviceUtils2;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.adapter.AlbumAdapter;
import com.nj.wellsign.young.wellsignsdk.image.BaseActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 图片选择活动
 */
public class PhotoAlbumForSealActivity extends BaseActivity implements
        View.OnClickListener, OnItemClickListener {
    // region 字段
    public static int requestEditImage = 3;
    /**
     * Request codes 1, 2 and 3 let onActivityResult tell an album pick, a camera shot and an edit
     * apart.
     */
    private static int requestPickImage = 1;
    private static int requestCamera = 2;

    /**
     * Each entry has the keys fileName (album name), fileNum (count with the 张 suffix) and
     * filePath (one image inside the album).
     */
    public List<Map<String, String>> albumItems;
    private AlbumAdapter albumAdapter;
    private Handler refreshHandler = new AlbumRefreshHandler(this);
    private Cursor albumCursor;

    private TextView backText;
    private TextView cameraText;
    private RecyclerView albumListView;

    /**
     * Target file for the camera; onActivityResult reads it only when it exists.
     */
    private File photoFile;

    /**
     * True for the seal flow; when false, uuid is required and forwarded to the next screens.
     */
    private boolean fromSealAdd;
    private UUID uuid;
    // endregion

    // region AlbumRefreshHandler
    static class AlbumRefreshHandler extends Handler {
        /**
         * A weak reference, so a pending message does not keep the activity in memory.
         */
        private WeakReference<PhotoAlbumForSealActivity> activityRef;

        public AlbumRefreshHandler(PhotoAlbumForSealActivity activity) {
            activityRef = new WeakReference<PhotoAlbumForSealActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message content is ignored; any message redraws the whole list.
            activityRef.get().albumAdapter.notifyDataSetChanged();
        }
    }
    // endregion

    // region 初始化
    private void initViews() {
        backText = (TextView) findViewById(R.id.tv_back);
        backText.setOnClickListener(this);

        cameraText = (TextView) findViewById(R.id.tv_right);
        cameraText.setOnClickListener(this);

        albumListView = (RecyclerView) findViewById(R.id.rv_album_list);

        // 为状态栏留出空间
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            View spaceView = findViewById(R.id.space_view);
            ViewGroup.LayoutParams spaceLayoutParams = spaceView.getLayoutParams();
            spaceLayoutParams.height = DeviceUtils2.getStatusBarHeight(this);
            spaceView.setLayoutParams(spaceLayoutParams);
            spaceView.setBackgroundColor(0x00000000);
        }
    }

    private void initList() {
        // When "addseal" is false the "extra_uuid" extra must hold a UUID string, since
        // UUID.fromString throws on a malformed value.
        fromSealAdd = getIntent().getBooleanExtra("addseal", true);
        if (!fromSealAdd) {
            uuid = UUID.fromString(getIntent().getStringExtra("extra_uuid"));
        }

        albumItems = new ArrayList<>();

        albumAdapter = new AlbumAdapter(this, R.layout.item_album_list, albumItems);

        albumListView.setLayoutManager(new LinearLayoutManager(this));
        albumListView.setAdapter(albumAdapter);

        // 设置item的点击事件
        albumAdapter.setOnItemClickListener(this);
    }

    private void loadAlbums() {
        Thread albumThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Projection: album name, number of images per album, and a file path from that
                // album.
                String[] fileOptions = {MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        "count(" + MediaStore.Images.Media.BUCKET_DISPLAY_NAME + ")",
                        MediaStore.Images.Media.DATA};

                // The selection is placed inside parentheses by the query builder, so "1=1) group
                // by (name" becomes WHERE (1=1) GROUP BY (name): one row per album, sorted by
                // image count, highest first.
                albumCursor = getContentResolver().query                //从外部存储读取图片
                        (MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                , fileOptions,
                                "1=1) group by (" + MediaStore.Images.Media.BUCKET_DISPLAY_NAME //按相册名分组
                                , null, "count(" + MediaStore.Images.Media.BUCKET_DISPLAY_NAME + ") DESC");
                final List<Map<String, String>> loadedItems = new ArrayList<>();
                while (albumCursor.moveToNext()) {
                    Map<String, String> item = new HashMap<String, String>();
                    item.put("fileName", albumCursor.getString(0));//相册名
                    String idx = "fileNum";
                    // For example a count of 12 is stored as "12张".
                    item.put(idx, albumCursor.getString(1) + "张");//相册中的图片数量
                    String idx1 = "filePath";
                    item.put(idx1, albumCursor.getString(2));
                    loadedItems.add(item);
                }
                // The list is refreshed once, after every row has been added, and the cursor is
                // closed afterwards.
                refreshHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        albumItems.addAll(loadedItems);
                        albumAdapter.notifyDataSetChanged();
                    }
                });
                albumCursor.close();
            }
        });
        albumThread.start();
    }
    // endregion

    // region OnActivityResult
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 从相册选择图片返回
        if (requestCode == requestPickImage) {
            // A cancelled pick leaves this screen open; a successful one returns OK without data
            // and reaches the finish below.
            if (resultCode != RESULT_OK) return;

            setResult(RESULT_OK);
        } else if (requestCode == requestCamera) {
            // 拍照返回
            if (resultCode != RESULT_OK) return;

            // Nothing happens if the camera reported success but wrote no file.
            if (photoFile == null || !photoFile.exists()) return;

            // 根据当前的需要，新建相应的活动
            Intent editImageIntent;
            int code = requestPickImage;
            if (fromSealAdd) {
                editImageIntent = new Intent(mContext, EditImageForSealActivity.class);
                editImageIntent.putExtra("photopath", photoFile.getAbsolutePath());
            } else {
                editImageIntent = new Intent(mContext, EditImageActivity.class);
                editImageIntent.putExtra("photopath", photoFile.getAbsolutePath());
                editImageIntent.putExtra("extra_uuid", uuid.toString());
                code = requestEditImage;
            }
            // Returns before finish so this screen stays open to receive the edit result.
            startActivityForResult(editImageIntent, code);
            Glide.get(mContext).getBitmapPool().clearMemory();
            return;
        } else if (requestCode == PhotoAlbumForSealActivity.requestEditImage) { // 裁剪返回
            if (resultCode != RESULT_OK) return;

            Intent intentData = data;

            // The editor's data, such as the uuid, is passed up unchanged.
            setResult(RESULT_OK, intentData);
        } else {
            // Unknown request codes are ignored and the screen stays open.
            return;
        }

        // Shared ending for the pick and edit branches: free cached bitmaps and close.
        Glide.get(mContext).getBitmapPool().clearMemory();
        finish();
    }
    // endregion

    // region 按钮事件处理
    @Override
    public void onBackPressed() {
        // In the uuid flow the caller gets OK with the uuid back; otherwise no result is set.
        if (uuid != null) {
            Intent data = new Intent();
            data.putExtra("extra_uuid", uuid.toString());
            setResult(RESULT_OK, data);
        }

        Glide.get(mContext).getBitmapPool().clearMemory();
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_back) {
            // Same exit as onBackPressed.
            if (uuid != null) {
                Intent data = new Intent();
                data.putExtra("extra_uuid", uuid.toString());
                setResult(RESULT_OK, data);
            }

            Glide.get(mContext).getBitmapPool().clearMemory();
            finish();
        } else if (id == R.id.tv_right) {
            File dir = new File(AppConfig.fileName);
            if (!dir.exists()) {
                // The folder named by AppConfig.fileName is created before the camera is opened.
                dir.mkdirs();
            }

            requestCamearPermission(new AcpListener() {
                @Override
                public void onGranted() {
                    Intent intent = new Intent();
                    // 指定开启系统相机的Action
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    String fileName = "seal.png";
                    // A fixed name in the external storage root, so each new photo replaces the
                    // last one.
                    photoFile = new File(Environment.getExternalStorageDirectory(), fileName);
                    photoFile.deleteOnExit();
                    // The authority AppConfig.userId + ".fileprovider" must match a FileProvider
                    // declared in the manifest, or getUriForFile throws.
                    Uri photoUri = FileProvider.getUriForFile(mContext, AppConfig.userId + ".fileprovider", photoFile);

                    List<ResolveInfo> resInfoList = getPackageManager()
                            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    // With no camera app installed the tap does nothing.
                    if (resInfoList.size() == 0) {
                        return;
                    }

                    // Every app that can handle the capture intent gets write access, since the
                    // one the user will pick is not known in advance.
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        grantUriPermission(packageName, photoUri,
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

                    // 根据用户点击相机的结果，触发onActivityResult()回调
                    startActivityForResult(intent, requestCamera);

                    Glide.get(mContext).getBitmapPool().clearMemory();
                }

                @Override
                public void onDenied(List<String> permissions) {
                    showToast("授权驳回，请您在权限管理中授予权限");
                }
            });
        }
    }
    // endregion

    // region 生命周期
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album_for_seal);
        initViews();

        // Albums are loaded only after storage permission is granted; if it is refused, the screen
        // closes.
        requestStoragePermission(new AcpListener() {
            @Override
            public void onGranted() {
                initList();
                loadAlbums();
            }

            @Override
            public void onDenied(List<String> permissions) {
                showToast("授权驳回，请您在权限管理中授予权限");
                finish();
            }
        });
    }
    // endregion

    // region item点击事件
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 找到文件夹中的项目
        Intent intent = new Intent(mContext, PhotoListForSealActivity.class);
        String filePath = albumItems.get(position).get("filePath");
        // The folder is the image path cut after the last slash, for example "/sdcard/DCIM/a.jpg"
        // gives "/sdcard/DCIM/".
        intent.putExtra("fileDirectory", filePath.substring(0, filePath.lastIndexOf("/") + 1));
        intent.putExtra("fileName", albumItems.get(position).get("fileName"));
        int code = requestPickImage;
        if (!fromSealAdd) {
            intent.putExtra("addseal", false);
            intent.putExtra("extra_uuid", uuid.toString());
            code = requestEditImage;
        }
        startActivityForResult(intent, code);
        Glide.get(mContext).getBitmapPool().clearMemory();
    }
    // endregion
}
