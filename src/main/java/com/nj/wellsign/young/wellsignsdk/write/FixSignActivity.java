/*
 * Hosts a PDF signing screen: it opens the file from the "filepath" extra through PdfManager,
 * pairs each PDF page with a HandWriterPage in a NoteBook, and shows pages in a pager of at most
 * five HandWriterView slots, which is recentred while paging through longer documents. Page
 * bitmaps are rendered off the main thread by renderPageBitmap and handed back through
 * messageHandler or postHandler, which also place configured signature areas on the page. Toolbar
 * buttons and HandWriterListener callbacks switch the writer's ToolMode and launch activities for
 * signatures, images and photos, whose results onActivityResult turns into annotations. On send,
 * saveAllPages turns signature images into vector lines, flattens the book into the PDF on a
 * worker thread, and reports success or failure through WellSign's result Handler before closing.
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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.nj.wellsign.young.quill.GraphicsModifiedListener;
import com.nj.wellsign.young.quill.HandWriterListener;
import com.nj.wellsign.young.quill.HandWriterPage;
import com.nj.wellsign.young.quill.HandWriterView;
import com.nj.wellsign.young.quill.ImageAnnotation;
import com.nj.wellsign.young.quill.ItemKind;
import com.nj.wellsign.young.quill.ItemKind.ToolMode;
import com.nj.wellsign.young.quill.LineAnnotation;
import com.nj.wellsign.young.quill.PdfManager;
import com.nj.wellsign.young.quill.SignatureAnnotation;
import com.nj.wellsign.young.quill.Stroke;
import com.nj.wellsign.young.quill.TextSticker;
import com.nj.wellsign.young.quill.CoordinateMapper;
import com.nj.wellsign.young.quill.core.book.StorageController;
import com.nj.wellsign.young.quill.core.book.NoteBook;
import com.nj.wellsign.young.quill.core.book.StorageRoot;
import com.nj.wellsign.young.quill.core.book.listener.GraphicsListenerFactory;
import com.nj.wellsign.young.quill.units.ScreenUnits;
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
import com.nj.wellsign.young.wellsignsdk.entrance.SignArea;
import com.nj.wellsign.young.wellsignsdk.entrance.WellSign;
import com.nj.wellsign.young.wellsignsdk.util.DensityUtils;
import com.nj.wellsign.young.wellsignsdk.util.DeviceUtils2;
import com.nj.wellsign.young.wellsignsdk.util.FileUtils;
import com.nj.wellsign.young.wellsignsdk.util.ImageUtils2;
import com.nj.wellsign.young.wellsignsdk.util.LoadingDialog2;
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
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import junit.framework.Assert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 固化页面
 */
public class FixSignActivity extends AppCompatActivity implements View.OnClickListener, View.OnLayoutChangeListener, HandWriterListener, GraphicsModifiedListener {
  //--------*********自定义属性****************
    private ReaderButtonsOptions buttonOptions;
    /**
     * Optional bar styling from WellSign; when null, applyNavbarStyle leaves the layout's default
     * look.
     */
    private ReaderNavbarOptions navbarOptions;
    /**
     * When set, restorePenSettings takes the pen gear, and the color if one is named, from it
     * instead of the saved preferences.
     */
    private BrushOptions brushOptions;
    /**
     * Only the value 0 wires the insert buttons' click listeners in initViews; any other value
     * leaves those buttons inert.
     */
    private int subModel;
    private String waterMarkText;
    /**
     * Signature areas keyed by one-based page number, so page index 2 reads key 3; null when the
     * host configured none.
     */
    private HashMap<Integer, List<SignArea>> signAreaMap;
    /**
     * Areas for the page last looked up by onNextPage, onPrePage or addSignAreas; null when that
     * page has no entry.
     */
    private List<SignArea> signAreas;
    /**
     * License values copied from WellSign in loadOptions and passed to PdfManager.getInstance in
     * initDocument; being static, they outlive a single instance.
     */
    private static String licenseId;
    private static String unlockCode;
    /**
     * Receives ReturnResult messages: 1 on a successful write, -3 when flattening fails, -1 when
     * the PDF library rejects the license; may be null, in which case nothing is reported.
     */
    private Handler resultHandler;

    /**
     * Direction of the latest page move, set from drag offsets in onPageScrolled and from slot
     * changes in onPageSelected; onPageSelected steps pageIndex by one in this direction.
     */
    private boolean pagingForward;
    private boolean pagingBackward;
    /**
     * Set when a page move is requested or a drag starts, and cleared by onPageSelected; only
     * while it is set does onPageSelected update pageIndex, the writer and the page label.
     */
    private boolean pageChanging;
  //----------************************
    private HandWriterView currentWriter;// 当前手写板
    /**
     * Set before a render starts and cleared once the render has finished or been abandoned.
     */
    private boolean renderPending = true;
    private PdfManager pdfWrapper; // pdf阅读器
    private PDFDocument pdfDocument;
    /**
     * Index into penThicknessSteps, 0 to 7; persisted as "pen_position" by savePenSettings.
     */
    private int penGear = 0;//画笔档位
    private String filePath;// 文件路径
    /**
     * Pager slot currently shown (0 to 4), as opposed to pageIndex, which is the document page.
     */
    private int currentPageIndex = 0;// 当前页面索引
    /**
     * Zero-based PDF page shown; the paging code clamps it to 0 … page count − 1.
     */
    private int pageIndex = 0;
    /**
     * Pager slot of the neighbouring view that onPageScrolled pre-renders during a drag.
     */
    private int adjacentIndex = 0;
    private TextView pageNumberView;
    /**
     * Colors the current-page part of the "n/total" label, e.g. the "3" in "3/10".
     */
    private ForegroundColorSpan pageNumberSpan;//页码颜色
    /**
     * Cleared while the pager is moved by code, so the idle-state handler does not re-resolve the
     * writer and book page before onPageSelected has finished its own update.
     */
    private boolean pagerScrollable = true;
    private RelativeLayout rootLayout;// 根布局
    private RelativeLayout rootLayoutCopy;//根布局副本
    private TextView backText;// 返回view
    private TextView sendText;// 提交按钮
    private RelativeLayout titleBar;// 标题栏
    private RelativeLayout signTipLayout;// 蒙版
    private TextView signTipText;// 蒙版页面提示
    private ImageView closeButton;// 关闭按钮
    private LinearLayout editLayout;// 编辑工具类容器
    private LinearLayout signLayout;
    private LinearLayout dateLayout;//日期
    private LinearLayout textLayout;//文本
    private LinearLayout commentLayout;//涂鸦
    private LinearLayout prePageLayout;// 上一页
    private LinearLayout nextPageLayout;// 下一页
    private LinearLayout addPageLayout;// 添加页面按钮
    private LinearLayout deletePageLayout;// 删除页码
    /**
     * toggleToolbar shows the title bar when this is true and hides it otherwise, then flips it.
     */
    private boolean toolbarHidden = true;// 标题栏是否隐藏
    private TranslateAnimation slideInAnimation;
    private TranslateAnimation slideOutAnimation;
    private RelativeLayout commentTitleBar;// 涂鸦编辑状态下的顶部
    /**
     * Set when a drag has already rendered the neighbouring page, so onPageSelected can skip a
     * second render; reset when the pager goes idle.
     */
    private boolean pendingPageRender = false;
    private int screenWidth;
    private int screenHeight;
    private int screenThirdHeight = 0;
    /**
     * Allows one neighbour pre-render per drag in onPageScrolled; set back to true when the scroll
     * state returns to idle.
     */
    private boolean pageSwitchAllowed = true;// 是否允许翻页
    /**
     * Previous positionOffsetPixels; comparing the new offset against it gives the drag direction.
     */
    private int lastScrollOffset = 0;
    /**
     * Signature area the user tapped last; the signature returned for request 4 is attached to it,
     * and deleting an image detaches it by UUID.
     */
    private SignatureAnnotation pickedArea;
    private PopupWindow cancelPopup;
    /**
     * Per-page scratch list in saveAllPages: signature images whose strokes were converted are
     * removed from the page, then the list is cleared for the next page.
     */
    private List<ImageAnnotation> signAreasToRemove = new ArrayList<>();//移除签名
    /**
     * Last created instance; onDestroy clears it only if it still points at that instance.
     */
    public static Activity currentActivity;
    private RelativeLayout commentRootLayout;// 涂鸦底部
    private ImageView doneImage;// 完成按钮
    private ImageView eraserImage;//橡皮擦
    private ImageView allClearImage;// 清空批注
    private ImageView penColorImage;// 画笔颜色选择按钮区域
    private LinearLayout albumLayout;// 图册布局
    private LinearLayout photoLayout;// 拍照布局
    private LinearLayout moreLayout;
    private boolean copyFlag;//是否是复制
    /**
     * Thumb layers for the pen seek bar: [0] a gray ring 25 dp wide, [1] a white disk 20 dp wide,
     * [2] a pen-color dot rebuilt whenever the color or size changes.
     */
    private Drawable[] penLayerDrawables = new Drawable[3];// 笔的圆点
    private PopupWindow penSettingPopup;
    /**
     * Inset of the color dot inside the thumb, in pixels; a higher size gets a smaller inset, so
     * the dot grows, e.g. size 1 uses 11 dp and size 8 uses 3 dp.
     */
    private int penInset = 1;
    private TextView penThickTextView;
    private int penPopupWidth;
    private int penPopupHeight;
    private TextView fileNameView;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Set by addPage; if the user then leaves with the back button, the stored start page is reset
     * to 0.
     */
    private boolean pageAdded = false;
    /**
     * Main-thread handler for these codes: 5 finishes a render and re-enables paging, 1001 toggles
     * the soft keyboard, 6 reports a successful write then closes WellSign and finishes, 7 reports
     * a failed write and keeps the screen open.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 5) {
                // Code 5 comes from renderPageBitmap when notifyHandler is true, such as the
                // re-render after a failed save.
                FixSignActivity.this.currentWriter.onRenderFinished();
                FixSignActivity.this.book.onPageRendered();
                FixSignActivity.this.viewPager.setScrollble(true);
            }
            if (message.what == 1001) {
                ((InputMethodManager) FixSignActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            if (message.what == 6) {
                // Codes 6 and 7 are sent by saveAllPages from its worker thread, so the loading
                // dialog is dismissed here on the main thread.
                LoadingDialog2.dismissLoadingDialog();
                ((Integer) message.obj).intValue();
                if (FixSignActivity.this.resultHandler != null) {
                    Message result = new Message();
                    result.obj = new ReturnResult(1, "写入成功");
                    FixSignActivity.this.resultHandler.sendMessage(result);
                }
                WellSign.getInstance(FixSignActivity.this.context).close();
                FixSignActivity.this.finish();
            }
            if (message.what == 7) {
                LoadingDialog2.dismissLoadingDialog();
                if (FixSignActivity.this.resultHandler != null) {
                    Message result = new Message();
                    result.obj = new ReturnResult(-3, "原文件写入失败");
                    FixSignActivity.this.resultHandler.sendMessage(result);
                }
            }
        }
    };
    private Dialog dialog;
    /**
     * From the "templateFilePath" extra; when copyFlag is set, addPage copies new pages from this
     * file instead of adding blank ones.
     */
    private String templateFilePath;
    /**
     * Created in initDocument on the main thread; it runs UI work posted from the render thread
     * and the 50 ms render retry.
     */
    private Handler postHandler;

    /**
     * Stores the unscaled thickness as the writer's initial value, then scales it by getScale() /
     * transform.scale of the current page, e.g. 12 with scale 2 and transform scale 1 becomes 24.
     * A zero scale, or an empty book (IndexOutOfBoundsException), leaves it unscaled.
     */
    private void applyPenThickness(float thickness) {
        this.currentWriter.setInitPenThickness(thickness);
        try {
            if (this.book.getCurrentPage().getScale() != 0.0f) {
                float initPenThickness = this.currentWriter.getInitPenThickness();
                float pageScale = this.book.getCurrentPage().getScale();
                thickness = initPenThickness * (pageScale / this.book.getCurrentPage().transform.scale);
            }
        } catch (IndexOutOfBoundsException e) {
        }
        // A change is pushed to the writer only when the value differs.
        if (thickness != this.currentWriter.getPenThickness()) {
            this.currentWriter.setPenThickness(thickness);
        }
    }

    /**
     * The call is skipped when the color is already set.
     */
    private void applyPenColor(int color) {
        if (color != this.currentWriter.getPenColor())
            this.currentWriter.setPenColor(color);
    }


    /*贴片删除弹框*/
    private void showDeleteMenu(final TextSticker textSticker) {

        // Builds a small delete popup beside a text sticker and keeps it in dialog, so
        // dispatchTouchEvent can close it and renderPageBitmap can reopen it after a render.
        dialog = new Dialog(context, R.style.navdialog);

        Window dialogWindow = dialog.getWindow();
        View view = LayoutInflater.from(context).inflate(R.layout.sign_delete, null);
        // Measured with no constraints, so its natural size can centre it on the sticker and
        // decide whether it fits above.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        RectF rectF = textSticker.getBounds();


        dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();


        // 贴片靠近屏幕顶端时, 删除框放到贴片下边

        if ((int) rectF.top - 20 >= height) {
            // It fits above, so its bottom sits 20 px over the sticker top; e.g. top 300 and
            // height 120 give y = 300 − 120 − 20 = 160.
            dialog.setContentView(view);

            lp.x = (int) textSticker.getCenter()[0] - width / 2; // 新位置X坐标
            int orientation = context.getResources().getConfiguration().orientation;

            lp.y = (int) rectF.top - height - 20;


        } else {
            // With too little room above, an upturned layout is shown under the sticker, 20 px
            // lower in portrait only; x still uses the width measured from the first layout.
            view = LayoutInflater.from(context).inflate(R.layout.sign_delete_upturn, null);
            dialog.setContentView(view);
            lp.x = (int) textSticker.getCenter()[0] - width / 2; // 新位置X坐标

            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                lp.y = (int) rectF.top + (int) rectF.height(); // 新位置Y坐标
            } else {

                lp.y = (int) rectF.top + (int) rectF.height() + 20; // 新位置Y坐标

            }
        }


