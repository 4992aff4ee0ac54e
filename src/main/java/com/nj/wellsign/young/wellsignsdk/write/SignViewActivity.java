/*
 * Drives a PDF signing and annotation screen: a PdfManager opens and renders the document, a
 * NoteBook keeps one HandWriterPage per PDF page, and a MyViewPager shows the pages through at
 * most five recycled HandWriterView pages. Subclasses call initializeSNKey first, because most
 * protected entry points return early until it sets initialized. They then call openHQFile, which
 * creates folders, opens the file, loads sign records from metadata and builds the pager. Page
 * bitmaps are rendered on worker threads and handed back through uiHandler and messageHandler.
 * Saving runs exportSignatures off the main thread; it writes sign records to metadata, flattens
 * pages and reports to the SignCallBack.
 */
package com.nj.wellsign.young.wellsignsdk.write;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nj.wellsign.young.network.download.FileDownloadCallBack;
import com.nj.wellsign.young.quill.Annotation;
import com.nj.wellsign.young.quill.AnnotationList;
import com.nj.wellsign.young.quill.CoordinateMapper;
import com.nj.wellsign.young.quill.GraphicsModifiedListener;
import com.nj.wellsign.young.quill.HandWriterListener;
import com.nj.wellsign.young.quill.HandWriterPage;
import com.nj.wellsign.young.quill.HandWriterView;
import com.nj.wellsign.young.quill.ImageAnnotation;
import com.nj.wellsign.young.quill.ItemKind.ToolMode;
import com.nj.wellsign.young.quill.ItemKind;
import com.nj.wellsign.young.quill.LineAnnotation;
import com.nj.wellsign.young.quill.PdfManager;
import com.nj.wellsign.young.quill.SignatureAnnotation;
import com.nj.wellsign.young.quill.Stroke;
import com.nj.wellsign.young.quill.TextSticker;
import com.nj.wellsign.young.quill.core.book.NoteBook;
import com.nj.wellsign.young.quill.core.book.StorageController;
import com.nj.wellsign.young.quill.core.book.StorageRoot;
import com.nj.wellsign.young.quill.core.book.listener.GraphicsListenerFactory;
import com.nj.wellsign.young.quill.units.ScreenUnits;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.adapter.SignInfoAdapter;
import com.nj.wellsign.young.wellsignsdk.adapter.ThumbnailAdapter;
import com.nj.wellsign.young.wellsignsdk.addsign.EditImageActivity;
import com.nj.wellsign.young.wellsignsdk.addsign.FloatPair;
import com.nj.wellsign.young.wellsignsdk.addsign.PhotoAlbumForSealActivity;
import com.nj.wellsign.young.wellsignsdk.addsign.SealManageActivity;
import com.nj.wellsign.young.wellsignsdk.addsign.SignManageActivity;
import com.nj.wellsign.young.wellsignsdk.animation.FadeTransformer;
import com.nj.wellsign.young.wellsignsdk.bean.Line2Json;
import com.nj.wellsign.young.wellsignsdk.bean.RectX;
import com.nj.wellsign.young.wellsignsdk.bean.SignInfo;
import com.nj.wellsign.young.wellsignsdk.bean.SignUser;
import com.nj.wellsign.young.wellsignsdk.bean.Stroke2Json;
import com.nj.wellsign.young.wellsignsdk.bean.Text2Json;
import com.nj.wellsign.young.wellsignsdk.bean.ThumbnailInfo;
import com.nj.wellsign.young.wellsignsdk.callback.MessageListener;
import com.nj.wellsign.young.wellsignsdk.entrance.BrushOptions;
import com.nj.wellsign.young.wellsignsdk.entrance.ReturnResult;
import com.nj.wellsign.young.wellsignsdk.entrance.SignCallBack;
import com.nj.wellsign.young.wellsignsdk.entrance.WellSign;
import com.nj.wellsign.young.wellsignsdk.floatingeditor.EditorLayoutConfig;
import com.nj.wellsign.young.wellsignsdk.floatingeditor.FloatEditorActivity;
import com.nj.wellsign.young.wellsignsdk.floatingeditor.FloatingEditorCallback;
import com.nj.wellsign.young.wellsignsdk.template.TemplateManageActivity;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.AssetUtils;
import com.nj.wellsign.young.wellsignsdk.util.CipherUtil;
import com.nj.wellsign.young.wellsignsdk.util.DateUtils;
import com.nj.wellsign.young.wellsignsdk.util.DensityUtils;
import com.nj.wellsign.young.wellsignsdk.util.DeviceUtils2;
import com.nj.wellsign.young.wellsignsdk.util.FileUtils;
import com.nj.wellsign.young.wellsignsdk.util.ImageUtils2;
import com.nj.wellsign.young.wellsignsdk.util.LoadingDialog2;
import com.nj.wellsign.young.wellsignsdk.util.PrefsUtils;
import com.nj.wellsign.young.wellsignsdk.util.StringUtils;
import com.nj.wellsign.young.wellsignsdk.view.HorizontalListView;
import com.nj.wellsign.young.wellsignsdk.view.IosInputDialog;
import com.nj.wellsign.young.wellsignsdk.view.IosMessageDialog;
import com.nj.wellsign.young.wellsignsdk.viewpager.MyViewPager;
import com.nj.wellsign.young.wellsignsdk.viewpager.ViewPagerAdapter;
import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFDocument;
import com.zaltero.gsdk.pdf.PDFMetadata;
import com.zaltero.gsdk.pdf.PDFPage;
import com.zaltero.gsdk.utils.FileHandler;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import okhttp3.Call;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * Abstract: the host subclass supplies the layout, the parameters, closing and camera handling
 * through initContentView, initParam, closeActivity, getCameraFunction and releaseCameraFunction.
 * The class listens to handwriting events from its HandWriterView pages (HandWriterListener) and
 * to graphics changes reported by the note book (GraphicsModifiedListener). It also registers for
 * layout changes of rootLayout in onResume.
 */
public abstract class SignViewActivity extends AppCompatActivity implements View.OnLayoutChangeListener, HandWriterListener, GraphicsModifiedListener {

    /**
     * Request code for the camera capture started by takeSealPhoto; onActivityResult handles it
     * together with request code 3 and forwards the photo to EditImageActivity.
     */
    public static final int REQUEST_TAKE_PHOTO = 10;
    public static final int REQUEST_UNLOCK_SEAL = 9;
    public static final int REQUEST_UNLOCK_SIGN = 8;
    /**
     * Last text size chosen in the floating editor. It is static, so the value carries over to
     * later instances of this activity in the same process, and it is handed back to the editor as
     * its starting size.
     */
    private static int fontSize;
    private RelativeLayout titleLayout;
    private TextView backView;
    private TextView sendView;
    private ForegroundColorSpan highlightSpan;
    private RelativeLayout bottomBar;
    private LinearLayout penLayout;
    private LinearLayout eraserLayout;
    private LinearLayout commentLayout;
    private LinearLayout clearLayout;
    private LinearLayout moreLayout;
    private RelativeLayout menuLayout;
    private LinearLayout nextPageLayout;
    private LinearLayout picLayout;
    private LinearLayout bottomLayout;
    private LinearLayout noteCommentLayout;
    private ImageView writeButton;
    private ImageView eraserButton;
    private ImageView clearButton;
    private ImageView penButton;
    /**
     * Pen settings popup built by showPenSettingPopup; dispatchTouchEvent, resetState and
     * onDestroy dismiss it when it is showing.
     */
    private PopupWindow popupWindow;
    /**
     * Measured size of the pen popup content, used to place the popup above or below its anchor.
     */
    private int popupWidth;
    private int popupHeight;
    private TextView penSizeLabel;
    /**
     * Gear number 1 to 8 shown by the pen seek bar; it also sets the colour dot's intrinsic size
     * in dp.
     */
    private int penIconSize;
    /**
     * Host callback; messageHandler, the back paths and the insert methods report save results and
     * page flags to it. When it is null, results close the activity instead.
     */
    private SignCallBack signCallBack;
    /**
     * Bottom "more" popup, built once by showMoreWindow and reused; a touch anywhere while it
     * shows only closes it (see dispatchTouchEvent).
     */
    private PopupWindow morePopup;
    private View moreView;
    /**
     * Touch positions recorded by the sign list's touch listeners to tell a swipe from a tap.
     */
    private float touchDownX;
    private float touchDownY;
    private float touchX;
    private float touchY;
    private RelativeLayout commentTitleLayout;
    private LinearLayout noteLayout;
    private RelativeLayout overlayLayout;
    /**
     * Annotation or modification count taken when a tool mode is entered or left.
     * insertHQSignForZS compares the current annotation count against it, so each signer note
     * needs a new annotation first; deleting a locked text sticker resets it to 0.
     */
    private int lastAnnotationCount;
    /**
     * Direction of the last page move; onPageSelected uses it to decide whether currentPage2 goes
     * up or down by one.
     */
    private boolean movedRight;
    private boolean movedLeft;
    /**
     * Repeating task posted on handler by setHQThumbnailInfoView; resetState and onDestroy remove
     * it.
     */
    private Runnable pendingRunnable;
    private TranslateAnimation slideOutAnimation;
    private SeekBar penSizeSeekBar;
    private TextView pageCounter;
    private String docPath;
    private String docName;
    /**
     * PDF document taken from pageManager after a successful open; coordinate code reads page
     * sizes from it.
     */
    private PDFDocument pdfDocument;
    /**
     * View of the page being shown. It is reassigned on every page change and jump, so references
     * to it must be read fresh and not kept.
     */
    private HandWriterView handWriterView;
    /**
     * Number of password attempts in openHQFile; from the second attempt the prompt text and
     * colour change.
     */
    private int pageCount;
    /**
     * True when the rendered page bitmap is as wide as the view (set by renderPage at scale 1), so
     * the page fills the width and any slack is vertical; false means it fills the height and the
     * slack is horizontal. The coordinate conversions in this class branch on it.
     */
    private boolean fitHeight;
    /**
     * Marks the next page selection as a real move; onPageSelected only updates page state when it
     * is true, and it clears the flag.
     */
    private boolean isDragging;
    /**
     * Hides the timestamp button in showTimeStampMenu; set by closeHQTimeStamp.
     */
    private boolean hideDateButton;
    /**
     * Passed to setTextLayout by insertHQSignForZS; set by setHQTextOption.
     */
    private boolean autoFitText;
    /**
     * Floating edit menu for the selected text or image; dispatchTouchEvent dismisses it on any
     * touch, and renderPage re-shows it for the selected item after a render.
     */
    private Dialog dialog;
    /**
     * Main-thread handler created in openHQFile; renderPage posts its retries and result handling
     * to it, so it must exist before the first render.
     */
    private Handler uiHandler;
    /**
     * Handler that runs the thumbnail refresh task from setHQThumbnailInfoView.
     */
    private Handler handler;
    private boolean editable;
    /**
     * UUID of the image annotation waiting for a camera photo; the camera result is dropped when
     * it is null.
     */
    private String currentUuid;
    private File photoFile;
    private PopupWindow colorPopup;
    private View colorPopupView;
    private TranslateAnimation slideInAnimation;
    private LinearLayout noteBottomLayout;
    private LinearLayout notePenLayout;
    private LinearLayout noteEraserLayout;
    private LinearLayout noteClearLayout;
    private LinearLayout notePicLayout;
    /**
     * Records whether the thumbnail list was built as a horizontal strip or a vertical list.
     */
    private boolean thumbnailHorizontal;
    private boolean thumbnailShown;
    private String fileId;
    private AdapterView signListView;
    private SignInfoAdapter pageAdapter;
    private ThumbnailAdapter thumbnailAdapter;
    private AdapterView thumbnailList;
    private boolean listVisible;
    /**
     * Host defaults for the comment and signature pens, applied the first time a pen is set up.
     */
    protected BrushOptions brushOptions;
    private View thumbnailView;
    /**
     * Per-page Base64 JSON maps supplied by the host through setHQSignInfo, setHQStrokeInfo and
     * setHQTextInfo; restorePageContent consumes each page's entry once and removes it.
     */
    private Map<Integer, String> savedLinesJson;
    private Map<Integer, String> savedTextJson;
    private Map<Integer, String> savedImageJson;
    private String metaTitle;
    private String metaSubject;
    private PDFMetadata pdfMetadata;
    /**
     * Set only by a successful initializeSNKey; most protected entry points do nothing while it is
     * false.
     */
    private boolean initialized;
    private MyViewPager viewPager;
    private TextView fileNameView;
    private int displayWidth;
    private int displayHeight;
    protected boolean noteMode;
    /**
     * Width of the drawing area in pixels, set by updateCanvasSize from the display width and
     * screenWidthRatio.
     */
    private int viewWidth;
    /**
     * Usable height found asynchronously by getViewHeight; renderPage waits and retries while it
     * is still 0.
     */
    private int viewHeight;
    /**
     * When true, setupPages makes the pager scroll vertically with a fade transformer.
     */
    protected boolean pageScrollVertical;
    private String fileUrl;
    private String filePath;
    private int selectedIndex;
    private Context context;
    /**
     * Adapter over pageViews and handWriterViews; resetState and onDestroy clear it, and
     * delHQCurrentPage sets it on the pager again.
     */
    private ViewPagerAdapter pagerAdapter;
    /**
     * Parallel lists: index n of pageViews holds the layout whose HandWriterView is index n of
     * handWriterViews. They hold at most five entries whatever the page count, and the pager slot
     * number indexes both.
     */
    private ArrayList<View> pageViews;
    private ArrayList<HandWriterView> handWriterViews;
    /**
     * When true, exportSignatures also saves the annotations through pageManager.saveAnnotations
     * before flattening.
     */
    protected boolean writeSignInfo;
    private PdfManager pdfManager;
    private String tempPath;
    /**
     * Note info stored in preferences that ties the note book's UUID to a file path and task id;
     * see initNote.
     */
    private AnnotationList annotationList;
    /**
     * Inset in pixels of the colour dot inside the seek-bar thumb. A smaller inset gives a bigger
     * dot, so gear 1 uses 11 dp and gear 8 uses 3 dp.
     */
    private int penSize = 1;
    private int pageOffset = 0;
    /**
     * Note book whose pages hold the strokes, texts, images and lines of each PDF page; created in
     * initNote during setupPages.
     */
    private NoteBook signDocument = null;
    /**
     * Base pen thickness for gears 1 to 8, indexed by penGearIndex 0 to 7. applyPenThickness
     * scales the chosen value by the page zoom.
     */
    private float[] penSizes = new float[]{6.3f, 10.5f, 18f, 25.5f, 33f, 40.5f, 48f, 53.5f};
    private int currentPageIndex = 0;
    /**
     * When false, the next page selection re-renders the page even if onPageScrolled already did,
     * and the idle state skips its re-sync. Jumps between pager slots clear it, and onPageSelected
     * sets it back to true at its end.
     */
    private boolean autoSyncEnabled = true;
    /**
     * Set when onPageScrolled has already started rendering the neighbour page. onPageSelected
     * then skips its own render unless autoSyncEnabled is false, and if the pager goes idle with
     * it still set, the current page is rendered again.
     */
    private boolean pendingPageRender = false;
    private boolean isRendering = true;
    /**
     * Lets onPageScrolled prepare a neighbour only once per gesture; it is cleared when a
     * neighbour is prepared and set again when the pager goes idle.
     */
    private boolean canChangePage = true;
    /**
     * Percentages of the display taken by the root layout; updateCanvasSize turns 0 or anything
     * above 100 into 100.
     */
    protected int screenWidthRatio = 100;
    protected int screenHeightRatio = 100;
    /**
     * When true, a successful save re-renders the current page from the flattened file.
     */
    private boolean solidAfterRender = false;
    /**
     * Text colours offered by the floating editor; addHQTextColor and clearHQTextColor let the
     * host change the list.
     */
    private List<Integer> penColors = new ArrayList<>(Arrays.asList(Color.parseColor("#333333"), Color.parseColor("#666666"), Color.parseColor("#999999"), Color.parseColor("#D0021B"), Color.parseColor("#FF2600"), Color.parseColor("#F5A623"), Color.parseColor("#F8E71C"), Color.parseColor("#8B5729"), Color.parseColor("#7ED322"), Color.parseColor("#417505"), Color.parseColor("#BD10E0"), Color.parseColor("#9014FE"), Color.parseColor("#0433FF"), Color.parseColor("#4A90E2"), Color.parseColor("#50E3C2"), Color.parseColor("#B8E986"), Color.parseColor("#ffffff")));

    /**
     * Main-thread handler for results from worker threads. Codes: 5 ends an image edit and
     * re-enables swiping, 1001 toggles the soft keyboard, 6 reports a save (obj 0 means nothing
     * written, 1 means written), 7 reports failed flattening, and 12 shows the thumbnails once a
     * batch is rendered.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Sent by renderPage as SCRAWL_PHOTO when it rendered with isPageData true.
            if (msg.what == 5) {
                handWriterView.finishEdit();
                signDocument.loadPages();
                viewPager.setScrollble(true);
            }
            if (msg.what == 1001) {
                InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            if (msg.what == 6) {
                LoadingDialog2.dismissLoadingDialog();
                // obj carries the boxed result that exportSignatures put in the message.
                int success = (int) msg.obj;
                // With a callback the host decides what happens next; without one the activity
                // closes itself.
                if (success == 0) {
                    if (signCallBack != null) {
                        signCallBack.signOut(2, "无写入操作");
                    } else {
                        closeActivity();
                    }
                } else if (success == 1) {
                    if (signCallBack != null) {
                        signCallBack.signOut(1, "写入成功");
                        // After a successful write, the page is rendered again from the flattened
                        // file when setSolidAfterRender asked for it.
                        if (solidAfterRender) {
                            renderPage(handWriterView.getPage(), 0, 0, 1.0f, true, true, false, handWriterView);
                        }
                    } else {
                        closeActivity();
                    }
                }
            }
            // Flattening failed; the loading dialog is closed and the failure is reported with
            // code -2.
            if (msg.what == 7) {
                LoadingDialog2.dismissLoadingDialog();
                if (signCallBack != null) {
                    signCallBack.signOut(-2, "原文件写入失败");
                } else {
                    closeActivity();
                }
            }
            // toggleThumbnails' worker thread finished a batch; the list is built lazily here on
            // the main thread.
            if (msg.what == 12) {
                initThumbnailList();
                // The list is shown only when there are thumbnails and noteLayout is null.
                // Portrait slides it up from below and landscape slides it in from the right, each
                // over 500 ms, and only when it is not already visible.
                if (thumbnailInfos.size() > 0 && noteLayout == null) {
                    overlayLayout.setVisibility(View.VISIBLE);
                    if (getResources().getConfiguration().orientation == 1) {
                        TranslateAnimation slideUpAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                        slideUpAnimation.setDuration(500);
                        if (thumbnailList.getVisibility() != View.VISIBLE) {
                            thumbnailList.setVisibility(View.VISIBLE);
                            thumbnailList.setAnimation(slideUpAnimation);
                        }
                    } else {
                        TranslateAnimation slideLeftAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                        slideLeftAnimation.setDuration(500);
                        if (thumbnailList.getVisibility() != View.VISIBLE) {
                            thumbnailList.setVisibility(View.VISIBLE);
                            thumbnailList.setAnimation(slideLeftAnimation);
                        }
                    }
                }
                // Closes the loading dialog that toggleThumbnails opened, whether or not the list
                // was shown.
                LoadingDialog2.dismissLoadingDialog();
            }
        }
    };
    /**
     * Receives text from the floating editor opened by insertHQText() and places it as a new
     * TextSticker centred on the visible page.
     */
    private FloatingEditorCallback floatingEditorCallback = new FloatingEditorCallback() {

        @Override
        public void insertText(final String text, int color, int textSize) {
            // Blank text changes nothing, not even the tool.
            if (StringUtils.isBlank(text)) {
                return;
            }
            // The editor's size becomes the starting size for the next editor.
            fontSize = textSize;
            if (handWriterView.getPage() != null) {
                handWriterView.getPage().clearSelection();
            }
            // Saving on the tool box is switched on while the tool changes to TEXT and off again
            // just before the sticker is added.
            handWriterView.getToolBox().setSave(true);
            handWriterView.setToolType(ToolMode.TEXT);
            viewPager.setScrollble(false);
            HandWriterPage currentPage = handWriterView.getPage();
            int sizeFactor;
            // The box width factor follows the last text sticker on the page and is stored for
            // later; a page without text uses the stored value, 45 by default.
            if (currentPage.texts.size() > 0) {
                sizeFactor = (int)currentPage.texts.get(currentPage.texts.size() - 1).getTextSize();
                PrefsUtils.putInteger(context, "haoqian_text_size", sizeFactor);
            } else {
                sizeFactor = PrefsUtils.getInteger(context, "haoqian_text_size", 45);
            }
            try {
                PDFPage pdfPage = pdfDocument.getPage(currentPageIndex);
                float pageWidth = pdfPage.getSize().getWidth();
                float pageHeight = pdfPage.getSize().getHeight();
                int offsetX = 0;
                int offsetY = 0;
                // Slack between the view and the page drawn at fit: fitting the width,
                // fittedHeight is the page height in view pixels and half the extra height is
                // offsetY. Example: a 600x800 page in a 1200x2000 rect gives fittedHeight 1600 and
                // offsetY 200.
                if (fitHeight) {
                    int fittedHeight = (int) (pageHeight / (pageWidth / currentPage.getPageRect().width()));
                    if (currentPage.getPageRect().height() > fittedHeight) {
                        offsetY = (int) ((currentPage.getPageRect().height() - fittedHeight) / 2);
                    }
                } else {
                    int fittedWidth = (int) (pageWidth / (pageHeight / currentPage.getPageRect().height()));
                    if (currentPage.getPageRect().width() > fittedWidth) {
                        offsetX = (int) ((currentPage.getPageRect().width() - fittedWidth) / 2);
                    }
                }
                // Offsets are in unzoomed pixels, so they are multiplied by zoom relative to the
                // base zoom before being taken off the view centre.
                float zoom = currentPage.getZoom() / currentPage.getBaseZoom();

                TextSticker textSticker = new TextSticker(currentPage.getTransform(), handWriterView.getWidth() / 2 - (offsetX) * zoom, handWriterView.getHeight() / 2 - (offsetY) * zoom, textSize);
                // The box width is the text weight times the size factor plus one factor. For
                // example, weight 4 and factor 45 give 225.
                double textWeight = DeviceUtils2.getTextWeight(text);
                // text box width grows with the text, capped at 350
                int boxWidth = (int) (textWeight * sizeFactor + sizeFactor);
                if (boxWidth > 350){
                    boxWidth = 350;
                }
                try {
                    textSticker.setTextColor(color);
                    // The text size is scaled by screenWidthRatio as a percentage, so at 80 a
                    // factor of 45 becomes 36.
                    textSticker.setTextLayout(text, sizeFactor * screenWidthRatio / 100, boxWidth, currentPage.getTransform().scale, true);
                    handWriterView.getToolBox().setSave(false);
                    currentPage.addAnnotation(textSticker);
                    handWriterView.setSelectedItem(textSticker);
                    onShowTextViewListener(textSticker);
                    if (signCallBack != null) {
                        // The host gets the page index and the four-character flags from
                        // buildPageFlags after every added sticker.
                        signCallBack.notifyChangePage(currentPageIndex, buildPageFlags());
                    }
                    handWriterView.invalidateCanvas();
                } catch (PDFException exception2) {
                    exception2.printStackTrace();
                }
            } catch (PDFException exception1) {
                exception1.printStackTrace();
            }
        }

        @Override
        public void dismiss() {

        }

        @Override
        public void attachTo(ViewGroup container) {

        }
    };
    private int penGearIndex = 0;
    private int previousPageIndex = 0;
    private int lastScrollOffset = 0;
    private int pageScrollOffset = 0;
    private boolean needsRefresh = true;
    private Drawable[] pageBackgrounds = new Drawable[3];
    private List<ImageAnnotation> pendingSignItems = new ArrayList<>();
    protected boolean userSelfSet = false;
    protected boolean showPageNumber = false;
    private List<SignInfo> signInfos = new ArrayList<>();
    private List<String> keyList = new ArrayList<>();
    private List<ThumbnailInfo> thumbnailInfos = new ArrayList<>();

