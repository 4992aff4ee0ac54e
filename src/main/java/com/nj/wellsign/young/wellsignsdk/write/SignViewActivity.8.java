package com.nj.wellsign.young.wellsignsdk.write;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.zaltero.gsdk.pdf.PDFDocument;
import com.zaltero.gsdk.pdf.PDFMetadata;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nj.wellsign.young.quill.GraphicsModifiedListener;
import com.nj.wellsign.young.quill.HandWriterListener;
import com.nj.wellsign.young.quill.HandWriterPage;
import com.nj.wellsign.young.quill.HandWriterView;
import com.nj.wellsign.young.quill.ItemKind;
import com.nj.wellsign.young.quill.NoteInfo;
import com.nj.wellsign.young.quill.PdfManager;
import com.nj.wellsign.young.quill.Stroke;
import com.nj.wellsign.young.quill.store.note.NoteBook;
import com.nj.wellsign.young.quill.store.note.NoteBookStore;
import com.nj.wellsign.young.quill.store.note.StorageRoot;
import com.nj.wellsign.young.quill.store.note.listener.GraphicsListenerFactory;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.adapter.SignInfoAdapter;
import com.nj.wellsign.young.wellsignsdk.adapter.ThumbnailAdapter;
import com.nj.wellsign.young.wellsignsdk.bean.SignInfo;
import com.nj.wellsign.young.wellsignsdk.bean.ThumbnailInfo;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.DeviceUtils2;
import com.nj.wellsign.young.wellsignsdk.util.StringUtils;
import com.nj.wellsign.young.wellsignsdk.view.HorizontalListView;
import com.nj.wellsign.young.wellsignsdk.viewpager.MyViewPager;
import com.nj.wellsign.young.wellsignsdk.viewpager.ViewPagerAdapter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * 签署PDF抽象类 ，类内的抽象方法都需要子类实现
 */
public abstract class SignViewActivity extends AppCompatActivity implements View.OnLayoutChangeListener, HandWriterListener, GraphicsModifiedListener {
    private RelativeLayout rootLayout;
    private ForegroundColorSpan colorSpan;
    private PopupWindow mMorePopupWindow;
    private float touchDownX;
    private float touchDownY;
    private float touchX;
    private float touchY;
    private LinearLayout mBottomListViewParent;
    private LinearLayout mBottomListViewParent2;
    private RelativeLayout mOverLayerLayout;
    private PDFDocument mPDFDocument;
    /**
     * 第一屏手写板
     */
    private HandWriterView mHandWriteView;
    private File mPhotoFile;
    private PopupWindow bottomDialog;
    /**
     * 底部列表对话框布局
     */
    private View bottomDialogView;
    private boolean hasNewPage;
    private boolean copyFlag;
    private String addPageName;
    /**
     * 已签印章列表
     */
    private AdapterView mSignListAdapterView;
    private SignInfoAdapter mSignInfoAdapter;
    /**
     * 缩略图适配器
     */
    private ThumbnailAdapter mThumbnailAdapter;
    /**
     * 缩略列表
     */
    private AdapterView mThumbnailList;
    private boolean isHorizontalThumbnail;
    private MyViewPager mViewPager;
    private TextView barTitle;
    private int mScreenWidth;
    private int mScreenHeight;
    private int viewWidth2;
    private int viewHeight2;
    private String mSavePath;
    private String mSaveName;
    private int mSignType;
    private Context mContext;
    private ViewPagerAdapter pagerAdapter;
    private ArrayList<View> allPageViews;
    private ArrayList<HandWriterView> allHandWriterViews;
    private PdfManager pdfManager;
    private String mFilePath;
    private NoteInfo mNoteInfo;
    private NoteBook noteBook = null;
    private int mCurrentIndex = 0;
    private int mCurrentPage = 0;
    /**
     * 可签署印章集合
     */
    private List<SignInfo> mSignInfos = new ArrayList<>();
    private List<String> keyList = new ArrayList<String>();
    private List<ThumbnailInfo> mThumbnailInfos = new ArrayList<>();

    private HandWriterPage getCurrentPage() {
        Log.e("\u5f53\u524dPDF\u9875\u7801", String.valueOf(pdfManager.getCurrentPageIndex()));
        // When the note book has no page yet for the current PDF index, one is appended. Otherwise
        // the current note page is returned, keeping the note pages aligned with the PDF pages.
        if (noteBook.needsNewPage(pdfManager.getCurrentPageIndex())) {
            return noteBook.appendPage();
        }
        return noteBook.getCurrentPage();
    }

