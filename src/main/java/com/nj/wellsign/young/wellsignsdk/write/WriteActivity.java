/*
 * Hosts a PDF signing screen: a ViewPager of at most five recycled HandWriterView slots shows the
 * document, and the user adds ink comments, text and date stickers, pictures, seals and
 * handwritten signatures on top. Host settings come from the WellSign singleton. readOptions must
 * run before openDocument because it supplies the static licence values. NoteBook holds one
 * HandWriterPage per PDF page, pdfManager tracks the page being rendered, and writerView is
 * whichever slot is live. Saving runs on a worker thread: signature images become stroke lines,
 * pdfManager flattens the book into the file, and messageHandler reports the outcome through
 * resultHandler and signCallback.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.nj.wellsign.young.quill.core.book.NoteBook;
import com.nj.wellsign.young.quill.core.book.StorageController;
import com.nj.wellsign.young.quill.core.book.StorageRoot;
import com.nj.wellsign.young.quill.core.book.listener.GraphicsListenerFactory;
import com.nj.wellsign.young.quill.units.ScreenUnits;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.util.DensityUtils;
import com.nj.wellsign.young.wellsignsdk.util.DeviceUtils2;
import com.nj.wellsign.young.wellsignsdk.util.FileUtils;
import com.nj.wellsign.young.wellsignsdk.util.ImageUtils2;
import com.nj.wellsign.young.wellsignsdk.util.LoadingDialog2;
import com.nj.wellsign.young.wellsignsdk.util.StringUtils;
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
import com.nj.wellsign.young.wellsignsdk.floatingeditor.EditorLayoutConfig;
import com.nj.wellsign.young.wellsignsdk.floatingeditor.FloatEditorActivity;
import com.nj.wellsign.young.wellsignsdk.floatingeditor.FloatingEditorCallback;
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

public class WriteActivity extends AppCompatActivity implements View.OnClickListener, View.OnLayoutChangeListener, HandWriterListener, GraphicsModifiedListener {
	/**
	 * Set to the running instance in onCreate and cleared in onDestroy only if it still points at
	 * that instance, so a newer instance is never wiped.
	 */
	public static Activity hostActivity;
	private static String licenseId;
	private static String unlockCode;
	/**
	 * Direction of the last pager move. onPageScrolled sets it from pixel offsets and
	 * onPageSelected from the slot change. onPageSelected then steps pageIndex by one in this
	 * direction.
	 */
	private boolean movingBackward;
	private boolean movingForward;
	/**
	 * True while a page turn is in progress. onPageSelected only updates pageIndex when it is set
	 * and clears it first, so the non-animated slot jumps made inside onPageSelected re-enter it
	 * without advancing the page again.
	 */
	private boolean pageChangePending;
	private TextView pageNumberView;
	private ForegroundColorSpan pageNumberSpan;
	private RelativeLayout titleBar;
	private RelativeLayout signTipLayout;
	private TextView signTipText;
	private ImageView closeImage;
	private LinearLayout editBar;
	private LinearLayout signButton;
	private LinearLayout dateButton;
	private LinearLayout textButton;
	private LinearLayout commentButton;
	private LinearLayout picButton;
	private LinearLayout moreButton;
	private RelativeLayout commentTitleBar;
	private LinearLayout prePageButton;
	private LinearLayout nextPageButton;
	private RelativeLayout commentBar;
	private ImageView doneImage;
	private TranslateAnimation primaryAnimation;
	private TranslateAnimation secondaryAnimation;
	private View addedView;
	/**
	 * True while the host's menu view is attached over the content. dispatchTouchEvent then
	 * swallows touches outside it, and toggleBars will not show the bars.
	 */
	private boolean addedViewShowing;
	/**
	 * Set in openDocument when the host registered a menu view. After save or discard, the menu is
	 * shown instead of closing the screen.
	 */
	private boolean menuEnabled;
	private PopupWindow bottomPopup;
	private View bottomPopupView;
	/**
	 * Placeholder image id kept across the camera round trip, so the edited photo (request 2)
	 * fills the same ImageAnnotation.
	 */
	private String pendingSealUuid;
	/**
	 * Set by the take-photo button. handleNewItem reads it once and clears it, routing the new
	 * image to the camera instead of the album.
	 */
	private boolean pendingSealImage;
	/**
	 * Capture target passed to the camera. Request 10 checks it exists before handing its path to
	 * the image editor.
	 */
	private File pendingSealFile;
	private WellSign.SignCallback signCallback;
	private PDFDocument pdfDocument;
	private ImageView eraserImage;
	private ImageView allClearImage;
	private ImageView penColorImage;
	private PopupWindow penSettingPopup;
	private PopupWindow optionPopup;
	private PopupWindow menuPopup;
	/**
	 * Measured size of the pen popup, used to centre it above the pen icon.
	 */
	private int penPopupHeight;
	private int penPopupWidth;
	private TextView penThickText;
	/**
	 * Thickness level 1..8 shown on the seek bar, derived as progress / 14 + 1. Also the thumb dot
	 * size in dp.
	 */
	private int penLevel;
	private SeekBar penThickSeekBar;
	private TextView fileNameText;
	private ReaderButtonsOptions buttonsOptions;
	private ReaderNavbarOptions navbarOptions;
	private BrushOptions brushOptions;
	private Handler resultHandler;
	/**
	 * Host mode flag. Only 0 wires the sign, date, comment and picture buttons in bindViews.
	 */
	private int subModel;
	private String waterMarkText;
	private TextSticker textSticker;
	private Dialog tipDialog;
	private RelativeLayout rootLayout;
	private int screenWidth;
	private int screenHeight;
	private Context context;
	private MyViewPager viewPager;
	private ViewPagerAdapter pagerAdapter;
	private ArrayList<View> pageViews;
	private ArrayList<HandWriterView> writerViews;
	private PdfManager pdfManager;
	private String filePath;
	private AnnotationList noteInfo;
	/**
	 * Height available to a page, measured by updatePageOffset. renderPage treats 0 as not yet
	 * measured and polls until it changes.
	 */
	private int pageOffset;
	private TextView backText;
	private TextView sendText;
	private HandWriterView writerView;
	private Handler uiHandler;
	private NoteBook noteBook = null;
	/**
	 * Eight stroke widths indexed by penPosition 0..7, which is the seek bar level minus one. For
	 * example, level 3 gives penPosition 2 and width 12.0 before applyPenThickness scales it to
	 * the page.
	 */
	private float[] penThicknesses = new float[]{4.2F, 7.0F, 12.0F, 17.0F, 22.0F, 27.0F, 32.0F, 37.0F};
	/**
	 * Cleared by renderPage once a bitmap is shown or a render is abandoned. Set again by
	 * onPageSelected before each new render.
	 */
	private boolean renderPending = true;
	private int penPosition = 0;
	/**
	 * Pager slot (0..4) that is selected, as opposed to pageIndex, which is the document page.
	 * With more than five pages the two drift apart because slots are reused.
	 */
	private int pagerPosition = 0;
	/**
	 * Zero-based document page shown in the live slot, clamped to 0..pageCount-1 after each turn.
	 */
	private int pageIndex = 0;
	/**
	 * Neighbour slot prepared by onPageScrolled while a drag is under way.
	 */
	private int adjacentPosition = 0;
	/**
	 * False when onPageSelected has just jumped to another slot, or on a resumed start. The next
	 * selection then renders the page even if a neighbour was preloaded.
	 */
	private boolean normalPaging = true;
	/**
	 * True once onPageScrolled rendered the neighbour slot during this drag, so onPageSelected can
	 * skip a second render. The idle scroll state resets it.
	 */
	private boolean adjacentPreloaded = false;
	/**
	 * Limits preloading to one neighbour per gesture. Cleared when a preload starts and set again
	 * when the pager goes idle.
	 */
	private boolean preloadAllowed = true;
	/**
	 * Pixel offset from the previous onPageScrolled call. Comparing it with the new offset gives
	 * the drag direction, and 0 means no previous sample.
	 */
	private int lastScrollOffset = 0;
	/**
	 * Scratch list used per page in saveAllPages: signature images that were turned into stroke
	 * lines and must be removed from page.images.
	 */
	private List<ImageAnnotation> insertedSigns = new ArrayList<ImageAnnotation>();
	/**
	 * Layers of the seek bar thumb: [0] grey 25dp ring and [1] white 20dp disc, both built in
	 * openDocument, and [2] a pen-coloured dot replaced on every colour or level change.
	 */
	private Drawable[] thumbLayers = new Drawable[3];
	/**
	 * Inset of the colour dot inside the thumb. It shrinks from 11dp at level 1 to 3dp at level 8,
	 * so the dot grows with the level.
	 */
	private int thumbInset = 1;
	private int thirdHeight = 0;
	/**
	 * Tells toggleBars which way to go: true means the next call slides the bars in, false means
	 * it slides them out.
	 */
	private boolean barsHidden = true;

	/**
	 * Created on the thread that builds the activity, so the worker threads in renderPage and
	 * saveAllPages post here to touch views and dialogs. The message codes are: 5 render finished,
	 * 6 save done (obj 0 unchanged, 1 written), 7 flatten failed, 1001 toggle the keyboard.
	 */
	private Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Sent by renderPage when called with ends true, which is the re-render after a save.
			// Finishes the view's render, tells the notebook, and re-enables paging.
			if (msg.what == 5) {
				writerView.finishRender();
				noteBook.onRenderFinished();
				viewPager.setScrollble(true);
			}
			if (msg.what == 1001) {
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			// Save finished. The result code goes to both the Handler channel and the callback,
			// because a host may use either.
			if (msg.what == 6) {
				LoadingDialog2.dismissLoadingDialog();
				int index = (Integer) msg.obj;
				// obj 0 means noteBook was not modified, so nothing was flattened. The host gets
				// code 2.
				if (index == 0) {
					if (resultHandler != null) {
						Message message = new Message();
						message.obj = new ReturnResult(2, "无写入操作");
						resultHandler.sendMessage(message);
					}
					if (signCallback != null) {
						signCallback.signOut(2, "无写入操作");
					}
				} else if (index == 1) {
					if (resultHandler != null) {
						Message message = new Message();
						message.obj = new ReturnResult(1, "写入成功");
						resultHandler.sendMessage(message);
					}
					if (signCallback != null) {
						signCallback.signOut(1, "写入成功");
					}
				}
				// With a host menu the screen stays open behind the menu. Without one it closes
				// only when no signCallback is set; a callback host keeps the screen.
				if (menuEnabled) {
					showAddedView(WellSign.getInstance(WriteActivity.this).getMenu());
				} else if (signCallback == null) {
					WellSign.getInstance(context).close();
					finish();
				}
			}
			// Flattening failed. The host gets code -2 and the screen stays open, because
			// saveAllPages forces a re-render in this case.
			if (msg.what == 7) {
				LoadingDialog2.dismissLoadingDialog();
				if (resultHandler != null) {
					Message message = new Message();
					message.obj = new ReturnResult(-2, "原文件写入失败");
					resultHandler.sendMessage(message);
				}
				if (signCallback != null) {
					signCallback.signOut(-2, "原文件写入失败");
				}
			}
		}
	};

	/**
	 * Receives text from the floating editor opened by the text button and drops it as a new
	 * sticker in the middle of the visible PDF area of the current page.
	 */
	FloatingEditorCallback textEditCallback = new FloatingEditorCallback() {

		@Override
		public void dismiss() {

		}

		@Override
		public void attachTo(ViewGroup parent) {

		}

		@Override
		public void insertText(String text, int startIndex, int endIndex) {
			if (!StringUtils.isBlank(text)) {
				if (writerView.getPage() != null) {
					writerView.getPage().deselectAll();
				}
				writerView.getToolBox().setSave(true);
				writerView.setToolType(ToolMode.TEXT);
				viewPager.setScrollble(false);

				try {

					PDFPage page = pdfDocument.getPage(pageIndex);
					float pdfPageWidth = page.getSize().getWidth();  //获取当前页码的pdf宽度
					float pdfPageHeight = page.getSize().getHeight();  //获取当前页码的pdf高度

					HandWriterPage p = writerView.getPage();

					// Height the PDF page takes when scaled to the view's width. Example: a view
					// 1080 wide and a 612×792 page give 1080 / 612 × 792 ≈ 1397.6. A 1920-tall
					// view is taller, so y becomes ≈ 698.8, the middle of the page rather than the
					// view.
					float annotationPageHeight = p.getRect().width() / pdfPageWidth * pdfPageHeight;
					Float y;
					if (p.getRect().height() > annotationPageHeight) {
						y = annotationPageHeight / 2;
					} else {
						y = p.getRect().height() / 2;
					}
					textSticker = new TextSticker(p.getTransform(), p.getRect().centerX(), y);
					// Sticker box height grows 30 per character plus 30, capped at 300: 5
					// characters give 180, and 10 or more give 300.
					int textHeight = text.length() * 30 + 30;
					if (textHeight > 300) {
						textHeight = 300;
					}
					textSticker.setTextLayout(text, 42, textHeight, p.getPdfWidth(), true);
					// Saving is switched off again before the sticker is added to the page and
					// view.
					writerView.getToolBox().setSave(false);
					p.addItem(textSticker);
					writerView.addItem(textSticker);
					onShowTextViewListener(textSticker);
					writerView.refresh();
				} catch (PDFException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Applies the chosen swatch to the pen, then rebuilds the seek bar thumb so its centre dot
	 * shows the new colour at the current level.
	 */
	RadioGroup.OnCheckedChangeListener penColorListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (group.getId() == R.id.rgPenColor) {
				if (checkedId == R.id.rbBlack) {
					//黑
					applyPenColor(getResources().getColor(R.color.pen_black_new));
				} else if (checkedId == R.id.rbGray) {
					//灰
					applyPenColor(getResources().getColor(R.color.pen_gray_new));
				} else if (checkedId == R.id.rbRed) {
					//红
					applyPenColor(getResources().getColor(R.color.pen_red_new));
				} else if (checkedId == R.id.rbBlue) {
					//蓝
					applyPenColor(getResources().getColor(R.color.pen_blue_new));
				} else if (checkedId == R.id.rbViolet) {
					//紫
					applyPenColor(getResources().getColor(R.color.pen_violet_new));
				} else if (checkedId == R.id.rbGreen) {
					//绿
					applyPenColor(getResources().getColor(R.color.pen_green_new));
				} else if (checkedId == R.id.rbOrange) {
					//橙
					applyPenColor(getResources().getColor(R.color.pen_orange_new));
				}
				// A new LayerDrawable is built because layer 2 is replaced. The outer ring fills
				// the bounds, the white disc is inset by 1, and the dot by thumbInset.
				PaintDrawable colorThumb = new PaintDrawable(writerView.getPenColor());
				colorThumb.setCornerRadius(360);
				colorThumb.setIntrinsicWidth(DensityUtils.dp2px(context, penLevel));
				colorThumb.setIntrinsicHeight(DensityUtils.dp2px(context, penLevel));
				thumbLayers[2] = colorThumb;
				LayerDrawable innerThumb = new LayerDrawable(thumbLayers);
				innerThumb.setLayerInset(0, 0, 0, 0, 0);
				innerThumb.setLayerInset(1, 1, 1, 1, 1);
				innerThumb.setLayerInset(2, thumbInset, thumbInset, thumbInset, thumbInset);
				penThickSeekBar.setThumb(innerThumb);
			}
		}
	};

	/**
	 * Maps the seek bar to eight thickness levels. Dragging only updates the label and thumb; the
	 * pen width is applied when the finger lifts.
	 */
	SeekBar.OnSeekBarChangeListener thicknessListener = new SeekBar.OnSeekBarChangeListener() {
		public void onProgressChanged(SeekBar seekBar, int progress,
									  boolean fromUser) {
			// Integer steps of 14: progress 0..13 gives level 1, 14..27 gives 2, and 98 gives 8.
			penLevel = progress / 14 + 1;
			String valueString = "" + (penLevel);
			penThickText.setText(valueString);
			// A larger inset leaves a smaller dot, so thumb size follows the level. A level
			// outside 1..8 keeps the previous inset.
			switch (penLevel) {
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
			}
			PaintDrawable colorThumb = new PaintDrawable(writerView.getPenColor());
			colorThumb.setCornerRadius(360);
			colorThumb.setIntrinsicWidth(DensityUtils.dp2px(context, penLevel));
			colorThumb.setIntrinsicHeight(DensityUtils.dp2px(context, penLevel));
			thumbLayers[2] = colorThumb;
			LayerDrawable innerThumb = new LayerDrawable(thumbLayers);
			innerThumb.setLayerInset(0, 0, 0, 0, 0);
			innerThumb.setLayerInset(1, 1, 1, 1, 1);
			innerThumb.setLayerInset(2, thumbInset, thumbInset, thumbInset, thumbInset);
			seekBar.setThumb(innerThumb);
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		public void onStopTrackingTouch(SeekBar seekBar) {
			// Snaps the bar to the start of its step; progress 30 becomes level 3 and 28. Each
			// level sets penPosition to level minus one and applies the matching width.
			seekBar.setProgress((penLevel - 1) * 14);
			switch (penLevel) {
				case 1:
					penPosition = 0;
					applyPenThickness(penThicknesses[penPosition]);
					break;
				case 2:
					penPosition = 1;
					applyPenThickness(penThicknesses[penPosition]);
					break;
				case 3:
					penPosition = 2;
					applyPenThickness(penThicknesses[penPosition]);
					break;
				case 4:
					penPosition = 3;
					applyPenThickness(penThicknesses[penPosition]);
					break;
				case 5:
					penPosition = 4;
					applyPenThickness(penThicknesses[penPosition]);
					break;
				case 6:
					penPosition = 5;
					applyPenThickness(penThicknesses[penPosition]);
					break;
				case 7:
					penPosition = 6;
					applyPenThickness(penThicknesses[penPosition]);
					break;
				case 8:
					penPosition = 7;
					applyPenThickness(penThicknesses[penPosition]);
					break;
			}
		}
	};

	/**
	 * Handles the picture sheet. Both picture buttons lock orientation, create a placeholder image
	 * in the middle of the page, and let handleNewItem open the album or the camera.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			ImageAnnotation img;
			if (R.id.btn_select_pic == id) {
				dismissPopWindow();
				// Rotation is held within the current orientation while the picker is open.
				// renderPage hands control back to the sensor after the next render.
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				} else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
				}
				writerView.getToolBox().setSave(false);
				writerView.setToolType(ToolMode.IMAGE);
				viewPager.setScrollble(false);
				HandWriterPage page = writerView.getPage();
				img = new ImageAnnotation(page.getTransform(), page.getRect().centerX(), page.getRect().centerY());
			} else if (R.id.btn_take_photo == id) {
				dismissPopWindow();
				// Only this flag tells the shared path to use the camera.
				pendingSealImage = true;
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				} else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
				}
				writerView.getToolBox().setSave(false);
				writerView.setToolType(ToolMode.IMAGE);
				viewPager.setScrollble(false);
				HandWriterPage page = writerView.getPage();
				img = new ImageAnnotation(page.getTransform(), page.getRect().centerX(), page.getRect().centerY());
			} else {
				// Any other id returns before the shared insert code. Cancel and the dimmed
				// backdrop also close the sheet.
				if (R.id.cancel_btn == id || R.id.bg_pop == id) {
					dismissPopWindow();
				}
				return;
			}
			// The placeholder goes into the view first so its uuid exists when handleNewItem
			// passes it to the picker.
			writerView.addItem(img);
			handleNewItem(img);
		}
	};

	/**
	 * Stores the base width on the view, then converts it to page units by pdfWidth /
	 * transform.scale. Example: 7.0 with pdfWidth 612 and scale 1080 gives about 3.97. When there
	 * is no usable current page, the IndexOutOfBoundsException is ignored and the raw width is
	 * used.
	 */
	private void applyPenThickness(float thickness) {
		writerView.setInitPenThickness(thickness);
		try {
			if ((noteBook.getCurrentPage().getPdfWidth() != 0)) {
				float penThickness = writerView.getInitPenThickness();
				float pdfWidth = noteBook.getCurrentPage().getPdfWidth();
				float annoWidth = noteBook.getCurrentPage().transform.scale;
				penThickness = penThickness * (pdfWidth / annoWidth);
				thickness = penThickness;
			}
		} catch (IndexOutOfBoundsException e) {

		}
		// Avoids resetting the pen when the converted width is unchanged.
		if (thickness == writerView.getPenThickness()) {
			return;
		}
		writerView.setPenThickness(thickness);
	}

	/**
	 * Only pushes the colour to the view when it differs from the current one.
	 */
	private void applyPenColor(int color) {
		if (color == writerView.getPenColor()) {
			return;
		}
		writerView.setPenColor(color);
	}

	/**
	 * Attaches the host menu to the root layout under the window content, records it in addedView
	 * for dispatchTouchEvent, and hides the bars.
	 */
	private void showAddedView(View menu) {
		addedView = menu;
		addedViewShowing = true;
		System.out.println("调用动态添加view了");
		FrameLayout layout = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
		RelativeLayout.LayoutParams layoutParams;
		// Host-supplied layout params take priority. Otherwise the menu wraps its content and is
		// centred vertically.
		if (WellSign.getInstance(WriteActivity.this).getMenuLp() != null) {
			layoutParams = WellSign.getInstance(WriteActivity.this).getMenuLp();
		} else {
			layoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		}
		ViewGroup subLayout = (ViewGroup) layout.getChildAt(0);
		if (menu != null) {
			subLayout.addView(menu, layoutParams);
		}
		// Forcing barsHidden false makes toggleBars run its hide branch.
		barsHidden = false;
		toggleBars();
		WellSign.getInstance(context).setMenuShowing(true);
		WellSign.getInstance(context).setWrite(false);
	}

	/**
	 * The tip goes above the sticker when there is room for its height plus the 20 gap. Otherwise
	 * it goes below. Both positions are centred on the sticker horizontally.
	 */
	private void showTextTip(final TextSticker signText) {
		// The tip is a borderless dialog placed in window coordinates from the sticker's bounds.
		// Measuring with UNSPECIFIED specs gives its natural size before it is shown.
		tipDialog = new Dialog(context, R.style.navdialog);
		Window dialogWindow;
		WindowManager.LayoutParams wl;
		View tipView = LayoutInflater.from(context).inflate(R.layout.sign_text_tip, null);
		tipView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		dialogWindow = tipDialog.getWindow();
		int vw = tipView.getMeasuredWidth();
		int vh = tipView.getMeasuredHeight();
		RectF rectf = signText.getBounds();
		if ((int) rectf.top - 20 >= vh) {
			tipDialog.setContentView(tipView);

			dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
			wl = dialogWindow.getAttributes();
			wl.x = (int) signText.getCenter()[0] - vw / 2;
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				wl.y = (int) rectf.top - vh - 20;
			} else {
				wl.y = (int) rectf.top - vh - 20;
			}
		} else {
			tipView = LayoutInflater.from(context).inflate(R.layout.sign_text_tip, null);
			tipDialog.setContentView(tipView);

			dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
			wl = dialogWindow.getAttributes();
			wl.x = (int) signText.getCenter()[0] - vw / 2;
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				wl.y = (int) rectf.top + (int) rectf.height();
			} else {
				wl.y = (int) rectf.top + (int) rectf.height() + 20;
			}
		}
		Button deleteButton = (Button) tipView.findViewById(R.id.dialog_btn_delete);
		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Delete removes the sticker from the view and returns to read mode, so paging
				// works again.
				writerView.removeItem(signText);
				tipDialog.dismiss();
				enterReadMode();
				writerView.refresh();
			}
		});
		tipView.findViewById(R.id.dialog_btn_rotate).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 将旋转手柄绕中心点旋转 90 度
				float pivotX = signText.pivot.x;
				float pivotY = signText.pivot.y;
				float handleX = signText.handlePoint.x;
				float handleY = signText.handlePoint.y;
				// Example: pivot (100,100) and handle (150,100) give (100 + 0, 100 - 50) =
				// (100,50). onHandleDrag then applies the new angle, and the tip is reopened at
				// the sticker's new bounds.
				float dx = handleY - pivotY + pivotX;
				float dy = pivotX - handleX + pivotY;
				signText.setRotateHandle(dx, dy);
				signText.onHandleDrag(signText.handlePoint);
				writerView.updateItem(signText);
				writerView.refresh();
				tipDialog.dismiss();
				showTextTip(signText);
			}
		});

		// Edits this sticker in place. Blank text leaves it unchanged, but the tip is shown again
		// either way.
		final FloatingEditorCallback floatingCallback = new FloatingEditorCallback() {

			@Override
			public void dismiss() {
			}

			@Override
			public void attachTo(ViewGroup parent) {
			}

			@Override
			public void insertText(String text, int startIndex, int endIndex) {
				if (!StringUtils.isBlank(text)) {
					signText.setText(text);
					writerView.refresh();
				}
				showTextTip(signText);
			}
		};

		tipView.findViewById(R.id.dialog_btn_modify).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
				String oldText = signText.getText();
				FloatEditorActivity.open(context, floatingCallback,
						new EditorLayoutConfig(R.layout.fast_reply_floating_layout, 0, R.id.tv_submit, R.id.et_content),
						oldText);
			}
		});
		// Outside taps cancel the dialog. The flags below let the activity also receive those
		// touches.
		tipDialog.setCanceledOnTouchOutside(true);
		tipDialog.setCancelable(true);
		tipDialog.setContentView(tipView);
		tipDialog.show();
		// The flags are written after show(), onto the attributes that hold the computed x and y.
		// Touches outside the tip pass to the activity, where dispatchTouchEvent dismisses it.
		wl.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		tipDialog.getWindow().setAttributes(wl);
	}

	/**
	 * Launches the picker for a placeholder image. Signature mode uses request 4 and album mode
	 * uses request 2, each with the uuid that onActivityResult needs to fill it. Camera mode keeps
	 * the uuid for request 10.
	 */
	private void handleNewItem(ImageAnnotation item) {
		if (writerView.getToolType() == ToolMode.ADDSIGN) {
			item.setSignature(true);
			String externalDir = "/storage/emulated/0/wellsign/addsigndata";
			File dirFile = new File(externalDir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			Intent intent;
			// With no saved signature images yet the user draws one in AddSignActivity. Otherwise
			// SignManageActivity lets them pick one.
			if (FileUtils.listImageFiles(externalDir).size() == 0) {
				intent = new Intent(this, AddSignActivity.class);
			} else {
				intent = new Intent(this, SignManageActivity.class);
			}
			intent.putExtra("extra_uuid", item.getUuid().toString());
			startActivityForResult(intent, 4);
		} else if (writerView.getToolType() != ToolMode.SEAL && writerView.getToolType() == ToolMode.IMAGE) {
			if (pendingSealImage) {
				this.pendingSealImage = false;
				this.pendingSealUuid = item.getUuid().toString();
				takeSealPhoto();
			} else {
				item.setSignature(false);
				Intent intent = new Intent(this, PhotoAlbumForSealActivity.class);
				intent.putExtra("extra_uuid", item.getUuid().toString());
				intent.putExtra("addseal", false);
				startActivityForResult(intent, 2);
			}
		}
		// Paging stays off while the new item is being placed.
		writerView.setZoomCallback(createZoomCallback());
		viewPager.setScrollble(false);
	}

	/**
	 * Page-insert callback from the writer view, forwarded to the notebook at the given position.
	 */
	@Override
	public void add(HandWriterPage p, int pos) {
		noteBook.insertPage(p, pos);
	}

	/**
	 * Makes p the notebook's current page before adding, so the item lands on the page it was
	 * created for. The assertion rejects a page that is not in the book.
	 */
	@Override
	public void add(HandWriterPage p, ItemKind item) {
		if (p != writerView.getPage()) {
			Assert.assertTrue("page not in book", noteBook.getPages().contains(p));
			noteBook.setCurrentPage(p);
		}
		writerView.addItem(item);
	}

	/**
	 * Renders page p into curWriterView. w, h and be describe a zoomed region (0, 0 and 1.0 mean
	 * the whole page). zo selects a fresh zoomed-out bitmap over an update of the zoomed one. ends
	 * marks the render that follows a save. The PDF work runs on its own thread.
	 */
	private void renderPage(final HandWriterPage p, final int w, final int h,
							final float be, final boolean zo, final boolean ends,
							final boolean isFinal, final HandWriterView curWriterView) {
		curWriterView.disableDrawing();
		curWriterView.setPageIndex(noteBook.indexOf(p));

		// Layout height is not known yet. updatePageOffset measures it on the view's queue, and
		// this call retries every 50 ms until pageOffset is set.
		if (pageOffset == 0) {
			updatePageOffset();
			uiHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					renderPage(p, w, h, be, zo, ends, isFinal, curWriterView);
				}
			}, 50);
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// A closed or unopened document ends the render quietly.
					if (pdfManager.getDocument() == null) {
						System.out.println("get到的document是null，返回了");
						return;
					}
					Bitmap bitmap = pdfManager.renderBitmap(w, h, be, noteBook.indexOf(p));

					// A recycled result is rendered once more.
					if (bitmap != null && bitmap.isRecycled()) {
						bitmap = pdfManager.renderBitmap(w, h, be, noteBook.indexOf(p));
					}

					// No bitmap: retry only if this view still holds p and p is the manager's
					// current page. Otherwise the user has moved on, and the render is dropped.
					if (bitmap == null) {
						if (curWriterView.getPageIndex() == noteBook.indexOf(p) && noteBook.indexOf(p) == pdfManager.getCurrentIndex()) {
							renderPage(p, w, h, be, zo, ends, isFinal, curWriterView);
							return;
						} else {
							renderPending = false;
							return;
						}
					}
					// The view was reassigned to another page while rendering, so this bitmap is
					// stale.
					if (curWriterView.getPageIndex() != noteBook.indexOf(p)) return;
					// Full-scale renders resize the view to the bitmap height.
					if (be == 1.0f) curWriterView.adjustHeight(bitmap.getHeight(), context);
					// Zoom-out installs the page and a full bitmap. A zoomed render only swaps the
					// region bitmap, with isFinal passed through.
					if (zo) {
						curWriterView.setPageAndZoomOut(p);
						curWriterView.setPageBitmap(bitmap, context);
					} else {
						curWriterView.updatePageBitmap(bitmap, isFinal);
					}
					curWriterView.getPage().getBitmapLayer().setOffset(pageOffset);
					// The post-save render reports through message 5, which also re-enables
					// paging. Other renders finish on the UI queue below.
					if (ends) {
						Message m = new Message();
						m.what = 5;
						messageHandler.sendMessage(m);
					} else {
						uiHandler.post(new Runnable() {
							@Override
							public void run() {
								// The view may still have no page after a fast page change, so it
								// falls back to the current notebook page.
								if (curWriterView.getPage() == null) {
									curWriterView.setPageAndZoomOut(noteBook.getCurrentPage());
								}
								curWriterView.refresh();
								if (zo) {
									// After a zoom-out, a tip that was showing is reopened at the
									// first item's new position, with the kind of tip matching the
									// item type.
									if (tipDialog != null && tipDialog.isShowing()) {
										tipDialog.dismiss();
										if (curWriterView.getPage().getItems().size() > 0) {
											Annotation item = (Annotation) curWriterView.getPage().getItems().get(0);
											if (item instanceof TextSticker) {
												showTextTip((TextSticker) item);
											} else if (item instanceof ImageAnnotation) {
												showImageTip((ImageAnnotation) item);
											}
										}
									}
								}
								// Rendering is over. Orientation goes back to the sensor, undoing
								// any lock set while placing an item.
								renderPending = false;
								setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
								// If the page bitmap was recycled while this ran, the page is
								// rendered again.
								if (p != null && p.getBitmapLayer() != null) {
									if (p.getBitmapLayer().getBitmap() != null) {
										if (p.getBitmapLayer().getBitmap().isRecycled()) {
											renderPage(p, w, h, be, zo, ends, isFinal, curWriterView);
										}
									}
								}
							}
						});
					}
					// Drawing is re-enabled after each successful render, including the ends path.
					curWriterView.enableDrawing();
				}
			}).start();
		}
	}

	/**
	 * Each slot gets its own callback. A tap toggles the bars. When zoomed out, paging is allowed
	 * only on a page with no items. While zoomed in, paging is always off.
	 */
	private HandWriterView.ZoomCallback createZoomCallback() {
		return new HandWriterView.ZoomCallback() {
			@Override
			public void onTap() {
				toggleBars();
			}

			@Override
			public void onZoomChanged(boolean zoomedOut) {
				if (zoomedOut) {
					viewPager.setScrollble(noteBook.getCurrentPage().getItems().size() > 0 ? false : true);
				} else {
					viewPager.setScrollble(zoomedOut);
				}
			}
		};
	}

	/**
	 * Turns a saved handwritten signature (the JSON text file named by path) into LineAnnotation
	 * strokes on curPage. The strokes are placed and rotated to match imgAnno, so the signature is
	 * flattened as vector ink instead of a picture.
	 */
	private void loadSignatureStrokes(String path, ImageAnnotation imgAnno, HandWriterPage curPage) {
		float scale = 1;
		int pageWidth = writerView.getWidth();
		CoordinateMapper mapper = curPage.getTransform();
		// Screen-to-page factor. With mapper.scale 1080 and a view 1080 wide, scale is 1.
		scale = mapper.scale / pageWidth;
		float x = mapper.offsetX;
		float y = mapper.offsetY;
		float angle = imgAnno.getRotation();
		writerView.enableDrawing();
		String jsonString = "";
		StringBuffer returnBuffer = new StringBuffer();
		// A missing or unreadable file leaves the buffer empty. The JSON parse below then fails,
		// and the image is kept rather than replaced.
		String signFilePath = "/storage/emulated/0/wellsign/addsigndata/" + path + ".txt";
		File file = new File(signFilePath);
		BufferedReader br = null;
		try {
			FileReader fr = new FileReader(file);
			br = new BufferedReader(fr);
			String line = "";
			while ((line = br.readLine()) != null) {
				returnBuffer.append(line);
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

		JSONObject jObj;
		JSONArray array;
		try {
			// Expected shape: bornRectSize "width,height" of the drawing canvas, and lineArray
			// entries each with a color and a gridArray of point strings.
			jsonString = returnBuffer.toString();
			jObj = new JSONObject(jsonString);
			array = jObj.getJSONArray("lineArray");
			String bornRectSize = jObj.optString("bornRectSize");
			String str[] = bornRectSize.split(",");

			float bornHeight = Float.parseFloat(str[1]);
			float bornWidth = Float.parseFloat(str[0]);
			float scalePDFSignature = 1;
			// Canvas-to-page factor. An image 200 tall over a 400-tall canvas at scale 1 gives
			// 0.5.
			scalePDFSignature = imgAnno.getHeight() / bornHeight / scale;

			Annotation.Anchor anchor = imgAnno.getCenterAnchor();
			float mainx = anchor.getX();
			float mainy = anchor.getY();
			// Top-left of the signature in page units: the image centre minus the mapper offset,
			// divided by scale, minus half the scaled canvas. Example: centre (540,960), zero
			// offset, canvas 600×400 and factor 0.5 give trx = 540 - 150 = 390 and tryy = 960 -
			// 100 = 860.
			float trx = mainx - mapper.offsetX;
			float tryy = mainy - mapper.offsetY;
			trx = trx / scale;
			tryy = tryy / scale;
			trx = trx - ((Float.parseFloat(str[0]) / 2) * scalePDFSignature);
			tryy = tryy - ((Float.parseFloat(str[1]) / 2) * scalePDFSignature);

			Matrix matrix = new Matrix();
			// Points are rotated by the image's rotation about the canvas centre before scaling
			// and translation.
			matrix.setRotate(angle, Float.parseFloat(str[0]) / 2, Float.parseFloat(str[1]) / 2);
			List<LineAnnotation> lineArray = new LinkedList<LineAnnotation>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject lineItem = array.optJSONObject(i);
				JSONArray dotArray = lineItem.optJSONArray("gridArray");

				// Colour text such as "0x102030" loses its prefix and is read as two-digit hex
				// channels, giving r=16, g=32, b=48.
				String colorCode = lineItem.optString("color");
				colorCode = colorCode.replace("0x", "");
				String rString = colorCode.substring(0, 2);
				String gString = colorCode.substring(2, 4);
				String bString = colorCode.substring(4, 6);
				int r = Integer.parseInt(rString, 16);
				int g = Integer.parseInt(gString, 16);
				int b = Integer.parseInt(bString, 16);
				int color = Color.rgb(r, g, b);

				for (int j = 0; j < dotArray.length(); j++) {
					List<FloatPair> dotPairList = new ArrayList<FloatPair>();
					// Splitting "(1,2)(3,4)" on ")" gives "(1,2" and "(3,4"; the trailing empty
					// piece is dropped by split. Stripping "(" and splitting on "," then gives
					// each point.
					String dotPair[] = dotArray.getString(j).split("[)]");
					for (int k = 0; k < dotPair.length; k++) {
						dotPair[k] = dotPair[k].replace("(", "");
						String xyPoint[] = dotPair[k].split(",");
						float sx = Float.parseFloat(xyPoint[0]);
						float sy = Float.parseFloat(xyPoint[1]);
						FloatPair fp = new FloatPair(sx, sy);
						dotPairList.add(fp);
					}
					// Each grid entry must hold at least twelve points, the fixed arity of the
					// LineAnnotation constructor. Each point is rotated separately.
					float[] floats1 = {dotPairList.get(0).getX(), dotPairList.get(0).getY()};
					matrix.mapPoints(floats1);
					float[] floats2 = {dotPairList.get(1).getX(), dotPairList.get(1).getY()};
					matrix.mapPoints(floats2);
					float[] floats3 = {dotPairList.get(2).getX(), dotPairList.get(2).getY()};
					matrix.mapPoints(floats3);
					float[] floats4 = {dotPairList.get(3).getX(), dotPairList.get(3).getY()};
					matrix.mapPoints(floats4);
					float[] floats5 = {dotPairList.get(4).getX(), dotPairList.get(4).getY()};
					matrix.mapPoints(floats5);
					float[] floats6 = {dotPairList.get(5).getX(), dotPairList.get(5).getY()};
					matrix.mapPoints(floats6);
					float[] floats7 = {dotPairList.get(6).getX(), dotPairList.get(6).getY()};
					matrix.mapPoints(floats7);
					float[] floats8 = {dotPairList.get(7).getX(), dotPairList.get(7).getY()};
					matrix.mapPoints(floats8);
					float[] floats9 = {dotPairList.get(8).getX(), dotPairList.get(8).getY()};
					matrix.mapPoints(floats9);
					float[] floats10 = {dotPairList.get(9).getX(), dotPairList.get(9).getY()};
					matrix.mapPoints(floats10);
					float[] floats11 = {dotPairList.get(10).getX(), dotPairList.get(10).getY()};
					matrix.mapPoints(floats11);
					float[] floats12 = {dotPairList.get(11).getX(), dotPairList.get(11).getY()};
					matrix.mapPoints(floats12);

					// Each rotated point is scaled by scalePDFSignature and shifted by (trx,
					// tryy). Width is the current pen width and pdfWidth comes from the current
					// notebook page.
					LineAnnotation line = new LineAnnotation(floats1[0] * scalePDFSignature + trx,
							floats1[1] * scalePDFSignature + tryy,
							floats2[0] * scalePDFSignature + trx,
							floats2[1] * scalePDFSignature + tryy,
							floats3[0] * scalePDFSignature + trx,
							floats3[1] * scalePDFSignature + tryy,
							floats4[0] * scalePDFSignature + trx,
							floats4[1] * scalePDFSignature + tryy,
							floats5[0] * scalePDFSignature + trx,
							floats5[1] * scalePDFSignature + tryy,
							floats6[0] * scalePDFSignature + trx,
							floats6[1] * scalePDFSignature + tryy,
							floats7[0] * scalePDFSignature + trx,
							floats7[1] * scalePDFSignature + tryy,
							floats8[0] * scalePDFSignature + trx,
							floats8[1] * scalePDFSignature + tryy,
							floats9[0] * scalePDFSignature + trx,
							floats9[1] * scalePDFSignature + tryy,
							floats10[0] * scalePDFSignature + trx,
							floats10[1] * scalePDFSignature + tryy,
							floats11[0] * scalePDFSignature + trx,
							floats11[1] * scalePDFSignature + tryy,
							floats12[0] * scalePDFSignature + trx,
							floats12[1] * scalePDFSignature + tryy,
							writerView.getPenThickness(), color, noteBook.getCurrentPage().getPdfWidth());
					// Shares the image's tag so the strokes stay linked to the signature they
					// replace.
					line.tag = imgAnno.tag;
					lineArray.add(line);
				}
			}
			curPage.lines.addAll(lineArray);
		} catch (JSONException e) {
			e.printStackTrace();
			insertedSigns.remove(imgAnno);
		}
	}

	/**
	 * Runs on the worker thread from commitAndSave. It saves the book, swaps signature images for
	 * strokes, flattens into the PDF when modified, and reports through messageHandler. rerender
	 * asks for a final redraw; a failed flatten forces it.
	 */
	private void saveAllPages(boolean rerender) {
		noteBook.save();

		// Signature images with stroke data are turned into lines. A signature without a data name
		// is skipped and remains an image. Other images are left as they are.
		for (HandWriterPage page : noteBook.getPages()) {
			for (ImageAnnotation img : page.images) {
				if (img.isInsertedSign()) {
					if (img.getSignDataName() != null) {
						insertedSigns.add(img);
						loadSignatureStrokes(img.getSignDataName(), img, page);
					}
					continue;
				}
				System.out.println("不是插入签名");
			}
			// Converted signatures are dropped from images so they are not flattened twice. The
			// list is cleared before the next page.
			if (insertedSigns.size() > 0) {
				page.images.removeAll(insertedSigns);
			}
			insertedSigns.clear();
		}

		// Only a modified book is written. Failure reports code 7; success empties the cached
		// signature images and reports 6 with obj 1.
		if (noteBook.isModified()) {
			if (!pdfManager.flattenPages(noteBook)) {
				System.out.println("固化失败了");
				Message saveFailedMsg = new Message();
				saveFailedMsg.what = 7;
				messageHandler.sendMessage(saveFailedMsg);
				rerender = true;
			} else {
				String dirPath = "/storage/emulated/0/wellsign/cache/addsign";
				File file2 = new File(dirPath);
				if (file2.exists()) {
					FileUtils.clearDirectory(file2);
				}
				Message saveSuccessMsg = new Message();
				saveSuccessMsg.what = 6;
				saveSuccessMsg.obj = 1;
				messageHandler.sendMessage(saveSuccessMsg);
			}
		} else {
			// Nothing changed, so 6 with obj 0 tells the host there was no write.
			Message saveNoOptMsg = new Message();
			saveNoOptMsg.what = 6;
			saveNoOptMsg.obj = 0;
			messageHandler.sendMessage(saveNoOptMsg);
		}

		// The current page's pending edits are cleared after the attempt, whatever the outcome.
		writerView.getPage().modifiedItems.clear();

		// ends true routes completion through message 5, which re-enables paging.
		if (rerender) {
			renderPage(writerView.getPage(), 0, 0, 1.0F, true, true, false, writerView);
		}
	}

	/**
	 * Undoes showAddedView: detaches the menu and flips the WellSign flags back to writing mode.
	 */
	private void removeAddedView(View addedView) {
		FrameLayout layout = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
		ViewGroup subLayout = (ViewGroup) layout.getChildAt(0);
		if (addedView != null) {
			subLayout.removeView(addedView);
		}
		addedViewShowing = false;
		WellSign.getInstance(context).setMenuShowing(false);
		WellSign.getInstance(context).setWrite(true);
	}

	/**
	 * Same placement rules as showTextTip, with an extra button that stamps the date under the
	 * image.
	 */
	private void showImageTip(final ImageAnnotation img) {
		tipDialog = new Dialog(context, R.style.navdialog);
		Window dialogWindow;
		WindowManager.LayoutParams wl;
		View tipView = LayoutInflater.from(context).inflate(R.layout.sign_image_tip, null);
		tipView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		dialogWindow = tipDialog.getWindow();
		int vw = tipView.getMeasuredWidth();
		int vh = tipView.getMeasuredHeight();
		RectF rectf = img.getBounds();
		// The image tip goes above only when its height plus the 20 gap fits above the image.
		if ((int) rectf.top - 20 >= vh) {
			tipDialog.setContentView(tipView);

			dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
			wl = dialogWindow.getAttributes();
			wl.x = (int) img.getCenter()[0] - vw / 2;
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				wl.y = (int) rectf.top - vh - 20;
			} else {
				wl.y = (int) rectf.top - vh - 20;
			}
		} else {
			tipView = LayoutInflater.from(context).inflate(R.layout.sign_image_tip, null);
			tipDialog.setContentView(tipView);

			dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
			wl = dialogWindow.getAttributes();
			wl.x = (int) img.getCenter()[0] - vw / 2;
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				wl.y = (int) rectf.top + (int) rectf.height();
			} else {
				wl.y = (int) rectf.top + (int) rectf.height() + 20;
			}
		}
		Button deleteButton = (Button) tipView.findViewById(R.id.dialog_btn_delete);
		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				writerView.removeItem(img);
				tipDialog.dismiss();
				enterReadMode();
				writerView.refresh();
			}
		});
		tipView.findViewById(R.id.dialog_btn_rotate).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 将旋转手柄绕中心点旋转 90 度
				float pivotX = img.pivot.x;
				float pivotY = img.pivot.y;
				float handleX = img.handlePoint.x;
				float handleY = img.handlePoint.y;
				float dx = handleY - pivotY + pivotX;
				float dy = pivotX - handleX + pivotY;
				img.setRotateHandle(dx, dy);
				img.onHandleDrag(img.handlePoint);
				writerView.updateItem(img);
				writerView.refresh();
				tipDialog.dismiss();
				showImageTip(img);
			}
		});

		// Adds a sticker with the date under the image, centred on its x. Its size and box height
		// (30 and 180) are smaller than the free-text sticker's.
		tipView.findViewById(R.id.dialog_btn_date).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
				if (writerView.getPage() != null) {
					writerView.getPage().deselectAll();
				}
				writerView.getToolBox().setSave(true);
				writerView.setToolType(ToolMode.TEXT);
				viewPager.setScrollble(false);

				try {
					PDFPage page = pdfDocument.getPage(pageIndex);
					float pdfPageWidth = page.getSize().getWidth();  //获取当前页码的pdf宽度
					float pdfPageHeight = page.getSize().getHeight();  //获取当前页码的pdf高度

					HandWriterPage p = writerView.getPage();

					// y sits 40 below the image's bottom edge. When the view is taller than the
					// scaled page, half the slack is subtracted. Example: view 1920, page 1397.6,
					// slack half 261.2, image centre 900 and height 200 give 900 - 261.2 + 100 +
					// 40 = 778.8.
					float annotationPageHeight = p.getRect().width() / pdfPageWidth * pdfPageHeight;
					Float y;
					if (p.getRect().height() > annotationPageHeight) {
						y = img.getCenter()[1] - (p.getRect().height() - annotationPageHeight) / 2 + img.getBounds().height() / 2 + 40;
					} else {
						y = img.getCenter()[1] + img.getBounds().height() / 2 + 40;
					}
					String dateText = formatDate(System.currentTimeMillis());
					TextSticker t = new TextSticker(p.getTransform(), img.getCenter()[0], y);
					t.setTextLayout(dateText, 30, 180, p.getPdfWidth(), true);
					writerView.getToolBox().setSave(false);
					p.addItem(t);
					writerView.addItem(t);
					onShowTextViewListener(t);
					writerView.refresh();
				} catch (PDFException e) {
					e.printStackTrace();
				}
			}
		});

		tipDialog.setCanceledOnTouchOutside(true);
		tipDialog.setCancelable(true);
		tipDialog.show();
		// Set after show() so touches outside still reach dispatchTouchEvent, which closes the
		// tip.
		wl.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		tipDialog.getWindow().setAttributes(wl);
	}

	/**
	 * Button-driven page turn. It resets the tool icons, stops with a toast at either end, and
	 * otherwise marks the turn pending and animates the pager one slot. onPageSelected then loads
	 * the page.
	 */
	private void turnPage(boolean isNextPage) {
		allClearImage.setImageResource(R.mipmap.icon_all_clear_normal);
		eraserImage.setImageResource(R.mipmap.icon_eraser_normal);
		penColorImage.setImageResource(R.mipmap.icon_pen_selected);
		if (isNextPage) {
			if (pageIndex == pdfManager.getPageCount() - 1) {
				Toast.makeText(context, "已经到最后一页了", Toast.LENGTH_SHORT).show();
				return;
			}
			// Without this flag onPageSelected would only record the new slot.
			pageChangePending = true;
			viewPager.setCurrentItem(pagerPosition + 1, true);
		} else {
			if (pageIndex == 0) {
				Toast.makeText(context, "当前为第一页", Toast.LENGTH_SHORT).show();
				return;
			}
			pageChangePending = true;
			viewPager.setCurrentItem(pagerPosition - 1, true);
		}
		writerView.setToolType(ToolMode.FOUNTAINPEN);
	}

	public void setSignCallback(WellSign.SignCallback signCallback) {
		this.signCallback = signCallback;
	}

	/**
	 * Formats with pattern yyyy-MM-dd in the default time zone. Used for date stickers.
	 */
	public String formatDate(long j) {
		Date d = new Date(j);
		return new SimpleDateFormat("yyyy-MM-dd").format(d);
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
	}

	/**
	 * Measures on the view's message queue, after layout, from the window's visible frame.
	 * Portrait uses screen height minus the frame top. Landscape also subtracts 49dp. The result
	 * is passed to pdfManager.
	 */
	public void updatePageOffset() {
		writerView.post(new Runnable() {
			@Override
			public void run() {
				Rect r = new Rect();
				Window w = getWindow();
				w.getDecorView().getWindowVisibleDisplayFrame(r);
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					pageOffset = screenHeight - r.top;
				} else {
					pageOffset = screenWidth - r.top - DeviceUtils2.dp2px(WriteActivity.this, 49);
				}
				pdfManager.setViewHeight(pageOffset);
			}
		});
	}

	/**
	 * Writer-view request to go forward. It advances the view, the manager index and the notebook
	 * together and renders the next page. At the last page it clamps the index and returns false.
	 */
	@Override
	public boolean onNextPage(float distance) {
		int nextIndex = pdfManager.getCurrentIndex() + 1;
		if (nextIndex <= pdfManager.getPageCount() - 1) {
			writerView.showNextPage();
			pdfManager.setCurrentIndex(nextIndex);
			renderPage(noteBook.nextPage(), 0, 0, 1.0F, true, false, false, writerView);
		} else {
			pdfManager.setCurrentIndex(pdfManager.getPageCount() - 1);
			return false;
		}
		return true;
	}

	/**
	 * Called when the view's zoom settles. It re-renders a recycled page bitmap. In portrait only,
	 * scale at or below 1 resets a page that is still panned, and scale above 1 renders the zoomed
	 * region at full detail.
	 */
	@Override
	public void onParsePDFBitmap(int width, int height, float scale, boolean isFinal) {
		if (noteBook.getCurrentPage().getBitmapLayer() != null && noteBook.getCurrentPage().getBitmapLayer().getBitmap() != null
				&& noteBook.getCurrentPage().getBitmapLayer().getBitmap().isRecycled()) {
			renderPage(noteBook.getCurrentPage(), 0, 0, 1.0F, true, false, false, writerView);
		}
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (scale <= 1.0F) {
				if (noteBook.getCurrentPage().transform.offsetX != 0.0F || noteBook.getCurrentPage().transform.offsetY != 0.0F) {
					renderPage(noteBook.getCurrentPage(), 0, 0, 1.0F, true, false, false, writerView);
				}
			} else {
				renderPage(noteBook.getCurrentPage(), width, height, scale, false, false, isFinal, writerView);
			}
		}
	}

	private void dismissPopWindow() {
		if (bottomPopup != null && bottomPopup.isShowing()) {
			bottomPopup.dismiss();
		}
	}

	/**
	 * Backward mirror of onNextPage. pickTargetPage keeps page 0 when already there.
	 */
	@Override
	public boolean onPrePage(float distance) {
		int preIndex = pdfManager.getCurrentIndex() - 1;
		if (preIndex >= 0) {
			writerView.showPreviousPage();
			pdfManager.setCurrentIndex(preIndex);
			renderPage(pickTargetPage(), 0, 0, 1.0F, true, false, false, writerView);
		} else {
			pdfManager.setCurrentIndex(0);
			return false;
		}
		return true;
	}

	@Override
	public void onPickAreaListener(SignatureAnnotation item) {

	}

	/**
	 * Stays on the current page when it is the first, instead of stepping back.
	 */
	private HandWriterPage pickTargetPage() {
		if (noteBook.isFirstPage()) {
			return noteBook.getCurrentPage();
		} else {
			return noteBook.previousPage();
		}
	}

	@Override
	public void onPickImageListener(ImageAnnotation item) {

	}

	/**
	 * Loads the zoom and rotate handle icons in RGB_565 once per sticker, then opens its tip.
	 */
	@Override
	public void onShowTextViewListener(TextSticker item) {
		if (item.getZoomBitmap() == null || item.getRotateBitmap() == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
			Bitmap deleteBitmap = ImageUtils2.decodeRawResource(getResources(), R.mipmap.icon_zoom, options);
			Bitmap rotateBitmap = ImageUtils2.decodeRawResource(getResources(), R.mipmap.icon_rotate, options);
			item.setHandleBitmaps(deleteBitmap, rotateBitmap);
		}

		showTextTip(item);
	}

	/**
	 * Image counterpart of onShowTextViewListener.
	 */
	@Override
	public void onShowImageViewListener(ImageAnnotation item) {
		if (item.getZoomBitmap() == null || item.getRotateBitmap() == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
			Bitmap deleteBitmap = ImageUtils2.decodeRawResource(getResources(), R.mipmap.icon_zoom, options);
			Bitmap rotateBitmap = ImageUtils2.decodeRawResource(getResources(), R.mipmap.icon_rotate, options);
			item.setHandleBitmaps(deleteBitmap, rotateBitmap);
		}

		showImageTip(item);
	}

	/**
	 * Called when a sticker starts being edited. It hides the placement hint and gives the sticker
	 * handle icons at 70% size.
	 */
	@Override
	public void onEditTextListener(TextSticker item) {
		signTipLayout.setVisibility(View.GONE);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		Bitmap zoomBitmap = ImageUtils2.decodeRawResource(getResources(), R.mipmap.icon_zoom, options);
		Bitmap rotateBitmap = ImageUtils2.decodeRawResource(getResources(), R.mipmap.icon_rotate, options);
		Matrix matrix = new Matrix();
		matrix.postScale(0.7F, 0.7F);
		item.setHandleBitmaps(
				Bitmap.createBitmap(zoomBitmap, 0, 0, zoomBitmap.getWidth(), zoomBitmap.getHeight(), matrix, true),
				Bitmap.createBitmap(rotateBitmap, 0, 0, rotateBitmap.getWidth(), rotateBitmap.getHeight(), matrix, true));

		// In date mode a fresh empty sticker is filled with the date, added to the page, and given
		// a tip.
		if (writerView.getToolType() == ToolMode.DATE && TextUtils.isEmpty(
				item.getText())) {
			String date = formatDate(System.currentTimeMillis());
			item.setTextLayout(date, 42, 300, writerView.getPage().getPdfWidth(), true);
			writerView.getPage().addItem(writerView.selectedItem);
			writerView.invalidate();
			showTextTip(item);
		}

		writerView.setZoomCallback(createZoomCallback());
		viewPager.setScrollble(false);
	}

	@Override
	public void onEditImageListener(ImageAnnotation img) {

	}

	/**
	 * Builds the screen: checks the path, reads options and binds views, opens the PDF and
	 * notebook, creates the pager slots, picks the start page, wires paging and the host menu
	 * interface. It returns early whenever the activity is finishing.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write);
		hostActivity = this;
		context = this;
		WindowManager manager = getWindowManager();
		Display display = manager.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		thirdHeight = display.getHeight() / 3;
		filePath = getIntent().getStringExtra("filepath");
		if (TextUtils.isEmpty(filePath)) {
			Toast.makeText(context, "文件路径不能为空", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		File sourceFile = new File(filePath);
		if (!sourceFile.exists()) {
			Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		primaryAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
		primaryAnimation.setDuration(500);
		secondaryAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
		secondaryAnimation.setDuration(500);
		// bindViews calls readOptions, which fills the static licence fields that openDocument
		// passes to PdfManager.
		bindViews();
		openDocument();
		// openDocument finishes the activity on a licence error.
		if (isFinishing()) {
			return;
		}
		if (pdfManager.getPageCount() == 0) {
			Toast.makeText(context, "文件有损坏，打开失败", Toast.LENGTH_SHORT).show();
			finish();
		}
		// One slot per page up to five. Longer documents reuse the five slots through the jumps in
		// onPageSelected.
		if (pdfManager.getPageCount() >= 5) {
			for (int i = 0; i < 5; i++) {
				View view = LayoutInflater.from(this).inflate(R.layout.adapter_pager, null);
				HandWriterView handWriterView = (HandWriterView) view.findViewById(R.id.handWriterView);
				pageViews.add(view);
				writerViews.add(handWriterView);
			}
		} else {
			for (int i = 0; i < pdfManager.getPageCount(); i++) {
				View view = LayoutInflater.from(this).inflate(R.layout.adapter_pager, null);
				HandWriterView handWriterView = (HandWriterView) view.findViewById(R.id.handWriterView);
				pageViews.add(view);
				writerViews.add(handWriterView);
			}
		}
		// 设置adapter
		pagerAdapter = new ViewPagerAdapter(pageViews, noteBook, writerViews);
		viewPager.setAdapter(pagerAdapter);
		// No slots means nothing to show.
		if (writerViews.size() == 0) {
			return;
		}
		// A stored index of 0 starts on slot 0 and page 1. The first number in the label (before
		// "/") is coloured by pageNumberSpan; in "1/12" that is the "1".
		if (WellSign.getInstance(this).getIndexPage() == 0) {
			writerView = writerViews.get(0);
			String pageLabel = "1/" + pdfManager.getPageCount();
			int slashIndex = pageLabel.indexOf("/");
			SpannableStringBuilder builder = new SpannableStringBuilder(pageLabel);
			builder.setSpan(pageNumberSpan, 0, slashIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			pageNumberView.setText(builder);
			pdfManager.setCurrentIndex(0);
			renderPage(noteBook.getPage(0), 0, 0, 1.0F, true, false, false, writerView);
		} else {
			// Resuming at a stored page N (N > 0): state is set to page N-1 on slot 1, with a
			// forward move pending and normalPaging false. Selecting slot 1 then steps pageIndex
			// to N and renders it. The label and manager already show N.
			writerView = writerViews.get(1);
			noteBook.setCurrentIndex(WellSign.getInstance(this).getIndexPage() - 1);
			pageIndex = WellSign.getInstance(this).getIndexPage() - 1;
			movingForward = true;
			pageChangePending = true;
			normalPaging = false;
			String pageLabel = (WellSign.getInstance(this).getIndexPage() + 1) + "/" + pdfManager.getPageCount();
			int slashIndex = pageLabel.indexOf("/");
			SpannableStringBuilder builder = new SpannableStringBuilder(pageLabel);
			builder.setSpan(pageNumberSpan, 0, slashIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			pageNumberView.setText(builder);
			pdfManager.setCurrentIndex(WellSign.getInstance(this).getIndexPage());
		}
		writerView.setOnGraphicsModifiedListener(GraphicsListenerFactory.getListener());
		writerView.setOnInputListener(this);
		writerView.setZoomCallback(createZoomCallback());
		// Read mode enables paging. The bars are hidden here so onStart can slide them in.
		enterReadMode();
		editBar.setVisibility(View.GONE);
		titleBar.setVisibility(View.GONE);
		restorePenSettings();
		// Keeps pageIndex, the live slot, and the notebook's current page in sync with the pager,
		// and preloads the neighbour during a drag.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				Log.e("LKY", "onPageScrollStateChanged" + state);
				// Dragging or settling marks a turn as pending. Idle ends it and realigns the
				// manager with pageIndex.
				if (state != ViewPager.SCROLL_STATE_DRAGGING && state != ViewPager.SCROLL_STATE_SETTLING) {
					if (state == ViewPager.SCROLL_STATE_IDLE) {
						pageChangePending = false;
						pdfManager.setCurrentIndex(pageIndex);
						if (normalPaging) {
							if (pageIndex >= pdfManager.getPageCount() - 1) {
								pageIndex = pdfManager.getPageCount() - 1;
							}
							if (pageIndex < 0) {
								pageIndex = 0;
							}
							try {
								writerView = writerViews.get(pagerPosition);
								writerView.setZoomCallback(createZoomCallback());
								writerView.setToolbox(true);
							} catch (IndexOutOfBoundsException e) {
								e.printStackTrace();
							}
							noteBook.setCurrentPage(noteBook.getPage(pageIndex));
							CoordinateMapper mapper = noteBook.getCurrentPage().transform;

							// A preload still pending at idle means the drag ended with no new
							// page selected. The preload moved the current page, so the current
							// page is rendered again in its slot.
							if (adjacentPreloaded) {
								adjacentPreloaded = false;
								renderPage(noteBook.getCurrentPage(), 0, 0, 1.0F, true, false, false, writerView);
							}
						}
					}
				} else {
					pageChangePending = true;
				}
				// Idle also re-arms one preload for the next gesture.
				if (state != ViewPager.SCROLL_STATE_DRAGGING) {
					if (state == ViewPager.SCROLL_STATE_IDLE) {
						adjacentPreloaded = false;
						preloadAllowed = true;
					}
				}
			}

			@Override
			public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
				if (lastScrollOffset != 0) {
					// Offset shrinking means a move toward the previous page.
					if (lastScrollOffset > positionOffsetPixels) {
						movingForward = false;
						movingBackward = true;
						int current = pageIndex - 1;
						if (current < 0) {
							current = 0;
						}
						adjacentPosition = pagerPosition - 1;
						if (preloadAllowed) {
							preloadAllowed = false;
							// With more than five pages, slot 0 is kept for page 1 through the
							// jump in onPageSelected, so no preload goes there.
							if (adjacentPosition <= 0 && pdfManager.getPageCount() > 5) {
								adjacentPosition = 0;
								return;
							} else if (adjacentPosition < 0) {
								adjacentPosition = 0;
								return;
							} else if (adjacentPosition < 0) {
								adjacentPosition = 0;
							}
							HandWriterView in = writerViews.get(adjacentPosition);
							in.setZoomCallback(createZoomCallback());
							if (pageIndex >= 0) {
								pdfManager.setCurrentIndex(current);
								if (in.getPage() == null) {
									in.setPageAndZoomOut(noteBook.getCurrentPage());
								}
								in.setToolbox(true);
								in.setTransformation(noteBook.getCurrentPage().transform);
								in.showPreviousPage();
								// The notebook's current page is switched only for the render,
								// then restored to pageIndex.
								noteBook.setCurrentPage(noteBook.getPage(current));
								adjacentPreloaded = true;
								// With more than five pages the first page is not preloaded.
								if (pdfManager.getPageCount() <= 5 || current != 0) {
									renderPage(noteBook.getCurrentPage(), 0, 0, 1.0F, true, false, false, in);
								}
								noteBook.setCurrentPage(noteBook.getPage(pageIndex));
								in.setToolType(ToolMode.MOVE);
							}
						}
					} else if (lastScrollOffset < positionOffsetPixels) {
						// Offset growing means a move toward the next page.
						movingForward = true;
						movingBackward = false;
						if (preloadAllowed) {
							preloadAllowed = false;
							int current = pageIndex + 1;
							if (current > pdfManager.getPageCount() - 1) {
								current = pdfManager.getPageCount() - 1;
							}
							adjacentPosition = pagerPosition + 1;
							if (adjacentPosition > writerViews.size() - 1) {
								adjacentPosition = writerViews.size() - 1;
							}
							// With more than five pages, slot 4 is kept for the last-page jump, so
							// no preload goes there.
							if (adjacentPosition >= 4 && pdfManager.getPageCount() > 5) {
								return;
							} else if (adjacentPosition > 4) {
								return;
							}
							HandWriterView in = writerViews.get(adjacentPosition);
							in.setZoomCallback(createZoomCallback());
							if (current <= pdfManager.getPageCount() - 1) {
								pdfManager.setCurrentIndex(current);
								if (in.getPage() == null) {
									in.setPageAndZoomOut(noteBook.getCurrentPage());
								}
								in.setToolbox(true);
								in.setTransformation(noteBook.getCurrentPage().transform);
								in.showNextPage();
								HandWriterPage p;
								// An index equal to the page count means the notebook lacks this
								// page yet, so resolveCurrentPage supplies one.
								if (current == noteBook.getPageCount()) {
									p = resolveCurrentPage();
								} else {
									p = noteBook.getPage(current);
								}
								noteBook.setCurrentPage(p);
								adjacentPreloaded = true;
								// With more than five pages the last page is not preloaded.
								if (pdfManager.getPageCount() <= 5 || current != pdfManager.getPageCount() - 1) {
									renderPage(noteBook.getCurrentPage(), 0, 0, 1.0F, true, false, false, in);
								}
								noteBook.setCurrentPage(noteBook.getPage(pageIndex));
								in.setToolType(ToolMode.MOVE);
							}
						}
					}
				}
				// Recorded every call so the next one can compare.
				lastScrollOffset = positionOffsetPixels;
			}

			// Loads the new page into the selected slot and keeps five slots enough for any length
			// by jumping without animation. Example, 20 pages: landing on slot 4 with a page other
			// than the last jumps to slot 1. Landing on slot 0 with a page other than the first
			// jumps to slot 3.
			@Override
			public void onPageSelected(int position) {
				Log.e("LKY", "onPageSelected" + position);
				if (pagerPosition > position) {
					movingBackward = true;
					movingForward = false;
				} else if (pagerPosition < position) {
					movingBackward = false;
					movingForward = true;
				}
				pagerPosition = position;
				if (pageChangePending) {
					// Cleared before any jump, so the nested onPageSelected triggered by
					// setCurrentItem only records the slot.
					pageChangePending = false;
					try {
						// The pen of the slot being left is saved, so restorePenSettings can carry
						// it to the new slot.
						savePenSettings();
						writerView = writerViews.get(position);
						writerView.setZoomCallback(createZoomCallback());
						writerView.setOnGraphicsModifiedListener(GraphicsListenerFactory.getListener());
						writerView.setOnInputListener(WriteActivity.this);
						if (movingForward) {
							pageIndex = pageIndex + 1;
							if (pageIndex > pdfManager.getPageCount() - 1) {
								pageIndex = pdfManager.getPageCount() - 1;
							}
							if (pageIndex < 0) {
								pageIndex = 0;
							}
							String pageLabel = (pageIndex + 1) + "/" + pdfManager.getPageCount();
							int slashIndex = pageLabel.indexOf("/");
							SpannableStringBuilder builder = new SpannableStringBuilder(pageLabel);
							builder.setSpan(pageNumberSpan, 0, slashIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							pageNumberView.setText(builder);
							// Reaching the last page parks it on slot 4 so no forward slot
							// remains. Otherwise slot 4 moves back to slot 1, leaving slots ahead
							// for further pages.
							if (pdfManager.getPageCount() > 5) {
								if (pageIndex == pdfManager.getPageCount() - 1) {
									normalPaging = false;
									viewPager.setCurrentItem(4, false);
									pagerPosition = 4;
									writerView = writerViews.get(4);
									writerView.setZoomCallback(createZoomCallback());
									writerView.setOnGraphicsModifiedListener(GraphicsListenerFactory.getListener());
									writerView.setOnInputListener(WriteActivity.this);
								} else if (position == 4) {
									normalPaging = false;
									viewPager.setCurrentItem(1, false);
									pagerPosition = 1;
									writerView = writerViews.get(1);
									writerView.setZoomCallback(createZoomCallback());
									writerView.setOnGraphicsModifiedListener(GraphicsListenerFactory.getListener());
									writerView.setOnInputListener(WriteActivity.this);
								}
							}

							if (pageIndex > pdfManager.getPageCount() - 1) {
								return;
							}
							pdfManager.setCurrentIndex(pageIndex);
							// Stored in WellSign so reopening the screen resumes here.
							WellSign.getInstance(WriteActivity.this).setIndexPage(pageIndex);
							if (writerView.getPage() == null) {
								writerView.setPageAndZoomOut(noteBook.getCurrentPage());
							}
							writerView.setTransformation(noteBook.getCurrentPage().transform);
							writerView.showNextPage();
							HandWriterPage p;
							if (pageIndex == noteBook.getPageCount()) {
								p = resolveCurrentPage();
							} else {
								p = noteBook.getPage(pageIndex);
							}
							noteBook.setCurrentPage(p);

							// Renders unless the neighbour was already rendered into this slot and
							// no jump changed the slot.
							if (!adjacentPreloaded || !normalPaging) {
								renderPending = true;
								preloadAllowed = false;
								renderPage(noteBook.getCurrentPage(), 0, 0, 1.0F, true, false, false, writerView);
							}
							writerView.setToolbox(true);
							// The saved pen is restored on the new slot, which is left in move
							// mode.
							restorePenSettings();
							writerView.setToolType(ToolMode.MOVE);
							normalPaging = true;
							adjacentPreloaded = false;
						} else if (movingBackward) {
							pageIndex = pageIndex - 1;
							if (pageIndex > pdfManager.getPageCount() - 1) {
								pageIndex = pdfManager.getPageCount() - 1;
							}
							if (pageIndex < 0) {
								pageIndex = 0;
							}
							String pageLabel = (pageIndex + 1) + "/" + pdfManager.getPageCount();
							int slashIndex = pageLabel.indexOf("/");
							SpannableStringBuilder builder = new SpannableStringBuilder(pageLabel);
							builder.setSpan(pageNumberSpan, 0, slashIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							pageNumberView.setText(builder);
							// Backward version: reaching page 1 parks it on slot 0. Otherwise slot
							// 0 moves to slot 3, leaving slots behind for earlier pages.
							if (pdfManager.getPageCount() > 5) {
								if (pageIndex == 0) {
									normalPaging = false;
									viewPager.setCurrentItem(0, false);
									pagerPosition = 0;
									writerView = writerViews.get(0);
									writerView.setZoomCallback(createZoomCallback());
									writerView.setOnGraphicsModifiedListener(GraphicsListenerFactory.getListener());
									writerView.setOnInputListener(WriteActivity.this);
								} else if (position == 0) {
									normalPaging = false;
									viewPager.setCurrentItem(3, false);
									pagerPosition = 3;
									writerView = writerViews.get(3);
									writerView.setZoomCallback(createZoomCallback());
									writerView.setOnGraphicsModifiedListener(GraphicsListenerFactory.getListener());
									writerView.setOnInputListener(WriteActivity.this);
								}
							}

							if (pageIndex < 0) {
								return;
							}
							pdfManager.setCurrentIndex(pageIndex);
							WellSign.getInstance(WriteActivity.this).setIndexPage(pageIndex);
							if (writerView.getPage() == null) {
								writerView.setPageAndZoomOut(noteBook.getCurrentPage());
							}
							writerView.setTransformation(noteBook.getCurrentPage().transform);
							writerView.showPreviousPage();
							noteBook.setCurrentPage(noteBook.getPage(pageIndex));
							if (!adjacentPreloaded || !normalPaging) {
								renderPending = true;
								preloadAllowed = false;
								renderPage(noteBook.getCurrentPage(), 0, 0, 1.0F, true, false, false, writerView);
							}
							writerView.setToolbox(true);
							restorePenSettings();
							writerView.setToolType(ToolMode.MOVE);
							normalPaging = true;
							adjacentPreloaded = false;
						}
					} catch (Exception e) {
						e.printStackTrace();
						System.out.println("翻页这边有异常：" + e.toString());
					}
				}
			}
		});
		// Moves the pager onto view 1 so the first selection steps forward onto the saved page.
		if (pageChangePending) {
			viewPager.setCurrentItem(1, false);
		}

		// Hooks the host uses to switch between its menu and writing mode or to close the screen.
		WellSign.getInstance(context).setAddViewInterface(new WellSign.AddViewInterface() {
			@Override
			public void addView(View view) {

			}

			@Override
			public void changeWrite() {
				// barsHidden true makes toggleBars show the bars once the menu is gone.
				barsHidden = true;
				if (menuEnabled) {
					removeAddedView(addedView);
				}
				toggleBars();
			}

			@Override
			public void removeView() {
			}

			@Override
			public void closeFile() {
				WellSign.getInstance(context).close();
				finish();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (barsHidden)
			toggleBars();
	}

	@Override
	public void onBackPressed() {
		if (resultHandler != null) {
			Message message = new Message();
			message.obj = new ReturnResult(0, "无写入操作");
			resultHandler.sendMessage(message);
		}
		if (signCallback != null) {
			signCallback.signOut(0, "无写入操作");
		}
		WellSign.getInstance(context).close();
		finish();
	}

	@Override
	public void onWindowFocusChanged(boolean isFocus) {
		if (menuEnabled && !addedViewShowing) {
			if (isFocus) {
				if (WellSign.getInstance(context).isMenuShowing()) {
					if (!WellSign.getInstance(context).isWrite()) {
						showAddedView(WellSign.getInstance(context).getMenu());
					}
				}
			}
		}
	}

	@Override
	public void onSingleClick() {
	}

	/**
	 * Builds the pen popup once, syncs the seek bar to the current pen, and shows it centred above
	 * the pen icon.
	 */
	private void showPenSettingPopup() {
		if (penSettingPopup == null) {
			// 初始化弹窗
			View popView = LayoutInflater.from(context).inflate(R.layout.pop_hq_pen_setting, null);
			RadioGroup rgPenColor = (RadioGroup) popView.findViewById(R.id.rgPenColor);
			RadioButton rbBlack = (RadioButton) popView.findViewById(R.id.rbBlack);
			RadioButton rbGray = (RadioButton) popView.findViewById(R.id.rbGray);
			RadioButton rbRed = (RadioButton) popView.findViewById(R.id.rbRed);
			RadioButton rbBlue = (RadioButton) popView.findViewById(R.id.rbBlue);
			RadioButton rbViolet = (RadioButton) popView.findViewById(R.id.rbViolet);
			RadioButton rbGreen = (RadioButton) popView.findViewById(R.id.rbGreen);
			RadioButton rbOrange = (RadioButton) popView.findViewById(R.id.rbOrange);
			penThickSeekBar = (SeekBar) popView.findViewById(R.id.seekbar_pen_thick);
			penThickText = (TextView) popView.findViewById(R.id.tv_pen_thick);
			if ((writerView.getPenColor()) == getResources().getColor(R.color.pen_black_new)) {
				rbBlack.setChecked(true);
			} else if ((writerView.getPenColor()) == getResources().getColor(R.color.pen_red_new)) {
				rbRed.setChecked(true);
			} else if ((writerView.getPenColor()) == getResources().getColor(R.color.pen_green_new)) {
				rbGreen.setChecked(true);
			} else if ((writerView.getPenColor()) == getResources().getColor(R.color.pen_gray_new)) {
				rbGray.setChecked(true);
			} else if ((writerView.getPenColor()) == getResources().getColor(R.color.pen_blue_new)) {
				rbBlue.setChecked(true);
			} else if ((writerView.getPenColor()) == getResources().getColor(R.color.pen_orange_new)) {
				rbOrange.setChecked(true);
			} else if ((writerView.getPenColor()) == getResources().getColor(R.color.pen_violet_new)) {
				rbViolet.setChecked(true);
			}
			// Listeners are attached after the initial radio check, so opening the popup does not
			// fire applyPenColor.
			penThickSeekBar.setOnSeekBarChangeListener(thicknessListener);
			rgPenColor.setOnCheckedChangeListener(penColorListener);

			// 设置popView的大小
			penSettingPopup = new PopupWindow(popView, DensityUtils.dp2px(context, 280), ViewGroup.LayoutParams.WRAP_CONTENT);
			penSettingPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
			popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			penPopupHeight = popView.getMeasuredHeight();
			penPopupWidth = popView.getMeasuredWidth();
		}
		// Converts the stored width back to a level, its progress (a multiple of 14) and the thumb
		// inset, matching thicknessListener.
		float thick = penThicknesses[penPosition];
		if (thick == 4.2F) {
			penThickText.setText("1");
			penThickSeekBar.setProgress(0);
			thumbInset = DensityUtils.dp2px(context, 11);
		} else if (thick == 7) {
			penThickText.setText("2");
			penThickSeekBar.setProgress(14);
			thumbInset = DensityUtils.dp2px(context, 9);
		} else if (thick == 12) {
			penThickText.setText("3");
			penThickSeekBar.setProgress(28);
			thumbInset = DensityUtils.dp2px(context, 8);
		} else if (thick == 17) {
			penThickText.setText("4");
			penThickSeekBar.setProgress(42);
			thumbInset = DensityUtils.dp2px(context, 7);
		} else if (thick == 22) {
			penThickText.setText("5");
			penThickSeekBar.setProgress(56);
			thumbInset = DensityUtils.dp2px(context, 6);
		} else if (thick == 27) {
			penThickText.setText("6");
			penThickSeekBar.setProgress(70);
			thumbInset = DensityUtils.dp2px(context, 5);
		} else if (thick == 32) {
			penThickText.setText("7");
			penThickSeekBar.setProgress(84);
			thumbInset = DensityUtils.dp2px(context, 4);
		} else if (thick == 37) {
			penThickText.setText("8");
			penThickSeekBar.setProgress(98);
			thumbInset = DensityUtils.dp2px(context, 3);
		}
		PaintDrawable colorThumb = new PaintDrawable(writerView.getPenColor());
		colorThumb.setCornerRadius(360);
		colorThumb.setIntrinsicWidth(DensityUtils.dp2px(context, penLevel));
		colorThumb.setIntrinsicHeight(DensityUtils.dp2px(context, penLevel));
		thumbLayers[2] = colorThumb;
		LayerDrawable innerThumb = new LayerDrawable(thumbLayers);
		innerThumb.setLayerInset(0, 0, 0, 0, 0);
		innerThumb.setLayerInset(1, 1, 1, 1, 1);
		innerThumb.setLayerInset(2, thumbInset, thumbInset, thumbInset, thumbInset);
		penThickSeekBar.setThumb(innerThumb);
		if (!penSettingPopup.isShowing()) {
			int[] location = new int[2];
			penColorImage.getLocationOnScreen(location);
			int width = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int height = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			penColorImage.measure(width, height);
			// Example: icon at (500,1800) and 60 wide with an 840×400 popup gives x = 500 - 420 +
			// 30 = 110 and y = 1800 - 400 = 1400.
			penSettingPopup.showAtLocation(penColorImage, Gravity.NO_GRAVITY, location[0] - penPopupWidth / 2 + penColorImage.getMeasuredWidth() / 2, location[1] - penPopupHeight);
		}
	}

	/**
	 * Loads the view's own preferences, then the pen colour and width. Host BrushOptions override
	 * saved values. Its gear 1..8 maps to penPosition 0..7, PURPLE uses the violet pen and YELLOW
	 * the orange one.
	 */
	private void restorePenSettings() {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		writerView.loadPreferences(sp);
		int defaultColor = getResources().getColor(R.color.pen_gray_new);
		int defaultThickness = 3;
		int color = sp.getInt("pen_color", defaultColor);
		// When BrushOptions is set but its colour is null, no colour is applied here.
		if (brushOptions != null) {
			penPosition = brushOptions.getCommentBrushGear() - 1;
			if (brushOptions.getCommentBrushDefaultColor() != null) {
				if (brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.BlACK) {
					applyPenColor(getResources().getColor(R.color.pen_black_new));
				} else if (brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.GRAY) {
					applyPenColor(getResources().getColor(R.color.pen_gray_new));
				} else if (brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.RED) {
					applyPenColor(getResources().getColor(R.color.pen_red_new));
				} else if (brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.BLUE) {
					applyPenColor(getResources().getColor(R.color.pen_blue_new));
				} else if (brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.PURPLE) {
					applyPenColor(getResources().getColor(R.color.pen_violet_new));
				} else if (brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.GREEN) {
					applyPenColor(getResources().getColor(R.color.pen_green_new));
				} else if (brushOptions.getCommentBrushDefaultColor() == BrushOptions.BrushColor.YELLOW) {
					applyPenColor(getResources().getColor(R.color.pen_orange_new));
				} else {
					applyPenColor(color);
				}
			}

		} else {
			penPosition = sp.getInt("pen_position", defaultThickness);
			applyPenColor(color);
		}
		// A stored position of 8 or above falls back to index 3, width 17.0.
		if (penPosition >= 8) {
			penPosition = defaultThickness;
		}
		applyPenThickness(penThicknesses[penPosition]);
	}

	/**
	 * Writes the tool, colour and position synchronously with commit, so they are stored before
	 * the slot changes or the screen closes. Any exception is ignored.
	 */
	private void savePenSettings() {
		try {
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
			if (writerView.getToolType() != null && writerView != null) {
				editor.putInt("pen_type", writerView.getToolType().ordinal());
				editor.putInt("pen_color", writerView.getPenColor());
				editor.putInt("pen_position", penPosition);
				editor.commit();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Builds the picture sheet once, choosing the tablet layout on pads. It is full-screen and not
	 * focusable so the backdrop can catch taps.
	 */
	public void showBottomPopup() {
		if (bottomPopup == null) {
			if (DeviceUtils2.isPad(context)) {
				bottomPopupView = LayoutInflater.from(this).inflate(R.layout.layout_bottom_dialog_pad, null);
			} else {
				bottomPopupView = LayoutInflater.from(this).inflate(R.layout.layout_bottom_dialog, null);
			}
			bottomPopup = new PopupWindow(bottomPopupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			bottomPopupView.findViewById(R.id.btn_select_pic).setOnClickListener(clickListener);
			bottomPopupView.findViewById(R.id.btn_take_photo).setOnClickListener(clickListener);
			bottomPopupView.findViewById(R.id.cancel_btn).setOnClickListener(clickListener);
			bottomPopupView.findViewById(R.id.bg_pop).setOnClickListener(clickListener);
			bottomPopup.setBackgroundDrawable(null);
			bottomPopup.setOutsideTouchable(true);
			bottomPopup.setFocusable(false);
		}
		// Each showing fades the backdrop in over 300 ms and slides the panel up from 200 px.
		bottomPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		bottomPopupView.findViewById(R.id.bg_pop).setAlpha(0f);
		bottomPopupView.findViewById(R.id.bg_pop).animate().alpha(1).setDuration(300);
		bottomPopupView.findViewById(R.id.ll_content).setTranslationY(200);
		bottomPopupView.findViewById(R.id.ll_content).animate().translationY(0).setDuration(300);
	}

	/**
	 * Opens the camera for a seal photo, writing to a fixed file through the FileProvider
	 * authority. The result arrives as request 10.
	 */
	private void takeSealPhoto() {
		File sealDir = new File("/storage/emulated/0/wellsign/cache/seal");
		if (!sealDir.exists()) {
			sealDir.mkdirs();
		}
		if (DeviceUtils2.hasCameraPermission()) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			pendingSealFile = new File(Environment.getExternalStorageDirectory(), "seal.png");
			pendingSealFile.deleteOnExit();
			Uri uri = FileProvider.getUriForFile(context, "wellsign.fileprovider", pendingSealFile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, 10);
			Glide.get(context).getBitmapPool().clearMemory();
		} else {
			Toast.makeText(context, "授权驳回，请您在权限管理中授予权限", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 打开文档
	 */
	private void openDocument() {
		//设置文件名
		int nameStart = filePath.lastIndexOf("/") + 1;
		int nameEnd = filePath.lastIndexOf(".");
		// Example: "/sdcard/docs/contract.v2.pdf" shows "contract.v2". When the last dot is before
		// the last slash, as in "/sdcard/a.b/file", the whole name "file" is used.
		fileNameText.setText(filePath.substring(nameStart, nameEnd >= nameStart ? nameEnd : filePath.length()));

		try {
			// A licence error reports -1 through both channels and finishes the screen.
			pdfManager = PdfManager.getInstance(this, licenseId, unlockCode);
		} catch (PDFException e) {
			e.printStackTrace();
			Message errorMassage = new Message();
			errorMassage.obj = new ReturnResult(-1, "福昕授权码过期");
			if (resultHandler != null) {
				resultHandler.sendMessage(errorMassage);
			}
			if (signCallback != null) {
				signCallback.signOut(-1, "福昕授权码过期");
			}
			finish();
			return;
		}
		System.out.println("走加载PDF了");
		pdfManager.openFile(filePath);
		pdfDocument = pdfManager.getDocument();
		GraphicsListenerFactory.init(this);
		viewPager = (MyViewPager) findViewById(R.id.view_pager);
		pageViews = new ArrayList<View>();
		writerViews = new ArrayList<HandWriterView>();
		StorageRoot storageRoot = new StorageRoot(this);
		this.noteInfo = WellSign.getInstance(this).getNoteInfo();
		AnnotationList info = this.noteInfo;
		// The first open creates a notebook and stores its id in WellSign, so a later open reloads
		// the same annotations by UUID.
		if (info == null) {
			noteBook = new NoteBook(storageRoot, "new note");
			noteInfo = new AnnotationList(filePath, noteBook.getUuid().toString());
			WellSign.getInstance(this).setNoteInfo(noteInfo);
		} else {
			UUID uuid = UUID.fromString(info.getNoteId());
			noteBook = new NoteBook(storageRoot, uuid);
		}
		noteBook.setOnGraphicsModifiedListener(GraphicsListenerFactory.getListener());
		StorageController readWriterFactory = new StorageController(storageRoot);
		readWriterFactory.read(noteBook);
		ScreenUnits.init(this);
		uiHandler = new Handler();
		pageNumberSpan = new ForegroundColorSpan(getResources().getColor(R.color.red_selected));

		//给字段赋值，画笔对应
		PaintDrawable colorStroke = new PaintDrawable(getResources().getColor(R.color.gray_white_bg));
		// The outline is drawn as a 3-px stroke, so the thumb shows a ring rather than a filled
		// disc.
		colorStroke.getPaint().setStyle(Paint.Style.STROKE);
		colorStroke.getPaint().setStrokeWidth(3);
		colorStroke.setCornerRadius(360);
		colorStroke.setIntrinsicWidth(DensityUtils.dp2px(context, 25));
		colorStroke.setIntrinsicHeight(DensityUtils.dp2px(context, 25));
		thumbLayers[0] = colorStroke;

		PaintDrawable whiteFill = new PaintDrawable(getResources().getColor(R.color.white));
		whiteFill.setCornerRadius(360);
		whiteFill.setIntrinsicWidth(DensityUtils.dp2px(context, 20));
		whiteFill.setIntrinsicHeight(DensityUtils.dp2px(context, 20));
		thumbLayers[1] = whiteFill;

		// A host menu view switches save and discard to showing that menu.
		if (WellSign.getInstance(context).getMenu() != null) {
			menuEnabled = true;
		}
	}

	/**
	 * Copies host settings from the WellSign singleton into fields. Settings the host left null
	 * keep their current value.
	 */
	private void readOptions() {
		if (WellSign.getInstance(context).getReaderButtonsOptions() != null) {
			buttonsOptions = WellSign.getInstance(context).getReaderButtonsOptions();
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

		if (WellSign.getInstance(context).getBrushOptions() != null) {
			brushOptions = WellSign.getInstance(context).getBrushOptions();
		}

		if (WellSign.getInstance(context).callback != null) {
			setSignCallback(WellSign.getInstance(context).callback);
		}

		subModel = WellSign.getInstance(context).getSubModel();

		waterMarkText = WellSign.getWaterMarkText();
		unlockCode = WellSign.getUnlockCode();
		licenseId = WellSign.getLicense_id();
	}

	/**
	 * Reads options first because visibility, listeners and styling below depend on them.
	 */
	private void bindViews() {
		readOptions();
		rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
		backText = (TextView) findViewById(R.id.tv_back);
		backText.setOnClickListener(this);
		sendText = (TextView) findViewById(R.id.tv_send);
		sendText.setOnClickListener(this);
		titleBar = (RelativeLayout) findViewById(R.id.rl_title);

		signTipLayout = (RelativeLayout) findViewById(R.id.rl_sign_tip);
		signTipLayout.setOnClickListener(this);
		signTipText = (TextView) findViewById(R.id.tv_sign_tip);
		closeImage = (ImageView) findViewById(R.id.img_close);
		closeImage.setOnClickListener(this);

		commentTitleBar = (RelativeLayout) findViewById(R.id.rl_comment_title);
		pageNumberView = (TextView) findViewById(R.id.tv_page_number);

		editBar = (LinearLayout) findViewById(R.id.ll_edit);
		signButton = (LinearLayout) findViewById(R.id.ll_sign);
		dateButton = (LinearLayout) findViewById(R.id.ll_date);
		textButton = (LinearLayout) findViewById(R.id.ll_text);
		textButton.setOnClickListener(this);
		commentButton = (LinearLayout) findViewById(R.id.ll_comment);
		picButton = (LinearLayout) findViewById(R.id.ll_pic);

		// In other modes these four buttons never get a click listener.
		if (subModel == 0) {
			signButton.setOnClickListener(this);
			dateButton.setOnClickListener(this);
			commentButton.setOnClickListener(this);
			picButton.setOnClickListener(this);
		}

		commentBar = (RelativeLayout) findViewById(R.id.rl_comment);
		doneImage = (ImageView) findViewById(R.id.iv_done);
		doneImage.setOnClickListener(this);
		eraserImage = (ImageView) findViewById(R.id.img_eraser);
		eraserImage.setOnClickListener(this);
		allClearImage = (ImageView) findViewById(R.id.img_all_clear);
		allClearImage.setOnClickListener(this);
		penColorImage = (ImageView) findViewById(R.id.img_pen_color);
		penColorImage.setOnClickListener(this);
		prePageButton = (LinearLayout) findViewById(R.id.ll_pre_page);
		prePageButton.setOnClickListener(this);
		nextPageButton = (LinearLayout) findViewById(R.id.ll_next_page);
		nextPageButton.setOnClickListener(this);
		moreButton = (LinearLayout) findViewById(R.id.ll_more);
		moreButton.setOnClickListener(this);
		fileNameText = (TextView) findViewById(R.id.tv_file_name);
		fileNameText.setOnClickListener(this);

		applyStyleOptions();
	}

	/**
	 * Applies host colours (parsed by Color.parseColor, for example "#RRGGBB") and opacity given
	 * in percent. Example: 80 gives alpha 0.8; a negative value keeps the layout's own alpha.
	 */
	private void applyStyleOptions() {
		//更改UI样式
		if (navbarOptions != null) {
			if (navbarOptions.getBarColor() != null) {
				titleBar.setBackgroundColor(Color.parseColor(navbarOptions.getBarColor()));
				commentTitleBar.setBackgroundColor(Color.parseColor(navbarOptions.getBarColor()));
				signTipLayout.setBackgroundColor(Color.parseColor(navbarOptions.getBarColor()));
				commentBar.setBackgroundColor(Color.parseColor(navbarOptions.getBarColor()));
			}
			if (navbarOptions.getBarOpacity() >= 0) {
				titleBar.setAlpha(navbarOptions.getBarOpacity() / 100f);
				commentTitleBar.setAlpha(navbarOptions.getBarOpacity() / 100f);
				signTipLayout.setAlpha(navbarOptions.getBarOpacity() / 100f);
				commentBar.setAlpha(navbarOptions.getBarOpacity() / 100f);
			}
		}

		if (buttonsOptions != null) {
			if (buttonsOptions.getBkColor() != null) {
				editBar.setBackgroundColor(Color.parseColor(buttonsOptions.getBkColor()));
			}

			if (buttonsOptions.getBkOpacity() >= 0) {
				editBar.setAlpha(buttonsOptions.getBkOpacity() / 100f);
			}

			if (buttonsOptions.isSignBtnVisible()) {
				signButton.setVisibility(View.VISIBLE);
			} else {
				signButton.setVisibility(View.GONE);
			}

			if (buttonsOptions.isCommentBtnVisible()) {
				commentButton.setVisibility(View.VISIBLE);
			} else {
				commentButton.setVisibility(View.GONE);
			}

			if (buttonsOptions.isDateBtnVisible()) {
				dateButton.setVisibility(View.VISIBLE);
			} else {
				dateButton.setVisibility(View.GONE);
			}

			if (buttonsOptions.isPicBtnVisible()) {
				picButton.setVisibility(View.VISIBLE);
			} else {
				picButton.setVisibility(View.GONE);
			}

			TextView signText = (TextView) findViewById(R.id.tv_sign_text);
			TextView commentText = (TextView) findViewById(R.id.tv_comment_text);
			TextView textText = (TextView) findViewById(R.id.tv_text_text);
			TextView dateText = (TextView) findViewById(R.id.tv_date_text);
			TextView picText = (TextView) findViewById(R.id.tv_pic_text);
			if (buttonsOptions.getTextColor() != null) {
				signText.setTextColor(Color.parseColor(buttonsOptions.getTextColor()));
				commentText.setTextColor(Color.parseColor(buttonsOptions.getTextColor()));
				textText.setTextColor(Color.parseColor(buttonsOptions.getTextColor()));
				dateText.setTextColor(Color.parseColor(buttonsOptions.getTextColor()));
				picText.setTextColor(Color.parseColor(buttonsOptions.getTextColor()));
			}

			if (buttonsOptions.getSignBtnText() != null) {
				signText.setText(buttonsOptions.getSignBtnText());
			}

			if (buttonsOptions.getCommentBtnText() != null) {
				commentText.setText(buttonsOptions.getCommentBtnText());
			}

			if (buttonsOptions.getDateBtnText() != null) {
				dateText.setText(buttonsOptions.getDateBtnText());
			}

			if (buttonsOptions.getPicBtnText() != null) {
				picText.setText(buttonsOptions.getPicBtnText());
			}
		}
	}

	/**
	 * Adds the host watermark as a sticker at (150,30) on the first slot's page, shows a loading
	 * dialog, and saves on a worker thread. messageHandler dismisses the dialog.
	 */
	private void commitAndSave() {
		if (!StringUtils.isBlank(waterMarkText)) {
			HandWriterView firstView = writerViews.get(0);
			HandWriterPage page = firstView.getPage();
			TextSticker ts = new TextSticker(page.getTransform(), 150, 30);
			ts.setTextLayout(waterMarkText, 42, 300, page.getPdfWidth(), true);
			firstView.addItem(ts);
		}
		LoadingDialog2.showLoadingDialog(context, "正在保存...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				saveAllPages(false);
			}
		}).start();
	}

	/**
	 * Drops the current page's strokes and selection, resets the stored page to 0, and reports
	 * code 0. The menu is shown if there is one; otherwise the screen finishes.
	 */
	private void discardAndExit() {
		if (writerView.getPage() != null) {
			writerView.getPage().deselectAll();
			writerView.getPage().clearStrokes();
		}
		barsHidden = true;
		toggleBars();
		WellSign.getInstance(WriteActivity.this).setIndexPage(0);
		if (resultHandler != null) {
			Message message = new Message();
			message.obj = new ReturnResult(0, "无写入操作");
			resultHandler.sendMessage(message);
		}
		if (signCallback != null) {
			signCallback.signOut(0, "无写入操作");
		}
		if (menuEnabled) {
			showAddedView(WellSign.getInstance(this).getMenu());
		} else {
			finish();
		}
	}

	/**
	 * Toolbar dispatcher. Each button switches the tool mode of the live writerView, and most also
	 * lock or unlock paging.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_back) {
			// With unsaved changes a confirmation dialog offers save (commitAndSave) or leave
			// (discardAndExit). Without changes it leaves directly.
			if (noteBook.isModified()) {
				new IosMessageDialog(context)
						.showWithChildMessage("固化确认", getResources().getColor(R.color.black),
								"当前文件已修改，请确认是否固化",
								getResources().getColor(R.color.black),
								"提示：固化后笔迹将不可擦除",
								getResources().getColor(R.color.gray_white), "取消",
								getResources().getColor(R.color.gray_white), "确定",
								getResources().getColor(R.color.blue_ios),
								new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										commitAndSave();
									}
								}, new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										discardAndExit();
									}
								});
			} else {
				discardAndExit();
			}
		} else if (id == R.id.tv_send) {
			commitAndSave();
		} else if (id == R.id.ll_sign) {
			// Holds the orientation, enters signature mode, and inserts a placeholder whose uuid
			// handleNewItem passes to the signature picker.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			} else {
				setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			}
			writerView.getToolBox().setSave(false);
			writerView.setToolType(ToolMode.ADDSIGN);
			viewPager.setScrollble(false);
			HandWriterPage page = writerView.getPage();
			ImageAnnotation imgAnno = new ImageAnnotation(page.getTransform(), page.getRect().centerX(), page.getRect().centerY());
			writerView.addItem(imgAnno);
			handleNewItem(imgAnno);
		} else if (id == R.id.ll_date) {
			if (writerView.getPage() != null) {
				writerView.getPage().deselectAll();
			}
			writerView.refresh();
			// Shows a hint and enters date mode with paging off. onEditTextListener fills in the
			// date for the sticker created on tap.
			signTipLayout.setVisibility(View.VISIBLE);
			signTipText.setText("点击你要插入日期的位置");
			writerView.getToolBox().setSave(true);
			writerView.setToolType(ToolMode.DATE);
			viewPager.setScrollble(false);
		} else if (id == R.id.ll_comment) {
			if (writerView.getPage() != null) {
				writerView.getPage().deselectAll();
			}
			writerView.refresh();
			enterCommentMode();
		} else if (id == R.id.iv_done) {
			eraserImage.setImageResource(R.mipmap.icon_eraser_normal);
			penColorImage.setImageResource(R.mipmap.icon_pen_selected);
			enterReadMode();
		} else if (id == R.id.img_all_clear) {
			allClearImage.setImageResource(R.mipmap.icon_all_clear_selected);
			eraserImage.setImageResource(R.mipmap.icon_eraser_normal);
			penColorImage.setImageResource(R.mipmap.icon_pen_normal);
			new IosMessageDialog(context)
					.showSimple("清空批注？", getResources().getColor(R.color.black),
							"将清空此次写入的批注，且无法恢复",
							"取消",
							getResources().getColor(R.color.blue_ios), "确定",
							getResources().getColor(R.color.red_dialog), new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// Clearing affects only the current page's strokes. An empty
									// page gets a toast. Either way the pen is selected again.
									if (writerView.getPage().getStrokes().size() == 0) {
										Toast.makeText(context, "页面暂无批注笔迹", Toast.LENGTH_SHORT).show();
									} else {
										writerView.getPage().clearStrokes();
										writerView.refresh();
									}
									writerView.setToolType(ToolMode.FOUNTAINPEN);
									allClearImage.setImageResource(R.mipmap.icon_all_clear_normal);
									eraserImage.setImageResource(R.mipmap.icon_eraser_normal);
									penColorImage.setImageResource(R.mipmap.icon_pen_selected);
								}
							}, new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// The other choice restores the icons to match the tool that
									// is still active.
									if (writerView.getToolType() == ToolMode.FOUNTAINPEN) {
										writerView.getToolBox().setSave(false);
										allClearImage.setImageResource(R.mipmap.icon_all_clear_normal);
										eraserImage.setImageResource(R.mipmap.icon_eraser_normal);
										penColorImage.setImageResource(R.mipmap.icon_pen_selected);
									}
									if (writerView.getToolType() == ToolMode.ERASER) {
										writerView.getToolBox().setSave(false);
										eraserImage.setImageResource(R.mipmap.icon_eraser_selected);
										penColorImage.setImageResource(R.mipmap.icon_pen_normal);
										allClearImage.setImageResource(R.mipmap.icon_all_clear_normal);
									}
								}
							}
					);
		} else if (id == R.id.img_eraser) {
			writerView.getToolBox().setSave(false);
			writerView.setToolType(ToolMode.ERASER);
			eraserImage.setImageResource(R.mipmap.icon_eraser_selected);
			penColorImage.setImageResource(R.mipmap.icon_pen_normal);
			allClearImage.setImageResource(R.mipmap.icon_all_clear_normal);
		} else if (id == R.id.img_pen_color) {
			allClearImage.setImageResource(R.mipmap.icon_all_clear_normal);
			eraserImage.setImageResource(R.mipmap.icon_eraser_normal);
			penColorImage.setImageResource(R.mipmap.icon_pen_selected);
			// The first tap selects the pen. A tap while already on the pen opens its settings.
			if (writerView.getToolType() != ToolMode.FOUNTAINPEN) {
				writerView.setToolType(ToolMode.FOUNTAINPEN);
			} else {
				showPenSettingPopup();
			}
		} else if (id == R.id.ll_pre_page) {
			turnPage(false);
		} else if (id == R.id.ll_next_page) {
			turnPage(true);
		} else if (id == R.id.img_close) {
			// Cancels a pending placement: orientation is released, the hint hidden, and move mode
			// with paging restored.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			signTipLayout.setVisibility(View.GONE);
			writerView.setToolType(ToolMode.MOVE);
			viewPager.setScrollble(true);
		} else if (id == R.id.ll_pic) {
			showBottomPopup();
		} else if (id == R.id.ll_text) {
			// Opens the floating editor with empty text. textEditCallback places the result.
			FloatEditorActivity.open(context, textEditCallback, new EditorLayoutConfig(R.layout.fast_reply_floating_layout, 0, R.id.tv_submit, R.id.et_content), "");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseResources();
		if (hostActivity == this) {
			hostActivity = null;
		}
	}

	/**
	 * Removes the host menu if shown, closes popups, saves the pen, closes the PDF, clears the
	 * slots, and saves the notebook if it still needs it.
	 */
	private void releaseResources() {
		if (menuEnabled && WellSign.getInstance(context).isMenuShowing() && !WellSign.getInstance(context).isWrite()) {
			((ViewGroup) ((FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0))
					.removeView(WellSign.getInstance(context).getMenu());
		}
		if (penSettingPopup != null && penSettingPopup.isShowing()) {
			penSettingPopup.dismiss();
		}
		if (tipDialog != null && tipDialog.isShowing()) {
			tipDialog.dismiss();
		}
		savePenSettings();
		if (pdfManager != null) {
			pdfManager.close();
		}
		if (writerViews != null) {
			writerViews.clear();
		}
		if (pageViews != null) {
			pageViews.clear();
		}
		if (pagerAdapter != null) {
			pagerAdapter.clear();
		}
		if (noteBook != null && noteBook.needsSave()) {
			noteBook.save();
		}
	}

	/**
	 * Swaps the title and edit bars for the comment bars, enables drawing with the pen, and stops
	 * paging so strokes do not swipe pages.
	 */
	private void enterCommentMode() {
		writerView.getToolBox().setSave(false);
		titleBar.setVisibility(View.GONE);
		editBar.setVisibility(View.GONE);
		commentTitleBar.setVisibility(View.VISIBLE);
		commentBar.setVisibility(View.VISIBLE);
		writerView.enableDrawing();
		writerView.setToolType(ToolMode.FOUNTAINPEN);
		viewPager.setScrollble(false);
	}

	/**
	 * Slides the title bar from the top and the edit bar from the bottom over 500 ms. The show
	 * branch does nothing while the host menu is attached, so barsHidden stays true then.
	 */
	private void toggleBars() {
		if (barsHidden) {
			primaryAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F,
					Animation.RELATIVE_TO_SELF, 0.0F);
			primaryAnimation.setDuration(500);
			secondaryAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F,
					Animation.RELATIVE_TO_SELF, 0.0F);
			secondaryAnimation.setDuration(500);

			if (!addedViewShowing) {
				titleBar.setVisibility(View.VISIBLE);
				titleBar.setAnimation(primaryAnimation);
				editBar.setVisibility(View.VISIBLE);
				editBar.setAnimation(secondaryAnimation);
				barsHidden = false;
			}

		} else {
			primaryAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, 1.0F);
			primaryAnimation.setDuration(500);
			secondaryAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, -1.0F);
			secondaryAnimation.setDuration(500);
			titleBar.setVisibility(View.GONE);
			editBar.setVisibility(View.GONE);
			titleBar.setAnimation(secondaryAnimation);
			editBar.setAnimation(primaryAnimation);
			barsHidden = true;
		}
	}

	/**
	 * Shows the normal bars, disables drawing, selects move mode, and re-enables paging.
	 */
	private void enterReadMode() {
		writerView.setToolbox(true);
		writerView.getToolBox().setSave(false);
		titleBar.setVisibility(View.VISIBLE);
		editBar.setVisibility(View.VISIBLE);
		commentTitleBar.setVisibility(View.GONE);
		commentBar.setVisibility(View.GONE);
		writerView.disableDrawing();
		writerView.setToolType(ToolMode.MOVE);
		viewPager.setScrollble(true);
	}

	/**
	 * Returns the next notebook page when the notebook holds the manager's current index.
	 * Otherwise it creates a new page.
	 */
	private HandWriterPage resolveCurrentPage() {
		Log.e("当前PDF页码", String.valueOf(pdfManager.getCurrentIndex()));
		if (noteBook.containsPage(pdfManager.getCurrentIndex())) {
			return noteBook.nextPage();
		}
		return noteBook.createPage();
	}

	@Override
	public void onStrokeFinishedListener() {

	}

	@Override
	public void remove(HandWriterPage p, int pos) {

	}

	/**
	 * Makes p current before removing, so the removal acts on the right page.
	 */
	@Override
	public void remove(HandWriterPage p, ItemKind item) {
		if (p != writerView.getPage()) {
			noteBook.setCurrentPage(p);
		}
		writerView.removeItem(item);
	}

	/**
	 * Same as remove(p, item) for strokes, with the page-in-book assertion.
	 */
	@Override
	public void remove(HandWriterPage p, LinkedList<Stroke> strokes) {
		if (p != writerView.getPage()) {
			Assert.assertTrue("page not in book", noteBook.getPages().contains(p));
			noteBook.setCurrentPage(p);
		}
		writerView.removeStrokes(strokes);
	}

	@Override
	protected void onResume() {
		super.onResume();
		rootLayout.addOnLayoutChangeListener(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (addedViewShowing) {
			Rect rect = new Rect();
			addedView.getGlobalVisibleRect(rect);
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			if (!rect.contains(x, y)) {
				// 触点不在菜单内时直接消费事件
				return true;
			}
		}
		if (penSettingPopup != null) {
			if (penSettingPopup.isShowing()) {
				penSettingPopup.dismiss();
			}
		}
		if (menuPopup != null) {
			if (menuPopup.isShowing()) {
				menuPopup.dismiss();
			}
		}
		if (tipDialog != null) {
			if (tipDialog.isShowing()) {
				tipDialog.dismiss();
			}
		}
		// A touch that closes the option popup is not passed on.
		if (optionPopup != null) {
			if (optionPopup.isShowing()) {
				optionPopup.dismiss();
				return false;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		ImageAnnotation imgAnno;
		if (requestCode == 2) {
			// For 2 and 4 the graphics listener is rebuilt, PDF memory released, and the current
			// page rendered again before the result is checked, so a cancelled pick still restores
			// the page.
			GraphicsListenerFactory.init(this);
			pdfManager.releaseMemory();
			noteBook.setOnGraphicsModifiedListener(GraphicsListenerFactory.getListener());
			writerView.setOnGraphicsModifiedListener(GraphicsListenerFactory.getListener());
			renderPage(noteBook.getCurrentPage(), 0, 0, 1.0F, true, false, false, writerView);
			if (resultCode != RESULT_OK) {
				return;
			}
			if (data == null) {
				return;
			}
			// A result without a file uri inserts the placeholder with no image. constrainAspect
			// defaults to true.
			UUID uid = UUID.fromString(data.getStringExtra("extra_uuid"));
			boolean constrainAspect = data.getBooleanExtra("extra_constrain_aspect", true);
			String fileUri = data.getStringExtra("extra_file_uri");
			if (fileUri == null) {
				writerView.insertImage(uid, null, null, constrainAspect);
				return;
			}
			String str = Uri.parse(fileUri).getPath();
			imgAnno = writerView.insertImage(uid, str, null, constrainAspect);
			HandWriterPage p = writerView.getPage();
			p.deselectAll();
			p.addItem(imgAnno);
		} else if (requestCode == 4) {
			GraphicsListenerFactory.init(this);
			pdfManager.releaseMemory();
			noteBook.setOnGraphicsModifiedListener(GraphicsListenerFactory.getListener());
			writerView.setOnGraphicsModifiedListener(GraphicsListenerFactory.getListener());
			renderPage(noteBook.getCurrentPage(), 0, 0, 1.0F, true, false, false, writerView);
			if (data == null) {
				return;
			}
			// Code 4 reads the data before checking resultCode. On a cancel or a missing path, the
			// placeholder is inserted without a picture.
			UUID uuid = UUID.fromString(data.getStringExtra("extra_uuid"));
			String path = data.getStringExtra("extra_file_uri");
			String date = data.getStringExtra("extra_date");
			if (resultCode != RESULT_OK) {
				writerView.insertImage(uuid, null, null, true);
				return;
			}
			if (path == null) {
				writerView.insertImage(uuid, null, null, true);
				return;
			}
			String imagePath = Uri.parse(path).getPath();
			imgAnno = writerView.insertImage(uuid, imagePath, date, true);
			HandWriterPage p = writerView.getPage();
			p.deselectAll();
			p.addItem(imgAnno);
		} else if (requestCode == 8) {
			// A confirmed signature choice starts placement: the next tap on the page inserts it.
			if (resultCode != RESULT_OK) {
				return;
			}
			if (writerView.getPage() != null) {
				writerView.getPage().deselectAll();
			}
			writerView.refresh();
			signTipLayout.setVisibility(View.VISIBLE);
			signTipText.setText("点击你要插入签名的位置");
			writerView.getToolBox().setSave(true);
			writerView.setToolType(ToolMode.ADDSIGN);
			viewPager.setScrollble(false);
		} else if (requestCode == 9) {
			if (resultCode != RESULT_OK) {
				return;
			}
			// A confirmed seal choice works the same way, in seal mode.
			signTipLayout.setVisibility(View.VISIBLE);
			signTipText.setText("点击你要插入印章的位置");
			writerView.getToolBox().setSave(true);
			writerView.setToolType(ToolMode.SEAL);
			viewPager.setScrollble(false);
		} else if (requestCode == 3 || requestCode == 10) {
			// The camera photo, if written, goes to EditImageActivity with the pending uuid. Its
			// result comes back as request 2 and fills the placeholder.
			if (resultCode != RESULT_OK) {
				return;
			}
			if (pendingSealFile != null && pendingSealFile.exists()) {
				if (pendingSealUuid == null) {
					return;
				}
				Intent intent = new Intent(context, EditImageActivity.class);
				intent.putExtra("photopath", pendingSealFile.getAbsolutePath());
				intent.putExtra("backNotShow", true);
				intent.putExtra("extra_uuid", pendingSealUuid);
				startActivityForResult(intent, 2);
				Glide.get(context).getBitmapPool().clearMemory();
			}
		}
	}
}
