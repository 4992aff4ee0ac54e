package com.nj.wellsign.young.wellsignsdk.write;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFDocument;
import com.zaltero.gsdk.pdf.PDFMetadata;
import com.zaltero.gsdk.pdf.PDFPage;
import com.nj.wellsign.young.quill.HandWriterView;
import com.nj.wellsign.young.quill.Annotation;
import com.nj.wellsign.young.quill.TextSticker;
import com.nj.wellsign.young.quill.HandWriterListener;
import com.nj.wellsign.young.quill.GraphicsModifiedListener;
import com.nj.wellsign.young.quill.AnnotationList;
import com.nj.wellsign.young.quill.PdfManager;
import com.nj.wellsign.young.quill.HandWriterPage;
import com.nj.wellsign.young.quill.ImageAnnotation;
import com.nj.wellsign.young.quill.core.book.NoteBook;
import com.nj.wellsign.young.quill.ToolMode;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.util.DensityUtils;
import com.nj.wellsign.young.wellsignsdk.util.DeviceUtils2;
import com.nj.wellsign.young.wellsignsdk.util.LoadingDialog2;
import com.nj.wellsign.young.wellsignsdk.util.PrefsUtils;
import com.nj.wellsign.young.wellsignsdk.util.StringUtils;
import com.nj.wellsign.young.wellsignsdk.adapter.SignInfoAdapter;
import com.nj.wellsign.young.wellsignsdk.adapter.ThumbnailAdapter;
import com.nj.wellsign.young.wellsignsdk.bean.SignInfo;
import com.nj.wellsign.young.wellsignsdk.bean.ThumbnailInfo;
import com.nj.wellsign.young.wellsignsdk.entrance.BrushOptions;
import com.nj.wellsign.young.wellsignsdk.entrance.SignCallBack;
import com.nj.wellsign.young.wellsignsdk.floatingeditor.FloatingEditorCallback;
import com.nj.wellsign.young.wellsignsdk.viewpager.MyViewPager;
import com.nj.wellsign.young.wellsignsdk.viewpager.ViewPagerAdapter;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Base activity for the document signing screen. It implements the layout, handwriting and
 * graphics-modified listeners itself, so subclasses inherit all three callback sets.
 */
public abstract class SignViewActivity extends AppCompatActivity implements View.OnLayoutChangeListener, HandWriterListener, GraphicsModifiedListener {

    public static final int REQUEST_TAKE_PHOTO = 10;
    public static final int REQUEST_UNLOCK_SEAL = 9;
    public static final int REQUEST_UNLOCK_SIGN = 8;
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
    private RelativeLayout noteCommentLayout;
    private ImageView writeButton;
    private ImageView eraserButton;
    private ImageView clearButton;
    private ImageView penButton;
    private PopupWindow popupWindow;
    private int popupWidth;
    private int popupHeight;
    private TextView penSizeLabel;
    private int penIconSize;
    private SignCallBack signCallBack;
    private PopupWindow morePopup;
    private View moreView;
    private float touchDownX;
    private float touchDownY;
    private float touchX;
    private float touchY;
    private LinearLayout commentTitleLayout;
    private LinearLayout noteLayout;
    private RelativeLayout overlayLayout;
    private int lastAnnotationCount;
    private boolean movedRight;
    private boolean movedLeft;
    private Runnable pendingRunnable;
    private TranslateAnimation slideOutAnimation;
    private SeekBar penSizeSeekBar;
    private TextView pageCounter;
    private String docPath;
    private String docName;
    private PDFDocument pdfDocument;
    private HandWriterView handWriterView;
    private int pageCount;
    private boolean fitHeight;
    private boolean isDragging;
    private boolean hideDateButton;
    private boolean autoFitText;
    private Dialog dialog;
    private Handler uiHandler;
    private Handler handler;
    private boolean editable;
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
    private boolean thumbnailHorizontal;
    private boolean thumbnailShown;
    private String fileId;
    private AdapterView signListView;
    private SignInfoAdapter pageAdapter;
    private ThumbnailAdapter thumbnailAdapter;
    private AdapterView thumbnailList;
    private boolean listVisible;
    protected BrushOptions brushOptions;
    private View thumbnailView;
    private Map<Integer, String> savedLinesJson;
    private Map<Integer, String> savedTextJson;
    private Map<Integer, String> savedImageJson;
    private String metaTitle;
    private String metaSubject;
    private PDFMetadata pdfMetadata;
    private boolean initialized;
    private MyViewPager viewPager;
    private TextView fileNameView;
    private int displayWidth;
    private int displayHeight;
    protected boolean noteMode;
    private int viewWidth;
    private int viewHeight;
    protected boolean pageScrollVertical;
    private String fileUrl;
    private String filePath;
    private int selectedIndex;
    private Context context;
    private ViewPagerAdapter pagerAdapter;
    private ArrayList<View> pageViews;
    private ArrayList<HandWriterView> handWriterViews;
    protected boolean writeSignInfo;
    private PdfManager pdfManager;
    private String tempPath;
    private AnnotationList annotationList;
    private int penSize = 1;
    private int pageOffset = 0;
    private NoteBook signDocument = null;
    /**
     * Stroke widths for pen gears 0 to 7, indexed by penGearIndex. onStopTrackingTouch maps seek
     * bar level n (1..8) to penSizes[n - 1], so the array must keep exactly eight entries.
     */
    private float[] penSizes = new float[]{6.3f, 10.5f, 18f, 25.5f, 33f, 40.5f, 48f, 53.5f};
    private int currentPageIndex = 0;
    private boolean autoSyncEnabled = true;
    private boolean pendingPageRender = false;
    private boolean isRendering = true;
    private boolean canChangePage = true;
    protected int screenWidthRatio = 100;
    protected int screenHeightRatio = 100;
    private boolean solidAfterRender = false;
    private List<Integer> penColors = new ArrayList<>(Arrays.asList(Color.parseColor("#333333"), Color.parseColor("#666666"), Color.parseColor("#999999"), Color.parseColor("#D0021B"), Color.parseColor("#FF2600"), Color.parseColor("#F5A623"), Color.parseColor("#F8E71C"), Color.parseColor("#8B5729"), Color.parseColor("#7ED322"), Color.parseColor("#417505"), Color.parseColor("#BD10E0"), Color.parseColor("#9014FE"), Color.parseColor("#0433FF"), Color.parseColor("#4A90E2"), Color.parseColor("#50E3C2"), Color.parseColor("#B8E986"), Color.parseColor("#ffffff")));

