package com.nj.wellsign.young.wellsignsdk.write;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFDocument;
import com.zaltero.gsdk.pdf.PDFPage;
import com.nj.wellsign.young.quill.AnnotationList;
import com.nj.wellsign.young.quill.GraphicsModifiedListener;
import com.nj.wellsign.young.quill.HandWriterListener;
import com.nj.wellsign.young.quill.HandWriterPage;
import com.nj.wellsign.young.quill.HandWriterView;
import com.nj.wellsign.young.quill.ImageAnnotation;
import com.nj.wellsign.young.quill.ItemKind;
import com.nj.wellsign.young.quill.PdfManager;
import com.nj.wellsign.young.quill.TextSticker;
import com.nj.wellsign.young.quill.document.notebook.NoteBook;
import com.nj.wellsign.young.quill.document.notebook.listener.GraphicsListenerFactory;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.addsign.EditImageActivity;
import com.nj.wellsign.young.wellsignsdk.entrance.ReturnResult;
import com.nj.wellsign.young.wellsignsdk.entrance.SignCallBack;
import com.nj.wellsign.young.wellsignsdk.floatingeditor.EditorLayoutConfig;
import com.nj.wellsign.young.wellsignsdk.floatingeditor.FloatEditorActivity;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.CipherUtil;
import com.nj.wellsign.young.wellsignsdk.util.DateUtils;
import com.nj.wellsign.young.wellsignsdk.util.DeviceUtils2;
import com.nj.wellsign.young.wellsignsdk.util.PrefsUtils;
import com.nj.wellsign.young.wellsignsdk.util.StringUtils;
import com.nj.wellsign.young.wellsignsdk.view.IosMessageDialog;
import com.nj.wellsign.young.wellsignsdk.viewpager.MyViewPager;
import java.io.File;
import java.util.Date;
import java.util.UUID;

/**
 * 签名Activity：签名、预览、保存
 * 对外接口
 */