    /**
     * 初始化笔记本，同一任务内沿用已保存的笔记
     */
    private void initNoteBook() {
        StorageRoot storageRoot = new StorageRoot(this);
        mNoteInfo = readNoteInfo();
        // With nothing saved, a fresh note book is created and persisted at once along with page
        // index 0. This way a restart inside the same task finds it again.
        if (mNoteInfo == null) {
            noteBook = new NoteBook(storageRoot, "new note");
            mNoteInfo = new NoteInfo(mFilePath, noteBook.getUuid().toString());
            mNoteInfo.setTaskId(getTaskId());
            System.out.println("ppid:" + mNoteInfo.getTaskId());
            saveNoteInfo();
            savePageIndex(0);
        } else {
            int taskId = getTaskId();
            System.out.println("ppid:" + taskId);
            // A saved note is only reused when it has a note id and was written by this same task.
            // A note left by another task is replaced with a fresh note book, and the page index
            // is reset to 0.
            if (mNoteInfo.getNoteId() != null && mNoteInfo.getTaskId() == taskId) {
                mNoteInfo.setTaskId(taskId);
                noteBook = new NoteBook(storageRoot, UUID.fromString(mNoteInfo.getNoteId()));
            } else {
                noteBook = new NoteBook(storageRoot, "new note");
                mNoteInfo = new NoteInfo(mFilePath, noteBook.getUuid().toString());
                mNoteInfo.setTaskId(taskId);
                savePageIndex(0);
            }
        }
        // The graphics listener and store registration run on every path, whether the note book is
        // new or reused.
        noteBook.setGraphicsListener(GraphicsListenerFactory.create());
        new NoteBookStore(storageRoot).register(noteBook);
    }

