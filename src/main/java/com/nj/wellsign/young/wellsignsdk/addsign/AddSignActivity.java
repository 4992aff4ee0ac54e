/*
 * Hosts a single-page drawing surface where the user writes a signature, picks one of four pen
 * colors and one of eight fixed thicknesses, erases or clears it, and flips between portrait and
 * landscape. onCreate picks the layout, initData builds the NoteBook, handler and thumb layers,
 * and initViews wires the buttons and loads the page. On save, a worker thread turns the page's
 * strokes into JSON and a cropped PNG, writes them next to a copy under the sign-file path, and
 * broadcasts the paths. It then posts a code to resultHandler, which sets the activity result and
 * finishes. Pen color and size index are kept in default SharedPreferences between sessions.
 */
package com.nj.wellsign.young.wellsignsdk.addsign;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nj.wellsign.young.quill.Annotation;
import com.nj.wellsign.young.quill.AnnotationList;
import com.nj.wellsign.young.quill.BitmapRotator;
import com.nj.wellsign.young.quill.HandWriterListener;
import com.nj.wellsign.young.quill.HandWriterPage;
import com.nj.wellsign.young.quill.HandWriterView;
import com.nj.wellsign.young.quill.GraphicsModifiedListener;
import com.nj.wellsign.young.quill.ImageAnnotation;
import com.nj.wellsign.young.quill.ItemKind;
import com.nj.wellsign.young.quill.LineAnnotation;
import com.nj.wellsign.young.quill.SignatureAnnotation;
import com.nj.wellsign.young.quill.Stroke;
import com.nj.wellsign.young.quill.TextSticker;
import com.nj.wellsign.young.quill.core.book.NoteBook;
import com.nj.wellsign.young.quill.core.book.StorageRoot;
import com.nj.wellsign.young.quill.core.book.listener.GraphicsListenerFactory;
import com.nj.wellsign.young.quill.pen.PenDetector;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.DeviceUtils2;
import com.nj.wellsign.young.wellsignsdk.util.DensityUtils;
import com.nj.wellsign.young.wellsignsdk.util.ImageUtils2;
import com.nj.wellsign.young.wellsignsdk.util.LoadingDialog2;
import com.nj.wellsign.young.wellsignsdk.util.PrefsUtils;
import com.nj.wellsign.young.wellsignsdk.entrance.BrushOptions;
import com.nj.wellsign.young.wellsignsdk.entrance.WellSign;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click handler for every toolbar button, as the HandWriterView input listener
 * (page-loaded and page-navigation callbacks) and as the graphics listener whose add/remove
 * callbacks switch the screen between its blank and drawn states.
 */
public class AddSignActivity extends AppCompatActivity implements View.OnClickListener, HandWriterListener, GraphicsModifiedListener {

    private ImageView clearButton;
    private HandWriterView handWriterView;
    private ImageView redPenButton;
    private ImageView bluePenButton;
    private ImageView blackPenButton;
    private ImageView grayPenButton;
    /**
     * NoteBook whose current page holds the strokes; the save path reads them from here and
     * refuses to save while the page is empty.
     */
    private NoteBook document;
    private AnnotationList quillSession;
    private UUID uuid;
    private Handler mainHandler;
    /**
     * Taken from the launching intent's "extra_uuid"; it is echoed back in every result and also
     * names the copied sign file.
     */
    private UUID signUuid;
    /**
     * Display-sized canvas bitmap handed to the view in reloadPage; finish() recycles it.
     */
    private Bitmap screenBitmap;
    /**
     * Overlay that is visible while nothing is drawn: the first added item hides it and removing
     * strokes shows it again.
     */
    private LinearLayout maskLayout;
    private int portraitHeight;
    private ImageView saveButton;
    private ImageView closeButton;
    /**
     * Message codes sent from the save thread to resultHandler; each selects a branch there.
     */
    private static int SAVE_SUCCESS_WHAT = 4;
    /**
     * Created on the main thread during construction, so its messages run on the UI thread even
     * though the save thread sends them. Every known code dismisses the loading dialog, sets
     * RESULT_OK and finishes, but only success carries the file URI, uuid and date.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LoadingDialog2.dismissLoadingDialog();
            if (msg.what == SAVE_SUCCESS_WHAT) {
                String uri = (String) msg.obj;
                Intent data = new Intent();
                data.putExtra("extra_file_uri", uri);
                data.putExtra("extra_uuid", signUuid.toString());
                data.putExtra("extra_date", signDate);

                AddSignActivity.this.setResult(RESULT_OK, data);
            } else if (msg.what == TOO_MANY_SIGNS_WHAT) {
                Toast.makeText(context, "非常抱歉，最多只能保存100个签名", Toast.LENGTH_SHORT).show();
                Intent data = new Intent();
                AddSignActivity.this.setResult(RESULT_OK, data);
            } else if (msg.what == SAVE_FAILED_WHAT) {
                Toast.makeText(context, "签名保存失败", Toast.LENGTH_SHORT).show();
                Intent data = new Intent();
                AddSignActivity.this.setResult(RESULT_OK, data);
            } else {
                // An unrecognised code still dismisses the dialog but leaves the activity open.
                return;
            }

            AddSignActivity.this.finish();
        }
    };


    /**
     * Thicknesses for popup levels 1 to 8; penSizeIndex 0 to 7 selects from here and is what gets
     * persisted.
     */
    private float penSizes[] = new float[]{16.3f, 22.50f, 28.00f, 34.50f, 40.00f, 46.50f, 52.00f, 57.50f};
    /**
     * Copies the region rect of the source into a new bitmap exactly rect's size, with
     * anti-aliasing and bitmap filtering on. For example, rect (10,20,110,70) yields a 100x50
     * image whose origin is source pixel (10,20). The rect must have positive width and height,
     * because Bitmap.createBitmap rejects zero sizes.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, Rect rect, Bitmap.Config configType) {
        int imageWidth = rect.width();
        int imageHeight = rect.height();
        Bitmap croppedImage = Bitmap.createBitmap(imageWidth, imageHeight, configType);
        Canvas canvas = new Canvas(croppedImage);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
        canvas.drawBitmap(bitmap, rect, new Rect(0, 0, imageWidth, imageHeight), null);
        return croppedImage;
    }


    /**
     * Passes the value straight to the view. showPenSizePopup later matches the view's thickness
     * against penSizes with exact float equality, so only values taken from penSizes keep the
     * popup in step.
     */
    private void applyPenThickness(float thickness) {
        System.out.println("这边设置的笔迹的粗细为：" + thickness);

        float penThickness = thickness;
        handWriterView.setPenThickness(penThickness);
    }

