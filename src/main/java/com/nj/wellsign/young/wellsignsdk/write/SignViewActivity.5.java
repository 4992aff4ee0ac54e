package com.nj.wellsign.young.wellsignsdk.write;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
import com.nj.wellsign.young.quill.PdfManager;
import com.nj.wellsign.young.quill.TextSticker;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.util.DateUtils;
import com.nj.wellsign.young.wellsignsdk.util.DeviceUtils2;
import com.nj.wellsign.young.wellsignsdk.util.PrefsUtils;
import com.nj.wellsign.young.wellsignsdk.entrance.SignCallBack;
import com.nj.wellsign.young.wellsignsdk.viewpager.MyViewPager;
import com.nj.wellsign.young.wellsignsdk.viewpager.ViewPagerAdapter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

public abstract class SignViewActivity extends AppCompatActivity implements View.OnLayoutChangeListener, HandWriterListener, GraphicsModifiedListener {


    private View contentView;
    private ViewPagerAdapter pagerAdapter;
    private MyViewPager viewPager;
    private HandWriterView handWriterView;
    private RelativeLayout rootLayout;
    private LinearLayout bottomLayout;
    private RelativeLayout bottomBar;
    private RelativeLayout commentTitleLayout;
    private RelativeLayout commentContainer;
    private ImageView penButton;
    private ImageView eraserButton;
    private ImageView clearButton;
    private ForegroundColorSpan foregroundColorSpan;
    private SignCallBack signCallBack;
    private PDFDocument pdfDocument;
    private String docPath2;
    private String docName2;
    private ArrayList<HandWriterView> handWriterViews;
    private int pageOffset = 0;
    private int currentPage2 = 0;//当前页码
    private int currentPage = 0;
    private int pageCount;
    protected int screenWidthRatio = 100;//全局宽度百分比
    protected int screenHeightRatio = 100;//全局高度百分比
    protected boolean noteMode;//HQ模式下是否开启无限笔记模式 无限新增页面
    protected boolean userSelfSet = false;
    private String filePath;
    private Context context;
    private int displayWidth;//屏幕宽度
    private int displayHeight;//屏幕高度
    private int viewWidth;
    private int viewHeight2;
    private boolean hideDateButton;//为true时不显示“日期”按钮
    private boolean isDragging;
    private PdfManager pageManager;
    private AnnotationList annotationList;
    private Dialog dialog;


    private int calcPageOffset(int i) {
        int i2 = i % 4;
        int i3 = this.currentPage2;
        // Maps an absolute page index to a slot offset in a window of at most four pages. Pages
        // after the current one use i % 4, capped at 3 once i exceeds 3. Pages before the current
        // one get 0 when they are four or more pages behind, otherwise 4 minus the distance when
        // the document has more than four pages, otherwise i itself. When i equals the current
        // page, the result is i % 4.
        return i3 < i ? i > 3 ? 3 : i2 : i3 > i ? i3 - i >= 4 ? 0 : this.pageManager.getPageCount() > 4 ? 4 - (i3 - i) : i : i2;
    }

    private int[] readImageSize(File file) {

        int i = 1;
        int[] iArr = {0, 0};
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream fileInputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(fileInputStream, null, options);
            fileInputStream.close();
            int i2 = options.outHeight;
            int i3 = options.outWidth;
            if (i2 > 1024 || i3 > 1024) {
                double max = (double) Math.max(i2, i3);
                // Picks a power-of-two sample size so the longer side lands near 1024 px. The
                // exponent is round(log2(max/1024)). Example: max=3000 gives log2(2.93)≈1.55,
                // which rounds to 2, so the sample size is 4 and the long side decodes to about
                // 750 px. Images no larger than 1024 on both sides keep a sample size of 1.
                i = (int) Math.pow(2.0d, (double) ((int) Math.round(Math.log(1024.0d / max) / Math.log(0.5d))));
            }
            try {
                BitmapFactory.Options options2 = new BitmapFactory.Options();
                options2.inSampleSize = i;
                InputStream fileInputStream2 = new FileInputStream(file);
                try {
                    bitmap = BitmapFactory.decodeStream(fileInputStream2, null, options2);
                } catch (OutOfMemoryError unused) {
                    try {
                        // Retries at eight times the sample size after an out-of-memory error. The
                        // retry reuses the same stream, which the first decode may already have
                        // partly read, so this decode can return null.
                        options2.inSampleSize = i * 8;
                        bitmap = BitmapFactory.decodeStream(fileInputStream2, null, options2);
                    } catch (OutOfMemoryError unused2) {
                        Log.e("image", "Not enough memory to load image");
                    }
                }
                fileInputStream2.close();
                // The returned sizes come from options2 after the real decode, so they are the
                // sampled dimensions, not the file's full size. If the file cannot be opened, both
                // entries stay 0.
                iArr[0] = options2.outWidth;
                iArr[1] = options2.outHeight;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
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
        return iArr;
    }

    private void updateCanvasSize() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        this.rootLayout.measure(0, 0);
        int i = this.screenWidthRatio;
        // A ratio of 0 or above 100 falls back to 100, the full screen. Negative ratios are not
        // corrected here.
        if (i == 0 || i > 100) {
            this.screenWidthRatio = 100;
        }
        int i2 = this.screenHeightRatio;
        if (i2 == 0 || i2 > 100) {
            this.screenHeightRatio = 100;
        }
        this.displayWidth = defaultDisplay.getWidth();
        this.displayHeight = defaultDisplay.getHeight();
        // Integer percentage of the display. Example: a 1080 px width at a ratio of 90 gives a
        // view width of 972.
        this.viewWidth = (this.displayWidth * this.screenWidthRatio) / 100;
        this.viewHeight2 = (this.displayHeight * this.screenHeightRatio) / 100;
        ViewGroup.LayoutParams layoutParams = this.rootLayout.getLayoutParams();
        layoutParams.height = this.viewHeight2;
        layoutParams.width = this.viewWidth;
        this.rootLayout.setLayoutParams(layoutParams);
    }