    /**
     * 初始化已签印章列表
     */
    private void initSignListAdapterView() {
        // The list is built only once. Later calls just reuse it, even if the orientation or the
        // host container has changed since.
        if (mSignListAdapterView == null) {
            mSignInfoAdapter = new SignInfoAdapter(mContext, mSignInfos);
            // With no host container supplied, the list floats over rootLayout. In portrait it is
            // a horizontal strip at the bottom, and in landscape it is a vertical list on the
            // right.
            if (mBottomListViewParent == null) {
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mSignListAdapterView = new HorizontalListView(mContext, null);
                    //锚点位于父容器底部
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils2.dp2px(mContext, 110f));
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    //控制距离父容器底部的距离
                    lp.bottomMargin = DeviceUtils2.dp2px(mContext, 45f);
                    // The view is added before its layout params are set. setLayoutParams then
                    // replaces the default params that were given when it was added.
                    rootLayout.addView(mSignListAdapterView);  //添加底部列表到父容器根布局
                    mSignListAdapterView.setVisibility(View.GONE);
                    mSignListAdapterView.setLayoutParams(lp);
                    //下滑隐藏列表
                    mSignListAdapterView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // The portrait listener consumes every event by returning true, so the
                            // strip handles no item taps through normal touch dispatch.
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    touchDownX = event.getX();
                                    touchDownY = event.getY();
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    touchX = event.getX();
                                    touchY = event.getY();
                                    break;
                                case MotionEvent.ACTION_UP:
                                    //判断是否为下划滑动
                                    if ((touchY - touchDownY) > 0 && Math.abs(touchY - touchDownY) > 100) {

                                        TranslateAnimation animation = new TranslateAnimation(
                                                Animation.RELATIVE_TO_SELF, 0.0f,
                                                Animation.RELATIVE_TO_SELF, 0.0f,
                                                Animation.RELATIVE_TO_SELF, 0.0f,
                                                Animation.RELATIVE_TO_SELF, 1.0f);
                                        animation.setDuration(500);
                                        mSignListAdapterView.setVisibility(View.GONE);
                                        mSignListAdapterView.setAnimation(animation);

                                    }
                                    break;
                            }
                            return true;
                        }
                    });

                } else {
                    ListView listView = new ListView(mContext, null);
                    //物体位于父容器右边，上边，下边
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DeviceUtils2.dp2px(mContext, 230f), ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    //控制距离父容器右边的距离
                    lp.rightMargin = DeviceUtils2.dp2px(mContext, 5f);
                    listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
                    listView.setDividerHeight(DeviceUtils2.dp2px(mContext, 10f));
                    listView.setVisibility(View.GONE);
                    listView.setLayoutParams(lp);
                    listView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    touchDownX = event.getX();
                                    touchDownY = event.getY();
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    touchX = event.getX();
                                    touchY = event.getY();
                                    break;
                                case MotionEvent.ACTION_UP:
                                    //判断是否为右滑
                                    if ((touchX - touchDownX) > 0 && Math.abs(touchX - touchDownX) > 100) {

                                        TranslateAnimation animation = new TranslateAnimation(
                                                Animation.RELATIVE_TO_SELF, 0.0f,
                                                Animation.RELATIVE_TO_SELF, 1.0f,
                                                Animation.RELATIVE_TO_SELF, 0.0f,
                                                Animation.RELATIVE_TO_SELF, 0.0f);
                                        animation.setDuration(500);
                                        mSignListAdapterView.setVisibility(View.GONE);
                                        mSignListAdapterView.setAnimation(animation);
                                        return true;
                                    }
                            }
                            return false;
                        }

                    });
                    mSignListAdapterView = listView;
                    rootLayout.addView(mSignListAdapterView);
                }

            } else {
                // When a host container is supplied, its orientation chooses the list type. A
                // horizontal container gets the 110dp strip, and a vertical one gets the 230dp
                // list.
                ViewGroup.MarginLayoutParams lp = null;
                if (mBottomListViewParent.getOrientation() == LinearLayout.HORIZONTAL) {
                    mSignListAdapterView = new HorizontalListView(mContext, null);
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils2.dp2px(mContext, 110f));
                } else {
                    mSignListAdapterView = new ListView(mContext, null);
                    lp = new RelativeLayout.LayoutParams(DeviceUtils2.dp2px(mContext, 230f), ViewGroup.LayoutParams.MATCH_PARENT);
                }
                mSignListAdapterView.setLayoutParams(lp);
                mBottomListViewParent.addView(mSignListAdapterView);
            }

            mSignListAdapterView.setAdapter(mSignInfoAdapter);
            mSignInfoAdapter.notifyDataSetChanged();

            mSignListAdapterView.setOnItemClickListener(mSignItemClickListener);
        }

    }

    /**
     * 初始化缩略图列表
     */
    private void initThumbnailList() {
        // The thumbnail list is built once. The selected position, however, is refreshed on every
        // call.
        if (mThumbnailList == null) {
            if (mBottomListViewParent2 == null) {
                // The transparent overlay covers the page, but not the bottom 45dp bar. A tap on
                // it closes both the overlay and the thumbnail list.
                mOverLayerLayout = new RelativeLayout(mContext, null);
                RelativeLayout.LayoutParams layerLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mOverLayerLayout.setAlpha(0);
                rootLayout.addView(mOverLayerLayout);
                mOverLayerLayout.setVisibility(View.GONE);

                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // isHorizontalThumbnail records which layout was built, so later code can tell
                    // the strip from the vertical list.
                    isHorizontalThumbnail = true;
                    //横向缩略图
                    mThumbnailList = new HorizontalListView(mContext, null);
                    //锚点位于父容器底部
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils2.dp2px(mContext, 220f));
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    //控制距离父容器底部的距离
                    layerLp.bottomMargin = lp.bottomMargin = DeviceUtils2.dp2px(mContext, 45f);
                    mThumbnailList.setBackgroundColor(Color.parseColor("#e4e4e4"));
                    mThumbnailList.setVisibility(View.GONE);
                    mThumbnailList.setLayoutParams(lp);
                } else {
                    isHorizontalThumbnail = false;
                    //竖向缩略图
                    ListView listView = new ListView(mContext, null);
                    //物体位于父容器右边
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DeviceUtils2.dp2px(mContext, 150f), ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layerLp.bottomMargin = DeviceUtils2.dp2px(mContext, 45f);
                    //控制距离父容器右边的距离
                    lp.rightMargin = DeviceUtils2.dp2px(mContext, 5f);
                    listView.setBackgroundColor(Color.parseColor("#e4e4e4"));
                    listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
                    listView.setDividerHeight(DeviceUtils2.dp2px(mContext, 10f));
                    listView.setVisibility(View.GONE);
                    listView.setLayoutParams(lp);
                    mThumbnailList = listView;

                }
                rootLayout.addView(mThumbnailList);

                mOverLayerLayout.setLayoutParams(layerLp);
                mOverLayerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOverLayerLayout.setVisibility(View.GONE);
                        mThumbnailList.setVisibility(View.GONE);
                    }
                });
            } else {
                ViewGroup.MarginLayoutParams lp = null;
                if (mBottomListViewParent2.getOrientation() == LinearLayout.HORIZONTAL) {
                    isHorizontalThumbnail = true;
                    mThumbnailList = new HorizontalListView(mContext, null);
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils2.dp2px(mContext, 220f));
                } else {
                    isHorizontalThumbnail = false;
                    mThumbnailList = new ListView(mContext, null);
                    lp = new RelativeLayout.LayoutParams(DeviceUtils2.dp2px(mContext, 150f), ViewGroup.LayoutParams.MATCH_PARENT);
                }
                mThumbnailList.setLayoutParams(lp);
                mBottomListViewParent2.addView(mThumbnailList);
            }

            mThumbnailAdapter = new ThumbnailAdapter(mContext, mThumbnailInfos);
            mThumbnailList.setAdapter(mThumbnailAdapter);
            mThumbnailList.setOnItemClickListener(mThumbnailItemClickListener);
            mThumbnailList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Log.e("onItemSelected", "" + position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        // This uses mCurrentIndex so that the highlighted thumbnail follows the page being shown
        // each time the list is opened.
        mThumbnailAdapter.setSelectedPosition(mCurrentIndex);
        mThumbnailAdapter.notifyDataSetChanged();
    }

    /**
     * 从PDF元数据中读取已签印章信息
     */
    private void loadSignInfos() {
        try {
            PDFMetadata metadata = mPDFDocument.getMetadata();
            // This fixed metadata key holds a Base64 JSON list of further metadata keys. Each of
            // those keys holds one Base64 JSON SignInfo.
            String keysData = metadata.getString("hqmetadatav1.0.0");
            if (!StringUtils.isEmpty(keysData)) {
                String keysJson = new String(Base64.decode(keysData.getBytes(), Base64.DEFAULT));
                Gson gson = new Gson();
                keyList = gson.fromJson(keysJson, new TypeToken<List<String>>() {}.getType());
                // A null or empty decoded list is turned back into an empty list, so keyList is
                // never left null after a successful read. Any exception stops the loading, and
                // the SignInfos read so far are kept.
                if (keyList != null && keyList.size() > 0) {
                    for (String key : keyList) {
                        String signData = metadata.getString(key);
                        SignInfo info = gson.fromJson(new String(Base64.decode(signData.getBytes(), Base64.DEFAULT)), SignInfo.class);
                        mSignInfos.add(info);
                    }
                } else {
                    keyList = new ArrayList<>();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查文件路径是否有效
     */
    private boolean checkFilePath() {
        Context context;
        String message;
        // An empty path and a missing file each show their own toast and return false. The method
        // returns true only when the file exists.
        if (TextUtils.isEmpty(mFilePath)) {
            context = mContext;
            message = "\u6587\u4ef6\u8def\u5f84\u4e0d\u80fd\u4e3a\u7a7a";
        } else {
            if (new File(mFilePath).exists()) {
                return true;
            }
            context = mContext;
            message = "\u6587\u4ef6\u4e0d\u5b58\u5728";
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        return false;
    }

    private int getUseSignInfoCount() {
        return PreferenceManager.getDefaultSharedPreferences(this).getInt("haoqian_use_sign_info", 0);
    }

    /**
     * commit() writes synchronously. The note info is therefore on disk before the caller goes on.
     */
    private void saveNoteInfo() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("haoqian_note_info", new Gson().toJson(mNoteInfo));
        editor.commit();
    }

    private NoteInfo readNoteInfo() {
        String noteJson = PreferenceManager.getDefaultSharedPreferences(this).getString("haoqian_note_info", "");
        Gson gson = new Gson();
        if (noteJson != "") {
            return gson.fromJson(noteJson, NoteInfo.class);
        }
        return null;
    }

    /**
     * Clearing stores an empty string rather than removing the key, which readNoteInfo treats as
     * meaning no saved note.
     */
    private void clearNoteInfo() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("haoqian_note_info", "");
        editor.commit();
    }

    private int getPageIndex() {
        return PreferenceManager.getDefaultSharedPreferences(this).getInt("haoqian_index_page", 0);
    }

    private void resetPageIndex() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putInt("haoqian_index_page", 0);
        editor.commit();
    }

    /**
     * 拍照获取印章图片
     */
    private void takePhoto() {
        // Any earlier camera resources are released before a new capture is set up.
        releaseCameraFunction();
        File file = new File(AppConfig.rootPath + "/seal");
        if (!file.exists()) {
            file.mkdirs();
        }
        if (DeviceUtils2.hasPermission()) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes to a fixed file in external storage. It is shared through the
            // FileProvider authority built from AppConfig.packageName.
            mPhotoFile = new File(Environment.getExternalStorageDirectory(), "seal.png");
            mPhotoFile.deleteOnExit();
            Uri uriForFile = FileProvider.getUriForFile(mContext, AppConfig.packageName + ".fileprovider", mPhotoFile);
            List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // When no activity can handle the capture intent, this returns without a message.
            if (list.size() == 0) {
                return;
            }
            // Every camera app that could handle the intent gets write access to the URI, since
            // the user's choice is not known in advance.
            for (ResolveInfo info : list) {
                grantUriPermission(info.activityInfo.packageName, uriForFile, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
            // Request code 10 marks this capture result.
            startActivityForResult(intent, 10);
            Glide.get(mContext).getBitmapPool().clearMemory();
        } else {
            Toast.makeText(mContext,
                    "\u6388\u6743\u9a73\u56de\uff0c\u8bf7\u60a8\u5728\u6743\u9650\u7ba1\u7406\u4e2d\u6388\u4e88\u6743\u9650",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void dismissMorePopupWindow() {
        if (mMorePopupWindow != null && mMorePopupWindow.isShowing()) {
            mMorePopupWindow.dismiss();
        }
    }

    private void dismissBottomDialog() {
        if (bottomDialog != null && bottomDialog.isShowing()) {
            bottomDialog.dismiss();
        }
    }

    /**
     * 显示或隐藏已签印章列表
     */
    private void toggleSignList() {
        TranslateAnimation animation;
        // A visible list gets hidden with a slide-out animation that matches the orientation. In
        // any other state the list is created if needed and then shown.
        if (mSignListAdapterView != null && mSignListAdapterView.getVisibility() == View.VISIBLE) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                animation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 1.0f);
            } else {
                animation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
            }
            animation.setDuration(500);
            mSignListAdapterView.setVisibility(View.GONE);
        } else {
            int useCount = getUseSignInfoCount();
            //前几次打开时提示下滑隐藏
            if (useCount < 3) {
                Toast.makeText(mContext, "\u4e0b\u6ed1\u9690\u85cf\u9762\u677f", Toast.LENGTH_SHORT).show();
                saveUseSignInfoCount(useCount + 1);
            }
            initSignListAdapterView();
            // With no signatures recorded, this returns before the list is made visible, so the
            // empty list stays hidden.
            if (mSignInfos.size() <= 0) {
                Toast.makeText(mContext, "\u6682\u65e0\u8bb0\u5f55\uff01", Toast.LENGTH_SHORT).show();
                return;
            }
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                animation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
            } else {
                animation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
            }
            animation.setDuration(500);
            mSignListAdapterView.setVisibility(View.VISIBLE);
        }
        // The animation is attached after the visibility has been changed, and it plays on the
        // next layout pass.
        mSignListAdapterView.setAnimation(animation);
    }

    /**
     * 显示底部列表对话框
     */
    private void showBottomDialog() {
        // The dialog view is inflated once, using the pad or the phone layout. Later calls only
        // show it again.
        if (bottomDialog == null) {
            LayoutInflater inflater;
            int layoutId;
            if (DeviceUtils2.isPad(mContext)) {
                inflater = LayoutInflater.from(this);
                layoutId = R.layout.layout_bottom_dialog_pad;
            } else {
                inflater = LayoutInflater.from(this);
                layoutId = R.layout.layout_bottom_dialog;
            }
            bottomDialogView = inflater.inflate(layoutId, null);
            bottomDialog = new PopupWindow(bottomDialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            bottomDialogView.findViewById(R.id.btn_select_pic).setOnClickListener(mBottomDialogClickListener);
            bottomDialogView.findViewById(R.id.btn_select_seal).setOnClickListener(mBottomDialogClickListener);
            bottomDialogView.findViewById(R.id.btn_take_photo).setOnClickListener(mBottomDialogClickListener);
            bottomDialogView.findViewById(R.id.cancel_btn).setOnClickListener(mBottomDialogClickListener);
            bottomDialogView.findViewById(R.id.bg_pop).setOnClickListener(mBottomDialogClickListener);
            bottomDialog.setBackgroundDrawable(null);
            bottomDialog.setOutsideTouchable(true);
            // With an outside-touchable and non-focusable popup, taps outside it pass through. The
            // bg_pop view handles closing.
            bottomDialog.setFocusable(false);
        }
        bottomDialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // The fade-in and slide-up are restarted each time the dialog is shown, so reopening
        // animates just as the first time did.
        bottomDialogView.findViewById(R.id.bg_pop).setAlpha(0.0f);
        bottomDialogView.findViewById(R.id.bg_pop).animate().alpha(1.0f).setDuration(300);
        bottomDialogView.findViewById(R.id.ll_content).setTranslationY(200.0f);
        bottomDialogView.findViewById(R.id.ll_content).animate().translationY(0.0f).setDuration(300);
    }

    @Override
    public void add(HandWriterPage hPage, int res) {
        noteBook.add(hPage, res);
    }

    @Override
    public void add(HandWriterPage hPage, ItemKind kind) {

        // This switches the note book to the page the item belongs to before adding it. An item
        // coming from another page would otherwise land on whatever page the view is showing.
        if (hPage != mHandWriteView.getPage()) {
            noteBook.setCurrentPage(hPage);
        }
        mHandWriteView.addItem(kind);
    }

    public void add(HandWriterPage hPage, LinkedList<Stroke> links) {

        // The current page is switched the same way before strokes are added, so a batch is
        // attached to the page it was drawn on.
        if (hPage != mHandWriteView.getPage()) {
            noteBook.setCurrentPage(hPage);
        }
        mHandWriteView.addStrokes(links);
    }

    protected void addHQTextColor(String color) {
        mTextColors.add(Integer.valueOf(Color.parseColor(color)));
    }

    /**
     * 添加图片数据
     */
    protected void addNotSolidData(String picPath) {
        String imgSrcPath = AppConfig.password + "/" + picPath;
        String imgPath = AppConfig.phoneNumber + "/notSolidData.SWP";
        File file = new File(imgPath);
        if(!file.exists()){
            File file1 = new File(file.getParent());
            if(!file1.exists()){
                file1.mkdirs();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //先拷贝文件
        copyFile(imgSrcPath, imgPath);

    }

    /**添加一页，需要时导入指定页面
     * */
    protected void appendHQPage(){
        // The note book page is appended before the PDF page, so the note book never has fewer
        // pages than the PDF. When copyFlag is set, the new PDF page is imported from addPageName
        // instead of left blank.
        hasNewPage = true;
        noteBook.appendPage();
        if(copyFlag){
            pdfManager.importPages(addPageName);
        }else{
            pdfManager.addPage();
        }
        // Page views are only inflated while the pager holds five or fewer of them. Beyond that
        // the existing views are reused, so the pager stops growing and only its position moves.
        if (allPageViews.size() <= 4) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.adapter_pager, null);
            HandWriterView handWriterView = (HandWriterView) view.findViewById(R.id.handWriterView);

            allPageViews.add(view);
            allHandWriterViews.add(handWriterView);

            pagerAdapter.notifyDataSetChanged();
            // The title shows the newest page as "index/count" with the count taken after the page
            // was added; for example, 5 pages gives "4/5". Only the part before the slash gets the
            // highlight colour.
            String pageCountInfo = pdfManager.getPageCount()-1 + "/" +  pdfManager.getPageCount();
            int slashPos = pageCountInfo.indexOf("/");
            SpannableStringBuilder ssb = new SpannableStringBuilder(pageCountInfo);
            ssb.setSpan(colorSpan, 0, slashPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            barTitle.setText(ssb);

            mViewPager.setCurrentItem(mCurrentPage + 1, true);
        } else {
            // This jumps to item 3 without animation and then animates to item 4. That way the
            // last reused view always plays the slide-in, even when the pager was already on item
            // 4.
            mViewPager.setCurrentItem(3, false);
            mViewPager.setCurrentItem(4, true);
        }
    }
}