        // Deleting removes the sticker from the writer, returns to move mode and redraws the page.
        Button deleteSign = view.findViewById(R.id.dialog_btn_delete);
        deleteSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentWriter.removeItem(textSticker);
                dialog.dismiss();
                showMoveMode();
                currentWriter.redraw();

            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.show();
        // Applied after show(): not focusable and not touch modal, so touches outside the popup
        // still reach the page beneath.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        dialog.getWindow().setAttributes(lp);
    }

    private Context context;
    private MyViewPager viewPager;
    private ArrayList<View> pageViews;
    private ArrayList<HandWriterView> handWriterViews;
    private NoteBook book = null;
    private AnnotationList noteInfo;
    private File sealFile;

    /**
     * Starts the activity that supplies content for a freshly added image placeholder, passing its
     * UUID as "extra_uuid" so onActivityResult can match the result back to it.
     */
    private void openSignSource(ImageAnnotation image) {
        if (this.currentWriter.getToolType() == ToolMode.ADDSIGN) {
            image.setSignature(true);
            // Saved signatures live in this directory; with none yet, the user is sent to create
            // one, otherwise to pick from the stored list.
            File file = new File("/storage/emulated/0/wellsign/addsigndata");
            if (!file.exists()) {
                file.mkdirs();
            }

            Intent intent;
            if (FileUtils.listImageFiles("/storage/emulated/0/wellsign/addsigndata")
                    .size() == 0) {
                intent = new Intent(this, AddSignActivity.class);
            } else {
                intent = new Intent(this, SignManageActivity.class);
            }

            intent.putExtra("extra_uuid", image.getUuid().toString());
            // Request code 4: the result is inserted as a signature tied to pickedArea.
            this.startActivityForResult(intent, PICK_IMAGE_FROM_PHOTOALBUM);
        } else if (this.currentWriter.getToolType() == ToolMode.SEAL) {
        } else if (this.currentWriter.getToolType() == ToolMode.IMAGE) {
            // insertingPhoto is set by the photo button and cleared here; the UUID is kept in
            // pendingUuid because the camera intent cannot carry it back.
            if (this.insertingPhoto) {
                this.insertingPhoto = false;
                this.pendingUuid = image.getUuid().toString();
                this.takeSealPhoto();
            } else {
                image.setSignature(false);
                Intent intent = new Intent(this, PhotoAlbumForSealActivity.class);
                intent.putExtra("extra_uuid", image.getUuid().toString());
                intent.putExtra("addseal", false);
                // Request code 2: the chosen image is inserted as a plain image, not a signature.
                this.startActivityForResult(intent, SELECT_IMAGE);
            }
        }

        // Paging stays locked until the user finishes placing the item.
        this.currentWriter.setZoomCallback(this.createZoomCallback());
        this.viewPager.setScrollble(false);
    }


/**
 * Renders one PDF page, or a zoomed clip of it, into a HandWriterView. fullPage sets a new page
 * bitmap and zooms out; otherwise a clip at offsetX/offsetY/scale is set, and keepPosition keeps
 * the view's position. notifyHandler sends completion through message 5; otherwise completion work
 * is posted to postHandler.
 */