    private void showTimeStampMenu(final ImageAnnotation imageAnnotation) {
        this.dialog = new Dialog(this.context, R.style.navdialog);
        final Window window = this.dialog.getWindow();
        View view = LayoutInflater.from(this.context).inflate(R.layout.sign_image_tip, null);
        final Button button = (Button) view.findViewById(R.id.dialog_btn_date);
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
        // Places the menu above the stamp when there is room for its measured height above the
        // stamp's top edge. Otherwise it goes 20 px below the stamp's bottom. Both positions are
        // shifted by the root layout's top offset.
        if (i >= measuredHeight) {
            this.dialog.setContentView(view);
            attributes = window.getAttributes();
            attributes.x = (((int) imageAnnotation.getCenter()[0]) - (measuredWidth / 2));
            int orientation = this.context.getResources().getConfiguration().orientation;
            attributes.y = (((((int) bounds.top) - measuredHeight) - 20) + top);
        } else {
            // Inflates a fresh copy of the menu layout for the below-stamp case. The click
            // listeners that follow are attached to this copy, so the Date button captured earlier
            // belongs to the first inflation and never reaches the screen in this branch.
            view = LayoutInflater.from(this.context).inflate(R.layout.sign_image_tip, null);
            this.dialog.setContentView(view);
            attributes = window.getAttributes();
            attributes.x = (((int) imageAnnotation.getCenter()[0]) - (measuredWidth / 2));
            int orientation = this.context.getResources().getConfiguration().orientation;
            attributes.y = (((((int) bounds.height()) + 20) + i) + top);
        }
        ((Button) view.findViewById(R.id.dialog_btn_delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The string "0" marks a stamp with no linked date text. Otherwise the linked
                // sticker is removed together with the image.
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
                float f = imageAnnotation.dragPoint.x;
                float f2 = imageAnnotation.dragPoint.y;
                float f3 = imageAnnotation.originPoint.x;
                float f4 = imageAnnotation.originPoint.y;
                // Rotates the drag point 90 degrees around originPoint before rotateTo. The menu
                // is then reopened so it repositions against the rotated bounds.
                imageAnnotation.setPosition(((f + f4) - f2), ((f - f3) + f2));
                imageAnnotation.rotateTo(imageAnnotation.originPoint);
                SignViewActivity.this.handWriterView.updateAnnotation(imageAnnotation);
                SignViewActivity.this.handWriterView.refresh();
                SignViewActivity.this.dialog.dismiss();
                SignViewActivity.this.showTimeStampMenu(imageAnnotation);
            }
        });
        // Stamp types run 0 to 4. Any larger value is treated as 0, meaning no date text is
        // attached.
        if (imageAnnotation.stampType > 4) {
            imageAnnotation.stampType = 0;
        }
        if (imageAnnotation.stampType == 0) {
            // With no linked date text, the button label follows the stored format preference,
            // defaulting to format 1 when the stored value is 0.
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
                int stampType = PrefsUtils.getIntegerDefaultZero(SignViewActivity.this.context, "haoqian_time_stamp_type");
                HandWriterPage page = SignViewActivity.this.handWriterView.getPage();
                // Type 0 means no date text exists yet, so a new sticker is created. Any other
                // type cycles through formats 1, 2, 3, 4 and then back to 0, which removes the
                // sticker.
                if (imageAnnotation.stampType == 0) {
                    SignViewActivity.this.handWriterView.getToolBox().setSave(true);
                    SignViewActivity.this.handWriterView.setToolType(ItemKind.ToolMode.TEXT);
                    SignViewActivity.this.viewPager.setScrollble(false);
                    int integer;
                    if (page.annotations.size() > 0) {
                        // Reuses the text size of the page's last annotation and stores it as the
                        // new default. When the page is empty, it falls back to the stored size,
                        // or 45.
                        integer = (int) page.annotations.get(page.annotations.size() - 1).getTextSize();
                        PrefsUtils.putInteger(SignViewActivity.this.context, "haoqian_text_size", Integer.valueOf(integer));
                    } else {
                        integer = PrefsUtils.getInteger(SignViewActivity.this.context, "haoqian_text_size", 45);
                    }
                    try {
                        PDFPage page2 = SignViewActivity.this.pdfDocument.getPage(SignViewActivity.this.currentPage2);
                        float width = page2.getSize().getWidth();
                        float height = page2.getSize().getHeight();
                        // The page rect's height when the PDF page is scaled to the rect width.
                        // When the rect is taller, the PDF is centred vertically, so half the
                        // surplus is subtracted from the stamp centre. In either case the text is
                        // placed 50 units below the stamp's bottom edge.
                        float width2 = (page.getPageRect().width() / width) * height;
                        Float valueOf = Float.valueOf(page.getPageRect().height() > width2 ? Float.valueOf(imageAnnotation.getCenter()[1] - ((page.getPageRect().height() - width2) / 2.0f)).floatValue() + (imageAnnotation.getBounds().height() / 2.0f) + 50.0f : imageAnnotation.getCenter()[1] + (imageAnnotation.getBounds().height() / 2.0f) + 50.0f);
                        Date date = new Date();
                        TextSticker textSticker = new TextSticker(page.getMapper(), imageAnnotation.getCenter()[0], valueOf.floatValue());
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
                                // Stored values outside 1 to 4 fall back to format 1.
                                format = DateUtils.chineseDateTimeFormat.format(new Long(date.getTime()));
                                imageAnnotation.stampType = 1;
                            }
                        } else {
                            format = DateUtils.chineseDateTimeFormat.format(new Long(date.getTime()));
                            imageAnnotation.stampType = 1;
                        }
                        // Always stores 1 after creating a sticker, whichever format was actually
                        // used. The next cycle on this stamp therefore starts from the stamp's own
                        // type, not from the stored value.
                        PrefsUtils.putInteger(SignViewActivity.this.context, "haoqian_time_stamp_type", Integer.valueOf(1));
                        imageAnnotation.linkedUuid = textSticker.getUuid().toString();
                        textSticker.groupUuid = imageAnnotation.getGroupUuid();
                        textSticker.createdAt = date.getTime();
                        // Text box width scales with font size and text length, capped at 500.
                        // Example: size 45 with a length of 20 gives 45*20/3 = 300.
                        int b = (int) ((((double) integer) * DeviceUtils2.getTextLength(format)) / 3.0d);
                        if (b > 500) {
                            b = 500;
                        }
                        textSticker.setTextLayout(format, integer / 3, b, page.getScale(), true);
                        SignViewActivity.this.handWriterView.getToolBox().setSave(false);
                        page.addAnnotation((Annotation) textSticker);
                        SignViewActivity.this.handWriterView.addAnnotation(textSticker);
                        SignViewActivity.this.onShowTextViewListener(textSticker);
                        SignViewActivity.this.handWriterView.refresh();
                    } catch (PDFException e) {
                        e.printStackTrace();
                    }
                } else {
                    // fromString throws if linkedUuid is not a valid UUID string, for example the
                    // "0" marker.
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
        // Touches outside the dialog cancel it.
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setCancelable(true);
        this.dialog.show();
        // These flags are applied after show(). They let touches outside reach the page beneath
        // and keep the dialog from taking focus.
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
        try {
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                InputStream is = new FileInputStream(oldPath); //读入原文件
                // Opens the target in append mode, so an existing target grows rather than being
                // replaced. A missing source is skipped silently.
                FileOutputStream fs = new FileOutputStream(newPath, true);
                byte[] buffer = new byte[1444];
                // Writes only the bytes read on each pass. The final chunk is usually shorter than
                // the buffer.
                while ((byteread = is.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteread);
                }
                fs.flush();
                is.close();
                fs.close();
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
            // On the last page in note mode, a new page is appended and the pager still advances.
            // Without note mode, paging stops here with only the toast shown.
            if (currentPage2 == pageManager.getPageCount() - 1) {
                Toast.makeText(context, "已经到最后一页了", Toast.LENGTH_SHORT).show();
                if (noteMode) {
                    appendHQPage();//HQ无限笔记新增页面
                } else {
                    return;
                }
            }
            // Set before setCurrentItem so page-change handling can tell a programmatic turn from
            // a user swipe.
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
        handWriterView.setToolType(ItemKind.ToolMode.FOUNTAINPEN);
        // Pager swiping is turned off in pen mode so strokes are not taken as page swipes.
        viewPager.setScrollble(false);
    }


    private void setupDrawingMode() {
        handWriterView.setToolbox(true);
        handWriterView.getToolBox().setSave(false);
        bottomBar.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        // The comment panels are shown only when userSelfSet is false.
        if (userSelfSet == false) {
            commentTitleLayout.setVisibility(View.VISIBLE);
            commentContainer.setVisibility(View.VISIBLE);
        }
        handWriterView.resetDrawing();
        handWriterView.setEraserMode(1);
        handWriterView.setToolType(ItemKind.ToolMode.FOUNTAINPEN);
        viewPager.setScrollble(false);
    }


    private void savePenColor(int penColor) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putInt("pen_color", penColor);
        // commit() writes synchronously, so the stored colour is on disk before it is applied to
        // the view.
        editor.commit();
        handWriterView.setPenColor(penColor);
    }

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

}
