package com.nj.wellsign.young.wellsignsdk.write;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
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
import com.zaltero.gsdk.pdf.PDFPage;
import com.nj.wellsign.young.quill.HandWriterView;
import com.nj.wellsign.young.quill.AnnotationList;
import com.nj.wellsign.young.quill.PdfManager;
import com.nj.wellsign.young.quill.HandWriterPage;
import com.nj.wellsign.young.quill.ImageAnnotation;
import com.nj.wellsign.young.quill.data.note.NoteBook;
import com.nj.wellsign.young.quill.data.note.event.GraphicsListenerFactory;
import com.nj.wellsign.young.quill.Annotation;
import com.nj.wellsign.young.quill.HandWriterListener;
import com.nj.wellsign.young.quill.GraphicsModifiedListener;
import com.nj.wellsign.young.quill.CoordinateMapper;
import com.nj.wellsign.young.quill.ToolMode;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.DeviceUtils2;
import com.nj.wellsign.young.wellsignsdk.util.AssetUtils;
import com.nj.wellsign.young.wellsignsdk.entrance.SignCallBack;
import com.nj.wellsign.young.wellsignsdk.template.TemplateManageActivity;
import com.nj.wellsign.young.wellsignsdk.view.IosMessageDialog;
import com.nj.wellsign.young.wellsignsdk.viewpager.MyViewPager;
import com.nj.wellsign.young.wellsignsdk.viewpager.ViewPagerAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SignViewActivity extends AppCompatActivity implements View.OnLayoutChangeListener, HandWriterListener, GraphicsModifiedListener {

    protected int screenHeightRatio = 100;

    //是否隐藏签名时间
    private boolean hideDateButton;

    private SignCallBack signCallBack;

    private HandWriterView handWriterView;
    private PdfManager pageManager; // pageManager是全局变量，整个pdf页面的集合
    private ArrayList<HandWriterView> handWriterViews; // 页面的集合
    private Context context;

    private LinearLayout bottomLayout; // 笔记模式的总布局

    private RelativeLayout bottomBar; // 底部栏

    private RelativeLayout commentTitleLayout;

    private NoteBook signDocument = null;

    private LinearLayout editLayout;  // 文档模式时的底部布局
    private TextView pageCounter; // 底部显示：当前页/pdf总页数

    protected boolean showPageNumber = false;
    protected boolean userSelfSet = false;
    private ImageView eraserButton;
    private ImageView clearButton;
    private ImageView penButton;
    private ArrayList<View> pageViews;
    private MyViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    protected boolean noteMode; // 文档/笔记模式标志位，true表示笔记模式
    private int currentPage = 0;
    private int previousPageIndex = 0;
    private int currentPage2 = 0; // 当前页码
    private int screenWidth, screenHeight, viewHeight;
    private boolean imageMode;
    private boolean needsRefresh = true;
    private int selectedIndex;

    private boolean initialized;
    private View contentView;
    private PopupWindow popupWindow;
    private TextView title;
    private RelativeLayout rootLayout;

    private String docName;
    private String docPath;
    private RelativeLayout commentContainer;
    private String filePath;
    private Dialog dialog;
    private PopupWindow morePopup;
    private ForegroundColorSpan highlightSpan;
    private int lastAnnotationCount;
    private boolean fitHeight;
    private PDFDocument pdfDocument;
    private AdapterView thumbnailList;
    private LinearLayout thumbnailLayout;
    private RelativeLayout thumbnailContainer;
    private AnnotationList annotationList;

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
                 // An empty page only shows a toast. In either case the tool returns to the pen.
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
                // The modify counter is re-baselined after clearing, so later checks measure
                // changes from this point.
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
        penColors.clear();
    }

    protected abstract void closeActivity();

    /**
     * 关闭HQ文件
     */
    protected void closeHQFile() {
        // Closing before any view exists is a no-op.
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
        if (!initialized) {
            return;
        }
        hideDateButton = unVisibility;
    }

    /**
     * 从模板创建HQ文件
     */
    protected void createHQFromTemplateFile(String templatePath) {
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


        // If the note directory has any files after the asset copy, the user picks a template
        // first, with result code 11. Otherwise the template path is opened directly.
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
        // Deleting is refused when one page is left, so the document never becomes empty.
        if (pageManager.getPageCount() == 1) {
            Toast.makeText(context, "已是最后一页，不可删除", Toast.LENGTH_SHORT).show();
            return;
        }
        // The displayed page moves back one and is clamped at 0. It is then overwritten by the
        // document's own current index after rendering.
        currentPage2--;
        if (currentPage2 <= 0) {
            currentPage2 = 0;
        }
        int index;
        // The view lists are trimmed only while fewer than 6 pages remain. With 6 or more pages,
        // the same views are rebound by resetPage below instead of being removed.
        if (pageManager.getPageCount() < 6) {
            handWriterViews.remove(pageManager.getCurrentIndex());
            pageViews.remove(pageManager.getCurrentIndex());
        }
        pageManager.deleteCurrentPage(0);
        signDocument.reloadPages();
        for (HandWriterView writer : handWriterViews) {
            writer.resetPage();
        }
        // The document index is folded into a pager slot modulo 3. For example, index 7 gives slot
        // 1, unless one of the two overrides below applies.
        index = pageManager.getCurrentIndex() % 3;

        // When the current index is a nonzero multiple of 3 and the displayed page number matches
        // it, the pager slot becomes 3 instead of 0, so the view stays after the slots already on
        // screen.
        if (index == 0 && currentPage2 == pageManager.getCurrentIndex() && pageManager.getCurrentIndex() != 0)
            index = 3;
        // When the current page is the last one and the document has at least 5 pages, the pager
        // slot is pinned to 4. Pager slots and document pages differ: slot 0 to 4 is not the page
        // number.
        if (pageManager.getPageCount() == pageManager.getCurrentIndex() + 1 && pageManager.getPageCount() >= 5)
            index = 4;
        // The adapter is reset before choosing the item so the pager rebuilds its pages after the
        // removal. Without false, the jump would animate.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(index, false);

        handWriterView = handWriterViews.get(index);
        StringBuilder numStr = new StringBuilder();
        numStr.append(currentPage2 + 1).append("/").append(pageManager.getPageCount());
        int slash = numStr.indexOf("/");
        SpannableStringBuilder builder = new SpannableStringBuilder(numStr.toString());
        // Only the current-page digits before the slash get the highlight colour. For example, in
        // "3/10" only "3" is coloured.
        builder.setSpan(highlightSpan, 0, slash, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pageCounter.setText(builder);
        renderPage(signDocument.getCurrentPage(), 0, 0, 1.0F, true, false, false, handWriterView);
        currentPage2 = signDocument.getCurrentPageIndex();
        // The previous slot is clamped at 0, so slot 0 and slot 1 both record 0.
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

        // Any open popup or dialog is dismissed on any touch. Only the "more" popup also swallows
        // the touch, returning false.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
            popupWindow.dismiss();
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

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
        if (handWriterView.getToolBox() != null)
            handWriterView.getToolBox().setSave(false);
        // Eraser mode 2 is used when erasing, and mode 0 when leaving annotation mode.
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
        if (handWriterView.getPage() != null) {
            handWriterView.getPage().clearSelection();
        }
        // The callback is told the current page and its flags before the view is reset.
        if (signCallBack != null)
            signCallBack.notifyChangePage(currentPage2, buildPageFlags());

        eraserButton.setImageResource(R.mipmap.icon_eraser_normal);
        penButton.setImageResource(R.mipmap.icon_pen_selected);
        handWriterView.setToolbox(true);
        handWriterView.getToolBox().setSave(false);

        // When the host has set its own layout, only the page counter is restored, and only if it
        // is meant to be shown.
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
        if (!initialized) {
            return null;
        }
        if (pageManager == null) return null;

        List<Bitmap> imgList = new ArrayList<Bitmap>();
        int pageCount = pageManager.getPageCount();
        for (int i = 0; i < pageCount; i++) {
            // Each page is rendered with the same fixed parameters, varying only the page index.
            // The list order matches page order.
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
        // A null input is rejected before any file is created. Decoding errors from Base64 are not
        // IOExceptions and are not caught here.
        if (imgStr == null)
            return false;

        File file = new File(filePath);
        // The parent directory and an empty file are created first. The stream below overwrites
        // the file whether it existed or not.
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
            // Adding 256 to a byte wraps back to the same byte value, so this loop leaves the
            // decoded bytes unchanged.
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
        // This returns -1 before initialisation, so callers can tell that from page 0.
        if (!initialized) {
            return -1;
        }
        return currentPage2;
    }

    /**
     * 获取所有已经改动过页数
     */
    protected List<Integer> getHQModifyPages() {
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
        if (!initialized) {
            return null;
        }
        List<Integer> lst = new ArrayList<Integer>();
        int index = 0;
        // A page counts as modified and unsaved when any stroke or annotation was added or
        // removed. The list holds zero-based page indices.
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
        // This is posted so the window's visible frame is measured after layout, when it has real
        // values.
        handWriterView.post(new Runnable() {
            @Override
            public void run() {
                // At ratio 100 the status-bar area above the visible frame is subtracted from the
                // height. Any other ratio uses the stored height as it is.
                if (screenHeightRatio == 100) {
                    Rect rect = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    viewHeight = screenHeight - rect.top;
                } else {
                    viewHeight = screenHeight;
                }
                // The PDF manager is created lazily here if it is still missing. If creation
                // throws, pageManager stays null at the next line.
                if (pageManager == null) {
                    try {
                        pageManager = PdfManager.getInstance(SignViewActivity.this, docPath, docName);
                    } catch (PDFException e) {
                        e.printStackTrace();
                    }
                }
                // Page rendering is sized to the full width and the height computed above.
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
        if (thumbnailLayout == null) {
            thumbnailList.setVisibility(View.GONE);
            thumbnailContainer.setVisibility(View.GONE);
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
        imageMode = false;
        if (handWriterView.getPage() != null){
            handWriterView.getPage().clearSelection();
        }
        handWriterView.getToolBox().setSave(false);
        handWriterView.setToolType(ToolMode.ADDSIGN);
        // Paging is disabled while a signature is being placed.
        viewPager.setScrollble(false);
        HandWriterPage dstPage = handWriterView.getPage();
            // A PDFException while reading the page size aborts everything after it, including
            // listener setup. The ADDSIGN tool mode set above stays in place.
            try {
                PDFPage pdfPage = pdfDocument.getPage(currentPage2);
                float pdfWidth = pdfPage.getSize().getWidth();
                float pdfHeight = pdfPage.getSize().getHeight();
                Float left;
                Float top;
                Float normalWidth = Float.valueOf(200);
                Float normalHeight = Float.valueOf(300);
                // The default position centres the signature on the axis the page fits. On the
                // other axis, it is centred on the PDF's scaled extent, or on the view if that is
                // smaller. For example, a 1000px-wide view on a 600x800 page scales the height to
                // about 1333, so a 1200px-tall view puts top at 600.
                if (fitHeight) {
                    float height = dstPage.getBounds().width() / pdfWidth * pdfHeight;
                    left = dstPage.getBounds().centerX();
                    if (dstPage.getBounds().height() > height)
                        top = height / 2;
                    else
                        top = dstPage.getBounds().height() / 2;
                } else {
                    // This is the page width scaled to the view height while keeping the PDF
                    // aspect ratio.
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

                // The listener factory is initialised before the manager is prepared and before
                // the listeners are attached to the document and the view. The getListener calls
                // depend on that init.
                GraphicsListenerFactory.init(this);
                pageManager.prepare();
                signDocument.setGraphicsModifiedListener(GraphicsListenerFactory.getListener());
                handWriterView.setOnGraphicsModifiedListener(GraphicsListenerFactory.getListener());
                // The three files share one directory named after the stored phone number. The
                // first is read, and the other two are written from it.
                String notSolidData_filepath_old = AppConfig.phoneNumber + "/notSolidData.SWP";
                String notSolidData_imgName_png = AppConfig.phoneNumber + "/notSolidData.png";
                String notSolidData_desPath_text = AppConfig.phoneNumber + "/notSolidData.text";
                JSONObject object = null;
                try {
                    InputStream inputStream = new FileInputStream(notSolidData_filepath_old);
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader reader = new BufferedReader(inputStreamReader);
                    String line = "";
                    String content = "";
                    // Lines are joined with no separator, which is enough for JSON that is not
                    // sensitive to newlines.
                    while ((line = reader.readLine()) != null) {
                        content = content + line;
                    }
                    reader.close();
                    inputStreamReader.close();
                    inputStream.close();
                    object = new JSONObject(content);
                    // The image is taken out under the key "signSnap" and written as a PNG. The
                    // remaining JSON, without it, is saved as text.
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

                // The image annotation is attached both to the view and to the document's current
                // page, so it is drawn and tracked as a change.
                handWriterView.setAnnotationImage(annotation, notSolidData_imgName_png, "", true);
                signDocument.getCurrentPage().addAnnotation((Annotation) annotation);
                if (signCallBack != null)
                    signCallBack.notifyChangePage(currentPage2, buildPageFlags());

            } catch (PDFException e) {
                e.printStackTrace();
            }


    }
}