public abstract class SignViewActivity extends AppCompatActivity implements
        View.OnLayoutChangeListener, GraphicsModifiedListener, HandWriterListener{
    private SignCallBack signCallBack;
    private boolean initialized = false;

    private Context context;
    private HandWriterView handWriterView;
    private NoteBook signDocument = null;
    private AnnotationList annotationList;
    private PDFDocument pdfDocument;

    private MyViewPager viewPager;
    private int currentPage2 = 0;

    private PdfManager pageManager;
    private boolean fitHeight;

    private int pageCount;
    private boolean autoFitText;

    /**
     * Static, so every instance of this activity shares the same value.
     */
    private static int fontSize;

    private boolean 	copyFlag;
    private File cameraImageFile;
    private String currentUuid;
    /**
     * A percentage: 100 leaves the text size unchanged and 50 halves it, as used in insertHQText.
     */
    protected int screenWidthRatio = 100;

    private int lastAnnotationCount;
    private String filePath;
    private boolean needsRefresh = true;



    private int pageOffset = 0;

    private LinearLayout editLayout;
    private TextView sendView;
    private String docPath;//OEM SDK授权码
    private  String docName;
    private ForegroundColorSpan highlightSpan;
    private String pendingPageName;


    /**
     * Checks the app ID and key against the decrypted authorization text and, on success, creates
     * the PdfManager. It returns code 0 with the text "start~end" built from the two dates. The
     * failure codes are -1 for missing info, ID, date or expiry problems, -4 for the package name,
     * -5 for decryption or parsing, -6 for OEM values, -7 for the app name and -8 for the device
     * platform.
     */
    protected ReturnResult initializeSNKey(Context context, String appId, String appKey) { // 校验授权

        String errorMsg = "null";
        // The outer catch turns any runtime failure below into code -5. That includes a
        // split(...)[1] on a missing key, which throws ArrayIndexOutOfBoundsException.
        try {
            if (StringUtils.isBlank(appKey) || StringUtils.isBlank(appId)) {
                errorMsg = "无认证信息";
                System.out.println(errorMsg);
                return new ReturnResult(-1, errorMsg);
            }
            StringBuilder str = CipherUtil.buildKeyText(appId, appKey);
            String authInfo = "";
            try {
                authInfo = CipherUtil.decrypt(str.toString(), CipherUtil.getSecretKey());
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

            // The device type must be exactly two characters after stripping line breaks, for
            // example "00" or "12".
            String preDeviceType = authInfo.split("DeviceType=")[1].split("Modules=")[0].replace("\n", "").replace("\r", "");
            if (preDeviceType.length() != 2) {
                errorMsg = "设备平台不符";
                return new ReturnResult(-8, errorMsg);
            }
            if (!preDeviceType.startsWith("0") && !preDeviceType.startsWith("1")) {
                errorMsg = "设备平台不符";
                return new ReturnResult(-8, errorMsg);
            }
            // A second character of '0' skips the platform check. Otherwise HarmonyOS is rejected
            // when it is '1', and any other OS is rejected when it is '2'.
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
            // substring(1, 11) skips the single character that follows the key and takes the next
            // 10. A value shorter than that throws and ends up as -5.
            String checkTime1 = checkTime[1].substring(1, 11);//获取授权开始日期

            String[] checkTime2 = authInfo.split("EndDate");
            if (checkTime2.length < 2) {
                errorMsg = "授权日期错误";
                return new ReturnResult(-1, errorMsg);
            }
            String checkTime3 = checkTime2[1].substring(1, 11);//获取授权结束日期
            // Only the end date is checked for expiry. The start date is used only in the success
            // message.
            if (DateUtils.isExpired(checkTime3)) {
                errorMsg = "授权日期过期";
                return new ReturnResult(-1, errorMsg);
            }
            String checkApp_n = authInfo.split("AppName=")[1].split("PackageName=")[0].replace("\n", "").replace("\r", "");
            // This is a substring test: the app name passes if it contains the configured name, or
            // if it contains the fixed marker.
            if (!((DeviceUtils2.getAppName(context).indexOf(checkApp_n) >= 0) || DeviceUtils2.getAppName(context).indexOf("SDK演示") >= 0)) {
                errorMsg = "APP名校验错误";
                return new ReturnResult(-7, errorMsg);
            }
            String checkApp_sn = authInfo.split("PackageName=")[1].split("StartDate=")[0].replace("\n", "").replace("\r", "");
            // This is the same containment rule as above, applied to the package name.
            if (!((DeviceUtils2.getPackageName(context).indexOf(checkApp_sn) >= 0) || DeviceUtils2.getPackageName(context).indexOf("com.nj.wellsign") >= 0)) {
                errorMsg = "包名校验错误";
                return new ReturnResult(-4, errorMsg);
            }

            // This global is set even if the OEM checks below fail later.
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
            // This flag is set only after every check has passed. The methods that test it do
            // nothing until then.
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
    protected void insertHQDefinitionSeal(File file, float x, float y) {
        if (!initialized) {
         return;
        }
        // A null or empty file is ignored without any message.
        if (file == null || file.length() == 0) {
            return ;
        }
        enterImageMode();
        int[] imageSize = readImageSize(file);
        // The position is clamped to the page using the image size read just above, so the stamp
        // is kept within the page.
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

    protected void insertHQSignForZS() {//在页面中央添加签名人和时间的批注
        if (handWriterView.getPage() != null) {
            handWriterView.getPage().clearSelection();
        }
        // A signer/time stamp needs at least one annotation on the document.
        if(signDocument.getAnnotationCount() == 0){
            Toast.makeText(context, "请先添加批注！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The stamp is allowed only when the annotation count has grown since the last accepted
        // call. A refused call still records the current count.
        if((lastAnnotationCount == 0 || lastAnnotationCount < signDocument.getAnnotationCount())){
            lastAnnotationCount = signDocument.getAnnotationCount();
        }else{
            Toast.makeText(context, "请先添加批注！", Toast.LENGTH_SHORT).show();
            lastAnnotationCount = signDocument.getAnnotationCount();
            return;
        }

        // setSave(true) is set around the sticker setup and cleared before the sticker is added.
        if (handWriterView.getToolBox() != null) {
            handWriterView.getToolBox().setSave(true);
        }
        handWriterView.setToolType(ItemKind.ToolMode.TEXT);
        viewPager.setScrollble(false);

        HandWriterPage page = handWriterView.getPage();
        int size;

        // The text size is reused from the last sticker on the page and stored as the new default.
        // With no stickers, the stored value is used, or 45 if none has been stored.
        if( page.stickers.size() > 0 ){
            size = (int)page.stickers.get(page.stickers.size()-1).getTextSize();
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
            // This finds the margin between the rendered page and its bounds. With fitHeight set,
            // pw=600, ph=800 and a bounds width of 300 give a page height of 400. A bounds height
            // of 500 then gives dy=50. Otherwise dx is computed the same way across the width.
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
            // The sticker starts at the view centre, shifted back by the margin scaled by the
            // page's width-to-height ratio.
            TextSticker sticker = new TextSticker(page.getMapper(), (float)(handWriterView.getWidth() / 2) - (float)dx * s, (float)(handWriterView.getHeight() / 2) - (float)dy * s);

            String text = "";
            Date date = new Date(System.currentTimeMillis());
            if(AppConfig.signUser != null  ){
                text = AppConfig.signUser.getUserName()+ " " +DateUtils.minuteFormat.format(date) ;
            }else{
                text = DateUtils.minuteFormat.format(date);
            }
            double widthRatio = DeviceUtils2.textWidthRatio(text);
            // The text box width is the font size times the text's width ratio.
            int textSize = (int) (size * widthRatio);//按文字宽度比例计算文本框宽度

            sticker.setLocked(true);
            // The sticker is locked before layout, so the stamp cannot be edited like free text.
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
        FloatEditorActivity.launch(context,floatingEditorCallback,new EditorLayoutConfig(R.layout.fast_reply_floating_layout, 0,
                R.id.tv_submit, R.id.et_content,R.id.float_left,R.id.float_center,R.id.float_right), null,"",penColors, 0,fontSize);
    }

    protected void insertHQText(String watermarkText,String PdfWatermarkColor) { //在页面中央添加文字批注
        if(!StringUtils.isBlank(watermarkText)){
            if (handWriterView.getPage() != null) {
                handWriterView.getPage().clearSelection();
            }
            // Unlike insertHQSignForZS, this call and the one at the end need a tool box; if
            // getToolBox() returns null, they throw.
            handWriterView.getToolBox().setSave(true);
            handWriterView.setToolType(ItemKind.ToolMode.TEXT);
            viewPager.setScrollble( false );

            HandWriterPage page = handWriterView.getPage();

            int size;

            if( page.stickers.size() > 0 ){
                size = (int)page.stickers.get(page.stickers.size()-1).getTextSize();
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
                // The box is one font size wider than the text's width ratio alone and is capped
                // at 350. For example, size 45 with ratio 2.0 gives 135.
                int textSize = (int) (size * widthRatio + size);//按文字宽度比例计算文本框宽度
                if(textSize > 350){
                    textSize = 350;
                }
                // Color.parseColor throws IllegalArgumentException on an unparsable colour string,
                // and the catch below does not handle it. A blank value falls back to dark gray.
                sticker.setTextColor(StringUtils.isBlank(PdfWatermarkColor) ? Color.parseColor("#333333") : Color.parseColor(  PdfWatermarkColor ));
                // The font size is scaled by screenWidthRatio percent, while the box width above
                // is not.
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
        return (signDocument != null) && (signDocument.isModified());
    }

    protected void jointHQPDFPage(String pdfPath1,String pdfPath2) {//拼接
        if (!initialized) {
            return;
        }
        if (this.pageManager == null) {
            return;
        }

        this.pageManager.mergeFiles(pdfPath1,pdfPath2);
    }

    protected void jumpToHQPDFPage(int pageNum) {

        if (!initialized) {
          return;
        }
        // Both the requested page number and the page after applying the offset are passed on.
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
        // The request codes are 3 and 10 for camera capture, 4 for a signature image, 2 for an
        // edited image and 11 for file selection.
        switch (requestCode){
            case  3:
            case  10:
                getCameraFunction();
                if (resultCode == RESULT_OK) { //回调图片拍摄完成
                    if (cameraImageFile != null && cameraImageFile.exists()) {
                        // Without a pending UUID, the captured photo cannot be tied to an
                        // annotation, so it is dropped.
                        if(currentUuid == null){
                            return;
                        }
                        Intent intent = new Intent(context, EditImageActivity.class);
                        intent.putExtra("photopath",  cameraImageFile.getAbsolutePath() );
                        intent.putExtra("backNotShow", true );
                        intent.putExtra( "extra_uuid", currentUuid );
                        startActivityForResult(intent, 2);
                        // The Glide bitmap pool is cleared after the editor starts, to free memory
                        // held by earlier images.
                        Glide.get(context).getBitmapPool().clearMemory();
                    }
                }
                break;
            case 4: {
                        // The listeners are re-attached and the page re-rendered before the result
                        // is checked, so the page is redrawn even when the user cancels.
                        GraphicsListenerFactory.attach(this);

                        pageManager.releaseMemory();
                        signDocument.setListener(GraphicsListenerFactory.create());
                        handWriterView.setOnGraphicsModifiedListener(GraphicsListenerFactory.create());
                        //使用 render 加载
                        renderPage(signDocument.getPage(),0, 0, 1.0F, true, false,false, handWriterView);

                        if( data == null ){
                            return;
                        }
                        // UUID.fromString throws if the extra is missing or malformed.
                        UUID uuid = UUID.fromString(data.getStringExtra("extra_uuid"));
                        String imageUri = data.getStringExtra("extra_file_uri");
                        String signDate = data.getStringExtra("extra_date");

                        if(resultCode != RESULT_OK){
                            // Cancelling still calls attachImage for the UUID, with no file and no
                            // date.
                            handWriterView.attachImage(uuid,  null, null, true);
                        }else{
                            if (imageUri == null) {
                                handWriterView.attachImage(uuid, null, null, true);
                            } else {
                                String filepath_signpic = Uri.parse(imageUri).getPath();

                                ImageAnnotation signIMG = handWriterView.attachImage(uuid,  filepath_signpic, signDate, true);
                                HandWriterPage page = signDocument.getPage();
                                // attachImage is retried once before the signature is reported as
                                // lost.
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

                // Unlike case 4, a cancelled result returns without calling attachImage for the
                // UUID.
                if (resultCode != RESULT_OK) {
                    return;
                }
                if( data == null ){
                    return;
                }
                UUID uuid = UUID.fromString(data.getStringExtra("extra_uuid"));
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
                        // The selection is cleared before the image is added, so the previous
                        // selection does not remain active.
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
            // Cancelling file selection ends the session: the callback is told there was no write,
            // and the file is closed.
            if (resultCode != RESULT_OK) {
                if (signCallBack != null) {
                    signCallBack.signOut(0, "无写入操作");
                }
                closeHQFile();
                return;
            }
            // A RESULT_OK with no Intent would throw here.
            filePath = data.getStringExtra("filepath");
            copyFlag = data.getBooleanExtra("copyFlag", false);
            pendingPageName  = data.getStringExtra("templateFilePath");
            // needsRefresh is set before opening, so the new file is drawn afresh.
            needsRefresh = true;

            openHQFile(filePath);
            break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Unsaved changes trigger a confirmation. Confirming saves. Cancelling reports no write,
        // closes the file and finishes.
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
        // With nothing modified, the activity exits directly, the same way as a declined save.
        if (signCallBack != null) {
            signCallBack.signOut(0, "无写入操作");
         }
        closeHQFile();
        finishActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context must be set before initContentView and initViews, since the other methods use
        // it.
        context = this;
        setContentView(R.layout.activity_sign_view);
        initContentView(savedInstanceState);
        initViews();
    }
}