    private int penSizeIndex = 0;
    /**
     * Skips the call when the view already uses this color.
     */
    private void applyPenColor(int color) {
        if (color == handWriterView.getPenColor()) {
            return;
        }
        handWriterView.setPenColor(color);
    }


    /**
     * Loads the notebook's current page into the view. While drawAreaHeight is still 0, it asks
     * for a measurement and retries every 50 ms until a value has been stored. After that it
     * builds a display-sized canvas bitmap, attaches page and bitmap, and limits the viewport to
     * the drawable height. With forced set it clears the view; otherwise it schedules a redraw 200
     * ms later.
     */
    private void reloadPage(final boolean forced) {
        if (drawAreaHeight == 0) {
            updateDrawAreaHeight();
            this.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reloadPage(forced);
                }
            }, 50); // retry once the draw area height has been measured
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Display display = getWindowManager().getDefaultDisplay();
                    int width = display.getWidth();
                    int height = display.getHeight();
                    screenBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);

                    HandWriterPage page = document.getCurrentPage();

                    page.prepare();
                    handWriterView.setScreenHeight(screenBitmap.getHeight(), context);

                    // The portrait flag is only ever set to true here, never reset.
                    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        handWriterView.portrait = true;
                    }
                    handWriterView.setPageAndZoomOut(page);
                    handWriterView.setCanvasBitmap(screenBitmap, context);
                    handWriterView.getPage().getViewport().setVisibleHeight(drawAreaHeight);
                    if (forced) {
                        System.out.println("走这边的清空了");
                        handWriterView.clear();
                    } else {
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handWriterView.redraw();
                            }
                        }, 200);
                    }
                    handWriterView.refresh();
                }
            });
        }
    }

    /**
     * Page-loaded callback; reloading with forced=true clears the view onto the fresh page.
     */
    @Override
    public void onParsePDFBitmap(int nbPageMax, int previousPage, float ratio, boolean atLastPage) {
        this.reloadPage(true);
    }

    @Override
    public void onStrokeFinishedListener() {

    }

    @Override
    public void onEditImageListener(ImageAnnotation image) {

    }

    @Override
    public void onEditTextListener(TextSticker textSticker) {

    }

    @Override
    public void onShowImageViewListener(ImageAnnotation imageAnnotation) {

    }

    @Override
    public void onShowTextViewListener(TextSticker textSticker) {

    }

    @Override
    public void onPickImageListener(ImageAnnotation stamp) {

    }

    @Override
    public void onPickAreaListener(SignatureAnnotation signatureAnnotation) {

    }

    @Override
    public void onSingleClick() {

    }

    /**
     * Back saves the pen settings and returns RESULT_OK with only the uuid. The close button
     * returns the same data with RESULT_CANCELED instead.
     */
    @Override
    public void onBackPressed() {
        savePenSettings();

        Intent data = new Intent();
        data.putExtra("extra_uuid", signUuid.toString());
        setResult(RESULT_OK, data);
        AddSignActivity.this.finish();
    }

    @Override
    public boolean onNextPage(float fractionToTransition) {
        return false;
    }

    @Override
    public boolean onPrePage(float fractionToTransition) {
        return false;
    }

    @Override
    public void remove(HandWriterPage page, ItemKind item) {
        this.handWriterView.removeItem(item);
    }

    @Override
    public void remove(HandWriterPage page, int index) {

    }

    /**
     * The first item drawn takes the screen out of its blank state: it hides the mask and the
     * rotate button and enables clear. Rotation is therefore offered only while nothing is drawn.
     */
    @Override
    public void add(HandWriterPage page, ItemKind item) {

        if (maskLayout.getVisibility() == View.VISIBLE) {
            rotateButton.setVisibility(View.GONE);
            maskLayout.setVisibility(View.GONE);
        }
        clearButton.setEnabled(true);

        System.out.println("走addsign里面的添加数据了");

        this.handWriterView.addItem(item);
    }

    @Override
    public void add(HandWriterPage page, int index) {

    }

    /**
     * Removing a stroke list puts the screen back into its blank state, the reverse of add().
     */
    @Override
    public void remove(HandWriterPage page, LinkedList<Stroke> list) {
        rotateButton.setVisibility(View.VISIBLE);
        clearButton.setEnabled(false);
        maskLayout.setVisibility(View.VISIBLE);
        this.handWriterView.removeStrokes(list);
    }


    /**
     * Must run before initViews, because reloadPage there needs mainHandler and document, and
     * after context is set in onCreate, because the thumb sizes are converted with it.
     * UUID.fromString throws if the "extra_uuid" extra is absent or malformed.
     */
    private void initData() {
        StorageRoot quillRoot = new StorageRoot(this);
        this.document = new NoteBook(quillRoot, "add sign");
        this.uuid = this.document.getUuid();
        quillSession = new AnnotationList();
        quillSession.setNoteBookUuid(uuid.toString());
        quillSession.setName("addsign");
        PenDetector.init(this);
        mainHandler = new Handler();
        signUuid = UUID.fromString(getIntent().getStringExtra("extra_uuid"));
        // Thumb layer 0: a 25dp round outline, 3px wide; the 360 corner radius makes it circular.
        PaintDrawable dr4 = new PaintDrawable(getResources().getColor(R.color.gray_white_bg));
        dr4.getPaint().setStyle(Paint.Style.STROKE);
        dr4.getPaint().setStrokeWidth(3);
        dr4.setCornerRadius(360f);
        dr4.setIntrinsicWidth(DensityUtils.dp2px(context, 25));
        dr4.setIntrinsicHeight(DensityUtils.dp2px(context, 25));
        thumbDrawables[0] = dr4;

        // Thumb layer 1: a 20dp white disc drawn inside the ring. Layer 2, the pen-colored dot, is
        // filled in each time the popup or seek bar updates.
        PaintDrawable dr5 = new PaintDrawable(getResources().getColor(R.color.white));
        dr5.setCornerRadius(360f);
        dr5.setIntrinsicWidth(DensityUtils.dp2px(context, 20));
        dr5.setIntrinsicHeight(DensityUtils.dp2px(context, 20));
        thumbDrawables[1] = dr5;
    }
    private ImageView eraserButton;

    private int savedPenColor;

    private Context context;
    private BrushOptions brushOptions;
    private ImageView penThicknessButton;
    /**
     * When WellSign supplies BrushOptions, its 1-based gear and default color take priority.
     * Otherwise the values saved by savePenSettings are used, with size index 3 when nothing was
     * stored.
     */
    private void initViews() {
        if (WellSign.getInstance(context).getBrushOptions()!=null){
            brushOptions = WellSign.getInstance(context).getBrushOptions();
        }
        rotateButton = findViewById(R.id.iv_rotate);
        rotateButton.setOnClickListener(this);
        editLayout = (LinearLayout) findViewById(R.id.ll_addsign_edit);
        saveCloseLayout = (RelativeLayout) findViewById(R.id.ll_addsign_save_close);

        clearButton = (ImageView) findViewById(R.id.tv_addsign_clear);
        clearButton.setOnClickListener(this);
        clearButton.setEnabled(false);

        eraserButton = (ImageView) findViewById(R.id.tv_addsign_eraser);
        eraserButton.setOnClickListener(this);
        penThicknessButton = (ImageView) findViewById(R.id.img_addsign_penthickness);
        penThicknessButton.setOnClickListener(this);
        blackPenButton = (ImageView) findViewById(R.id.img_addsign_black);
        blackPenButton.setOnClickListener(this);
        redPenButton = (ImageView) findViewById(R.id.img_addsign_red);
        redPenButton.setOnClickListener(this);
        bluePenButton = (ImageView) findViewById(R.id.img_addsign_blue);
        bluePenButton.setOnClickListener(this);
        grayPenButton = (ImageView) findViewById(R.id.img_addsign_gray);
        grayPenButton.setOnClickListener(this);
        closeButton = (ImageView) findViewById(R.id.img_addsign_close);
        closeButton.setOnClickListener(this);
        saveButton = (ImageView) findViewById(R.id.img_addsign_save);
        saveButton.setOnClickListener(this);

        handWriterView = (HandWriterView) findViewById(R.id.addsign_handwriteview);
        GraphicsListenerFactory.init(this);

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Preferences are loaded into the view first, so the explicit color applied below
        // overrides them.
        handWriterView.loadPreferences(settings);
        savedPenColor = settings.getInt("pencolor", getResources().getColor(R.color.pen_black_new));

        if (brushOptions != null) {
            penSizeIndex = brushOptions.getSignBrushGear() - 1;
            // With a null default color, no color is applied in this method.
            if (brushOptions.getSignBrushDefaultColor() != null) {
                if (brushOptions.getSignBrushDefaultColor() == BrushOptions.BrushColor.BlACK) {
                    applyPenColor(getResources().getColor(R.color.pen_black_new));
                } else if (brushOptions.getSignBrushDefaultColor() == BrushOptions.BrushColor.RED) {
                    applyPenColor(getResources().getColor(R.color.pen_red_new));
                } else if (brushOptions.getSignBrushDefaultColor() == BrushOptions.BrushColor.BLUE) {
                    applyPenColor(getResources().getColor(R.color.pen_blue_new));
                } else if (brushOptions.getSignBrushDefaultColor() == BrushOptions.BrushColor.GRAY) {
                    applyPenColor(getResources().getColor(R.color.pen_gray_new));
                } else {
                    applyPenColor(savedPenColor);
                }
            }

        } else {
            penSizeIndex = settings.getInt("penposition", 3);
            applyPenColor(savedPenColor);
        }

        // An index of 8 or more falls back to 3. For example, gear 9 gives index 8, which becomes
        // 3 and thickness 34.50.
        if (penSizeIndex >= 8) {
            penSizeIndex = 3;
        }

        handWriterView.setZoom(false);
        applyPenThickness(penSizes[penSizeIndex]);

        // The factory was initialised with this activity above, so that call must stay before
        // getListener().
        handWriterView.setOnGraphicsModifiedListener(GraphicsListenerFactory.getListener());
        handWriterView.setOnInputListener(this);
        handWriterView.refresh();
        handWriterView.setToolType(ItemKind.ToolMode.FOUNTAINPEN);
        reloadPage(false);
        // The edit bar's layout height is kept for captureScreen, which uses it as the vertical
        // offset of the drawing area.
        editLayoutParams = (RelativeLayout.LayoutParams) editLayout.getLayoutParams();
        saveCloseLayoutParams = (RelativeLayout.LayoutParams) saveCloseLayout.getLayoutParams();
        maskLayout = (LinearLayout) findViewById(R.id.ll_zhezhao);

    }

    /**
     * Highlights whichever palette icon matches the view's current color. If none of the four
     * matches, all icons keep their current images. It runs in onResume and after every color
     * click.
     */
    private void updateColorSelection() {
        if (handWriterView.getPenColor() == getResources().getColor(R.color.pen_black_new)) {
            blackPenButton.setImageResource(R.mipmap.icon_addsign_black_selected);
            redPenButton.setImageResource(R.mipmap.icon_addsign_red_normal);
            bluePenButton.setImageResource(R.mipmap.icon_addsign_blue_normal);
            grayPenButton.setImageResource(R.mipmap.icon_addsign_gray_normal);
        } else if (handWriterView.getPenColor() == getResources().getColor(R.color.pen_red_new)) {
            blackPenButton.setImageResource(R.mipmap.icon_addsign_black_normal);
            redPenButton.setImageResource(R.mipmap.icon_addsign_red_selected);
            bluePenButton.setImageResource(R.mipmap.icon_addsign_blue_normal);
            grayPenButton.setImageResource(R.mipmap.icon_addsign_gray_normal);
        } else if (handWriterView.getPenColor() == getResources().getColor(R.color.pen_blue_new)) {
            blackPenButton.setImageResource(R.mipmap.icon_addsign_black_normal);
            redPenButton.setImageResource(R.mipmap.icon_addsign_red_normal);
            bluePenButton.setImageResource(R.mipmap.icon_addsign_blue_selected);
            grayPenButton.setImageResource(R.mipmap.icon_addsign_gray_normal);
        } else if (handWriterView.getPenColor() == getResources().getColor(R.color.pen_gray_new)) {
            blackPenButton.setImageResource(R.mipmap.icon_addsign_black_normal);
            redPenButton.setImageResource(R.mipmap.icon_addsign_red_normal);
            bluePenButton.setImageResource(R.mipmap.icon_addsign_blue_normal);
            grayPenButton.setImageResource(R.mipmap.icon_addsign_gray_selected);
        }
    }

    private PopupWindow penSizePopup;
    private int popupHeight;
    private int popupWidth;

    private SeekBar penSizeSeekBar;

    private TextView penSizeText;

    /**
     * Any touch that reaches the activity window first dismisses an open size popup, then
     * dispatches normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (penSizePopup != null && penSizePopup.isShowing()) {
            penSizePopup.dismiss();
        }
        return super.dispatchTouchEvent(ev);
    }

    private static int TOO_MANY_SIGNS_WHAT;
    /**
     * Sent when the save thread hits an IOException or JSONException, or when the stroke map check
     * fails.
     */
    private static int SAVE_FAILED_WHAT = 5;

    /**
     * Shared layers for the seek-bar thumb: 0 is the outer ring, 1 the white disc, 2 the
     * pen-colored dot that gets replaced on each update.
     */
    private Drawable[] thumbDrawables = new Drawable[3];
    /**
     * Inset in pixels of the dot layer inside the thumb; a larger inset gives a smaller dot. Level
     * 1 uses 11dp and level 8 uses 3dp.
     */
    private int thumbInset = 1;
    /**
     * 1-based level last reported by the seek bar. It also sets the dot's intrinsic size in dp.
     */
    private int penSizeLevel;
    private LinearLayout editLayout;
    private RelativeLayout.LayoutParams editLayoutParams;
    private RelativeLayout saveCloseLayout;
    private RelativeLayout.LayoutParams saveCloseLayoutParams;

    /**
     * Inflates the popup once and measures it, so its height is known for placing it above the
     * thickness button. Each call syncs the label, progress and thumb to the view's current
     * thickness: level n maps to progress (n-1)*14, so 28.00 gives level 3 and progress 28.
     */
    private void showPenSizePopup() {
        if (penSizePopup == null) {
            View popupView = LayoutInflater.from(context).inflate(R.layout
                    .pop_addsign_pensetting, null);
            penSizeText = (TextView) popupView.findViewById(R.id.tv_pop_pen_size);
            penSizeSeekBar = (SeekBar) popupView.findViewById(R.id.seekbar_pop_pensize);
            penSizePopup = new PopupWindow(popupView, DensityUtils.dp2px(context, 280), ViewGroup.LayoutParams.WRAP_CONTENT);
            penSizeSeekBar.setOnSeekBarChangeListener(penSizeChangeListener);
            // Passing 0 for both specs means UNSPECIFIED, so the measured size is the content's
            // natural size.
            popupView.measure(0, 0);
            popupHeight = popupView.getMeasuredHeight();
            popupWidth = popupView.getMeasuredWidth();
        }

        float penSize = handWriterView.getPenThickness();
        // Exact float matches; a thickness outside penSizes leaves the label and progress as they
        // were.
        if (penSize == penSizes[0]) {
            penSizeText.setText("1");
            penSizeSeekBar.setProgress(0);
            thumbInset = DensityUtils.dp2px(context, 11);
        } else if (penSize == penSizes[1]) {
            penSizeText.setText("2");
            penSizeSeekBar.setProgress(14);
            thumbInset = DensityUtils.dp2px(context, 9);
        } else if (penSize == penSizes[2]) {
            penSizeText.setText("3");
            penSizeSeekBar.setProgress(28);
            thumbInset = DensityUtils.dp2px(context, 8);
        } else if (penSize == penSizes[3]) {
            penSizeText.setText("4");
            penSizeSeekBar.setProgress(42);
            thumbInset = DensityUtils.dp2px(context, 7);
        } else if (penSize == penSizes[4]) {
            penSizeText.setText("5");
            penSizeSeekBar.setProgress(56);
            thumbInset = DensityUtils.dp2px(context, 6);
        } else if (penSize == penSizes[5]) {
            penSizeText.setText("6");
            penSizeSeekBar.setProgress(70);
            thumbInset = DensityUtils.dp2px(context, 5);
        } else if (penSize == penSizes[6]) {
            penSizeText.setText("7");
            penSizeSeekBar.setProgress(84);
            thumbInset = DensityUtils.dp2px(context, 4);
        } else if (penSize == penSizes[7]) {
            penSizeText.setText("8");
            penSizeSeekBar.setProgress(98);
            thumbInset = DensityUtils.dp2px(context, 3);
        }
        PaintDrawable dr4 = new PaintDrawable(handWriterView.getPenColor());
        dr4.setCornerRadius(360f);
        dr4.setIntrinsicWidth(DensityUtils.dp2px(context, penSizeLevel));
        dr4.setIntrinsicHeight(DensityUtils.dp2px(context, penSizeLevel));
        thumbDrawables[2] = dr4;

        // Layer 0 fills the bounds, layer 1 is inset 1px inside the ring, and layer 2 is inset by
        // thumbInset.
        LayerDrawable drawable = new LayerDrawable(thumbDrawables);

        drawable.setLayerInset(0, 0, 0, 0, 0);
        drawable.setLayerInset(1, 1, 1, 1, 1);
        drawable.setLayerInset(2, thumbInset, thumbInset, thumbInset, thumbInset);
        penSizeSeekBar.setThumb(drawable);

        // The popup is placed one button-width to the left of the button and popupHeight above it.
        // Repeated taps while it is open only refresh the thumb.
        if (!penSizePopup.isShowing()) {
            int[] location = new int[2];
            penThicknessButton.getLocationOnScreen(location);
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            penThicknessButton.measure(w, h);
            penSizePopup.showAtLocation(penThicknessButton, Gravity.NO_GRAVITY, location[0] - penThicknessButton.getMeasuredWidth(), location[1] - popupHeight);
        }
    }

    /**
     * While dragging, maps progress to a level with progress/14 + 1 and only updates the label and
     * thumb preview. For example, progress 30 gives 30/14 = 2, so level 3. The thickness is
     * applied on release.
     */
    SeekBar.OnSeekBarChangeListener penSizeChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            penSizeLevel = progress / 14 + 1;
            penSizeText.setText(penSizeLevel + "");

            switch (penSizeLevel) {
                case 1:
                    thumbInset = DensityUtils.dp2px(context, 11);
                    break;
                case 2:
                    thumbInset = DensityUtils.dp2px(context, 9);
                    break;
                case 3:
                    thumbInset = DensityUtils.dp2px(context, 8);
                    break;
                case 4:
                    thumbInset = DensityUtils.dp2px(context, 7);
                    break;
                case 5:
                    thumbInset = DensityUtils.dp2px(context, 6);
                    break;
                case 6:
                    thumbInset = DensityUtils.dp2px(context, 5);
                    break;
                case 7:
                    thumbInset = DensityUtils.dp2px(context, 4);
                    break;
                case 8:
                    thumbInset = DensityUtils.dp2px(context, 3);
                    break;
                default:
                    break;
            }
            PaintDrawable dr4 = new PaintDrawable(handWriterView.getPenColor());
            dr4.setCornerRadius(360f);
            dr4.setIntrinsicWidth(DensityUtils.dp2px(context, penSizeLevel));
            dr4.setIntrinsicHeight(DensityUtils.dp2px(context, penSizeLevel));
            thumbDrawables[2] = dr4;

            LayerDrawable drawable = new LayerDrawable(thumbDrawables);

            drawable.setLayerInset(0, 0, 0, 0, 0);
            drawable.setLayerInset(1, 1, 1, 1, 1);
            drawable.setLayerInset(2, thumbInset, thumbInset, thumbInset, thumbInset);
            seekBar.setThumb(drawable);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            // Snaps the bar to the level's notch, so level 3 lands on 28. The change fires
            // onProgressChanged again, and it recomputes the same level because (n-1)*14/14 + 1 =
            // n.
            seekBar.setProgress((penSizeLevel - 1) * 14);
            // Level n stores index n-1 and applies penSizes[n-1]. Any other level returns without
            // changing the pen.
            switch (penSizeLevel) {
                case 1:
                    penSizeIndex = 0;
                    applyPenThickness(penSizes[0]);
                    break;
                case 2:
                    penSizeIndex = 1;
                    applyPenThickness(penSizes[1]);
                    break;
                case 3:
                    penSizeIndex = 2;
                    applyPenThickness(penSizes[2]);
                    break;
                case 4:
                    penSizeIndex = 3;
                    applyPenThickness(penSizes[3]);
                    break;
                case 5:
                    penSizeIndex = 4;
                    applyPenThickness(penSizes[4]);
                    break;
                case 6:
                    penSizeIndex = 5;
                    applyPenThickness(penSizes[5]);
                    break;
                case 7:
                    penSizeIndex = 6;
                    applyPenThickness(penSizes[6]);
                    break;
                case 8:
                    penSizeIndex = 7;
                    applyPenThickness(penSizes[7]);
                    break;
                default:
                    return;
            }
        }
    };


    /**
     * Every exit path ends here, so the canvas bitmap is recycled whichever way the screen closes.
     */
    @Override
    public void finish() {
        if (this.screenBitmap != null) {
            screenBitmap.recycle();
            this.screenBitmap = null;
        }
        System.gc();
        super.finish();
    }

    private int drawAreaHeight;
    private int landscapeHeight;


    /**
     * Posts to the view's queue so the visible frame is read after layout. The frame's top edge is
     * subtracted, and landscape subtracts a further 35dp. The value arrives asynchronously, which
     * is why reloadPage polls it.
     */
    private void updateDrawAreaHeight() {
        handWriterView.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                AddSignActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                portraitHeight = landscapeHeight = rect.bottom;
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    drawAreaHeight = portraitHeight - rect.top;
                } else {
                    drawAreaHeight = landscapeHeight - rect.top - DeviceUtils2.dpToPx(AddSignActivity.this, 35);
                }
            }
        });
    }

    /**
     * Ensures the sign directory exists and names the file from signUuid, so one uuid always maps
     * to the same path. The file is registered for deletion when the VM exits.
     */
    private File createSignFile() {
        String signFileName = createSignFileName();
        File signDirectory = new File(AppConfig.signFilePath);
        if (!signDirectory.exists()) {
            signDirectory.mkdirs();
        }
        File signFile = new File(signDirectory.getAbsolutePath(), signFileName);
        signFile.deleteOnExit();
        return signFile;
    }

    private String createSignFileName() {
        return BitmapRotator.getFileName(signUuid);
    }



    /**
     * Renders the whole decor view through its drawing cache, then cuts out a handWriterView-sized
     * rectangle. That rectangle starts at half the status-bar height plus the edit bar's layout
     * height. The cut is taken before the cache is destroyed.
     */
    private Bitmap captureScreen() {
        View cv = this.getWindow().getDecorView();
        cv.setDrawingCacheEnabled(true);
        cv.buildDrawingCache();
        Bitmap bmp = cv.getDrawingCache();
        Rect frame = new Rect();
        AddSignActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int height2 = editLayoutParams.height;
        Bitmap bmp2 = Bitmap.createBitmap(bmp, 0, statusBarHeight / 2 + height2, handWriterView.getWidth(), handWriterView.getHeight());
        cv.destroyDrawingCache();
        cv.setDrawingCacheEnabled(false);
        return bmp2;
    }


    /**
     * Returns null when either list is empty. Otherwise it walks the paired lists (sized by
     * list_x) and also writes the extremes into the min/max fields, which the save thread reads
     * afterwards. For example, points (5,10), (15,4) and (8,20) give RectF(5,4,15,20).
     */
    public RectF computeBounds(List<Float> list_x, List<Float> list_y) {
        if (list_x.size() == 0 || list_y.size() == 0) {
            return null;
        }
        minX = maxX = list_x.get(0);
        minY = maxY = list_y.get(0);
        for (int i = 1; i < list_x.size(); i++) {
            float x = list_x.get(i);
            float y = list_y.get(i);
            minX = Math.min(minX, x);
            maxX = Math.max(maxX, x);
            minY = Math.min(minY, y);
            maxY = Math.max(maxY, y);
        }
        return new RectF(minX, minY, maxX, maxY);
    }

    /**
     * Bounds of the last computeBounds call, shared with the save thread for point offsets and
     * bornRectSize.
     */
    private float minX;
    private float minY;
    private float maxX;
    private float maxY;

    /**
     * Save timestamp in yyyyMMddHHmmssSSS form, used as the JSON id, the output file names and the
     * result's "extra_date". It is written on the worker thread before the success message is
     * sent.
     */
    private String signDate;
    /**
     * Sizes the buffer from available() and fills it with a single read. The bytes are encoded
     * with Base64.DEFAULT, which inserts line breaks. Any failure is printed and yields null.
     */
    public String encodeFileToBase64(String fileName) {


        String base64 = null;
        InputStream in = null;
        try {
            in = new FileInputStream(fileName);
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }

    /**
     * Persists the color and size index under the keys initViews reads. commit() writes
     * synchronously, and any exception is swallowed so leaving the screen is never blocked.
     * Nothing is written when the tool type is null.
     */
    private void savePenSettings() {
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(AddSignActivity.this);
            SharedPreferences.Editor editor = settings.edit();

            if (handWriterView.getToolType() == null || handWriterView == null) {
                return;
            }

            editor.putInt("pencolor", handWriterView.getPenColor());
            editor.putInt("penposition", penSizeIndex);
            editor.commit();
        } catch (Exception e) {

        }
    }

    private ImageView rotateButton;

    /**
     * Every pen-related button resets the eraser icon and switches back to the fountain pen before
     * applying its change.
     */
    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.img_addsign_penthickness) {
            this.eraserButton.setImageResource(R.mipmap.icon_addsign_eraser_normal);
            handWriterView.setToolType(ItemKind.ToolMode.FOUNTAINPEN);
            showPenSizePopup();
        } else if (id == R.id.img_addsign_black) {
            this.eraserButton.setImageResource(R.mipmap.icon_addsign_eraser_normal);
            handWriterView.setToolType(ItemKind.ToolMode.FOUNTAINPEN);
            applyPenColor(getResources().getColor(R.color.pen_black_new));
            updateColorSelection();
        } else if (id == R.id.img_addsign_gray) {
            this.eraserButton.setImageResource(R.mipmap.icon_addsign_eraser_normal);
            handWriterView.setToolType(ItemKind.ToolMode.FOUNTAINPEN);
            applyPenColor(getResources().getColor(R.color.pen_gray_new));
            updateColorSelection();
        } else if (id == R.id.img_addsign_red) {
            this.eraserButton.setImageResource(R.mipmap.icon_addsign_eraser_normal);
            handWriterView.setToolType(ItemKind.ToolMode.FOUNTAINPEN);
            applyPenColor(getResources().getColor(R.color.pen_red_new));
            updateColorSelection();
        } else if (id == R.id.img_addsign_blue) {
            this.eraserButton.setImageResource(R.mipmap.icon_addsign_eraser_normal);
            handWriterView.setToolType(ItemKind.ToolMode.FOUNTAINPEN);
            applyPenColor(getResources().getColor(R.color.pen_blue_new));
            updateColorSelection();
        } else if (id == R.id.img_addsign_close) {
            savePenSettings();

            Intent data = new Intent();
            data.putExtra("extra_uuid", signUuid.toString());
            setResult(RESULT_CANCELED, data);
            AddSignActivity.this.finish();
        } else if (id == R.id.img_addsign_save) {
            if (document.getCurrentPage().isEmpty()) {
                Toast.makeText(context, "您未书写任何内容", Toast.LENGTH_SHORT).show();
                return;
            }

            String path = AppConfig.password;

            File file=new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }

            savePenSettings();
            final Bitmap bmp = captureScreen();
            // The dialog stays up until resultHandler dismisses it.
            LoadingDialog2.showLoadingDialog(context, "正在保存签名...");
            // Apart from the screen capture, file and bitmap work runs off the UI thread; its outcome reaches the UI only through
            // resultHandler messages.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LinkedList<Stroke> strokes= document.getCurrentPage().getStrokes();
                        Map<Integer,List<LineAnnotation>> inkMap=new HashMap<Integer, List<LineAnnotation>>();

                        List<Float> list_x=new ArrayList<>();
                        List<Float> list_y=new ArrayList<>();

                        // Maps each stroke's position to its line segments; strokes with null
                        // lines are left out.
                        for (int i = 0; i <strokes.size() ; i++) {
                            Stroke stroke=strokes.get(i);
                            List<LineAnnotation> inks= stroke.getLines();
                            if(inks!=null){
                                inkMap.put(i,inks);
                            }
                        }
                        if(inkMap.values()==null){
                            Message m = new Message();
                            m.what = SAVE_FAILED_WHAT;
                            resultHandler.sendMessage(m);
                            return;
                        }

                        // Flattens every point of every segment so computeBounds can find the
                        // drawing's extent.
                        for(List<LineAnnotation> list:inkMap.values()){
                            for(LineAnnotation lineAnnotation:list){
                                LinkedList<Annotation.Anchor> points=lineAnnotation.getPoints();
                                for (int i = 0; i <points.size() ; i++) {
                                    list_x.add(points.get(i).x);
                                    list_y.add(points.get(i).y);
                                }
                            }
                        }

                        RectF rectF = computeBounds(list_x, list_y);

                        float[] sub = new float[]{minX, minY};

                        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                        Date date = new Date();

                        signDate = df.format(date);
                        JSONArray array = new JSONArray();
                        // One JSON object per stroke. Its color comes from the last segment's pen
                        // color, or 0 if it has none. Its gridArray holds one "(x,y)" string per
                        // segment, offset from the bounds' min corner. For example, point
                        // (120.5,80) with min (100,60) becomes "(20.5,20.0)".
                        for(List<LineAnnotation> list:inkMap.values()){
                            JSONObject jsonObject = new JSONObject();
                            JSONArray array1=new JSONArray();
                            int color=0;
                            for(LineAnnotation lineAnnotation:list){
                                color=lineAnnotation.getPenColor();
                                LinkedList<Annotation.Anchor> points=lineAnnotation.getPoints();
                                StringBuffer buffer=new StringBuffer();
                                for (int i = 0; i <points.size() ; i++) {
                                    buffer.append("("+(points.get(i).x-minX)+","+(points.get(i).y-minY)+")");
                                }
                                array1.put(buffer);
                            }
                            jsonObject.put("color", ImageUtils2.toHexColor(color));
                            jsonObject.put("gridArray", array1);
                            array.put(jsonObject);
                        }

                        // Top level of the record: id is signDate, bornRectSize is the bounds'
                        // width and height (for example "150.0,40.0"), and lineArray holds the
                        // strokes.
                        JSONObject school = new JSONObject();
                        school.put("id", signDate);
                        school.put("bornRectSize", (maxX - minX) + "," + (maxY - minY));
                        school.put("lineArray", array);

                        // First write: the record without a snapshot goes to signDate.txt.
                        String textPath = path + "/" + signDate + ".txt";
                        File file = new File(textPath);
                        if (!file.exists()) {
                            File dir = new File(file.getParent());
                            dir.mkdir();
                            file.createNewFile();
                        }
                        FileOutputStream stream = new FileOutputStream(file);
                        stream.write((school.toString()).getBytes());
                        stream.close();

                        // Page coordinates are used directly as pixel positions in the captured
                        // view, with truncating int casts.

                        Bitmap bmp1 = cropBitmap(bmp, new Rect((int) rectF.left, (int) rectF.top, Math.max((int) rectF.right, (int) rectF.left + 1), Math.max((int) rectF.bottom, (int) rectF.top + 1)), Bitmap.Config.ARGB_4444);
                        // The light background is stripped and the result is saved as signDate.png
                        // in the same directory.
                        Bitmap newb=ImageUtils2.removeLightBackground(bmp1);
                        String imgPath = path + "/" + signDate;


                        ImageUtils2.saveBitmapAsPng(newb, imgPath, "png");

                        File imgFile = new File(imgPath + ".png");

                        // The PNG is copied to the uuid-named sign file, whose URI becomes the
                        // result.
                        File file2 = createSignFile();
                        DeviceUtils2.copyFile(imgFile.getAbsolutePath(), file2.getAbsolutePath());

                        // Second write: the same record plus the Base64 PNG goes to a file named
                        // just signDate, with no extension.
                        school.put("signSnap", encodeFileToBase64(imgPath + ".png"));

                        String path2 = path + "/" + signDate;
                        File file3 = new File(path2);
                        if (!file3.exists()) {
                            File dir = new File(file3.getParent());
                            dir.mkdir();
                            file3.createNewFile();
                        }
                        FileOutputStream stream1 = new FileOutputStream(file3);
                        stream1.write((school.toString()).getBytes());
                        stream1.close();

                        // All three intermediate bitmaps are released once every file has been
                        // written.
                        bmp.recycle();
                        bmp1.recycle();
                        newb.recycle();
                        //广播通知上传签名数据
                        Intent i = new Intent(getResources().getString(R.string.upload_sign_data));
                        // The action string comes from a resource, and the broadcast stays inside
                        // this app's process.
                        i.putExtra("imgPath", imgPath + ".png");
                        i.putExtra("textPath", textPath);
                        i.putExtra("date", signDate);
                        i.putExtra("signSnap", path2);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
                        Uri uri = Uri.fromFile(file2);
                        Message m = new Message();
                        m.what = SAVE_SUCCESS_WHAT;
                        m.obj = uri.toString();
                        resultHandler.sendMessage(m);

                    } catch (IOException e) {
                        Message m = new Message();
                        m.what = SAVE_FAILED_WHAT;
                        resultHandler.sendMessage(m);
                    } catch (JSONException e) {
                        Message m = new Message();
                        m.what = SAVE_FAILED_WHAT;
                        resultHandler.sendMessage(m);
                    }

                }
            }).start();
        } else if (id == R.id.tv_addsign_clear) {

            // Clears the drawing and returns to the pen in case the eraser was active.
            handWriterView.clear();
            this.handWriterView.setToolType(ItemKind.ToolMode.FOUNTAINPEN);
        } else if (id == R.id.tv_addsign_eraser || id == R.id.tv_addsign_eraser) {
            this.eraserButton.setImageResource(R.mipmap.icon_addsign_eraser_selected);
            this.handWriterView.setToolType(ItemKind.ToolMode.ERASER);
        }else if (id==R.id.iv_rotate){
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                PrefsUtils.putBoolean(context, "sign_mode_vertical", false);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                PrefsUtils.putBoolean(context, "sign_mode_vertical", true);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }


    /**
     * context must be assigned before initData and initViews use it. With no stored flag, the
     * screen starts in landscape.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (PrefsUtils.getBooleanWithDefault(context, "sign_mode_vertical", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.activity_add_sign_port);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setContentView(R.layout.activity_add_sign_land);
        }
        initData();
        initViews();
    }

    /**
     * Refreshes the palette icons to the view's current color each time the screen returns to the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateColorSelection();
    }

}
