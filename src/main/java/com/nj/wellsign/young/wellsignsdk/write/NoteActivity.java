/*
 * Runs a PDF signing and annotation screen in which each page is shown in a reusable
 * HandWriterView inside a ViewPager, with a NoteBook holding the annotations and a PdfManager
 * rendering page bitmaps. HandWriterPage bitmaps are rendered on worker threads by renderPage and handed
 * back to the main thread through handler or saveHandler. Swiping, the page buttons and add or
 * delete keep four indexes in step: the book's current page, the PdfManager's current page,
 * pageIndex and the pager slot pagerIndex. Signatures, dates, images and photo seals are placed by
 * tool modes, and some of them through other activities whose results come back in
 * onActivityResult. Saving turns inserted signatures into strokes, flattens the book into the PDF
 * on a worker thread and reports the outcome through the result handler or the sign callback.
 */
package com.nj.wellsign.young.wellsignsdk.write;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFDocument;
import com.zaltero.gsdk.pdf.PDFPage;
import com.nj.wellsign.young.quill.Annotation;
import com.nj.wellsign.young.quill.AnnotationList;
import com.nj.wellsign.young.quill.CoordinateMapper;
import com.nj.wellsign.young.quill.GraphicsModifiedListener;
import com.nj.wellsign.young.quill.HandWriterListener;
import com.nj.wellsign.young.quill.HandWriterView;
import com.nj.wellsign.young.quill.ImageAnnotation;
import com.nj.wellsign.young.quill.ItemKind;
import com.nj.wellsign.young.quill.LineAnnotation;
import com.nj.wellsign.young.quill.HandWriterPage;
import com.nj.wellsign.young.quill.PdfManager;
import com.nj.wellsign.young.quill.SignatureAnnotation;
import com.nj.wellsign.young.quill.Stroke;
import com.nj.wellsign.young.quill.TextSticker;
import com.nj.wellsign.young.quill.core.book.NoteBook;
import com.nj.wellsign.young.quill.core.book.StorageController;
import com.nj.wellsign.young.quill.core.book.StorageRoot;
import com.nj.wellsign.young.quill.core.book.listener.GraphicsListenerFactory;
import com.nj.wellsign.young.quill.pen.PenDetector;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.addsign.AddSignActivity;
import com.nj.wellsign.young.wellsignsdk.addsign.EditImageActivity;
import com.nj.wellsign.young.wellsignsdk.addsign.FloatPair;
import com.nj.wellsign.young.wellsignsdk.addsign.PhotoAlbumForSealActivity;
import com.nj.wellsign.young.wellsignsdk.addsign.SignManageActivity;
import com.nj.wellsign.young.wellsignsdk.entrance.BrushOptions;
import com.nj.wellsign.young.wellsignsdk.entrance.ReaderButtonsOptions;
import com.nj.wellsign.young.wellsignsdk.entrance.ReaderNavbarOptions;
import com.nj.wellsign.young.wellsignsdk.entrance.ReturnResult;
import com.nj.wellsign.young.wellsignsdk.entrance.WellSign;
import com.nj.wellsign.young.wellsignsdk.util.DensityUtils;
import com.nj.wellsign.young.wellsignsdk.util.DeviceUtils2;
import com.nj.wellsign.young.wellsignsdk.util.FileUtils;
import com.nj.wellsign.young.wellsignsdk.util.ImageUtils2;
import com.nj.wellsign.young.wellsignsdk.util.LoadingDialog2;
import com.nj.wellsign.young.wellsignsdk.util.StringUtils;
import com.nj.wellsign.young.wellsignsdk.view.IosMessageDialog;
import com.nj.wellsign.young.wellsignsdk.viewpager.MyViewPager;
import com.nj.wellsign.young.wellsignsdk.viewpager.ViewPagerAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import junit.framework.Assert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoteActivity extends AppCompatActivity implements View.OnClickListener, HandWriterListener, GraphicsModifiedListener, View.OnLayoutChangeListener {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult;
     * REQUEST_CAMERA ends up in REQUEST_INSERT, because a captured seal photo is passed to
     * EditImageActivity under that code.
     */
    private static final int REQUEST_INSERT = 2;
    private static final int REQUEST_REPLACE = 3;
    private static final int REQUEST_SIGN = 4;
    private static final int REQUEST_ADDSIGN_T = 8;
    private static final int REQUEST_ADDSEAL = 9;
    private static final int REQUEST_CAMERA = 10;

    /**
     * Set to this activity in onCreate and never cleared in the code here, so other classes can
     * reach the most recently created screen.
     */
    public static Activity instance;
    /**
     * Read from WellSign in loadOptions and passed to PdfManager.getInstance in openDocument, so
     * loadOptions must run before openDocument.
     */
    private static String licenseId;
    private static String unlockCode;

    private NoteBook book = null;
    /**
     * Pen widths for the eight thickness levels. Seek bar level n uses penLevel[n-1], so level 1
     * is 4.2 and level 8 is 37; showPenPopup recognises only these exact values when it maps a
     * thickness back to a level.
     */
    private float[] penLevel = new float[]{4.2f,7.0f,12.0f,17f,22f,27f,32f,37f};
    private Context context;
    private AnnotationList noteInfo;
    private String filePath;
    private PdfManager pdfController;
    private PDFDocument pdfDocument;
    private Handler handler;
    /**
     * Set when a render is requested and cleared once a bitmap is applied, or when a render for a
     * page that is no longer current is dropped.
     */
    private boolean renderPending = true;
    private ArrayList<View> pageViews;
    private MyViewPager pager;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Zero-based document page shown to the user, while pagerIndex is the ViewPager slot that
     * shows it. The two differ once the five recycled views are reused, for example document page
     * 7 shown in slot 1.
     */
    private int pageIndex = 0;
    private int pagerIndex = 0;
    /**
     * Slot of the view that is preloaded with the neighbouring page during a swipe; it is computed
     * as pagerIndex plus or minus one and clamped.
     */
    private int neighborIndex = 0;
    /**
     * Direction of the last page change and whether a drag or settle is in progress.
     * onPageSelected only moves pageIndex when pageSwitching is true.
     */
    private boolean movingForward, movingBackward, pageSwitching;
    /**
     * When false, the next idle scroll state does not resync currentWriter and the book page from
     * pagerIndex. It is turned off around the programmatic slot jumps in onPageSelected and at a
     * start page other than the first.
     */
    private boolean autoSyncEnabled = true;
    /**
     * True once onPageScrolled has rendered the neighbouring page into its view, so onPageSelected
     * can skip a second render when the gesture lands on that page.
     */
    private boolean neighborPreloaded = false;
    /**
     * Makes onPageScrolled preload a neighbour only once per gesture; it is reset to true when the
     * pager goes idle.
     */
    private boolean scrollHandled = true;
    /**
     * Height of the area not covered by system chrome, measured in updateViewportOffset.
     * renderPage waits and retries while it is still 0.
     */
    private int viewportOffset;
    private HandWriterView currentWriter;
    private ArrayList<HandWriterView> handWriterViews;
    private TextView backButton, sendButton;
    private RelativeLayout titleBar, signTipBar, commentTitleBar;
    private LinearLayout editToolbar;
    private LinearLayout signButton, dateButton, textButton, commentButton, albumButton, photoButton, moreButton;
    private ImageView closeButton, doneButton, eraserButton, clearAllButton, penColorButton;
    private RelativeLayout commentBar;
    private TextView pageNumberView, fileNameText, penThickText;
    private LinearLayout prePageButton, nextPageButton, addPageButton, deletePageButton;
    /**
     * Works inverted: true means the bars are hidden and the next toggleToolbar call shows them,
     * false means the next call hides them.
     */
    private boolean toolbarShown = true;
    private TranslateAnimation toolbarAnimation, titleAnimation;
    private TextView signTipText;
    private int screenWidth, screenHeight;
    private PopupWindow penSettingPopup, tipPopup;
    private Dialog dialog;
    /**
     * Target file for the camera photo of a seal; onActivityResult only continues to the editor
     * when this file exists.
     */
    private File sealImageFile;
    private String sealUuid;
    /**
     * Set by the photo button so that onSignPlaced opens the camera instead of the album for the
     * image just placed; onSignPlaced clears it again.
     */
    private boolean pickingSealImage;
    private RelativeLayout rootLayout;
    private ForegroundColorSpan highlightSpan;
    private boolean hasAddedPage = false;
    private int popupWidth, popupHeight;
    private boolean isNewFile = false;
    private boolean isCopy = false;
    private String templatePath;
    private int thirdHeight = 0;
    /**
     * When true, dispatchTouchEvent drops every touch outside touchBoundsView's visible rectangle.
     */
    private boolean touchBoundsEnabled;
    private View touchBoundsView;
    /**
     * Scratch list used by savePages per page: signature images that were turned into strokes are
     * collected here, removed from the page, and the list is cleared before the next page.
     */
    private List<ImageAnnotation> removedSigns = new ArrayList<ImageAnnotation>();
    private Handler resultHandler;
    private BrushOptions brushOptions;
    private ReaderNavbarOptions navbarOptions;
    private ReaderButtonsOptions buttonsOptions;
    private WellSign.SignCallback signCallback;
    /**
     * Copied from WellSign in loadOptions. Only when it is 0 are the sign, date, text, comment,
     * album and photo buttons given click listeners in bindViews.
     */
    private int subMode;
    private String watermarkText;
    /**
     * Applies the colour of the checked radio button to the current writer, then rebuilds the seek
     * bar thumb so that its inner dot takes the new colour at the current thickLevel size.
     */
    RadioGroup.OnCheckedChangeListener penColorListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Only the pen colour group is handled; checks from any other group that shares this
            // listener are ignored.
            if (group.getId() == R.id.rgPenColor) {
                    if (checkedId == R.id.rbBlack) {
                        applyPenColor(getResources().getColor(R.color.pen_black_new));
                    } else if (checkedId == R.id.rbGray) {
                        applyPenColor(getResources().getColor(R.color.pen_gray_new));
                    } else if (checkedId == R.id.rbRed) {
                        applyPenColor(getResources().getColor(R.color.pen_red_new));
                    } else if (checkedId == R.id.rbBlue) {
                        applyPenColor(getResources().getColor(R.color.pen_blue_new));
                    } else if (checkedId == R.id.rbViolet) {
                        applyPenColor(getResources().getColor(R.color.pen_violet_new));
                    }else if (checkedId == R.id.rbGreen) {
                        applyPenColor(getResources().getColor(R.color.pen_green_new));
                    }else if(checkedId == R.id.rbOrange){
                        applyPenColor(getResources().getColor(R.color.pen_orange_new));
                    }


                // The thumb is a three-layer drawable: a grey ring, a white disc and a dot in the
                // pen colour. The colour dot is inset by penInset, so a smaller inset draws a
                // bigger dot.
                PaintDrawable dot2 = new PaintDrawable(currentWriter.getPenColor());
                dot2.setCornerRadius(360f);
                dot2.setIntrinsicWidth(DensityUtils.dip2px(context,thickLevel));
                dot2.setIntrinsicHeight(DensityUtils.dip2px(context,thickLevel));
                penDrawables[2] = dot2;
                LayerDrawable thumb = new LayerDrawable(penDrawables);
                thumb.setLayerInset(0, 0, 0, 0, 0);
                thumb.setLayerInset(1, 1, 1, 1, 1);
                thumb.setLayerInset(2, penInset, penInset, penInset, penInset);
                penThickSeekBar.setThumb(thumb);

            }
        }
    };
    private int penLevelIndex = 0;
    private int thickLevel;
    /**
     * Maps the seek bar onto eight thickness levels 14 progress units apart. While dragging, only
     * the label and the thumb preview change; the pen width itself is applied when the touch ends.
     */
    SeekBar.OnSeekBarChangeListener penThicknessListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Integer division buckets the progress, for example progress 30 gives 30/14 = 2 and
            // so level 3, while progress 0 to 13 gives level 1.
            thickLevel = (progress/14) + 1;
            String str = ""+thickLevel;
            penThickText.setText(str);
            // Larger levels use a smaller inset so that the colour dot grows inside the thumb:
            // level 1 is inset 11dp and level 8 only 3dp.
            switch (thickLevel){
                case 1:    penInset =  DensityUtils.dip2px(context, 11);break;
                case 2:    penInset =  DensityUtils.dip2px(context, 9);break;
                case 3:    penInset =  DensityUtils.dip2px(context, 8);break;
                case 4:    penInset =  DensityUtils.dip2px(context, 7);break;
                case 5:    penInset =  DensityUtils.dip2px(context, 6);break;
                case 6:    penInset =  DensityUtils.dip2px(context, 5);break;
                case 7:    penInset =  DensityUtils.dip2px(context, 4);break;
                case 8:    penInset =  DensityUtils.dip2px(context, 3);break;
            }
            PaintDrawable dot2 = new PaintDrawable(currentWriter.getPenColor());
            dot2.setCornerRadius(360f);
            dot2.setIntrinsicWidth(DensityUtils.dip2px(context,thickLevel));
            dot2.setIntrinsicHeight(DensityUtils.dip2px(context,thickLevel));
            penDrawables[2] = dot2;
            LayerDrawable thumb = new LayerDrawable(penDrawables);
            thumb.setLayerInset(0, 0, 0, 0, 0);
            thumb.setLayerInset(1, 1, 1, 1, 1);
            thumb.setLayerInset(2, penInset, penInset, penInset, penInset);
            seekBar.setThumb(thumb);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // snap the bar to the chosen level
            seekBar.setProgress((thickLevel - 1) * 14);
            // Level n stores index n-1 for savePenSettings and applies penLevel[n-1]; for example
            // level 3 gives index 2 and a width of 12.0.
            switch (thickLevel){
                case 1:    penLevelIndex=0; applyPenThickness(penLevel[0]); break;
                case 2:    penLevelIndex=1; applyPenThickness(penLevel[1]); break;
                case 3:    penLevelIndex=2; applyPenThickness(penLevel[2]); break;
                case 4:    penLevelIndex=3; applyPenThickness(penLevel[3]);break;
                case 5:    penLevelIndex=4; applyPenThickness(penLevel[4]);break;
                case 6:    penLevelIndex=5; applyPenThickness(penLevel[5]);break;
                case 7:    penLevelIndex=6; applyPenThickness(penLevel[6]);break;
                case 8:    penLevelIndex=7; applyPenThickness(penLevel[7]);break;
            }
        }
    };
    /**
     * Dismissed by dispatchTouchEvent, which then swallows the touch that closed it.
     */
    private PopupWindow secondaryPopup;
    /**
     * Layers for the seek bar thumb: slot 0 is the grey ring and slot 1 the white disc, both built
     * in openDocument, and slot 2 is the colour dot, rebuilt each time the colour or the level
     * changes.
     */
    private Drawable[] penDrawables = new Drawable[3];
    private int penInset = 1;
    private SeekBar penThickSeekBar;

    /**
     * Stores the base width, then scales the drawn width by the ratio of the page's scale to its
     * transform scale. For example a base of 12 with page scale 2 and transform scale 1 draws at
     * 24.
     */
    private void applyPenThickness(float thickness) {
        currentWriter.setInitPenThickness(thickness);

        float scale = thickness;
        try {
            // A page scale of 0 leaves the base width as it is, and so does the
            // IndexOutOfBoundsException thrown when the book has no current page.
            if (book.getCurrentPage().getScale() != 0) {
                float bw = currentWriter.getInitPenThickness();
                float max = book.getCurrentPage().getScale();
                float current = book.getCurrentPage().transform.scale;

                scale = bw * (max / current);
            }
        } catch (IndexOutOfBoundsException e) {
        }

        // Returning early avoids a redundant setter call when the width did not change, for
        // example when the same level is chosen again.
        if (scale == currentWriter.getPenThickness())
            return;

        currentWriter.setPenThickness(scale);
    }

    /**
     * Sets the writer's pen colour only when it differs from the current one.
     */
    private void applyPenColor(int color) {
        if (color == currentWriter.getPenColor())
            return;

        currentWriter.setPenColor(color);
    }

    /**
     * Opens a small non-modal dialog with a delete button next to a text sticker. It is placed
     * above the sticker when there is room and below it otherwise, and it is centred horizontally
     * on the sticker's centre.
     */
    private void showTextPopup(final TextSticker mySticker) {

        dialog = new Dialog(context, R.style.navdialog);
        Window dialogWindow = dialog.getWindow();
        View dialogView;

        dialogView = LayoutInflater.from(context).inflate(
                R.layout.sign_delete, null);

        // The view is measured unconstrained so that its natural size can be used to decide
        // whether it fits above the sticker.
        dialogView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED));
        int popWidth = dialogView.getMeasuredWidth();
        int popHeight = dialogView.getMeasuredHeight();

        RectF rectF = mySticker.getBounds();
        WindowManager.LayoutParams lp;

        // show above the sticker when there is room, otherwise below it
        if (((int) rectF.top) - 20 >= popHeight) {
            dialog.setContentView(dialogView);
            dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
            lp = dialogWindow
                    .getAttributes();
            lp.x = (int) mySticker.getCenter()[0] - popWidth / 2;
            int orientation = context.getResources().getConfiguration().orientation;
                lp.y = (int) rectF.top - popHeight - 20;

        } else {
            // The layout for the below position is inflated anew, but popWidth still comes from
            // the first layout's measure.
            dialogView = LayoutInflater.from(context).inflate(
                    R.layout.sign_delete_upturn, null);
            dialog.setContentView(dialogView);
            dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
            lp = dialogWindow
                    .getAttributes();
            lp.x = (int) mySticker.getCenter()[0]
                    - popWidth / 2;
            int orientation = context.getResources().getConfiguration().orientation;
            // In landscape the dialog sits directly under the sticker; in portrait a 20 pixel gap
            // is added.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                lp.y = (int) rectF.top + (int) rectF.height();
            }else {
                lp.y = (int) rectF.top + (int) rectF.height() + 20;
            }
        }

        Button deleteView = (Button) dialogView
                .findViewById(R.id.dialog_btn_delete);
        // Deleting removes the sticker from the writer, closes the dialog, returns to move mode
        // and redraws the page without the sticker.
        deleteView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                currentWriter.removeItem(mySticker);
                dialog.dismiss();
                enterMoveMode();
                currentWriter.redraw();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(dialogView);
        dialog.show();
        // The flags are applied after show() so that the dialog neither takes focus nor blocks
        // touches outside it. Those touches reach dispatchTouchEvent, which dismisses the dialog.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        dialog.getWindow().setAttributes(lp);

    }

    /**
     * Same placement rules as showTextPopup, for an image, with three actions: delete the image,
     * rotate it by a quarter turn, or place today's date just below it.
     */
    private void showImagePopup(final ImageAnnotation mySticker) {

        dialog = new Dialog(context, R.style.navdialog);
        Window dialogWindow = dialog.getWindow();
        View dialogView;

        dialogView = LayoutInflater.from(context).inflate(
                R.layout.sign_image_tip, null);

        dialogView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED));
        int popWidth = dialogView.getMeasuredWidth();
        int popHeight = dialogView.getMeasuredHeight();

        RectF rectF = mySticker.getBounds();
        WindowManager.LayoutParams lp;

        // The below-sticker branch inflates the same layout as the above branch; only the y
        // position differs.
        if (((int) rectF.top) - 20 >= popHeight) {
            dialog.setContentView(dialogView);
            dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
            lp = dialogWindow
                    .getAttributes();
            lp.x = (int) mySticker.getCenter()[0] - popWidth / 2;
            int orientation = context.getResources().getConfiguration().orientation;
                lp.y = (int) rectF.top - popHeight - 20;

        } else {
            dialogView = LayoutInflater.from(context).inflate(
                    R.layout.sign_image_tip, null);
            dialog.setContentView(dialogView);
            dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
            lp = dialogWindow
                    .getAttributes();
            lp.x = (int) mySticker.getCenter()[0]
                    - popWidth / 2;
            int orientation = context.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                lp.y = (int) rectF.top + (int) rectF.height();
            }else {
                lp.y = (int) rectF.top + (int) rectF.height() + 20;
            }

        }

        Button deleteView = (Button) dialogView
                .findViewById(R.id.dialog_btn_delete);
        deleteView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                currentWriter.removeItem(mySticker);
                dialog.dismiss();
                enterMoveMode();
                currentWriter.redraw();
            }
        });
        // The image's end point is turned about its start point: the vector (dx, dy) becomes (dy,
        // -dx). Example: start (100,100) and end (150,120) give a new end (120,50). The annotation
        // then applies the end point, and the writer updates and redraws it.
        dialogView.findViewById(R.id.dialog_btn_rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rotate the end point by 90 degrees around the start point
                float startX = mySticker.startPoint.x;
                float startY = mySticker.startPoint.y;
                float endX = mySticker.endPoint.x;
                float endY = mySticker.endPoint.y;
                float newendX = endY - startY + startX;
                float newendY = startX - endX + startY;
                mySticker.setEndPoint(newendX,newendY);
                mySticker.applyEndPoint(mySticker.endPoint);
                currentWriter.updateItem(mySticker);
                currentWriter.redraw();
                dialog.dismiss();
            }
        });
        // Closes the popup, switches to text mode with paging off, and adds a date sticker 40
        // units below the image's lower edge.
        dialogView.findViewById(R.id.dialog_btn_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (currentWriter.getPage() != null)
                    currentWriter.getPage().clearSelection();
                currentWriter.getToolBox().setSave(true);
                currentWriter.setToolType(ItemKind.ToolMode.TEXT);
                pager.setScrollble(false);

                try {
                    // The PDF page's aspect ratio decides whether the rendered page is letterboxed
                    // vertically inside the page bounds.
                    PDFPage page = pdfDocument.getPage(pageIndex);
                    float docWidth = page.getSize().getWidth();
                    float docHeight = page.getSize().getHeight();
                    HandWriterPage p = currentWriter.getPage();
                    float temp = (p.getBounds().width()/docWidth)*docHeight;
                    Float fixedHeight = null;
                    // place the date below the image, corrected for the page's letterbox
                    if(p.getBounds().height() > temp){
                        fixedHeight = mySticker.getCenter()[1] - (p.getBounds().height()-temp) / 2f  + mySticker.getBounds().height() / 2f + 40;
                    }else{
                        fixedHeight = mySticker.getCenter()[1]  + mySticker.getBounds().height() / 2f + 40;
                    }
                    String content = formatDate(System.currentTimeMillis());
                    TextSticker sticker = new TextSticker(p.getTransform(), mySticker.getCenter()[0], fixedHeight);
                    sticker.setTextLayout(content, 30f, 180, p.getScale(), true);
                    // Saving is switched off again before the sticker is added to the page and the
                    // writer, and the sticker then gets its delete popup through
                    // onShowTextViewListener.
                    currentWriter.getToolBox().setSave(false);
                    p.addAnnotation(sticker);
                    currentWriter.addItem(sticker);

                    onShowTextViewListener(sticker);
                    currentWriter.redraw();
                } catch (PDFException e) {
                    e.printStackTrace();
                }

            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Moves the book to the page of the incoming item when it is not the writer's page, then adds
     * the item to the writer. junit's Assert throws an AssertionFailedError when the page is not
     * in the book.
     */
    @Override
    public void add(HandWriterPage page, ItemKind kind) {
        if (page != currentWriter.getPage()) {
            Assert.assertTrue("page not in book", book.getPages().contains(page));
            book.setCurrentPage(page);
        }
        currentWriter.addItem(kind);
    }

    @Override
    public void add(HandWriterPage page, int index) {
        book.insertPage(page, index);
    }

    /**
     * Same page switch as add, without the membership assertion, before the item is removed.
     */
    @Override
    public void remove(HandWriterPage page, ItemKind kind) {
        if (page != currentWriter.getPage()) {
            book.setCurrentPage(page);
        }
        currentWriter.removeItem(kind);
    }

    @Override
    public void remove(HandWriterPage page, LinkedList<Stroke> ink) {
        if (page != currentWriter.getPage()) {
            Assert.assertTrue("page not in book", book.getPages().contains(page));
            book.setCurrentPage(page);
        }
        currentWriter.removeStrokes(ink);
    }

    @Override
    public void remove(HandWriterPage page, int index) {
    }

    /**
     * Advances the PDF page by one when there is a next page and renders the book's current page
     * at scale 1 into the current writer. At the last page it pins the PDF page to the last index
     * and returns false, so the caller knows no turn happened.
     */
    @Override
    public boolean onNextPage(float velocityX) {
        int i = pdfController.getCurrentPage() + 1;
        if (i <= pdfController.getPageCount() - 1 ) {
            currentWriter.prepareNextPage();
            pdfController.setCurrentPage(i);
            boolean zoomOut = true;
            renderPage(book.nextPage(), 0, 0, 1, zoomOut, false, false, currentWriter);
            return true;
        }else{
            pdfController.setCurrentPage( pdfController.getPageCount() - 1);
            return false;
        }
    }

    /**
     * Mirror of onNextPage. resolvePreviousPage steps the book back one page, or keeps the first
     * page, before the render. At page 0 the PDF page is pinned to 0 and false is returned.
     */
    @Override
    public boolean onPrePage(float velocityX) {
        int i = pdfController.getCurrentPage() - 1;
        if (i >= 0 ) {
            currentWriter.preparePreviousPage();
            pdfController.setCurrentPage(i);
            boolean zoomOut = true;
            renderPage(resolvePreviousPage(), 0, 0, 1, zoomOut, false, false, currentWriter);
            return true;
        }else{
            pdfController.setCurrentPage(0);
            return false;
        }
    }

    @Override
    public void onSingleClick() {
    }

    /**
     * Called when a text sticker starts being edited. It gives the sticker zoom and rotate handle
     * icons shrunk to 70%, and in date mode fills an empty sticker with today's date.
     */
    @Override
    public void onEditTextListener(TextSticker sticker) {
        signTipBar.setVisibility(View.GONE);
        // RGB_565 halves memory per pixel compared with ARGB_8888; the icons are decoded once per
        // edit and then scaled.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap buttonBitmap = ImageUtils2.decodeRawResource(getResources(), R.mipmap.icon_zoom, options);
        Bitmap rotateButtonBitmap = ImageUtils2.decodeRawResource(getResources(), R.mipmap.icon_rotate, options);
        Matrix matrix = new Matrix();
        // A 0.7 scale turns a 60 pixel icon into a 42 pixel handle; onShowTextViewListener uses
        // the icons unscaled.
        matrix.postScale(0.7f,0.7f);
        Bitmap ResizeRemoveicon = Bitmap.createBitmap(buttonBitmap, 0, 0,
                buttonBitmap.getWidth(), buttonBitmap.getHeight(), matrix, true);
        Bitmap ResizeRotateicon = Bitmap.createBitmap(rotateButtonBitmap, 0, 0,
                rotateButtonBitmap.getWidth(), rotateButtonBitmap.getHeight(), matrix, true);
        sticker.setButtonBitmaps(ResizeRemoveicon, ResizeRotateicon);
        // Only a freshly placed empty sticker in date mode gets the date text. The writer's active
        // annotation is then added to the page and the delete popup is shown at once.
        if (currentWriter.getToolType() == ItemKind.ToolMode.DATE && TextUtils.isEmpty(sticker.getText())) {
            String basicContent = formatDate(System.currentTimeMillis());
            float scale = currentWriter.getPage().getScale();
            sticker.setTextLayout(basicContent, 42F, 300, scale, true);
            currentWriter.getPage().addAnnotation(currentWriter.activeAnnotation);
            currentWriter.invalidate();
            showTextPopup(sticker);
        }
        currentWriter.setZoomCallback(createZoomCallback());
        pager.setScrollble(false);
    }

    /**
     * Supplies handle icons only when the sticker lacks one of them, so reopening the popup does
     * not decode them again, then shows the delete popup.
     */
    @Override
    public void onShowTextViewListener(TextSticker sticker) {
        if (sticker.getZoomBitmap() == null || sticker.getRotateBitmap() == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            Bitmap buttonBitmap = ImageUtils2.decodeRawResource(getResources(), R.mipmap.icon_zoom, options);
            Bitmap rotateButtonBitmap = ImageUtils2.decodeRawResource(getResources(), R.mipmap.icon_rotate, options);
            sticker.setButtonBitmaps(buttonBitmap, rotateButtonBitmap);
        }
        showTextPopup(sticker);
    }

    @Override
    public void onEditImageListener(ImageAnnotation sticker) {
    }

    /**
     * Same lazy icon loading as onShowTextViewListener, then shows the image popup with delete,
     * rotate and date actions.
     */
    @Override
    public void onShowImageViewListener(ImageAnnotation sticker) {
        if (sticker.getZoomBitmap() == null || sticker.getRotateBitmap() == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            Bitmap buttonBitmap = ImageUtils2.decodeRawResource(getResources(), R.mipmap.icon_zoom, options);
            Bitmap rotateButtonBitmap = ImageUtils2.decodeRawResource(getResources(), R.mipmap.icon_rotate, options);
            sticker.setButtonBitmaps(buttonBitmap, rotateButtonBitmap);
        }
        showImagePopup(sticker);
    }

    @Override
    public void onPickImageListener(ImageAnnotation image) {

    }

    @Override
    public void onPickAreaListener(SignatureAnnotation area) {
    }

    @Override
    public void onStrokeFinishedListener() {
    }

    /**
     * Reacts to a zoom or pan reported by the writer. A recycled background is always re-rendered;
     * the portrait-only branch renders either the whole page or the visible region at the zoom
     * scale.
     */
    @Override
    public void onParsePDFBitmap(int w, int h, float scale, boolean base) {
        if(book.getCurrentPage().getBackground()!=null&&book.getCurrentPage().getBackground().getBitmap()!=null&&book.getCurrentPage().getBackground().getBitmap().isRecycled()){
            renderPage(book.getCurrentPage(), 0, 0, 1, true, false, false, currentWriter);
        }
        int orientation = getResources().getConfiguration().orientation;
        if(orientation==Configuration.ORIENTATION_PORTRAIT){
            // At scale 1 or below, a page that is still panned is snapped back by a full, clipped
            // render at scale 1. Above 1, the w by h region is rendered at that scale as a zoomed
            // overlay, with base passed through.
            if(scale<=1){
                if(book.getCurrentPage().transform.offsetX!=0||book.getCurrentPage().transform.offsetY!=0){
                    renderPage(book.getCurrentPage(), 0, 0, 1, true, false, false, currentWriter);
                }
            }else{
                renderPage(book.getCurrentPage(), w, h, scale, false, false, base, currentWriter);
            }
        }
    }

    /**
     * Renders page into writer off the main thread. The flags choose between a full page (clip), a
     * zoomed region and a render that ends a save (save). Drawing stays locked until the bitmap is
     * in place.
     */
    private void renderPage(final HandWriterPage page, final int w, final int h, final float scale,
                            final boolean clip, final boolean save, final boolean base, final HandWriterView currentWriter) {

        currentWriter.lockDrawing();

        // The writer records which book page it is rendering, so a result that arrives after the
        // writer was moved to another page can be told apart and dropped.
        currentWriter.setPageIndex(book.indexOf(page));

        // the viewport offset is not known until the first layout pass
        if (viewportOffset == 0) {
            updateViewportOffset();

            handler.postDelayed(new Runnable() {
                public void run() {
                    renderPage(page, w, h, scale, clip, save, base,
                            currentWriter);
                }
            }, 50);

            return;
        }

        new Thread(new Runnable() {
            public void run() {
                if(pdfController.getDocument() == null){
                    System.out.println("get到的document是null，返回了");
                    return;
                }
                // A bitmap that arrives already recycled is rendered once more before it is used.
                Bitmap bitmap = pdfController.renderBitmap(w, h, scale, book.indexOf(page));
                if (bitmap != null && bitmap.isRecycled()){
                    bitmap = pdfController.renderBitmap(w, h, scale, book.indexOf(page));
                }
                // A null bitmap is retried at once on the same worker thread as long as the
                // writer, the book and the PDF all still point at this page; otherwise the render
                // is abandoned and renderPending is cleared.
                if (bitmap == null) {
                    if(( currentWriter.getPageIndex()== book.indexOf(page))&&book.indexOf(page)==pdfController.getCurrentPage()){
                        renderPage(page, w, h, scale, clip, save, base, currentWriter);
                    }else{
                        renderPending = false;
                    }
                    Log.e("LKY","解析的时候bitmap为空");
                    return;
                }

                if (currentWriter.getPageIndex() != book.indexOf(page)) {
                    Log.e("LKY","手写板的page和book对应的page不一样");
                    return;
                }
                // Only a scale-1 render gives the true page height, so zoomed renders leave the
                // stored height alone.
                if (scale == 1f) {
                    currentWriter.setPageHeight(bitmap.getHeight(), context);
                }
                // A clipped render resets the writer to the page at zoom-out with the new base
                // bitmap; otherwise the bitmap becomes the zoomed layer, with base passed through.
                if (clip) {
                    currentWriter.setPageAndZoomOut(page);
                    currentWriter.setPageBitmap(bitmap, context);
                } else {
                    currentWriter.setZoomedBitmap(bitmap, base);
                }

                currentWriter.getPage().getBackground().setOffset(viewportOffset);

                // A save render hands off to saveHandler message 5, which restores the writer and
                // reloads the book on the main thread. Other renders redraw through the main
                // handler.
                if (save) {
                    Message m = new Message();
                    m.what = 5;
                    saveHandler.sendMessage(m);
                } else {
                    handler.post(new Runnable() {
                        public void run() {
                            if (currentWriter.getPage() == null) {
                                currentWriter.setPageAndZoomOut(book.getCurrentPage());
                            }
                            currentWriter.redraw();
                            // A selection popup placed for the old page layout is closed and
                            // reopened for the first selected annotation, so it follows the
                            // re-rendered page.
                            if (clip && dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                                if(currentWriter.getPage().getSelection().size()>0){
                                    Annotation an = (Annotation) currentWriter.getPage().getSelection().get(0);
                                    if(an instanceof TextSticker)
                                        showTextPopup((TextSticker)an);
                                    else if(an instanceof ImageAnnotation)
                                        showImagePopup((ImageAnnotation)an);
                                }
                            }
                            renderPending = false;
                            // Releases the orientation lock taken when a placement tool was
                            // chosen, letting the sensor rotate the screen again.
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                            // A background bitmap recycled while the post waited is rendered again
                            // with the same arguments.
                            if (page!=null&&page.getBackground()!=null&&page.getBackground().getBitmap()!=null&&page.getBackground().getBitmap().isRecycled()){
                                renderPage(page, w, h, scale, clip, save, base, currentWriter);
                            }
                        }
                    });
                }


                currentWriter.unlockDrawing();


            }
        }).start();
    }

    /**
     * Rebuilds a stored handwritten signature as line annotations on page, so that it is flattened
     * as strokes rather than as an image. The JSON file named by uuid holds the original canvas
     * size as "w,h" in bornRectSize and a lineArray of coloured strokes.
     */
    private void loadSignStrokes(String uuid, ImageAnnotation imageAnnotation, HandWriterPage page) {
        int viewwidth = this.currentWriter.getWidth();
        CoordinateMapper trans = page.getTransform();
        // r is page units per view pixel. For example a transform scale of 2000 on a 1000 pixel
        // wide view gives r = 2, and dividing a page distance by r gives view pixels.
        float r = trans.scale / viewwidth;
        float collectedPdfX = trans.offsetX;
        float collectedPdfY = trans.offsetY;
        float rotateAngle = imageAnnotation.getRotation();
        currentWriter.unlockDrawing();
        StringBuffer buffer = new StringBuffer();

        String path = "/storage/emulated/0/wellsign/addsigndata/" + uuid + ".txt";
        java.io.File file = new java.io.File(path);
        BufferedReader br = null;
        try {
            FileReader reader = new FileReader(file);
            br = new BufferedReader(reader);
            String line = "";
            // Lines are joined without separators, which is enough for JSON. A missing file leaves
            // the buffer empty, and new JSONObject("") then throws a JSONException, which is
            // caught below, so no strokes are added.
            while ((line = br.readLine()) != null) {
                buffer.append(line);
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
            String jsonString = buffer.toString();
            JSONObject jb = new JSONObject(jsonString);
            JSONArray ja = jb.getJSONArray("lineArray");
            String bornRectSize = jb.optString("bornRectSize");
            String[] bornRectArr = bornRectSize.split(",");
            float bornRectSizeH = Float.parseFloat(bornRectArr[1]);
            float bornRectSizeW = Float.parseFloat(bornRectArr[0]);
            // maps signature coordinates onto the page's view coordinates
            float ultimate = (imageAnnotation.getHeight() / bornRectSizeH) / r;
            Annotation.Anchor anchor = imageAnnotation.getCenterAnchor();
            // The anchor is the image's centre in page units. Subtracting half the scaled canvas
            // gives the view position of the canvas's top-left corner: anchor x 600 with offset 0
            // and r = 2 is 300, and a canvas 800 wide gives 300 - 400*0.25 = 200.
            float imgX = (anchor.getX() - trans.offsetX) / r;
            float imgY = (anchor.getY() - trans.offsetY) / r;
            float imgCenterX = imgX - (Float.parseFloat(bornRectArr[0]) / 2.0F *  ultimate);
            float imgCenterY = imgY - (Float.parseFloat(bornRectArr[1]) / 2.0F *  ultimate);

            Matrix matrix = new Matrix();
            // Rotating about the canvas centre, in canvas units, before scaling keeps the strokes
            // centred on the image when it was rotated.
            matrix.setRotate(rotateAngle, Float.parseFloat(bornRectArr[0]) / 2, Float.parseFloat(bornRectArr[1]) / 2);
            LinkedList<LineAnnotation> ignoreLines = new LinkedList<>();
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = ja.optJSONObject(i);
                JSONArray strAry = jo.optJSONArray("gridArray");
                String color = jo.optString("color");
                // Colours are stored as "0xRRGGBB" hex text; for example "0xFF0000" parses to
                // Color.rgb(255, 0, 0).
                color = color.replace("0x", "");
                String R = color.substring(0, 2);
                String G = color.substring(2, 4);
                String B = color.substring(4, 6);
                int tyrgb = Color.rgb(Integer.parseInt(
                        R, 16), Integer.parseInt(G, 16), Integer.parseInt(
                        B, 16));
                for (int j = 0; j < strAry.length(); j++) {
                    List<FloatPair> gridArray = new ArrayList<FloatPair>();
                    // Each segment is a string of "(x,y)" pairs. Splitting on ")" and removing "("
                    // yields the pairs, and the code reads the first twelve of them.
                    String temp = strAry.getString(j);
                    String[] temps = temp.split("[)]");
                    for (int z = 0; z < temps.length; z++) {
                        temps[z] = temps[z].replace("(", "");
                        String[] fps = temps[z].split(",");
                        float x = Float.parseFloat(fps[0]);
                        float y = Float.parseFloat(fps[1]);
                        FloatPair fp = new FloatPair(x, y);
                        gridArray.add(fp);
                    }
                    float[] src3_1 = new float[]{gridArray.get(0).getX(), gridArray.get(0).getY()};
                    matrix.mapPoints(src3_1);
                    float[] src3_2 = new float[]{gridArray.get(1).getX(), gridArray.get(1).getY()};
                    matrix.mapPoints(src3_2);
                    float[] src3_3 = new float[]{gridArray.get(2).getX(), gridArray.get(2).getY()};
                    matrix.mapPoints(src3_3);
                    float[] src3_4 = new float[]{gridArray.get(3).getX(), gridArray.get(3).getY()};
                    matrix.mapPoints(src3_4);
                    float[] src3_5 = new float[]{gridArray.get(4).getX(), gridArray.get(4).getY()};
                    matrix.mapPoints(src3_5);
                    float[] src3_6 = new float[]{gridArray.get(5).getX(), gridArray.get(5).getY()};
                    matrix.mapPoints(src3_6);
                    float[] src3_7 = new float[]{gridArray.get(6).getX(), gridArray.get(6).getY()};
                    matrix.mapPoints(src3_7);
                    float[] src3_8 = new float[]{gridArray.get(7).getX(), gridArray.get(7).getY()};
                    matrix.mapPoints(src3_8);
                    float[] src3_9 = new float[]{gridArray.get(8).getX(), gridArray.get(8).getY()};
                    matrix.mapPoints(src3_9);
                    float[] src3_10 = new float[]{gridArray.get(9).getX(), gridArray.get(9).getY()};
                    matrix.mapPoints(src3_10);
                    float[] src3_11 = new float[]{gridArray.get(10).getX(), gridArray.get(10).getY()};
                    matrix.mapPoints(src3_11);
                    float[] src3_12 = new float[]{gridArray.get(11).getX(), gridArray.get(11).getY()};
                    matrix.mapPoints(src3_12);

                    // Every rotated point is scaled by ultimate and shifted by the canvas origin.
                    // With the example numbers, canvas x 0 maps to view x 200 and canvas x 800 to
                    // 400, centred on 300.
                    float start_x = src3_1[0] * ultimate + imgCenterX;
                    float start_y = src3_1[1] * ultimate + imgCenterY;
                    float control1_x = src3_2[0] * ultimate + imgCenterX;
                    float control1_y = src3_2[1] * ultimate + imgCenterY;
                    float control2_x = src3_3[0] * ultimate + imgCenterX;
                    float control2_y = src3_3[1] * ultimate + imgCenterY;
                    float end_x = src3_4[0] * ultimate + imgCenterX;
                    float end_y = src3_4[1] * ultimate + imgCenterY;
                    float control3_x = src3_5[0] * ultimate + imgCenterX;
                    float control3_y = src3_5[1] * ultimate + imgCenterY;
                    float control4_x = src3_6[0] * ultimate + imgCenterX;
                    float control4_y = src3_6[1] * ultimate + imgCenterY;
                    float start2_x = src3_7[0] * ultimate + imgCenterX;
                    float start2_y = src3_7[1] * ultimate + imgCenterY;
                    float control5_x = src3_8[0] * ultimate + imgCenterX;
                    float control5_y = src3_8[1] * ultimate + imgCenterY;
                    float control6_x = src3_9[0] * ultimate + imgCenterX;
                    float control6_y = src3_9[1] * ultimate + imgCenterY;
                    float end2_x = src3_10[0] * ultimate + imgCenterX;
                    float end2_y = src3_10[1] * ultimate + imgCenterY;
                    float end3_x = src3_11[0] * ultimate + imgCenterX;
                    float end3_y = src3_11[1] * ultimate + imgCenterY;
                    float end4_x = src3_12[0] * ultimate + imgCenterX;
                    float end4_y = src3_12[1] * ultimate + imgCenterY;
                    // Strokes take the current pen width and the current page's scale, not the
                    // width used when the signature was drawn.
                    float strWeight = currentWriter.getPenThickness();

                    float scale = book.getCurrentPage().getScale();
                    LineAnnotation lineAnnotation = new LineAnnotation(
                            start_x, start_y, control1_x,
                            control1_y, control2_x, control2_y, end_x,
                            end_y, control3_x, control3_y, control4_x, control4_y,
                            start2_x, start2_y, control5_x,
                            control5_y, control6_x, control6_y,end2_x,end2_y,end3_x,end3_y,end4_x, end4_y, strWeight, tyrgb, scale);
                    lineAnnotation.selectable = imageAnnotation.selectable;
                    ignoreLines.add(lineAnnotation);
                }
            }
            // All the segments are added together after parsing; a JSONException part-way through
            // leaves the page without any of them.
            page.lines.addAll(ignoreLines);
        } catch (JSONException e) {
            e.printStackTrace();
            removedSigns.remove(imageAnnotation);
        }
    }

    /**
     * Runs on the worker thread started by flattenAndSave. It saves the book, turns signature
     * images into strokes, then either reports "no change" or flattens the book into the PDF,
     * sending the outcome to saveHandler. restoreNeeded asks for a save render that ends in
     * message 5.
     */
    private void savePages(boolean restoreNeeded) {
        book.save();
        for (HandWriterPage page : book.getPages()) {
            // Only signatures carrying a signId have a stroke file to rebuild; other images stay
            // on the page and are flattened as they are.
            List<ImageAnnotation> stickers = page.images;
            for (ImageAnnotation currSticker : stickers) {
                if (currSticker.isSignature()) {
                    // inserted signatures are turned into strokes before flattening
                    if (currSticker.getSignId() != null) {
                        removedSigns.add(currSticker);
                        loadSignStrokes(currSticker.getSignId(), currSticker, page);
                    }
                }else{
                    System.out.println("不是插入签名");
                }
            }
            // The removal happens after the loop over page.images, because removing during the
            // for-each would throw ConcurrentModificationException.
            if(removedSigns.size()>0){
                page.images.removeAll(removedSigns);
            }
            removedSigns.clear();
        }

        // An existing file with no changes is not rewritten and reports result 0. A new file is
        // always flattened, even when nothing was added.
        if(!isNewFile&&!book.isModified()){
            Message m = new Message();
            m.what = 6;
            m.obj = 0;
            saveHandler.sendMessage(m);
        }else if(!pdfController.flattenPages(book)){
            System.out.println("固化失败了");
            Message m = new Message();
            m.what = 7;
            saveHandler.sendMessage(m);
            // A failed flatten forces the current page to be rendered again with save set, so
            // message 5 restores the writer and reloads the book.
            restoreNeeded = true;
        } else {
            // After a successful flatten the cached signature images under the addsign cache
            // directory are cleared.
            File file = new File("/storage/emulated/0/wellsign/cache/addsign");
            if(file.exists()){
                FileUtils.clearDirectory(file);
            }
            Message m = new Message();
            m.what = 6;
            m.obj = 1;
            saveHandler.sendMessage(m);
        }
        currentWriter.getPage().texts.clear();
        if (restoreNeeded) {
            renderPage(currentWriter.getPage(), 0, 0, 1, true, true, false,
                    currentWriter);
        }
    }

    /**
     * Runs on the main thread, since it is created while the activity is constructed. Message 5
     * restores state after a save render, 1001 toggles the soft keyboard, 6 reports the save
     * result in obj (0 unchanged, 1 written), and 7 reports a failed write.
     */
    private Handler saveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 5) {
                currentWriter.restoreState();
                book.reload();
                pager.setScrollble(true);
            }
            if(msg.what==1001){
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
            }
            if (msg.what == 6) {

                LoadingDialog2.dismissLoadingDialog();
                // Result 0 reports code 2 and result 1 reports code 1, to both the result handler
                // and the sign callback when they are set.
                int result = (Integer) msg.obj;
                if(result==0){
                    if(resultHandler!=null){
                        Message m = new Message();
                        m.obj = new ReturnResult(2,"无写入操作");
                        resultHandler.sendMessage(m);
                    }
                    if(signCallback!=null){
                        signCallback.signOut(2,"无写入操作");
                    }
                }else if(result==1){
                    if(resultHandler!=null){
                        Message m = new Message();
                        m.obj = new ReturnResult(1,"写入成功");
                        resultHandler.sendMessage(m);
                    }
                    if(signCallback!=null){
                        signCallback.signOut(1,"写入成功");
                    }
                }
                // Without a sign callback the SDK session is closed and the screen finishes after
                // reporting; with a callback the screen stays open.
                if(signCallback==null){
                    WellSign.getInstance(context).close();
                    finish();
                }
            }
            // A failed write reports code -3 and leaves the screen open, without closing the SDK.
            if (msg.what == 7) {
                LoadingDialog2.dismissLoadingDialog();
                if(resultHandler!=null){
                    Message m = new Message();
                    m.obj = new ReturnResult(-3,"原文件写入失败");
                    resultHandler.sendMessage(m);
                }
                if(signCallback!=null){
                    signCallback.signOut(-3,"原文件写入失败");
                }
            }
        }
    };

    /**
     * Handles every toolbar button: exit, save, the placement tools, the pen tools, paging, page
     * deletion and image insertion.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_back) {
                // Unsaved changes ask for confirmation: one choice flattens and saves, the other
                // discards the pen strokes and finishes. Without changes the screen discards at
                // once.
                if(book.isModified()){
                    new IosMessageDialog(context).showTipDialog("固化确认",getResources().getColor(R.color.black),"当前文件已修改，请确认是否固化",
                            getResources().getColor(R.color.black),"提示：固化后笔迹将不可擦除",
                            getResources().getColor(R.color.gray_white),"取消",getResources().getColor(R.color.gray_white),"确定",getResources().getColor(R.color.blue_ios),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    flattenAndSave();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    discardAndFinish();
                                }
                            });
                }else{
                    discardAndFinish();
                }
        } else if (id == R.id.tv_send) {
                flattenAndSave();
        } else if (id == R.id.ll_sign) {
                // The current orientation is locked while a placement is pending, so a rotation
                // cannot move the tap target; renderPage and the close button release the lock
                // again.
                int orientation = getResources().getConfiguration().orientation;
                if(orientation== Configuration.ORIENTATION_LANDSCAPE){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }else{
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
                if (currentWriter.getPage() != null)
                    currentWriter.getPage().clearSelection();
                currentWriter.redraw();
                signTipBar.setVisibility(View.VISIBLE);
                signTipText.setText("点击你要插入签名的位置");
                // In ADDSIGN mode a tap on the page places an image, which then leads to
                // onSignPlaced and the signature activities.
                currentWriter.getToolBox().setSave(true);
                currentWriter.setToolType(ItemKind.ToolMode.ADDSIGN);
                pager.setScrollble(false);
        } else if (id == R.id.ll_date) {
                if (currentWriter.getPage() != null)
                    currentWriter.getPage().clearSelection();
                currentWriter.redraw();
                signTipBar.setVisibility(View.VISIBLE);
                signTipText.setText("点击你要插入日期的位置");
                currentWriter.getToolBox().setSave(true);
                currentWriter.setToolType(ItemKind.ToolMode.DATE);
                pager.setScrollble(false);
        } else if (id == R.id.ll_comment) {
                if (currentWriter.getPage() != null)
					currentWriter.getPage().clearSelection();
                currentWriter.redraw();
                enterFountainPenMode();
        } else if (id == R.id.iv_done) {
                // The done button returns from pen commenting to move mode and resets the eraser
                // and pen icons.
                eraserButton.setImageResource(R.mipmap.icon_eraser_normal);
                penColorButton.setImageResource(R.mipmap.icon_pen_selected);
                enterMoveMode();
        } else if (id == R.id.img_all_clear) {
                clearAllButton.setImageResource(R.mipmap.icon_all_clear_selected);
                eraserButton.setImageResource(R.mipmap.icon_eraser_normal);
                penColorButton.setImageResource(R.mipmap.icon_pen_normal);
                // Confirming clears only the current page's pen strokes, or shows a toast when
                // there are none, and returns to the pen. Cancelling restores the icons of
                // whichever of pen or eraser is active.
                new IosMessageDialog(context).showDialog("清空批注？",getResources().getColor(R.color.black),"将清空此次写入的批注，且无法恢复",
                        "取消",getResources().getColor(R.color.blue_ios),"确定", getResources().getColor(R.color.red_dialog), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(currentWriter.getPage().getFountainPens().size()==0){
                                    Toast.makeText(context,"页面暂无批注笔迹",Toast.LENGTH_SHORT).show();
                                }else{
                                    currentWriter.getPage().clearFountainPens();
                                    currentWriter.redraw();
                                }
                                currentWriter.setToolType(ItemKind.ToolMode.FOUNTAINPEN);
                                clearAllButton.setImageResource(R.mipmap.icon_all_clear_normal);
                                eraserButton.setImageResource(R.mipmap.icon_eraser_normal);
                                penColorButton.setImageResource(R.mipmap.icon_pen_selected);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(currentWriter.getToolType()==ItemKind.ToolMode.FOUNTAINPEN){
                                    currentWriter.getToolBox().setSave(false);
                                    clearAllButton.setImageResource(R.mipmap.icon_all_clear_normal);
                                    eraserButton.setImageResource(R.mipmap.icon_eraser_normal);
                                    penColorButton.setImageResource(R.mipmap.icon_pen_selected);
                                }
                                if(currentWriter.getToolType()==ItemKind.ToolMode.ERASER){
                                    currentWriter.getToolBox().setSave(false);
                                    eraserButton.setImageResource(R.mipmap.icon_eraser_selected);
                                    penColorButton.setImageResource(R.mipmap.icon_pen_normal);
                                    clearAllButton.setImageResource(R.mipmap.icon_all_clear_normal);
                                }
                            }
                        });
        } else if (id == R.id.img_eraser) {
				currentWriter.getToolBox().setSave(false);
                currentWriter.setToolType( ItemKind.ToolMode.ERASER);
                eraserButton.setImageResource(R.mipmap.icon_eraser_selected);
                penColorButton.setImageResource(R.mipmap.icon_pen_normal);
                clearAllButton.setImageResource(R.mipmap.icon_all_clear_normal);
        } else if (id == R.id.img_pen_color) {
                clearAllButton.setImageResource(R.mipmap.icon_all_clear_normal);
                eraserButton.setImageResource(R.mipmap.icon_eraser_normal);
                penColorButton.setImageResource(R.mipmap.icon_pen_selected);
                // The first tap switches to the pen; a tap while the pen is already active opens
                // the colour and thickness popup.
                if(currentWriter.getToolType()!=ItemKind.ToolMode.FOUNTAINPEN)
                    currentWriter.setToolType( ItemKind.ToolMode.FOUNTAINPEN);
                else
                    showPenPopup();
        } else if (id == R.id.ll_pre_page) {
                turnPage(false);
        } else if (id == R.id.ll_next_page) {
                turnPage(true);
        } else if (id == R.id.img_close) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                signTipBar.setVisibility(View.GONE);
                currentWriter.setToolType(ItemKind.ToolMode.MOVE);
                pager.setScrollble(true);
        } else if (id == R.id.ll_delete_page) {
                    // A one-page document cannot lose its only page.
                    if (pdfController.getPageCount() == 1) {
                        Toast.makeText(context, "已是最后一页，不可删除", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    pageIndex--;
                    if(pageIndex<=0){
                        pageIndex = 0;
                    }
                    // With fewer than six pages there is one view per page, so the view at the
                    // current page index is removed too; with more pages the five recycled views
                    // stay.
                    if(pdfController.getPageCount()<6){
                        handWriterViews.remove(pdfController.getCurrentPage());
                        pageViews.remove(pdfController.getCurrentPage());
                    }
                    pdfController.removePage(0);
                    book.deleteCurrentPage();
                    // Every writer is reset because the pages behind the views have shifted after
                    // the deletion.
                    for(HandWriterView handWriterView:handWriterViews){
                        handWriterView.reset();
                    }
                    // pick the pager slot that shows the page now current
                    int tempIndex = pdfController.getCurrentPage() % 3;
                    if (tempIndex == 0 && pageIndex == pdfController.getCurrentPage() && pdfController.getCurrentPage() != 0) {
                        tempIndex = 3;
                    }
                    if (pdfController.getPageCount() == (pdfController.getCurrentPage() + 1) && pdfController.getPageCount() >= 5) {
                        tempIndex = 4;
                    }
                    // Setting the adapter again forces the pager to rebuild its views from the
                    // changed lists before jumping to the slot.
                    pager.setAdapter(pagerAdapter);
                    pager.setCurrentItem(tempIndex, false);
                    currentWriter = handWriterViews.get(tempIndex);
                    // The counter shows "current/total" with the current number highlighted; for
                    // "3/10" the span covers index 0 up to the slash.
                    String pageNumberText = (pdfController.getCurrentPage() + 1) + "" + "/" + pdfController.getPageCount();
                    int tempNumIndex = pageNumberText.indexOf("/");
                    SpannableStringBuilder ss1 = new SpannableStringBuilder(pageNumberText);
                    ss1.setSpan(highlightSpan, 0, tempNumIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    pageNumberView.setText(ss1);
                    renderPage(book.getCurrentPage(), 0, 0, 1, true, false, false, currentWriter);
                    enterMoveMode();
                    // pageIndex is taken back from the book, since the decrement above was only
                    // used to choose the slot.
                    pageIndex = book.getCurrentPageIndex();
                    int temp = tempIndex-1;
                    if(temp <= 0){
                        temp = 0;
                    }
                    neighborIndex = temp;
                    pagerIndex = tempIndex;
        } else if (id == R.id.ll_album) {
                int orientation = getResources().getConfiguration().orientation;
                if(orientation== Configuration.ORIENTATION_LANDSCAPE){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }else{
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
                // A placeholder image is added at the page centre and handed straight to
                // onSignPlaced, which opens the album picker because pickingSealImage is false.
                currentWriter.getToolBox().setSave(false);
                currentWriter.setToolType(ItemKind.ToolMode.IMAGE);
                pager.setScrollble(false);
                HandWriterPage pAclbum = currentWriter.getPage();
                ImageAnnotation imageAclbum = new ImageAnnotation(pAclbum.getTransform(), pAclbum.getBounds().centerX(),
                        pAclbum.getBounds().centerY());
                currentWriter.addItem(imageAclbum);
                onSignPlaced(imageAclbum);
        } else if (id == R.id.ll_photo) {
                // The flag makes onSignPlaced open the camera instead of the album for the
                // placeholder added below.
                pickingSealImage = true;
                int orientation = getResources().getConfiguration().orientation;
                if(orientation== Configuration.ORIENTATION_LANDSCAPE){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }else{
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
                currentWriter.getToolBox().setSave(false);
                currentWriter.setToolType(ItemKind.ToolMode.IMAGE);
                pager.setScrollble(false);
                HandWriterPage pPhoto = currentWriter.getPage();
                ImageAnnotation imagePhoto = new ImageAnnotation(pPhoto.getTransform(), pPhoto.getBounds().centerX(),
                        pPhoto.getBounds().centerY());
                currentWriter.addItem(imagePhoto);
                onSignPlaced(imagePhoto);
        }

    }

    /**
     * Starts the activity that fills a placed image: the sign creator when no saved signatures
     * exist and the sign manager otherwise, the camera for a seal photo, or the album. The image's
     * UUID travels as extra_uuid and comes back in onActivityResult.
     */
    private void onSignPlaced(ImageAnnotation imageAnnotation) {
        if (currentWriter.getToolType() == ItemKind.ToolMode.ADDSIGN) {
            imageAnnotation.setSignature(true);
            Intent intent = null;
            File file = new File("/storage/emulated/0/wellsign/addsigndata");
            if (!file.exists()) {
                file.mkdirs();
            }
            // An empty or new addsigndata directory sends the user to draw a first signature.
            if (FileUtils.listImageFiles("/storage/emulated/0/wellsign/addsigndata").size() == 0) {
                intent = new Intent(this, AddSignActivity.class);
            } else {
                intent = new Intent(this, SignManageActivity.class);
            }
            intent.putExtra("extra_uuid", imageAnnotation.getUuid().toString());
            startActivityForResult(intent, REQUEST_SIGN);
        } else if (currentWriter.getToolType() != ItemKind.ToolMode.SEAL
                && currentWriter.getToolType() == ItemKind.ToolMode.IMAGE) {

            if (pickingSealImage) {
                this.pickingSealImage = false;
                sealUuid = imageAnnotation.getUuid().toString();
                launchSealCamera();
            } else {
                imageAnnotation.setSignature(false);
                Intent intent = new Intent(NoteActivity.this, PhotoAlbumForSealActivity.class);

                intent.putExtra("extra_uuid", imageAnnotation.getUuid().toString());
                intent.putExtra("addseal", false);
                startActivityForResult(intent, REQUEST_INSERT);
            }

        }
        // Paging stays off while the new image waits for its content.
        currentWriter.setZoomCallback(createZoomCallback());
        pager.setScrollble(false);
    }

    /**
     * Connects the writer's gestures to the screen: a tap toggles the bars, and paging is turned
     * back on only when no annotation is selected, so a drag on a selection does not swipe the
     * page.
     */
    private HandWriterView.ZoomCallback createZoomCallback() {
        return new HandWriterView.ZoomCallback() {
            @Override
            public void onTap() {
                toggleToolbar();
            }

            @Override
            public void onScrollableChanged(boolean b) {
                if (b) {
                    if(book.getCurrentPage().getSelection().size()>0){
                        pager.setScrollble(false);
                    }else{
                        pager.setScrollble(true);
                    }
                }else
                pager.setScrollble(b);
            }
        };
    }

    /**
     * Builds the screen in a fixed order: options and views, then the document and the book, then
     * the page views and the adapter, then the first render and the pager listener.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        instance = this;
        context = this;
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // A third of the display height is stored in thirdHeight.
        thirdHeight = display.getHeight() / 3;
        Intent intent = getIntent();
        filePath = intent.getStringExtra("filepath");
        isCopy = intent.getBooleanExtra("copyFlag", false );
        isNewFile = intent.getBooleanExtra("newFileFlag",false);
        templatePath = intent.getStringExtra("templateFilePath");

        titleAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
                0f, TranslateAnimation.RELATIVE_TO_SELF, 1f);
        titleAnimation.setDuration(500);
        toolbarAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
                1F, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        toolbarAnimation.setDuration(500);

        bindViews();
        openDocument();

        // A file with no pages gets a document created at filePath before any page view is built.
        if(pdfController.getPageCount()==0) {
            pdfController.createDocument(filePath);
        }
        // the pager holds at most five page views that are reused while paging
        if (pdfController.getPageCount() >= 5) {
            for (int i = 0; i < 5; i++) {
                View pageView = LayoutInflater.from(this).inflate(
                        R.layout.adapter_pager, null);
                HandWriterView handWriterView = (HandWriterView) pageView
                        .findViewById(R.id.handWriterView);

                pageViews.add(pageView);
                handWriterViews.add(handWriterView);

            }
        } else {
            for (int i = 0; i < pdfController.getPageCount(); i++) {
                View pageView = LayoutInflater.from(this).inflate(
                        R.layout.adapter_pager, null);
                HandWriterView handWriterView = (HandWriterView) pageView
                        .findViewById(R.id.handWriterView);

                pageViews.add(pageView);
                handWriterViews.add(handWriterView);

            }
        }
        pagerAdapter = new ViewPagerAdapter(pageViews, book, handWriterViews);
        pager.setAdapter(pagerAdapter);

        // A document that still has no pages leaves the screen without a writer, and the rest of
        // setup is skipped.
        if(handWriterViews.size()==0){
            return;
        }
        // Resumes at a page index stored in WellSign. pageIndex is set one below it and
        // movingForward and pageSwitching are set, so the forward branch of onPageSelected would
        // advance it to the stored page. The counter already shows that page, and no render is
        // started here.
        if(WellSign.getInstance(this).getIndexPage() != 0 && handWriterViews.size() != 1){
            currentWriter = handWriterViews.get(1);
            book.setCurrentPageIndex(WellSign.getInstance(this).getIndexPage()-1);
            pageIndex = WellSign.getInstance(this).getIndexPage()-1;
            movingForward = true;
            pageSwitching = true;
            autoSyncEnabled = false;
            String text = (WellSign.getInstance(this).getIndexPage()+1) + "" + "/" + pdfController.getPageCount();
            int index = text.indexOf("/");
            SpannableStringBuilder ss = new SpannableStringBuilder(text);
            ss.setSpan(highlightSpan, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pageNumberView.setText(ss);
            pdfController.setCurrentPage(WellSign.getInstance(this).getIndexPage());
        }else{
            currentWriter = handWriterViews.get(0);
            String text = "1" + "/" + pdfController.getPageCount();
            int index = text.indexOf("/");
            SpannableStringBuilder ss = new SpannableStringBuilder(text);
            ss.setSpan(highlightSpan, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pageNumberView.setText(ss);
            pdfController.setCurrentPage(0);
            renderPage(book.getPage(0), 0, 0, 1, true, false, false, currentWriter);
        }
        currentWriter.setOnGraphicsModifiedListener(GraphicsListenerFactory.get());
        currentWriter.setOnInputListener(this);
        currentWriter.setZoomCallback(createZoomCallback());
        // Starts in move mode with the bars hidden; onStart then toggles them in.
        enterMoveMode();
        editToolbar.setVisibility(View.GONE);
        titleBar.setVisibility(View.GONE);
        restorePenSettings();
        // Keeps the book, the PDF and the current writer in step with swipes: scroll offsets
        // preload the neighbouring page, onPageSelected moves pageIndex and recycles slots, and
        // the idle state finalises the sync.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int lastValue;

            @Override
            public void onPageScrollStateChanged(int state) {
                // ViewPager states: 1 is dragging, 2 settling and 0 idle.
                if (state == 1 || state == 2) {
                    pageSwitching = true;
                } else if (state == 0) {
                    pageSwitching = false;
                    pdfController.setCurrentPage(pageIndex);
                    // A page can only be added while the last page is shown.
                    if (pageIndex == pdfController.getPageCount() - 1) {
                        addPageButton.setEnabled(true);
                    } else {
                        addPageButton.setEnabled(false);
                    }
                    if (autoSyncEnabled) {
                        if (pageIndex >= pdfController.getPageCount() - 1) {
                            pageIndex = pdfController.getPageCount() - 1;
                        }
                        if (pageIndex < 0) {
                            pageIndex = 0;
                        }
                        try {
                            currentWriter = handWriterViews.get(pagerIndex);
                            currentWriter.setZoomCallback(createZoomCallback());
                            currentWriter.setToolbox(true);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        book.setCurrentPage(book.getPage(pageIndex));
                        CoordinateMapper trans = book.getCurrentPage().transform;
                        // A neighbour rendered during the swipe was drawn while the book briefly
                        // pointed at it, so the landed page is rendered again into the current
                        // writer.
                        if (neighborPreloaded) {
                            neighborPreloaded = false;
                            renderPage(book.getCurrentPage(), 0, 0, 1, true, false, false, currentWriter);
                        }
                    }
                }

                if (state != 1) {
                    if (state == 0) {
                        neighborPreloaded = false;
                        scrollHandled = true;
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The direction comes from comparing consecutive pixel offsets. For offsets 35
                // then 80 it is forward, for 80 then 35 backward; the first callback after an
                // offset of 0 only records the value.
                if (lastValue != 0) {
                    if (lastValue > positionOffsetPixels) {
                        movingForward = false;
                        movingBackward = true;
                        int previousPage = pageIndex-1;
                        if(previousPage < 0){
                            previousPage = 0;
                        }
                        neighborIndex = pagerIndex-1;
                        // preload the neighbouring view once per scroll gesture
                        if (scrollHandled) {
                            scrollHandled = false;
                            // With more than five pages, slot 0 has no view before it to preload,
                            // so the gesture is left to onPageSelected's slot jump.
                            if (neighborIndex <= 0&&(pdfController.getPageCount()>5)) {
                                neighborIndex = 0;
                                return;
                            }else if(neighborIndex < 0){
                                neighborIndex = 0;
                                return;
                            }
                            if(neighborIndex < 0){
                                neighborIndex = 0;
                            }
                            HandWriterView neighborWriter = handWriterViews.get(neighborIndex);
                            neighborWriter.setZoomCallback(createZoomCallback());
                            // The book is switched to the previous page only for the render and
                            // set back to pageIndex straight after, so the visible page stays
                            // current.
                            if (pageIndex >= 0) {
                                pdfController.setCurrentPage(previousPage);
                                 if (neighborWriter.getPage() == null) {
                                     neighborWriter.setPageAndZoomOut(book.getCurrentPage());
                                 }
                                neighborWriter.setToolbox(true);
                                neighborWriter.setTransformation(book.getCurrentPage().transform);
								neighborWriter.preparePreviousPage();
                                book.setCurrentPage(book.getPage(previousPage));
                                neighborPreloaded = true;
                                // With more than five pages, document page 0 is not preloaded
                                // here; it is rendered when the swipe lands.
                                if(pdfController.getPageCount()>5){
                                    if(previousPage != 0)
                                        renderPage(book.getCurrentPage(), 0, 0, 1, true, false, false, neighborWriter);
                                }else{
                                    renderPage(book.getCurrentPage(), 0, 0, 1, true, false, false, neighborWriter);
                                }
                                book.setCurrentPage(book.getPage(pageIndex));
                                neighborWriter.setToolType(ItemKind.ToolMode.MOVE);
                            }
                        }

                    } else if (lastValue < positionOffsetPixels) {
                        movingForward = true;
                        movingBackward = false;
                        if (scrollHandled) {
                            scrollHandled = false;
                            int nextPage = pageIndex+1;
                            if(nextPage > pdfController.getPageCount()-1){
                                nextPage = pdfController.getPageCount()-1;
                            }
                            neighborIndex = pagerIndex+1;
                            if(neighborIndex > handWriterViews.size()-1){
                                neighborIndex = handWriterViews.size()-1;
                            }
                            // Slot 4 is the last recycled view, so nothing is preloaded past it.
                            if((neighborIndex >= 4&&(pdfController.getPageCount()>5))) {
                                return;
                            }else if(neighborIndex > 4){
                                return;
                            }
                            HandWriterView neighborWriter = handWriterViews.get(neighborIndex);
                            neighborWriter.setZoomCallback(createZoomCallback());
                            if (nextPage <= pdfController.getPageCount()-1) {
                                pdfController.setCurrentPage(nextPage);
                                 if (neighborWriter.getPage() == null) {
                                     neighborWriter.setPageAndZoomOut(book.getCurrentPage());
                                 }
								neighborWriter.setToolbox(true);
                                neighborWriter.setTransformation(book.getCurrentPage().transform);
								neighborWriter.prepareNextPage();
                                // The book's last page goes through resolveCurrentPage, which adds
                                // a page or steps forward instead of a plain lookup.
                                if(nextPage == book.getLastPageIndex()){
                                    book.setCurrentPage(resolveCurrentPage());
                                }else{
                                    book.setCurrentPage(book.getPage(nextPage));
                                }
                                neighborPreloaded = true;
                                if(pdfController.getPageCount()>5){
                                    if(nextPage != pdfController.getPageCount()-1)
                                        renderPage(book.getCurrentPage(), 0, 0, 1, true, false, false, neighborWriter);
                                    }else{
                                    renderPage(book.getCurrentPage(), 0, 0, 1, true, false, false, neighborWriter);
                                }
                                book.setCurrentPage(book.getPage(pageIndex));
                                neighborWriter.setToolType(ItemKind.ToolMode.MOVE);
                            }
                        }
                    }
                }
                lastValue = positionOffsetPixels;
            }

            @Override
            public void onPageSelected(final int position) {
                Log.e("LKY","onPageSelected" + position);
                if (pagerIndex > position) {
                    movingBackward = true;
                    movingForward = false;
                } else if (pagerIndex < position) {
                    movingBackward = false;
                    movingForward = true;
                }
                pagerIndex = position;

                if(pageSwitching){
                pageSwitching = false;
                try {
                    // Pen settings are stored before the writer changes, so restorePenSettings can
                    // apply them to the new writer below.
                    savePenSettings();
                    currentWriter = handWriterViews.get(position);
                    currentWriter.setZoomCallback(createZoomCallback());
                    currentWriter
                            .setOnGraphicsModifiedListener(GraphicsListenerFactory.get());
                    currentWriter.setOnInputListener(NoteActivity.this);
                    if (movingForward) {
                        pageIndex += 1;
                        if (pageIndex > pdfController.getPageCount() - 1) {
                            pageIndex = pdfController.getPageCount() - 1;
                        }
                        if (pageIndex < 0) {
                            pageIndex = 0;
                        }
                        String text = (pageIndex + 1) + "" + "/" + pdfController.getPageCount();
                        int index = text.indexOf("/");
                        SpannableStringBuilder ss = new SpannableStringBuilder(text);
                        ss.setSpan(highlightSpan, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        pageNumberView.setText(ss);
                        // with more than five pages, jump back into the middle of the recycled views
                        if(pdfController.getPageCount()>5){
                            if(pageIndex == pdfController.getPageCount()-1){
                                autoSyncEnabled = false;
                                pager.setCurrentItem(4,false);
                                pagerIndex = 4;
                                currentWriter = handWriterViews.get(4);
                                currentWriter.setZoomCallback(createZoomCallback());
                                currentWriter.setOnGraphicsModifiedListener(GraphicsListenerFactory.get());
                                currentWriter.setOnInputListener(NoteActivity.this);
                            }else if(position == 4){
                                autoSyncEnabled = false;
                                pager.setCurrentItem(1,false);
                                pagerIndex = 1;
                                currentWriter = handWriterViews.get(1);
                                currentWriter.setZoomCallback(createZoomCallback());
                                currentWriter.setOnGraphicsModifiedListener(GraphicsListenerFactory.get());
                                currentWriter.setOnInputListener(NoteActivity.this);
                            }
                        }
                        if(pageIndex > pdfController.getPageCount()-1){
                            return;
                        }
                        pdfController.setCurrentPage(pageIndex);
                        // The page index is stored in WellSign, so reopening the document starts
                        // at this page.
                        WellSign.getInstance(NoteActivity.this).setIndexPage(pageIndex);
                         if (currentWriter.getPage() == null) {
                              currentWriter.setPageAndZoomOut(book.getCurrentPage());
                          }
                        currentWriter.setTransformation(book.getCurrentPage().transform);
                        currentWriter.prepareNextPage();
                        if(pageIndex == book.getLastPageIndex()){
                            book.setCurrentPage(resolveCurrentPage());
                        }else{
                            book.setCurrentPage(book.getPage(pageIndex));
                        }
                        // Renders unless the neighbour was preloaded and no slot jump happened,
                        // since a jump shows a view that was not preloaded.
                        if(!neighborPreloaded||!autoSyncEnabled){
                            renderPending = true;
                            scrollHandled = false;
                            renderPage(book.getCurrentPage(), 0, 0, 1, true, false, false, currentWriter);
                        }
                        currentWriter.setToolbox(true);
                        restorePenSettings();
                        currentWriter.setToolType(ItemKind.ToolMode.MOVE);
                        autoSyncEnabled = true;
                    } else {
                        // Landing on the same slot sets neither direction, and the page index then
                        // stays as it is.
                        if (!movingBackward) {
                            return;
                        }
                        pageIndex -= 1;
                        if (pageIndex > pdfController.getPageCount() - 1) {
                            pageIndex = pdfController.getPageCount() - 1;
                        }
                        if (pageIndex < 0) {
                            pageIndex = 0;
                        }
                        String text = (pageIndex + 1) + "" + "/" + pdfController.getPageCount();
                        int index = text.indexOf("/");
                        SpannableStringBuilder ss = new SpannableStringBuilder(text);
                        ss.setSpan(highlightSpan, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        pageNumberView.setText(ss);
                        // Backward recycling: page 0 is pinned to slot 0, and otherwise landing on
                        // slot 0 jumps to slot 3, leaving views before it for further swipes back.
                        if(pdfController.getPageCount()>5){
                            if(pageIndex ==0){
                                autoSyncEnabled = false;
                                pager.setCurrentItem(0,false);
                                pagerIndex = 0;
                                currentWriter = handWriterViews.get(0);
                                currentWriter.setZoomCallback(createZoomCallback());
                                currentWriter.setOnGraphicsModifiedListener(GraphicsListenerFactory.get());
                                currentWriter.setOnInputListener(NoteActivity.this);
                            }else if(position == 0){
                                autoSyncEnabled = false;
                                pager.setCurrentItem(3,false);
                                pagerIndex = 3;
                                currentWriter = handWriterViews.get(3);
                                currentWriter.setZoomCallback(createZoomCallback());
                                currentWriter.setOnGraphicsModifiedListener(GraphicsListenerFactory.get());
                                currentWriter.setOnInputListener(NoteActivity.this);
                            }
                        }
                        if(pageIndex < 0){
                            return;
                        }
                        pdfController.setCurrentPage(pageIndex);
                        WellSign.getInstance(NoteActivity.this).setIndexPage(pageIndex);
                         if (currentWriter.getPage() == null) {
                           currentWriter.setPageAndZoomOut(book.getCurrentPage());
                         }
                        currentWriter.setTransformation(book.getCurrentPage().transform);
						currentWriter.preparePreviousPage();
                        book.setCurrentPage(book.getPage(pageIndex));
                        if(!neighborPreloaded||!autoSyncEnabled){
                            renderPending = true;
                            scrollHandled = false;
                            renderPage(book.getCurrentPage(), 0, 0, 1, true, false, false, currentWriter);
                        }
                        currentWriter.setToolbox(true);
                        restorePenSettings();
                        currentWriter.setToolType(ItemKind.ToolMode.MOVE);
                        autoSyncEnabled = true;
                    }
                    neighborPreloaded = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("翻页这边有异常：" + e.toString());
                }
				}
            }
        });
        // Moves the pager onto slot 1 so the first selection steps forward onto the stored page.
        if (pageSwitching) {
            pager.setCurrentItem(1, false);
        }

        // Lets the SDK drive the screen from outside: changeWrite shows the bars and closeFile
        // ends the session and the screen.
        WellSign.getInstance(context).setAddViewInterface(new WellSign.AddViewInterface() {

            @Override
            public void changeWrite() {
                toolbarShown = true;
                toggleToolbar();
            }

            @Override
            public void removeView() {

            }

            @Override
            public void addView(View view) {
            }

            @Override
            public void closeFile() {
                WellSign.getInstance(context).close();
                finish();
            }
        });

    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    }

    /**
     * Options are loaded before the views are bound because subMode and the style options decide
     * which buttons get listeners and colours.
     */
    private void bindViews() {
        loadOptions();

        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        backButton = (TextView) findViewById(R.id.tv_back);
        backButton.setOnClickListener(this);
        sendButton = (TextView) findViewById(R.id.tv_send);
        sendButton.setOnClickListener(this);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title);
        signTipBar = (RelativeLayout) findViewById(R.id.rl_sign_tip);
        signTipBar.setOnClickListener(this);
        signTipText = (TextView) findViewById(R.id.tv_sign_tip);
        closeButton = (ImageView) findViewById(R.id.img_close);
        closeButton.setOnClickListener(this);
        commentTitleBar = (RelativeLayout) findViewById(R.id.rl_comment_title);
        pageNumberView = (TextView) findViewById(R.id.tv_page_number);
        editToolbar = (LinearLayout) findViewById(R.id.ll_edit);
        signButton = (LinearLayout) findViewById(R.id.ll_sign);
        dateButton = (LinearLayout) findViewById(R.id.ll_date);
        textButton = (LinearLayout) findViewById(R.id.ll_text);
        commentButton = (LinearLayout) findViewById(R.id.ll_comment);
        commentBar = (RelativeLayout) findViewById(R.id.rl_comment);
        doneButton = (ImageView) findViewById(R.id.iv_done);
        doneButton.setOnClickListener(this);
        eraserButton = (ImageView) findViewById(R.id.img_eraser);
        eraserButton.setOnClickListener(this);
        clearAllButton = (ImageView) findViewById(R.id.img_all_clear);
        clearAllButton.setOnClickListener(this);
        penColorButton = (ImageView) findViewById(R.id.img_pen_color);
        penColorButton.setOnClickListener(this);
        prePageButton = (LinearLayout) findViewById(R.id.ll_pre_page);
        prePageButton.setOnClickListener(this);
        nextPageButton = (LinearLayout) findViewById(R.id.ll_next_page);
        nextPageButton.setOnClickListener(this);
        moreButton = (LinearLayout) findViewById(R.id.ll_more);
        moreButton.setOnClickListener(this);
        fileNameText = (TextView) findViewById(R.id.tv_file_name);
        fileNameText.setOnClickListener(this);
        addPageButton = (LinearLayout) findViewById(R.id.add);
        deletePageButton = (LinearLayout) findViewById(R.id.ll_delete_page);
        deletePageButton.setOnClickListener(this);
        albumButton = (LinearLayout) findViewById(R.id.ll_album);
        photoButton = (LinearLayout) findViewById(R.id.ll_photo);
        if(subMode==0) {
            signButton.setOnClickListener(this);
            dateButton.setOnClickListener(this);
            textButton.setOnClickListener(this);
            commentButton.setOnClickListener(this);
            albumButton.setOnClickListener(this);
            photoButton.setOnClickListener(this);
        }
        applyOptionStyles();
    }

    /**
     * Applies the host app's colours, given as strings accepted by Color.parseColor, and opacities
     * from 0 to 100 mapped to alpha, so 80 gives 0.8. A negative opacity or a null colour keeps
     * the layout's default.
     */
    private void applyOptionStyles(){
        if(navbarOptions!=null) {
            if (navbarOptions.getBarColor() != null) {
                titleBar.setBackgroundColor(Color.parseColor(navbarOptions.getBarColor()));
                commentTitleBar.setBackgroundColor(Color.parseColor(navbarOptions.getBarColor()));
                signTipBar.setBackgroundColor(Color.parseColor(navbarOptions.getBarColor()));
                commentBar.setBackgroundColor(Color.parseColor(navbarOptions.getBarColor()));
            }
            if (navbarOptions.getBarOpacity() >= 0){
                titleBar.setAlpha(navbarOptions.getBarOpacity() / 100f);
                commentTitleBar.setAlpha(navbarOptions.getBarOpacity() / 100f);
                signTipBar.setAlpha(navbarOptions.getBarOpacity() / 100f);
                commentBar.setAlpha(navbarOptions.getBarOpacity() / 100f);
            }
        }
        if(buttonsOptions!=null) {
            if (buttonsOptions.getBkColor() != null) {
                editToolbar.setBackgroundColor(Color.parseColor(buttonsOptions.getBkColor()));
            }
            if (buttonsOptions.getBkOpacity() >= 0){
                editToolbar.setAlpha(buttonsOptions.getBkOpacity() / 100f);
            }
            if (buttonsOptions.isCommentBtnVisible()) {
                commentButton.setVisibility(View.VISIBLE);
            }else{
                commentButton.setVisibility(View.GONE);
            }
            if (buttonsOptions.isPicBtnVisible()) {
                albumButton.setVisibility(View.VISIBLE);
            }else{
                albumButton.setVisibility(View.GONE);
            }
            final TextView tv_comment_text = (TextView) findViewById(R.id.tv_comment_text);
            final TextView tv_album_text = (TextView) findViewById(R.id.tv_album_text);
            final TextView tv_photo_text = (TextView) findViewById(R.id.tv_photo_text);
            final TextView tv_delete_text = (TextView) findViewById(R.id.tv_delete_text);
            final TextView tv_add_text = (TextView) findViewById(R.id.tv_add_text);
            if (buttonsOptions.getTextColor() != null) {
                tv_comment_text.setTextColor(Color.parseColor(buttonsOptions.getTextColor()));
                tv_album_text.setTextColor(Color.parseColor(buttonsOptions.getTextColor()));
                tv_photo_text.setTextColor(Color.parseColor(buttonsOptions.getTextColor()));
                tv_delete_text.setTextColor(Color.parseColor(buttonsOptions.getTextColor()));
                tv_add_text.setTextColor(Color.parseColor(buttonsOptions.getTextColor()));
            }
            if (buttonsOptions.getCommentBtnText() != null) {
                tv_comment_text.setText(buttonsOptions.getCommentBtnText());
            }
            if (buttonsOptions.getPicBtnText() != null) {
                tv_album_text.setText(buttonsOptions.getPicBtnText());
            }
        }
    }

    /**
     * Because toolbarShown starts true, the first onStart slides the title bar and the toolbar
     * into view.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (toolbarShown)
            toggleToolbar();
    }

    /**
     * Copies the host settings from the WellSign singleton, keeping only values that are set. It
     * must run before openDocument, which needs the license values.
     */
    private void loadOptions(){
        if(WellSign.getInstance(context).getReaderButtonsOptions()!=null){
            buttonsOptions = WellSign.getInstance(context).getReaderButtonsOptions();
        }
        if(WellSign.getInstance(context).getReaderNavbarOptions()!=null){
            navbarOptions = WellSign.getInstance(context).getReaderNavbarOptions();
        }
        if(WellSign.getInstance(context).getResultHandler()!=null){
            resultHandler = WellSign.getInstance(context).getResultHandler();
        }
        if(WellSign.getInstance(context).getBrushOptions()!=null){
            brushOptions = WellSign.getInstance(context).getBrushOptions();
        }
        if(WellSign.getInstance(context).callback!=null){
            setSignCallback(WellSign.getInstance(context).callback);
        }
        subMode = WellSign.getInstance(context).getSubModel();
        watermarkText = WellSign.getWaterMarkText();
        unlockCode = WellSign.getUnlockCode();
        licenseId = WellSign.getLicense_id();
    }

    /**
     * Opens the PDF and builds or reloads the NoteBook tied to it, then prepares the handlers and
     * the thumb layers.
     */
    private void openDocument() {
        // The name shown is the text between the last slash and the last dot, so
        // "/docs/contract.pdf" shows "contract".
        int nameStart = filePath.lastIndexOf("/") + 1;
        int nameEnd = filePath.lastIndexOf(".");
        String fileName = filePath.substring(nameStart, nameEnd >= nameStart ? nameEnd : filePath.length());
        fileNameText.setText(fileName);
        try {
            pdfController = PdfManager.getInstance(this, licenseId, unlockCode);
        } catch (PDFException e) {
            e.printStackTrace();
            // A failed license check reports code -1 to the host and finishes the screen.
            if(resultHandler!=null){
                Message m = new Message();
                m.obj = new ReturnResult(-1,"福昕授权码过期");
                resultHandler.sendMessage(m);
            }
            if(signCallback!=null){
                signCallback.signOut(-1,"福昕授权码过期");
            }
            finish();
        }
        pdfController.openFile(filePath);
        pdfDocument = pdfController.getDocument();
        GraphicsListenerFactory.init(this);
        pager = (MyViewPager) findViewById(R.id.view_pager);
        pageViews = new ArrayList<View>();
        handWriterViews = new ArrayList<HandWriterView>();
        StorageRoot storageRoot = new StorageRoot(this);
        noteInfo = WellSign.getInstance(this).getNoteInfo2();
        // A first open creates a new book and records its id in WellSign so that later opens
        // reload the same annotations. The loop starts at 1, so a five-page PDF adds four pages.
        if (noteInfo == null) {
            book = new NoteBook(storageRoot, "new note");
            noteInfo = new AnnotationList(filePath, book
                    .getUuid().toString());
            WellSign.getInstance(this).setNoteInfo2(noteInfo);
            for (int i = 1; i < pdfController.getPageCount(); i++) {
                book.addPage();
            }
            book.setCurrentPageIndex(0);
        } else {
            book = new NoteBook(storageRoot, UUID
                    .fromString(noteInfo.getBookId()));
        }
        book.setOnGraphicsModifiedListener(GraphicsListenerFactory.get());
        StorageController storageController = new StorageController(
                storageRoot);
        storageController.open(book);
        PenDetector.init(this);

        this.handler = new Handler();
        highlightSpan = new ForegroundColorSpan(getResources().getColor(R.color.red_selected));
        // Thumb base layers: a 25dp grey ring with a 3 pixel stroke and a 20dp white disc. The
        // colour dot in slot 2 is added whenever the thumb is built.
        PaintDrawable normal = new PaintDrawable(getResources().getColor(R.color.gray_white_bg));
        normal.getPaint().setStyle(Paint.Style.STROKE);
        normal.getPaint().setStrokeWidth(3.0F);
        normal.setCornerRadius(360F);
        normal.setIntrinsicWidth(DensityUtils.dip2px(context,25.0F));
        normal.setIntrinsicHeight(DensityUtils.dip2px(context,25.0F));
        penDrawables[0] = normal;
        PaintDrawable dot = new PaintDrawable(getResources().getColor(R.color.white));
        dot.setCornerRadius(360F);
        dot.setIntrinsicWidth(DensityUtils.dip2px(context,20.0F));
        dot.setIntrinsicHeight(DensityUtils.dip2px(context,20.0F));
        penDrawables[1] = dot;
        addPageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                addPage();
            }
        });
        if (pageIndex == pdfController.getPageCount() - 1) {
            addPageButton.setEnabled(true);
        } else {
            addPageButton.setEnabled(false);
        }

    }

    /**
     * Adds one page to both the book and the PDF, copying the template's pages when working on a
     * copy. It then adds a view while fewer than five exist, or reuses the recycled slots.
     */
    private void addPage() {
        hasAddedPage = true;
        book.addPage();
        if(isCopy){
            pdfController.importPages(templatePath);
        }else{
            pdfController.addPage();
        }
        if (pageViews.size() <= 4) {
            View pageView = LayoutInflater.from(this).inflate(
                    R.layout.adapter_pager, null);
            HandWriterView handWriterView = (HandWriterView) pageView
                    .findViewById(R.id.handWriterView);
            pageViews.add(pageView);
            handWriterViews.add(handWriterView);
            pagerAdapter.notifyDataSetChanged();
            // The counter is set to count-1 of count, for example "3/4" after growing to four
            // pages, before the animated move to the new view.
            String text = (pdfController.getPageCount()-1) + "" + "/" + pdfController.getPageCount();
            int index = text.indexOf("/");
            SpannableStringBuilder ss = new SpannableStringBuilder(text);
            ss.setSpan(highlightSpan, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pageNumberView.setText(ss);
            pager.setCurrentItem(pagerIndex + 1, true);
        } else {
            // The instant move to slot 3 followed by an animated move to slot 4 makes
            // onPageSelected treat the change as a forward swipe.
            pager.setCurrentItem(3, false);
            pager.setCurrentItem(4, true);
        }
    }

    /**
     * Loads the writer's stored settings, then chooses the pen colour and level: the brush options
     * override the stored values, and otherwise the values saved by savePenSettings are used, with
     * grey and index 3 as defaults.
     */
    private void restorePenSettings() {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);

        currentWriter.loadSettings(prefs);

        int color = prefs.getInt("pen_color", getResources().getColor(R.color.pen_gray_new));

        penLevelIndex = prefs.getInt("pen_position", 3);

        if(brushOptions!=null){
            // The gear is counted from 1, so gear 2 becomes index 1 and width 7.0.
            penLevelIndex = brushOptions.getCommentBrushGear()-1;
            // With brush options but no default colour, no colour is applied here and the writer
            // keeps whatever loadSettings set.
            if(brushOptions.getCommentBrushDefaultColor()!=null){
                if(brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.BlACK){
                    applyPenColor(getResources().getColor(R.color.pen_black_new));
                }else if(brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.GRAY){
                    applyPenColor(getResources().getColor(R.color.pen_gray_new));
                }else if(brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.RED){
                    applyPenColor(getResources().getColor(R.color.pen_red_new));
                }else if(brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.BLUE){
                    applyPenColor(getResources().getColor(R.color.pen_blue_new));
                }else if(brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.PURPLE){
                    applyPenColor(getResources().getColor(R.color.pen_violet_new));
                }else if(brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.GREEN){
                    applyPenColor(getResources().getColor(R.color.pen_green_new));
                }else if(brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.YELLOW){
                    applyPenColor(getResources().getColor(R.color.pen_orange_new));
                }else{
                    applyPenColor(color);
                }
            }
        }else{
            penLevelIndex = prefs.getInt("pen_position", 3);
            applyPenColor(color);
        }
        // An index of 8 or more falls back to index 3, width 17.
        if(penLevelIndex>=8){
            penLevelIndex = 3;
        }
        applyPenThickness(penLevel[penLevelIndex]);
    }

    /**
     * Flips the bars according to the inverted toolbarShown flag: showing slides the title down
     * from above and the toolbar up from below over 500 ms; hiding sets both to GONE.
     */
    private void toggleToolbar() {
        if (toolbarShown) {
            titleAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
                    -1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
            titleAnimation.setDuration(500);
            toolbarAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
                    1F, TranslateAnimation.RELATIVE_TO_SELF, 0f);
            toolbarAnimation.setDuration(500);

            titleBar.setVisibility(View.VISIBLE);
            titleBar.setAnimation(titleAnimation);
            editToolbar.setVisibility(View.VISIBLE);
            editToolbar.setAnimation(toolbarAnimation);

            toolbarShown = false;

        } else {

            titleAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
                    0f, TranslateAnimation.RELATIVE_TO_SELF, 1f);
            titleAnimation.setDuration(500);

            toolbarAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
                    0F, TranslateAnimation.RELATIVE_TO_SELF, -1f);
            toolbarAnimation.setDuration(500);

            titleBar.setVisibility(View.GONE);
            editToolbar.setVisibility(View.GONE);
            titleBar.setAnimation(toolbarAnimation);
            editToolbar.setAnimation(titleAnimation);
            toolbarShown = true;
        }

    }

    /**
     * Move mode: the bars are visible, the comment bars hidden, drawing locked and paging allowed.
     */
    private void enterMoveMode() {
        currentWriter.setToolbox(true);
        currentWriter.getToolBox().setSave(false);
        int orientation = getResources().getConfiguration().orientation;
        if(orientation!=Configuration.ORIENTATION_LANDSCAPE) {
            titleBar.setVisibility(View.VISIBLE);
        }
        titleBar.setVisibility(View.VISIBLE);
        editToolbar.setVisibility(View.VISIBLE);
        commentTitleBar.setVisibility(View.GONE);
        commentBar.setVisibility(View.GONE);

        currentWriter.lockDrawing();

        currentWriter.setToolType(ItemKind.ToolMode.MOVE);
        pager.setScrollble(true);
    }

    /**
     * Pen commenting mode: the comment bars replace the normal bars, drawing is unlocked and
     * paging is blocked so strokes are not taken as swipes.
     */
    private void enterFountainPenMode() {
        currentWriter.getToolBox().setSave(false);
        titleBar.setVisibility(View.GONE);
        editToolbar.setVisibility(View.GONE);
        commentTitleBar.setVisibility(View.VISIBLE);
        commentBar.setVisibility(View.VISIBLE);
        currentWriter.unlockDrawing();
        currentWriter.setToolType(ItemKind.ToolMode.FOUNTAINPEN);
        pager.setScrollble(false);
    }

    /**
     * Stores the tool ordinal, the colour and the level index under the keys restorePenSettings
     * reads. commit() writes synchronously, and any failure is ignored.
     */
    private void savePenSettings() {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = prefs.edit();

            if (currentWriter.getToolType() == null || currentWriter == null)
                return;

            editor.putInt("pen_type", currentWriter.getToolType().ordinal());
            editor.putInt("pen_color", currentWriter.getPenColor());
            editor.putInt("pen_position", penLevelIndex);

            editor.commit();
        }catch(Exception e){

        }
    }

    /**
     * Builds the pen popup once and caches it. Each call then syncs the seek bar and the thumb to
     * the current width and shows the popup centred above the pen button.
     */
    private void showPenPopup() {
        if(penSettingPopup==null){
        View menuView = LayoutInflater.from(context).inflate(
                R.layout.pop_hq_pen_setting, null);
        final RadioGroup rgPenColor = (RadioGroup) menuView.findViewById(R.id.rgPenColor);
            final RadioButton rbBlack = (RadioButton) menuView.findViewById(R.id.rbBlack);
            final RadioButton rbGray = (RadioButton) menuView.findViewById(R.id.rbGray);
            final RadioButton rbRed = (RadioButton) menuView.findViewById(R.id.rbRed);
            final RadioButton rbBlue = (RadioButton) menuView.findViewById(R.id.rbBlue);
            final RadioButton rbViolet = (RadioButton) menuView.findViewById(R.id.rbViolet);
            final RadioButton rbGreen = (RadioButton) menuView.findViewById(R.id.rbGreen);
            final RadioButton rbOrange = (RadioButton) menuView.findViewById(R.id.rbOrange);
            penThickSeekBar = (SeekBar) menuView.findViewById(R.id.seekbar_pen_thick);
            penThickText = (TextView) menuView.findViewById(R.id.tv_pen_thick);

            // Only colours from the palette check a radio button; any other colour leaves none
            // checked.
            if(currentWriter.getPenColor()==getResources().getColor(R.color.pen_black_new)){
                rbBlack.setChecked(true);
            }else if(currentWriter.getPenColor()==getResources().getColor(R.color.pen_red_new)){
                rbRed.setChecked(true);
            }else if(currentWriter.getPenColor()==getResources().getColor(R.color.pen_green_new)){
                rbGreen.setChecked(true);
            }else if(currentWriter.getPenColor()==getResources().getColor(R.color.pen_gray_new)){
                rbGray.setChecked(true);
            } else if (currentWriter.getPenColor() == getResources().getColor(R.color.pen_blue_new)) {
                rbBlue.setChecked(true);
            }else if (currentWriter.getPenColor() == getResources().getColor(R.color.pen_orange_new)) {
                rbOrange.setChecked(true);
            }else if (currentWriter.getPenColor() == getResources().getColor(R.color.pen_violet_new)) {
                rbViolet.setChecked(true);
            }
            penThickSeekBar.setOnSeekBarChangeListener(penThicknessListener);
        rgPenColor.setOnCheckedChangeListener(this.penColorListener);
        penSettingPopup = new PopupWindow(menuView,DensityUtils.dip2px(context,280f),LayoutParams.WRAP_CONTENT);
            penSettingPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            menuView.measure(0, 0);
            popupHeight = menuView.getMeasuredHeight();
            popupWidth = menuView.getMeasuredWidth();
        }
        float thickness = currentWriter.getPenThickness();
        // The width is matched by exact float equality against the penLevel values. Level n gets
        // progress (n-1)*14 and the same inset as the seek bar listener; any other width leaves
        // the bar and inset as they were.
        if(thickness==4.2f){
            penThickText.setText("1");
            penThickSeekBar.setProgress(0);
            penInset =  DensityUtils.dip2px(context, 11);
        }else if(thickness==7f){
            penThickText.setText("2");
            penThickSeekBar.setProgress(14);
            penInset =  DensityUtils.dip2px(context, 9);
        }else if(thickness==12f){
            penThickText.setText("3");
            penThickSeekBar.setProgress(28);
            penInset =  DensityUtils.dip2px(context, 8);
        }else if(thickness==17f){
            penThickText.setText("4");
            penThickSeekBar.setProgress(42);
            penInset =  DensityUtils.dip2px(context, 7);
        }else if(thickness==22f){
            penThickText.setText("5");
            penThickSeekBar.setProgress(56);
            penInset =  DensityUtils.dip2px(context, 6);
        }else if(thickness==27f){
            penThickText.setText("6");
            penThickSeekBar.setProgress(70);
            penInset =  DensityUtils.dip2px(context, 5);
        }else if(thickness==32f){
            penThickText.setText("7");
            penThickSeekBar.setProgress(84);
            penInset =  DensityUtils.dip2px(context, 4);
        }else if(thickness==37f){
            penThickText.setText("8");
            penThickSeekBar.setProgress(98);
            penInset =  DensityUtils.dip2px(context, 3);
        }
        PaintDrawable dot2 = new PaintDrawable(currentWriter.getPenColor());
        dot2.setCornerRadius(360f);
        // The dot size comes from thickLevel, which is only updated by the seek bar listener.
        dot2.setIntrinsicWidth(DensityUtils.dip2px(context,thickLevel));
        dot2.setIntrinsicHeight(DensityUtils.dip2px(context,thickLevel));
        penDrawables[2] = dot2;
        LayerDrawable thumb = new LayerDrawable(penDrawables);
        thumb.setLayerInset(0, 0, 0, 0, 0);
        thumb.setLayerInset(1, 1, 1, 1, 1);
        thumb.setLayerInset(2, penInset, penInset, penInset, penInset);
        penThickSeekBar.setThumb(thumb);
        if (!penSettingPopup.isShowing()) {
            int[] location = new int[2];
            penColorButton.getLocationOnScreen(location);

            final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            penColorButton.measure(widthSpec, heightSpec);

            // show centered above the pen button
            penSettingPopup.showAtLocation(penColorButton, Gravity.NO_GRAVITY, location[0]-popupWidth/2+penColorButton.getMeasuredWidth()/2,
                    location[1] - popupHeight);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Closes the popups, saves the pen settings, releases the PDF manager, empties the view lists
     * and saves the book if it still holds unsaved data.
     */
    private void releaseResources() {
        if(penSettingPopup!=null&&penSettingPopup.isShowing()){
            penSettingPopup.dismiss();
        }
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
        savePenSettings();
        if (pdfController != null)
            pdfController.release();
        handWriterViews.clear();
        pageViews.clear();
        pagerAdapter.clear();
        if (book.hasUnsavedData()) {
            book.save();
        }
    }

    /**
     * Every touch first closes any open popup or dialog, which is how the non-modal selection
     * dialogs disappear. A touch that closes secondaryPopup is consumed and not delivered.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent touch) {
       if(touchBoundsEnabled){

           // The view's global visible rectangle is compared with the touch point in this window's
           // coordinates.
           Rect outRect = new Rect();
           touchBoundsView.getGlobalVisibleRect(outRect);
           if(!outRect.contains((int)touch.getX(),(int)touch.getY()))
               return true;
        }
        if(penSettingPopup!=null&&penSettingPopup.isShowing()){
            penSettingPopup.dismiss();
        }
        if(tipPopup!=null&&tipPopup.isShowing()){
            tipPopup.dismiss();
        }
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
        if(secondaryPopup != null){
            if(secondaryPopup.isShowing()){
                secondaryPopup.dismiss();
                return  false;
            }
        }
        return super.dispatchTouchEvent(touch);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The document is refreshed and the page re-rendered whatever the result, so a cancelled
        // pick still leaves a fresh page. A result with no image path calls insertImage with nulls
        // for the UUID.
        if (requestCode == REQUEST_INSERT) {
                GraphicsListenerFactory.init(this);
                pdfController.refreshDocument();
                book.setOnGraphicsModifiedListener(GraphicsListenerFactory.get());
                currentWriter.setOnGraphicsModifiedListener(GraphicsListenerFactory.get());
                renderPage(book.getCurrentPage(), 0, 0, 1, true, false, false, currentWriter);
                if (resultCode != Activity.RESULT_OK)
                    return;
                if (data == null)
                    return;
                UUID uuid = UUID.fromString(data.getStringExtra("extra_uuid"));
                boolean constrainAspect = data.getBooleanExtra("extra_constrain_aspect", true);
                String path = data.getStringExtra("extra_file_uri");

                if (path == null) {
                    currentWriter.insertImage(uuid, null, null, constrainAspect);
                    return;
                }

                Uri fileUri = Uri.parse(path);

                ImageAnnotation imageAnnotation = currentWriter.insertImage(uuid, fileUri.getPath(), null, constrainAspect);


                HandWriterPage page = currentWriter.getPage();
                page.clearSelection();
                page.addAnnotation(imageAnnotation);
        } else if (requestCode == REQUEST_REPLACE || requestCode == REQUEST_CAMERA) {
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                if (sealImageFile != null && sealImageFile.exists()) {
                    if (sealUuid == null) return;
                    Intent intent = new Intent(context, EditImageActivity.class);
                    intent.putExtra("photopath", sealImageFile.getAbsolutePath());
                    intent.putExtra("backNotShow", true);
                    intent.putExtra("extra_uuid", sealUuid);
                    startActivityForResult(intent, REQUEST_INSERT);
                    Glide.get(context).getBitmapPool().clearMemory();
                }
        } else if (requestCode == REQUEST_SIGN) {
                GraphicsListenerFactory.init(this);
                pdfController.refreshDocument();
                book.setOnGraphicsModifiedListener(GraphicsListenerFactory.get());
                currentWriter.setOnGraphicsModifiedListener(GraphicsListenerFactory.get());
                renderPage(book.getCurrentPage(), 0, 0, 1, true, false, false, currentWriter);
                if (data == null)
                    return;
                UUID uuid = UUID.fromString(data.getStringExtra("extra_uuid"));
                String fileUri = data.getStringExtra("extra_file_uri");
                String date = data.getStringExtra("extra_date");
                if (resultCode != Activity.RESULT_OK) {
                    currentWriter.insertImage(uuid, null, null, true);
                    return;
                }
                if (fileUri == null) {
                    currentWriter.insertImage(uuid, null, null, true);
                    return;
                }
                String path = Uri.parse(fileUri).getPath();
                ImageAnnotation imageAnnotation = currentWriter.insertImage(uuid, path, date, true);
                HandWriterPage page = currentWriter.getPage();
                page.clearSelection();
                page.addAnnotation(imageAnnotation);
        } else if (requestCode == REQUEST_ADDSIGN_T) {
                if (resultCode != RESULT_OK) {
                    return;
                }
                if (currentWriter.getPage() != null)
                    currentWriter.getPage().clearSelection();
                currentWriter.redraw();
                signTipBar.setVisibility(View.VISIBLE);
                signTipText.setText("点击你要插入签名的位置");
                currentWriter.getToolBox().setSave(true);
                currentWriter.setToolType(ItemKind.ToolMode.ADDSIGN);
                pager.setScrollble(false);
        } else if (requestCode == REQUEST_ADDSEAL) {
                if (resultCode != RESULT_OK) {
                    return;
                }
                signTipBar.setVisibility(View.VISIBLE);
                signTipText.setText("点击你要插入印章的位置");
                currentWriter.getToolBox().setSave(true);
                currentWriter.setToolType(ItemKind.ToolMode.SEAL);
                pager.setScrollble(false);
        }
    }

    /**
     * Back always ends the session with code 0 and no save, even when there are changes.
     */
    @Override
    public void onBackPressed() {
        if(signCallback!=null){
            signCallback.signOut(0,"无写入操作");
        }
        WellSign.getInstance(context).close();
        finish();
    }

    /**
     * Adds the watermark text, when it is not blank, to the first view's page at (150, 30), then
     * shows a loading dialog and runs savePages on a worker thread. The result comes back through
     * saveHandler messages 6 or 7.
     */
    private void flattenAndSave(){
        if(!StringUtils.isBlank(watermarkText)){
            HandWriterView writer = handWriterViews.get(0);
            HandWriterPage page = writer.getPage();
            TextSticker sticker = new TextSticker(page.getTransform(), 150F, 30F);
            sticker.setTextLayout(watermarkText, 42F, 300, page.getScale(), true);
            writer.addItem(sticker);
        }
        hasAddedPage = false;
        LoadingDialog2.showLoadingDialog(context, "正在保存...");
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            savePages(false);
                                        }
                                    }).start();
    }

    /**
     * Clears the current page's pen strokes and selection, shows the bars, and resets the stored
     * start page when pages were added, then reports code 0 and finishes without closing the SDK
     * session.
     */
    private void discardAndFinish(){
        if (currentWriter.getPage() != null) {
            currentWriter.getPage().clearSelection();
            currentWriter.getPage().clearFountainPens();
        }
        toolbarShown= true;
        toggleToolbar();
        if(hasAddedPage){
            hasAddedPage = false;
            WellSign.getInstance(this).setIndexPage(0);
        }
        if(signCallback!=null){
            signCallback.signOut(0,"无写入操作");
        }
        finish();

    }

    /**
     * Sends the camera app a content URI for seal.png in the external storage root; the
     * "wellsign.fileprovider" authority must match a FileProvider declared by the app. The result
     * arrives as REQUEST_CAMERA.
     */
    private void launchSealCamera() {
        File file = new File("/storage/emulated/0/wellsign/cache/seal");
        if(!file.exists()){
            file.mkdirs();
        }
        if (DeviceUtils2.hasCamera()) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            sealImageFile = new File(
                    Environment.getExternalStorageDirectory(), "seal.png");
            // deleteOnExit only removes the file when the JVM exits, so the photo stays available
            // to onActivityResult.
            sealImageFile.deleteOnExit();
            intent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(context,
                            "wellsign.fileprovider",
                            sealImageFile));
            startActivityForResult(intent, REQUEST_CAMERA);
            Glide.get(context).getBitmapPool().clearMemory();
        } else {
            Toast.makeText(context, "授权驳回，请您在权限管理中授予权限",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Next on the last page adds a blank page instead of moving; previous on page 0 only shows a
     * toast. pageSwitching is set so that onPageSelected handles the move, and the pen tool is
     * selected afterwards.
     */
    private void turnPage(boolean next){
        clearAllButton.setImageResource(R.mipmap.icon_all_clear_normal);
        eraserButton.setImageResource(R.mipmap.icon_eraser_normal);
        penColorButton.setImageResource(R.mipmap.icon_pen_selected);
        if (next) {
            if (pageIndex == pdfController.getPageCount() - 1){
                Toast.makeText(context, "已经到最后一页了,新增空白页", Toast.LENGTH_SHORT).show();
                addPage();
            }else{
                pager.setCurrentItem(pagerIndex+1,true);
            }
            pageSwitching = true;
        } else {
            if (pageIndex == 0) {
                Toast.makeText(context, "当前为第一页", Toast.LENGTH_SHORT).show();
                return;
            }
            pageSwitching = true;
            pager.setCurrentItem(pagerIndex - 1, true);
        }
        currentWriter.setToolType(ItemKind.ToolMode.FOUNTAINPEN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        rootLayout.addOnLayoutChangeListener(this);
    }

    /**
     * Measured after the writer's next layout pass. Portrait uses the screen height minus the
     * visible frame's top, for example 1920 - 72 = 1848; landscape uses the screen width minus
     * that top minus 49dp. The value goes to the PDF manager and unblocks renderPage.
     */
    public void updateViewportOffset() {
        currentWriter.post(new Runnable() {
            @Override
            public void run() {
                Rect offsets = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(offsets);

                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    viewportOffset = screenHeight - offsets.top;
                } else {
                    viewportOffset = screenWidth - offsets.top
                            - DeviceUtils2.dpToPx(NoteActivity.this, 49F);

                }
                pdfController.setViewportOffset(viewportOffset);
            }
        });
    }

 /**
  * When the PDF's current page is the book's last, a new book page is added; otherwise the book
  * steps to its next page.
  */
 private HandWriterPage resolveCurrentPage() {
     Log.e("当前PDF页码", String.valueOf(pdfController.getCurrentPage()));
     HandWriterPage page;
    if (book.isLastPage(pdfController.getCurrentPage()))
         page = book.addPage();
     else
         page = book.nextPage();
     return page;
 }

    /**
     * At the first page the book stays put, otherwise it steps back; the caller renders the
     * returned page.
     */
    private HandWriterPage resolvePreviousPage() {
        HandWriterPage page;
        if (book.isFirstPage())
            page = book.getCurrentPage();
        else
            page = book.previousPage();
        return page;
    }

    public void setSignCallback(WellSign.SignCallback signCallback){
        this.signCallback = signCallback;
    }

    /**
     * Formats a millisecond time as zero-padded year-month-day in the device's default time zone,
     * used for date stickers.
     */
    public String formatDate(long num) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(num));
    }

}
