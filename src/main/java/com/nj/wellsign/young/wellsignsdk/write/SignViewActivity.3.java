package com.nj.wellsign.young.wellsignsdk.write;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFDocument;
import com.zaltero.gsdk.pdf.PDFPage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nj.wellsign.young.quill.HandWriterView;
import com.nj.wellsign.young.quill.notebook.model.listener.GraphicsListenerFactory;
import com.nj.wellsign.young.quill.notebook.model.NoteBook;
import com.nj.wellsign.young.quill.Annotation;
import com.nj.wellsign.young.quill.AnnotationList;
import com.nj.wellsign.young.quill.TextSticker;
import com.nj.wellsign.young.quill.HandWriterListener;
import com.nj.wellsign.young.quill.HandWriterPage;
import com.nj.wellsign.young.quill.GraphicsModifiedListener;
import com.nj.wellsign.young.quill.ImageAnnotation;
import com.nj.wellsign.young.quill.LineAnnotation;
import com.nj.wellsign.young.quill.PdfManager;
import com.nj.wellsign.young.quill.Stroke;
import com.nj.wellsign.young.quill.CoordinateMapper;
import com.nj.wellsign.young.quill.ToolBox;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.StringUtils;
import com.nj.wellsign.young.wellsignsdk.addsign.PhotoAlbumForSealActivity;
import com.nj.wellsign.young.wellsignsdk.addsign.SealManageActivity;
import com.nj.wellsign.young.wellsignsdk.addsign.SignManageActivity;
import com.nj.wellsign.young.wellsignsdk.bean.Line2Json;
import com.nj.wellsign.young.wellsignsdk.bean.Stroke2Json;
import com.nj.wellsign.young.wellsignsdk.bean.Text2Json;
import com.nj.wellsign.young.wellsignsdk.entrance.BrushOptions;
import com.nj.wellsign.young.wellsignsdk.entrance.SignCallBack;
import com.nj.wellsign.young.wellsignsdk.entrance.WellSign;
import com.nj.wellsign.young.wellsignsdk.floatingeditor.FloatEditorActivity;
import com.nj.wellsign.young.wellsignsdk.floatingeditor.FloatingEditorCallback;
import com.nj.wellsign.young.wellsignsdk.floatingeditor.EditorLayoutConfig;
import com.nj.wellsign.young.wellsignsdk.viewpager.MyViewPager;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class SignViewActivity extends AppCompatActivity implements View.OnLayoutChangeListener, HandWriterListener, GraphicsModifiedListener {

    private static final int SEAL_TYPE_INSEAL = 2;

    private static final int SIGN = 4;

    private static final int SCRAWL_PHOTO = 5;

    private static int fontSize;

    protected BrushOptions brushOptions;

    private PdfManager pageManager;

    private int currentPage = 0;//目前是view的位置，都是基于0的

    private NoteBook signDocument = null;

    private AnnotationList annotationList;

    private Context context;

    private SignCallBack signCallBack;

    private String filePath;

    private String docName;

    private String docPath;

    private ForegroundColorSpan highlightSpan;

    private boolean imageMode;

    private MyViewPager viewPager;

    private TextView pageCounter;
    private LinearLayout penColorLayout;
    private Dialog dialog;

    private int viewHeight;
    private int viewWidth;
    private int displayWidth;
    private int displayHeight;

    private PDFDocument pdfDocument;
    private RelativeLayout rootLayout;

    private boolean isRendering = true;

    private int pageCount;

    private ArrayList<View> pageViews;

    private ArrayList<HandWriterView> handWriterViews;

    private boolean fitHeight;

    private int currentPage2 = 0;//当前文档页码，基于0

    private String currentUuid;
    private Map<Integer, String> savedStrokesJson;
    private Map<Integer, String> picNames;//用来（回显）重绘pagelayer的文字标注的
    private Map<Integer, String> savedLinesJson;

    private HandWriterView handWriterView;
    private int lastAnnotationCount;
    private Handler uiHandler;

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
                if (handWriterView.layerBitmap != null) {
                    if (!handWriterView.layerBitmap.isRecycled()) {
                        handWriterView.recycleLayerBitmap();
                    }
                }
                System.gc();
            }
        }

        // The pager position (qrCodePage) and the document page index (showingPage) are tracked
        // separately; currentPage and currentPage2 mirror them.
        viewPager.setCurrentItem(qrCodePage, false);
        handWriterView = handWriterViews.get(qrCodePage);
        HandWriterPage handWriterPage = null;
        // Pages are created lazily. Every missing lower index is created first so the document has
        // no gaps before showingPage is added.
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
        handWriterView.setTransformation(signDocument.getPage(showingPage).transformation);
        handWriterView.setPalmShieldEnabled(true);
        // Passing showTip = true makes renderPage bind the page and initialize its bitmap instead
        // of only updating an existing one.
        this.renderPage(signDocument.getCurrentPage(), 0, 0, 1, true, false, false, handWriterView);
        currentPage2 = showingPage;
        savePageIndex(currentPage2);
        currentPage = qrCodePage;
        handWriterView.bindPage(signDocument.getCurrentPage(), fitHeight);

        handWriterView.setOnGraphicsModifiedListener(GraphicsListenerFactory.getInstance());
        handWriterView.setOnInputListener(this);
        loadPenSettings();

        // Builds a label like "3/10" for showingPage 2 of 10; the highlight span covers only the
        // part before the slash.
        String str = (showingPage + 1) + "/" + pageManager.getPageCount();// 分母
        int indexLength = str.indexOf("/");

        SpannableStringBuilder builder1 = new SpannableStringBuilder(str);
        builder1.setSpan(highlightSpan, 0, indexLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        pageCounter.setText(builder1);
        exitHQScrawlMode();
    }

    private void addImageStamp(int dest_width, int dest_height, float left, float top, File imageFile) {
        HandWriterPage handWriterPage = handWriterView.getPage();
        float scale = 1;
        // Images wider than 300 are scaled down to 300 wide: a 600×400 image gets scale 0.5, so
        // its centre is offset by (150, 100) from left/top.
        if (dest_width > 300) {
            scale = (300f / dest_width);
        }
        CoordinateMapper matrix = new CoordinateMapper();
        matrix.transform = handWriterPage.getMapper().transform;
        ImageAnnotation imageSticker = null;
        // The page-centering offset goes on the axis that is not fitted: vertical when fitHeight
        // is set, horizontal otherwise.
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

    private void startPlacement(int stampType, boolean isPhoto) {
        //印章功能
        imageMode = isPhoto;
        if (handWriterView.getPage() != null) {
            handWriterView.getPage().clearSelection();
        }
        handWriterView.getToolBox().setSave(false);
        // 0 selects an image stamp, 1 a seal, and any other value a signature.
        if (stampType == 0) {
            handWriterView.setToolType(ToolBox.ToolMode.IMAGE);
        } else if (stampType == 1) {
            handWriterView.setToolType(ToolBox.ToolMode.SEAL);
        } else {
            handWriterView.setToolType(ToolBox.ToolMode.ADDSIGN);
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
            // The new sticker goes at the centre of the drawn page area. If the page is shorter or
            // narrower than the view, the centre is taken from the drawn size, not the view size.
            // Example: a 1000-wide view showing a 600×800 page draws it 1333 tall, so the view's
            // height is used if that is smaller.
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
                        // Saved data is Base64-wrapped JSON; a failed decode or parse is logged,
                        // and that page stays empty.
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
                            // Unlike strokes and texts, lines are rebuilt with the page matrix, so
                            // they depend on the page's current geometry.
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

    private void showTextEditTip(final TextSticker sticker) {
        // Stickers with a positive createdAt get no tip dialog.
        if (sticker.createdAt > 0) {
            return;
        }
        dialog = new Dialog(context, R.style.navdialog);
        Window ww = dialog.getWindow();
        View view = LayoutInflater.from(context).inflate(R.layout.sign_text_tip, null);

        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        view.measure(w, h);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        RectF rectFF = sticker.getBounds();
        int startY = rootLayout.getTop();
        int stampTop = (int) rectFF.top;
        // When the root layout is indented from the left edge, the dialog is anchored to the right
        // instead.
        ww.setGravity(rootLayout.getLeft() > 0 ? Gravity.RIGHT | Gravity.TOP : Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams layoutParams = null;
        // The tip goes above the text when there is room for its measured height, otherwise below
        // it, with a 20 px gap either way. Both positions are offset by the root layout's top.
        if (stampTop >= height) {
            // 上方放得下，提示框显示在文字上方
            dialog.setContentView(view);
            layoutParams = ww.getAttributes();
            layoutParams.x = (int) sticker.getCenter()[0] - width / 2;
            int orientation = context.getResources().getConfiguration().orientation;
            layoutParams.y = (int) rectFF.top - height - 20 + startY;
        } else {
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
                // Deleting a locked sticker resets lastAnnotationCount to zero.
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
                // This rotates the handle by 90° about the centre: for centre (0,0), handle (10,0)
                // moves to (0,-10).
                float newX = y - cy + cx;
                float newY = cx - x + cy;
                sticker.setRotateHandle(newX, newY);
                sticker.onHandleDrag(sticker.rotateHandle);
                handWriterView.updateTextSticker(sticker);
                handWriterView.refresh();
                dialog.dismiss();
                // The tip is reopened so its position follows the rotated bounds.
                showTextEditTip(sticker);
            }

        });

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
                    // The chosen size is kept in the static fontSize so the next editor opens with
                    // it. Blank text leaves the sticker unchanged but still reopens the tip.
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
        // The flags are set after show() so taps outside the dialog still reach the page beneath
        // it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        dialog.getWindow().setAttributes(layoutParams);

    }

    private void openItemManager(ImageAnnotation imageSticker) {
        if (handWriterView.getToolType() == ToolBox.ToolMode.ADDSIGN) {
            imageSticker.setSignature(true);
            SharedPreferences preferences;
            String comDir = AppConfig.password;

            File file = new File(comDir);
            if (!file.exists()) {
                file.mkdirs();
            }

            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            handWriterView.loadPenPreferences(preferences);

            // On the first signature only, the brush options are pushed to WellSign and the
            // default gear and color are written to preferences. Unknown colors fall back to
            // black.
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
            if (handWriterView.getToolType() == ToolBox.ToolMode.SEAL) {
                imageSticker.setSignature(false);
                Intent intent = new Intent(this, SealManageActivity.class);
                intent.putExtra("extra_uuid", imageSticker.getUuid().toString());
                startActivityForResult(intent, SEAL_TYPE_INSEAL);
            } else if (handWriterView.getToolType() == ToolBox.ToolMode.IMAGE) {
                // In photo mode the sticker uuid is kept in currentUuid for the camera result, and
                // the mode flag is cleared so the next image placement uses the album.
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
        handWriterView.setZoomCallback(writerCallback);

        // Paging stays disabled while a placement is pending, so the sticker stays on its page.
        viewPager.setScrollble(false);
    }

    // 异步渲染页面位图，完成后回显该页的标注
    private void renderPage(final HandWriterPage handWriterPage, final int width,
                            final int height, final float scaleF, final boolean showTip, final boolean isPageData,
                            final boolean sending, final HandWriterView layerView) {
        layerView.prepareRender();
        layerView.setPageIndex(signDocument.indexOf(handWriterPage));
        if (viewHeight == 0) {
            getViewHeight();
            // While the view height is still zero the page cannot be sized, so rendering is
            // retried on the UI thread every 50 ms until layout has produced a height.
            uiHandler.postDelayed(() -> renderPage(handWriterPage, width, height, scaleF, showTip, isPageData, sending, layerView), 50);
            return;
        }

        // PDF rasterizing runs off the UI thread; everything that touches views afterwards is
        // posted back through uiHandler or messageHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (pageManager == null) {
                    return;
                }
                if (pageManager.getDocument() == null) {
                    System.out.println("get到的document是null，返回了");
                    return;
                }
                Bitmap bitmap = pageManager.renderPage(width, height, scaleF,
                        signDocument.indexOf(handWriterPage));
                // A bitmap that comes back already recycled is useless for drawing, so the page is
                // rendered once more.
                if (bitmap != null && bitmap.isRecycled()) {
                    bitmap = pageManager.renderPage(width, height, scaleF,
                            signDocument.indexOf(handWriterPage));
                }

                // With no bitmap, rendering is retried only while this view still shows the same
                // page and that page is the manager's current one; otherwise the attempt is
                // abandoned and isRendering is cleared.
                if (bitmap == null) {
                    if (layerView.getPageIndex() == signDocument.indexOf(handWriterPage) &&
                            signDocument.indexOf(handWriterPage) == pageManager.getCurrentPage()) {
                        renderPage(handWriterPage, width, height, scaleF, showTip, isPageData, sending, layerView);
                    } else {
                        isRendering = false;
                    }
                    return;
                } else {
                    // If the user has moved this view to another page while rendering ran, the
                    // stale bitmap is dropped instead of being drawn over the newer page.
                    if (layerView.getPageIndex() != signDocument.indexOf(handWriterPage)) {
                        return;
                    }
                }

                // Only a full-scale render decides the fit mode: a bitmap exactly as wide as the
                // view means the page is fitted by width, which this class records as fitHeight =
                // true. Zoomed renders keep the earlier mode.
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

                // The first render of a page binds the page and builds its bitmap; later renders
                // only replace the existing bitmap.
                if (showTip) {
                    layerView.bindPage(handWriterPage, fitHeight);
                    layerView.initPageBitmap(bitmap, fitHeight, context, viewWidth, viewHeight);
                } else {
                    layerView.updatePageBitmap(bitmap, sending, viewWidth, viewHeight);
                }
                layerView.getPage().getPageImage().setViewSize(viewWidth, viewHeight);
                // Page-data renders hand off to messageHandler with SCRAWL_PHOTO and skip the
                // annotation restore, the tip handling and finishRender's UI work below.
                if (isPageData) {
                    Message msg = new Message();
                    msg.what = SCRAWL_PHOTO;
                    messageHandler.sendMessage(msg);
                } else {
                    uiHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            // The view may have lost its page binding during the async render; the
                            // document's current page is rebound before annotations are restored.
                            if (layerView.getPage() == null) {
                                layerView.bindPage(signDocument.getCurrentPage(), fitHeight);
                            }
                            restorePageContent(layerView);
                            layerView.refresh();
                            // A tip dialog left open from before the render is positioned for the
                            // old layout, so it is closed and reopened for the first selected
                            // item.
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
                            if (handWriterPage != null) {
                                if (handWriterPage.getPageImage() != null) {
                                    if (handWriterPage.getPageImage().getBitmap() != null) {
                                        // The page bitmap can be recycled by a page jump while
                                        // this render is in flight; in that case the page is
                                        // rendered again.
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
}
