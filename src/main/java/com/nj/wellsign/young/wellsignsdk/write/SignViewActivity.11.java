package com.nj.wellsign.young.wellsignsdk.write;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFDocument;
import com.zaltero.gsdk.pdf.PDFMetadata;
import com.nj.wellsign.young.network.download.FileDownloadCallBack;
import com.nj.wellsign.young.quill.GraphicsModifiedListener;
import com.nj.wellsign.young.quill.HandWriterListener;
import com.nj.wellsign.young.quill.HandWriterPage;
import com.nj.wellsign.young.quill.HandWriterView;
import com.nj.wellsign.young.quill.ImageAnnotation;
import com.nj.wellsign.young.quill.ItemKind;
import com.nj.wellsign.young.quill.PdfManager;
import com.nj.wellsign.young.quill.SignatureAnnotation;
import com.nj.wellsign.young.quill.Stroke;
import com.nj.wellsign.young.quill.TextSticker;
import com.nj.wellsign.young.quill.model.notebook.NoteBook;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.adapter.SignInfoAdapter;
import com.nj.wellsign.young.wellsignsdk.adapter.ThumbnailAdapter;
import com.nj.wellsign.young.wellsignsdk.bean.SignInfo;
import com.nj.wellsign.young.wellsignsdk.bean.SignUser;
import com.nj.wellsign.young.wellsignsdk.bean.ThumbnailInfo;
import com.nj.wellsign.young.wellsignsdk.callback.MessageListener;
import com.nj.wellsign.young.wellsignsdk.entrance.BrushOptions;
import com.nj.wellsign.young.wellsignsdk.entrance.SignCallBack;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.DateUtils;
import com.nj.wellsign.young.wellsignsdk.util.DeviceUtils2;
import com.nj.wellsign.young.wellsignsdk.util.FileUtils;
import com.nj.wellsign.young.wellsignsdk.util.LoadingDialog2;
import com.nj.wellsign.young.wellsignsdk.util.PrefsUtils;
import com.nj.wellsign.young.wellsignsdk.util.StringUtils;
import com.nj.wellsign.young.wellsignsdk.view.IosInputDialog;
import com.nj.wellsign.young.wellsignsdk.viewpager.MyViewPager;
import com.nj.wellsign.young.wellsignsdk.viewpager.ViewPagerAdapter;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public abstract class SignViewActivity extends AppCompatActivity implements HandWriterListener,
        View.OnLayoutChangeListener, GraphicsModifiedListener {

    /**
     * 电子签章模块参数
     */
    private String filePath;
    private NoteBook signDocument = null;
    /**
     * 画笔尺寸表
     */
    private float[] penSizes = new float[]{6.3f, 10.5f, 18.0f, 25.5f, 33.0f, 40.5f, 48.0f, 53.5f};
    private Map<Integer, String> savedLinesJson, savedStrokesJson, picNames;

    private Context context;
    private boolean initialized;
    private int ow, oh;

    private PdfManager pageManager;

    private RelativeLayout rootLayout;
    private TextView titleView;
    private RelativeLayout topLayout;
    private ImageView eraserButton;
    private ImageView clearButton;
    private ImageView penButton;
    private PopupWindow popupWindow;
    private LinearLayout bottomListParent;
    private LinearLayout noteLayoutB;
    private RelativeLayout containerLayout;
    private int lastAnnotationCount;
    private boolean autoFitText;
    private String docPath;
    private String docName;
    private HandWriterView handWriterView;
    private Dialog dialog;
    private Handler handler;
    private SignInfoAdapter signInfoAdapter;
    private ThumbnailAdapter thumbnailAdapter;
    private AdapterView adapterView;
    private View contentView;
    private MyViewPager viewPager;
    private int viewWidth;
    private ViewPagerAdapter pagerAdapter;
    private ArrayList<View> pageViews;
    private ArrayList<HandWriterView> handWriterViews;
    private int currentIndex = 0;
    private boolean solidAfterRender = false;
    private int penGearIndex = 0;
    private int targetIndex = 0;
    private List<SignInfo> signInfos = new ArrayList<>();
    private List<String> fileNames = new ArrayList<>();
    private List<ThumbnailInfo> thumbnailInfos = new ArrayList<>();

    /** 密码输入次数 */
    private int pageCount;

    @Override
    protected void onDestroy() {
        // Resources are released before the popup and dialog are dismissed and the pages are
        // released. Fields are cleared only after that, so these steps still see live objects.
        releaseResources();
        // The popup is made non-focusable and outside-touchable before dismiss.
        PopupWindow window = popupWindow;
        if (window != null && window.isShowing()) {
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
            popupWindow.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        releasePages();
        if (handWriterViews != null) {
            handWriterViews.clear();
        }
        if (pageViews != null) {
            pageViews.clear();
        }
        picNames = null;
        savedStrokesJson = null;
        savedLinesJson = null;
        if (pagerAdapter != null) {
            pagerAdapter.clear();
            pagerAdapter.notifyDataSetChanged();
        }
        currentIndex = 0;
        targetIndex = 0;
        bottomListParent = null;
        noteLayoutB = null;
        containerLayout = null;
        signInfos.clear();
        signInfoAdapter = null;
        thumbnailAdapter = null;
        adapterView = null;
        fileNames.clear();
        thumbnailInfos.clear();
        // The notebook is closed only while it is open, so a document that was never opened or is
        // already closed is left alone.
        if (signDocument != null && signDocument.isOpen()) {
            signDocument.close();
        }
        // Removing the refresh callback stops the 3-second thumbnail loop, which would otherwise
        // keep reading signDocument after it is closed.
        if (handler != null && pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
        if (rootLayout != null) {
            rootLayout.setVisibility(View.GONE);
        }
        super.onDestroy();
    }

    /**
     * 打开好签的pdf文件
     *
     * @param path PDF文件全路径
     */
    protected void openHQFile(final String path) {

        // Every public entry point does nothing until initialized is true. Callers get no error,
        // only a silent return, or null from the read methods.
        if (!initialized) return;

        createDirectories();

        filePath = path;
        // In note mode a missing path gets a blank file first, so the path check after this can
        // pass for a new note.
        if (noteMode) {
            if (!(new File(path).exists())) {
                pageManager.createBlankFile(path);
            }
        }
        // createDirectories and the note-mode blank file run before this check. They can change
        // the file system even when the path is then rejected.
        if (!checkFilePath()) return;

        rootLayout.setVisibility(View.VISIBLE);

        initParam();

        updateCanvasSize();

        if (pageManager == null) {
            try {
                pageManager = PdfManager.create(this, docPath, docName);
            } catch (PDFException e) {
                e.printStackTrace();
            }
        }
        pageManager.setSize(ow, oh);
        System.out.println("走加载PDF了");
        // The second argument is the document password. A session token that is already set takes
        // priority; otherwise the password passed through the overloads (docPath2) is used.
        int result = pageManager.openDocument(filePath,StringUtils.isBlank(AppConfig.sessionToken)?docPath2:AppConfig.sessionToken);
        switch (result) {
            case 0:
                //密码正确
                if(StringUtils.isBlank(AppConfig.sessionToken)){
                    AppConfig.sessionToken=docPath2;
                }
                // The later steps need both the document handle and the page manager.
                if (pageManager == null) return;
                pdfDocument = pageManager.getDocument();
                try {
                    pdfMetadata = pdfDocument.getMetadata();
                } catch (PDFException e) {
                    e.printStackTrace();
                }
                // A document with zero pages only raises a toast. Loading the sign list and
                // setting up pages still run.
                if (pageManager.getPageCount() == 0) {
                    Toast.makeText(context, "文件有损坏，打开失败", Toast.LENGTH_SHORT).show();
                }
                uiHandler = new Handler();
                loadSignInfos();
                setupPages();
                break;
            case 1:
                // pageCount counts password attempts, not PDF pages. Every result of 1 adds one,
                // and the count never resets while this activity lives.
                pageCount++;
                //弹框输入密码
                final IosInputDialog inputDialog=new IosInputDialog(context);
                String text="请在下面输入密码";
                int color=getResources().getColor(R.color.black);
                // The first prompt asks for a password. From the second attempt on, the prompt
                // says the last password was invalid and shows it in the red from the literal.
                if(pageCount>1){
                    text="密码无效";
                    color=Color.parseColor("#ff3b30");
                }
                inputDialog.showInput("此文档受密码保护", getResources().getColor(R.color.black), text, color,
                        "取消",getResources().getColor(R.color.blue_ios),
                        "确定",getResources().getColor(R.color.blue_ios), new MessageListener() {
                            @Override
            public void setMessage(String message) {
                // Retrying goes through the two-argument overload, which stores the typed text in
                // docName2 and then reenters this method. The password sent again comes from
                // AppConfig.sessionToken or docPath2, so the typed text is not what gets
                // submitted.
                openHQFile(path,message);
            }

        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the password dialog closes the whole activity, not just the dialog.
                closeActivity();
            }
        });
                break;
            default:
                // Any result other than 0 (opened) or 1 (password needed) hides the viewer without
                // a message.
                rootLayout.setVisibility(View.GONE);
                break;
        }
    }

    private String docName2,docPath2;


    /**
     * docName2 is written before the open. In the password retry path it holds the typed text.
     */
    protected void openHQFile(final String path,String docName) {
        this.docName2=docName;
        openHQFile(path);
    }

    /**
     * docPath2 is the fallback password used when AppConfig.sessionToken is blank.
     */
    protected void openHQFile(final String path,String docName,String docPath) {
        this.docPath2=docPath;
        this.docName2=docName;
        openHQFile(path);
    }

    private String fileId, fileUrl;

    protected void openHQFileUrl(final String fileUrl, String fileId, final String docName) {

        if (!initialized) return;

        if (StringUtils.isBlank(fileId)) {
            return;
        }

        if (StringUtils.isBlank(fileUrl)) return;
        // Any URL that does not begin with "http" is rejected. The "https" check adds nothing,
        // because "https" also begins with "http".
        if ((!fileUrl.startsWith("http")) && (!fileUrl.startsWith("https"))) return;

        // A signer must be registered through wsHQMethodRegSigner before a URL can be opened. If
        // not, the call quietly does nothing.
        if (AppConfig.signUser == null) return;

        this.fileId = fileId;
        this.fileUrl = fileUrl;


        this.docName2=docName;


        // AppConfig.isDebug decides between the file path cached for this fileId and a fresh
        // download. The download branch sets the flag first, so every later call in the process
        // reads the cached path and never downloads again.
        if(AppConfig.isDebug){
            filePath = PrefsUtils.getString2(context, "haoqian_file_id_" + this.fileId);
            openHQFile(filePath, docName);
        }else{

            AppConfig.isDebug=true;

            LoadingDialog2.showLoadingDialog(context, "文件下载中");

            // onResponse and onError both close the loading dialog, so exactly one of them must
            // run on each download.
            FileDownloadCallBack fileDownloadCallBack = new FileDownloadCallBack(AppConfig.downloadDir, this.fileId) {
                @Override
                public void onResponse(File file) {
                    LoadingDialog2.dismissLoadingDialog();
                    // The path is cached per fileId before opening, so the cached branch above can
                    // find it later.
                    if (file != null) {
                        filePath = file.getAbsolutePath();
                        PrefsUtils.putString(context, "haoqian_file_id_" + SignViewActivity.this.fileId, filePath);
                    } else {
                        // A null file from the download falls back to the path saved under the
                        // same "haoqian_file_id_" key by an earlier successful download. That path
                        // can be missing or blank.
                        filePath = PrefsUtils.getString2(context, "haoqian_file_id_" + SignViewActivity.this.fileId);
                    }
                    openHQFile(filePath, docName);
                }

                @Override
                public void onError(Call call, Exception e) {
                    LoadingDialog2.dismissLoadingDialog();
                    Toast.makeText(context, "文件下载失败", Toast.LENGTH_SHORT).show();
                }
            };
            FileUtils.downloadFile(context, this.fileUrl, this.fileId, fileDownloadCallBack);
        }
    }


    protected void openHQFileUrl(final String fileUrl, String fileId, final String docName,String docPath) {
        this.docPath2=docPath;
        openHQFileUrl(fileUrl, fileId, docName);
    }

    /**
     * 回调接口
     */
    private SignCallBack signCallBack;

    protected void setHQCallBack(SignCallBack signCallBack) {
        this.signCallBack = signCallBack;
    }

    protected void setHQOnlyPenInput(boolean isSecondFinger) {

        if (!initialized) return;

        AppConfig.isLoggedIn = isSecondFinger;
    }

    protected void setHQSignInfo(Map signJson) {

        if (!initialized) return;

        savedLinesJson = signJson;
    }

    protected void setHQStrokeInfo(Map strokesJson) {

        if (!initialized) return;

        savedStrokesJson = strokesJson;
    }

    protected void setHQTextInfo(Map picJson) {

        if (!initialized) return;

        picNames = picJson;
    }

    protected void setHQLandFullScreen(boolean isLandFullScreen) {

        if (!initialized) return;

        AppConfig.isUploadEnabled = isLandFullScreen;
    }

    protected void setHQEREBCharacterStylePath(String fontLibPath) {

        if (!initialized) return;

        AppConfig.signImagePath = fontLibPath;
    }

    /**
     * Each brush colour maps to a "_new" colour resource; YELLOW maps to pen_orange_new. An
     * unknown or null colour returns without changing the pen.
     */
    protected void setHQPenColor(BrushOptions.BrushColor color) {
        int color2;
        if (color == BrushOptions.BrushColor.BlACK) {
            color2 = getResources().getColor(R.color.pen_black_new);
        } else if (color == BrushOptions.BrushColor.GRAY) {
            color2 = getResources().getColor(R.color.pen_gray_new);
        } else if (color == BrushOptions.BrushColor.RED) {
            color2 = getResources().getColor(R.color.pen_red_new);
        } else if (color == BrushOptions.BrushColor.BLUE) {
            color2 = getResources().getColor(R.color.pen_blue_new);
        } else if (color == BrushOptions.BrushColor.PURPLE) {
            color2 = getResources().getColor(R.color.pen_violet_new);
        } else if (color == BrushOptions.BrushColor.GREEN) {
            color2 = getResources().getColor(R.color.pen_green_new);
        } else if (color == BrushOptions.BrushColor.YELLOW) {
            color2 = getResources().getColor(R.color.pen_orange_new);
        } else {
            return;
        }
        savePenColor(color2);
    }

    protected void setHQPenSize(int penSize) {
        int gearIndex = 5;
        float actualSize;
        // Values outside 1..8 fall back to gear 5. Gear n maps to penSizes[n-1], so 5 gives index
        // 4 and 33.0f.
        if (penSize < 1 || penSize > 8) {
            penSize = 5;
        }
        switch (penSize) {
            case 1:
                gearIndex = 0;
                actualSize = penSizes[0];
                break;
            case 2:
                gearIndex = 1;
                actualSize = penSizes[1];
                break;
            case 3:
                gearIndex = 2;
                actualSize = penSizes[2];
                break;
            case 4:
                gearIndex = 3;
                actualSize = penSizes[3];
                break;
            case 5:
                gearIndex = 4;
                actualSize = penSizes[4];
                break;
            case 6:
                gearIndex = 5;
                actualSize = penSizes[5];
                break;
            case 7:
                gearIndex = 6;
                actualSize = penSizes[6];
                break;
            case 8:
                gearIndex = 7;
                actualSize = penSizes[7];
                break;
            default:
                return;
        }
        penGearIndex = gearIndex;
        applyPenThickness(actualSize);
    }

    /**
     * Only stores the flag for later renders. Pages already shown keep their state.
     */
    protected void setSolidAfterRender(boolean isSolidAfterRender) {
        solidAfterRender = isSolidAfterRender;

    }

    @Override
    protected void onStart() {
        super.onStart();
        toggleSlideAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A layout listener is added on every resume. onLayoutChange is empty here, so the
        // repeated registrations have no effect.
        rootLayout.addOnLayoutChangeListener(this);
    }

    private PDFMetadata pdfMetadata;

    private PDFDocument pdfDocument;

    protected void setHQThumbnailInfoView(LinearLayout noteLayout) {

        this.noteLayoutB = noteLayout;

        if (pageManager == null) return;

        toggleThumbnails(false);

        // Calling this again makes a new handler and runnable. onDestroy then removes only the
        // newest one, so older loops keep posting on their handler.
        handler = new Handler();
        // 每3秒刷新一次缩略图的保存状态
        pendingRunnable = new Runnable() {
            @Override
            public void run() {

                if (thumbnailInfos.size() > 0) {
                    for (int i = 0; i < thumbnailInfos.size(); i++) {
                        // List position i is taken as page index i. This assumes thumbnailInfos
                        // holds one entry per page, in page order.
                        thumbnailInfos.get(i).setNewSave(signDocument.isPageModified(i));
                    }
                }
                if (thumbnailAdapter != null) {
                    thumbnailAdapter.notifyDataSetChanged();
                }
                // The runnable schedules itself again every 3000 ms. It keeps running until
                // onDestroy removes it, and that only works while pendingRunnable still refers to
                // this instance.
                handler.postDelayed(this, 3000);
            }
        };
        handler.post(pendingRunnable);
    }

    /**
     * 获取指定目录的所有所有签批的json串
     *
     * @param path 目录
     */
    protected Map<Integer, String> readHQAllSignInfo(String path) {

        if (!initialized) return null;

        if (pageManager == null) {
            try {
                pageManager = PdfManager.create(this, docPath, docName);
            } catch (PDFException e) {
                e.printStackTrace();
                return null;
            }
        }
        // Each read method creates the page manager lazily and returns null if it cannot be
        // created. The prefixes "page_sign_", "page_stroke_" and "page_text_" must match the names
        // the data was saved under.
        return pageManager.readAllInfo("page_sign_", path);
    }

    /**
     * 获取指定目录的所有笔迹的json串
     *
     * @param path 目录
     */
    protected Map<Integer, String> readHQAllStrokeInfo(String path) {

        if (!initialized) return null;

        if (pageManager == null) {
            try {
                pageManager = PdfManager.create(this, docPath, docName);
            } catch (PDFException e) {
                e.printStackTrace();
                return null;
            }
        }
        return pageManager.readAllInfo("page_stroke_", path);
    }

    /**
     * 获取指定目录的所有的文本信息的json串
     *
     * @param path 目录
     */
    protected Map<Integer, String> readHQAllTextInfo(String path) {

        if (!initialized) return null;

        if (pageManager == null) {
            try {
                pageManager = PdfManager.create(this, docPath, docName);
            } catch (PDFException e) {
                e.printStackTrace();
                return null;
            }
        }
        return pageManager.readAllInfo("page_text_", path);
    }

    /**
     * 获取指定目录的指定页的json串
     *
     * @param path 目录
     * @param num  页码
     */
    protected String readHQSignInfoByPage(int num, String path) {

        if (!initialized) return null;

        if (pageManager == null) {
            try {
                pageManager = PdfManager.create(this, docPath, docName);
            } catch (PDFException e) {
                e.printStackTrace();
                return null;
            }
        }
        // A single page's key is the prefix followed by the page number, such as "page_sign_3".
        return pageManager.readInfo("page_sign_" + num, path);
    }

    /**
     * 获取指定目录的指定页的笔迹的json串
     *
     * @param path 目录
     * @param num  页码
     */
    protected String readHQStrokeInfoByPage(int num, String path) {

        if (!initialized) return null;

        if (pageManager == null) {
            try {
                pageManager = PdfManager.create(this, docPath, docName);
            } catch (PDFException e) {
                e.printStackTrace();
                return null;
            }
        }
        return pageManager.readInfo("page_stroke_" + num, path);
    }

    /**
     * 获取指定目录的指定页的文本信息的json串
     *
     * @param path 目录
     * @param num  页码
     */
    protected String readHQTextInfoByPage(int num, String path) {

        if (!initialized) return null;

        if (pageManager == null) {
            try {
                pageManager = PdfManager.create(this, docPath, docName);
            } catch (PDFException e) {
                e.printStackTrace();
                return null;
            }
        }
        return pageManager.readInfo("page_text_" + num, path);
    }

    /**
     * 对PDF文件进行分割
     */
    protected void splitHQPDFPage(String sourcePath, String savePath,
                                  int pageIndex, int offset) {

        if (!initialized) return;

        if (pageManager == null) return;

        pageManager.splitPage(sourcePath, savePath, pageIndex, offset);
    }

    /**
     * 开启好签签批面板
     */
    protected void openHQScrawlSettingPanel(View topview) {
        if (topview != null) {
            contentView = topview;
        }

        clearButton.setImageResource(R.mipmap.icon_all_clear_normal);
        eraserButton.setImageResource(R.mipmap.icon_eraser_normal);
        penButton.setImageResource(R.mipmap.icon_pen_selected);
        // The first tap switches into drawing mode. A second tap while the fountain pen is already
        // active opens the pen settings popup instead.
        if (handWriterView.getToolType() != ItemKind.ToolMode.FOUNTAINPEN) {
            setupDrawingMode();
        } else {
            showPenSettingPopup();
        }
        // This annotation count is a baseline taken on entering drawing mode, to compare with
        // later counts.
        lastAnnotationCount = signDocument.getAnnotationCount();
    }

    protected void setHQSignInfoView(LinearLayout listLayout) {
        bottomListParent = listLayout;
        initSignList();
    }

    protected void showHQPDFSignInfo() {

        if (!initialized) return;

        toggleSignList();
    }

    protected void showHQPDFThumbnail() {

        if (!initialized) return;

        toggleThumbnails(false);
    }

    /**
     * 设置文字的设置信息
     */
    protected void setHQTextOption(int textSize, boolean isAutoSize) {

        Context context=this.context;

        // The size is given in dp and stored in pixels through dip2px. For example, 16 dp at
        // density 2.0 is stored as 32.
        PrefsUtils.putInteger(context,"haoqian_text_size", DeviceUtils2.dip2px(context,textSize));

        autoFitText = isAutoSize;
    }


    /**
     * 设置好点用户信息
     *
     * @param userId   用户ID
     * @param userName 用户名称
     * @param phone    用户电话
     */
    protected void wsHQMethodRegSigner(String userId, String userName, String phone) {
        AppConfig.signUser = new SignUser(userId, userName, phone);
    }


    /**
     * 退回上一页
     */
    protected void preHQPage() {
        switchPageWithMove(false);

    }

    /**
     * 退回上一页
     */
    protected void preHQScrawlModePage() {
        switchPageWithPen(false);

    }


    @Override
    public void onEditImageListener(ImageAnnotation images) {

    }

    @Override
    public void onPickAreaListener(SignatureAnnotation signatures) {

    }

    @Override
    public void onPickImageListener(ImageAnnotation images) {

    }


    @Override
    public void onStrokeFinishedListener() {

    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {

    }


    protected abstract void releaseCameraFunction();

    /**
     * Export runs on a background thread so the loading dialog can show during saving. Anything
     * exportSignatures touches on the UI must be posted back to the main thread.
     */
    protected void saveHQFile(){
        LoadingDialog2.showLoadingDialog(context,"正在保存...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                exportSignatures(false);
            }
        }).start();
    }

    @Override
    public void onEditTextListener(TextSticker view) {

        // The RGB_565 config uses 2 bytes per pixel instead of 4. The handle icons are decoded on
        // every edit.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        Bitmap resizeBmp = BitmapFactory.decodeStream(
                getResources().openRawResource(R.mipmap.icon_zoom), null, opts);
        Bitmap rotateBmp = BitmapFactory.decodeStream(
                getResources().openRawResource(R.mipmap.icon_rotate), null, opts);
        Matrix matrix = new Matrix();
        // The zoom and rotate handles are scaled to 70%, so a 40 px icon becomes 28 px. Only the
        // edit path scales them; the show listeners below set them at full size.
        matrix.postScale(0.7f, 0.7f);
        resizeBmp = Bitmap.createBitmap(resizeBmp, 0, 0,
                resizeBmp.getWidth(), resizeBmp.getHeight(), matrix, true);
        rotateBmp = Bitmap.createBitmap(rotateBmp, 0, 0,
                rotateBmp.getWidth(), rotateBmp.getHeight(), matrix, true);
        view.setControlBitmaps(resizeBmp, rotateBmp);

        // A date tool placing an empty sticker gets today's date at text size 42 with a width of
        // 300. It is then added to the current page as a graphic.
        if (handWriterView.getToolType() == ItemKind.ToolMode.DATE && TextUtils.isEmpty(view.getText())) {
            view.setTextLayout(DateUtils.formatDay(System.currentTimeMillis()), 42.0f,
                    300, handWriterView.getPage().getScale(), true);
            handWriterView.getPage().addGraphic(handWriterView.currentGraphic);
            handWriterView.invalidate();
            showTextEditTip(view);
        }

        handWriterView.setZoomCallback(writerCallback);
        // Paging is locked while a sticker is being edited, so swipes go to the editor and do not
        // change pages.
        viewPager.setScrollble(false);
    }

    @Override
    public boolean onNextPage(float mPKValues) {
        switchPageWithPen(true);
        return true;
    }

    @Override
    public boolean onPrePage(float mPKValues) {
        switchPageWithPen(false);
        return true;
    }

    @Override
    public void onShowImageViewListener(ImageAnnotation view) {
        // Handles are decoded only when the annotation lacks one, so handles set earlier are
        // reused.
        if (view.getZoomBitmap() == null || view.getRotateBitmap() == null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            Bitmap resizeBmp = BitmapFactory.decodeStream(
                    getResources().openRawResource(R.mipmap.icon_zoom), null, opts);
            Bitmap rotateBmp = BitmapFactory.decodeStream(
                    getResources().openRawResource(R.mipmap.icon_rotate), null, opts);
            view.setControlBitmaps(resizeBmp, rotateBmp);
        }
        showTimeStampMenu(view);
    }

    @Override
    public void onShowTextViewListener(TextSticker view) {
        if (view.getZoomBitmap() == null || view.getRotateBitmap() == null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            Bitmap resizeBmp = BitmapFactory.decodeStream(
                    getResources().openRawResource(R.mipmap.icon_zoom), null, opts);
            Bitmap rotateBmp = BitmapFactory.decodeStream(
                    getResources().openRawResource(R.mipmap.icon_rotate), null, opts);
            view.setControlBitmaps(resizeBmp, rotateBmp);
        }
        showTextEditTip(view);
    }

    @Override
    public void remove(HandWriterPage page, int index) {

    }

    @Override
    public void remove(HandWriterPage page, ItemKind graphics) {
        // The page that owns the graphic is selected first, so the remove applies to that page and
        // not to the one on screen.
        if (page != handWriterView.getPage()) {
            signDocument.selectPage(page);
        }
        handWriterView.removeGraphic(graphics);
    }

    @Override
    public void remove(HandWriterPage page, LinkedList<Stroke> strokes) {
        if (page != handWriterView.getPage()) {
            signDocument.selectPage(page);
        }
        handWriterView.removeStrokes(strokes);
    }

    @Override
    public void onSingleClick() {

    }

    private Runnable pendingRunnable;


    @Override
    public void onParsePDFBitmap(int width, int height, float scale, boolean flag) {

        // A recycled page bitmap is rendered again at scale 1 before it is used.
        if (signDocument.getCurrentPage().getPdfImage() != null
                && signDocument.getCurrentPage().getPdfImage().getBitmap() != null
                && signDocument.getCurrentPage().getPdfImage().getBitmap().isRecycled()) {
            renderPage(signDocument.getCurrentPage(), 0, 0, 1.0f, true, false, false, handWriterView);
        }
        // At scale 1 or less the page is rendered fitted, without size. Above 1 it is rendered at
        // the given width, height and scale, and the caller's flag is passed through.
        if (scale <= 1.0f) {
            if (signDocument.getCurrentPage().offset.x != 0
                    || signDocument.getCurrentPage().offset.x != 0) {
                renderPage(signDocument.getCurrentPage(), 0, 0, 1.0f, true, false, false, handWriterView);
            }
        } else {
            renderPage(signDocument.getCurrentPage(), width, height, scale, false, false, flag, handWriterView);
        }
    }

    private Handler uiHandler;
    protected boolean noteMode;
}