    /**
     * 页面跳转
     */
    AdapterView.OnItemClickListener signItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            pageAdapter.setSelectedPosition(position);
            pageAdapter.notifyDataSetChanged();
            SignInfo itemChose = (SignInfo) pageAdapter.getItem(position);
            int pageNumber = itemChose.getPageNum();
            // calcPageOffset turns the document page into the pager slot that should show it.
            int offset = calcPageOffset(pageNumber);
            switchToPage(pageNumber, offset);
            positionRect(itemChose.getSignPosition());
        }
    };

    /**
     * Jumps to the tapped thumbnail's page and loads more thumbnails when the user nears the end
     * of the loaded batch.
     */
    AdapterView.OnItemClickListener thumbnailItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            thumbnailAdapter.setSelectedPosition(position);
            thumbnailAdapter.notifyDataSetChanged();
            ThumbnailInfo itemChose = (ThumbnailInfo) thumbnailAdapter.getItem(position);
            int pageNumber = itemChose.getPageNum();
            int offset = calcPageOffset(pageNumber);
            switchToPage(pageNumber, offset);
            // When fewer than 10 thumbnails follow the tapped one, toggleThumbnails(true) loads
            // the next batch. Example: with 15 loaded, tapping position 8 leaves 7, which triggers
            // the load.
            int sum = thumbnailInfos.size();
            sum = sum - position;
            if (sum < 10) toggleThumbnails(true);
        }
    };

    /**
     * 书写回调
     */
    HandWriterView.WriterCallback writerCallback = new HandWriterView.WriterCallback() {
        @Override
        public void onWriteStart() {
            // Each stroke start swaps the slide animation pair; see toggleSlideAnimation.
            toggleSlideAnimation();
        }

        @Override
        public void onDrawingStateChanged(boolean started) {
            // While drawing, swiping stays off if the active book has pages. When drawing ends,
            // setScrollble(started) passes false, so swiping stays off until a mode change turns
            // it back on.
            if (started) {
                if (signDocument.getActiveBook().loadPages().size() > 0) {
                    viewPager.setScrollble(false);
                } else {
                    viewPager.setScrollble(true);
                }
            } else {
                viewPager.setScrollble(started);
            }
        }
    };

    /**
     * Stores the picked colour and rebuilds the seek-bar thumb. Slot 2 of pageBackgrounds becomes
     * a round dot in the new colour, inset by penSize so its size matches the current gear.
     */
    RadioGroup.OnCheckedChangeListener penColorListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (group.getId() == R.id.rgPenColor) {
                if (checkedId == R.id.rbBlack) {
                    savePenColor(getResources().getColor(R.color.pen_black_new));
                } else if (checkedId == R.id.rbGray) {
                    savePenColor(getResources().getColor(R.color.pen_gray_new));
                } else if (checkedId == R.id.rbRed) {
                    savePenColor(getResources().getColor(R.color.pen_red_new));
                } else if (checkedId == R.id.rbBlue) {
                    savePenColor(getResources().getColor(R.color.pen_blue_new));
                } else if (checkedId == R.id.rbViolet) {
                    savePenColor(getResources().getColor(R.color.pen_violet_new));
                } else if (checkedId == R.id.rbGreen) {
                    savePenColor(getResources().getColor(R.color.pen_green_new));
                } else if (checkedId == R.id.rbOrange) {
                    savePenColor(getResources().getColor(R.color.pen_orange_new));
                }

                PaintDrawable paintDrawable = new PaintDrawable(handWriterView.getPenColor());
                // A corner radius of 360 on a small square makes the dot round.
                paintDrawable.setCornerRadius(360);
                paintDrawable.setIntrinsicWidth(DensityUtils.dp2px(context, penIconSize));
                paintDrawable.setIntrinsicHeight(DensityUtils.dp2px(context, penIconSize));
                pageBackgrounds[2] = paintDrawable;
                LayerDrawable myDrawable = new LayerDrawable(pageBackgrounds);
                myDrawable.setLayerInset(0, 0, 0, 0, 0);
                myDrawable.setLayerInset(1, 1, 1, 1, 1);
                // Layer 0 sits flush, layer 1 is inset by 1 px, and the dot is inset by penSize on
                // every side.
                myDrawable.setLayerInset(2, penSize, penSize, penSize, penSize);
                penSizeSeekBar.setThumb(myDrawable);
            }
        }
    };

    /**
     * Seek bar for pen thickness. Dragging only updates the label and the thumb; the thickness is
     * applied on release.
     */
    SeekBar.OnSeekBarChangeListener penSizeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress maps to gear 1 to 8 in steps of 14: progress 0 to 13 gives 1, 14 to 27
            // gives 2, and 98 gives 8.
            penIconSize = progress / 14 + 1;
            String text = penIconSize + "";

            penSizeLabel.setText(text);

            // Higher gears get a smaller inset, so the thumb's dot grows from gear 1 (11 dp inset)
            // to gear 8 (3 dp inset).
            switch (penIconSize) {
                case 1:
                    penSize = DensityUtils.dp2px(context, 11.0f);
                    break;
                case 2:
                    penSize = DensityUtils.dp2px(context, 9.0f);
                    break;
                case 3:
                    penSize = DensityUtils.dp2px(context, 8.0f);
                    break;
                case 4:
                    penSize = DensityUtils.dp2px(context, 7.0f);
                    break;
                case 5:
                    penSize = DensityUtils.dp2px(context, 6.0f);
                    break;
                case 6:
                    penSize = DensityUtils.dp2px(context, 5.0f);
                    break;
                case 7:
                    penSize = DensityUtils.dp2px(context, 4.0f);
                    break;
                case 8:
                    penSize = DensityUtils.dp2px(context, 3.0f);
                    break;
            }

            PaintDrawable paintDrawable = new PaintDrawable(handWriterView.getPenColor());
            paintDrawable.setCornerRadius(360);
            paintDrawable.setIntrinsicWidth(DensityUtils.dp2px(context, penIconSize));
            paintDrawable.setIntrinsicHeight(DensityUtils.dp2px(context, penIconSize));
            pageBackgrounds[2] = paintDrawable;
            LayerDrawable myDrawable = new LayerDrawable(pageBackgrounds);
            myDrawable.setLayerInset(0, 0, 0, 0, 0);
            myDrawable.setLayerInset(1, 1, 1, 1, 1);
            myDrawable.setLayerInset(2, penSize, penSize, penSize, penSize);
            seekBar.setThumb(myDrawable);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // On release the bar snaps to the start of the gear's band, for example gear 3 to
            // progress 28. The matching entry of penSizes is then applied, and its index is kept
            // in penGearIndex.
            int progress = (penIconSize - 1) * 14;
            seekBar.setProgress(progress);

            // Gear n uses index n-1; applyPenThickness persists the index when the effective
            // thickness changes.
            switch (penIconSize) {
                case 1:
                    penGearIndex = 0;
                    applyPenThickness(penSizes[0]);
                    break;
                case 2:
                    penGearIndex = 1;
                    applyPenThickness(penSizes[1]);
                    break;
                case 3:
                    penGearIndex = 2;
                    applyPenThickness(penSizes[2]);
                    break;
                case 4:
                    penGearIndex = 3;
                    applyPenThickness(penSizes[3]);
                    break;
                case 5:
                    penGearIndex = 4;
                    applyPenThickness(penSizes[4]);
                    break;
                case 6:
                    penGearIndex = 5;
                    applyPenThickness(penSizes[5]);
                    break;
                case 7:
                    penGearIndex = 6;
                    applyPenThickness(penSizes[6]);
                    break;
                case 8:
                    penGearIndex = 7;
                    applyPenThickness(penSizes[7]);
                    break;
            }
        }
    };
    // ---- from SignViewActivity.2.java ----

    private RelativeLayout rootLayout;
    /**
     * Bar shown in normal mode with the sign, text, comment and picture actions; hidden in pen
     * mode and in note mode.
     */
    private LinearLayout editLayout;
    private LinearLayout penColorLayout;
    private RelativeLayout commentContainer;
    private ImageView doneButton;
    private LinearLayout bottomListParent;
    private LinearLayout noteLayoutB;
    /**
     * True while the next IMAGE placement should take a camera photo rather than open the album;
     * openItemManager clears it.
     */
    private boolean imageMode;
    private LinearLayout noteAlbumLayout;
    private LinearLayout noteDeleteLayout;
    private LinearLayout noteAddLayout;
    /**
     * Host-supplied per-page Base64 JSON of strokes, read by restorePageContent.
     */
    private Map<Integer, String> savedStrokesJson;
    /**
     * Host-supplied per-page Base64 JSON of text stickers, set by setHQTextInfo and read by
     * restorePageContent.
     */
    private Map<Integer, String> picNames;
    /**
     * PdfManager used for rendering, page counts and saving. It is created by initializeSNKey or
     * lazily by several methods, and resetState destroys it.
     */
    private PdfManager pageManager;
    private int docType = 0;
    /**
     * Index of the PDF page being shown, counted from 0. The counter shows it plus one, and it is
     * saved to preferences on every change.
     */
    private int currentPage2 = 0;
    /**
     * Pager slot, 0 to 4, that shows currentPage2; it differs from currentPage2 once the document
     * has more than five pages.
     */
    private int currentPage = 0;
    /**
     * Routes toolbar taps by view id, so the id matters and not the field name: eraserLayout holds
     * ll_text_hq and inserts text, and clearLayout holds ll_pre_page_hq and goes back a page.
     */
    View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_back_hq) {
                // With unsaved changes the user is asked first: one listener saves through
                // saveHQFile, and the other reports code 0 and closes without saving.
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
                    // Nothing changed: report code 0 and close at once.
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
    /**
     * Builds the bottom "more" popup once, with the tablet layout on pads, then reuses it. Each
     * show fades the backdrop in and slides the content up 200 px over 300 ms.
     */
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
            // With no background drawable and no focus, the popup relies on its own bg_pop view
            // and on dispatchTouchEvent to close.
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

    /**
     * Bottom bar in note mode: comment, album, delete page and append page.
     */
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
    /**
     * Picker sheet choices: the album and the camera both place an IMAGE (type 0), and the seal
     * option places a SEAL (type 1). Every choice closes the sheet first.
     */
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
    /**
     * Choices in the "more" popup; each choice closes the popup before it shows or hides the
     * thumbnails or the sign records.
     */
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

    /**
     * Binds views from the activity layout and wires their listeners. onCreate runs it after
     * setContentView and initContentView, and later code assumes these fields are not null.
     */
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

        // Type 1 is RELATIVE_TO_SELF. slideInAnimation moves down by its own height from its
        // place, and slideOutAnimation rises from one height below into place, each over 500 ms.
        this.slideInAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1,
                0.0F, 1, 1.0F);
        this.slideInAnimation.setDuration(500L);
        this.slideOutAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1,
                1.0F, 1, 0.0F);
        this.slideOutAnimation.setDuration(500L);

        // Note-mode bar; exitHQScrawlMode shows it instead of editLayout when noteMode is true.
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

    /**
     * Swaps the animation pair on each call, using needsRefresh as the toggle. When it is true,
     * the pair enters (one from above, one from below); when it is false, the pair leaves (one
     * down, one up). closeHQFile sets it to true first, so the next pair enters.
     */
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

    /**
     * Tears down per-document state so that another document can be opened in the same activity.
     * savePenSettings runs before the views are dropped, because it reads the tool and colour from
     * handWriterView.
     */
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
        // The manager is destroyed and set to null, so a later open creates a new one.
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
        // Host-supplied JSON is forgotten so that it cannot be restored into the next document.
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
        // The thumbnail files are deleted and thumbnailInfos is emptied above, so the next list
        // renders again from page 0.
        File data = new File(AppConfig.thumbnailTempDir);
        if (data.exists()) {
            AssetUtils.deleteRecursively(AppConfig.thumbnailTempDir);
        }
        // The note book is closed last among the data; the root layout is hidden after the refresh
        // task is stopped.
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

    /**
     * Clears all in-memory annotations before the default back handling finishes the activity.
     */
    private void finishActivity() {
        clearPageAnnotations();
        super.onBackPressed();
    }

    /**
     * Returns four characters, each "1" or "0". The first is 1 when the page has a signature image
     * or any shape, the second for a non-signature image, the third for text and the fourth for
     * fountain-pen strokes. Example: one seal and one stroke give "0101"; an unbound page gives
     * "0000".
     */
    private String buildPageFlags() {
        HandWriterPage curPage = this.handWriterView.getPage();
        if (curPage == null) {
            return "0000";
        }
        String startStr = "0";
        String endStr = "0";
        String crossStr = "0";
        String luckyStr = "0";
        for(ImageAnnotation annotation : curPage.images) {
            if (annotation.isSignature()) {
                startStr = "1";
            }else {
                endStr = "1";
            }
        }
        if (curPage.shapes.size() > 0) {
            startStr = "1";
        }
        if (curPage.texts.size() > 0) {
            crossStr = "1";
        }
        if (curPage.fountainPens.size() > 0) {
            luckyStr = "1";
        }
        return startStr + endStr + crossStr + luckyStr;
    }

    /**
     * Fills the AppConfig folder fields under AppConfig.rootDir and creates any that are missing.
     * With a user set, the cache goes to rootDir/cache/<userId>, while sign and seal data go to
     * rootDir/<userId>/addsigndata and addsealdata. openHQFile calls it before anything reads
     * those fields.
     */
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

        // The sign and seal caches nest under cacheDir, so they follow the user folder too.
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

    /**
     * Renders the current page again, then switches to the IMAGE tool with swiping off, ready for
     * addImageStamp.
     */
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

    /**
     * Returns the empty margin, in view pixels, on the axis the page does not fill: vertical when
     * fitHeight, else horizontal. Example: a 600x800 page with bounds 1200 wide and 2000 tall
     * gives a fitted height of 1600 and returns 200. It returns 0 when there is no slack or the
     * page can't be read.
     */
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
                float boundsWidth = p.getBounds().width();
                int fittedHeight = (int) (fh / (fw / boundsWidth));
                float boundsHeight = p.getBounds().height();
                fo = fittedHeight;
                if (boundsHeight > fo) {
                    return (int) ((p.getBounds().height() - fo) / 2.0f);
                }
                return 0;
            }
            float boundsHeight = p.getBounds().height();
            int fittedWidth = (int) (fw / (fh / boundsHeight));
            float boundsWidth = p.getBounds().width();
            fo = fittedWidth;
            if (boundsWidth > fo) {
                return (int) ((p.getBounds().width() - fo) / 2.0f);
            }
            return 0;
        } catch (PDFException e) {
            return 0;
        }
    }

    /**
     * Reads the JSON list of record keys stored Base64-encoded under the index key, decodes each
     * SignInfo they point to and returns their distinct page numbers in ascending order. Example:
     * records on pages 3, 1, 3 give [1, 3]. A blank index or an empty list gives null. An
     * exception is printed, and whatever was collected so far is returned.
     */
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
                    // The LinkedHashSet drops duplicates before the sort.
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

    /**
     * Same decoding as getPageNumsFromMetadata, but for a file at path that is opened on its own
     * and closed again. If no pageManager exists, one is created for the call and destroyed in
     * finally; an existing manager is left alone.
     */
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
        FileHandler fh = null;
        PDFDocument doc = null;
        try {
            fh = FileHandler.create(path, 1);
            doc = PDFDocument.open(fh, null);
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
            // In finally, the document is closed first, then the file handler is released, then
            // the temporary manager is destroyed.
            try {
                if (doc != null) doc.close();
            } catch (PDFException e) {
                e.printStackTrace();
            }
            if (fh != null) fh.release();
            // release the manager only if it was created here
            if (freeMgr) {
                this.pageManager.destroy();
                this.pageManager = null;
            }
        }
        return pageNums;
    }

    /**
     * Stores the base thickness and, when the page scale is not zero, multiplies it by scale over
     * default scale so the stroke looks the same at any zoom. Example: base 18 at scale 2 with
     * default 1 gives 36. An out-of-range page lookup keeps the unscaled value.
     */
    private void applyPenThickness(float thickness) {
        this.handWriterView.setInitPenThickness(thickness);
        try {
            if (this.signDocument.getCurrentPage().getScale() != 0.0f) {
                thickness = this.handWriterView.getInitPenThickness()
                        * (this.signDocument.getCurrentPage().getScale() / this.signDocument.getCurrentPage().defaultState.scale);
            }
        } catch (IndexOutOfBoundsException e) {
        }
        // The gear index is saved only when the effective thickness changes.
        if (thickness != this.handWriterView.getPenThickness()) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putInt("pen_position", this.penGearIndex);
            editor.commit();
            this.handWriterView.setPenThickness(thickness);
        }
    }
    // ---- from SignViewActivity.3.java ----


    private static final int SEAL_TYPE_INSEAL = 2;

    /**
     * Request code for SignManageActivity; its result attaches a signature image to the waiting
     * annotation.
     */
    private static final int SIGN = 4;

    /**
     * Message code renderPage sends to messageHandler when it rendered page data.
     */
    private static final int SCRAWL_PHOTO = 5;

    /**
     * Jumps to document page showingPage, shown in pager slot qrCodePage as calculated by
     * calcPageOffset. getIndexPage is the last saved index, so only forward jumps of more than one
     * page free the old bitmaps first.
     */
    private void switchToPage(int showingPage, int qrCodePage) {
        // 跳页较远时先释放当前页的位图
        if (showingPage - getIndexPage() > 1) {
            if (handWriterView != null) {
                HandWriterPage handWriterPage1 = handWriterView.getPage();
                if (handWriterPage1 != null) {
                    if (handWriterPage1.getPageImage() != null) {
                        if (handWriterPage1.getPageImage().getBitmap() != null) {
                            handWriterPage1.getPageImage().recycleBitmap();
                        }
                    }
                }
                if (handWriterView.cacheBitmap != null) {
                    if (!handWriterView.cacheBitmap.isRecycled()) {
                        handWriterView.recycleLayerBitmap();
                    }
                }
                System.gc();
            }
        }

        // The slot changes without animation, and its view becomes handWriterView before the page
        // is prepared.
        viewPager.setCurrentItem(qrCodePage, false);
        handWriterView = handWriterViews.get(qrCodePage);
        HandWriterPage handWriterPage = null;
        // When the target page is missing, every missing index below it is created too, so the
        // note book's indexes stay contiguous.
        if (!signDocument.hasPage(showingPage)) {
            for (int i = 0; i < showingPage; i++) {
                if (!signDocument.hasPage(i)) {
                    signDocument.createPage(signDocument.getCurrentPage(), i);
                }
            }

            handWriterPage = signDocument.createPage(signDocument.getCurrentPage(), showingPage);
        } else {
            handWriterPage = signDocument.getPage(showingPage);
        }
        signDocument.setCurrentPage(handWriterPage);
        handWriterView.setZoomCallback(writerCallback);
        handWriterView.setToolbox(true);
        handWriterView.setTransformation(signDocument.getPage(showingPage).transform);
        handWriterView.setPalmShieldEnabled(true);
        // Rendering runs on a worker thread; the page is bound and its listeners are wired while
        // the render is still running.
        this.renderPage(signDocument.getCurrentPage(), 0, 0, 1, true, false, false, handWriterView);
        currentPage2 = showingPage;
        savePageIndex(currentPage2);
        currentPage = qrCodePage;
        handWriterView.bindPage(signDocument.getCurrentPage(), fitHeight);

        handWriterView.setOnGraphicsModifiedListener(GraphicsListenerFactory.getInstance());
        handWriterView.setOnInputListener(this);
        loadPenSettings();

        // The counter reads, for example, "3/12" for index 2, with the current number in
        // highlightSpan.
        String str = (showingPage + 1) + "/" + pageManager.getPageCount();// 分母
        int indexLength = str.indexOf("/");

        SpannableStringBuilder builder1 = new SpannableStringBuilder(str);
        builder1.setSpan(highlightSpan, 0, indexLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        pageCounter.setText(builder1);
        // A jump always ends back in MOVE mode with swiping on.
        exitHQScrawlMode();
    }

    /**
     * Places an image from a file, scaled so that its width is at most 300 px, with its centre at
     * (left, top) plus half the scaled size. The page slack is added on the free axis. Example: a
     * 600x400 image gets scale 0.5, so its centre lies 150 and 100 past the given corner.
     */
    private void addImageStamp(int dest_width, int dest_height, float left, float top, File imageFile) {
        HandWriterPage handWriterPage = handWriterView.getPage();
        float scale = 1;
        if (dest_width > 300) {
            scale = (300f / dest_width);
        }
        CoordinateMapper matrix = new CoordinateMapper();
        matrix.copyFrom(handWriterPage.getMapper());
        ImageAnnotation imageSticker = null;
        if (fitHeight) {
            imageSticker = new ImageAnnotation(matrix, left + (dest_width / 2) * scale,
                    top + calcImageOffset() + (dest_height / 2) * scale);
        } else {
            imageSticker = new ImageAnnotation(matrix, left + calcImageOffset() + (dest_width / 2) * scale,
                    top + (dest_height / 2) * scale);
        }
        handWriterView.addImageAnnotation(imageSticker);
        loadSignFile(imageFile, imageSticker);
    }

    /**
     * Starts placing an image (type 0), seal (1) or signature (anything else). It adds an empty
     * ImageAnnotation at the centre of the visible page, then openItemManager starts the picker
     * whose result fills it in onActivityResult. isPhoto is kept in imageMode so that IMAGE takes
     * a photo instead of opening the album.
     */
    private void startPlacement(int stampType, boolean isPhoto) {
        //印章功能
        imageMode = isPhoto;
        if (handWriterView.getPage() != null) {
            handWriterView.getPage().clearSelection();
        }
        handWriterView.getToolBox().setSave(false);
        if (stampType == 0) {
            handWriterView.setToolType(ItemKind.ToolMode.IMAGE);
        } else if (stampType == 1) {
            handWriterView.setToolType(ItemKind.ToolMode.SEAL);
        } else {
            handWriterView.setToolType(ItemKind.ToolMode.ADDSIGN);
        }
        viewPager.setScrollble(false);

        HandWriterPage handWriterPage = handWriterView.getPage();
        ImageAnnotation imageSticker = null;
        try {
            PDFPage page = pdfDocument.getPage(currentPage2);
            float targetWidth = (float) (page.getSize().getWidth());
            float targetHeight = (float) (page.getSize().getHeight());
            float drawHeight = 0, drawWidth = 0;
            Float imageX = null;
            Float imageY = null;
            // Centre on the page: with fitHeight, x is the view centre and y is half the drawn
            // page height, or half the view height when the page is taller. Example: a 600x800
            // page in a 1200x2000 view is drawn 1600 tall, so y is 800.
            if (fitHeight) {
                drawHeight = handWriterPage.getViewRect().width() / targetWidth * targetHeight;
                imageX = handWriterPage.getViewRect().centerX();
                if (handWriterPage.getViewRect().height() > drawHeight) {
                    imageY = drawHeight / 2f;
                } else {
                    imageY = handWriterPage.getViewRect().height() / 2f;
                }
            } else {
                drawWidth = targetWidth / targetHeight * handWriterPage.getViewRect().height();
                imageY = handWriterPage.getViewRect().centerY();
                if (handWriterPage.getViewRect().width() > drawWidth) {
                    imageX = drawWidth / 2f;
                } else {
                    imageX = handWriterPage.getViewRect().width() / 2f;
                }
            }
            imageSticker = new ImageAnnotation(handWriterPage.getMapper(), imageX, imageY);
            handWriterView.addImageAnnotation(imageSticker);
            openItemManager(imageSticker);
        } catch (PDFException e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores host-supplied strokes, text stickers and lines for currentPage2, each only when the
     * page has none of that kind. Each entry is removed after one decoding attempt, whether or not
     * it succeeded, so it is restored at most once for each set call.
     */
    private void restorePageContent(HandWriterView handWriterView2) {
        HandWriterPage handWriterPage = handWriterView2.getPage();
        List<Stroke> strokes = null;
        // 手写笔迹回显
        if (handWriterPage.getStrokes().size() == 0) {
            if (savedStrokesJson != null) {
                String savedPageJson = savedStrokesJson.get(currentPage2);

                if (!StringUtils.isBlank(savedPageJson)) {
                    // 反序列化
                    try {
                        String json = new String(Base64.decode(savedPageJson.getBytes(), Base64.DEFAULT));
                        Gson gson = new Gson();
                        List<Stroke2Json> stroke2Json = gson.fromJson(json, new TypeToken<List<Stroke2Json>>() {
                        }.getType());

                        strokes = new ArrayList<Stroke>();
                        for (Stroke2Json json_tmp : stroke2Json) {
                            strokes.add(new Stroke(json_tmp));
                        }
                        for (Stroke stroke : strokes) {
                            handWriterPage.addStroke(stroke);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    savedStrokesJson.remove(currentPage2);
                }
            }
        }

        //文字标注回显
        if (handWriterPage.texts.size() == 0) {
            // Text stickers come from picNames, the map that setHQTextInfo fills.
            if (picNames != null) {
                String savedpicJson = picNames.get(currentPage2);
                if (!StringUtils.isBlank(savedpicJson)) {
                    // 反序列化
                    try {
                        String json = new String(Base64.decode(savedpicJson.getBytes(), Base64.DEFAULT));
                        Gson gson = new Gson();
                        List<Text2Json> text2Jsons = gson.fromJson(json, new TypeToken<List<Text2Json>>() {
                        }.getType());

                        List<TextSticker> annotations = new ArrayList<>();
                        for (Text2Json json_tmp : text2Jsons) {
                            annotations.add(new TextSticker(json_tmp));
                        }
                        for (TextSticker annot : annotations) {
                            handWriterPage.addText(annot);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    picNames.remove(currentPage2);
                }
            }
        }

        if (handWriterPage.lines.size() == 0) {

            if (savedLinesJson != null) {
                String savedPageJson = savedLinesJson.get(currentPage2);
                if (!StringUtils.isBlank(savedPageJson)) {
                    // 反序列化
                    try {
                        String json = new String(Base64.decode(savedPageJson.getBytes(), Base64.DEFAULT));
                        Gson gson = new Gson();
                        List<Line2Json> line2Jsons = gson.fromJson(json, new TypeToken<List<Line2Json>>() {
                        }.getType());
                        List<LineAnnotation> lineAnnotations = new ArrayList<>();
                        for (Line2Json json_tmp : line2Jsons) {
                            // Lines need the page matrix to place their points.
                            lineAnnotations.add(new LineAnnotation(json_tmp, handWriterPage.getPageMatrix()));
                        }
                        for (LineAnnotation annot : lineAnnotations) {
                            handWriterPage.addLine(annot);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    savedLinesJson.remove(currentPage2);
                }
            }
        }

    }

    /**
     * Shows a small non-modal menu (delete, rotate, modify) beside a text sticker. Stickers with
     * createdAt above 0 get no menu; showTimeStampMenu sets createdAt, so timestamp text is
     * handled from its image's menu.
     */
    private void showTextEditTip(final TextSticker sticker) {
        if (sticker.createdAt > 0) {
            return;
        }
        dialog = new Dialog(context, R.style.navdialog);
        Window ww = dialog.getWindow();
        View view = LayoutInflater.from(context).inflate(R.layout.sign_text_tip, null);

        // UNSPECIFIED specs measure the menu at its natural size, which decides whether it fits
        // above the sticker.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        view.measure(w, h);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        RectF rectFF = sticker.getBounds();
        int startY = rootLayout.getTop();
        int stampTop = (int) rectFF.top;
        // When the root layout is offset from the left, gravity anchors the menu to the right
        // edge; otherwise to the left.
        ww.setGravity(rootLayout.getLeft() > 0 ? Gravity.RIGHT | Gravity.TOP : Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams layoutParams = null;
        // The tip goes above the text when there is room for its measured height and the gap,
        // otherwise below it, with a 20 px gap either way. Both positions are offset by the root
        // layout's top.
        if (stampTop - 20 >= height) {
            // 上方放得下，提示框显示在文字上方
            dialog.setContentView(view);
            layoutParams = ww.getAttributes();
            // x centres the menu on the sticker: the sticker's centre x minus half the menu width.
            layoutParams.x = (int) sticker.getCenter()[0] - width / 2;
            int orientation = context.getResources().getConfiguration().orientation;
            layoutParams.y = (int) rectFF.top - height - 20 + startY;
        } else {
            // A fresh view is inflated for the below case; the buttons are looked up on whichever
            // view ends up in the dialog.
            view = LayoutInflater.from(context).inflate(R.layout.sign_text_tip, null);
            dialog.setContentView(view);
            layoutParams = ww.getAttributes();
            layoutParams.x = (int) sticker.getCenter()[0] - width / 2;
            int orientation = context.getResources().getConfiguration().orientation;
            layoutParams.y = startY + (int) rectFF.height() + 20 + stampTop;
        }
        Button dialogBtnDelete = (Button) view.findViewById(R.id.dialog_btn_delete);
        dialogBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting a locked sticker, such as a signer note from insertHQSignForZS, resets
                // lastAnnotationCount, so that a new note can be added without another annotation.
                if (sticker.isLocked()) {
                    lastAnnotationCount = 0;
                }
                handWriterView.removeTextSticker(sticker);
                dialog.dismiss();
                if (signCallBack != null) {
                    signCallBack.notifyChangePage(currentPage2, buildPageFlags());
                }
                handWriterView.refresh();
            }

        });

        View dialogBtnRotate = view.findViewById(R.id.dialog_btn_rotate);
        dialogBtnRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 旋转手柄绕中心点旋转90度
                float cx = sticker.center.x;
                float cy = sticker.center.y;
                float x = sticker.rotateHandle.x;
                float y = sticker.rotateHandle.y;
                // Rotates the handle about the centre: newX = cx + (y - cy) and newY = cy - (x -
                // cx). Example: centre (100,100) with handle (150,100) moves to (100,50). The menu
                // is then reopened at the new bounds.
                float newX = y - cy + cx;
                float newY = cx - x + cy;
                sticker.setRotateHandle(newX, newY);
                sticker.onHandleDrag(sticker.rotateHandle);
                handWriterView.updateTextSticker(sticker);
                handWriterView.refresh();
                dialog.dismiss();
                showTextEditTip(sticker);
            }

        });

        // Applies edits from the floating editor to this sticker. Blank text keeps the old text
        // and style, and the menu is reopened in both cases.
        FloatingEditorCallback editorCallback = new FloatingEditorCallback() {
            @Override
            public void dismiss() {

            }

            @Override
            public void attachTo(ViewGroup v) {

            }

            @Override
            public void insertText(String text, int color, int size) {
                if (!StringUtils.isBlank(text)) {
                    fontSize = size;
                    sticker.setAlignment(size);
                    sticker.setText(text);
                    sticker.setTextColor(color);
                    handWriterView.refresh();
                }
                showTextEditTip(sticker);
            }
        };

        // 文本修改
        View dialogBtnModify = view.findViewById(R.id.dialog_btn_modify);
        dialogBtnModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String text = sticker.getText();

                // The editor opens with the sticker's current text, colour and the last font size.
                FloatEditorActivity.open(context, editorCallback,
                        new EditorLayoutConfig(R.layout.fast_reply_floating_layout, 0, R.id.tv_submit, R.id.et_content,
                                R.id.float_left, R.id.float_center, R.id.float_right),
                        null, text, penColors, sticker.getColor(), fontSize);
            }
        });

        dialog.setCanceledOnTouchOutside(true);// 点击dialog以外的区域，是否取消dialog
        dialog.setCancelable(true);// 点击回退键dialog是否消失
        dialog.setContentView(view);
        dialog.show();
        // FLAG_NOT_FOCUSABLE with FLAG_NOT_TOUCH_MODAL lets touches outside the menu reach the
        // page. The attributes are applied after show so that the computed x and y take effect.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        dialog.getWindow().setAttributes(layoutParams);

    }

    /**
     * Starts the activity that supplies content for a new ImageAnnotation and passes its UUID in
     * extra_uuid, so that the result can be matched back to it. ADDSIGN marks it as a signature
     * and uses SignManageActivity (request SIGN). SEAL and IMAGE from the album use request
     * SEAL_TYPE_INSEAL, and IMAGE in photo mode takes a photo instead.
     */
    private void openItemManager(ImageAnnotation imageSticker) {
        if (handWriterView.getToolType() == ItemKind.ToolMode.ADDSIGN) {
            imageSticker.setSignature(true);
            SharedPreferences preferences;
            String comDir = AppConfig.password;

            File file = new File(comDir);
            if (!file.exists()) {
                file.mkdirs();
            }

            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            handWriterView.loadPenPreferences(preferences);

            // Only on the first signature are the host's brushOptions saved as the signature pen's
            // gear and colour; an unknown colour falls back to black.
            if (Boolean.valueOf(preferences.getBoolean("first_init_signpen", true))) {
                WellSign.getInstance(context).setBrushOptions(brushOptions);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("first_init_signpen", false);
                editor.putInt("penposition", brushOptions.getSignBrushGear());
                editor.putInt("pencolor", brushOptions.getSignBrushDefaultColor() == BrushOptions.BrushColor.BlACK ? getResources().getColor(R.color.pen_black_new) :
                        brushOptions.getSignBrushDefaultColor() == BrushOptions.BrushColor.RED ? getResources().getColor(R.color.pen_red_new) :
                                brushOptions.getSignBrushDefaultColor() == BrushOptions.BrushColor.BLUE ? getResources().getColor(R.color.pen_blue_new) :
                                        brushOptions.getSignBrushDefaultColor() == BrushOptions.BrushColor.GRAY ? getResources().getColor(R.color.pen_gray_new) : getResources().getColor(R.color.pen_black_new));
                editor.commit();
            }

            Intent intent = new Intent(this, SignManageActivity.class);
            intent.putExtra("extra_uuid", imageSticker.getUuid().toString());
            startActivityForResult(intent, SIGN);
        } else {
            if (handWriterView.getToolType() == ItemKind.ToolMode.SEAL) {
                imageSticker.setSignature(false);
                Intent intent = new Intent(this, SealManageActivity.class);
                intent.putExtra("extra_uuid", imageSticker.getUuid().toString());
                startActivityForResult(intent, SEAL_TYPE_INSEAL);
            } else if (handWriterView.getToolType() == ItemKind.ToolMode.IMAGE) {
                if (imageMode) {
                    imageMode = false;
                    currentUuid = imageSticker.getUuid().toString();
                    takeSealPhoto();
                } else {
                    imageSticker.setSignature(false);
                    //相册
                    Intent intent3 = new Intent(this, PhotoAlbumForSealActivity.class);
                    intent3.putExtra("extra_uuid", imageSticker.getUuid().toString());
                    intent3.putExtra("addseal", false);
                    startActivityForResult(intent3, SEAL_TYPE_INSEAL);
                }
            }
        }
        // Swiping stays off while the picker's result is pending.
        handWriterView.setZoomCallback(writerCallback);

        viewPager.setScrollble(false);
    }

    // 异步渲染页面位图，完成后回显该页的标注
    private void renderPage(final HandWriterPage handWriterPage, final int width,
                            final int height, final float scaleF, final boolean showTip, final boolean isPageData,
                            final boolean sending, final HandWriterView layerView) {
        // Rendering needs the view height. Until getViewHeight has set it, the call posts itself
        // again every 50 ms. The bitmap is built on a new thread; showTip chooses a full bind
        // through initPageBitmap, and otherwise updatePageBitmap (zoom) is used.
        layerView.prepareRender();
        layerView.setPageIndex(signDocument.indexOf(handWriterPage));
        if (viewHeight == 0) {
            getViewHeight();
            uiHandler.postDelayed(() -> renderPage(handWriterPage, width, height, scaleF, showTip, isPageData, sending, layerView), 50);
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Returns quietly when the manager or its document is gone, for example after
                // resetState.
                if (pageManager == null) {
                    return;
                }
                if (pageManager.getDocument() == null) {
                    System.out.println("get到的document是null，返回了");
                    return;
                }
                Bitmap bitmap = pageManager.renderPage(width, height, scaleF,
                        signDocument.indexOf(handWriterPage));
                // A bitmap that comes back already recycled is rendered one more time.
                if (bitmap != null && bitmap.isRecycled()) {
                    bitmap = pageManager.renderPage(width, height, scaleF,
                            signDocument.indexOf(handWriterPage));
                }

                // A null bitmap is retried only while this view still has this page and it is
                // still the manager's current page; otherwise rendering is marked finished.
                if (bitmap == null) {
                    if (layerView.getPageIndex() == signDocument.indexOf(handWriterPage) &&
                            signDocument.indexOf(handWriterPage) == pageManager.getCurrentPage()) {
                        renderPage(handWriterPage, width, height, scaleF, showTip, isPageData, sending, layerView);
                    } else {
                        isRendering = false;
                    }
                    return;
                } else {
                    // The view was given another page during rendering, so this result is dropped.
                    if (layerView.getPageIndex() != signDocument.indexOf(handWriterPage)) {
                        return;
                    }
                }

                // At full scale the bitmap width decides fitHeight: a bitmap as wide as viewWidth
                // means the page was fitted to the width.
                if (scaleF == 1) {
                    if (bitmap.getWidth() == viewWidth) {
                        fitHeight = true;
                    } else {
                        fitHeight = false;
                    }
                }
                if (scaleF == 1) {
                    layerView.setPageSize(bitmap.getWidth(), bitmap.getHeight(), fitHeight, context);
                }

                if (showTip) {
                    layerView.bindPage(handWriterPage, fitHeight);
                    layerView.initPageBitmap(bitmap, fitHeight, context, viewWidth, viewHeight);
                } else {
                    layerView.updatePageBitmap(bitmap, sending, viewWidth, viewHeight);
                }
                layerView.getPage().getPageImage().setViewSize(viewWidth, viewHeight);
                // Page data goes through messageHandler code 5; otherwise the page content is
                // restored on the main thread.
                if (isPageData) {
                    Message msg = new Message();
                    msg.what = SCRAWL_PHOTO;
                    messageHandler.sendMessage(msg);
                } else {
                    // On the main thread: bind if needed, restore host content, redraw, and
                    // re-show the edit menu for the first selected item if a menu was open.
                    uiHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (layerView.getPage() == null) {
                                layerView.bindPage(signDocument.getCurrentPage(), fitHeight);
                            }
                            restorePageContent(layerView);
                            layerView.refresh();
                            if (showTip && dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                                if (layerView.getPage().getSelectedItems().size() > 0) {
                                    Annotation annotation = (Annotation) layerView.getPage().getSelectedItems().get(0);
                                    if (annotation instanceof TextSticker) {
                                        showTextEditTip((TextSticker) annotation);
                                    } else if (annotation instanceof ImageAnnotation) {
                                        showTimeStampMenu((ImageAnnotation) annotation);
                                    }
                                }
                            }

                            isRendering = false;
                            // 放开屏幕旋转限制
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                            // If the page bitmap was recycled in the meantime, the page is
                            // rendered again.
                            if (handWriterPage != null) {
                                if (handWriterPage.getPageImage() != null) {
                                    if (handWriterPage.getPageImage().getBitmap() != null) {
                                        if (handWriterPage.getPageImage().getBitmap().isRecycled()) {
                                            renderPage(handWriterPage, width, height, scaleF, showTip, isPageData, sending, layerView);
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
                layerView.finishRender();
            }

        }).start();

    }
    // ---- from SignViewActivity.4.java ----

    private int viewHeight2;

    // Zooms the current page so that the rectangle takes 0.6 of the view width and scrolls to it
    private void positionRect(final RectX rect) {
        // Runs 400 ms later, after the page change that the click listener makes just before it.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    HandWriterPage page = handWriterView.getPage();
                    PDFPage pdfPage = pdfDocument.getPage(currentPage2);
                    float value1 = pdfPage.getSize().getWidth();
                    float value2 = pdfPage.getSize().getHeight();
                    int offsetY = 0;
                    int offsetX = 0;
                    float scale;
                    // scale is PDF units per view pixel along the fitted axis. Example: a 600-wide
                    // page in a 1200 px view gives 0.5, so a rect 120 wide is 240 px and
                    // widthRatio is 1200 × 0.6 / 240 = 3.
                    if (fitHeight) {
                        scale = value1 / viewWidth;
                        float scaledHeight = value2 / scale;
                        if (viewHeight2 > scaledHeight) {
                            offsetY = (int) ((viewHeight2 - scaledHeight) / 2.0F);
                        }
                    } else {
                        scale = value2 / viewHeight2;
                        float scaledWidth = value1 / scale;
                        if (viewWidth > scaledWidth) {
                            offsetX = (int) ((viewWidth - scaledWidth) / 2.0F);
                        }
                    }
                    float rectWidth = rect.getWidth() / scale;
                    rect.getHeight();
                    float widthRatio = (float) (viewWidth * 0.6 / rectWidth);
                    // targetHeight holds the target zoom: the current zoom times widthRatio.
                    float targetHeight = page.getZoom() * widthRatio;
                    // The target's left edge lies a third of the rect's width before it. With
                    // fitHeight, the top uses a quarter of the height that the rect would take at
                    // 0.6 of the view width.
                    float target1 = (rect.getX() - rect.getWidth() / 3.0F) / scale;
                    float target2;
                    if (!fitHeight) {
                        target2 = (rect.getY() - rect.getHeight() / 3.0F) / scale;
                    } else {
                        float fittedHeight = (float) (rect.getWidth() / 0.6 * value2 / value1);
                        target2 = (rect.getY() - fittedHeight / 4.0F) / scale;
                    }
                    // base is 0, so each position is -(target + slack) × widthRatio.
                    float base = 0.0F * widthRatio;
                    float fixedWidth = base - (target1 + offsetX) * widthRatio;
                    float value3 = base - (target2 + offsetY) * widthRatio;

                    page.setPosition(fixedWidth, value3, targetHeight, handWriterView.cacheBitmap);
                    // Zooming in thins the pen in proportion: from zoom 1 to 3, the thickness
                    // becomes a third of the base.
                    if (page.getZoom() >= targetHeight) {
                        handWriterView.setPenThickness(handWriterView.getInitPenThickness());
                    } else {
                        float defaultPenThickness = handWriterView.getInitPenThickness() * (page.getZoom() / targetHeight);
                        handWriterView.setPenThickness(defaultPenThickness);
                    }
                    if (targetHeight <= page.getZoom()) {
                        handWriterView.setScrollRange(page.getLayout().getFitWidth(), page.getLayout().getFitHeight(), fitHeight, context);
                    } else {
                        handWriterView.setScrollRangeAt(page.getLayout().getWidth(), page.getLayout().getHeight(), fitHeight, context,
                                (int) page.getLayout().getBounds().left, (int) page.getLayout().getBounds().top, (int) targetHeight);
                    }
                    page.updateLayout(handWriterView.cacheBitmap);
                    handWriterView.invalidate();
                    if (fitHeight) {
                        handWriterView.scrollToPoint((int) fixedWidth, (int) page.getLayout().getBounds().top,
                                page.getCoordinateMapper().width / page.getZoom(), true);
                    } else {
                        handWriterView.scrollToPoint((int) page.getLayout().getBounds().left, (int) value3,
                                page.getCoordinateMapper().width / page.getZoom(), true);
                    }
                } catch (PDFException e) {
                    e.printStackTrace();
                }
            }
        }, 400L);
    }

    /**
     * Locks a placed image annotation (not movable), loads its picture from file, adds it to the
     * current note page and notifies the host. GraphicsListenerFactory.init runs before the
     * listeners are fetched from it.
     */
    private void loadSignFile(File file, ImageAnnotation ia) {
        ia.setMovable(false);
        ia.finishEditing();
        handWriterView.setZoomCallback(writerCallback);
        viewPager.setScrollble(false);
        String fileUri = Uri.fromFile(file).toString();
        GraphicsListenerFactory.init(this);
        pageManager.releaseMemory();
        signDocument.setGraphicsModifiedListener(GraphicsListenerFactory.getListener());
        handWriterView.setOnGraphicsModifiedListener(GraphicsListenerFactory.getListener());
        String filePath = Uri.parse(fileUri).getPath();
        handWriterView.loadSignature(ia, filePath, null, true);
        HandWriterPage currentPage = signDocument.getCurrentPage();
        currentPage.resetSelection();
        currentPage.addAnnotation(ia);
        if (signCallBack != null) signCallBack.notifyChangePage(currentPage2, buildPageFlags());
    }

    /**
     * Turns a stored signature file (AppConfig.password/<name>.txt) into LineAnnotations on the
     * page, rotated, scaled and moved to match the placed ImageAnnotation. "bornRectSize" is
     * "width,height" of the writing area. Each "lineArray" entry has a hex "color" and "gridArray"
     * strings of "(x,y)" points, of which the first twelve are used.
     */
    private void loadSignLines(String name, ImageAnnotation annotation, HandWriterPage handWriterPage) {
        int width = handWriterView.getWidth();
        int height = handWriterView.getHeight();
        CoordinateMapper coordinateMapper = handWriterPage.getCoordinateMapper();
        float scaleTran;
        // scaleTran is mapper width per view pixel of the drawn page: the view width when
        // fitHeight, else the drawn width height × pw / ph. Example: mapper width 600 on a 1200 px
        // view gives 0.5.
        if (this.fitHeight) {
            scaleTran = coordinateMapper.width / width;
        } else {
            try {
                PDFPage page = pdfDocument.getPage(currentPage2);
                float fittedWidth = height * page.getSize().getWidth() / page.getSize().getHeight();
                scaleTran = coordinateMapper.width / (int) fittedWidth;
            } catch (PDFException e) {
                e.printStackTrace();
                scaleTran = 0.0F;
            }
        }

        float negativeX = coordinateMapper.left;
        float negativeY = coordinateMapper.top;

        float rotation = annotation.getRotation();
        // Pending strokes are cleared before the lines are built.
        handWriterView.clearPendingStrokes();
        StringBuffer sb = new StringBuffer();
        String filePath = AppConfig.password + "/" + name + ".txt";
        File file = new File(filePath);
        BufferedReader br = null;
        try {
            FileReader fr = new FileReader(file);
            br = new BufferedReader(fr);
            String line = null;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            System.out.println("读取文件发生异常:" + e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("读取文件发生异常：" + e.toString());
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }
        try {
            JSONObject jsonObject = new JSONObject(sb.toString());
            JSONArray lineArray = jsonObject.getJSONArray("lineArray");
            String rectSize = jsonObject.optString("bornRectSize");
            String[] sizeWH = rectSize.split(",");
            float bornH = Float.parseFloat(sizeWH[1]);
            float bornW = Float.parseFloat(sizeWH[0]);
            // strokeScale maps original units to view pixels of the annotation. Example: an
            // annotation 100 tall, bornH 200 and scaleTran 0.5 give 100 / 200 / 0.5 = 1.
            float strokeScale = annotation.getHeight() / bornH / scaleTran;
            Annotation.Anchor anchor = annotation.getCenterAnchor();
            // dx and dy place the scaled original area so that its centre falls on the
            // annotation's centre anchor, in view pixels from the mapper origin.
            float dx = (anchor.getX() - negativeX) / scaleTran - Float.parseFloat(sizeWH[0]) / 2f * strokeScale;
            float dy = (anchor.getY() - negativeY) / scaleTran - Float.parseFloat(sizeWH[1]) / 2f * strokeScale;

            // The rotation by the annotation's angle is applied about the centre of the original
            // area, before the scaling and the shift.
            Matrix matrix = new Matrix();
            //计算中心点
            matrix.setRotate(rotation, Float.parseFloat(sizeWH[0]) / 2f, Float.parseFloat(sizeWH[1]) / 2f);

            LinkedList<LineAnnotation> lineAnnotations = new LinkedList<>();
            for (int i = 0; i < lineArray.length(); i++) {
                JSONObject lineObj = lineArray.optJSONObject(i);
                JSONArray gridArray = lineObj.optJSONArray("gridArray");
                String color = lineObj.optString("color");
                // After "0x" is removed, the first six hex digits are read as RGB and the alpha is
                // full; for example "0xFF0000" gives opaque red.
                color = color.replace("0x", "");

                String r = color.substring(0, 2);
                String g = color.substring(2, 4);
                String b = color.substring(4, 6);
                int red = Integer.parseInt(r, 16);
                int green = Integer.parseInt(g, 16);
                int blue = Integer.parseInt(b, 16);
                int ARGB = Color.rgb(red, green, blue);
                for (int grid = 0; grid < gridArray.length(); grid++) {
                    List<FloatPair> points = new ArrayList<>();
                    String gridStr = gridArray.getString(grid);
                    // Splitting on ")" and then dropping "(" leaves "x,y" pieces.
                    String[] splitPoint = gridStr.split("[)]");
                    for (int point = 0; point < splitPoint.length; point++) {
                        splitPoint[point] = splitPoint[point].replace("(", "");
                        String[] xy = splitPoint[point].split(",");
                        float pX = Float.parseFloat(xy[0]);
                        float pY = Float.parseFloat(xy[1]);
                        points.add(new FloatPair(pX, pY));
                    }
                    //矩阵仿射变换
                    float p0[] = new float[]{points.get(0).getX(), points.get(0).getY()};
                    matrix.mapPoints(p0);
                    float p1[] = new float[]{points.get(1).getX(), points.get(1).getY()};
                    matrix.mapPoints(p1);
                    float p2[] = new float[]{points.get(2).getX(), points.get(2).getY()};
                    matrix.mapPoints(p2);
                    float p3[] = new float[]{points.get(3).getX(), points.get(3).getY()};
                    matrix.mapPoints(p3);
                    float p4[] = new float[]{points.get(4).getX(), points.get(4).getY()};
                    matrix.mapPoints(p4);
                    float p5[] = new float[]{points.get(5).getX(), points.get(5).getY()};
                    matrix.mapPoints(p5);
                    float p6[] = new float[]{points.get(6).getX(), points.get(6).getY()};
                    matrix.mapPoints(p6);
                    float p7[] = new float[]{points.get(7).getX(), points.get(7).getY()};
                    matrix.mapPoints(p7);
                    float p8[] = new float[]{points.get(8).getX(), points.get(8).getY()};
                    matrix.mapPoints(p8);
                    float p9[] = new float[]{points.get(9).getX(), points.get(9).getY()};
                    matrix.mapPoints(p9);
                    float p10[] = new float[]{points.get(10).getX(), points.get(10).getY()};
                    matrix.mapPoints(p10);
                    float p11[] = new float[]{points.get(11).getX(), points.get(11).getY()};
                    matrix.mapPoints(p11);
                    // Each line takes the current pen thickness and zoom, so it matches freehand
                    // strokes drawn now.
                    float penThickness = handWriterView.getPenThickness();
                    float pageScale = signDocument.getCurrentPage().getZoom();
                    LineAnnotation lineAst = new LineAnnotation(p0[0] * strokeScale + dx, p0[1] * strokeScale + dy, p1[0] * strokeScale + dx, p1[1] * strokeScale + dy,
                            p2[0] * strokeScale + dx, p2[1] * strokeScale + dy, p3[0] * strokeScale + dx, p3[1] * strokeScale + dy, p4[0] * strokeScale + dx, p4[1] * strokeScale + dy,
                            p5[0] * strokeScale + dx, p5[1] * strokeScale + dy, p6[0] * strokeScale + dx, p6[1] * strokeScale + dy, p7[0] * strokeScale + dx, p7[1] * strokeScale + dy,
                            p8[0] * strokeScale + dx, p8[1] * strokeScale + dy, p9[0] * strokeScale + dx, p9[1] * strokeScale + dy, p10[0] * strokeScale + dx, p10[1] * strokeScale + dy,
                            p11[0] * strokeScale + dx, p11[1] * strokeScale + dy, penThickness, ARGB, pageScale);
                    // groupId ties every line to its signature annotation.
                    lineAst.groupId = annotation.groupId;
                    lineAnnotations.add(lineAst);
                }
            }
            handWriterPage.lines.addAll(lineAnnotations);
        } catch (JSONException e) {
            e.printStackTrace();
            pendingSignItems.remove(annotation);
        }
    }

    /**
     * Stores the value Base64-encoded under key in the document metadata. DEFAULT flags may insert
     * line breaks, and the readers decode with the same flags. The metadata object is fetched once
     * and kept.
     */
    private void setMetadataString(String key, String value) {
        try {
            if (pdfMetadata == null) {
                pdfMetadata = pdfDocument.getMetadata();
            }
            pdfMetadata.setString(key, Base64.encodeToString(value.getBytes(), Base64.DEFAULT));
        } catch (PDFException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the list when it is shown and isBackPressed is false. Otherwise, with nothing loaded
     * or with isBackPressed true (passed by the thumbnail click listener to load more), the next
     * batch of up to 15 is rendered on a worker thread. With thumbnails already loaded, it
     * refreshes their modified flags and shows them.
     */
    private void toggleThumbnails(boolean isBackPressed) {
        if (this.thumbnailList != null && thumbnailList.getVisibility() == View.VISIBLE && !isBackPressed) {
            this.thumbnailList.setVisibility(View.GONE);
            if (overlayLayout != null) overlayLayout.setVisibility(View.GONE);
        } else {
            if (thumbnailInfos.size() == 0 || isBackPressed) {
                LoadingDialog2.showLoadingDialog(this.context, "正在加载...");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: 15 loaded of 40 pages while viewing index 34: the end of 30 is
                        // raised to min(36, 40) = 36.
                        int pageNum = pageManager.getPageCount();
                        int startIdx = thumbnailInfos.size();
                        int endIdx;
                        int newEndIdx;
                        endIdx = startIdx + 15;
                        if (endIdx < pageNum) {
                            newEndIdx = endIdx;
                        } else {
                            newEndIdx = pageNum;
                        }
                        // The batch is widened so that it reaches past the current page, up to the
                        // last page. The list then always holds the page being viewed.
                        if (currentPage2 + 1 > newEndIdx) newEndIdx = Math.min(currentPage2 + 2, pageNum);
                        File thumbnailDir = new File(AppConfig.thumbnailTempDir);
                        if (!thumbnailDir.exists()) {
                            thumbnailDir.mkdir();
                        }
                        for (int i = startIdx; i < newEndIdx; i++) {
                            ThumbnailInfo thumbnailInfo = new ThumbnailInfo();
                            // Each thumbnail is saved as temp<i>.jpg and its bitmap is recycled at
                            // once; only the path is kept.
                            Bitmap bitmap = pageManager.renderPageScaled(0, 0, 1.0F, i, 3);
                            String filePath = AppConfig.thumbnailTempDir + "/temp" + i + ".jpg";
                            ImageUtils2.saveBitmapAsJpeg(bitmap, filePath);
                            thumbnailInfo.setFilePath(filePath);
                            thumbnailInfo.setPageNum(i);
                            thumbnailInfo.setNewSave(signDocument.isPageModified(i));
                            thumbnailInfos.add(thumbnailInfo);
                            bitmap.recycle();
                        }
                        // Pages with saved sign records get the old-save mark, when their
                        // thumbnail is loaded.
                        for (int i = 0; i < signInfos.size(); i++) {
                            int pageNum1 = signInfos.get(i).getPageNum();
                            if (thumbnailInfos.size() > pageNum1) thumbnailInfos.get(pageNum1).setOldSave(true);
                        }
                        Message thumbnailMsg = new Message();
                        thumbnailMsg.what = 12;
                        messageHandler.sendMessage(thumbnailMsg);

                    }
                }).start();
            } else {
                // With a loaded list, only the modified flags are refreshed; nothing is rendered
                // again.
                for (int i = 0; i < thumbnailInfos.size(); i++) {
                    thumbnailInfos.get(i).setNewSave(signDocument.isPageModified(i));
                }
                initThumbnailList();
                //缩略图显示
                if (thumbnailInfos.size() > 0 && noteLayoutB == null) {
                    TranslateAnimation translateAnimation;
                    overlayLayout.setVisibility(View.VISIBLE);
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        translateAnimation = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                                Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F
                        );
                    } else {
                        translateAnimation = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F
                        );
                    }
                    translateAnimation.setDuration(500L);
                    thumbnailList.setVisibility(View.VISIBLE);
                    thumbnailList.setAnimation(translateAnimation);
                }
            }
        }
    }

    // Turns relative coordinates into page coordinates that keep an image of the given size inside the page
    private float[] clampPagePosition(float relX, float relY, int[] viewSizes) {
        // Relative coordinates are clamped to 0..1 first. The image is counted at most 300 px
        // wide, as in addImageStamp, and the position is pulled back so that its far edge stays on
        // the page. Example: a page drawn 1200x1600 with a 600x400 image (shown 300x200) at (1,1)
        // gives (900,1400). The result is (0,0) when the page can't be read.
        if (relX > 1f) relX = 1f;
        if (relX < 0) relX = 0f;
        if (relY > 1f) relY = 1f;
        if (relY < 0) relY = 0f;
        float[] calcedPosition = {0, 0};
        try {
            HandWriterPage handWriterPage = handWriterView.getPage();
            PDFPage page3 = pdfDocument.getPage(currentPage2);
            float pageWidth = page3.getSize().getWidth();
            float pageHeight = page3.getSize().getHeight();
            float imageWidth = viewSizes[0];
            float imageHeight = viewSizes[1];
            float scaleRatio = 1.0F;
            if (imageWidth > 300f) {
                scaleRatio = 300f / imageWidth;
            }
            if (this.fitHeight) {
                float pageWidth2FitHeight = handWriterPage.getPageRect().width() / pageWidth * pageHeight;
                float x = handWriterPage.getPageRect().width() * relX;
                float y = relY * pageWidth2FitHeight;
                if (x > (handWriterPage.getPageRect().width() - imageWidth * scaleRatio)) {
                    x = handWriterPage.getPageRect().width() - imageWidth * scaleRatio;
                }
                if (y > (pageWidth2FitHeight - imageHeight * scaleRatio)) {
                    y = pageWidth2FitHeight - imageHeight * scaleRatio;
                }
                calcedPosition[0] = x;
                calcedPosition[1] = y;
            } else {
                float pageWidth2FitWidth = pageWidth / pageHeight * handWriterPage.getPageRect().height();
                float x = relX * pageWidth2FitWidth;
                float y = relY * handWriterPage.getPageRect().height();
                if (x > (pageWidth2FitWidth - imageWidth * scaleRatio)) {
                    x = pageWidth2FitWidth - imageWidth * scaleRatio;
                }
                if (y > (handWriterPage.getPageRect().height() - imageHeight * scaleRatio)) {
                    y = handWriterPage.getPageRect().height() - imageHeight * scaleRatio;
                }
                calcedPosition[0] = x;
                calcedPosition[1] = y;
            }
        } catch (PDFException e) {
        }
        return calcedPosition;
    }
    // ---- from SignViewActivity.5.java ----



    private View contentView;
    /**
     * Span that colours the current page number in the counter.
     */
    private ForegroundColorSpan foregroundColorSpan;
    /**
     * Password passed to openDocument when no session token is set; the three-argument openHQFile
     * and openHQFileUrl set it.
     */
    private String docPath2;
    /**
     * Title shown in the toolbar; when blank, setupPages uses the file name.
     */
    private String docName2;


    /**
     * Picks the pager slot for document page i relative to currentPage2. Forward: slot 3 past page
     * 3, else i. Backward: slot 0 when four or more back, otherwise 4 minus the distance in
     * documents over four pages, else i. The same page gives i % 4. Example: at 10 going to 8 in
     * 20 pages gives slot 2.
     */
    private int calcPageOffset(int i) {
        int i2 = i % 4;
        int i3 = this.currentPage2;
        return i3 < i ? i > 3 ? 3 : i2 : i3 > i ? i3 - i >= 4 ? 0 : this.pageManager.getPageCount() > 4 ? 4 - (i3 - i) : i : i2;
    }

    /**
     * Returns the size the image decodes to after down-sampling. Sides over 1024 get a
     * power-of-two sample from rounding log2(max / 1024). Example: a 3000 px side gives log2(2.93)
     * ≈ 1.55, rounded to 2, so the sample is 4 and the side about 750. An unreadable file gives
     * {0,0}.
     */
    private int[] readImageSize(File file) {

        int sampleSize = 1;
        int[] size = {0, 0};
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream fileInputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(fileInputStream, null, options);
            fileInputStream.close();
            int height = options.outHeight;
            int width = options.outWidth;
            if (height > 1024 || width > 1024) {
                double max = (double) Math.max(height, width);
                sampleSize = (int) Math.pow(2.0d, (double) ((int) Math.round(Math.log(1024.0d / max) / Math.log(0.5d))));
            }
            try {
                BitmapFactory.Options options2 = new BitmapFactory.Options();
                options2.inSampleSize = sampleSize;
                InputStream fileInputStream2 = new FileInputStream(file);
                try {
                    // On OutOfMemoryError, the decode is tried again with eight times the sample
                    // size.
                    bitmap = BitmapFactory.decodeStream(fileInputStream2, null, options2);
                } catch (OutOfMemoryError unused) {
                    try {
                        options2.inSampleSize = sampleSize * 8;
                        bitmap = BitmapFactory.decodeStream(fileInputStream2, null, options2);
                    } catch (OutOfMemoryError unused2) {
                        Log.e("image", "Not enough memory to load image");
                    }
                }
                fileInputStream2.close();
                size[0] = options2.outWidth;
                size[1] = options2.outHeight;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // The bitmap is only decoded to learn its sampled size and is recycled at once.
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
        } catch (IOException e3) {
            e3.printStackTrace();
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        return size;
    }

    /**
     * Sizes the root layout to the configured share of the display and records it as viewWidth,
     * viewHeight2, screenWidth and screenHeight. Example: a 1080x1920 display at 100 and 90
     * percent gives 1080x1728.
     */
    private void updateCanvasSize() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        this.rootLayout.measure(0, 0);
        int widthRatio = this.screenWidthRatio;
        if (widthRatio == 0 || widthRatio > 100) {
            this.screenWidthRatio = 100;
        }
        int heightRatio = this.screenHeightRatio;
        if (heightRatio == 0 || heightRatio > 100) {
            this.screenHeightRatio = 100;
        }
        this.displayWidth = defaultDisplay.getWidth();
        this.displayHeight = defaultDisplay.getHeight();
        this.viewWidth = (this.displayWidth * this.screenWidthRatio) / 100;
        this.viewHeight2 = (this.displayHeight * this.screenHeightRatio) / 100;
        this.screenWidth = this.viewWidth;
        this.screenHeight = this.viewHeight2;
        ViewGroup.LayoutParams layoutParams = this.rootLayout.getLayoutParams();
        layoutParams.height = this.viewHeight2;
        layoutParams.width = this.viewWidth;
        this.rootLayout.setLayoutParams(layoutParams);
    }

    /**
     * Shows delete, rotate and timestamp buttons beside an image annotation, placed like the text
     * menu. The timestamp button cycles the linked text: with stampType 0 it adds a TextSticker
     * below the image, each press then moves the type 1→2→3→4, and at 4 the text is removed and
     * the type returns to 0.
     */
    private void showTimeStampMenu(final ImageAnnotation imageAnnotation) {
        this.dialog = new Dialog(this.context, R.style.navdialog);
        final Window window = this.dialog.getWindow();
        View view = LayoutInflater.from(this.context).inflate(R.layout.sign_image_tip, null);
        Button button = (Button) view.findViewById(R.id.dialog_btn_date);
        if (this.hideDateButton) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        RectF bounds = imageAnnotation.getBounds();
        int top = this.rootLayout.getTop();
        int i = (int) bounds.top;
        if (this.rootLayout.getLeft() > 0) {
            window.setGravity(Gravity.NO_GRAVITY | Gravity.TOP | Gravity.RIGHT);
        } else {
            window.setGravity(Gravity.NO_GRAVITY | Gravity.TOP | Gravity.LEFT);
        }
        WindowManager.LayoutParams attributes;
        // Places the menu above the stamp when there is room for its measured height and a 20 px
        // gap above the stamp's top edge. Otherwise it goes 20 px below the stamp's bottom. Both positions are
        // shifted by the root layout's top offset.
        if (i - 20 >= measuredHeight) {
            this.dialog.setContentView(view);
            attributes = window.getAttributes();
            attributes.x = (((int) imageAnnotation.getCenter()[0]) - (measuredWidth / 2));
            int orientation = this.context.getResources().getConfiguration().orientation;
            attributes.y = (((((int) bounds.top) - measuredHeight) - 20) + top);
        } else {
            // Inflates a fresh copy of the menu layout for the below-stamp case. The click
            // listeners that follow are attached to this copy, so its own Date button is taken.
            view = LayoutInflater.from(this.context).inflate(R.layout.sign_image_tip, null);
            button = (Button) view.findViewById(R.id.dialog_btn_date);
            button.setVisibility(this.hideDateButton ? View.GONE : View.VISIBLE);
            this.dialog.setContentView(view);
            attributes = window.getAttributes();
            attributes.x = (((int) imageAnnotation.getCenter()[0]) - (measuredWidth / 2));
            int orientation = this.context.getResources().getConfiguration().orientation;
            attributes.y = (((((int) bounds.height()) + 20) + i) + top);
        }
        ((Button) view.findViewById(R.id.dialog_btn_delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unless linkedUuid is "0", the text sticker it names is deleted together with the
                // image.
                if (!imageAnnotation.linkedUuid.equals("0")) {
                    TextSticker textSticker = SignViewActivity.this.handWriterView.findAnnotation(UUID.fromString(imageAnnotation.linkedUuid));
                    SignViewActivity.this.handWriterView.removeAnnotation(textSticker);
                }
                SignViewActivity.this.handWriterView.removeAnnotation(imageAnnotation);
                SignViewActivity.this.dialog.dismiss();
                if (SignViewActivity.this.signCallBack != null) {
                    SignViewActivity.this.signCallBack.notifyChangePage(SignViewActivity.this.currentPage2, SignViewActivity.this.buildPageFlags());
                }
                SignViewActivity.this.handWriterView.refresh();
            }
        });
        view.findViewById(R.id.dialog_btn_rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float dragX = imageAnnotation.dragPoint.x;
                float dragY = imageAnnotation.dragPoint.y;
                float originX = imageAnnotation.originPoint.x;
                float originY = imageAnnotation.originPoint.y;
                // Computes the point 90° from originPoint around dragPoint: (dragX + (originY -
                // dragY), dragY + (dragX - originX)). Example: drag (100,100) with origin
                // (150,100) gives (100,50). The menu then reopens for the new bounds.
                imageAnnotation.setPosition(((dragX + originY) - dragY), ((dragX - originX) + dragY));
                imageAnnotation.rotateTo(imageAnnotation.originPoint);
                SignViewActivity.this.handWriterView.updateAnnotation(imageAnnotation);
                SignViewActivity.this.handWriterView.refresh();
                SignViewActivity.this.dialog.dismiss();
                SignViewActivity.this.showTimeStampMenu(imageAnnotation);
            }
        });
        // Types above 4 are treated as 0.
        if (imageAnnotation.stampType > 4) {
            imageAnnotation.stampType = 0;
        }
        // The label shows the number of the format that the next press switches to.
        if (imageAnnotation.stampType == 0) {
            int integerDefaultZero = PrefsUtils.getIntegerDefaultZero(this.context, "haoqian_time_stamp_type");
            if (integerDefaultZero > 0) {
                button.setText("时间戳" + integerDefaultZero);
            } else {
                button.setText("时间戳1");
            }
        } else if (imageAnnotation.stampType == 1) {
            button.setText("时间戳2");
        } else if (imageAnnotation.stampType == 2) {
            button.setText("时间戳3");
        } else if (imageAnnotation.stampType == 3) {
            button.setText("时间戳4");
        } else if (imageAnnotation.stampType == 4) {
            button.setText("关闭时间戳");
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String format;
                SignViewActivity.this.dialog.dismiss();
                if (SignViewActivity.this.handWriterView.getPage() != null) {
                    SignViewActivity.this.handWriterView.getPage().finishEditing();
                }
                // The stored preference picks the format when a new timestamp is created.
                int stampType = PrefsUtils.getIntegerDefaultZero(SignViewActivity.this.context, "haoqian_time_stamp_type");
                HandWriterPage page = SignViewActivity.this.handWriterView.getPage();
                if (imageAnnotation.stampType == 0) {
                    SignViewActivity.this.handWriterView.getToolBox().setSave(true);
                    SignViewActivity.this.handWriterView.setToolType(ItemKind.ToolMode.TEXT);
                    SignViewActivity.this.viewPager.setScrollble(false);
                    int textSize;
                    if (page.texts.size() > 0) {
                        textSize = (int) page.texts.get(page.texts.size() - 1).getTextSize();
                        PrefsUtils.putInteger(SignViewActivity.this.context, "haoqian_text_size", Integer.valueOf(textSize));
                    } else {
                        textSize = PrefsUtils.getInteger(SignViewActivity.this.context, "haoqian_text_size", 45);
                    }
                    try {
                        PDFPage pdfPage = SignViewActivity.this.pdfDocument.getPage(SignViewActivity.this.currentPage2);
                        float width = pdfPage.getSize().getWidth();
                        float height = pdfPage.getSize().getHeight();
                        float fittedHeight = (page.getPageRect().width() / width) * height;
                        // The text goes 50 px below the image's bottom edge; when the view is
                        // taller than the drawn page, half the slack is taken off the image centre
                        // first. Example: centre y 900, an image 200 tall and no slack give 900 +
                        // 100 + 50 = 1050.
                        Float stickerY = Float.valueOf(page.getPageRect().height() > fittedHeight ? Float.valueOf(imageAnnotation.getCenter()[1] - ((page.getPageRect().height() - fittedHeight) / 2.0f)).floatValue() + (imageAnnotation.getBounds().height() / 2.0f) + 50.0f : imageAnnotation.getCenter()[1] + (imageAnnotation.getBounds().height() / 2.0f) + 50.0f);
                        Date date = new Date();
                        TextSticker textSticker = new TextSticker(page.getMapper(), imageAnnotation.getCenter()[0], stickerY.floatValue());
                        if (stampType > 0) {
                            if (stampType == 1) {
                                format = DateUtils.chineseDateTimeFormat.format(new Long(date.getTime()));
                                imageAnnotation.stampType = 1;
                            } else if (stampType == 2) {
                                format = DateUtils.chineseDateFormat.format(new Long(date.getTime()));
                                imageAnnotation.stampType = 2;
                            } else if (stampType == 3) {
                                format = DateUtils.slashDateTimeFormat.format(new Long(date.getTime()));
                                imageAnnotation.stampType = 3;
                            } else if (stampType == 4) {
                                format = DateUtils.slashDayFormat.format(new Long(date.getTime()));
                                imageAnnotation.stampType = 4;
                            } else {
                                format = DateUtils.chineseDateTimeFormat.format(new Long(date.getTime()));
                                imageAnnotation.stampType = 1;
                            }
                        } else {
                            format = DateUtils.chineseDateTimeFormat.format(new Long(date.getTime()));
                            imageAnnotation.stampType = 1;
                        }
                        // After a new timestamp the preference is reset to 1, whatever format was
                        // used.
                        PrefsUtils.putInteger(SignViewActivity.this.context, "haoqian_time_stamp_type", Integer.valueOf(1));
                        imageAnnotation.linkedUuid = textSticker.getUuid().toString();
                        textSticker.groupUuid = imageAnnotation.getGroupUuid();
                        textSticker.createdAt = date.getTime();
                        // The box width is size × text length / 3, capped at 500, and the text
                        // size is a third of size. Example: size 45 and length 12 give 180.
                        int textWidth = (int) ((((double) textSize) * DeviceUtils2.getTextLength(format)) / 3.0d);
                        if (textWidth > 500) {
                            textWidth = 500;
                        }
                        textSticker.setTextLayout(format, textSize / 3, textWidth, page.getScale(), true);
                        SignViewActivity.this.handWriterView.getToolBox().setSave(false);
                        page.addAnnotation(textSticker);
                        SignViewActivity.this.handWriterView.addAnnotation(textSticker);
                        SignViewActivity.this.onShowTextViewListener(textSticker);
                        SignViewActivity.this.handWriterView.refresh();
                    } catch (PDFException e) {
                        e.printStackTrace();
                    }
                } else {
                    // An existing timestamp keeps its createdAt time and only changes format; if
                    // the linked text can't be found, nothing changes.
                    TextSticker textSticker2 = SignViewActivity.this.handWriterView.findAnnotation(UUID.fromString(imageAnnotation.linkedUuid));
                    if (textSticker2 == null) {
                        return;
                    }
                    if (imageAnnotation.stampType == 1) {
                        PrefsUtils.putInteger(SignViewActivity.this.context, "haoqian_time_stamp_type", Integer.valueOf(2));
                        imageAnnotation.stampType = 2;
                        textSticker2.setText(DateUtils.chineseDateFormat.format(new Long(textSticker2.createdAt)));
                    } else if (imageAnnotation.stampType == 2) {
                        PrefsUtils.putInteger(SignViewActivity.this.context, "haoqian_time_stamp_type", Integer.valueOf(3));
                        imageAnnotation.stampType = 3;
                        textSticker2.setText(DateUtils.slashDateTimeFormat.format(new Long(textSticker2.createdAt)));
                    } else if (imageAnnotation.stampType == 3) {
                        PrefsUtils.putInteger(SignViewActivity.this.context, "haoqian_time_stamp_type", Integer.valueOf(4));
                        imageAnnotation.stampType = 4;
                        textSticker2.setText(DateUtils.slashDayFormat.format(new Long(textSticker2.createdAt)));
                    } else if (imageAnnotation.stampType == 4) {
                        PrefsUtils.putInteger(SignViewActivity.this.context, "haoqian_time_stamp_type", Integer.valueOf(0));
                        imageAnnotation.stampType = 0;
                        SignViewActivity.this.handWriterView.removeAnnotation(textSticker2);
                    }
                    SignViewActivity.this.handWriterView.refresh();
                }
            }
        });
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setCancelable(true);
        this.dialog.show();
        // The same non-modal flags as the text menu, applied after show.
        attributes.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        this.dialog.getWindow().setAttributes(attributes);
    }

    /**
     * 复制文件（追加写入目标文件）
     *
     * @param oldPath 源文件
     * @param newPath 复制到的新文件
     */
    private void copyFile(String oldPath, String newPath) {
        // A missing source leaves the target untouched; any error is printed and swallowed.
        try {
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                try (InputStream is = new FileInputStream(oldPath); //读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath, true)) {
                    byte[] buffer = new byte[1444];
                    while ((byteread = is.read(buffer)) != -1) {
                        fs.write(buffer, 0, byteread);
                    }
                    fs.flush();
                }
                System.out.println("文件：" + newPath + "拷贝成功");
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
    }


    /**
     * 钢笔模式下 跳转页码
     *
     * @param isNext true为下一页，false为上一页
     */
    private void switchPageWithPen(boolean isNext) {
        clearButton.setImageResource(R.mipmap.icon_all_clear_normal);
        eraserButton.setImageResource(R.mipmap.icon_eraser_normal);
        penButton.setImageResource(R.mipmap.icon_pen_selected);
        if (isNext) {
            // At the last page, note mode appends a page and moves onto it; in other documents it
            // stays put after the toast.
            if (currentPage2 == pageManager.getPageCount() - 1) {
                Toast.makeText(context, "已经到最后一页了", Toast.LENGTH_SHORT).show();
                if (noteMode) {
                    appendHQPage();//HQ无限笔记新增页面
                } else {
                    return;
                }
            }
            isDragging = true;
            viewPager.setCurrentItem(currentPage + 1, true);
        } else {
            if (currentPage2 == 0) {
                Toast.makeText(context, "当前为第一页", Toast.LENGTH_SHORT).show();
                return;
            }
            isDragging = true;
            viewPager.setCurrentItem(currentPage - 1, true);
        }
        // The pen stays selected after the move, with swiping off.
        handWriterView.setToolType(ItemKind.ToolMode.FOUNTAINPEN);
        viewPager.setScrollble(false);
    }


    /**
     * Enters pen mode: hides the main bars, shows the comment bar unless the host uses its own
     * controls (userSelfSet), resets the drawing state and selects the fountain pen with eraser
     * mode 1 and swiping off.
     */
    private void setupDrawingMode() {
        handWriterView.setToolbox(true);
        handWriterView.getToolBox().setSave(false);
        bottomBar.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        if (userSelfSet == false) {
            commentTitleLayout.setVisibility(View.VISIBLE);
            commentContainer.setVisibility(View.VISIBLE);
        }
        handWriterView.resetDrawing();
        handWriterView.setEraserMode(1);
        handWriterView.setToolType(ItemKind.ToolMode.FOUNTAINPEN);
        viewPager.setScrollble(false);
    }


    /**
     * Persists the colour under pen_color and applies it to the current view.
     */
    private void savePenColor(int penColor) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putInt("pen_color", penColor);
        editor.commit();
        handWriterView.setPenColor(penColor);
    }

    /**
     * Like switchPageWithPen, but it leaves the view in MOVE mode, never appends, and blocks
     * swiping only for the 300 ms page animation.
     */
    private void switchPageWithMove(boolean isNext) {
        if (isNext) {
            if (currentPage2 == pageManager.getPageCount() - 1) {
                Toast.makeText(context, "已经到最后一页了", Toast.LENGTH_SHORT).show();
                return;
            }
            isDragging = true;
            viewPager.setCurrentItem(currentPage + 1, true);
        } else {
            if (currentPage2 == 0) {
                Toast.makeText(context, "当前为第一页", Toast.LENGTH_SHORT).show();
                return;
            }
            isDragging = true;
            viewPager.setCurrentItem(currentPage - 1, true);
        }
        handWriterView.setToolType(ItemKind.ToolMode.MOVE);
        viewPager.setScrollble(false);
        // 翻页动画后恢复滑动
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setScrollble(true);
            }
        }, 300);
    }
    // ---- from SignViewActivity.6.java ----

    private Drawable[] drawable = new Drawable[3];

    /**
     * desc：加载数据
     * <p>
     * param：
     * return
     */
    private void setupPages() {
        AppConfig.isLoggedIn = PrefsUtils.getBoolean2(context, "only_hq_pen_input");//判断是否进入了只支持好签的手写输入（快签）
        // Removes the old thumbnail folder; File.delete removes a folder only when it is empty.
        File tmpDir_thum = new File(AppConfig.thumbnailTempDir);
        if (tmpDir_thum.exists()) {
            tmpDir_thum.delete();
        }

        // With docName2 blank, the title is the file name without its extension:
        // "/a/b/contract.pdf" shows "contract", and a name without a dot is shown whole.
        if (StringUtils.isBlank(docName2)) {
            int nameStart = filePath.lastIndexOf("/") + 1;
            int nameEnd = filePath.lastIndexOf(".");
            fileNameView.setText(filePath.substring(nameStart, nameEnd >= nameStart ? nameEnd : filePath.length()));
        } else {
            fileNameView.setText(docName2);
        }


        int red_selected = getResources().getColor(R.color.red_selected);
        highlightSpan = new ForegroundColorSpan(red_selected);


        // A grey ring 25 dp wide and a white disk 20 dp wide, kept in drawable slots 0 and 1.
        PaintDrawable drawable0t = new PaintDrawable(getResources().getColor(R.color.gray_white_bg));
        drawable0t.getPaint().setStyle(Paint.Style.STROKE);

        drawable0t.getPaint().setStrokeWidth(3.0f);
        //设置为圆形
        drawable0t.setCornerRadius(360f);
        //需要设置固有宽高，否则显示不出来
        drawable0t.setIntrinsicWidth(DensityUtils.dpToPx(context, 25.0f));
        drawable0t.setIntrinsicHeight(DensityUtils.dpToPx(context, 25.0f));
        this.drawable[0] = drawable0t;

        PaintDrawable drawable1t = new PaintDrawable(getResources().getColor(R.color.white));

        drawable1t.setCornerRadius(360f);
        //需要设置固有宽高，否则显示不出来
        drawable1t.setIntrinsicWidth(DensityUtils.dpToPx(context, 20.0f));
        drawable1t.setIntrinsicHeight(DensityUtils.dpToPx(context, 20.0f));
        this.drawable[1] = drawable1t;


        GraphicsListenerFactory.bind(this); // 绑定当前界面
        pageViews = new ArrayList<>();
        handWriterViews = new ArrayList<>();

        // initNote must run before the adapter is built, because the adapter takes signDocument.
        initNote();

        // 获得屏幕大小
        ScreenUnits.init(this);
        // 最多只保存5份页面，不足5页时按页数保存
        if (pageManager.getPageCount() >= 5) {
            for (int i = 0; i < 5; i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.adapter_pager, null);
                HandWriterView handWriterView1 = (HandWriterView) view.findViewById(R.id.handWriterView);
                pageViews.add(view); // 将5份的view保存起来
                handWriterViews.add(handWriterView1); // 将5份的手写对象保存起来
            }
        } else {
            for (int i = 0; i < pageManager.getPageCount(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.adapter_pager, null);
                HandWriterView handWriterView1 = (HandWriterView) view.findViewById(R.id.handWriterView);
                pageViews.add(view);//将页面布局装进去
                handWriterViews.add(handWriterView1);//将笔迹布局装进去
            }
        }

        pagerAdapter = new ViewPagerAdapter(this.pageViews, signDocument, handWriterViews);
        if (pageScrollVertical) { // 测试pdf是以什么方式显示
            viewPager.setScrollVertical(true);
            viewPager.setPageTransformer(true, new FadeTransformer());
            viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        viewPager.setAdapter(pagerAdapter);
        // No views means the manager reported no pages, and setup stops.
        if (handWriterViews.size() == 0) {
            Toast.makeText(context, "文件有损坏，打开失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Resuming a saved page: slot 1 is used, and currentPage2 and the book sit one page before
        // the saved index while the counter already shows it. With movedRight and isDragging set,
        // the setCurrentItem(1) at the end advances onto the page, and autoSyncEnabled false makes
        // it render.
        if (getIndexPage() != 0 && handWriterViews.size() != 1) {
            handWriterView = handWriterViews.get(1);

            signDocument.setCurrentIndex(this.getIndexPage() - 1);
            currentPage2 = this.getIndexPage() - 1;
            movedRight = true;
            isDragging = true;
            autoSyncEnabled = false;

            String text = this.getIndexPage() + 1 + "/" + pageManager.getPageCount();
            int slashIndex = text.indexOf("/");
            SpannableStringBuilder str = new SpannableStringBuilder(text);
            str.setSpan(highlightSpan, 0, slashIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pageCounter.setText(str);
            pageManager.setCurrentPage(this.getIndexPage());


        } else {
            // Fresh start: page 0 in slot 0, rendered straight away.
            this.savePageIndex(0);
            handWriterView = handWriterViews.get(0);

            String text = "1/" + pageManager.getPageCount();
            int slashIndex = text.indexOf("/"); // 获取斜杆的下标
            SpannableStringBuilder str = new SpannableStringBuilder(text);
            str.setSpan(highlightSpan, 0, slashIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pageCounter.setText(str);
            pageManager.setCurrentPage(0);

            // 加载第一份页面
            renderPage(signDocument.pageAt(0), 0, 0, 1, true, false, false, handWriterView);
        }


        handWriterView.setOnGraphicsModifiedListener(GraphicsListenerFactory.createModifiedListener());// 加载手绘对象的监听操作
        handWriterView.setOnInputListener(this);
        handWriterView.setZoomCallback(writerCallback); // 设置缩放回调
        exitHQScrawlMode();
        // Pen settings load after the listeners are set, into the view chosen above.
        initPenSettings();//  初始化画笔大小，画笔颜色，橡皮擦大小


        // Keeps the recycled views mapped onto document pages. onPageScrolled prepares the
        // neighbour in the drag direction and onPageSelected commits the move. For documents over
        // five pages, the pager is moved back into middle slots so that swiping can continue. Idle
        // re-syncs the active page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // The direction comes from how positionOffsetPixels changes between callbacks; a
                // first callback after 0 is only recorded.
                if (lastScrollOffset != 0) {
                    HandWriterView handWriterView2;
                    if (lastScrollOffset > positionOffsetPixels) {// 滑动到上一页
                        movedRight = false;
                        movedLeft = true;
                        int currentPage = currentPage2 - 1;
                        if (currentPage < 0) currentPage = 0;
                        int previousPage = SignViewActivity.this.currentPage - 1;
                        previousPageIndex = previousPage;
                        if (canChangePage) {
                            canChangePage = false;

                            // With more than five pages, nothing is prepared backward from slot 0
                            // or 1.
                            if (previousPageIndex <= 0 && pageManager.getPageCount() > 5) {
                                previousPageIndex = 0;
                                return;
                            }
                            if (previousPage < 0) {
                                previousPageIndex = 0;
                                return;
                            }

                            if (previousPageIndex < 0) previousPageIndex = 0;
                            handWriterView2 = handWriterViews.get(previousPageIndex);
                            handWriterView2.setZoomCallback(writerCallback);//开启手写缩放功能

                            if (currentPage2 >= 0) {

                                pageManager.setCurrentPage(currentPage);

                                if (handWriterView2.getPage() == null) {
                                    handWriterView2.setPage(signDocument.activePage(), fitHeight);
                                }

                                handWriterView2.setToolbox(true);//设置为绘画图片模式的方式-false绘画路径
                                handWriterView2.setTransformation(signDocument.activePage().transform);

                                handWriterView2.renderPrevious();

                                // The active page switches to the neighbour only while its render
                                // starts, then goes back to currentPage2, so that the current page
                                // stays active until the move is committed.
                                signDocument.setActivePage(signDocument.pageAt(currentPage));
                                pendingPageRender = true;
                                // 页数多于5页时，第一页不在这里加载
                                if (pageManager.getPageCount() <= 5 || currentPage != 0) {
                                    renderPage(signDocument.activePage(), 0, 0, 1, true, false, false, handWriterView2);
                                }

                                signDocument.setActivePage(signDocument.pageAt(SignViewActivity.this.currentPage2));

                                handWriterView2.setToolType(ItemKind.ToolMode.MOVE);
                            }
                        }


                    } else if (lastScrollOffset < positionOffsetPixels) {// 滑动到下一页
                        movedRight = true;
                        movedLeft = false;
                        if (canChangePage) {
                            canChangePage = false;
                            int currentPage = currentPage2 + 1;
                            if (currentPage > pageManager.getPageCount() - 1) {
                                currentPage = pageManager.getPageCount() - 1;
                            }

                            // Forward: previousPageIndex holds the next slot, clamped to the last
                            // view.
                            previousPageIndex = SignViewActivity.this.currentPage + 1;
                            if (previousPageIndex > handWriterViews.size() - 1)
                                previousPageIndex = handWriterViews.size() - 1;

                            // With more than five pages slot 4 is not prepared here;
                            // onPageSelected moves the pager back to slot 1 instead.
                            if (previousPageIndex >= 4 && pageManager.getPageCount() > 5) return;


                            if (previousPageIndex > 4) return;

                            handWriterView2 = handWriterViews.get(previousPageIndex);
                            handWriterView2.setZoomCallback(writerCallback);
                            if (currentPage <= pageManager.getPageCount() - 1) {

                                pageManager.setCurrentPage(currentPage);

                                if (handWriterView2.getPage() == null) {
                                    handWriterView2.setPage(signDocument.activePage(), fitHeight);
                                }

                                handWriterView2.setToolbox(true);//设置为绘画图片模式的方式-false绘画路径
                                handWriterView2.setTransformation(signDocument.activePage().transform);

                                handWriterView2.renderNext();
                                // At the note book's last index, getCurrentPage may append a note
                                // page for the manager's current page.
                                if (currentPage == signDocument.lastPageIndex()) {
                                    signDocument.setActivePage(getCurrentPage()); // 取出笔记本的数据
                                } else {
                                    signDocument.setActivePage(signDocument.pageAt(currentPage));
                                }
                                pendingPageRender = true;
                                // 页数多于5页时，最后一页不在这里加载
                                if (pageManager.getPageCount() <= 5 || currentPage != pageManager.getPageCount() - 1) {
                                    renderPage(signDocument.activePage(), 0, 0, 1, true, false, false, handWriterView2);
                                }
                                signDocument.setActivePage(signDocument.pageAt(SignViewActivity.this.currentPage2));

                                handWriterView2.setToolType(ItemKind.ToolMode.MOVE);
                            }
                        }
                    }
                }
                lastScrollOffset = positionOffsetPixels;
            }

            @Override
            public void onPageSelected(int position) {


                // The slot and direction are recorded before isDragging is checked, so
                // programmatic moves also update currentPage.
                if (SignViewActivity.this.currentPage > position) {
                    movedLeft = true;
                    movedRight = false;
                } else if (SignViewActivity.this.currentPage < position) {
                    movedLeft = false;
                    movedRight = true;
                }
                SignViewActivity.this.currentPage = position;

                // Without a drag or an explicit isDragging, nothing else changes.
                if (!isDragging) return;

                isDragging = false;

                try {


                    savePenSettings();//切换页面，先保存好其他页面的画笔状态
                    handWriterView = handWriterViews.get(position);
                    handWriterView.setZoomCallback(writerCallback);//开启手写缩放功能

                    handWriterView.setOnGraphicsModifiedListener(GraphicsListenerFactory.createModifiedListener());

                    handWriterView.setOnInputListener(SignViewActivity.this);

                    if (movedRight) {
                        SignViewActivity.this.currentPage2 = currentPage2 + 1;


                        // The index is clamped to the document's page range.
                        if (currentPage2 > pageManager.getPageCount() - 1) currentPage2 = pageManager.getPageCount() - 1;
                        if (currentPage2 < 0) currentPage2 = 0;

                        savePageIndex(currentPage2);

                        if (thumbnailAdapter != null) {
                            thumbnailAdapter.setSelectedPosition(currentPage2);
                        }
                        String text = currentPage2 + 1 + "/" + pageManager.getPageCount();
                        int slashIndex = text.indexOf("/"); // 获取斜杆的下标
                        SpannableStringBuilder str = new SpannableStringBuilder(text);
                        str.setSpan(highlightSpan, 0, slashIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        pageCounter.setText(str);


                        // Wrap-around for documents over five pages: reaching the last page parks
                        // the pager on slot 4, and any other arrival at slot 4 jumps to slot 1
                        // without animation. autoSyncEnabled is cleared so the page is rendered
                        // into the new view.
                        if(pageManager.getPageCount() > 5) {


                            if (SignViewActivity.this.currentPage2 == pageManager.getPageCount() - 1) {

                                autoSyncEnabled = false;
                                viewPager.setCurrentItem(4, false);
                                currentPage = 4;
                                handWriterView = handWriterViews.get(4);
                                handWriterView.setZoomCallback(writerCallback);
                                handWriterView.setOnGraphicsModifiedListener(GraphicsListenerFactory.createModifiedListener());
                                handWriterView.setOnInputListener(SignViewActivity.this);

                            } else if (position == 4) {

                                autoSyncEnabled = false;
                                viewPager.setCurrentItem(1, false);
                                currentPage = 1;
                                handWriterView = handWriterViews.get(1);
                                handWriterView.setZoomCallback(writerCallback);
                                handWriterView.setOnGraphicsModifiedListener(GraphicsListenerFactory.createModifiedListener());
                                handWriterView.setOnInputListener(SignViewActivity.this);

                            }

                        }

                        if (currentPage2 > pageManager.getPageCount() - 1) return;

                        pageManager.setCurrentPage(currentPage2);
                        savePageIndex(currentPage2);


                        if (handWriterView.getPage() == null) {

                            handWriterView.setPage(signDocument.activePage(), fitHeight);

                        }

                        handWriterView.setTransformation(signDocument.activePage().transform);

                        handWriterView.renderNext();
                        if (currentPage2 == signDocument.lastPageIndex()) {
                            signDocument.setActivePage(getCurrentPage());
                        } else {
                            signDocument.setActivePage(signDocument.pageAt(currentPage2));
                        }
                        // The page is rendered here unless onPageScrolled already started it;
                        // after a slot jump it is rendered again for the new view.
                        if (!pendingPageRender || !autoSyncEnabled) {

                            isRendering = true;
                            canChangePage = false;
                            renderPage(signDocument.activePage(), 0, 0, 1, true, false, false, handWriterView);
                        }

                        // 设置为绘画图片模式的方式-false绘画路径
                        handWriterView.setToolbox(true);
                        loadPenSettings();
                        handWriterView.setToolType(ItemKind.ToolMode.MOVE);


                    } else {
                        if (!movedLeft) return;
                        SignViewActivity.this.currentPage2 = currentPage2 - 1;

                        if (currentPage2 > pageManager.getPageCount() - 1) currentPage2 = pageManager.getPageCount() - 1;
                        if (currentPage2 < 0) currentPage2 = 0;

                        savePageIndex(currentPage2);
                        if (thumbnailAdapter != null) {
                            thumbnailAdapter.setSelectedPosition(currentPage2);
                        }

                        String text = currentPage2 + 1 + "/" + pageManager.getPageCount();
                        int slashIndex = text.indexOf("/"); // 获取斜杆的下标
                        SpannableStringBuilder str = new SpannableStringBuilder(text);
                        str.setSpan(highlightSpan, 0, slashIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        pageCounter.setText(str);
                        // Backward wrap: the first page parks on slot 0, and any other arrival at
                        // slot 0 jumps to slot 3.
                        if(pageManager.getPageCount() > 5) {
                            if (SignViewActivity.this.currentPage2 == 0) {

                                autoSyncEnabled = false;
                                viewPager.setCurrentItem(0, false);
                                currentPage = 0;
                                handWriterView = handWriterViews.get(0);
                                handWriterView.setZoomCallback(writerCallback);
                                handWriterView.setOnGraphicsModifiedListener(GraphicsListenerFactory.createModifiedListener());
                                handWriterView.setOnInputListener(SignViewActivity.this);

                            } else if (position == 0) {

                                autoSyncEnabled = false;
                                viewPager.setCurrentItem(3, false);
                                currentPage = 3;
                                handWriterView = handWriterViews.get(3);
                                handWriterView.setZoomCallback(writerCallback);
                                handWriterView.setOnGraphicsModifiedListener(GraphicsListenerFactory.createModifiedListener());
                                handWriterView.setOnInputListener(SignViewActivity.this);

                            }
                        }

                        if (currentPage2 < 0) return;

                        pageManager.setCurrentPage(currentPage2);
                        savePageIndex(currentPage2);

                        if (handWriterView.getPage() == null) {
                            handWriterView.setPage(signDocument.activePage(), fitHeight);
                        }
                        handWriterView.setTransformation(signDocument.activePage().transform);
                        handWriterView.renderPrevious();


                        signDocument.setActivePage(signDocument.pageAt(currentPage2));

                        if (!pendingPageRender || !autoSyncEnabled) {

                            isRendering = true;
                            canChangePage = false;
                            renderPage(signDocument.activePage(), 0, 0, 1, true, false, false, handWriterView);
                        }

                        // 设置为绘画图片模式的方式-false绘画路径
                        handWriterView.setToolbox(true);
                        loadPenSettings();
                        handWriterView.setToolType(ItemKind.ToolMode.MOVE);


                    }
                    // Both flags are reset for the next move.
                    pendingPageRender = false;
                    autoSyncEnabled = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.out.println("翻页这边有异常：" + ex.toString());
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging or settling marks the next selection as a real move.
                if (state == ViewPager.SCROLL_STATE_DRAGGING || state == ViewPager.SCROLL_STATE_SETTLING) {
                    isDragging = true;

                }



                // On idle the manager points at currentPage2. Unless a jump just happened, the
                // current slot's view takes the active page; if no selection cleared
                // pendingPageRender, as when a drag snaps back, the page is rendered again.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    isDragging = false;

                    pageManager.setCurrentPage(currentPage2);
                    if (autoSyncEnabled) {

                        if (currentPage2 >= pageManager.getPageCount() - 1) {
                            currentPage2 = pageManager.getPageCount() - 1;
                        }
                        if (currentPage2 < 0) currentPage2 = 0;


                        try {
                            handWriterView = handWriterViews.get(currentPage);
                            handWriterView.setZoomCallback(SignViewActivity.this.writerCallback);//开启手写缩放功能
                            handWriterView.setToolbox(true); // 设置为绘画图片模式的方式-false绘画路径
                        } catch (IndexOutOfBoundsException ex) {
                            ex.printStackTrace();
                        }

                        signDocument.setActivePage(signDocument.pageAt(currentPage2));
                        CoordinateMapper mapper = signDocument.activePage().transform;
                        if (pendingPageRender) {
                            pendingPageRender = false;
                            renderPage(signDocument.activePage(), 0, 0, 1, true, false, false, handWriterView);

                        }

                    }
                }

                // Idle also re-arms canChangePage for the next drag.
                if (state != ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_IDLE) {
                    pendingPageRender = false;
                    canChangePage = true;
                }

            }
        });
        // Moves the pager onto view 1 so the first selection steps forward onto the saved page.
        if (isDragging) {
            viewPager.setCurrentItem(1, false);
        }
    }

    /**
     * desc：修改签批位置信息
     * <p>
     * param：签批位置信息
     * return
     */
    private void saveSignInfo(int xy) {
        // Writes the same preference key that getUseSignInfoCount reads and saveUseSignInfoCount
        // writes.
        SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(this).edit();
        e.putInt("haoqian_use_sign_info", xy);
        e.commit();
    }
    // ---- from SignViewActivity.7.java ----


    //合并所有签章信息到PDF文件，将SignInfo按照Json格式保存到PDF的metadata
    private void exportSignatures(boolean needRefresh) {
        // Runs on the saveHQFile worker thread. When a signer is registered, it converts each
        // page's images, texts and the combined bounds of its pen strokes to PDF-space rectangles
        // and stores them as SignInfo records under new metadata keys. It then turns signatures
        // into lines, writes the key index, flattens a modified book and posts the outcome.
        String customMetadataKeyValue = "";
        // Edits in progress are committed before the pages are read.
        signDocument.finishEditing();
        Gson gson = new Gson();
        // pageIndex advances only when a signer is set, the only case that uses it.
        int pageIndex = 0;
        for (HandWriterPage pageData : signDocument.getPages()) {
            if(null!=AppConfig.signUser){
                try {
                    PDFPage page = pdfDocument.getPage(pageIndex);
                    float pdfPageWidth  = page.getSize().getWidth();
                    float pdfPageHeight = page.getSize().getHeight();
                    //先需要将签章和文字批注的位置信息计算到原始PDF里面去
                    float ratio=0;
                    //计算手写板上屏幕的范围和控件大小范围
                    int pageContentHeight = 0;
                    int emptySpaceY = 0;
                    int pageContentWidth = 0;
                    int emptySpaceX = 0;
                    // ratio is PDF units per view pixel. Example: a 600x800 page with fitHeight in
                    // a 1200x2000 view gives ratio 0.5, content 1200x1600 and emptySpaceY 200, so
                    // an image at view top 300 maps to y = (300 - 200) × 0.5 = 50, measured from
                    // the page top.
                    if (fitHeight) {
                        ratio = pdfPageWidth/viewWidth;
                        pageContentWidth=viewWidth;
                        pageContentHeight=(int)(pdfPageHeight/ratio);
                    } else {
                        ratio= pdfPageHeight/viewHeight2;
                        pageContentHeight=viewHeight2;
                        pageContentWidth=(int)(pdfPageWidth/ratio);
                    }

                    //计算PDFpage在canvas的范围，然后在根据ratio算出在PDF里面的范围
                    if(viewHeight2>pageContentHeight){
                        emptySpaceY=(viewHeight2-pageContentHeight)/2;
                    }
                    if(viewWidth>pageContentWidth){
                        emptySpaceX=(viewWidth-pageContentWidth)/2;
                    }
                    //遍历annotationList加到PDF里面去，如果是签名和文字那直接添加，如果是手写那先合并，然后再添加
                    for (ImageAnnotation annotation : pageData.images) {
                        try {
                            SignInfo info=new SignInfo();
                            RectX signMark=new RectX();
                            // Record types: 0 for a signature image, 1 for any other image, 2 for
                            // text and 3 for the merged pen strokes.
                            if(annotation.isSignature()){
                                info.setType(0);
                            }
                            else {
                                info.setType(1);
                            }
                            if (fitHeight) {
                                signMark.setX(annotation.getBounds().left*ratio);
                                signMark.setY((annotation.getBounds().top-emptySpaceY)*ratio);
                                signMark.setWidth(annotation.getBounds().width()*ratio);
                                signMark.setHeight(annotation.getBounds().height()*ratio);
                            } else {
                                signMark.setX((annotation.getBounds().left-emptySpaceX)*ratio);
                                signMark.setY(annotation.getBounds().top*ratio);
                                signMark.setWidth(annotation.getBounds().width()*ratio);
                                signMark.setHeight(annotation.getBounds().height()*ratio);
                            }
                            info.setSignPosition(signMark);
                            info.setDesc(AppConfig.signUser.getDesc());
                            info.setSignDate(DateUtils.getCurrentTime());
                            info.setPageNum(pageIndex);
                            info.setSignerID(AppConfig.signUser.getUserId());
                            info.setSignerName(AppConfig.signUser.getUserName());
                            // Each record gets a fresh key; keyList already holds the keys loaded
                            // by loadSignInfos, so earlier records stay in the index.
                            customMetadataKeyValue = DeviceUtils2.newMetadataKey();
                            String stockInfo=gson.toJson(info);
                            setMetadataString(customMetadataKeyValue,stockInfo);
                            keyList.add(customMetadataKeyValue);
                            signInfos.add(info);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    for (TextSticker sticker : pageData.texts) {
                        try {
                            SignInfo info=new SignInfo();
                            info.setType(2);
                            RectX signMark=new RectX();
                            if (fitHeight) {
                                signMark.setX(sticker.getBounds().left*ratio);
                                signMark.setY((sticker.getBounds().top-emptySpaceY)*ratio);
                                signMark.setWidth(sticker.getBounds().width()*ratio);
                                signMark.setHeight(sticker.getBounds().height()*ratio);
                            } else {
                                signMark.setX((sticker.getBounds().left-emptySpaceX)*ratio);
                                signMark.setY(sticker.getBounds().top*ratio);
                                signMark.setWidth(sticker.getBounds().width()*ratio);
                                signMark.setHeight(sticker.getBounds().height()*ratio);
                            }
                            info.setSignPosition(signMark);
                            info.setDesc(AppConfig.signUser.getDesc());
                            info.setSignDate(DateUtils.getCurrentTime());
                            info.setPageNum(pageIndex);
                            info.setSignerID(AppConfig.signUser.getUserId());
                            info.setSignerName(AppConfig.signUser.getUserName());
                            customMetadataKeyValue = DeviceUtils2.newMetadataKey();
                            String stockInfo=gson.toJson(info);
                            setMetadataString(customMetadataKeyValue,stockInfo);
                            keyList.add(customMetadataKeyValue);
                            signInfos.add(info);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    //移除没有坐标点的笔画
                    Iterator<Stroke> strokeIterator = pageData.fountainPens.iterator();
                    while (strokeIterator.hasNext()) {
                        Stroke stroke = strokeIterator.next();
                        // Strokes without points are removed, since the bounds below start from
                        // the first stroke's first point.
                        if ((stroke.getXList() == null || stroke.getYList() == null) || (stroke.getXList().size() == 0 || stroke.getYList().size() == 0)) {
                            strokeIterator.remove();
                        }
                    }
                    //如果存在手写的数据，那么将其合并成一个签章，写入metadata
                    if(pageData.fountainPens.size()>0){
                        //首先计算合并后的边界
                        float minLeft, maxRight, minTop, maxBottom;
                        // The bounds start from the first stroke's first point and widen with each
                        // stroke's minimum and maximum; a stroke that throws is skipped.
                        float left = minLeft = (float) pageData.fountainPens.get(0).getXList().get(0);
                        float right = maxRight = (float) pageData.fountainPens.get(0).getXList().get(0);

                        float top = minTop = (float) pageData.fountainPens.get(0).getYList().get(0);
                        float bottom = maxBottom = (float) pageData.fountainPens.get(0).getYList().get(0);
                        for (Stroke stroke : pageData.fountainPens) {
                            try {
                                left=DeviceUtils2.min(stroke.getXList());
                                if(left<minLeft)
                                    minLeft=left;
                                top=DeviceUtils2.min(stroke.getYList());
                                if(top<minTop)
                                    minTop=top;
                                right=DeviceUtils2.max(stroke.getXList());
                                if(right>maxRight)
                                    maxRight=right;
                                bottom=DeviceUtils2.max(stroke.getYList());
                                if(bottom>maxBottom)
                                    maxBottom=bottom;

                            } catch (Exception ex) {

                            }
                        }
                        try{
                            SignInfo info=new SignInfo();
                            info.setType(3);
                            RectX signMark=new RectX();

                            // The bounds are in page units and go through the first stroke's
                            // transform into view pixels, before the same ratio and slack are
                            // applied.
                            float realLeft = pageData.fountainPens.get(0).transform.toViewX(minLeft);
                            float realTop = pageData.fountainPens.get(0).transform.toViewY(minTop);
                            float realRight = pageData.fountainPens.get(0).transform.toViewX(maxRight);
                            float realBottom = pageData.fountainPens.get(0).transform.toViewY(maxBottom);
                            if (fitHeight) {
                                signMark.setX((realLeft)*ratio);
                                signMark.setY((realTop-emptySpaceY)*ratio);
                                signMark.setWidth((realRight-realLeft)*ratio);
                                signMark.setHeight((realBottom-realTop)*ratio);

                            } else {
                                signMark.setX((realLeft-emptySpaceX)*ratio);
                                signMark.setY((realTop)*ratio);
                                signMark.setWidth((realRight-realLeft)*ratio);
                                signMark.setHeight((realBottom-realTop)*ratio);
                            }
                            info.setSignPosition(signMark);
                            info.setDesc(AppConfig.signUser.getDesc());
                            info.setSignDate(DateUtils.getCurrentTime());
                            info.setPageNum(pageIndex);
                            info.setSignerID(AppConfig.signUser.getUserId());
                            info.setSignerName(AppConfig.signUser.getUserName());
                            customMetadataKeyValue = DeviceUtils2.newMetadataKey();
                            String stockInfo=gson.toJson(info);
                            setMetadataString(customMetadataKeyValue,stockInfo);
                            keyList.add(customMetadataKeyValue);
                            signInfos.add(info);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                pageIndex++;
            }
            // Only signatures with stored content are converted by loadSignLines; those without
            // content stay as images.
            for (ImageAnnotation annotation : pageData.images) {
                if(annotation.isSignature()){
                    //如果是插入签名，那么放入新的集合里面
                    if (annotation.getSignContent() == null) {
                    } else {
                        pendingSignItems.add(annotation);
                        // Signatures handed to loadSignLines are then taken off the page, so they
                        // are not also kept as image annotations, unless their file fails to parse.
                        loadSignLines(annotation.getSignContent(),annotation, pageData);
                    }
                }
                else
                    System.out.println("不是插入签名");
            }
            //从页面中移除插入的签名
            if(pendingSignItems.size()>0)
                pageData.images.removeAll(pendingSignItems);
            // Cleared for the next page.
            pendingSignItems.clear();
        }
        //统一将信息写入PDF的签名信息metadata
        if(null!=AppConfig.signUser)
        {
            // The index is written once after all pages: a JSON list of every key, read back by
            // loadSignInfos and getPageNumsFromMetadata.
            String stockJson=gson.toJson(keyList);
            setMetadataString("hqmetadatav1.0.0",stockJson);
        }
        Message message;
        int result = 0;
        // Only a modified book is written; otherwise code 6 with 0 reports that nothing was
        // written.
        if (signDocument.isModified()) {
            if(writeSignInfo)
                this.pageManager.saveAnnotations(signDocument.getPages());
            // If flattenPagesWithFit returns false, code 7 reports the failure and needRefresh
            // makes the final step render the page again.
            if(!this.pageManager.flattenPagesWithFit(this.signDocument, this.fitHeight)) {
                needRefresh = true;
                System.out.println("固化失败了");
                message=new Message();
                message.what= 7;
                messageHandler.sendMessage(message);
            }
            else{
                //清空签章集合注释（在主线程上，排在下面的消息之前）
                messageHandler.post(this::clearPageAnnotations);
                //删除签章文件夹
                File dir = new File(AppConfig.signFilePath);
                if(dir.exists())
                    FileUtils.clearDirectory(dir);
                message = new Message();
                message.what = 6;
                result = 1;
                message.obj = result;
                messageHandler.sendMessage(message);
            }
        } else {
            message = new Message();
            message.what = 6;
            result = 0;
            message.obj = result;
            messageHandler.sendMessage(message);
        }
        // The visible page's stickers are cleared on every outcome, including a failed flattening.
        // This and the redraw touch the shown page, so they run on the main thread.
        final boolean refresh = needRefresh;
        messageHandler.post(() -> {
            this.handWriterView.getPage().texts.clear();
            if (refresh) {
                this.renderPage(handWriterView.getPage(), 0, 0, 1, true, true, false, handWriterView);
            }
        });
    }

    /**
     * Empties the texts, images, fountain-pen strokes and lines of every note page. It runs on the
     * main thread after a save, and from finishActivity and closeHQFile.
     */
    private void clearPageAnnotations() {
        if (signDocument != null) {
            for (HandWriterPage page : signDocument.getPages()) {
                page.texts.clear();
                page.images.clear();
                page.fountainPens.clear();
                page.lines.clear();
            }
        }
    }

    /**
     * Persists the page index; setupPages reads it back through getIndexPage to reopen at that
     * page.
     */
    private void savePageIndex(final int currentPageIndex) {
        final SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(SignViewActivity.this).edit();
        preferences.putInt("haoqian_index_page", currentPageIndex);
        preferences.commit();
    }
    /**
     * Builds the pen popup on each call: the pen-only switch, the colour radios and a thickness
     * bar preset from the current pen. A call while it shows dismisses it instead. The anchor is
     * contentView when the host set one and userSelfSet is true, otherwise penButton.
     */
    private void showPenSettingPopup() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_hq_pen_setting, null);
        ImageView btnSwitch =(ImageView) view.findViewById(R.id.iv_hand_pen);
        btnSwitch.setImageResource(AppConfig.isLoggedIn ? R.mipmap.icon_hand_pen_on : R.mipmap.icon_hand_pen_off);

        btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch flips AppConfig.isLoggedIn and stores it under the same preference
                // that setupPages reads.
                if (AppConfig.isLoggedIn) {
                    AppConfig.isLoggedIn = false;
                    PrefsUtils.putBoolean(context, "only_hq_pen_input",AppConfig.isLoggedIn);
                    btnSwitch.setImageResource(R.mipmap.icon_hand_pen_off);
                } else {
                    AppConfig.isLoggedIn = true;
                    PrefsUtils.putBoolean(context, "only_hq_pen_input",AppConfig.isLoggedIn);
                    btnSwitch.setImageResource(R.mipmap.icon_hand_pen_on);
                }
            }
        });
        RadioGroup penColorRadioGroup= (RadioGroup) view.findViewById(R.id.rgPenColor);
        RadioButton rbBlack =(RadioButton) view.findViewById(R.id.rbBlack);
        RadioButton rbGray =(RadioButton) view.findViewById(R.id.rbGray);
        RadioButton rbRed =(RadioButton) view.findViewById(R.id.rbRed);
        RadioButton rbBlue =(RadioButton) view.findViewById(R.id.rbBlue);
        RadioButton rbPurple =(RadioButton) view.findViewById(R.id.rbViolet);
        RadioButton rbGreen =(RadioButton) view.findViewById(R.id.rbGreen);
        RadioButton rbYellow =(RadioButton) view.findViewById(R.id.rbOrange);

        penSizeSeekBar = (SeekBar) view.findViewById(R.id.seekbar_pen_thick);
        penSizeLabel = (TextView) view.findViewById(R.id.tv_pen_thick);
        //设置默认颜色
        if(this.handWriterView.getPenColor()==getResources().getColor(R.color.pen_black_new)){
            rbBlack.setChecked(true);
        }
        else if(this.handWriterView.getPenColor()==getResources().getColor(R.color.pen_red_new)){
            rbRed.setChecked(true);
        }
        else if(this.handWriterView.getPenColor()==getResources().getColor(R.color.pen_green_new)){
            rbGreen.setChecked(true);
        }
        else if(this.handWriterView.getPenColor()==getResources().getColor(R.color.pen_gray_new)){
            rbGray.setChecked(true);
        }
        else if(this.handWriterView.getPenColor()==getResources().getColor(R.color.pen_blue_new)){
            rbBlue.setChecked(true);
        }
        else if(this.handWriterView.getPenColor()==getResources().getColor(R.color.pen_orange_new)){
            rbYellow.setChecked(true);
        }
        else if(this.handWriterView.getPenColor()==getResources().getColor(R.color.pen_violet_new)){
            rbPurple.setChecked(true);
        }
        penSizeSeekBar.setOnSeekBarChangeListener(this.penSizeListener);
        penColorRadioGroup.setOnCheckedChangeListener(this.penColorListener);
        this.popupWindow = new PopupWindow(view, DensityUtils.dip2px(this.context, 280.0F), -2);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable(this.getResources(), (Bitmap) null));
        view.measure(0, 0);
        this.popupHeight = view.getMeasuredHeight();
        this.popupWidth = view.getMeasuredWidth();
        // The thickness is divided by the zoom factor to get the base value, which is matched to a
        // gear: up to 6.3 gives 1, up to 10.5 gives 2, and so on, with 53.5 or more giving 8.
        // Example: thickness 36 at zoom 2 is 18, gear 3, progress 28.
        float thickness=handWriterView.getPenThickness()/(this.signDocument.getViewport().getScale() / signDocument.getViewport().baseViewport.scale);
        if (thickness <= this.penSizes[0]) {
            penSizeLabel.setText("1");
            this.penSizeSeekBar.setProgress(0);
            this.penSize = DensityUtils.dip2px(this.context, 11.0F);
        } else if (thickness > this.penSizes[0] && thickness <= this.penSizes[1]) {
            penSizeLabel.setText("2");
            this.penSizeSeekBar.setProgress(14);
            this.penSize = DensityUtils.dip2px(this.context, 9.0F);
        } else if (thickness > this.penSizes[1] && thickness <= this.penSizes[2]) {
            penSizeLabel.setText("3");
            this.penSizeSeekBar.setProgress(28);
            this.penSize = DensityUtils.dip2px(this.context, 8.0F);
        } else if (thickness > this.penSizes[2] && thickness <= this.penSizes[3]) {
            penSizeLabel.setText("4");
            this.penSizeSeekBar.setProgress(42);
            this.penSize = DensityUtils.dip2px(this.context, 7.0F);
        } else if (thickness > this.penSizes[3] && thickness <= this.penSizes[4]) {
            penSizeLabel.setText("5");
            this.penSizeSeekBar.setProgress(56);
            this.penSize = DensityUtils.dip2px(this.context, 6.0F);
        } else if (thickness > this.penSizes[4] && thickness <= this.penSizes[5]) {
            penSizeLabel.setText("6");
            this.penSizeSeekBar.setProgress(70);
            this.penSize = DensityUtils.dip2px(this.context, 5.0F);
        } else if (thickness > this.penSizes[5] && thickness <= this.penSizes[6]) {
            penSizeLabel.setText("7");
            this.penSizeSeekBar.setProgress(84);
            this.penSize = DensityUtils.dip2px(this.context, 4.0F);
        } else if (thickness >= this.penSizes[7]) {
            penSizeLabel.setText("8");
            this.penSizeSeekBar.setProgress(98);
            this.penSize = DensityUtils.dip2px(this.context, 3.0F);
        }
        // The thumb is rebuilt with a dot in the current colour, inset by the gear's penSize.
        PaintDrawable circle = new PaintDrawable(this.handWriterView.getPenColor());
        circle.setCornerRadius(360.0F);
        circle.setIntrinsicWidth(DensityUtils.dip2px(this.context, penIconSize));
        circle.setIntrinsicHeight(DensityUtils.dip2px(this.context, penIconSize));
        this.pageBackgrounds[2] = circle;
        //设置seekbar
        LayerDrawable layerDrawable = new LayerDrawable(this.pageBackgrounds);
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        layerDrawable.setLayerInset(1, 1, 1, 1, 1);
        layerDrawable.setLayerInset(2, this.penSize, this.penSize, this.penSize, this.penSize);
        this.penSizeSeekBar.setThumb(layerDrawable);
        if (!this.popupWindow.isShowing()) {
            int[] location = new int[2];
            int x;
            // x holds the vertical position: the anchor's top minus the popup height, or, when
            // that would go above the screen, the anchor's top plus the popup height minus half
            // the anchor height.
            if (this.contentView != null && userSelfSet) {
                this.contentView.getLocationOnScreen(location);
                int w = View.MeasureSpec.makeMeasureSpec(0, 0);
                int h = View.MeasureSpec.makeMeasureSpec(0, 0);
                this.contentView.measure(w, h);
                if(location[1]<this.popupHeight)
                    x = location[1]+this.popupHeight-this.contentView.getMeasuredHeight()/2;
                else
                    x = location[1]-this.popupHeight;
                this.popupWindow.setFocusable(true);
                // Horizontally the popup is centred on the anchor: the anchor's left, minus half
                // the popup width, plus half the anchor width.
                this.popupWindow.showAtLocation(this.contentView, 0, location[0] - this.popupWidth / 2 + this.contentView.getMeasuredWidth() / 2, x);
            } else {
                this.penButton.getLocationOnScreen(location);
                int w = View.MeasureSpec.makeMeasureSpec(0, 0);
                int h = View.MeasureSpec.makeMeasureSpec(0, 0);
                this.penButton.measure(w, h);
                if(location[1]<this.popupHeight)
                    x = location[1]+this.popupHeight-this.penButton.getMeasuredHeight()/2;
                else
                    x = location[1]-this.popupHeight;
                this.popupWindow.setFocusable(true);
                this.popupWindow.showAtLocation(this.penButton, 0, location[0] - this.popupWidth / 2 + this.penButton.getMeasuredWidth() / 2, x);
            }
        } else {
            this.popupWindow.setFocusable(false);
            this.popupWindow.setOutsideTouchable(true);
            this.popupWindow.dismiss();
        }
    }

    /**
     * Persists the tool ordinal, colour and gear. It returns without saving when no tool is set,
     * and any exception, including a missing view, is swallowed.
     */
    private void savePenSettings() {
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = pref.edit();

            if (this.handWriterView.getToolType() == null) {
                return;
            }
            if (this.handWriterView != null) {
                editor.putInt("pen_type", this.handWriterView.getToolType().ordinal());
                editor.putInt("pen_color", this.handWriterView.getPenColor());
                editor.putInt("pen_position", penGearIndex);
                editor.commit();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Restores the pen from preferences, defaulting to grey and index 3 (gear 4); stored indexes
     * of 8 or more fall back to 3.
     */
    private void loadPenSettings() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        this.handWriterView.restoreSettings(pref);
        int penColor = pref.getInt("pen_color", getResources().getColor(R.color.pen_gray_new));
        penGearIndex = pref.getInt("pen_position", 3);
        savePenColor(penColor);
        if(penGearIndex>=8){
            penGearIndex=3;
        }
        applyPenThickness(this.penSizes[penGearIndex]);
    }

    /**
     * On the first run, the host's brushOptions choose the gear (1 to 8 becomes index 0 to 7) and
     * the colour, and first_init_pen is then cleared. Later runs take the stored gear.
     */
    private void initPenSettings() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        this.handWriterView.restoreSettings(pref);
        int penColor = pref.getInt("pen_color", getResources().getColor(R.color.pen_gray_new));
        Boolean first_init_pen = pref.getBoolean("first_init_pen", true);
        if (this.brushOptions != null&&first_init_pen) {
            penGearIndex=this.brushOptions.getCommentBrushGear()-1;
            if (this.brushOptions.getCommentBrushDefaultColor() != null) {
                if (this.brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.BlACK) {
                    penColor = this.getResources().getColor(R.color.pen_black_new);
                } else if (this.brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.GRAY) {
                    penColor = this.getResources().getColor(R.color.pen_gray_new);
                } else if (this.brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.RED) {
                    penColor = this.getResources().getColor(R.color.pen_red_new);
                } else if (this.brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.BLUE) {
                    penColor = this.getResources().getColor(R.color.pen_blue_new);
                } else if (this.brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.PURPLE) {
                    penColor = this.getResources().getColor(R.color.pen_violet_new);
                } else if (this.brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.GREEN) {
                    penColor = this.getResources().getColor(R.color.pen_green_new);
                } else if (this.brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.YELLOW) {
                    penColor = this.getResources().getColor(R.color.pen_orange_new);
                }
            }
            savePenColor(penColor);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("first_init_pen",false);
            editor.commit();
        }
        else{
            penGearIndex = pref.getInt("pen_position", 3);
            savePenColor(penColor);
        }
        if(penGearIndex>=8){
            penGearIndex=3;
        }
        applyPenThickness(this.penSizes[penGearIndex]);
    }
    // ---- from SignViewActivity.9.java ----

    // (fields also declared above omitted) viewHeight
    private int screenWidth, screenHeight;
    private TextView title;
    private LinearLayout thumbnailLayout;
    private RelativeLayout thumbnailContainer;

    /**
     * 清空当前页批注（弹框确认）
     */
    protected void clearHQCurrentPageScrawl() {
        clearButton.setImageResource(R.mipmap.icon_all_clear_selected);
        eraserButton.setImageResource(R.mipmap.icon_eraser_normal);
        penButton.setImageResource(R.mipmap.icon_pen_normal);
        new IosMessageDialog(context).showSimple("清空批注？", getResources().getColor(R.color.black),
         "将清空此次写入的批注，且无法恢复", "取消", getResources().getColor(R.color.blue_ios), "确定",
         getResources().getColor(R.color.red_dialog), new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 if (handWriterView.getPage().getStrokes().size() == 0){
                     Toast.makeText(context, "页面暂无批注笔迹", Toast.LENGTH_SHORT).show();
                 } else {
                     handWriterView.getPage().clearStrokes();
                     handWriterView.refresh();
                 }
                handWriterView.setToolType(ToolMode.FOUNTAINPEN);
                clearButton.setImageResource(R.mipmap.icon_all_clear_normal);
                eraserButton.setImageResource(R.mipmap.icon_eraser_normal);
                penButton.setImageResource(R.mipmap.icon_pen_selected);
                lastAnnotationCount = signDocument.getModifyCount();
             }
         },  new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 if (handWriterView.getToolType() == ToolMode.FOUNTAINPEN){
                     handWriterView.getToolBox().setSave(false);
                     clearButton.setImageResource(R.mipmap.icon_all_clear_normal);
                     eraserButton.setImageResource(R.mipmap.icon_eraser_normal);
                     penButton.setImageResource(R.mipmap.icon_pen_selected);
                 }
                 if (handWriterView.getToolType() == ToolMode.ERASER){
                     handWriterView.getToolBox().setSave(false);
                     eraserButton.setImageResource(R.mipmap.icon_eraser_selected);
                     penButton.setImageResource(R.mipmap.icon_pen_normal);
                     clearButton.setImageResource(R.mipmap.icon_all_clear_normal);
                 }
                 lastAnnotationCount = signDocument.getModifyCount();
             }
         });
    }

    /**
     * 清空当前页批注（不弹框）
     */
    protected void clearHQCurrentPageScrawlNotDialog() {
        // Same as the confirmed branch of clearHQCurrentPageScrawl, without asking.
        if (handWriterView.getPage().getStrokes().size() == 0){
            Toast.makeText(context, "页面暂无批注笔迹", Toast.LENGTH_SHORT).show();
        } else {
            handWriterView.getPage().clearStrokes();
            handWriterView.refresh();
        }
        handWriterView.setToolType(ToolMode.FOUNTAINPEN);
        clearButton.setImageResource(R.mipmap.icon_all_clear_normal);
        eraserButton.setImageResource(R.mipmap.icon_eraser_normal);
        penButton.setImageResource(R.mipmap.icon_pen_selected);
        lastAnnotationCount = signDocument.getModifyCount();
    }

    protected void clearHQTextColor() {
        // Empties the editor's colour list; addHQTextColor fills it again.
        penColors.clear();
    }

    protected abstract void closeActivity();

    /**
     * 关闭HQ文件
     */
    protected void closeHQFile() {
        // Clears the current page, the session token and the flag that lets openHQFileUrl reuse a
        // downloaded file, then the in-memory annotations, saved note info and page index, and
        // finally resetState. needsRefresh is set first so that toggleSlideAnimation builds the
        // entering pair.
        if (handWriterView == null) {
            return;
        }
        if (handWriterView.getPage() != null) {
            handWriterView.getPage().clearSelection();
            handWriterView.getPage().clearStrokes();
        }

        /**
         * 清空sessionToken信息
         */
        AppConfig.sessionToken = null;
        AppConfig.isDebug = false;
        clearPageAnnotations();
        needsRefresh = true;
        toggleSlideAnimation();
        clearNoteInfo();
        resetIndexPage();
        resetState();
    }

    /**
     * 关闭批注设置面板
     */
    protected void closeHQScrawlSettingPanel() {
        // Dismisses the pen popup if it was ever built.
        if (popupWindow != null) {
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
            popupWindow.dismiss();
        }
    }

    /**
     * 关闭[设置时间戳]
     *
     * @param unVisibility true表示设置[签名时间不可见]，false表示设置[签名时间可见]
     */
    protected void closeHQTimeStamp(boolean unVisibility) {
        // Sets only the flag; the Date button follows it the next time an image menu is built.
        if (!initialized) {
            return;
        }
        hideDateButton = unVisibility;
    }

    /**
     * 从模板创建HQ文件
     */
    protected void createHQFromTemplateFile(String templatePath) {
        // Copies the bundled template assets into a note folder. If any files end up there,
        // TemplateManageActivity picks one (request 11); otherwise templatePath opens directly.
        // noteMode makes openHQFile create a blank file when the path is missing.
        if (!initialized) {
            return;
        }
        noteMode = true;
        filePath = templatePath;

        String localRelativePath = DeviceUtils2.getRelativePath(context);

        final String localAbsolutePath = AppConfig.wellsignDir + "/" + localRelativePath + "/note";
        File noteFile = new File(localAbsolutePath);
        if (!noteFile.exists()) {
            noteFile.mkdirs();
        }

        AssetUtils.copyAssets(context, localRelativePath, localAbsolutePath, false);


        File[] arr = noteFile.listFiles();
        if (arr != null && arr.length != 0) {
            Intent intent = new Intent(context, TemplateManageActivity.class);
            intent.putExtra("filepath", filePath);
            intent.putExtra("waitResult", true);
            intent.putExtra("unlockCode", docName);
            intent.putExtra("licenseId", docPath);
            startActivityForResult(intent, 11);
        } else
            openHQFile(filePath);
    }


    /**
     * 删除当前页
     */
    protected void delHQCurrentPage() {
        // Deletes the manager's current page and resets the pager. In documents under six pages
        // the matching view is removed too. The new slot is the manager's current index % 3, or 3
        // when that is 0 on a later page, or 4 at the last page of five or more. Example: index 4
        // of 10 gives slot 1.
        if (pageManager.getPageCount() == 1) {
            Toast.makeText(context, "已是最后一页，不可删除", Toast.LENGTH_SHORT).show();
            return;
        }
        currentPage2--;
        if (currentPage2 <= 0) {
            currentPage2 = 0;
        }
        int index;
        if (pageManager.getPageCount() < 6) {
            handWriterViews.remove(pageManager.getCurrentIndex());
            pageViews.remove(pageManager.getCurrentIndex());
        }
        pageManager.deleteCurrentPage(0);
        signDocument.reloadPages();
        for (HandWriterView writer : handWriterViews) {
            writer.resetPage();
        }
        index = pageManager.getCurrentIndex() % 3;

        if (index == 0 && currentPage2 == pageManager.getCurrentIndex() && pageManager.getCurrentIndex() != 0)
            index = 3;
        if (pageManager.getPageCount() == pageManager.getCurrentIndex() + 1 && pageManager.getPageCount() >= 5)
            index = 4;
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(index, false);

        handWriterView = handWriterViews.get(index);
        StringBuilder numStr = new StringBuilder();
        numStr.append(currentPage2 + 1).append("/").append(pageManager.getPageCount());
        int slash = numStr.indexOf("/");
        SpannableStringBuilder builder = new SpannableStringBuilder(numStr.toString());
        builder.setSpan(highlightSpan, 0, slash, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pageCounter.setText(builder);
        // The page is rendered into the view of the new slot, and currentPage2 then follows the
        // book's current index.
        renderPage(signDocument.getCurrentPage(), 0, 0, 1.0F, true, false, false, handWriterView);
        currentPage2 = signDocument.getCurrentPageIndex();
        int prevIndex = index - 1;
        previousPageIndex = prevIndex <= 0 ? 0 : prevIndex;
        currentPage = index;
    }


    /**
     * 分发触摸事件
     * 如果当前有弹窗显示，则优先dismiss掉
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Any touch first closes the pen popup and the edit menu.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
            popupWindow.dismiss();
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // While the more popup shows, a touch only closes it and is not passed on.
        if (morePopup != null && morePopup.isShowing()){
            morePopup.dismiss();
            return false;
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * 进入橡皮擦模式
     */
    protected void enterHQEraserMode() {
        // Eraser mode 2 is used here, setupDrawingMode uses 1 and exitHQScrawlMode uses 0.
        if (handWriterView.getToolBox() != null)
            handWriterView.getToolBox().setSave(false);
        handWriterView.setEraserMode(2);
        handWriterView.setToolType(ToolMode.ERASER);
        eraserButton.setImageResource(R.mipmap.icon_eraser_selected);
        penButton.setImageResource(R.mipmap.icon_pen_normal);
        clearButton.setImageResource(R.mipmap.icon_all_clear_normal);
    }

    /**
     * 进入批注模式
     */
    protected void enterHQScrawlMode() {
        // Hides the edit bar and clears the selection, so that a selected item is not edited by
        // pen strokes.
        editLayout.setVisibility(View.GONE);
        if (handWriterView.getPage() != null) {
            handWriterView.getPage().clearSelection();
        }
        setupDrawingMode();
        if (signDocument != null)
            lastAnnotationCount = signDocument.getModifyCount();
    }

    /**
     * 退出批注模式
     */
    protected void exitHQScrawlMode() {
        // Leaves pen or eraser mode: it clears the selection, reports page flags, brings the bars
        // back unless userSelfSet (the note bar in note mode, else the edit bar), finishes
        // editing, returns to MOVE and turns swiping back on. switchToPage and setupPages end by
        // calling it.
        if (handWriterView.getPage() != null) {
            handWriterView.getPage().clearSelection();
        }
        if (signCallBack != null)
            signCallBack.notifyChangePage(currentPage2, buildPageFlags());

        eraserButton.setImageResource(R.mipmap.icon_eraser_normal);
        penButton.setImageResource(R.mipmap.icon_pen_selected);
        handWriterView.setToolbox(true);
        handWriterView.getToolBox().setSave(false);

        if (!userSelfSet) {
            pageCounter.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            if (noteMode)
                bottomLayout.setVisibility(View.VISIBLE);
            else
                editLayout.setVisibility(View.VISIBLE);
        } else {
            if (showPageNumber)
                pageCounter.setVisibility(View.VISIBLE);
        }

        commentTitleLayout.setVisibility(View.GONE);
        commentContainer.setVisibility(View.GONE);
        handWriterView.finishEditing();
        handWriterView.setEraserMode(0);
        handWriterView.setToolType(ToolMode.MOVE);
        viewPager.setScrollble(true);
        if (signDocument != null)
            lastAnnotationCount = signDocument.getModifyCount();

        handWriterView.refresh();
    }

    /**
     * 生成PDF图片列表
     *
     * @return PDF图片列表
     */
    protected List<Bitmap> generateHQPDFPic() {
        // Renders every page to a bitmap, in page order; the bitmaps are not recycled here.
        if (!initialized) {
            return null;
        }
        if (pageManager == null) return null;

        List<Bitmap> imgList = new ArrayList<Bitmap>();
        int pageCount = pageManager.getPageCount();
        for (int i = 0; i < pageCount; i++) {
            imgList.add(pageManager.renderBitmap(0, 0, 1, i, 1));
        }
        return imgList;
    }

    /**
     * 将Base64字节流生成签名图片
     *
     * @param imgStr   Base64字节流
     * @param filePath base64字节流生成的签名图片路径
     */
    public boolean generateImage(String imgStr, String filePath) {
        // Decodes the Base64 text and writes the bytes to filePath, creating folders and the file
        // first. Returns false for null input or a write error.
        if (imgStr == null)
            return false;

        File file = new File(filePath);
        if (!file.exists()) {
            try {
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            // Base64解码
            byte[] b = Base64.decode(imgStr, Base64.DEFAULT);
            for (int i = 0; i < b.length; ++i) {
                if (b[i] < 0) {
                    b[i] += 256;
                }
            }
            OutputStream out = new FileOutputStream(filePath);
            out.write(b);
            out.flush();
            out.close();
            return true;
        } catch (IOException e) {
            Log.e("content", e.toString());
        }
        return false;
    }

    /**
     * 获取摄像头
     */
    protected abstract void getCameraFunction();

    /**
     * 获取当前页码
     */
    protected int getHQCurrentPage() {
        // Returns -1 before initialisation, else currentPage2, counted from 0.
        if (!initialized) {
            return -1;
        }
        return currentPage2;
    }

    /**
     * 获取所有已经改动过页数
     */
    protected List<Integer> getHQModifyPages() {
        // Page numbers that have saved sign records in the open document, or null when there are
        // none or no manager.
        if (!initialized) {
            return null;
        }

        if (pageManager == null) return null;

        PDFDocument pdf = pageManager.getDocument();
        if (pdf != null)
            return getPageNumsFromMetadata(pdf);
        return null;
    }

    /**
     * 获取指定文件所有已经修改过页数
     */
    protected List<Integer> getHQModifyPages(String targetPath) {
        // Page numbers with saved sign records in another file; see readPageNums.
        if (!initialized) {
            return null;
        }
        return readPageNums(targetPath);
    }

    /**
     * 获取批注设置面板状态
     *
     * @return true表示当前处于设置面板打开状态，false表示设置面板处于关闭状态
     */
    protected boolean getHQScrawlSettingPanelStatus() {
        // False when the popup was never built.
        if (popupWindow == null) return false;
        return popupWindow.isShowing();
    }

    /**
     * 获取页面总数
     */
    protected int getHQTotalPageNum() {
        if (!initialized) {
            return 0;
        }
        if (pageManager == null) return 0;
        return pageManager.getPageCount();
    }

    /**
     * 获取未保存已经修改过页数
     */
    protected List<Integer> getHQUnSaveModifyPages() {
        // Indexes of note pages with added or removed strokes or annotations that are not yet
        // saved.
        if (!initialized) {
            return null;
        }
        List<Integer> lst = new ArrayList<Integer>();
        int index = 0;
        for (HandWriterPage page : signDocument.getPages()) {
            if (page.addedStrokes.size() > 0 || page.addedAnnotations.size() > 0 || page.removedAnnotations.size() > 0 || page.removedStrokes.size()
                    > 0) {
                lst.add(index);
            }
            index++;
        }
        return lst;
    }

    /**
     * 计算可用视图高度并设置给页面管理器
     */
    public void getViewHeight() {
        // Runs after layout through handWriterView.post. At 100 percent height, the area above the
        // visible frame is taken off screenHeight; example: 1920 with a frame top of 72 gives
        // 1848. Other ratios use screenHeight as it is. The manager is created if needed and given
        // the size.
        handWriterView.post(new Runnable() {
            @Override
            public void run() {
                if (screenHeightRatio == 100) {
                    Rect rect = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    viewHeight = screenHeight - rect.top;
                } else {
                    viewHeight = screenHeight;
                }
                if (pageManager == null) {
                    try {
                        pageManager = PdfManager.getInstance(SignViewActivity.this, docPath, docName);
                    } catch (PDFException e) {
                        e.printStackTrace();
                    }
                }
                pageManager.setViewSize(screenWidth, viewHeight);
            }
        });
    }

    /**
     * 隐藏PDF缩略图
     */
    protected void hideHQPDFThumbnail() {
        if (!initialized) {
            return;
        }
        // A host layout in thumbnailLayout is hidden as a whole; otherwise the list and its
        // overlay are hidden.
        if (thumbnailLayout == null) {
            if (thumbnailList != null) thumbnailList.setVisibility(View.GONE);
            if (overlayLayout != null) overlayLayout.setVisibility(View.GONE);
        } else {
            thumbnailLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化内容布局
     */
    protected abstract void initContentView(Bundle savedInstanceState);

    /**
     * 初始化参数
     */
    protected abstract void initParam();

    /**
     * 读取本机保存的非实体数据，生成签名图片并添加到当前页
     */
    protected void initNotSolidData() {
        // Reads notSolidData.SWP under AppConfig.phoneNumber as JSON, writes its Base64 "signSnap"
        // out as notSolidData.png and saves the rest as notSolidData.text. It then places that
        // image as an ADDSIGN annotation at the centre of the visible page, with a 200x300 mapper.
        imageMode = false;
        if (handWriterView.getPage() != null){
            handWriterView.getPage().clearSelection();
        }
        handWriterView.getToolBox().setSave(false);
        handWriterView.setToolType(ToolMode.ADDSIGN);
        viewPager.setScrollble(false);
        HandWriterPage dstPage = handWriterView.getPage();
            try {
                PDFPage pdfPage = pdfDocument.getPage(currentPage2);
                float pdfWidth = pdfPage.getSize().getWidth();
                float pdfHeight = pdfPage.getSize().getHeight();
                Float left;
                Float top;
                Float normalWidth = Float.valueOf(200);
                Float normalHeight = Float.valueOf(300);
                // The centre is found as in startPlacement, using the page bounds.
                if (fitHeight) {
                    float height = dstPage.getBounds().width() / pdfWidth * pdfHeight;
                    left = dstPage.getBounds().centerX();
                    if (dstPage.getBounds().height() > height)
                        top = height / 2;
                    else
                        top = dstPage.getBounds().height() / 2;
                } else {
                    float width = pdfWidth / pdfHeight * dstPage.getBounds().height();
                    top = dstPage.getBounds().centerY();
                    if (dstPage.getBounds().width() > width)
                        left = width / 2;
                    else
                        left = dstPage.getBounds().width() / 2;
                }

                CoordinateMapper mapper = new CoordinateMapper();
                mapper.width = normalWidth;
                mapper.height = normalHeight;
                mapper.scale = dstPage.getPageSize().scale;
                ImageAnnotation annotation;
                annotation = new ImageAnnotation(mapper, left, top);
                handWriterView.addAnnotation(annotation);

                GraphicsListenerFactory.init(this);
                pageManager.prepare();
                signDocument.setGraphicsModifiedListener(GraphicsListenerFactory.getListener());
                handWriterView.setOnGraphicsModifiedListener(GraphicsListenerFactory.getListener());
                String notSolidData_filepath_old = AppConfig.phoneNumber + "/notSolidData.SWP";
                String notSolidData_imgName_png = AppConfig.phoneNumber + "/notSolidData.png";
                String notSolidData_desPath_text = AppConfig.phoneNumber + "/notSolidData.text";
                JSONObject object = null;
                // Read or parse errors are printed; the annotation still gets the png path below.
                try {
                    InputStream inputStream = new FileInputStream(notSolidData_filepath_old);
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader reader = new BufferedReader(inputStreamReader);
                    String line = "";
                    String content = "";
                    while ((line = reader.readLine()) != null) {
                        content = content + line;
                    }
                    reader.close();
                    inputStreamReader.close();
                    inputStream.close();
                    object = new JSONObject(content);
                    generateImage(object.getString("signSnap"), notSolidData_imgName_png);
                    object.remove("signSnap");
                    File textFile = new File(notSolidData_desPath_text);
                    if (!textFile.exists()) {
                        File dir = new File(textFile.getParent());
                        dir.mkdirs();
                        textFile.createNewFile();
                    }
                    FileOutputStream outStream = new FileOutputStream(textFile);
                    outStream.write(object.toString().getBytes());
                    outStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                handWriterView.setAnnotationImage(annotation, notSolidData_imgName_png, "", true);
                signDocument.getCurrentPage().addAnnotation(annotation);
                if (signCallBack != null)
                    signCallBack.notifyChangePage(currentPage2, buildPageFlags());

            } catch (PDFException e) {
                e.printStackTrace();
            }


    }
    // ---- from SignViewActivity.10.java ----


    private boolean 	copyFlag;
    private File cameraImageFile;
    private String pendingPageName;


    /**
     * Checks the host's app id and key. The key, mixed with the id, is decrypted by CipherUtil and
     * must contain the id and DeviceType, StartDate, EndDate, AppName, PackageName, oemsn and
     * oemkey fields. Each failed check returns its own negative code (-1 or -4 to -8). Success
     * stores the oem values in docPath and docName, creates pageManager, sets initialized and
     * returns 0 with "start~end".
     */
    protected ReturnResult initializeSNKey(Context context, String appId, String appKey) { // 校验授权

        String errorMsg = "null";
        try {
            if (StringUtils.isBlank(appKey) || StringUtils.isBlank(appId)) {
                errorMsg = "无认证信息";
                System.out.println(errorMsg);
                return new ReturnResult(-1, errorMsg);
            }
            StringBuilder str = CipherUtil.mixKeyInto(appId, appKey);
            String authInfo = "";
            try {
                authInfo = CipherUtil.decrypt(str.toString(), CipherUtil.getKey());
            } catch (Exception e) {
                e.printStackTrace();
                errorMsg = "加密key解析错误";
                return new ReturnResult(-5, errorMsg);
            }
            if (StringUtils.isBlank(authInfo)) {
                errorMsg = "加密key解析错误";
                return new ReturnResult(-5, errorMsg);
            }

            if (!((authInfo.indexOf(appId) >= 0))) {
                errorMsg = "授权码错误";
                return new ReturnResult(-1, errorMsg);
            }

            // DeviceType must be two characters starting with 0 or 1. A second character of 0
            // accepts any platform; 1 is refused when the device check in DeviceUtils2 is true,
            // and 2 is refused when it is false.
            String preDeviceType = authInfo.split("DeviceType=")[1].split("Modules=")[0].replace("\n", "").replace("\r", "");
            if (preDeviceType.length() != 2) {
                errorMsg = "设备平台不符";
                return new ReturnResult(-8, errorMsg);
            }
            if (!preDeviceType.startsWith("0") && !preDeviceType.startsWith("1")) {
                errorMsg = "设备平台不符";
                return new ReturnResult(-8, errorMsg);
            }
            if (!preDeviceType.endsWith("0")) {//非通用校验app开发平台
                if (DeviceUtils2.isHarmonyOs(context)) {
                    if (preDeviceType.endsWith("1")) {
                        errorMsg = "设备平台不符";
                        return new ReturnResult(-8, errorMsg);
                    }
                } else {
                    if (preDeviceType.endsWith("2")) {
                        errorMsg = "设备平台不符";
                        return new ReturnResult(-8, errorMsg);
                    }
                }
            }

            String[] checkTime = authInfo.split("StartDate");
            if (checkTime.length < 2) {
                errorMsg = "授权日期错误";
                return new ReturnResult(-1, errorMsg);
            }
            // substring(1, 11) takes the ten characters after the field name and one separator
            // character.
            String checkTime1 = checkTime[1].substring(1, 11);//获取授权开始日期

            String[] checkTime2 = authInfo.split("EndDate");
            if (checkTime2.length < 2) {
                errorMsg = "授权日期错误";
                return new ReturnResult(-1, errorMsg);
            }
            String checkTime3 = checkTime2[1].substring(1, 11);//获取授权结束日期
            if (DateUtils.isExpired(checkTime3)) {
                errorMsg = "授权日期过期";
                return new ReturnResult(-1, errorMsg);
            }
            String checkApp_n = authInfo.split("AppName=")[1].split("PackageName=")[0].replace("\n", "").replace("\r", "");
            // The running app's name must contain the licensed name or the fixed demo name in this
            // check; the package name is checked the same way.
            if (!((DeviceUtils2.getAppName(context).indexOf(checkApp_n) >= 0) || DeviceUtils2.getAppName(context).indexOf("SDK演示") >= 0)) {
                errorMsg = "APP名校验错误";
                return new ReturnResult(-7, errorMsg);
            }
            String checkApp_sn = authInfo.split("PackageName=")[1].split("StartDate=")[0].replace("\n", "").replace("\r", "");
            if (!((DeviceUtils2.getPackageName(context).indexOf(checkApp_sn) >= 0) || DeviceUtils2.getPackageName(context).indexOf("com.nj.wellsign") >= 0)) {
                errorMsg = "包名校验错误";
                return new ReturnResult(-4, errorMsg);
            }

            // The licensed package name is kept as AppConfig.userId.
            AppConfig.userId = checkApp_sn;
            try{
                docPath = authInfo.split("oemsn=")[1].split("oemkey")[0].replace("\n", "").replace("\r", "");
                docName = authInfo.split("oemkey=")[1].split("oemupdateur")[0].replace("\n", "").replace("\r", "");
            }catch (NullPointerException e){
                errorMsg = "OEM授权码错误";
                return new ReturnResult(-6, errorMsg);
            }

            if (StringUtils.isBlank(docPath) || StringUtils.isBlank(docName)) {
                errorMsg = "OEM授权码错误";
                return new ReturnResult(-6, errorMsg);
            }
            try{
                pageManager = PdfManager.getInstance(context, docPath, docName);
            }catch (PDFException e){
                e.printStackTrace();
                errorMsg = "OEM授权码错误";
                return new ReturnResult(-6, errorMsg);
            }
            // initialized is set only here, after the manager was created with the oem values.
            initialized = true;
            errorMsg = checkTime1 + "~" + checkTime3;
            return new ReturnResult(0, errorMsg);
        } catch (Exception e) {
            errorMsg = "加密key解析错误";
            return new ReturnResult(-5, errorMsg);
        }
    }

    protected void insertHQAlbum() {
        startPlacement(0, false);
    }

    protected void insertHQCamera() {
        startPlacement(0, true);
    }
    /**
     * Places an image file at relative position (x, y), each 0 to 1 of the page, clamped so the
     * image stays on the page. A missing or empty file is ignored.
     */
    protected void insertHQDefinitionSeal(File file, float x, float y) {
        if (!initialized) {
         return;
        }
        if (file == null || file.length() == 0) {
            return ;
        }
        enterImageMode();
        int[] imageSize = readImageSize(file);
        float[] pos = clampPagePosition(x, y, imageSize);
        addImageStamp(imageSize[0], imageSize[1], pos[0], pos[1], file);
    }

    protected void insertHQPic() {
        showBottomDialog();
    }

    protected void insertHQSeal() {
        startPlacement(1, true);
    }

    protected void insertHQSign() {
        startPlacement(2, false);
    }

    /**
     * Adds a locked text sticker with the signer's name and the current time at the centre of the
     * visible page.
     */
    protected void insertHQSignForZS() {//在页面中央添加签名人和时间的批注
        if (handWriterView.getPage() != null) {
            handWriterView.getPage().clearSelection();
        }
        // At least one annotation is needed, and more than at the last check (or a count reset to
        // 0); otherwise the count is refreshed and a toast is shown.
        if(signDocument.getAnnotationCount() == 0){
            Toast.makeText(context, "请先添加批注！", Toast.LENGTH_SHORT).show();
            return;
        }
        if((lastAnnotationCount == 0 || lastAnnotationCount < signDocument.getAnnotationCount())){
            lastAnnotationCount = signDocument.getAnnotationCount();
        }else{
            Toast.makeText(context, "请先添加批注！", Toast.LENGTH_SHORT).show();
            lastAnnotationCount = signDocument.getAnnotationCount();
            return;
        }

        if (handWriterView.getToolBox() != null) {
            handWriterView.getToolBox().setSave(true);
        }
        handWriterView.setToolType(ItemKind.ToolMode.TEXT);
        viewPager.setScrollble(false);

        HandWriterPage page = handWriterView.getPage();
        int size;

        if( page.texts.size() > 0 ){
            size = (int)page.texts.get(page.texts.size()-1).getTextSize();
            PrefsUtils.putInteger( context, "haoqian_text_size", size );

        }else{
            size = PrefsUtils.getInteger( context, "haoqian_text_size", 45 );
        }
        try {
            PDFPage pdfpage = pdfDocument.getPage(currentPage2);
            float pw = pdfpage.getSize().getWidth();
            float ph = pdfpage.getSize().getHeight();
            int dy = 0;
            int dx = 0;
            int width;
            if (this.fitHeight) {
                width = (int) (ph / (pw / page.getPageBounds().width()));
                if (page.getPageBounds().height() - width > 0.0F) {
                    dy = (int) ((page.getPageBounds().height() - (float) width) / 2.0F);
                }
            } else {
                width = (int) (pw / (ph / (float) page.getPageBounds().height()));
                if (page.getPageBounds().width() - (float) width > 0.0F) {
                    dx = (int) ((page.getPageBounds().width() - (float) width) / 2.0F);
                }
            }
            // The offsets are scaled by the page's width-to-height ratio before being taken off
            // the view centre.
            float s = page.getPageWidth() / page.getPageHeight();
            TextSticker sticker = new TextSticker(page.getMapper(), (float)(handWriterView.getWidth() / 2) - (float)dx * s, (float)(handWriterView.getHeight() / 2) - (float)dy * s);

            String text = "";
            Date date = new Date(System.currentTimeMillis());
            if(AppConfig.signUser != null  ){
                text = AppConfig.signUser.getUserName()+ " " +DateUtils.minuteFormat.format(date) ;
            }else{
                text = DateUtils.minuteFormat.format(date);
            }
            double widthRatio = DeviceUtils2.textWidthRatio(text);
            int textSize = (int) (size * widthRatio);//按文字宽度比例计算文本框宽度

            // Locked stickers are the ones whose deletion resets lastAnnotationCount.
            sticker.setLocked(true);
            sticker.setTextLayout(text, size, textSize, page.getMapper().scale, true, autoFitText);
            if (handWriterView.getToolBox() != null) {
                handWriterView.getToolBox().setSave(false);
            }
            page.addAnnotation(sticker);
            handWriterView.addSticker(sticker);
            onShowTextViewListener( sticker );
        } catch (PDFException e) {
            e.printStackTrace();
        }
        handWriterView.refresh();
    }


    protected void insertHQText() { //弹出浮动编辑窗
        // Opens the floating editor with empty text; floatingEditorCallback places the result.
        FloatEditorActivity.launch(context,floatingEditorCallback,new EditorLayoutConfig(R.layout.fast_reply_floating_layout, 0,
                R.id.tv_submit, R.id.et_content,R.id.float_left,R.id.float_center,R.id.float_right), null,"",penColors, 0,fontSize);
    }

    /**
     * Adds the given text at the centre of the visible page in the given colour, #333333 when
     * blank. The box width is size × (ratio + 1), capped at 350, and Color.parseColor throws on a
     * malformed colour.
     */
    protected void insertHQText(String watermarkText,String PdfWatermarkColor) { //在页面中央添加文字批注
        if(!StringUtils.isBlank(watermarkText)){
            if (handWriterView.getPage() != null) {
                handWriterView.getPage().clearSelection();
            }
            handWriterView.getToolBox().setSave(true);
            handWriterView.setToolType(ItemKind.ToolMode.TEXT);
            viewPager.setScrollble( false );

            HandWriterPage page = handWriterView.getPage();

            int size;

            if( page.texts.size() > 0 ){
                size = (int)page.texts.get(page.texts.size()-1).getTextSize();
                PrefsUtils.putInteger( context, "haoqian_text_size", size );

            }else{
                size = PrefsUtils.getInteger( context, "haoqian_text_size", 45 );
            }
            try {
                PDFPage pdfpage = pdfDocument.getPage(currentPage2);
                float pw = pdfpage.getSize().getWidth();
                float ph = pdfpage.getSize().getHeight();
                int dy = 0;
                int dx = 0;
                int width;
                if (this.fitHeight) {
                    width = (int) (ph / (pw / page.getPageBounds().width()));
                    if (page.getPageBounds().height() - width > 0.0F) {
                        dy = (int) ((page.getPageBounds().height() - (float) width) / 2.0F);
                    }
                } else {
                    width = (int) (pw / (ph / (float) page.getPageBounds().height()));
                    if (page.getPageBounds().width() - (float) width > 0.0F) {
                        dx = (int) ((page.getPageBounds().width() - (float) width) / 2.0F);
                    }
                }
                float s = page.getPageWidth() / page.getPageHeight();
                TextSticker sticker = new TextSticker(page.getMapper(), (float)(handWriterView.getWidth() / 2) - (float)dx * s, (float)(handWriterView.getHeight() / 2) - (float)dy * s);

                double widthRatio = DeviceUtils2.textWidthRatio(watermarkText);
                int textSize = (int) (size * widthRatio + size);//按文字宽度比例计算文本框宽度
                if(textSize > 350){
                    textSize = 350;
                }
                sticker.setTextColor(StringUtils.isBlank(PdfWatermarkColor) ? Color.parseColor("#333333") : Color.parseColor(  PdfWatermarkColor ));
                sticker.setTextLayout( watermarkText, size * screenWidthRatio / 100, textSize, page.getMapper().scale, true );
                handWriterView.getToolBox().setSave(false);
                page.addAnnotation(sticker);
                handWriterView.addSticker(sticker);
                onShowTextViewListener( sticker );

                if (signCallBack != null) {
                    signCallBack.notifyChangePage(currentPage2, buildPageFlags());
                }
                handWriterView.refresh();

            } catch (PDFException e) {
                e.printStackTrace();
            }
        }
    }

    protected boolean isPdfChange() {
        // True only with an open note book that reports changes.
        return (signDocument != null) && (signDocument.isModified());
    }

    protected void jointHQPDFPage(String pdfPath1,String pdfPath2) {//拼接
        if (!initialized) {
            return;
        }
        if (this.pageManager == null) {
            return;
        }

        // Merging is left entirely to the manager.
        this.pageManager.mergeFiles(pdfPath1,pdfPath2);
    }

    protected void jumpToHQPDFPage(int pageNum) {

        if (!initialized) {
          return;
        }
        // pageNum is counted from 0; switchToPage shows pageNum + 1 in the counter.
        int realPage = calcPageOffset(pageNum);
        switchToPage(pageNum, realPage);
    }

    protected void nextHQPage() {
       switchPageWithMove( true );
    }

    protected void nextHQScrawlModePage() {
       switchPageWithPen(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case  3:
            case  REQUEST_TAKE_PHOTO:
                getCameraFunction();
                if (resultCode == RESULT_OK) { //回调图片拍摄完成
                    // cameraImageFile was set by takeSealPhoto just before the camera started.
                    if (cameraImageFile != null && cameraImageFile.exists()) {
                        if(currentUuid == null){
                            return;
                        }
                        Intent intent = new Intent(context, EditImageActivity.class);
                        intent.putExtra("photopath",  cameraImageFile.getAbsolutePath() );
                        intent.putExtra("backNotShow", true );
                        intent.putExtra( "extra_uuid", currentUuid );
                        startActivityForResult(intent, 2);
                        Glide.get(context).getBitmapPool().clearMemory();
                    }
                }
                break;
            case SIGN: {
                        GraphicsListenerFactory.attach(this);

                        pageManager.releaseMemory();
                        signDocument.setListener(GraphicsListenerFactory.create());
                        handWriterView.setOnGraphicsModifiedListener(GraphicsListenerFactory.create());
                        //使用 render 加载
                        renderPage(signDocument.getPage(),0, 0, 1.0F, true, false,false, handWriterView);

                        // The page is already re-rendered, so a missing intent only skips the
                        // attach step.
                        if( data == null ){
                            return;
                        }
                        UUID uuid = UUID.fromString(data.getStringExtra("extra_uuid"));
                        String imageUri = data.getStringExtra("extra_file_uri");
                        String signDate = data.getStringExtra("extra_date");

                        // A cancelled or empty result calls attachImage with no file for that
                        // UUID.
                        if(resultCode != RESULT_OK){
                            handWriterView.attachImage(uuid,  null, null, true);
                        }else{
                            if (imageUri == null) {
                                handWriterView.attachImage(uuid, null, null, true);
                            } else {
                                String filepath_signpic = Uri.parse(imageUri).getPath();

                                ImageAnnotation signIMG = handWriterView.attachImage(uuid,  filepath_signpic, signDate, true);
                                HandWriterPage page = signDocument.getPage();
                                // attachImage is tried twice before the loss is reported.
                                if(signIMG == null){
                                    signIMG = handWriterView.attachImage(uuid, filepath_signpic, signDate, true);
                                }
                                if(signIMG == null){
                                    Toast.makeText(context, "啊，签名数据丢失了！", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                page.addAnnotation(signIMG);
                            }
                            if(signCallBack != null ){
                                signCallBack.notifyChangePage( currentPage2, buildPageFlags() );
                            }
                        }
                    }
                    break;
            case  2:{
                GraphicsListenerFactory.attach(this);
                pageManager.releaseMemory();
                signDocument.setListener(GraphicsListenerFactory.create());
                handWriterView.setOnGraphicsModifiedListener(GraphicsListenerFactory.create());
                //使用 render 加载
                renderPage(signDocument.getPage(), 0, 0, 1.0F, true, false, false, handWriterView);

                if (resultCode != RESULT_OK) {
                    return;
                }
                if( data == null ){
                    return;
                }
                UUID uuid = UUID.fromString(data.getStringExtra("extra_uuid"));
                // Seals and photos may ask for a free aspect ratio through extra_constrain_aspect;
                // signatures always keep theirs.
                boolean constrainAspectRatio = data.getBooleanExtra("extra_constrain_aspect", true);
                String imageUri = data.getStringExtra("extra_file_uri");

                if (imageUri == null) {
                    handWriterView.attachImage(uuid, null, null, constrainAspectRatio);
                } else {
                    String filepath_signpic = Uri.parse(imageUri).getPath();
                    ImageAnnotation image = handWriterView.attachImage(uuid, filepath_signpic, null, constrainAspectRatio);
                    if (image == null) {
                        Toast.makeText(context, "啊，图片数据丢失了!", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        HandWriterPage page = signDocument.getPage();
                        page.clearSelection();
                        page.addAnnotation(image);
                    }
                }
                if(signCallBack == null){
                    return;
                }
                signCallBack.notifyChangePage( currentPage2, buildPageFlags() );
                break;
        }
        case 11 : {
            // A cancelled template choice reports code 0 and closes everything.
            if (resultCode != RESULT_OK) {
                if (signCallBack != null) {
                    signCallBack.signOut(0, "无写入操作");
                }
                closeHQFile();
                return;
            }
            filePath = data.getStringExtra("filepath");
            // copyFlag and pendingPageName make appendHQPage import pages from the chosen
            // template.
            copyFlag = data.getBooleanExtra("copyFlag", false);
            pendingPageName  = data.getStringExtra("templateFilePath");
            needsRefresh = true;

            openHQFile(filePath);
            break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The same save prompt as the toolbar back button, but closing also finishes the activity
        // through finishActivity.
        if (signDocument != null && signDocument.isModified()) {
            new IosMessageDialog(context).showWithOptionalMessage(
                    "是否保存修改", getResources().getColor(R.color.black),
                    "", getResources().getColor(R.color.gray_white),
                    "取消",getResources().getColor(R.color.blue_ios),
                    "确定",getResources().getColor(R.color.blue_ios), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            saveHQFile();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (signCallBack != null) {
                                signCallBack.signOut(0, "无写入操作");
                            }
                            closeHQFile();
                            finishActivity();
                        }
                    });
        }else{
        if (signCallBack != null) {
            signCallBack.signOut(0, "无写入操作");
         }
        closeHQFile();
        finishActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The subclass hook runs between setContentView and initViews; parameters and the document
        // come later through openHQFile.
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_sign_view);
        initContentView(savedInstanceState);
        initViews();
    }
    // ---- from SignViewActivity.11.java ----

    private int ow, oh;
    private TextView titleView;
    private RelativeLayout topLayout;
    private RelativeLayout containerLayout;
    private SignInfoAdapter signInfoAdapter;
    private AdapterView adapterView;
    private int currentIndex = 0;
    private int targetIndex = 0;
    private List<String> fileNames = new ArrayList<>();

    @Override
    protected void onDestroy() {
        // releaseResources closes the book and the PDF file before the page bitmaps are released;
        // the rest clears the same state as resetState.
        releaseResources();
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
        if (signDocument != null && signDocument.isOpen()) {
            signDocument.close();
        }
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

        // Order: folders, the path check (note mode first creates a blank file at a missing path),
        // showing the root, initParam, the canvas size, the manager, then openDocument. Result 0
        // loads the sign records and builds the pages; 1 asks for a password; anything else hides
        // the root.
        if (!initialized) return;

        createDirectories();

        filePath = path;
        if (noteMode) {
            if (!(new File(path).exists())) {
                pageManager.createBlankFile(path);
            }
        }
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
        // The session token is the password when set; otherwise docPath2 is.
        int result = pageManager.openDocument(filePath,StringUtils.isBlank(AppConfig.sessionToken)?docPath2:AppConfig.sessionToken);
        switch (result) {
            case 0:
                //密码正确
                if(StringUtils.isBlank(AppConfig.sessionToken)){
                    // After a successful open with no token, docPath2 becomes the token, so later
                    // opens reuse it until closeHQFile clears it.
                    AppConfig.sessionToken=docPath2;
                }
                if (pageManager == null) return;
                pdfDocument = pageManager.getDocument();
                try {
                    pdfMetadata = pdfDocument.getMetadata();
                } catch (PDFException e) {
                    e.printStackTrace();
                }
                if (pageManager.getPageCount() == 0) {
                    Toast.makeText(context, "文件有损坏，打开失败", Toast.LENGTH_SHORT).show();
                }
                // uiHandler is created here on the main thread; the first renderPage needs it.
                uiHandler = new Handler();
                loadSignInfos();
                setupPages();
                break;
            case 1:
                // pageCount counts password attempts, so from the second prompt the text and
                // colour change.
                pageCount++;
                //弹框输入密码
                final IosInputDialog inputDialog=new IosInputDialog(context);
                String text="请在下面输入密码";
                int color=getResources().getColor(R.color.black);
                if(pageCount>1){
                    text="密码无效";
                    color=Color.parseColor("#ff3b30");
                }
                inputDialog.showInput("此文档受密码保护", getResources().getColor(R.color.black), text, color,
                        "取消",getResources().getColor(R.color.blue_ios),
                        "确定",getResources().getColor(R.color.blue_ios), new MessageListener() {
                            @Override
            public void setMessage(String message) {
                // Retrying goes through the three-argument overload, which keeps the document
                // name, stores the typed text in docPath2 as the password and then reenters this
                // method.
                openHQFile(path,docName2,message);
            }

        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the password closes the activity through the host.
                closeActivity();
            }
        });
                break;
            default:
                rootLayout.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * docName2 is written before the open.
     */
    protected void openHQFile(final String path,String docName) {
        this.docName2=docName;
        openHQFile(path);
    }

    protected void openHQFile(final String path,String docName,String docPath) {
        // Sets the password and title, then opens.
        this.docPath2=docPath;
        this.docName2=docName;
        openHQFile(path);
    }

    protected void openHQFileUrl(final String fileUrl, String fileId, final String docName) {

        // Needs initialisation, a file id, an http or https URL and a registered signer. The first
        // call in a session downloads into AppConfig.downloadDir and stores the local path under a
        // key made from the file id. While AppConfig.isDebug is true, later calls reopen the
        // stored path without downloading.
        if (!initialized) return;

        if (StringUtils.isBlank(fileId)) {
            return;
        }

        if (StringUtils.isBlank(fileUrl)) return;
        if ((!fileUrl.startsWith("http")) && (!fileUrl.startsWith("https"))) return;

        if (AppConfig.signUser == null) return;

        this.fileId = fileId;
        this.fileUrl = fileUrl;


        this.docName2=docName;


        if(AppConfig.isDebug){
            filePath = PrefsUtils.getString2(context, "haoqian_file_id_" + this.fileId);
            openHQFile(filePath, docName);
        }else{

            AppConfig.isDebug=true;

            LoadingDialog2.showLoadingDialog(context, "文件下载中");

            FileDownloadCallBack fileDownloadCallBack = new FileDownloadCallBack(AppConfig.downloadDir, this.fileId) {
                @Override
                public void onResponse(File file) {
                    LoadingDialog2.dismissLoadingDialog();
                    if (file != null) {
                        filePath = file.getAbsolutePath();
                        PrefsUtils.putString(context, "haoqian_file_id_" + SignViewActivity.this.fileId, filePath);
                    } else {
                        // With no file returned, the path stored earlier for this id is used.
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
        // docPath becomes the password used by openHQFile.
        this.docPath2=docPath;
        openHQFileUrl(fileUrl, fileId, docName);
    }

    protected void setHQCallBack(SignCallBack signCallBack) {
        this.signCallBack = signCallBack;
    }

    protected void setHQOnlyPenInput(boolean isSecondFinger) {

        if (!initialized) return;

        // The pen-only setting lives in AppConfig.isLoggedIn, which the pen popup also toggles.
        AppConfig.isLoggedIn = isSecondFinger;
    }

    protected void setHQSignInfo(Map signJson) {

        if (!initialized) return;

        // Line JSON per page, read by restorePageContent when the page is shown.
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

        // Only sets AppConfig.isUploadEnabled.
        AppConfig.isUploadEnabled = isLandFullScreen;
    }

    protected void setHQEREBCharacterStylePath(String fontLibPath) {

        if (!initialized) return;

        AppConfig.signImagePath = fontLibPath;
    }

    /**
     * Maps a brush colour to a pen colour and applies it; an unknown colour changes nothing.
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

    /**
     * Gear 1 to 8, where an out-of-range value becomes 5. Example: 3 uses index 2 and thickness 18
     * before zoom scaling.
     */
    protected void setHQPenSize(int penSize) {
        int gearIndex = 5;
        float actualSize;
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

    protected void setSolidAfterRender(boolean isSolidAfterRender) {
        solidAfterRender = isSolidAfterRender;

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start swaps the slide animation pair.
        toggleSlideAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        rootLayout.addOnLayoutChangeListener(this);
    }

    /**
     * Stores the host container in noteLayoutB, shows the thumbnails and starts a task that
     * refreshes their modified marks until resetState or onDestroy removes it.
     */
    protected void setHQThumbnailInfoView(LinearLayout noteLayout) {

        this.noteLayoutB = noteLayout;

        if (pageManager == null) return;

        toggleThumbnails(false);

        handler = new Handler();
        // 每3秒刷新一次缩略图的保存状态
        pendingRunnable = new Runnable() {
            @Override
            public void run() {

                if (thumbnailInfos.size() > 0) {
                    for (int i = 0; i < thumbnailInfos.size(); i++) {
                        thumbnailInfos.get(i).setNewSave(signDocument.isPageModified(i));
                    }
                }
                if (thumbnailAdapter != null) {
                    thumbnailAdapter.notifyDataSetChanged();
                }
                // The task re-posts itself, so it keeps running until it is removed.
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

        // Reads the per-page JSON whose keys start with page_sign_ from path. A manager is created
        // if needed; null before initialisation or when creation fails.
        if (!initialized) return null;

        if (pageManager == null) {
            try {
                pageManager = PdfManager.create(this, docPath, docName);
            } catch (PDFException e) {
                e.printStackTrace();
                return null;
            }
        }
        return pageManager.readAllInfo("page_sign_", path);
    }

    /**
     * 获取指定目录的所有笔迹的json串
     *
     * @param path 目录
     */
    protected Map<Integer, String> readHQAllStrokeInfo(String path) {

        // Same as readHQAllSignInfo, for keys starting with page_stroke_.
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

        // Same as readHQAllSignInfo, for keys starting with page_text_.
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

        // Reads the one entry page_sign_<num> from path.
        if (!initialized) return null;

        if (pageManager == null) {
            try {
                pageManager = PdfManager.create(this, docPath, docName);
            } catch (PDFException e) {
                e.printStackTrace();
                return null;
            }
        }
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

        // Splitting is left entirely to the manager.
        if (!initialized) return;

        if (pageManager == null) return;

        pageManager.splitPage(sourcePath, savePath, pageIndex, offset);
    }

    /**
     * 开启好签签批面板
     */
    protected void openHQScrawlSettingPanel(View topview) {
        // The first call enters pen mode; when the pen is already active, it toggles the settings
        // popup. topview, when given, becomes the popup's anchor.
        if (topview != null) {
            contentView = topview;
        }

        clearButton.setImageResource(R.mipmap.icon_all_clear_normal);
        eraserButton.setImageResource(R.mipmap.icon_eraser_normal);
        penButton.setImageResource(R.mipmap.icon_pen_selected);
        if (handWriterView.getToolType() != ItemKind.ToolMode.FOUNTAINPEN) {
            setupDrawingMode();
        } else {
            showPenSettingPopup();
        }
        // The baseline for the next signer note is taken here.
        lastAnnotationCount = signDocument.getAnnotationCount();
    }

    protected void setHQSignInfoView(LinearLayout listLayout) {
        // The host's container replaces rootLayout as the parent of the sign list, if the list
        // isn't built yet.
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

        // The size is given in dp and stored in pixels, under the preference that the text insert
        // methods read.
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
        // The signer supplies the name, id and description written into every record and is
        // required by openHQFileUrl.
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

    protected void saveHQFile(){
        // Shows a loading dialog and exports on a new thread; messageHandler closes the dialog
        // when result 6 or 7 arrives.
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

        // Gives the sticker zoom and rotate handles at 70 percent size. With the DATE tool and
        // empty text, it fills in today's date at size 42 and width 300 and opens the edit menu.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        Bitmap resizeBmp = ImageUtils2.decodeRawResource(getResources(), R.mipmap.icon_zoom, opts);
        Bitmap rotateBmp = ImageUtils2.decodeRawResource(getResources(), R.mipmap.icon_rotate, opts);
        Matrix matrix = new Matrix();
        matrix.postScale(0.7f, 0.7f);
        resizeBmp = Bitmap.createBitmap(resizeBmp, 0, 0,
                resizeBmp.getWidth(), resizeBmp.getHeight(), matrix, true);
        rotateBmp = Bitmap.createBitmap(rotateBmp, 0, 0,
                rotateBmp.getWidth(), rotateBmp.getHeight(), matrix, true);
        view.setControlBitmaps(resizeBmp, rotateBmp);

        if (handWriterView.getToolType() == ItemKind.ToolMode.DATE && TextUtils.isEmpty(view.getText())) {
            view.setTextLayout(DateUtils.formatDay(System.currentTimeMillis()), 42.0f,
                    300, handWriterView.getPage().getScale(), true);
            handWriterView.getPage().addGraphic(handWriterView.currentGraphic);
            handWriterView.invalidate();
            showTextEditTip(view);
        }

        handWriterView.setZoomCallback(writerCallback);
        viewPager.setScrollble(false);
    }

    @Override
    public boolean onNextPage(float mPKValues) {
        // Page gestures from the writer always move in pen mode.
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
        // The handle bitmaps are loaded only when missing, then the image menu is shown.
        if (view.getZoomBitmap() == null || view.getRotateBitmap() == null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            Bitmap resizeBmp = ImageUtils2.decodeRawResource(getResources(), R.mipmap.icon_zoom, opts);
            Bitmap rotateBmp = ImageUtils2.decodeRawResource(getResources(), R.mipmap.icon_rotate, opts);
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
            Bitmap resizeBmp = ImageUtils2.decodeRawResource(getResources(), R.mipmap.icon_zoom, opts);
            Bitmap rotateBmp = ImageUtils2.decodeRawResource(getResources(), R.mipmap.icon_rotate, opts);
            view.setControlBitmaps(resizeBmp, rotateBmp);
        }
        showTextEditTip(view);
    }

    @Override
    public void remove(HandWriterPage page, int index) {

    }

    @Override
    public void remove(HandWriterPage page, ItemKind graphics) {
        // Removal callback: the book switches to the affected page when it isn't shown, then the
        // view removes the item.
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


    @Override
    public void onParsePDFBitmap(int width, int height, float scale, boolean flag) {

        // Zoom callback: a recycled page bitmap forces a full render. At scale 1 or below, a page
        // with a non-zero offset renders again at full scale; above 1 the visible part is rendered
        // at width × height and scale without rebinding.
        if (signDocument.getCurrentPage().getPdfImage() != null
                && signDocument.getCurrentPage().getPdfImage().getBitmap() != null
                && signDocument.getCurrentPage().getPdfImage().getBitmap().isRecycled()) {
            renderPage(signDocument.getCurrentPage(), 0, 0, 1.0f, true, false, false, handWriterView);
        }
        if (scale <= 1.0f) {
            if (signDocument.getCurrentPage().offset.x != 0
                    || signDocument.getCurrentPage().offset.x != 0) {
                renderPage(signDocument.getCurrentPage(), 0, 0, 1.0f, true, false, false, handWriterView);
            }
        } else {
            renderPage(signDocument.getCurrentPage(), width, height, scale, false, false, flag, handWriterView);
        }
    }
    // ---- from SignViewActivity.8.java ----

    private LinearLayout mBottomListViewParent2;
    private PopupWindow bottomDialog;
    /**
     * 底部列表对话框布局
     */
    private View bottomDialogView;
    private boolean hasNewPage;
    private String mSavePath;
    private String mSaveName;
    private int mSignType;

    /**
     * Appends a note page when the book has none for the manager's current index, so note pages
     * keep up with PDF pages.
     */
    private HandWriterPage getCurrentPage() {
        Log.e("\u5f53\u524dPDF\u9875\u7801", String.valueOf(pageManager.getCurrentPageIndex()));
        if (signDocument.needsNewPage(pageManager.getCurrentPageIndex())) {
            return signDocument.appendPage();
        }
        return signDocument.getCurrentPage();
    }

    /**
     * 初始化笔记本，同一任务内沿用已保存的笔记
     */
    private void initNote() {
        // Note info ties a note id to a task id. The same task reopens that NoteBook by UUID;
        // anything else starts a new one and the page index goes back to 0. Only the branch
        // without stored info saves the new info here.
        StorageRoot storageRoot = new StorageRoot(this);
        annotationList = readNoteInfo();
        if (annotationList == null) {
            signDocument = new NoteBook(storageRoot, "new note");
            annotationList = new AnnotationList(filePath, signDocument.getUuid().toString());
            annotationList.setTaskId(getTaskId());
            System.out.println("ppid:" + annotationList.getTaskId());
            saveNoteInfo();
            savePageIndex(0);
        } else {
            int taskId = getTaskId();
            System.out.println("ppid:" + taskId);
            if (annotationList.getNoteId() != null && annotationList.getTaskId() == taskId) {
                annotationList.setTaskId(taskId);
                signDocument = new NoteBook(storageRoot, UUID.fromString(annotationList.getNoteId()));
            } else {
                signDocument = new NoteBook(storageRoot, "new note");
                annotationList = new AnnotationList(filePath, signDocument.getUuid().toString());
                annotationList.setTaskId(taskId);
                savePageIndex(0);
            }
        }
        signDocument.setGraphicsListener(GraphicsListenerFactory.create());
        new StorageController(storageRoot).register(signDocument);
    }

    /**
     * 初始化已签印章列表
     */
    private void initSignList() {
        // Builds the sign record list once. Without a host container it goes into rootLayout: in
        // portrait, a 110 dp strip 45 dp above the bottom that a downward swipe over 100 px hides;
        // in landscape, a 230 dp list on the right that a right swipe over 100 px hides.
        if (signListView == null) {
            signInfoAdapter = new SignInfoAdapter(context, signInfos);
            if (bottomListParent == null) {
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    signListView = new HorizontalListView(context, null);
                    //锚点位于父容器底部
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils2.dp2px(context, 110f));
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    //控制距离父容器底部的距离
                    lp.bottomMargin = DeviceUtils2.dp2px(context, 45f);
                    rootLayout.addView(signListView);  //添加底部列表到父容器根布局
                    signListView.setVisibility(View.GONE);
                    signListView.setLayoutParams(lp);
                    //下滑隐藏列表
                    signListView.setOnTouchListener(new View.OnTouchListener() {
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
                                    //判断是否为下划滑动
                                    if ((touchY - touchDownY) > 0 && Math.abs(touchY - touchDownY) > 100) {

                                        TranslateAnimation animation = new TranslateAnimation(
                                                Animation.RELATIVE_TO_SELF, 0.0f,
                                                Animation.RELATIVE_TO_SELF, 0.0f,
                                                Animation.RELATIVE_TO_SELF, 0.0f,
                                                Animation.RELATIVE_TO_SELF, 1.0f);
                                        animation.setDuration(500);
                                        signListView.setVisibility(View.GONE);
                                        signListView.setAnimation(animation);

                                    }
                                    break;
                            }
                            return true;
                        }
                    });

                } else {
                    ListView listView = new ListView(context, null);
                    //物体位于父容器右边，上边，下边
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DeviceUtils2.dp2px(context, 230f), ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    //控制距离父容器右边的距离
                    lp.rightMargin = DeviceUtils2.dp2px(context, 5f);
                    listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
                    listView.setDividerHeight(DeviceUtils2.dp2px(context, 10f));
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
                                        signListView.setVisibility(View.GONE);
                                        signListView.setAnimation(animation);
                                        return true;
                                    }
                            }
                            return false;
                        }

                    });
                    signListView = listView;
                    rootLayout.addView(signListView);
                }

            } else {
                ViewGroup.MarginLayoutParams lp = null;
                // In a host container, the container's orientation picks the list type.
                if (bottomListParent.getOrientation() == LinearLayout.HORIZONTAL) {
                    signListView = new HorizontalListView(context, null);
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils2.dp2px(context, 110f));
                } else {
                    signListView = new ListView(context, null);
                    lp = new RelativeLayout.LayoutParams(DeviceUtils2.dp2px(context, 230f), ViewGroup.LayoutParams.MATCH_PARENT);
                }
                signListView.setLayoutParams(lp);
                bottomListParent.addView(signListView);
            }

            signListView.setAdapter(signInfoAdapter);
            signInfoAdapter.notifyDataSetChanged();

            signListView.setOnItemClickListener(signItemClickListener);
        }

    }

    /**
     * 初始化缩略图列表
     */
    private void initThumbnailList() {
        // Builds the list once. Without mBottomListViewParent2, a transparent overlay filling the
        // root is added before the list, so a tap outside the list hits it and hides both. The
        // list is a 220 dp strip in portrait or a 150 dp column in landscape.
        if (thumbnailList == null) {
            if (mBottomListViewParent2 == null) {
                overlayLayout = new RelativeLayout(context, null);
                RelativeLayout.LayoutParams layerLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                overlayLayout.setAlpha(0);
                rootLayout.addView(overlayLayout);
                overlayLayout.setVisibility(View.GONE);

                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // thumbnailHorizontal records which layout was built, so later code can tell
                    // the strip from the vertical list.
                    thumbnailHorizontal = true;
                    //横向缩略图
                    thumbnailList = new HorizontalListView(context, null);
                    //锚点位于父容器底部
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils2.dp2px(context, 220f));
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    //控制距离父容器底部的距离
                    layerLp.bottomMargin = lp.bottomMargin = DeviceUtils2.dp2px(context, 45f);
                    thumbnailList.setBackgroundColor(Color.parseColor("#e4e4e4"));
                    thumbnailList.setVisibility(View.GONE);
                    thumbnailList.setLayoutParams(lp);
                } else {
                    thumbnailHorizontal = false;
                    //竖向缩略图
                    ListView listView = new ListView(context, null);
                    //物体位于父容器右边
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DeviceUtils2.dp2px(context, 150f), ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layerLp.bottomMargin = DeviceUtils2.dp2px(context, 45f);
                    //控制距离父容器右边的距离
                    lp.rightMargin = DeviceUtils2.dp2px(context, 5f);
                    listView.setBackgroundColor(Color.parseColor("#e4e4e4"));
                    listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
                    listView.setDividerHeight(DeviceUtils2.dp2px(context, 10f));
                    listView.setVisibility(View.GONE);
                    listView.setLayoutParams(lp);
                    thumbnailList = listView;

                }
                rootLayout.addView(thumbnailList);

                overlayLayout.setLayoutParams(layerLp);
                overlayLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        overlayLayout.setVisibility(View.GONE);
                        thumbnailList.setVisibility(View.GONE);
                    }
                });
            } else {
                ViewGroup.MarginLayoutParams lp = null;
                if (mBottomListViewParent2.getOrientation() == LinearLayout.HORIZONTAL) {
                    thumbnailHorizontal = true;
                    thumbnailList = new HorizontalListView(context, null);
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils2.dp2px(context, 220f));
                } else {
                    thumbnailHorizontal = false;
                    thumbnailList = new ListView(context, null);
                    lp = new RelativeLayout.LayoutParams(DeviceUtils2.dp2px(context, 150f), ViewGroup.LayoutParams.MATCH_PARENT);
                }
                thumbnailList.setLayoutParams(lp);
                mBottomListViewParent2.addView(thumbnailList);
            }

            // The adapter reads thumbnailInfos directly, so new batches show after
            // notifyDataSetChanged.
            thumbnailAdapter = new ThumbnailAdapter(context, thumbnailInfos);
            thumbnailList.setAdapter(thumbnailAdapter);
            thumbnailList.setOnItemClickListener(thumbnailItemClickListener);
            thumbnailList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Log.e("onItemSelected", "" + position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        // This uses currentIndex so that the highlighted thumbnail follows the page being shown
        // each time the list is opened.
        thumbnailAdapter.setSelectedPosition(currentIndex);
        thumbnailAdapter.notifyDataSetChanged();
    }

    /**
     * 从PDF元数据中读取已签印章信息
     */
    private void loadSignInfos() {
        // Loads the key index and each SignInfo it names into keyList and signInfos. An absent
        // index leaves keyList as it was, and an empty parsed list becomes a new empty list.
        try {
            PDFMetadata metadata = pdfDocument.getMetadata();
            String keysData = metadata.getString("hqmetadatav1.0.0");
            if (!StringUtils.isEmpty(keysData)) {
                String keysJson = new String(Base64.decode(keysData.getBytes(), Base64.DEFAULT));
                Gson gson = new Gson();
                keyList = gson.fromJson(keysJson, new TypeToken<List<String>>() {}.getType());
                if (keyList != null && keyList.size() > 0) {
                    for (String key : keyList) {
                        String signData = metadata.getString(key);
                        SignInfo info = gson.fromJson(new String(Base64.decode(signData.getBytes(), Base64.DEFAULT)), SignInfo.class);
                        signInfos.add(info);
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
        // Shows a toast and returns false when filePath is empty or the file doesn't exist.
        Context context;
        String message;
        if (TextUtils.isEmpty(filePath)) {
            context = SignViewActivity.this.context;
            message = "\u6587\u4ef6\u8def\u5f84\u4e0d\u80fd\u4e3a\u7a7a";
        } else {
            if (new File(filePath).exists()) {
                return true;
            }
            context = SignViewActivity.this.context;
            message = "\u6587\u4ef6\u4e0d\u5b58\u5728";
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        return false;
    }

    private int getUseSignInfoCount() {
        return PreferenceManager.getDefaultSharedPreferences(this).getInt("haoqian_use_sign_info", 0);
    }

    private void saveNoteInfo() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        // Stored as JSON so that initNote can find the same note book again within the same task.
        editor.putString("haoqian_note_info", new Gson().toJson(annotationList));
        editor.commit();
    }

    private AnnotationList readNoteInfo() {
        // Returns the stored note info parsed from JSON, or null when nothing was stored.
        String noteJson = PreferenceManager.getDefaultSharedPreferences(this).getString("haoqian_note_info", "");
        Gson gson = new Gson();
        if (noteJson != "") {
            return gson.fromJson(noteJson, AnnotationList.class);
        }
        return null;
    }

    private void clearNoteInfo() {
        // An empty value makes the next initNote start a new note book.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("haoqian_note_info", "");
        editor.commit();
    }

    private int getIndexPage() {
        // Saved page index, 0 when none is stored.
        return PreferenceManager.getDefaultSharedPreferences(this).getInt("haoqian_index_page", 0);
    }

    private void resetIndexPage() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putInt("haoqian_index_page", 0);
        editor.commit();
    }

    /**
     * 拍照获取印章图片
     */
    private void takeSealPhoto() {
        // Lets the host release its camera first, then asks a camera app to write seal.png in
        // external storage through a FileProvider URI, granting write access to each matching app.
        // The result arrives as REQUEST_TAKE_PHOTO. With no camera app it returns silently;
        // without permission it shows a toast.
        releaseCameraFunction();
        File file = new File(AppConfig.rootPath + "/seal");
        if (!file.exists()) {
            file.mkdirs();
        }
        if (DeviceUtils2.hasPermission()) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraImageFile = new File(Environment.getExternalStorageDirectory(), "seal.png");
            cameraImageFile.deleteOnExit();
            Uri uriForFile = FileProvider.getUriForFile(context, AppConfig.packageName + ".fileprovider", cameraImageFile);
            List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() == 0) {
                return;
            }
            for (ResolveInfo info : list) {
                grantUriPermission(info.activityInfo.packageName, uriForFile, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
            Glide.get(context).getBitmapPool().clearMemory();
        } else {
            Toast.makeText(context,
                    "\u6388\u6743\u9a73\u56de\uff0c\u8bf7\u60a8\u5728\u6743\u9650\u7ba1\u7406\u4e2d\u6388\u4e88\u6743\u9650",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void dismissOptionPopup() {
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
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
        // Hiding slides the list out. Showing first builds the list, counts the first three
        // openings through saveUseSignInfoCount, and stops with a toast when there are no records.
        TranslateAnimation animation;
        if (signListView != null && signListView.getVisibility() == View.VISIBLE) {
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
            signListView.setVisibility(View.GONE);
        } else {
            int useCount = getUseSignInfoCount();
            //前几次打开时提示下滑隐藏
            if (useCount < 3) {
                Toast.makeText(context, "\u4e0b\u6ed1\u9690\u85cf\u9762\u677f", Toast.LENGTH_SHORT).show();
                saveUseSignInfoCount(useCount + 1);
            }
            initSignList();
            if (signInfos.size() <= 0) {
                Toast.makeText(context, "\u6682\u65e0\u8bb0\u5f55\uff01", Toast.LENGTH_SHORT).show();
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
            signListView.setVisibility(View.VISIBLE);
        }
        signListView.setAnimation(animation);
    }

    /**
     * 显示底部列表对话框
     */
    private void showBottomDialog() {
        // Builds the picker sheet once, with the tablet layout on pads, and reuses it; each show
        // fades the backdrop and slides the content up 200 px over 300 ms.
        if (bottomDialog == null) {
            LayoutInflater inflater;
            int layoutId;
            if (DeviceUtils2.isPad(context)) {
                inflater = LayoutInflater.from(this);
                layoutId = R.layout.layout_bottom_dialog_pad;
            } else {
                inflater = LayoutInflater.from(this);
                layoutId = R.layout.layout_bottom_dialog;
            }
            bottomDialogView = inflater.inflate(layoutId, null);
            bottomDialog = new PopupWindow(bottomDialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            bottomDialogView.findViewById(R.id.btn_select_pic).setOnClickListener(pickerClickListener);
            bottomDialogView.findViewById(R.id.btn_select_seal).setOnClickListener(pickerClickListener);
            bottomDialogView.findViewById(R.id.btn_take_photo).setOnClickListener(pickerClickListener);
            bottomDialogView.findViewById(R.id.cancel_btn).setOnClickListener(pickerClickListener);
            bottomDialogView.findViewById(R.id.bg_pop).setOnClickListener(pickerClickListener);
            bottomDialog.setBackgroundDrawable(null);
            bottomDialog.setOutsideTouchable(true);
            bottomDialog.setFocusable(false);
        }
        bottomDialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        bottomDialogView.findViewById(R.id.bg_pop).setAlpha(0.0f);
        bottomDialogView.findViewById(R.id.bg_pop).animate().alpha(1.0f).setDuration(300);
        bottomDialogView.findViewById(R.id.ll_content).setTranslationY(200.0f);
        bottomDialogView.findViewById(R.id.ll_content).animate().translationY(0.0f).setDuration(300);
    }

    @Override
    public void add(HandWriterPage hPage, int res) {
        // Additions of a kind given by an int go straight to the note book.
        signDocument.add(hPage, res);
    }

    @Override
    public void add(HandWriterPage hPage, ItemKind kind) {

        // The book switches to the affected page when it isn't shown, then the view adds the item.
        if (hPage != handWriterView.getPage()) {
            signDocument.setCurrentPage(hPage);
        }
        handWriterView.addItem(kind);
    }

    public void add(HandWriterPage hPage, LinkedList<Stroke> links) {

        if (hPage != handWriterView.getPage()) {
            signDocument.setCurrentPage(hPage);
        }
        handWriterView.addStrokes(links);
    }

    protected void addHQTextColor(String color) {
        // Color.parseColor throws on a malformed colour string.
        penColors.add(Integer.valueOf(Color.parseColor(color)));
    }

    /**
     * 添加图片数据
     */
    protected void addNotSolidData(String picPath) {
        // Appends the file picPath under AppConfig.password onto notSolidData.SWP, creating the
        // file first; initNotSolidData reads it later.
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
        // pages than the PDF. When copyFlag is set, the new PDF page is imported from pendingPageName
        // instead of left blank.
        hasNewPage = true;
        // hasNewPage records that a page was added in this session.
        signDocument.appendPage();
        if(copyFlag){
            pageManager.importPages(pendingPageName);
        }else{
            pageManager.addPage();
        }
        // While fewer than five views exist, a view is added and the pager moves one slot forward.
        // With five views it jumps to slot 3 and animates to slot 4. The counter briefly reads
        // count-1/count, for example "3/4" after adding a fourth page.
        if (pageViews.size() <= 4) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.adapter_pager, null);
            HandWriterView handWriterView = (HandWriterView) view.findViewById(R.id.handWriterView);

            pageViews.add(view);
            handWriterViews.add(handWriterView);

            pagerAdapter.notifyDataSetChanged();
            String pageCountInfo = pageManager.getPageCount()-1 + "/" +  pageManager.getPageCount();
            int slashPos = pageCountInfo.indexOf("/");
            SpannableStringBuilder ssb = new SpannableStringBuilder(pageCountInfo);
            ssb.setSpan(highlightSpan, 0, slashPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pageCounter.setText(ssb);

            viewPager.setCurrentItem(currentPage + 1, true);
        } else {
            viewPager.setCurrentItem(3, false);
            viewPager.setCurrentItem(4, true);
        }
    }

    // ---- 各部分调用、但哪一部分都没有的方法 ----

    /** 记下签名列表打开的次数（前几次提示下滑隐藏） */
    private void saveUseSignInfoCount(int count) {
        // Counts how many times the sign list was opened; toggleSignList stops its tip after
        // three.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("haoqian_use_sign_info", count).apply();
    }

    /** 关闭文档和 PDF 文件 */
    private void releaseResources() {
        // Closes the note book if open, then the PDF file through the manager.
        if (signDocument != null && signDocument.isOpen()) {
            signDocument.close();
        }
        if (pageManager != null) {
            pageManager.closeFile();
        }
    }

    /** 释放每页的位图 */
    private void releasePages() {
        // Releases each recycled view's bitmap, then recycles the page views of every note page.
        if (handWriterViews != null) {
            for (HandWriterView view : handWriterViews) {
                view.releaseBitmap();
            }
        }
        if (signDocument != null) {
            for (HandWriterPage page : signDocument.getPages()) {
                if (page.getPageView() != null) {
                    page.getPageView().recycleAll();
                }
            }
        }
    }
}