    /**
     * All message codes are handled in one Handler. Each code is checked with a separate if, so
     * only the what value selects the branch. Code 6 expects msg.obj to be a boxed int, 0 for
     * nothing written and 1 for written. Any other value dismisses the loading dialog and does
     * nothing else.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 5) {
                // Code 5 ends the current edit and reloads the pages before swiping is enabled
                // again, so a page change never happens while an edit is still open.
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
                // This unboxing cast throws if the sender puts a non-Integer or null in obj.
                int success = (int) msg.obj;
                if (success == 0) {
                    if (signCallBack != null) {
                        signCallBack.signOut(2, "无写入操作");
                    } else {
                        closeActivity();
                    }
                } else if (success == 1) {
                    if (signCallBack != null) {
                        signCallBack.signOut(1, "写入成功");
                        // When solidAfterRender is set, the page is rendered again after a
                        // successful write. This only happens when a callback is present, because
                        // the activity is closed otherwise.
                        if (solidAfterRender) {
                            renderPage(handWriterView.getPage(), 0, 0, 1.0f, true, true, false, handWriterView);
                        }
                    } else {
                        closeActivity();
                    }
                }
            }
            if (msg.what == 7) {
                LoadingDialog2.dismissLoadingDialog();
                if (signCallBack != null) {
                    signCallBack.signOut(-2, "原文件写入失败");
                } else {
                    closeActivity();
                }
            }
            if (msg.what == 12) {
                initThumbnailList();
                // Thumbnails are shown only when there is at least one entry and noteLayout has
                // not been created.
                if (thumbnailInfos.size() > 0 && noteLayout == null) {
                    overlayLayout.setVisibility(View.VISIBLE);
                    // An orientation value of 1 is portrait. In portrait the list slides up from
                    // below its own height. Otherwise it slides in from the right edge.
                    if (getResources().getConfiguration().orientation == 1) {
                        TranslateAnimation slideUpAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                        slideUpAnimation.setDuration(500);
                        // The animation is attached only when the list was hidden, so an already
                        // visible list does not replay the slide.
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
                LoadingDialog2.dismissLoadingDialog();
            }
        }
    };
    private FloatingEditorCallback floatingEditorCallback = new FloatingEditorCallback() {

        @Override
        public void insertText(final String text, int color, int textSize) {
            if (StringUtils.isBlank(text)) {
                return;
            }
            // The requested size is kept in a static field, so it is shared by every instance of
            // this activity.
            fontSize = textSize;
            if (handWriterView.getPage() != null) {
                handWriterView.getPage().clearSelection();
            }
            handWriterView.getToolBox().setSave(true);
            handWriterView.setToolType(ToolMode.TEXT);
            viewPager.setScrollble(false);
            HandWriterPage currentPage = handWriterView.getPage();
            int sizeFactor;
            // The box size follows the newest text item on this page and is stored for next time.
            // On a page with no text yet, the stored value is used, 45 by default.
            if (currentPage.textItems.size() > 0) {
                sizeFactor = (int)currentPage.textItems.get(currentPage.textItems.size() - 1).getTextSize();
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
                // The PDF page is letterboxed inside pageRect. With fitHeight, the page width
                // fills the rect and the leftover height is split evenly above and below. Example:
                // a 600x800 page in a 300-wide, 500-tall rect is scaled to 400 high, so offsetY is
                // (500 - 400) / 2 = 50. Otherwise the same split is applied to the width.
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
                // The ratio of the current zoom to the base zoom scales the letterbox offset, so
                // the sticker stays centered on the view even when the page is zoomed in.
                float zoom = currentPage.getZoom() / currentPage.getBaseZoom();

                TextSticker textSticker = new TextSticker(currentPage.getTransform(), handWriterView.getWidth() / 2 - (offsetX) * zoom, handWriterView.getHeight() / 2 - (offsetY) * zoom, textSize);
                double textWeight = DeviceUtils2.getTextWeight(text);
                // text box width grows with the text, capped at 350
                int boxWidth = (int) (textWeight * sizeFactor + sizeFactor);
                if (boxWidth > 350){
                    boxWidth = 350;
                }
                try {
                    textSticker.setTextColor(color);
                    // The font size is scaled by screenWidthRatio as a percentage. At the default
                    // of 100 it is unchanged. At 50, a size of 45 becomes 22 after integer
                    // division.
                    textSticker.setTextLayout(text, sizeFactor * screenWidthRatio / 100, boxWidth, currentPage.getTransform().scale, true);
                    // Saving is switched on before the sticker is built and switched off just
                    // before it is added. Moving these calls changes whether the insert is
                    // recorded.
                    handWriterView.getToolBox().setSave(false);
                    currentPage.addAnnotation((Annotation) textSticker);
                    handWriterView.setSelectedItem(textSticker);
                    onShowTextViewListener(textSticker);
                    if (signCallBack != null) {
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
            int offset = calcPageOffset(pageNumber);
            switchToPage(pageNumber, offset);
            applyPenThickness(itemChose.getSignPosition());
        }
    };

    AdapterView.OnItemClickListener thumbnailItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            thumbnailAdapter.setSelectedPosition(position);
            thumbnailAdapter.notifyDataSetChanged();
            ThumbnailInfo itemChose = (ThumbnailInfo) thumbnailAdapter.getItem(position);
            int pageNumber = itemChose.getPageNum();
            int offset = calcPageOffset(pageNumber);
            switchToPage(pageNumber, offset);
            // When fewer than 10 entries remain after the tapped position, toggleThumbnails(true)
            // is called.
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
            toggleSlideAnimation();
        }

        @Override
        public void onDrawingStateChanged(boolean started) {
            // When drawing starts, swiping is blocked only while the active book reports loaded
            // pages. When drawing stops, swiping is always enabled again.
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

                // Rebuilds the seek bar thumb as three layers, with the pen colour dot on top. The
                // inset of that dot is penSize, so a larger inset gives a smaller visible dot.
                PaintDrawable paintDrawable = new PaintDrawable(handWriterView.getPenColor());
                paintDrawable.setCornerRadius(360);
                paintDrawable.setIntrinsicWidth(DensityUtils.dp2px(context, penIconSize));
                paintDrawable.setIntrinsicHeight(DensityUtils.dp2px(context, penIconSize));
                pageBackgrounds[2] = paintDrawable;
                LayerDrawable myDrawable = new LayerDrawable(pageBackgrounds);
                myDrawable.setLayerInset(0, 0, 0, 0, 0);
                myDrawable.setLayerInset(1, 1, 1, 1, 1);
                myDrawable.setLayerInset(2, penSize, penSize, penSize, penSize);
                penSizeSeekBar.setThumb(myDrawable);
            }
        }
    };

    SeekBar.OnSeekBarChangeListener penSizeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress is bucketed into steps of 14. 0 to 13 gives 1, and 98 gives 8. A seek bar
            // maximum above 111 would reach 9, which has no case, so penSize would keep its
            // previous value.
            penIconSize = progress / 14 + 1;
            String text = penIconSize + "";

            penSizeLabel.setText(text);

            // Levels map to inverted insets from 11dp down to 3dp, so a higher level shows a
            // bigger thumb dot.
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
            // When the thumb is released, it snaps to the start of its bucket. For level 3 this is
            // progress 28. Setting the progress calls onProgressChanged again, which gives the
            // same level.
            int progress = (penIconSize - 1) * 14;
            seekBar.setProgress(progress);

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

}