private void renderPageBitmap(final HandWriterPage handWriterPage, final int offsetX, final int offsetY, final float scale, final boolean fullPage, final boolean notifyHandler, final boolean keepPosition, final HandWriterView handWriterView) {
   // Drawing is off while the bitmap is swapped; it is turned back on only after a render
   // succeeds.
   handWriterView.disableDrawing();
   handWriterView.setPageIndex(this.book.indexOf(handWriterPage));
   // A zero offset means it has not been measured yet. Measuring is posted to the writer, so the
   // render is retried 50 ms later with the same arguments.
   if (viewportOffset == 0) {
      updateViewportOffset();
      this.postHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          FixSignActivity.this.renderPageBitmap(handWriterPage, offsetX, offsetY, scale, fullPage, notifyHandler, keepPosition, handWriterView);
        }
      }, 50L);
   } else {
      // Each call starts its own thread, so renders can overlap; the page-index checks below
      // discard results for a view that has since moved to another page.
      new Thread(new Runnable() {
        @Override
        public void run() {
          if (pdfWrapper.getDocument() == null) {
            System.out.println("get到的document是null，返回了");
          } else {
            Bitmap bitmap = pdfWrapper.renderPage(offsetX, offsetY, scale, book.indexOf(handWriterPage));
            // A bitmap that comes back already recycled is requested once more.
            if (bitmap != null && bitmap.isRecycled()) {
              bitmap = pdfWrapper.renderPage(offsetX, offsetY, scale, book.indexOf(handWriterPage));
            }
            if (bitmap == null) {
              // A null bitmap is retried at once only while both the view and the PDF reader still
              // point at this page; otherwise the render is abandoned and renderPending cleared.
              if (handWriterView.getPageIndex() == book.indexOf(handWriterPage) && book.indexOf(handWriterPage) == pdfWrapper.getCurrentPageIndex()) {
                renderPageBitmap(handWriterPage, offsetX, offsetY, scale, fullPage, notifyHandler, keepPosition, handWriterView);
              } else {
                renderPending = false;
              }
              Log.e("FixSign", "解析的时候bitmap为空");
            } else if (handWriterView.getPageIndex() != book.indexOf(handWriterPage)) {
              Log.e("FixSign", "手写板的page和book对应的page不一样");
            } else {
              // A scale of 1 marks a full-size render, whose bitmap height becomes the writer's
              // page height.
              if (scale == 1f) {
                handWriterView.setPageHeight(bitmap.getHeight(), context);
              }
              if (fullPage) {
                handWriterView.setPageAndZoomOut(handWriterPage);
                handWriterView.setPageBitmap(bitmap, context);
              } else {
                handWriterView.setClipBitmap(bitmap, keepPosition);
              }
              // The renderer maps its coordinates using the measured viewport offset.
              handWriterView.getPage().getRenderer().setViewportOffset(viewportOffset);
              if (notifyHandler) {
                Message message = new Message();
                message.what = 5;
                messageHandler.sendMessage(message);
              } else {
                // Main-thread follow-up: adds configured signature areas, redraws, and if a popup
                // was open during a full-page render, reopens it for the page's first annotation.
                postHandler.post(new Runnable() {
                  @Override
                  public void run() {
                    addSignAreas();
                    if (handWriterView.getPage() == null) {
                      handWriterView.setPageAndZoomOut(book.getCurrentPage());
                    }
                    handWriterView.redraw();
                    if (fullPage && FixSignActivity.this.dialog != null && FixSignActivity.this.dialog.isShowing()) {
                      FixSignActivity.this.dialog.dismiss();
                      if (handWriterView.getPage().getAnnotations().size() > 0) {
                        Annotation displayable = (Annotation) handWriterView.getPage().getAnnotations().get(0);
                        if (displayable instanceof TextSticker) {
                          showDeleteMenu(((TextSticker) displayable));
                        } else if (displayable instanceof ImageAnnotation) {
                          showSignAreaTip(((ImageAnnotation) displayable));
                        }

                      }
                    }
                    renderPending = false;
                    // Orientation was locked while an image or photo was chosen; it is released
                    // once the page has been drawn.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    // If the clip bitmap was recycled in the meantime, the whole render is
                    // repeated.
                    if (handWriterPage != null && handWriterPage.getRenderer() != null) {
                      if (handWriterPage.getRenderer().getClipBitmap() != null) {
                        if (handWriterPage.getRenderer().getClipBitmap().isRecycled()) {
                          renderPageBitmap(handWriterPage, offsetX, offsetY, scale, fullPage, notifyHandler, keepPosition, handWriterView);
                        }
                      }
                    }
                  }
                });
              }
              handWriterView.enableDrawing();
            }
          }
        }
      }).start();
   }
}

    //读取签名轨迹文件，转换成页面上的线条
    private void loadStrokesFromFile(String signFileName, ImageAnnotation image, HandWriterPage page) {
        // Converts a saved signature trace into LineAnnotations on the page. The trace JSON holds
        // "bornRectSize" as "width,height" and a "lineArray" of lines, each with a "color" and a
        // "gridArray" of point strings; ratio turns view pixels into page transform units.
        int width = this.currentWriter.getWidth();
        CoordinateMapper transformation = page.getTransformation();
        float ratio = transformation.scale / width;
        float offsetX = transformation.offsetX;
        float offsetY = transformation.offsetY;
        float rotation = image.getRotation();
        this.currentWriter.enableDrawing();
        StringBuffer content = new StringBuffer();
        // The trace file is named after the image's sign file plus ".txt". A missing or unreadable
        // file leaves content empty, JSON parsing then fails, and the image is kept.
        String path = "/storage/emulated/0/wellsign/addsigndata/" + signFileName + ".txt";
        File file = new File(path);
        BufferedReader reader = null;

        try {
            FileReader fileReader = new FileReader(file);
            reader = new BufferedReader(fileReader);
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }

                content.append(line);
            }

            reader.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            System.out.println("读取文件发生异常:" + e.toString());
        } catch (IOException e2) {
            e2.printStackTrace();
            System.out.println("读取文件发生异常：" + e2.toString());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }

        try {
            // On a JSONException the image is dropped from signAreasToRemove, so saveAllPages
            // keeps it as an image instead of lines.
            JSONObject json = new JSONObject(content.toString());
            JSONArray lineArray = json.getJSONArray("lineArray");
            String[] bornSize = json.optString("bornRectSize").split(",");
            float bornHeight = Float.parseFloat(bornSize[1]);
            float bornWidth = Float.parseFloat(bornSize[0]);
            // signScale fits the trace's original height to the image height: image height 100,
            // born height 200 and ratio 0.5 give 100 / 200 / 0.5 = 1.0.
            float signScale = image.getHeight() / bornHeight / ratio;
            Annotation.Position position = image.getPosition();
            // left and top centre the scaled trace on the image position after removing the page
            // offset: x 300, offsetX 100, ratio 0.5, born width 400 and signScale 1 give 400 − 200
            // = 200.
            float left = (position.getX() - offsetX) / ratio - bornWidth / 2f * signScale;
            float top = (position.getY() - offsetY) / ratio - bornHeight / 2f * signScale;
            Matrix matrix = new Matrix();
            // Points are rotated about the centre of the original trace, so the lines follow the
            // image's rotation.
            matrix.setRotate(rotation, bornWidth / 2f, bornHeight / 2f);
            LinkedList<LineAnnotation> lines = new LinkedList<>();
            for (int i = 0; i < lineArray.length(); i++) {
                JSONObject line = lineArray.optJSONObject(i);
                JSONArray gridArray = line.optJSONArray("gridArray");
                // The color "0xRRGGBB" loses its prefix and is split into hex pairs, e.g.
                // "0xFF8000" gives rgb(255, 128, 0); at least six hex digits must remain.
                String color = line.optString("color").replace("0x", "");
                String red = color.substring(0, 2);
                String green = color.substring(2, 4);
                String blue = color.substring(4, 6);
                int rgb = Color.rgb(Integer.parseInt(red, 16), Integer.parseInt(green, 16), Integer.parseInt(blue, 16));
                for (int j = 0; j < gridArray.length(); j++) {
                    List<FloatPair> points = new ArrayList<>();
                    // Each grid string is a run of "(x,y)" pairs; splitting on ')' and dropping
                    // '(' leaves "x,y" pieces, e.g. "(1,2)(3,4)" yields (1,2) and (3,4).
                    String[] pointStrings = gridArray.getString(j).split("[)]");
                    float[] point = new float[2];
                    for (int k = 0; k < pointStrings.length; k++) {
                        pointStrings[k] = pointStrings[k].replace("(", "");
                        String[] xy = pointStrings[k].split(",");
                        FloatPair pair = new FloatPair(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                        points.add(pair);
                    }
                    // 按签名旋转角度映射各点
                    for (int k = 0; k < 12; k++) {
                        // Exactly the first 12 points are rotated and passed to LineAnnotation
                        // below, so each grid string must hold at least 12 pairs.
                        point[0] = points.get(k).getX();
                        point[1] = points.get(k).getY();
                        matrix.mapPoints(point);
                        points.set(k, new FloatPair(point[0], point[1]));
                    }

                    // Each point is scaled by signScale and shifted by left/top; the thickness
                    // comes from the current pen and the scale from the book's current page.
                    LineAnnotation lineAnnotation = new LineAnnotation(points.get(0).getX() * signScale + left, points.get(0).getY() * signScale + top, points.get(1).getX() * signScale + left, points.get(1).getY() * signScale + top,
                            points.get(2).getX() * signScale + left, points.get(2).getY() * signScale + top, points.get(3).getX() * signScale + left, points.get(3).getY() * signScale + top,
                            points.get(4).getX() * signScale + left, points.get(4).getY() * signScale + top, points.get(5).getX() * signScale + left, points.get(5).getY() * signScale + top,
                            points.get(6).getX() * signScale + left, points.get(6).getY() * signScale + top, points.get(7).getX() * signScale + left, points.get(7).getY() * signScale + top,
                            points.get(8).getX() * signScale + left, points.get(8).getY() * signScale + top, points.get(9).getX() * signScale + left, points.get(9).getY() * signScale + top,
                            points.get(10).getX() * signScale + left, points.get(10).getY() * signScale + top, points.get(11).getX() * signScale + left, points.get(11).getY() * signScale + top,
                            this.currentWriter.getPenThickness(), rgb, this.book.getCurrentPage().getScale());
                    // Sharing ownerId ties the new lines to the signature image they replace.
                    lineAnnotation.ownerId = image.ownerId;
                    lines.add(lineAnnotation);
                }
            }

            // Lines are added only after the whole trace has parsed, so a JSON error part-way
            // through adds none of them.
            page.lines.addAll(lines);
        } catch (JSONException e3) {
            e3.printStackTrace();
            this.signAreasToRemove.remove(image);
        }
    }

    /**
     * Runs on the worker thread started by the send button. Saves the book, turns each signature
     * image that has a sign file into vector lines and drops that image, flattens the book into
     * the PDF, and reports 6 or 7 to messageHandler. rerender redraws the current page afterwards
     * and is forced on failure.
     */
    private void saveAllPages(boolean rerender) {
      this.book.save();
      for (HandWriterPage page : this.book.getPages()) {
        // Signature images without a sign file stay as images, and non-signature images are left
        // as they are.
        for (ImageAnnotation image : page.images) {
          if (image.isSignature()) {
            if (image.getSignFileName() != null) {
              this.signAreasToRemove.add(image);
              this.loadStrokesFromFile(image.getSignFileName(), image, page);
            }
            continue;
          }
          System.out.println("不是插入签名");
        }

        if (this.signAreasToRemove.size() > 0) {
          // Removal happens after the loop over page.images, so that list is not changed while it
          // is iterated.
          page.images.removeAll(this.signAreasToRemove);
        }

        // Cleared per page, so images collected on one page are not removed from another.
        this.signAreasToRemove.clear();
      }

      // flatten writes the annotations into the PDF; on success the temporary add-sign cache is
      // wiped before the success message goes out.
      if (this.pdfWrapper.flatten(this.book)) {
        File file = new File("/storage/emulated/0/wellsign/cache/addsign");
        if (file.exists()) {
          FileUtils.clearDirectory(file);
        }

        Message message = new Message();
        message.what = 6;
        message.obj = 1;
        this.messageHandler.sendMessage(message);
      } else {
        System.out.println("固化失败了");
        Message message = new Message();
        message.what = 7;
        this.messageHandler.sendMessage(message);
        rerender = true;
      }

      // Pending changes of the current page are dropped after either outcome.
      this.currentWriter.getPage().pendingChanges.clear();
      if (rerender) {
        this.renderPageBitmap(this.currentWriter.getPage(), 0, 0, 1f, true, true, false, this.currentWriter);
      }
    }

    /**
     * A single tap toggles the title bar. A zoom report of true keeps paging on only when the
     * current page has no annotations; a report of false turns paging off.
     */
    private HandWriterView.ZoomCallback createZoomCallback() {
        return new HandWriterView.ZoomCallback() {
            @Override
            public void onSingleTap() {
                FixSignActivity.this.toggleToolbar();
            }

            @Override
            public void onZoomChanged(boolean flag) {
                if (flag) {
                    if (FixSignActivity.this.book.getCurrentPage().getAnnotations().size() > 0) {
                        FixSignActivity.this.viewPager.setScrollble(false);
                    } else {
                        FixSignActivity.this.viewPager.setScrollble(true);
                    }
                } else {
                    FixSignActivity.this.viewPager.setScrollble(flag);
                }
            }
        };
    }

    /**
     * Same placement as showDeleteMenu, but for an image; deleting also detaches the image from
     * pickedArea by its UUID.
     */
    private void showSignAreaTip(final ImageAnnotation image) {
      this.dialog = new Dialog(this.context, R.style.navdialog);
      Window dialogWindow = this.dialog.getWindow();
      View view = LayoutInflater.from(this.context).inflate(R.layout.sign_area_tip, null);
      view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      int width = view.getMeasuredWidth();
      int height = view.getMeasuredHeight();
      RectF rect = image.getBounds();
      WindowManager.LayoutParams attr;
      // Room above means the image top minus a 20 px gap is at least the popup height. Otherwise
      // the same layout is shown below the image.
      if (((int) rect.top) - 20 >= height) {
        this.dialog.setContentView(view);
        dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
        attr = dialogWindow.getAttributes();
        attr.x = ((int) image.getCenter()[0]) - width / 2;
        int orientation = this.context.getResources().getConfiguration().orientation;
        attr.y = ((int) rect.top) - height - 20;
      } else {
        // The below case reinflates the same layout, so the size measured above still matches it.
        view = LayoutInflater.from(this.context).inflate(R.layout.sign_area_tip, null);
        this.dialog.setContentView(view);
        dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
        attr = dialogWindow.getAttributes();
        attr.x = ((int) image.getCenter()[0]) - width / 2;
        if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
          attr.y = ((int) rect.top) + ((int) rect.height());
        } else {
          attr.y = ((int) rect.top) + ((int) rect.height()) + 20;
        }
      }

      Button deleteSignArea = view.findViewById(R.id.dialog_btn_delete);
      deleteSignArea.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The image is removed from the writer and from its signature area, keeping both sides
          // in step; pickedArea is null when no area was picked yet.
          FixSignActivity.this.currentWriter.removeItem(image);
          if (FixSignActivity.this.pickedArea != null) {
            FixSignActivity.this.pickedArea.removeSign(image.getUuid().toString());
          }
          FixSignActivity.this.dialog.dismiss();
          FixSignActivity.this.showMoveMode();
          FixSignActivity.this.currentWriter.redraw();
        }
      });
      this.dialog.setCanceledOnTouchOutside(true);
      this.dialog.setCancelable(true);
      this.dialog.show();
      // The flags are applied after show(), so the popup does not take focus and touches outside
      // it reach the page.
      attr.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
              | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
      this.dialog.getWindow().setAttributes(attr);
    }

    //翻页
    private void turnPage(boolean flag) {
        // Moves one page with the pager buttons, resetting the tool icons to the pen. Forward on
        // the last page appends a page instead; backward on the first page only shows a toast and
        // returns without changing the tool.
        allClearImage.setImageResource(R.mipmap.icon_all_clear_normal);
        eraserImage.setImageResource(R.mipmap.icon_eraser_normal);
        penColorImage.setImageResource(R.mipmap.icon_pen_selected);
        if (flag) {
            if (pageIndex == pdfWrapper.getPageCount() - 1) {
                Toast.makeText(context, "已经到最后一页了,新增空白页", Toast.LENGTH_SHORT).show();
                addPage();
            } else {
                viewPager.setCurrentItem(currentPageIndex + 1, true);
            }

            // Marks the move so onPageSelected updates pageIndex and the writer.
            pageChanging = true;
        } else {
            if (pageIndex == 0) {
                Toast.makeText(context, "当前为第一页", Toast.LENGTH_SHORT).show();
                return;
            } else {
                pageChanging = true;
                viewPager.setCurrentItem(currentPageIndex - 1, true);
            }
        }
        currentWriter.setToolType(ToolMode.FOUNTAINPEN);
    }
    /**
     * Copies the host's settings from WellSign; a null option leaves the field at its previous
     * value.
     */
    private void loadOptions() {
        //自定义参数
        if (WellSign.getInstance(context).getReaderButtonsOptions() != null) {
            buttonOptions = WellSign.getInstance(context).getReaderButtonsOptions();
        }
        if (WellSign.getInstance(context).getReaderNavbarOptions() != null) {
            navbarOptions = WellSign.getInstance(context).getReaderNavbarOptions();
        }
        if (WellSign.getInstance(context).getResultHandler() != null) {
            resultHandler = WellSign.getInstance(context).getResultHandler();
        }
        if (WellSign.getInstance(context).getBrushOptions() != null) {
            brushOptions = WellSign.getInstance(context).getBrushOptions();
        }
        subModel = WellSign.getInstance(context).getSubModel();
        waterMarkText = WellSign.getWaterMarkText();
        if (WellSign.getInstance(context).getSignAreaMap() != null) {
            signAreaMap = WellSign.getInstance(context).getSignAreaMap();
        }
        unlockCode = WellSign.getUnlockCode();
        licenseId = WellSign.getLicense_id();
    }
    /**
     * Binds the views and click handlers; it must run before initDocument, which writes into
     * fileNameView and addPageLayout.
     */
    private void initViews() {
        loadOptions();
        rootLayout = findViewById(R.id.rl_root);
        backText = findViewById(R.id.tv_back);
        backText.setOnClickListener(this);
        sendText = findViewById(R.id.tv_send);
        sendText.setOnClickListener(this);
        titleBar = findViewById(R.id.rl_title);
        signTipLayout = findViewById(R.id.rl_sign_tip);
        signTipLayout.setOnClickListener(this);
        signTipText = findViewById(R.id.tv_sign_tip);
        closeButton = findViewById(R.id.img_close);
        closeButton.setOnClickListener(this);
        commentTitleBar = findViewById(R.id.rl_comment_title);
        pageNumberView = findViewById(R.id.tv_page_number);
        editLayout = findViewById(R.id.ll_edit);
        signLayout = findViewById(R.id.ll_sign);
        dateLayout = findViewById(R.id.ll_date);
        textLayout = findViewById(R.id.ll_text);
        commentLayout = findViewById(R.id.ll_comment);
        commentRootLayout = findViewById(R.id.rl_comment);
        doneImage = findViewById(R.id.iv_done);
        doneImage.setOnClickListener(this);
        eraserImage = findViewById(R.id.img_eraser);
        eraserImage.setOnClickListener(this);
        allClearImage = findViewById(R.id.img_all_clear);
        allClearImage.setOnClickListener(this);
        penColorImage = findViewById(R.id.img_pen_color);
        penColorImage.setOnClickListener(this);
        prePageLayout = findViewById(R.id.ll_pre_page);
        prePageLayout.setOnClickListener(this);
        nextPageLayout = findViewById(R.id.ll_next_page);
        nextPageLayout.setOnClickListener(this);
        moreLayout = findViewById(R.id.ll_more);
        moreLayout.setOnClickListener(this);
        fileNameView = findViewById(R.id.tv_file_name);
        fileNameView.setOnClickListener(this);
        addPageLayout = findViewById(R.id.add);
        deletePageLayout = findViewById(R.id.ll_delete_page);
        deletePageLayout.setOnClickListener(this);
        albumLayout = findViewById(R.id.ll_album);
        photoLayout = findViewById(R.id.ll_photo);
        // The insert buttons react only in subModel 0.
        if (this.subModel == 0) {

            signLayout.setOnClickListener(this);
            dateLayout.setOnClickListener(this);
            textLayout.setOnClickListener(this);
            commentLayout.setOnClickListener(this);
            albumLayout.setOnClickListener(this);
            photoLayout.setOnClickListener(this);
        }
        applyNavbarStyle();
    }

    //更改背景色及透明度
    private void applyNavbarStyle() {
        //自定义参数
        if (navbarOptions != null) {
            // Colors must be strings that Color.parseColor accepts, such as "#RRGGBB"; the one bar
            // color goes to all four bars.
            if (navbarOptions.getBarColor() != null) {
                titleBar.setBackgroundColor(Color.parseColor(navbarOptions.getBarColor()));
                commentTitleBar.setBackgroundColor(Color.parseColor(navbarOptions.getBarColor()));
                signTipLayout.setBackgroundColor(Color.parseColor(navbarOptions.getBarColor()));
                commentRootLayout.setBackgroundColor(Color.parseColor(navbarOptions.getBarColor()));
            }
            // Opacity runs 0 to 100 and becomes alpha, e.g. 80 gives 0.8; a negative value leaves
            // alpha unchanged.
            if (navbarOptions.getBarOpacity() >= 0) {
                titleBar.setAlpha(navbarOptions.getBarOpacity() / 100.0f);
                commentTitleBar.setAlpha(navbarOptions.getBarOpacity() / 100.0f);
                signTipLayout.setAlpha(navbarOptions.getBarOpacity() / 100.0f);

                commentRootLayout.setAlpha(navbarOptions.getBarOpacity() / 100.0f);
            }
        }
        if (buttonOptions != null) {
            if (buttonOptions.getBkColor() != null) {
                editLayout.setBackgroundColor(Color.parseColor(buttonOptions.getBkColor()));
            }
            if (buttonOptions.getBkOpacity() >= 0) {
                editLayout.setAlpha(buttonOptions.getBkOpacity() / 100.0f);
            }

            // Comment and picture buttons are shown only when the options enable them.
            if (buttonOptions.isCommentBtnVisible() == true) {
                commentLayout.setVisibility(View.VISIBLE);
            } else {
                commentLayout.setVisibility(View.GONE);
            }
            if (buttonOptions.isPicBtnVisible() == true) {
                albumLayout.setVisibility(View.VISIBLE);
            } else {
                albumLayout.setVisibility(View.GONE);
            }
            // These labels are looked up only to restyle them with the option text color and
            // texts.
            TextView commentView = (TextView) findViewById(R.id.tv_comment_text);
            TextView textView = (TextView) findViewById(R.id.tv_album_text);
            TextView picView = (TextView) findViewById(R.id.tv_pic_text);
            TextView deleteView = (TextView) findViewById(R.id.tv_delete_text);
            TextView addPageView = (TextView) findViewById(R.id.tv_add_text);
            if (buttonOptions.getTextColor() != null) {
                commentView.setTextColor(Color.parseColor(buttonOptions.getTextColor()));
                textView.setTextColor(Color.parseColor(buttonOptions.getTextColor()));
                picView.setTextColor(Color.parseColor(buttonOptions.getTextColor()));
                deleteView.setTextColor(Color.parseColor(buttonOptions.getTextColor()));
                addPageView.setTextColor(Color.parseColor(buttonOptions.getTextColor()));
            }
            if (buttonOptions.getCommentBtnText() != null) {
                commentView.setText(buttonOptions.getCommentBtnText());
            }
            if (buttonOptions.getPicBtnText() != null) {

                textView.setText(buttonOptions.getPicBtnText());
            }
        }
    }

    /**
     * Opens the PDF, builds or reopens the NoteBook, and prepares shared drawing resources. If the
     * license check fails it reports -1 and finishes, leaving pdfWrapper null, which onCreate
     * checks before going on.
     */
    private void initDocument() {
        // The file name is shown without its directory or extension; a name with no '.' is shown
        // whole.
        int nameStart = filePath.lastIndexOf("/") + 1;
        int nameEnd = filePath.lastIndexOf(".");
        fileNameView.setText(filePath.substring(nameStart, nameEnd >= nameStart ? nameEnd : filePath.length()));
        try {
            pdfWrapper = PdfManager.getInstance(this, licenseId, unlockCode);
        } catch (PDFException e1) {
            e1.printStackTrace();
            Message message = new Message();
            message.obj = new ReturnResult(-1, "福昕授权码过期");
            if (resultHandler != null) {
                resultHandler.sendMessage(message);
            }
            finish();
            return;
        }
        pdfWrapper.open(filePath);
        pdfDocument = pdfWrapper.getDocument();

        GraphicsListenerFactory.init(this);
        viewPager = (MyViewPager) findViewById(R.id.view_pager);
        pageViews = new ArrayList<View>();
        handWriterViews = new ArrayList<HandWriterView>();
        StorageRoot root = new StorageRoot(this);
        // A NoteInfo already stored in WellSign means a book exists for this session, and it is
        // reopened by its UUID.
        noteInfo = WellSign.getInstance(this).getNoteInfo();
        if (this.noteInfo == null) {
            this.book = new NoteBook(root, "new note");
            this.noteInfo = new AnnotationList(this.filePath, this.book.getUuid().toString());
            WellSign.getInstance(this).setNoteInfo(this.noteInfo);
            // The loop starts at 1, so it appends page count − 1 pages, e.g. 9 for a 10-page PDF.
            for (int i = 1; i < pdfWrapper.getPageCount(); i++) {//每页pdf对应一页笔记
                this.book.appendPage();
            }
            this.book.setCurrentIndex(0);
        } else {
            this.book = new NoteBook(root, UUID.fromString(noteInfo.getBookUuid()));
        }
        this.book.setOnGraphicsModifiedListener(GraphicsListenerFactory.getListener());
        StorageController manager = new StorageController(root);
        manager.register(this.book);

        ScreenUnits.init(this);

        postHandler = new Handler();

        pageNumberSpan = new ForegroundColorSpan(getResources().getColor(R.color.red_selected));//红色

        // Outer thumb layer: a 3 px gray ring, made round by the large corner radius.
        PaintDrawable drawable = new PaintDrawable(getResources().getColor(R.color.gray_white_bg));
        drawable.getPaint().setStyle(Paint.Style.STROKE);
        drawable.getPaint().setStrokeWidth(3);
        drawable.setCornerRadius(360);
        drawable.setIntrinsicWidth(DensityUtils.dip2px(context, 25));
        drawable.setIntrinsicHeight(DensityUtils.dip2px(context, 25));
        penLayerDrawables[0] = drawable;

        // Inner white disk; the third layer, the color dot, is filled in when the pen settings are
        // shown.
        PaintDrawable penDrawable = new PaintDrawable(getResources().getColor(R.color.white));
        penDrawable.setCornerRadius(360);
        penDrawable.setIntrinsicWidth(DensityUtils.dip2px(context, 20));
        penDrawable.setIntrinsicHeight(DensityUtils.dip2px(context, 20));
        penLayerDrawables[1] = penDrawable;

        addPageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPage();
            }
        });
        // Adding a page is offered only on the last page; the pager's idle handler keeps this in
        // step while paging.
        if (pageIndex == pdfWrapper.getPageCount() - 1) {
            addPageLayout.setEnabled(true);
        } else {
            addPageLayout.setEnabled(false);
        }
    }

    /**
     * Appends a note page and a PDF page (a template copy when copyFlag is set), then moves the
     * pager forward. With four or fewer views a slot is added and the label shows (count −
     * 1)/count, e.g. "3/4" after adding to a 3-page file; with five views the pager jumps to slot
     * 3 and animates to slot 4, so the normal forward paging runs.
     */
    private void addPage() {
        pageAdded = true;
        book.appendPage();
        if (copyFlag) {
            pdfWrapper.addPageFromTemplate(templateFilePath);
        } else {
            pdfWrapper.addBlankPage();//添加一页
        }

        if (pageViews.size() <= 4) {
            View view = LayoutInflater.from(this).inflate(R.layout.adapter_pager, null);
            HandWriterView writerView = (HandWriterView) view.findViewById(R.id.handWriterView);//手写区域
            pageViews.add(view);
            handWriterViews.add(writerView);//添加手写区域
            pagerAdapter.notifyDataSetChanged();
            String pageNumberString = (pdfWrapper.getPageCount() - 1) + "/" + pdfWrapper.getPageCount();
            // The span colors the digits before '/', e.g. the "3" in "3/4".
            int div = pageNumberString.indexOf("/");
            SpannableStringBuilder builder = new SpannableStringBuilder(pageNumberString);
            builder.setSpan(pageNumberSpan, 0, div, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pageNumberView.setText(builder);
            viewPager.setCurrentItem(currentPageIndex + 1, true);
        } else {
            viewPager.setCurrentItem(3, false);
            viewPager.setCurrentItem(4, true);
        }
    }

    /**
     * Request codes: 4 returns a chosen signature, 2 an image from the album or the editor, 3 a
     * photo; takeSealPhoto uses 10, and 8 and 9 start signature or seal placement.
     */
    private static final int PICK_IMAGE_FROM_PHOTOALBUM = 4;
    private static final int SELECT_IMAGE = 2;
    private static final int TAKE_PHOTO = 3;

    /**
     * Set by the photo button so that openSignSource takes a photo instead of opening the album.
     */
    private boolean insertingPhoto;
    /**
     * UUID of the image placeholder waiting for a camera photo; after capture it is handed to the
     * editor.
     */
    private String pendingUuid;//uuid标识
    /**
     * Visible height below the window top, measured by updateViewportOffset; 0 means not yet
     * measured, and renderPageBitmap waits until it is.
     */
    private int viewportOffset;//窗口偏移量

    /**
     * Posted to the writer so it runs after layout. In portrait the offset is the screen height
     * minus the visible frame's top, e.g. 1920 − 72 = 1848; in landscape it is the screen width
     * minus that top and 49 dp. The result is stored and passed to the PDF reader.
     */
    public void updateViewportOffset() {
        this.currentWriter.post(new Runnable() {

            @Override
            public void run() {
                Rect rect = new Rect();
                FixSignActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                FixSignActivity local = FixSignActivity.this;
                int offset;
                if (FixSignActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    offset = local.screenHeight - rect.top;
                }
                else {
                    offset = local.screenWidth - rect.top - DeviceUtils2.dip2px(FixSignActivity.this, 49.0f);
                }

                local.viewportOffset = offset;
                FixSignActivity.this.pdfWrapper.setViewportOffset(FixSignActivity.this.viewportOffset);
            }
        });
    }

    @Override
    public void add(HandWriterPage page, int position) {
        this.book.insertPage(page, position);
    }

    /**
     * Makes the event's page the book's current page first, so the item lands on that page; the
     * assertion fails if the page is not in the book.
     */
    @Override
    public void add(HandWriterPage page, ItemKind kind) {
        if (page != this.currentWriter.getPage()) {
            Assert.assertTrue("page not in book", this.book.getPages().contains(page));
            this.book.setCurrentPage(page);
        }

        this.currentWriter.addItem(kind);
    }
    //屏蔽手势
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While touchBlocked, touches outside overlayView are swallowed. Any touch closes the pen,
        // tip and delete popups; a touch that closes optionPopup is not dispatched further, so it
        // only dismisses it.
        if (this.touchBlocked) {
            Rect viewRect = new Rect();
            this.overlayView.getGlobalVisibleRect(viewRect);
            if (!viewRect.contains((int) event.getX(), (int) event.getY())) {
                return true;
            }
        }
        if (this.penSettingPopup != null && this.penSettingPopup.isShowing()) {
            this.penSettingPopup.dismiss();
        }
        if (this.tipPopup != null && this.tipPopup.isShowing()) {
            this.tipPopup.dismiss();
        }

        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        if (this.optionPopup != null && this.optionPopup.isShowing()) {
            this.optionPopup.dismiss();

            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Turns child-activity results into annotations or tool modes; a resultCode of -1 is
     * RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == SELECT_IMAGE) {
            // Album or editor result: listeners and the PDF are reloaded and the page re-rendered
            // before the result is checked, so this also happens on cancel.
            GraphicsListenerFactory.init(this);
            this.pdfWrapper.reload();
            this.book.setOnGraphicsModifiedListener(GraphicsListenerFactory.getListener());
            this.currentWriter.setOnGraphicsModifiedListener(GraphicsListenerFactory.getListener());
            this.renderPageBitmap(this.book.getCurrentPage(), 0, 0, 1f, true, false, false, this.currentWriter);
            // Any result other than OK stops after the re-render.
            if (resultCode != -1) {
                return;
            }

            if (intent == null) {
                return;
            }

            UUID uuid = UUID.fromString(intent.getStringExtra("extra_uuid"));
            boolean constrainAspect = intent.getBooleanExtra("extra_constrain_aspect", true);
            String uri = intent.getStringExtra("extra_file_uri");
            // A missing file URI still inserts an image by the UUID, with no path.
            if (uri == null) {
                this.currentWriter.insertImage(uuid, null, null, constrainAspect);
                return;
            }

            // A returned URI is inserted as a file path, and the image is added to the page's
            // annotations with the selection cleared.
            ImageAnnotation returnAnnotation = this.currentWriter.insertImage(uuid, Uri.parse(uri).getPath(), null, constrainAspect);
            HandWriterPage page = this.currentWriter.getPage();
            page.clearSelection();
            page.addAnnotation(returnAnnotation);
        } else if (requestCode == TAKE_PHOTO || requestCode == 10) {
            if (resultCode != -1) {
                return;
            }

            // Camera result: the photo in sealFile is sent to the editor together with the pending
            // UUID, and the editor's result comes back through request 2.
            File tmpSealFile = this.sealFile;
            if (tmpSealFile != null && tmpSealFile.exists()) {
                if (this.pendingUuid == null) {
                    return;
                }
                Intent editIntent = new Intent(this.context, EditImageActivity.class);//拍完照片后编辑区域
                editIntent.putExtra("photopath", this.sealFile.getAbsolutePath());
                editIntent.putExtra("backNotShow", true);
                editIntent.putExtra("extra_uuid", this.pendingUuid);
                this.startActivityForResult(editIntent, SELECT_IMAGE);
                Glide.get(this.context).getBitmapPool().clearMemory();
            }
        } else if (requestCode == PICK_IMAGE_FROM_PHOTOALBUM) {
            GraphicsListenerFactory.init(this);
            this.pdfWrapper.reload();
            this.book.setOnGraphicsModifiedListener(GraphicsListenerFactory.getListener());
            this.currentWriter.setOnGraphicsModifiedListener(GraphicsListenerFactory.getListener());
            this.renderPageBitmap(this.book.getCurrentPage(), 0, 0, 1f, true, false, false, this.currentWriter);

            if (intent == null) {
                return;
            }

            // Unlike code 2, the UUID is read before the result is checked, so a cancel that
            // returns an intent still inserts an empty image by its UUID.
            UUID uuid = UUID.fromString(intent.getStringExtra("extra_uuid"));
            String stringExtra = intent.getStringExtra("extra_file_uri");
            String date = intent.getStringExtra("extra_date");

            if (resultCode != -1) {
                this.currentWriter.insertImage(uuid, null, null, true);
                return;
            }

            if (stringExtra == null) {
                this.currentWriter.insertImage(uuid, null, null, true);
                return;
            }

            // The signature is sized to the picked area and linked to it both ways, so deleting it
            // later can detach it.
            ImageAnnotation returnAnnotation = this.currentWriter.insertSignImage(uuid, Uri.parse(stringExtra).getPath(), date, true, this.pickedArea.getSignWidth(), this.pickedArea.getSignHeight());
            returnAnnotation.setSignArea(this.pickedArea);
            this.pickedArea.setSignImage(returnAnnotation);
            HandWriterPage page = this.currentWriter.getPage();
            page.clearSelection();
            page.addAnnotation(returnAnnotation);
        } else if (requestCode == 8) {
            if (resultCode != -1) {
                return;
            }

            if (this.currentWriter.getPage() != null) {
                this.currentWriter.getPage().clearSelection();
            }

            this.currentWriter.redraw();
            this.signTipLayout.setVisibility(View.VISIBLE);
            this.signTipText.setText("点击你要插入签名的位置");
            this.currentWriter.getToolBox().setSave(true);
            this.currentWriter.setToolType(ToolMode.ADDSIGN);
            this.viewPager.setScrollble(false);
        } else if (requestCode == 9) {
            if (resultCode != -1) {
                return;
            }

            this.signTipLayout.setVisibility(View.VISIBLE);
            this.signTipText.setText("点击你要插入印章的位置");
            this.currentWriter.getToolBox().setSave(true);
            this.currentWriter.setToolType(ToolMode.SEAL);
            this.viewPager.setScrollble(false);
        }
    }

    /**
     * Back closes the WellSign session and finishes without writing to the PDF.
     */
    @Override
    public void onBackPressed() {
        WellSign.getInstance(context).close();
        finish();
    }

    /**
     * Dispatches the toolbar buttons by view id.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_back) {
            // Setting toolbarHidden first makes toggleToolbar take its show branch; the stored
            // start page is reset if a page was added, then the screen closes like the back key.
            toolbarHidden = true;
            toggleToolbar();
            if (pageAdded) {
                pageAdded = false;
                WellSign.getInstance(this).setIndexPage(0);
            }
            WellSign.getInstance(context).close();
            finish();
        } else if (id == R.id.tv_send) {
            pageAdded = false;
            // Saving runs on a worker thread; message 6 or 7 dismisses the loading dialog.
            LoadingDialog2.showLoadingDialog(context, "正在保存...");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    saveAllPages(false);
                }
            }).start();
        } else if (id == R.id.ll_sign) {
            // 此按钮不做处理
        } else if (id == R.id.ll_date) {
            // Date: the next tap on the page places a date sticker, which onEditTextListener fills
            // with today's date.
            if (currentWriter.getPage() != null) {
                currentWriter.getPage().clearSelection();
            }
            currentWriter.redraw();
            signTipLayout.setVisibility(View.VISIBLE);
            signTipText.setText("点击你要插入日期的位置");
            currentWriter.getToolBox().setSave(true);
            currentWriter.setToolType(ToolMode.DATE);
            viewPager.setScrollble(false);
        } else if (id == R.id.ll_comment) {
            if (currentWriter.getPage() != null) {
                currentWriter.getPage().clearSelection();
            }
            currentWriter.redraw();
            showCommentMode();
        } else if (id == R.id.iv_done) {
            eraserImage.setImageResource(R.mipmap.icon_eraser_normal);
            penColorImage.setImageResource(R.mipmap.icon_pen_selected);
            showMoveMode();
        } else if (id == R.id.img_all_clear) {
            // Clear-all asks first. Confirming clears only the current page's strokes and returns
            // to the pen; cancelling restores the icons of the tool still active.
            allClearImage.setImageResource(R.mipmap.icon_all_clear_selected);
            eraserImage.setImageResource(R.mipmap.icon_eraser_normal);
            penColorImage.setImageResource(R.mipmap.icon_pen_normal);
            IosMessageDialog dialog = new IosMessageDialog(context);
            dialog.showSimple("清空批注？", getResources().getColor(R.color.black), "将清空此次写入的批注，且无法恢复", "取消", getResources().getColor(R.color.blue_ios), "确定", getResources().getColor(R.color.red_dialog), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentWriter.getPage().getStrokes().size() == 0) {
                        Toast.makeText(context, "页面暂无批注笔迹", Toast.LENGTH_SHORT).show();
                    } else {
                        currentWriter.getPage().clearStrokes();
                        currentWriter.redraw();
                    }
                    currentWriter.setToolType(ToolMode.FOUNTAINPEN);
                    allClearImage.setImageResource(R.mipmap.icon_all_clear_normal);
                    eraserImage.setImageResource(R.mipmap.icon_eraser_normal);
                    penColorImage.setImageResource(R.mipmap.icon_pen_selected);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentWriter.getToolType() == ToolMode.FOUNTAINPEN) {
                        currentWriter.getToolBox().setSave(false);
                        allClearImage.setImageResource(R.mipmap.icon_all_clear_normal);
                        eraserImage.setImageResource(R.mipmap.icon_eraser_normal);
                        penColorImage.setImageResource(R.mipmap.icon_pen_selected);
                    }
                    if (currentWriter.getToolType() == ToolMode.ERASER) {
                        currentWriter.getToolBox().setSave(false);
                        eraserImage.setImageResource(R.mipmap.icon_eraser_selected);
                        penColorImage.setImageResource(R.mipmap.icon_pen_normal);
                        allClearImage.setImageResource(R.mipmap.icon_all_clear_normal);
                    }
                }
            });
        } else if (id == R.id.img_eraser) {
            currentWriter.getToolBox().setSave(false);
            currentWriter.setToolType(ToolMode.ERASER);
            eraserImage.setImageResource(R.mipmap.icon_eraser_selected);
            penColorImage.setImageResource(R.mipmap.icon_pen_normal);
            allClearImage.setImageResource(R.mipmap.icon_all_clear_normal);
        } else if (id == R.id.img_pen_color) {
            allClearImage.setImageResource(R.mipmap.icon_all_clear_normal);
            eraserImage.setImageResource(R.mipmap.icon_eraser_normal);
            penColorImage.setImageResource(R.mipmap.icon_pen_selected);
            // The first tap selects the pen; a second tap while the pen is selected opens the pen
            // settings.
            if (currentWriter.getToolType() != ToolMode.FOUNTAINPEN) {
                currentWriter.setToolType(ToolMode.FOUNTAINPEN);
            } else {
                showPenSettings();
            }
        } else if (id == R.id.ll_pre_page) {//上一页
            turnPage(false);
        } else if (id == R.id.ll_next_page) {//下一页
            turnPage(true);
        } else if (id == R.id.img_close) {//关闭
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            signTipLayout.setVisibility(View.GONE);
            currentWriter.setToolType(ToolMode.MOVE);
            viewPager.setScrollble(true);
        } else if (id == R.id.ll_delete_page) {//删除一页
            // The last remaining page cannot be deleted.
            if (pdfWrapper.getPageCount() == 1) {
                Toast.makeText(context, "已是最后一页，不可删除", Toast.LENGTH_SHORT).show();
                return;
            }
            pageIndex--;
            if (pageIndex <= 0) {
                pageIndex = 0;
            }
            // With five or fewer pages each page has its own view, so the current page's view is
            // removed too; with more, the five views are kept and reset.
            if (pdfWrapper.getPageCount() < 6) {
                handWriterViews.remove(pdfWrapper.getCurrentPageIndex());
                pageViews.remove(pdfWrapper.getCurrentPageIndex());
            }

            pdfWrapper.deletePage(0);
            book.removeCurrentPage();
            for (HandWriterView writerView : handWriterViews) {
                writerView.resetPage();
            }

            // Picks the pager slot for the new current page: index % 3, slot 3 when that is 0 on a
            // non-first page equal to pageIndex, and slot 4 on the last page of a file with five
            // or more pages. E.g. index 3 with pageIndex 3 gives slot 3; index 5 of 6 pages gives
            // slot 4.
            int currentIndex = pdfWrapper.getCurrentPageIndex() % 3;
            if (currentIndex == 0 && pageIndex == pdfWrapper.getCurrentPageIndex() && pdfWrapper.getCurrentPageIndex() != 0) {
                currentIndex = 3;
            }
            if (pdfWrapper.getPageCount() == pdfWrapper.getCurrentPageIndex() + 1 && pdfWrapper.getPageCount() >= 5) {
                currentIndex = 4;
            }
            // Resetting the adapter rebuilds the pager before it jumps to the slot without
            // animation.
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(currentIndex, false);
            currentWriter = handWriterViews.get(currentIndex);
            String pageNumberString = (pdfWrapper.getCurrentPageIndex() + 1) + "/" + pdfWrapper.getPageCount();
            int div = pageNumberString.indexOf("/");
            SpannableStringBuilder builder = new SpannableStringBuilder(pageNumberString);
            builder.setSpan(pageNumberSpan, 0, div, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pageNumberView.setText(builder);
            renderPageBitmap(book.getCurrentPage(), 0, 0, 1f, true, false, false, currentWriter);
            showMoveMode();
            // pageIndex and the slot fields are synced from the book after the render is started.
            pageIndex = book.getCurrentIndex();
            adjacentIndex = currentIndex - 1;
            if (adjacentIndex <= 0) {
                adjacentIndex = 0;
            }
            currentPageIndex = currentIndex;
        } else if (id == R.id.ll_album) {//图册
            // Orientation is locked to its current axis while the album or camera flow runs;
            // renderPageBitmap releases it afterwards.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }

            currentWriter.getToolBox().setSave(false);
            currentWriter.setToolType(ToolMode.IMAGE);
            viewPager.setScrollble(false);
            HandWriterPage page = currentWriter.getPage();
            // An image placeholder is added at the page centre before its content is chosen.
            ImageAnnotation add = new ImageAnnotation(page.getTransformation(), page.getPageRect().centerX(), page.getPageRect().centerY());
            currentWriter.addItem(add);
            openSignSource(add);
        } else if (id == R.id.ll_photo) {//拍照编辑
            insertingPhoto = true;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
            currentWriter.getToolBox().setSave(false);
            currentWriter.setToolType(ToolMode.IMAGE);
            viewPager.setScrollble(false);
            HandWriterPage page = currentWriter.getPage();
            ImageAnnotation add = new ImageAnnotation(page.getTransformation(), page.getPageRect().centerX(), page.getPageRect().centerY());
            currentWriter.addItem(add);
            openSignSource(add);
        }
    }

    /**
     * Validates the "filepath" extra, builds the views and the document, creates up to five pager
     * views, shows the stored start page and wires up paging.
     */
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*初始化*/
        setContentView(R.layout.activity_fix_sign);
        rootLayoutCopy = findViewById(R.id.rl_root);
        currentActivity = this;
        context = this;
        Display display = getWindowManager().getDefaultDisplay();
        this.screenWidth = display.getWidth();
        this.screenHeight = display.getHeight();
        this.screenThirdHeight = display.getHeight() / 3;
        Intent intent = this.getIntent();
        this.filePath = intent.getStringExtra("filepath");
        copyFlag = intent.getBooleanExtra("copyFlag", false);
        templateFilePath = intent.getStringExtra("templateFilePath");
        // An empty path or a missing file shows a toast and finishes.
        if (TextUtils.isEmpty(this.filePath)) {
            CharSequence s = "文件路径不能为空";
            Toast.makeText(this.context, s, Toast.LENGTH_SHORT).show();
          finish();
          return;
        }
        File file = new File(this.filePath);
        if (!file.exists()) {
            CharSequence s2 = "文件不存在";
          Toast.makeText(this.context, s2, Toast.LENGTH_SHORT).show();
          finish();
        }
        else {
          // Initial slide animations; type 1 is relative to the view's own size, and toggleToolbar
          // creates new ones each time it runs.
          this.slideInAnimation = new TranslateAnimation(1, 0, 1, 0, 1, 0, 1, 1);
          this.slideInAnimation.setDuration(500);
          this.slideOutAnimation = new TranslateAnimation(1, 0, 1, 0, 1, 1, 1, 0);
          this.slideOutAnimation.setDuration(500);
          this.initViews();
          this.initDocument();
          // initDocument leaves pdfWrapper null when the license check failed and it has already
          // finished.
          if (this.pdfWrapper == null) {
            return;
          }


          // A document that reports no pages is loaded once more from the path.
          if (this.pdfWrapper.getPageCount() == 0) {
            this.pdfWrapper.load(this.filePath);
          }


          // At most five views are made; longer documents reuse them as a sliding window that
          // onPageSelected recentres.
          if (pdfWrapper.getPageCount() >= 5) {
            int i = 0;
            while (i < 5) {
              View view = LayoutInflater.from(this).inflate(R.layout.adapter_pager, null);
              HandWriterView handWriterView = view.findViewById(R.id.handWriterView);
              this.pageViews.add(view);
              this.handWriterViews.add(handWriterView);
              ++i;
            }
          } else {
            int i = 0;
            while (i < pdfWrapper.getPageCount()) {
              View view = LayoutInflater.from(this).inflate(R.layout.adapter_pager, null);
              HandWriterView handWriterView = (HandWriterView) view.findViewById(R.id.handWriterView);
              this.pageViews.add(view);
              this.handWriterViews.add(handWriterView);
              ++i;
            }

          }
          this.pagerAdapter = new ViewPagerAdapter(this.pageViews, this.book, this.handWriterViews);
          this.viewPager.setAdapter(this.pagerAdapter);
          if (this.handWriterViews.size() == 0) {
            return;
          }

          // Start page from WellSign: 0, or a single view, starts on slot 0. Otherwise the book
          // and pageIndex are set to the page before it and slot 1 is selected below as a forward
          // move, e.g. a stored 4 gives pageIndex 3, then 4 after onPageSelected.
          if (WellSign.getInstance(this).getIndexPage() == 0 || this.handWriterViews.size() == 1) {
            this.currentWriter = this.handWriterViews.get(0);

            String pageNumberString = "1" + "/" + pdfWrapper.getPageCount();
            int div = pageNumberString.indexOf("/");
            SpannableStringBuilder builder = new SpannableStringBuilder(pageNumberString);
            builder.setSpan(pageNumberSpan, 0, div, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pageNumberView.setText(builder);

            pdfWrapper.setCurrentPage(0);
            this.renderPageBitmap(this.book.getPage(0), 0, 0, 1f, true, false, false, this.currentWriter);

          } else {
            this.currentWriter = this.handWriterViews.get(1);
            this.book.setCurrentIndex(WellSign.getInstance(this).getIndexPage() - 1);
            this.pageIndex = WellSign.getInstance(this).getIndexPage() - 1;
            this.pagingForward = true;
            this.pageChanging = true;
            this.pagerScrollable = false;
            String pageNumberString = (WellSign.getInstance(this).getIndexPage() + 1) + "/" + pdfWrapper.getPageCount();
            int div = pageNumberString.indexOf("/");
            SpannableStringBuilder builder = new SpannableStringBuilder(pageNumberString);
            builder.setSpan(this.pageNumberSpan, 0, div, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.pageNumberView.setText(builder);

            pdfWrapper.setCurrentPage(WellSign.getInstance(this).getIndexPage());
          }

          // The writer reports edits and input back to this activity.
          this.currentWriter.setOnGraphicsModifiedListener(GraphicsListenerFactory.getListener());
          this.currentWriter.setOnInputListener(this);
          this.currentWriter.setZoomCallback(this.createZoomCallback());
          this.showMoveMode();
          this.editLayout.setVisibility(View.GONE);
          this.titleBar.setVisibility(View.GONE);

          // Pen color and thickness come from preferences or brushOptions.
          this.restorePenSettings();

          // Paging keeps three indexes in step: pageIndex (document page), currentPageIndex (pager
          // slot) and adjacentIndex (slot pre-rendered during a drag). Scroll states are 0 idle, 1
          // dragging, 2 settling.
          this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

              // On idle the PDF reader is moved to pageIndex and the add button is enabled only on
              // the last page; unless the pager is being moved by code, the writer and book page
              // are taken from the current slot.
              if (state != 1 && state != 2) {
                if (state == 0) {
                  FixSignActivity.this.pageChanging = false;
                  FixSignActivity.this.pdfWrapper.setCurrentPage(FixSignActivity.this.pageIndex);

                  if (FixSignActivity.this.pageIndex == FixSignActivity.this.pdfWrapper.getPageCount() - 1) {
                    addPageLayout.setEnabled(true);
                  } else {
                    addPageLayout.setEnabled(false);
                  }

                  if (FixSignActivity.this.pagerScrollable) {
                    if (FixSignActivity.this.pageIndex >= FixSignActivity.this.pdfWrapper.getPageCount() - 1) {
                      FixSignActivity.this.pageIndex = FixSignActivity.this.pdfWrapper.getPageCount() - 1;
                    }

                    if (FixSignActivity.this.pageIndex < 0) {
                      FixSignActivity.this.pageIndex = 0;
                    }

                    try {
                      FixSignActivity.this.currentWriter = FixSignActivity.this.handWriterViews.get(FixSignActivity.this.currentPageIndex);
                      FixSignActivity.this.currentWriter.setZoomCallback(FixSignActivity.this.createZoomCallback());
                      FixSignActivity.this.currentWriter.setToolbox(true);
                    }
                    catch (IndexOutOfBoundsException e) {
                      e.printStackTrace();
                    }

                    FixSignActivity.this.book.setCurrentPage(FixSignActivity.this.book.getPage(FixSignActivity.this.pageIndex));
                    CoordinateMapper transformation2 = FixSignActivity.this.book.getCurrentPage().transform;
                    // A drag that pre-rendered into a neighbouring view is followed here by a full
                    // render into the final writer.
                    if (FixSignActivity.this.pendingPageRender) {
                      FixSignActivity.this.pendingPageRender = false;
                      FixSignActivity.this.renderPageBitmap(FixSignActivity.this.book.getCurrentPage(), 0, 0, 1f, true, false, false, FixSignActivity.this.currentWriter);
                    }
                  }
                }
              }
              else {
                FixSignActivity.this.pageChanging = true;
              }

              // Idle also re-arms the one-per-drag pre-render.
              if (state != 1 && state == 0) {
                FixSignActivity.this.pendingPageRender = false;
                FixSignActivity.this.pageSwitchAllowed = true;
              }
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
              // With no previous offset the direction is unknown, so only the offset is recorded.
              if (FixSignActivity.this.lastScrollOffset != 0) {
                HandWriterView handWriterView = null;
                // A shrinking offset means a drag backwards: the previous page is pre-rendered
                // into the slot before the current one, once per drag.
                if (FixSignActivity.this.lastScrollOffset > positionOffsetPixels) {
                  FixSignActivity.this.pagingForward = false;
                  FixSignActivity.this.pagingBackward = true;
                  int pageIndex = FixSignActivity.this.pageIndex - 1;
                  if (pageIndex < 0) {
                    pageIndex = 0;
                  }

                  FixSignActivity.this.adjacentIndex = FixSignActivity.this.currentPageIndex - 1;
                  if (FixSignActivity.this.pageSwitchAllowed) {
                    FixSignActivity.this.pageSwitchAllowed = false;
                    // There is no slot before 0, so nothing is pre-rendered.
                    if (FixSignActivity.this.adjacentIndex <= 0 && FixSignActivity.this.pdfWrapper.getPageCount() > 5) {
                      FixSignActivity.this.adjacentIndex = 0;
                      return;
                    }
                    if (FixSignActivity.this.adjacentIndex < 0) {
                      FixSignActivity.this.adjacentIndex = 0;
                      return;
                    }

                    if (FixSignActivity.this.adjacentIndex < 0) {
                      FixSignActivity.this.adjacentIndex = 0;
                    }

                    handWriterView = FixSignActivity.this.handWriterViews.get(FixSignActivity.this.adjacentIndex);
                    handWriterView.setZoomCallback(FixSignActivity.this.createZoomCallback());
                    if (FixSignActivity.this.pageIndex >= 0) {
                      FixSignActivity.this.pdfWrapper.setCurrentPage(pageIndex);
                      if (handWriterView.getPage() == null) {
                        handWriterView.setPageAndZoomOut(FixSignActivity.this.book.getCurrentPage());
                      }

                      handWriterView.setToolbox(true);
                      CoordinateMapper transformation = FixSignActivity.this.book.getCurrentPage().transform;
                      handWriterView.setTransformation(transformation);
                      handWriterView.onPageBackward();
                      // The book's current page is switched to the target page only for the
                      // render, then set back to pageIndex.
                      FixSignActivity.this.book.setCurrentPage(FixSignActivity.this.book.getPage(pageIndex));
                      FixSignActivity.this.pendingPageRender = true;
                      if (!(FixSignActivity.this.pdfWrapper.getPageCount() > 5) || pageIndex != 0) {
                        FixSignActivity.this.renderPageBitmap(FixSignActivity.this.book.getCurrentPage(), 0, 0, 1f, true, false, false, handWriterView);
                      }

                      FixSignActivity.this.book.setCurrentPage(FixSignActivity.this.book.getPage(FixSignActivity.this.pageIndex));
                      handWriterView.setToolType(ToolMode.MOVE);
                    }
                  }
                }
                else if (FixSignActivity.this.lastScrollOffset < positionOffsetPixels) {
                  // A growing offset means a drag forwards: the next page is pre-rendered into the
                  // following slot.
                  FixSignActivity.this.pagingForward = true;
                  FixSignActivity.this.pagingBackward = false;
                  if (FixSignActivity.this.pageSwitchAllowed) {
                    FixSignActivity.this.pageSwitchAllowed = false;
                    int pageIndex = FixSignActivity.this.pageIndex + 1;

                    if (pageIndex > FixSignActivity.this.pdfWrapper.getPageCount() - 1) {
                      pageIndex = FixSignActivity.this.pdfWrapper.getPageCount() - 1;
                    }
                    FixSignActivity.this.adjacentIndex = FixSignActivity.this.currentPageIndex + 1;
                    if (FixSignActivity.this.adjacentIndex > FixSignActivity.this.handWriterViews.size() - 1) {
                      FixSignActivity.this.adjacentIndex = FixSignActivity.this.handWriterViews.size() - 1;
                    }

                    // Slot 4 is not pre-rendered in files over five pages, and no slot beyond 4
                    // exists.
                    if (FixSignActivity.this.adjacentIndex >= 4 && FixSignActivity.this.pdfWrapper.getPageCount() > 5) {
                      return;
                    }
                    if (FixSignActivity.this.adjacentIndex > 4) {
                      return;
                    }

                    handWriterView = FixSignActivity.this.handWriterViews.get(FixSignActivity.this.adjacentIndex);
                    handWriterView.setZoomCallback(FixSignActivity.this.createZoomCallback());
                    if (pageIndex <= FixSignActivity.this.pdfWrapper.getPageCount() - 1) {
                      FixSignActivity.this.pdfWrapper.setCurrentPage(pageIndex);
                      if (handWriterView.getPage() == null) {
                        handWriterView.setPageAndZoomOut(FixSignActivity.this.book.getCurrentPage());
                      }

                      handWriterView.setToolbox(true);
                      CoordinateMapper transformation = FixSignActivity.this.book.getCurrentPage().transform;
                      handWriterView.setTransformation(transformation);
                      handWriterView.onPageForward();
                      // On the book's last page, currentPage() decides between appending a page
                      // and moving to the next one.
                      if (pageIndex == FixSignActivity.this.book.getLastPageIndex()) {
                        FixSignActivity.this.book.setCurrentPage(FixSignActivity.this.currentPage());
                      }
                      else {
                        FixSignActivity.this.book.setCurrentPage(FixSignActivity.this.book.getPage(pageIndex));
                      }

                      FixSignActivity.this.pendingPageRender = true;
                      if (!(FixSignActivity.this.pdfWrapper.getPageCount() > 5) || pageIndex != FixSignActivity.this.pdfWrapper.getPageCount() - 1) {
                        FixSignActivity.this.renderPageBitmap(FixSignActivity.this.book.getCurrentPage(), 0, 0, 1f, true, false, false, handWriterView);
                      }

                      FixSignActivity.this.book.setCurrentPage(FixSignActivity.this.book.getPage(FixSignActivity.this.pageIndex));
                      handWriterView.setToolType(ToolMode.MOVE);
                    }
                  }
                }
              }

              FixSignActivity.this.lastScrollOffset = positionOffsetPixels;
            }

            @Override
            public void onPageSelected(int position) {
              Log.e("FixSign", "onPageSelected" + position);
              // Direction comes from the slot change; pageIndex then moves by exactly one page in
              // that direction.
              if (FixSignActivity.this.currentPageIndex > position) {
                FixSignActivity.this.pagingBackward = true;
                FixSignActivity.this.pagingForward = false;
              }
              else if (FixSignActivity.this.currentPageIndex < position) {
                FixSignActivity.this.pagingBackward = false;
                FixSignActivity.this.pagingForward = true;
              }

              FixSignActivity.this.currentPageIndex = position;
              // Only requested moves are handled; the jumps made below with pageChanging already
              // cleared just update currentPageIndex.
              if (FixSignActivity.this.pageChanging) {
                FixSignActivity.this.pageChanging = false;
                try {
                  // Pen settings are saved from the old writer and restored into the new one
                  // further down.
                  FixSignActivity.this.savePenSettings();
                  FixSignActivity.this.currentWriter = FixSignActivity.this.handWriterViews.get(position);
                  FixSignActivity.this.currentWriter.setZoomCallback(FixSignActivity.this.createZoomCallback());
                  FixSignActivity.this.currentWriter.setOnGraphicsModifiedListener(GraphicsListenerFactory.getListener());
                  FixSignActivity.this.currentWriter.setOnInputListener(FixSignActivity.this);
                  if (FixSignActivity.this.pagingForward) {
                    // Clamped, so a move past either end stays on the last or first page.
                    FixSignActivity.this.pageIndex = FixSignActivity.this.pageIndex + 1;
                    if (FixSignActivity.this.pageIndex > FixSignActivity.this.pdfWrapper.getPageCount() - 1) {
                      FixSignActivity.this.pageIndex = FixSignActivity.this.pdfWrapper.getPageCount() - 1;
                    }

                    if (FixSignActivity.this.pageIndex < 0) {
                      FixSignActivity.this.pageIndex = 0;
                    }

                    String pageNumberString = (FixSignActivity.this.pageIndex + 1) + "/" + FixSignActivity.this.pdfWrapper.getPageCount();
                    int div = pageNumberString.indexOf("/");
                    SpannableStringBuilder builder = new SpannableStringBuilder(pageNumberString);
                    builder.setSpan(FixSignActivity.this.pageNumberSpan, 0, div, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    FixSignActivity.this.pageNumberView.setText(builder);
                    // Recentring for files over five pages: the last page rests on slot 4, and
                    // reaching slot 4 anywhere else jumps back to slot 1 without animation,
                    // leaving room to swipe forward again.
                    if (FixSignActivity.this.pdfWrapper.getPageCount() > 5) {
                      if (FixSignActivity.this.pageIndex == FixSignActivity.this.pdfWrapper.getPageCount() - 1) {
                        FixSignActivity.this.pagerScrollable = false;
                        FixSignActivity.this.viewPager.setCurrentItem(4, false);
                        FixSignActivity.this.currentPageIndex = 4;
                        FixSignActivity.this.currentWriter = FixSignActivity.this.handWriterViews.get(4);
                        FixSignActivity.this.currentWriter.setZoomCallback(FixSignActivity.this.createZoomCallback());
                        FixSignActivity.this.currentWriter.setOnGraphicsModifiedListener(GraphicsListenerFactory.getListener());
                        FixSignActivity.this.currentWriter.setOnInputListener(FixSignActivity.this);
                      }
                      else if (position == 4) {
                        FixSignActivity.this.pagerScrollable = false;
                        FixSignActivity.this.viewPager.setCurrentItem(1, false);
                        FixSignActivity.this.currentPageIndex = 1;
                        FixSignActivity.this.currentWriter = FixSignActivity.this.handWriterViews.get(1);
                        FixSignActivity.this.currentWriter.setZoomCallback(FixSignActivity.this.createZoomCallback());
                        FixSignActivity.this.currentWriter.setOnGraphicsModifiedListener(GraphicsListenerFactory.getListener());
                        FixSignActivity.this.currentWriter.setOnInputListener(FixSignActivity.this);
                      }
                    }
                    if (FixSignActivity.this.pageIndex > FixSignActivity.this.pdfWrapper.getPageCount() - 1) {
                      return;
                    }

                    FixSignActivity.this.pdfWrapper.setCurrentPage(FixSignActivity.this.pageIndex);
                    // The page is stored in WellSign, so a reopened screen starts here.
                    WellSign.getInstance(FixSignActivity.this).setIndexPage(FixSignActivity.this.pageIndex);
                    if (FixSignActivity.this.currentWriter.getPage() == null) {
                      FixSignActivity.this.currentWriter.setPageAndZoomOut(FixSignActivity.this.book.getCurrentPage());
                    }

                    CoordinateMapper transformation = FixSignActivity.this.book.getCurrentPage().transform;
                    FixSignActivity.this.currentWriter.setTransformation(transformation);
                    FixSignActivity.this.currentWriter.onPageForward();
                    if (FixSignActivity.this.pageIndex == FixSignActivity.this.book.getLastPageIndex()) {
                      // On the last page, currentPage() may append a book page so the book keeps
                      // pace with the PDF.
                      FixSignActivity.this.book.setCurrentPage(FixSignActivity.this.currentPage());
                    }
                    else {
                      FixSignActivity.this.book.setCurrentPage(FixSignActivity.this.book.getPage(FixSignActivity.this.pageIndex));
                    }

                    // Renders unless the drag already pre-rendered this page into the same writer;
                    // a recentring jump clears pagerScrollable, so it always renders.
                    if (!FixSignActivity.this.pendingPageRender || !FixSignActivity.this.pagerScrollable) {
                      FixSignActivity.this.renderPending = true;
                      FixSignActivity.this.pageSwitchAllowed = false;
                      FixSignActivity.this.renderPageBitmap(FixSignActivity.this.book.getCurrentPage(), 0, 0, 1f, true, false, false, FixSignActivity.this.currentWriter);
                    }

                    FixSignActivity.this.currentWriter.setToolbox(true);
                    FixSignActivity.this.restorePenSettings();
                    FixSignActivity.this.currentWriter.setToolType(ToolMode.MOVE);
                    FixSignActivity.this.pagerScrollable = true;
                    FixSignActivity.this.pendingPageRender = false;
                  }
                  else {
                    // With no direction there is nothing to do.
                    if (!FixSignActivity.this.pagingBackward) {
                      return;
                    }

                    FixSignActivity.this.pageIndex = FixSignActivity.this.pageIndex - 1;
                    if (FixSignActivity.this.pageIndex > FixSignActivity.this.pdfWrapper.getPageCount() - 1) {
                      FixSignActivity.this.pageIndex = FixSignActivity.this.pdfWrapper.getPageCount() - 1;
                    }

                    if (FixSignActivity.this.pageIndex < 0) {
                      FixSignActivity.this.pageIndex = 0;
                    }

                    String pageNumberString = (FixSignActivity.this.pageIndex + 1) + "/" + FixSignActivity.this.pdfWrapper.getPageCount();
                    int div = pageNumberString.indexOf("/");
                    SpannableStringBuilder sb = new SpannableStringBuilder(pageNumberString);
                    sb.setSpan(FixSignActivity.this.pageNumberSpan, 0, div, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    FixSignActivity.this.pageNumberView.setText(sb);
                    // Mirror of the forward case: the first page rests on slot 0, and reaching
                    // slot 0 elsewhere jumps to slot 3.
                    if (FixSignActivity.this.pdfWrapper.getPageCount() > 5) {
                      if (FixSignActivity.this.pageIndex == 0) {
                        FixSignActivity.this.pagerScrollable = false;
                        FixSignActivity.this.viewPager.setCurrentItem(0, false);
                        FixSignActivity.this.currentPageIndex = 0;
                        FixSignActivity.this.currentWriter = FixSignActivity.this.handWriterViews.get(0);
                        FixSignActivity.this.currentWriter.setZoomCallback(FixSignActivity.this.createZoomCallback());
                        FixSignActivity.this.currentWriter.setOnGraphicsModifiedListener(GraphicsListenerFactory.getListener());
                        FixSignActivity.this.currentWriter.setOnInputListener(FixSignActivity.this);
                      } else
                      if (position == 0) {
                        FixSignActivity.this.pagerScrollable = false;
                        FixSignActivity.this.viewPager.setCurrentItem(3, false);
                        FixSignActivity.this.currentPageIndex = 3;
                        FixSignActivity.this.currentWriter = FixSignActivity.this.handWriterViews.get(3);
                        FixSignActivity.this.currentWriter.setZoomCallback(FixSignActivity.this.createZoomCallback());
                        FixSignActivity.this.currentWriter.setOnGraphicsModifiedListener(GraphicsListenerFactory.getListener());
                        FixSignActivity.this.currentWriter.setOnInputListener(FixSignActivity.this);

                      }
                    }
                    if (FixSignActivity.this.pageIndex < 0) {
                      return;
                    }

                    FixSignActivity.this.pdfWrapper.setCurrentPage(FixSignActivity.this.pageIndex);
                    WellSign.getInstance(FixSignActivity.this).setIndexPage(FixSignActivity.this.pageIndex);
                    if (FixSignActivity.this.currentWriter.getPage() == null) {
                      FixSignActivity.this.currentWriter.setPageAndZoomOut(FixSignActivity.this.book.getCurrentPage());
                    }

                    CoordinateMapper transformation = FixSignActivity.this.book.getCurrentPage().transform;
                    FixSignActivity.this.currentWriter.setTransformation(transformation);
                    FixSignActivity.this.currentWriter.onPageBackward();
                    FixSignActivity.this.book.setCurrentPage(FixSignActivity.this.book.getPage(FixSignActivity.this.pageIndex));
                    if (!FixSignActivity.this.pendingPageRender || !FixSignActivity.this.pagerScrollable) {
                      FixSignActivity.this.renderPending = true;
                      FixSignActivity.this.pageSwitchAllowed = false;
                      FixSignActivity.this.renderPageBitmap(FixSignActivity.this.book.getCurrentPage(), 0, 0, 1f, true, false, false, FixSignActivity.this.currentWriter);
                    }

                    FixSignActivity.this.currentWriter.setToolbox(true);
                    FixSignActivity.this.restorePenSettings();
                    FixSignActivity.this.currentWriter.setToolType(ToolMode.MOVE);
                    FixSignActivity.this.pagerScrollable = true;
                    FixSignActivity.this.pendingPageRender = false;
                  }
                }
                catch (Exception e) {
                  e.printStackTrace();
                  System.out.println("翻页这边有异常：" + e.toString());
                }
              }
            }
          });
          // Moves the pager onto slot 1 so the first selection steps forward onto the stored page.
          if (this.pageChanging) {
            this.viewPager.setCurrentItem(1, false);
          }
          // Hooks that let the WellSign entry point toggle the toolbar or close this screen.
          WellSign.getInstance(this.context).setAddViewInterface(new WellSign.AddViewInterface() {

            @Override
            public void addView(View view) {
            }

            @Override
            public void changeWrite() {
                toolbarHidden = true;
                toggleToolbar();
            }

            @Override
            public void closeFile() {
              WellSign.getInstance(FixSignActivity.this.context).close();

              FixSignActivity.this.finish();
            }

            @Override
            public void removeView() {
            }
          });
          return;
        }
    }
    /**
     * Releases resources, then clears currentActivity only if no newer instance has replaced it.
     */
    @Override protected void onDestroy() {
       super.onDestroy();
       this.releaseResources();
       if (currentActivity == this) {
           currentActivity = null;
       }
    }

    @Override
    public void onEditImageListener(ImageAnnotation image) {
    }


    /**
     * Gives a text sticker zoom and rotate handles at 70% size. For the date tool, an empty
     * sticker gets today's date as yyyy-MM-dd with text size 42 and width 300, and its delete
     * popup opens.
     */
    @Override
    public void onEditTextListener(TextSticker textSticker) {
        this.signTipLayout.setVisibility(View.GONE);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap zoomIcon = ImageUtils2.decodeRawResource(this.getResources(), R.mipmap.icon_zoom, options);
        Bitmap rotateIcon = ImageUtils2.decodeRawResource(this.getResources(), R.mipmap.icon_rotate, options);
        Matrix matrix = new Matrix();
        matrix.postScale(0.7f, 0.7f);
        zoomIcon = Bitmap.createBitmap(zoomIcon, 0, 0, zoomIcon.getWidth(), zoomIcon.getHeight(), matrix, true);
        rotateIcon = Bitmap.createBitmap(rotateIcon, 0, 0, rotateIcon.getWidth(), rotateIcon.getHeight(), matrix, true);
        textSticker.setIcons(zoomIcon, rotateIcon);
        if (this.currentWriter.getToolType() == ToolMode.DATE && TextUtils.isEmpty(textSticker.getText())) {
            textSticker.setTextLayout(this.formatDate(System.currentTimeMillis()), 42f, 300, this.currentWriter.getPage().getScale(), true);
            this.currentWriter.getPage().addAnnotation(this.currentWriter.selectedItem);
            this.currentWriter.invalidate();
            this.showDeleteMenu(textSticker);
        }

        this.currentWriter.setZoomCallback(this.createZoomCallback());
        this.viewPager.setScrollble(false);

    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    }

    /**
     * Writer asks for the next page: advances the PDF reader and renders book.nextPage(); past the
     * end it pins the reader to the last page and returns false. Sign areas are looked up by
     * one-based number, so moving from index 1 to 2 reads key 3.
     */
    @Override
    public boolean onNextPage(float scale) {
        int nextIndex = this.pdfWrapper.getCurrentPageIndex() + 1;
        this.signAreas = this.signAreaMap == null ? null : this.signAreaMap.get(nextIndex + 1);
        if (nextIndex <= this.pdfWrapper.getPageCount() - 1) {
            this.currentWriter.onPageForward();
            this.pdfWrapper.setCurrentPage(nextIndex);
            this.renderPageBitmap(this.book.nextPage(), 0, 0, 1f, true, false, false, this.currentWriter);
            return true;
        }

        int last = this.pdfWrapper.getPageCount() - 1;
        this.pdfWrapper.setCurrentPage(last);
        return false;
    }

    /**
     * Called when the writer's zoom changes. A recycled clip triggers a full render first. In
     * portrait, zoom at or below 1 re-renders the full page only if the page was panned, and zoom
     * above 1 renders a clip at the given offset; landscape does nothing further.
     */
    @Override
    public void onParsePDFBitmap(int offsetX, int offsetY, float scale, boolean keepPosition) {
        if (this.book.getCurrentPage().getRenderer() != null && this.book.getCurrentPage().getRenderer().getClipBitmap() != null && this.book.getCurrentPage().getRenderer().getClipBitmap().isRecycled()) {
            this.renderPageBitmap(this.book.getCurrentPage(), 0, 0, 1f, true, false, false, this.currentWriter);
        }

        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (scale <= 1f) {
                if (this.book.getCurrentPage().transform.offsetX != 0f || this.book.getCurrentPage().transform.offsetY != 0f) {
                    this.renderPageBitmap(this.book.getCurrentPage(), 0, 0, 1f, true, false, false, this.currentWriter);
                }
            } else {
                this.renderPageBitmap(this.book.getCurrentPage(), offsetX, offsetY, scale, false, false, keepPosition, this.currentWriter);
            }
        }
    }

    /**
     * Tapping a signature area starts a signature for it: the area is remembered, an image
     * placeholder is added at its centre, and openSignSource runs in ADDSIGN mode.
     */
    @Override
    public void onPickAreaListener(SignatureAnnotation signArea) {
        this.pickedArea = signArea;

        HandWriterPage page = this.currentWriter.getPage();
        page.clearSelection();
        this.currentWriter.getToolBox().setSave(false);
        this.currentWriter.setToolType(ToolMode.ADDSIGN);
        this.viewPager.setScrollble(false);
        ImageAnnotation image = new ImageAnnotation(page.getTransformation(), signArea.getCenter()[0], signArea.getCenter()[1]);
        this.currentWriter.addItem(image);
        this.openSignSource(image);
    }

    @Override
    public void onPickImageListener(ImageAnnotation image) {
    }

    /**
     * Mirror of onNextPage: renders getActivePage() for the previous index, or pins the reader to
     * page 0 and returns false.
     */
    @Override
    public boolean onPrePage(float scale) {
        int prePage = this.pdfWrapper.getCurrentPageIndex() - 1;
        this.signAreas = this.signAreaMap == null ? null : this.signAreaMap.get(prePage + 1);
        if (prePage >= 0) {
            this.currentWriter.onPageBackward();
            this.pdfWrapper.setCurrentPage(prePage);
            this.renderPageBitmap(this.getActivePage(), 0, 0, 1f, true, false, false, this.currentWriter);
            return true;
        }
        else {
            this.pdfWrapper.setCurrentPage(0);
            return false;
        }

    }

    @Override
    protected void onResume() {
      super.onResume();
      this.rootLayout.addOnLayoutChangeListener(this);
    }

    /**
     * Handles are decoded only when missing, then the image's delete popup opens.
     */
    @Override
    public void onShowImageViewListener(ImageAnnotation image) {
        if (image.getZoomIcon() == null || image.getRotateIcon() == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            image.setIcons(ImageUtils2.decodeRawResource(getResources(), R.mipmap.icon_zoom, options), ImageUtils2.decodeRawResource(getResources(), R.mipmap.icon_rotate, options));
        }

        this.showSignAreaTip(image);
    }

    @Override
    public void onShowTextViewListener(TextSticker textSticker) {
        if (textSticker.getZoomIcon() == null || textSticker.getRotateIcon() == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            textSticker.setIcons(ImageUtils2.decodeRawResource(getResources(), R.mipmap.icon_zoom, options), ImageUtils2.decodeRawResource(getResources(), R.mipmap.icon_rotate, options));
        }

        this.showDeleteMenu(textSticker);
    }

    @Override
    public void onSingleClick() {
    }

    /**
     * The toolbar is shown on start only when it is currently hidden.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (toolbarHidden)
            toggleToolbar();
    }

    @Override
    public void onStrokeFinishedListener() {
    }

    @Override
    public void remove(HandWriterPage page, int position) {
    }

    /**
     * Switches the book to the event's page first, so the removal applies to that page.
     */
    @Override
    public void remove(HandWriterPage page, ItemKind item) {
        if (page != this.currentWriter.getPage()) {
            this.book.setCurrentPage(page);
        }

        this.currentWriter.removeItem(item);
    }

    /**
     * Same as the item case, but for strokes, and the page must be in the book.
     */
    @Override
    public void remove(HandWriterPage page, LinkedList<Stroke> strokes) {
        if (page != this.currentWriter.getPage()) {
            Assert.assertTrue("page not in book", this.book.getPages().contains(page));
            this.book.setCurrentPage(page);
        }

        this.currentWriter.removeStrokes(strokes);
    }

    /**
     * Date text for date stickers, using the default locale and time zone.
     */
    public String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }



    /**
     * Used by onPrePage: on the first page the current page is reused, otherwise the book steps
     * back one page.
     */
    private HandWriterPage getActivePage() {
        return this.book.isFirstPage() ? this.book.getCurrentPage() : this.book.previousPage();
    }

    //在当前页上添加签名区域
    private void addSignAreas() {
        // Places the configured signature areas for pageIndex on the current writer's page only
        // once, since a page that already has shapes is skipped. Area size is a percent of the PDF
        // page size; position is a percent of the display, shifted down by the margin of a page
        // fitted to the display width.
        this.signAreas = this.signAreaMap == null ? null : this.signAreaMap.get(this.pageIndex + 1);
        if (this.signAreas != null) {
            try {
                PDFPage pdfPage = this.pdfDocument.getPage(this.pageIndex);
                WindowManager windowManager = (WindowManager) this.context.getSystemService("window");
                int displayHeight = windowManager.getDefaultDisplay().getHeight();
                int displayWidth = windowManager.getDefaultDisplay().getWidth();
                float pageWidth = pdfPage.getSize().getWidth();
                float pageHeight = pdfPage.getSize().getHeight();
                // Page height when fitted to the display width: a 595 × 842 page on a 1080-wide
                // display is 1528 high, leaving a top margin of 196 on a 1920-high display.
                int scaledHeight = (int) (pageHeight / (pageWidth / displayWidth));
                int topMargin = displayHeight > scaledHeight ? (displayHeight - scaledHeight) / 2 : 0;
                HandWriterPage page = this.currentWriter.getPage();
                if (page.shapes.size() == 0) {
                    for (int i = 0; i < this.signAreas.size(); i++) {
                        this.currentWriter.getToolBox().setSave(false);
                        this.currentWriter.setToolType(ToolMode.SIGNAREA);
                        this.viewPager.setScrollble(false);
                        // Integer math: height 842 at 10% gives 84, and x at 50% of 1080 gives
                        // 540.
                        int areaHeight = (int) pageHeight * this.signAreas.get(i).getSignAreaHeigth() / 100;
                        int areaWidth = (int) pageWidth * this.signAreas.get(i).getSignAreaWidth() / 100;
                        int areaX = this.signAreas.get(i).getSignAreaX() * displayWidth / 100;
                        int areaY = this.signAreas.get(i).getSignAreaY() * displayHeight / 100 + topMargin;
                        SignatureAnnotation signArea = new SignatureAnnotation(page.getTransformation(), areaX, areaY);
                        signArea.setHint(this.signAreas.get(i).getSignHintText(), 38, areaWidth, areaHeight, page.getScale());
                        this.currentWriter.addItem(signArea);
                    }
                    // The last added area is deselected, so none is left selected.
                    page.clearSelection();
                }
            } catch (PDFException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cleanup for onDestroy: popups are closed before their window goes, pen settings are saved
     * while currentWriter still exists, then the PDF is closed, the views cleared and the book
     * saved if modified.
     */
    private void releaseResources() {

        if (this.penSettingPopup != null && this.penSettingPopup.isShowing()) {
            this.penSettingPopup.dismiss();
        }

        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

        savePenSettings();
        if (this.pdfWrapper != null) {
            this.pdfWrapper.close();
        }

        if (this.handWriterViews != null) {
            this.handWriterViews.clear();
        }

        if (this.pageViews != null) {
            this.pageViews.clear();
        }
        if (this.pagerAdapter != null) {
            this.pagerAdapter.clear();
        }
        if (this.book != null) {
            // Unsaved book edits are written on destroy even when the user left without sending.
            if (this.book.isModified()) {
                this.book.save();
            }
        }

    }
    private void dismissCancelPopup() {
        if (this.cancelPopup != null && this.cancelPopup.isShowing()) {
            this.cancelPopup.dismiss();
        }
    }
    /**
     * Starts the camera writing to seal.png in external storage through the
     * "wellsign.fileprovider" authority, with read permission granted (flag 1); the result arrives
     * as request 10. Without camera permission, only a toast is shown.
     */
    private void takeSealPhoto() {
        File file = new File("/storage/emulated/0/wellsign/cache/seal");
        if (!file.exists()) {
            file.mkdirs();
        }

    if (DeviceUtils2.hasCameraPermission()) {
      Intent intent = new Intent();
      intent.addFlags(1);
      intent.setAction("android.media.action.IMAGE_CAPTURE");
      this.sealFile = new File(Environment.getExternalStorageDirectory(), "seal.png");
      this.sealFile.deleteOnExit();
      Uri uri = FileProvider.getUriForFile(this.context, "wellsign.fileprovider", this.sealFile);
      intent.putExtra("output", uri);
      this.startActivityForResult(intent, 10);
      Glide.get(this.context).getBitmapPool().clearMemory();
    }
    else {
      Toast.makeText(this.context, "授权驳回，请您在权限管理中授予权限", Toast.LENGTH_SHORT).show();
    }
}
    /**
     * Enters handwriting mode: swaps the normal bars for the comment bars, enables drawing with
     * the pen, and locks paging so strokes are not read as swipes.
     */
    private void showCommentMode() {
        this.currentWriter.getToolBox().setSave(false);
        this.titleBar.setVisibility(View.GONE);
        this.editLayout.setVisibility(View.GONE);
        this.commentTitleBar.setVisibility(View.VISIBLE);
        this.commentRootLayout.setVisibility(View.VISIBLE);
        this.currentWriter.enableDrawing();
        this.currentWriter.setToolType(ToolMode.FOUNTAINPEN);
        this.viewPager.setScrollble(false);

    }
    /**
     * On the book's last page a new page is appended, otherwise the book moves to its next page;
     * the returned page becomes the target.
     */
    private HandWriterPage currentPage() {
         Log.e("当前PDF页码", String.valueOf(this.pdfWrapper.getCurrentPageIndex()));
         return this.book.isLastPage(this.pdfWrapper.getCurrentPageIndex()) ? this.book.appendPage() : this.book.nextPage();
    }
    /**
     * Stores the tool ordinal, color and gear under "pen_type", "pen_color" and "pen_position";
     * any exception is swallowed, so a page change or destroy goes on regardless.
     */
    private void savePenSettings() {
        try {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            if (this.currentWriter.getToolType() != null && this.currentWriter != null) {
                editor.putInt("pen_type", this.currentWriter.getToolType().ordinal());
                editor.putInt("pen_color", this.currentWriter.getPenColor());
                editor.putInt("pen_position", this.penGear);
                editor.commit();
            }
        } catch (Exception e) {
        }
    }
    /**
     * Returns to browsing: the title bar is shown, the comment bars hidden, drawing turned off,
     * and the move tool and paging turned on.
     */
    private void showMoveMode() {
      this.currentWriter.setToolbox(true);
      this.currentWriter.getToolBox().setSave(false);
      if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
        this.titleBar.setVisibility(View.VISIBLE);
      }

      this.titleBar.setVisibility(View.VISIBLE);
      this.commentTitleBar.setVisibility(View.GONE);
      this.commentRootLayout.setVisibility(View.GONE);
      this.currentWriter.disableDrawing();
      this.currentWriter.setToolType(ToolMode.MOVE);
      this.viewPager.setScrollble(true);

    }

    /**
     * Builds the pen popup once and reuses it, checking the color radio that matches the pen
     * color. Each call then matches the pen thickness to one of eight steps to set the label, the
     * seek bar (14 per step, 0 to 98) and the dot inset, rebuilds the thumb, and shows the popup
     * centred above the pen button.
     */
    private void showPenSettings() {
        int[] location = new int[2];
        if (this.penSettingPopup == null) {
            View popupView = LayoutInflater.from(this.context).inflate(R.layout.pop_hq_pen_setting, null);//弹框
            RadioGroup penColorGroup = popupView.findViewById(R.id.rgPenColor);
            RadioButton blackRadioButton = popupView.findViewById(R.id.rbBlack);
            RadioButton grayRadioButton = popupView.findViewById(R.id.rbGray);
            RadioButton redRadioButton = popupView.findViewById(R.id.rbRed);
            RadioButton blueRadioButton = popupView.findViewById(R.id.rbBlue);
            RadioButton violetRadioButton = popupView.findViewById(R.id.rbViolet);
            RadioButton greenRadioButton = popupView.findViewById(R.id.rbGreen);
            RadioButton orangeRadioButton = popupView.findViewById(R.id.rbOrange);
            this.penSeekBar = popupView.findViewById(R.id.seekbar_pen_thick);
            this.penThickTextView = popupView.findViewById(R.id.tv_pen_thick);
            if (this.currentWriter.getPenColor() == this.getResources().getColor(R.color.pen_black_new)) {
                blackRadioButton.setChecked(true);
            }
            else if (this.currentWriter.getPenColor() == this.getResources().getColor(R.color.pen_red_new)) {
                redRadioButton.setChecked(true);
            }
            else if (this.currentWriter.getPenColor() == this.getResources().getColor(R.color.pen_green_new)) {
                greenRadioButton.setChecked(true);
            }
            else if (this.currentWriter.getPenColor() == this.getResources().getColor(R.color.pen_gray_new)) {
                grayRadioButton.setChecked(true);
            }
            else if (this.currentWriter.getPenColor() == this.getResources().getColor(R.color.pen_blue_new)) {
                blueRadioButton.setChecked(true);
            }
            else if (this.currentWriter.getPenColor() == this.getResources().getColor(R.color.pen_orange_new)) {
                orangeRadioButton.setChecked(true);
            }
            else if (this.currentWriter.getPenColor() == this.getResources().getColor(R.color.pen_violet_new)) {
                violetRadioButton.setChecked(true);
            }
            this.penSeekBar.setOnSeekBarChangeListener(this.penSizeSeekListener);
            penColorGroup.setOnCheckedChangeListener(this.penColorChangeListener);
            // 280 dp wide, with a height that wraps its content (-2).
            this.penSettingPopup = new PopupWindow(popupView, DensityUtils.dip2px(this.context, 280f), -2);
            this.penSettingPopup.setBackgroundDrawable(new BitmapDrawable(this.getResources(), (Bitmap) null));
            popupView.measure(0, 0);
            this.penPopupHeight = popupView.getMeasuredHeight();
            this.penPopupWidth = popupView.getMeasuredWidth();
        }

        float penThickness = this.currentWriter.getPenThickness();

        // A thickness matching none of the steps leaves the label, progress and inset as they
        // were.
        if (penThickness == 4.2f) {

            this.penThickTextView.setText("1");
            this.penSeekBar.setProgress(0);

            this.penInset = DensityUtils.dip2px(this.context, 11);
        }
        else if (penThickness == 7.0f) {
            this.penThickTextView.setText("2");
            this.penSeekBar.setProgress(14);
            this.penInset = DensityUtils.dip2px(this.context, 9);
        }
        else if (penThickness == 12.0f) {
            this.penThickTextView.setText("3");
            this.penSeekBar.setProgress(28);
            this.penInset = DensityUtils.dip2px(this.context, 8f);
        }
        else if (penThickness == 17.0f) {
            this.penThickTextView.setText("4");
            this.penSeekBar.setProgress(42);
            this.penInset = DensityUtils.dip2px(this.context, 7);
        }
        else if (penThickness == 22.0f) {
            this.penThickTextView.setText("5");
            this.penSeekBar.setProgress(56);
            this.penInset = DensityUtils.dip2px(this.context, 6);
        }
        else if (penThickness == 27.0f) {
            this.penThickTextView.setText("6");
            this.penSeekBar.setProgress(70);
            this.penInset = DensityUtils.dip2px(this.context, 5);
        }
        else if (penThickness == 32.0f) {
            this.penThickTextView.setText("7");
            this.penSeekBar.setProgress(84);
            this.penInset = DensityUtils.dip2px(this.context, 4);
        }
        else if (penThickness == 37.0f) {
            this.penThickTextView.setText("8");
            this.penSeekBar.setProgress(98);
            this.penInset = DensityUtils.dip2px(this.context, 3);
        }

        PaintDrawable drawable = new PaintDrawable(this.currentWriter.getPenColor());
        drawable.setCornerRadius(360);
        drawable.setIntrinsicWidth(DensityUtils.dip2px(this.context, this.penSize));
        drawable.setIntrinsicHeight(DensityUtils.dip2px(this.context, this.penSize));
        this.penLayerDrawables[2] = drawable;
        // Layer insets: the ring fills the thumb, the white disk sits 1 px in, and the color dot
        // sits penInset px in.
        LayerDrawable thumb = new LayerDrawable(this.penLayerDrawables);
        thumb.setLayerInset(0, 0, 0, 0, 0);
        thumb.setLayerInset(1, 1, 1, 1, 1);
        thumb.setLayerInset(2, this.penInset, this.penInset, this.penInset, this.penInset);
        this.penSeekBar.setThumb(thumb);
        if (!this.penSettingPopup.isShowing()) {
            this.penColorImage.getLocationOnScreen(location);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            this.penColorImage.measure(widthSpec, heightSpec);
            // x centres the popup on the button; y puts the popup's bottom at the button's top.
            this.penSettingPopup.showAtLocation(this.penColorImage, 0, location[0] - this.penPopupWidth / 2 + this.penColorImage.getMeasuredWidth() / 2, location[1] - this.penPopupHeight);//弹出位置
        }

    }

    /**
     * When hidden, shows the title bar sliding in from one height above; otherwise hides the title
     * and edit bars, sliding the title bar up and the edit bar down. Type 1 offsets are relative
     * to the view's own size.
     */
    private void toggleToolbar() {
        if (this.toolbarHidden) {
            this.slideInAnimation = new TranslateAnimation(1, 0f, 1, 0f, 1, -1f, 1, 0f);
            this.slideInAnimation.setDuration(500);
            this.slideOutAnimation = new TranslateAnimation(1, 0f, 1, 0f, 1, 1f, 1, 0f);
            this.slideOutAnimation.setDuration(500);
            this.titleBar.setVisibility(View.VISIBLE);
            this.titleBar.setAnimation(this.slideInAnimation);
            this.toolbarHidden = false;
            return;
        }
        this.slideInAnimation = new TranslateAnimation(1, 0f, 1, 0f, 1, 0f, 1, 1f);
        this.slideInAnimation.setDuration(500);
        this.slideOutAnimation = new TranslateAnimation(1, 0f, 1, 0f, 1, 0f, 1, -1f);
        this.slideOutAnimation.setDuration(500);
        this.titleBar.setVisibility(View.GONE);
        this.editLayout.setVisibility(View.GONE);
        this.titleBar.setAnimation(this.slideOutAnimation);
        this.editLayout.setAnimation(this.slideInAnimation);
        this.toolbarHidden = true;
    }
    /**
     * Loads pen settings from preferences into the writer, then sets the color and gear.
     * brushOptions overrides the saved gear with its one-based gear minus 1, and the color when it
     * names one; a gear outside 0 to 7 falls back to 3. E.g. gear option 5 gives index 4 and
     * thickness 22.0.
     */
    private void restorePenSettings() {
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
      // The writer reads its own saved settings first; color and thickness are then set
      // explicitly.
      this.currentWriter.loadPenSettings(preferences);
      int color = preferences.getInt("pen_color", this.getResources().getColor(R.color.pen_gray_new));
      this.penGear = preferences.getInt("pen_position", 3);
      if (this.brushOptions != null) {
         this.penGear = this.brushOptions.getCommentBrushGear() - 1;
         if (this.brushOptions.getCommentBrushDefaultColor() != null) {
            if (this.brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.BlACK) {
               this.applyPenColor(this.getResources().getColor(R.color.pen_black_new));
            } else if (this.brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.GRAY) {
               this.applyPenColor(this.getResources().getColor(R.color.pen_gray_new));
            } else if (this.brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.RED) {
               this.applyPenColor(this.getResources().getColor(R.color.pen_red_new));
            } else if (this.brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.BLUE) {
               this.applyPenColor(this.getResources().getColor(R.color.pen_blue_new));
            } else if (this.brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.PURPLE) {
               this.applyPenColor(this.getResources().getColor(R.color.pen_violet_new));
            } else if (this.brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.GREEN) {
               this.applyPenColor(this.getResources().getColor(R.color.pen_green_new));
            } else if (this.brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.YELLOW) {
               this.applyPenColor(this.getResources().getColor(R.color.pen_orange_new));
            } else {
               this.applyPenColor(color);
            }
         }
      } else {
         this.penGear = preferences.getInt("pen_position", 3);
         this.applyPenColor(color);
      }

      if (this.penGear >= 8 || this.penGear < 0) {
         this.penGear = 3;
      }

      this.applyPenThickness(this.penThicknessSteps[this.penGear]);

    }


    /**
     * Applies the checked color, then rebuilds the thumb dot in that color.
     */
    RadioGroup.OnCheckedChangeListener penColorChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (group.getId() != R.id.rgPenColor) {
                return;
            }

            if (checkedId == R.id.rbBlack) {
                FixSignActivity.this.applyPenColor(FixSignActivity.this.getResources().getColor(R.color.pen_black_new));
            }
            else if (checkedId == R.id.rbGray) {
                FixSignActivity.this.applyPenColor(FixSignActivity.this.getResources().getColor(R.color.pen_gray_new));
            }
            else if (checkedId == R.id.rbRed) {
                FixSignActivity.this.applyPenColor(FixSignActivity.this.getResources().getColor(R.color.pen_red_new));
            }
            else if (checkedId == R.id.rbBlue) {
                FixSignActivity.this.applyPenColor(FixSignActivity.this.getResources().getColor(R.color.pen_blue_new));
            }
            else if (checkedId == R.id.rbViolet) {
                FixSignActivity.this.applyPenColor(FixSignActivity.this.getResources().getColor(R.color.pen_violet_new));
            }
            else if (checkedId == R.id.rbGreen) {
                FixSignActivity.this.applyPenColor(FixSignActivity.this.getResources().getColor(R.color.pen_green_new));
            }
            else if (checkedId == R.id.rbOrange) {
            FixSignActivity.this.applyPenColor(FixSignActivity.this.getResources().getColor(R.color.pen_orange_new));
            }


            PaintDrawable drawable = new PaintDrawable(FixSignActivity.this.currentWriter.getPenColor());
            drawable.setCornerRadius(360);
            drawable.setIntrinsicWidth(DensityUtils.dip2px(FixSignActivity.this.context, FixSignActivity.this.penSize));
            drawable.setIntrinsicHeight(DensityUtils.dip2px(FixSignActivity.this.context, FixSignActivity.this.penSize));
            FixSignActivity.this.penLayerDrawables[2] = drawable;
            LayerDrawable thumb = new LayerDrawable(FixSignActivity.this.penLayerDrawables);
            thumb.setLayerInset(0, 0, 0, 0, 0);
            thumb.setLayerInset(1, 1, 1, 1, 1);
            thumb.setLayerInset(2, FixSignActivity.this.penInset, FixSignActivity.this.penInset, FixSignActivity.this.penInset, FixSignActivity.this.penInset);
            FixSignActivity.this.penSeekBar.setThumb(thumb);
        }
    };

    /**
     * While dragging, progress maps to one of eight sizes with a matching dot inset; on release
     * the bar snaps to (size − 1) × 14 and the gear and thickness are applied, e.g. size 3 gives
     * gear 2 and thickness 12.0.
     */
    SeekBar.OnSeekBarChangeListener penSizeSeekListener = new SeekBar.OnSeekBarChangeListener() {//画笔尺寸
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Integer division: progress 0–13 is size 1, 14–27 size 2, and so on, with 98 giving
            // size 8; e.g. 30 gives 3.
            FixSignActivity.this.penSize = progress / 14 + 1;
            FixSignActivity.this.penThickTextView.setText("" + FixSignActivity.this.penSize);
            switch (FixSignActivity.this.penSize) {
                case 1: {
                    FixSignActivity.this.penInset = DensityUtils.dip2px(FixSignActivity.this.context, 11);
                    break;
                }
                case 2: {
                    FixSignActivity.this.penInset = DensityUtils.dip2px(FixSignActivity.this.context, 9);
                    break;
                }
                case 3: {
                    FixSignActivity.this.penInset = DensityUtils.dip2px(FixSignActivity.this.context, 8f);
                    break;
                }
                case 4: {
                    FixSignActivity.this.penInset = DensityUtils.dip2px(FixSignActivity.this.context, 7);
                    break;
                }
                case 5: {
                    FixSignActivity.this.penInset = DensityUtils.dip2px(FixSignActivity.this.context, 6);
                    break;
                }
                case 6: {
                    FixSignActivity.this.penInset = DensityUtils.dip2px(FixSignActivity.this.context, 5);
                    break;
                }
                case 7: {
                    FixSignActivity.this.penInset = DensityUtils.dip2px(FixSignActivity.this.context, 4);
                    break;
                }
                case 8: {
                    FixSignActivity.this.penInset = DensityUtils.dip2px(FixSignActivity.this.context, 3);
                    break;
                }
            }

            PaintDrawable drawable = new PaintDrawable(FixSignActivity.this.currentWriter.getPenColor());
            drawable.setCornerRadius(360);
            drawable.setIntrinsicWidth(DensityUtils.dip2px(FixSignActivity.this.context, FixSignActivity.this.penSize));
            drawable.setIntrinsicHeight(DensityUtils.dip2px(FixSignActivity.this.context, FixSignActivity.this.penSize));
            FixSignActivity.this.penLayerDrawables[2] = drawable;
            LayerDrawable thumb = new LayerDrawable(FixSignActivity.this.penLayerDrawables);
            thumb.setLayerInset(0, 0, 0, 0, 0);
            thumb.setLayerInset(1, 1, 1, 1, 1);
            thumb.setLayerInset(2, FixSignActivity.this.penInset, FixSignActivity.this.penInset, FixSignActivity.this.penInset, FixSignActivity.this.penInset);
            seekBar.setThumb(thumb);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Snapping keeps the thumb on a step, matching the progress values that
            // showPenSettings sets.
            seekBar.setProgress((FixSignActivity.this.penSize - 1) * 14);
            switch (FixSignActivity.this.penSize) {
                case 1: {
                    FixSignActivity.this.penGear = 0;
                    FixSignActivity.this.applyPenThickness(4.2f);
                    break;
                }
                case 2: {
                    FixSignActivity.this.penGear = 1;
                    FixSignActivity.this.applyPenThickness(7.0f);
                    break;
                }
                case 3: {
                    FixSignActivity.this.penGear = 2;
                    FixSignActivity.this.applyPenThickness(12.0f);
                    break;
                }
                case 4: {
                    FixSignActivity.this.penGear = 3;
                    FixSignActivity.this.applyPenThickness(17.0f);
                    break;
                }
                case 5: {
                    FixSignActivity.this.penGear = 4;
                    FixSignActivity.this.applyPenThickness(22.0f);
                    break;
                }
                case 6: {
                    FixSignActivity.this.penGear = 5;
                    FixSignActivity.this.applyPenThickness(27.0f);
                    break;
                }
                case 7: {
                    FixSignActivity.this.penGear = 6;
                    FixSignActivity.this.applyPenThickness(32.0f);
                    break;
                }
                case 8: {
                    FixSignActivity.this.penGear = 7;
                    FixSignActivity.this.applyPenThickness(37.0f);
                    break;
                }
            }

        }
    };

    View.OnClickListener cancelPopupDismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FixSignActivity.this.dismissCancelPopup();
        }
    };

    /**
     * Pen size step chosen on the seek bar, 1 to 8; also used as the dot diameter in dp.
     */
    private int penSize;
    private SeekBar penSeekBar;
    /**
     * Thickness for each gear 0 to 7; penGear indexes this array.
     */
    private float[] penThicknessSteps = new float[]{4.2f, 7.0f, 12.0f, 17.0f, 22.0f, 27.0f, 32.0f, 37.0f};
    /**
     * When set, dispatchTouchEvent drops touches outside overlayView.
     */
    private boolean touchBlocked;
    private View overlayView;
    private PopupWindow optionPopup;
    private PopupWindow tipPopup;
}
