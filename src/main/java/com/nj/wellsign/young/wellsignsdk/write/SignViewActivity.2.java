package com.nj.wellsign.young.wellsignsdk.write;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFDocument;
import com.zaltero.gsdk.pdf.PDFMetadata;
import com.zaltero.gsdk.pdf.PDFPage;
import com.zaltero.gsdk.utils.FileHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nj.wellsign.young.quill.HandWriterView;
import com.nj.wellsign.young.quill.model.notebook.NoteBook;
import com.nj.wellsign.young.quill.GraphicsModifiedListener;
import com.nj.wellsign.young.quill.HandWriterListener;
import com.nj.wellsign.young.quill.HandWriterPage;
import com.nj.wellsign.young.quill.ImageAnnotation;
import com.nj.wellsign.young.quill.ItemKind;
import com.nj.wellsign.young.quill.PdfManager;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.AssetUtils;
import com.nj.wellsign.young.wellsignsdk.util.DeviceUtils2;
import com.nj.wellsign.young.wellsignsdk.util.StringUtils;
import com.nj.wellsign.young.wellsignsdk.adapter.SignInfoAdapter;
import com.nj.wellsign.young.wellsignsdk.adapter.ThumbnailAdapter;
import com.nj.wellsign.young.wellsignsdk.bean.SignInfo;
import com.nj.wellsign.young.wellsignsdk.bean.ThumbnailInfo;
import com.nj.wellsign.young.wellsignsdk.entrance.SignCallBack;
import com.nj.wellsign.young.wellsignsdk.view.IosMessageDialog;
import com.nj.wellsign.young.wellsignsdk.viewpager.MyViewPager;
import com.nj.wellsign.young.wellsignsdk.viewpager.ViewPagerAdapter;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public abstract class SignViewActivity extends AppCompatActivity implements View.OnLayoutChangeListener, HandWriterListener, GraphicsModifiedListener {
    private RelativeLayout rootLayout;
    private TextView backView;
    private TextView sendView;
    private ForegroundColorSpan highlightSpan;
    private RelativeLayout bottomBar;
    private LinearLayout editLayout;
    private LinearLayout penColorLayout;
    private LinearLayout eraserLayout;
    private LinearLayout commentLayout;
    private LinearLayout picLayout;
    private RelativeLayout commentTitleLayout;
    private LinearLayout clearLayout;
    private LinearLayout nextPageLayout;
    private LinearLayout moreLayout;
    private RelativeLayout commentContainer;
    private ImageView doneButton;
    private ImageView eraserButton;
    private ImageView clearButton;
    private ImageView penButton;
    private PopupWindow popupWindow;
    private SignCallBack signCallBack;
    private PopupWindow morePopup;
    private View moreView;
    private LinearLayout bottomListParent;
    private LinearLayout noteLayoutB;
    private RelativeLayout overlayLayout;
    private Runnable pendingRunnable;
    private TranslateAnimation slideInAnimation;
    private TextView fileNameView;
    private String docPath;
    private String docName;
    private PDFDocument pdfDocument;
    private HandWriterView handWriterView;
    private boolean fitHeight;
    private Dialog dialog;
    private Handler handler;
    private boolean imageMode;
    private TranslateAnimation slideOutAnimation;
    private LinearLayout bottomLayout;
    private LinearLayout noteCommentLayout;
    private LinearLayout noteAlbumLayout;
    private LinearLayout noteDeleteLayout;
    private LinearLayout noteAddLayout;
    private SignInfoAdapter pageAdapter;
    private ThumbnailAdapter thumbnailAdapter;
    private AdapterView thumbnailList;
    private Map<Integer, String> savedStrokesJson;
    private Map<Integer, String> picNames;
    private Map<Integer, String> savedLinesJson;
    private MyViewPager viewPager;
    private TextView pageCounter;
    private int pageCount;
    private Context context;
    private ViewPagerAdapter pagerAdapter;
    private ArrayList<View> pageViews;
    private ArrayList<HandWriterView> handWriterViews;
    private PdfManager pageManager;
    private String filePath;
    private int penSize = 1;
    private int docType = 0;
    private NoteBook signDocument = null;
    private int currentPage2 = 0;
    private int penGearIndex = 0;
    private int currentPage = 0;
    private boolean needsRefresh = true;
    private List<SignInfo> signInfos = new ArrayList<>();
    private List<String> keyList = new ArrayList<>();
    private List<ThumbnailInfo> thumbnailInfos = new ArrayList<>();
    View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_back_hq) {
                if (SignViewActivity.this.signDocument.isModified()) {
                    // 当前文档有修改
                    new IosMessageDialog(SignViewActivity.this.context).showWithOptionalMessage(
                            "是否保存修改",
                            SignViewActivity.this.getResources().getColor(R.color.black),
                            "",
                            SignViewActivity.this.getResources().getColor(R.color.gray_white),
                            "取消",
                            SignViewActivity.this.getResources().getColor(R.color.blue_ios), "确定",
                            SignViewActivity.this.getResources().getColor(R.color.blue_ios), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SignViewActivity.this.saveHQFile();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (SignViewActivity.this.signCallBack != null) {
                                        SignViewActivity.this.signCallBack.signOut(0, "无写入操作");
                                    }
                                    SignViewActivity.this.closeHQFile();
                                }
                            });
                }else {
                    if (SignViewActivity.this.signCallBack != null) {
                        SignViewActivity.this.signCallBack.signOut(0, "无写入操作");
                    }
                    SignViewActivity.this.closeHQFile();
                }
            } else if (id == R.id.tv_send_hq) {
                SignViewActivity.this.saveHQFile();
            } else if (id == R.id.ll_sign_hq) {
                SignViewActivity.this.insertHQSign();
            } else if (id == R.id.ll_comment_hq) {
                SignViewActivity.this.enterHQScrawlMode();
            } else if (id == R.id.iv_done_hq) {
                SignViewActivity.this.exitHQScrawlMode();
            } else if (id == R.id.img_all_clear_hq) {
                SignViewActivity.this.clearHQCurrentPageScrawl();
            } else if (id == R.id.img_eraser_hq) {
                SignViewActivity.this.enterHQEraserMode();
            } else if (id == R.id.img_pen_color_hq) {
                SignViewActivity.this.openHQScrawlSettingPanel(null);
            } else if (id == R.id.ll_pre_page_hq) {
                SignViewActivity.this.switchPageWithPen(false);
            } else if (id == R.id.ll_next_page_hq) {
                SignViewActivity.this.switchPageWithPen(true);
            } else if (id == R.id.ll_pic_hq) {
                SignViewActivity.this.insertHQPic();
            } else if (id == R.id.ll_text_hq) {
                SignViewActivity.this.insertHQText();
            } else if (id == R.id.ll_more_hq) {
                showMoreWindow();
            }
        }
    };
    private void showMoreWindow() {
        if (morePopup == null) {
            if (DeviceUtils2.isPad(context)) {
                moreView = LayoutInflater.from(this).inflate(R.layout.layout_bottom_more_window_pad, null);
            }else{
                moreView = LayoutInflater.from(this).inflate(R.layout.layout_bottom_more_window, null);
            }
            morePopup = new PopupWindow(moreView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            moreView.findViewById(R.id.btn_thumbnail).setOnClickListener(moreClickListener);
            moreView.findViewById(R.id.btn_sign_info).setOnClickListener(moreClickListener);
            moreView.findViewById(R.id.cancel_btn).setOnClickListener(moreClickListener);
            moreView.findViewById(R.id.bg_pop).setOnClickListener(moreClickListener);
            morePopup.setBackgroundDrawable(null);
            morePopup.setOutsideTouchable(true);
            morePopup.setFocusable(false);
        }
        morePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        moreView.findViewById(R.id.bg_pop).setAlpha(0f);
        moreView.findViewById(R.id.bg_pop).animate().alpha(1f).setDuration(300);
        moreView.findViewById(R.id.ll_content).setTranslationY(200);
        moreView.findViewById(R.id.ll_content).animate().translationY(0).setDuration(300);
    }

    View.OnClickListener noteClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.ll_note_comment_hq) {
                SignViewActivity.this.enterHQScrawlMode();
            } else if (id == R.id.ll_note_album_hq) {
                SignViewActivity.this.insertHQPic();
            } else if (id == R.id.ll_note_delete_page_hq) {
                SignViewActivity.this.delHQCurrentPage();
            } else if (id == R.id.ll_note_add_page_hq) {
                SignViewActivity.this.appendHQPage();
            }
        }
    };
    View.OnClickListener pickerClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            int id = view.getId();
            if (R.id.btn_select_pic == id) {
                SignViewActivity.this.dismissBottomDialog();
                SignViewActivity.this.startPlacement(0, false);
            } else if (R.id.btn_take_photo == id) {
                SignViewActivity.this.dismissBottomDialog();
                SignViewActivity.this.startPlacement(0, true);
            } else if (R.id.btn_select_seal == id) {
                SignViewActivity.this.dismissBottomDialog();
                SignViewActivity.this.startPlacement(1, false);
            } else if (R.id.cancel_btn == id || R.id.bg_pop == id) {
                SignViewActivity.this.dismissBottomDialog();
            }
        }
    };
    View.OnClickListener moreClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            int id = view.getId();
            if (R.id.btn_thumbnail == id) {
                SignViewActivity.this.dismissOptionPopup();
                SignViewActivity.this.toggleThumbnails(false);
            } else if (R.id.btn_sign_info == id) {
                SignViewActivity.this.dismissOptionPopup();
                SignViewActivity.this.toggleSignList();
            } else if (R.id.cancel_btn == id || R.id.bg_pop == id) {
                SignViewActivity.this.dismissOptionPopup();
            }
        }
    };

    private void initViews() {
        this.viewPager = (MyViewPager) findViewById(R.id.view_pager_hq);
        this.pageCounter = (TextView) findViewById(R.id.tv_page_number_hq);
        this.commentContainer = (RelativeLayout) findViewById(R.id.rl_comment_hq);
        this.commentTitleLayout = (RelativeLayout) findViewById(R.id.rl_comment_title_hq);
        this.rootLayout = findViewById(R.id.rl_root_hq);
        this.backView = (TextView) findViewById(R.id.tv_back_hq);
        this.backView.setOnClickListener(this.toolbarClickListener);
        this.sendView = (TextView) findViewById(R.id.tv_send_hq);
        this.sendView.setOnClickListener(this.toolbarClickListener);
        this.bottomBar = (RelativeLayout) findViewById(R.id.rl_title_hq);
        this.commentTitleLayout = (RelativeLayout) findViewById(R.id.rl_comment_title_hq);
        this.pageCounter = (TextView) findViewById(R.id.tv_page_number_hq);
        this.editLayout = (LinearLayout) findViewById(R.id.ll_edit_hq);
        this.penColorLayout = (LinearLayout) findViewById(R.id.ll_sign_hq);
        this.eraserLayout = (LinearLayout) findViewById(R.id.ll_text_hq);
        this.eraserLayout.setOnClickListener(this.toolbarClickListener);
        this.commentLayout = (LinearLayout) findViewById(R.id.ll_comment_hq);
        this.picLayout = (LinearLayout) findViewById(R.id.ll_pic_hq);
        this.penColorLayout.setOnClickListener(this.toolbarClickListener);
        this.commentLayout.setOnClickListener(this.toolbarClickListener);
        this.picLayout.setOnClickListener(this.toolbarClickListener);
        this.commentContainer = (RelativeLayout) findViewById(R.id.rl_comment_hq);
        this.doneButton = (ImageView) findViewById(R.id.iv_done_hq);
        this.doneButton.setOnClickListener(this.toolbarClickListener);
        this.eraserButton = (ImageView) findViewById(R.id.img_eraser_hq);
        this.eraserButton.setOnClickListener(this.toolbarClickListener);

        this.clearButton = (ImageView) findViewById(R.id.img_all_clear_hq);
        this.clearButton.setOnClickListener(this.toolbarClickListener);

        this.penButton = (ImageView) findViewById(R.id.img_pen_color_hq);
        this.penButton.setOnClickListener(this.toolbarClickListener);

        this.clearLayout = (LinearLayout) findViewById(R.id.ll_pre_page_hq);
        this.clearLayout.setOnClickListener(this.toolbarClickListener);
        this.nextPageLayout = (LinearLayout) findViewById(R.id.ll_next_page_hq);
        this.nextPageLayout.setOnClickListener(this.toolbarClickListener);

        this.fileNameView = (TextView) findViewById(R.id.tv_file_name_hq);
        this.fileNameView.setOnClickListener(this.toolbarClickListener);
        this.moreLayout = (LinearLayout) findViewById(R.id.ll_more_hq);
        this.moreLayout.setOnClickListener(this.toolbarClickListener);

        this.slideInAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1,
                0.0F, 1, 1.0F);
        this.slideInAnimation.setDuration(500L);
        this.slideOutAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1,
                1.0F, 1, 0.0F);
        this.slideOutAnimation.setDuration(500L);

        this.bottomLayout = (LinearLayout) findViewById(R.id.ll_note_edit_hq);
        this.noteCommentLayout = (LinearLayout) findViewById(R.id.ll_note_comment_hq);
        this.noteCommentLayout.setOnClickListener(noteClickListener);
        this.noteAlbumLayout = (LinearLayout) findViewById(R.id.ll_note_album_hq);
        this.noteAlbumLayout.setOnClickListener(noteClickListener);
        this.noteAddLayout = (LinearLayout) findViewById(R.id.ll_note_add_page_hq);
        this.noteAddLayout.setOnClickListener(noteClickListener);
        this.noteDeleteLayout = (LinearLayout) findViewById(R.id.ll_note_delete_page_hq);
        this.noteDeleteLayout.setOnClickListener(noteClickListener);

    }

    private void toggleSlideAnimation() {
        if (this.needsRefresh) {
            this.slideInAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1,
                    -1F, 1, 0.0F);
            this.slideInAnimation.setDuration(500L);

            this.slideOutAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1,
                    1.0F, 1, 0.0F);
            this.slideOutAnimation.setDuration(500L);
            this.needsRefresh = false;
        } else {
            this.slideInAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1,
                    0.0F, 1, 1F);
            this.slideInAnimation.setDuration(500L);
            this.slideOutAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1,
                    0.0F, 1, -1.0F);
            this.slideOutAnimation.setDuration(500L);
            this.needsRefresh = true;
        }
    }

    private void resetState() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.setFocusable(false);
            this.popupWindow.setOutsideTouchable(true);
            this.popupWindow.dismiss();
        }
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        savePenSettings();
        if (this.pageManager != null) {
            this.pageManager.destroy();
            this.pageManager = null;
        }

        if (this.handWriterViews != null) {
            this.handWriterViews.clear();
        }
        if (this.pageViews != null) {
            this.pageViews.clear();
        }
        this.picNames = null;
        this.savedStrokesJson = null;
        this.savedLinesJson = null;
        if (this.pagerAdapter != null) {
            this.pagerAdapter.clear();
            this.pagerAdapter.notifyDataSetChanged();
        }
        this.currentPage2 = 0;
        this.currentPage = 0;
        this.bottomListParent = null;
        this.noteLayoutB = null;
        this.overlayLayout = null;
        this.signInfos.clear();
        this.pageAdapter = null;
        this.thumbnailAdapter = null;
        this.thumbnailList = null;
        this.keyList.clear();
        this.thumbnailInfos.clear();
        File data = new File(AppConfig.thumbnailTempDir);
        if (data.exists()) {
            AssetUtils.deleteRecursively(AppConfig.thumbnailTempDir);
        }
        if (this.signDocument != null && this.signDocument.isOpened()) {
            this.signDocument.close();
        }
        // 清空定时任务handler,pendingRunnable
        if (this.handler != null && this.pendingRunnable != null) {
            this.handler.removeCallbacks(this.pendingRunnable);
        }
        if (this.rootLayout != null) {
            this.rootLayout.setVisibility(View.GONE);
        }
    }

    private void finishActivity() {
        clearPageAnnotations();
        super.onBackPressed();
    }

    private String buildPageFlags() {
        HandWriterPage curPage = this.handWriterView.getPage();
        if (curPage == null) {
            return "0000";
        }
        String startStr = "0";
        String endStr = "0";
        String crossStr = "0";
        String luckyStr = "0";
        for(ImageAnnotation annotation : curPage.imageItems) {
            if (annotation.isSignature()) {
                startStr = "1";
            }else {
                endStr = "1";
            }
        }
        if (curPage.signItems.size() > 0) {
            startStr = "1";
        }
        if (curPage.textItems.size() > 0) {
            crossStr = "1";
        }
        if (curPage.scrawlItems.size() > 0) {
            luckyStr = "1";
        }
        return startStr + endStr + crossStr + luckyStr;
    }

    private void createDirectories() {
        String basePath = AppConfig.rootDir;
        File baseDir = new File(basePath);
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }

        AppConfig.cacheDir = basePath + "/cache";
        if (AppConfig.userInfo != null) {
            AppConfig.cacheDir = AppConfig.cacheDir + "/" + AppConfig.userInfo.getUserId();
        }
        File cacheDir = new File(AppConfig.cacheDir);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        AppConfig.signDataDir = basePath + "/addsigndata";
        if (AppConfig.userInfo != null) {
            AppConfig.signDataDir = basePath + "/" + AppConfig.userInfo.getUserId() + "/addsigndata";
        }
        File addSignDataDir = new File(AppConfig.signDataDir);
        if (!addSignDataDir.exists()) {
            addSignDataDir.mkdirs();
        }

        AppConfig.signCacheDir = AppConfig.cacheDir + "/addsign";
        File addSignDir = new File(AppConfig.signCacheDir);
        if (!addSignDir.exists()) {
            addSignDir.mkdirs();
        }

        AppConfig.sealDataDir = basePath + "/addsealdata";
        if (AppConfig.userInfo != null) {
            AppConfig.sealDataDir = basePath + "/" + AppConfig.userInfo.getUserId() + "/addsealdata";
        }
        File addSealDataDir = new File(AppConfig.sealDataDir);
        if (!addSealDataDir.exists()) {
            addSealDataDir.mkdirs();
        }

        AppConfig.sealCacheDir = AppConfig.cacheDir + "/addseal";
        File addSealDir = new File(AppConfig.sealCacheDir);
        if (!addSealDir.exists()) {
            addSealDir.mkdirs();
        }
    }

    private void enterImageMode() {
        renderPage(this.signDocument.getCurrentPage(), 0, 0, 1.0F, true, false, false, this.handWriterView);
        this.imageMode = true;
        if (this.handWriterView.getPage() != null) {
            this.handWriterView.getPage().clearSelection();
        }
        this.handWriterView.getToolBox().setSave(false);
        this.handWriterView.setToolType(ItemKind.ToolMode.IMAGE);
        this.viewPager.setScrollble(false);

    }

    private int calcImageOffset() {
        HandWriterPage p;
        PDFPage page;
        float fo;
        float fh;
        float fw;
        try {
            p = this.handWriterView.getPage();
            page = this.pdfDocument.getPage(this.currentPage2);
            fw = page.getSize().getWidth();
            fh = page.getSize().getHeight();
            if (fitHeight) {
                float fw2 = p.getBounds().width();
                int w = (int) (fh / (fw / fw2));
                float fh2 = p.getBounds().height();
                fo = w;
                if (fh2 > fo) {
                    return (int) ((p.getBounds().height() - fo) / 2.0f);
                }
                return 0;
            }
            float fh3 = p.getBounds().height();
            int h = (int) (fw / (fh / fh3));
            float fh4 = p.getBounds().width();
            fo = h;
            if (fh4 > fo) {
                return (int) ((p.getBounds().width() - fo) / 2.0f);
            }
            return 0;
        } catch (PDFException e) {
            return 0;
        }
    }

    private List<Integer> getPageNumsFromMetadata(PDFDocument doc) {
        List<Integer> pageNums = null;
        try {
            PDFMetadata pdfMetadata = doc.getMetadata();
            String encodeStr = pdfMetadata.getString("hqmetadatav1.0.0");
            if (!StringUtils.isBlank(encodeStr)) {
                String decodeStr = new String(Base64.decode(encodeStr.getBytes(), 0));
                Gson gson = new Gson();
                List<String> utils = gson.fromJson(decodeStr, new TypeToken<List<String>>() {
                }.getType());
                if (utils != null && utils.size() > 0) {
                    pageNums = new ArrayList<>();
                    for (String utilStr : utils) {
                        String keyStr = pdfMetadata.getString(utilStr);
                        pageNums.add(Integer.valueOf(gson.fromJson(new String(Base64.decode(keyStr.getBytes(), 0)), SignInfo.class).getPageNum()));
                    }
                    LinkedHashSet<Integer> numSet = new LinkedHashSet<>(pageNums.size());
                    numSet.addAll(pageNums);
                    pageNums.clear();
                    pageNums.addAll(numSet);
                    Collections.sort(pageNums);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return pageNums;
    }

    private List<Integer> readPageNums(String path) {
        PDFMetadata pdfMetadata;
        boolean freeMgr = false;
        if (this.pageManager == null) {
            try {
                this.pageManager = PdfManager.getInstance(this, this.docPath, this.docName);
                freeMgr = true;
            } catch (PDFException e) {
                e.printStackTrace();
            }
        }
        List<Integer> pageNums = null;
        try {
            PDFDocument doc = PDFDocument.open(FileHandler.create(path, 1), null);
            if (doc != null) {
                pdfMetadata = doc.getMetadata();
                String encodeStr = pdfMetadata.getString("hqmetadatav1.0.0");
                if (!StringUtils.isBlank(encodeStr)) {
                    String decodeStr = new String(Base64.decode(encodeStr.getBytes(), 0));
                    Gson gson = new Gson();
                    List<String> utils = gson.fromJson(decodeStr, new TypeToken<List<String>>() {
                    }.getType());
                    if (utils != null && utils.size() > 0) {
                        pageNums = new ArrayList<>();
                        for (String utilStr : utils) {
                            String keyStr = pdfMetadata.getString(utilStr);
                            pageNums.add(Integer.valueOf(gson.fromJson(new String(Base64.decode(keyStr.getBytes(), 0)), SignInfo.class).getPageNum()));
                        }
                        LinkedHashSet<Integer> numSet = new LinkedHashSet<>(pageNums.size());
                        numSet.addAll(pageNums);
                        pageNums.clear();
                        pageNums.addAll(numSet);
                        Collections.sort(pageNums);
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            // release the manager only if it was created here
            if (freeMgr) {
                this.pageManager.destroy();
                this.pageManager = null;
            }
        }
        return pageNums;
    }

    private void applyPenThickness(float thickness) {
        this.handWriterView.setInitPenThickness(thickness);
        try {
            if (this.signDocument.getCurrentPage().getScale() != 0.0f) {
                thickness = this.handWriterView.getInitPenThickness()
                        * (this.signDocument.getCurrentPage().getScale() / this.signDocument.getCurrentPage().defaultState.scale);
            }
        } catch (IndexOutOfBoundsException e) {
        }
        if (thickness != this.handWriterView.getPenThickness()) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putInt("pen_position", this.penGearIndex);
            editor.commit();
            this.handWriterView.setPenThickness(thickness);
        }
    }
}
