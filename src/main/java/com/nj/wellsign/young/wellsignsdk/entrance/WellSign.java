/*
 * Serves as the SDK entry point. A lazily created singleton holds per-session reader state: page
 * index, sign areas, annotation lists, menu view, write mode and callbacks. Static members hold
 * the OEM license pair and one shared PdfManager. initializeSNKey has to succeed first, because it
 * decrypts the authorization key, checks platform, dates, app name and package, and stores
 * license_id and unlockCode; until both are non-null the static PDF helpers return 0, false or
 * null. UI actions go to an AddViewInterface supplied by the host, and close() drops the singleton
 * so the next getInstance builds a fresh one.
 */
package com.nj.wellsign.young.wellsignsdk.entrance;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.zaltero.gsdk.PDFException;
import com.nj.wellsign.young.quill.AnnotationList;
import com.nj.wellsign.young.quill.PdfManager;
import com.nj.wellsign.young.wellsignsdk.util.CipherUtil;
import com.nj.wellsign.young.wellsignsdk.util.DeviceUtils2;
import com.nj.wellsign.young.wellsignsdk.util.DateUtils;
import com.nj.wellsign.young.wellsignsdk.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WellSign {

    private static WellSign wellSign = null;
    private Handler resultHandler;
    private int indexPage = 0;
    private HashMap<Integer, List<SignArea>> signAreaMap;
    private AnnotationList noteInfo;
    private AnnotationList noteInfo2;
    private Context context;
    private boolean isMenuShowing = true;
    private boolean isWrite = false;
    private ReaderNavbarOptions readerNavbarOptions;
    private ReaderButtonsOptions readerButtonsOptions;
    private BrushOptions brushOptions;
    private int subModel;


    /**
     * Filled by initializeSNKey from the oemsn and oemkey entries of the decrypted key, and passed
     * as a pair to every PdfManager.getInstance call in this class.
     */
    public  static String license_id;
    public static String unlockCode;


    /**
     * Shared by the static helpers and getPDFBitmapList; created on first use and released only by
     * destroyPdfManager.
     */
    private static PdfManager pdfManager;

    /**
     * Returns 0 when the license pair is missing or PdfManager creation throws; a call that
     * creates the manager leaves filePath open in the shared instance.
     */
    public static int getPdfPageCount(Context context,String filePath){
        int pageCount = 0;
        if (license_id != null && unlockCode != null) {
            if (pdfManager == null) {
                try {
                    pdfManager = PdfManager.getInstance(context, license_id, unlockCode);
                    pdfManager.openFile(filePath);
                    pageCount = pdfManager.getPageCount();
                } catch (PDFException e) {
                    e.printStackTrace();
                }
            }
        }
        return pageCount;
    }

    public static void destroyPdfManager(){
        if (pdfManager != null){
            pdfManager.destroy();
            // Setting the field back to null lets the next helper call create a new manager.
            pdfManager = null;
        }
    }
    /**
     * Reuses the shared manager or creates it from the stored license pair, then hands the list of
     * image paths to imagesToPdf to write one PDF at outPath; without a license pair it returns
     * false.
     */
    public static boolean image2PDF(Context context,String outPath, List<String> imgPath) {
        if (license_id != null && unlockCode != null) {
            if (pdfManager == null){
                try {
                    pdfManager = PdfManager.getInstance(context, license_id, unlockCode);
                } catch (PDFException e) {
                    e.printStackTrace();
                }
            }
            return pdfManager.imagesToPdf(outPath, imgPath);
        } else {
            return false;
        }
    }

    /**
     * Same flow as image2PDF, but the pages come from in-memory bitmaps through bitmapsToPdf.
     */
    public static boolean bitmap2PDF(Context context,String outPath, List<Bitmap> bitmaps) {
        if (license_id != null && unlockCode != null) {
            if (pdfManager == null){
                try {
                    pdfManager = PdfManager.getInstance(context, license_id, unlockCode);
                } catch (PDFException e) {
                    e.printStackTrace();
                }
            }
            return pdfManager.bitmapsToPdf(outPath, bitmaps);
        } else {
            return false;
        }
    }


    //回调接口
    public interface SignCallback {
        void signOut(int resultCode, String signPics);
    }

    public SignCallback callback;


    //水印
    private static String waterMarkText;
    /**
     * Static, so the text is shared by every WellSign instance and is not reset by close().
     */
    public static String getWaterMarkText() {
        return waterMarkText;
    }

    public static void setWaterMarkText(String waterMarkText) {
        WellSign.waterMarkText = waterMarkText;
    }

    //菜单
    private View menu;
    private RelativeLayout.LayoutParams menuLp;

    /**
     * Private, so instances come only from getInstance; the Context given first is kept for the
     * whole life of the singleton.
     */
    private WellSign(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the existing instance and ignore their context argument until close()
     * clears the static field.
     */
    public static WellSign getInstance(Context context) {
        if (wellSign == null) {
            System.out.println("走新建wellsign了");
            wellSign = new WellSign(context);
        } else {
            System.out.println("用原来的");
        }
        return wellSign;
    }


    public static String getLicense_id() {
        return license_id;
    }

    public static String getUnlockCode() {
        return unlockCode;
    }

    /**
     * Always fetches the manager again from PdfManager.getInstance, opens filePath and renders
     * every page in order into a new list, so a three-page file yields three bitmaps at indexes 0
     * to 2; without a license pair it returns null.
     */
    public List<Bitmap> getPDFBitmapList(String filePath) {
        if (license_id != null && unlockCode != null) {
            try {
                pdfManager = PdfManager.getInstance(context, license_id, unlockCode);
            } catch (PDFException e) {
                e.printStackTrace();
            }
            pdfManager.openFile(filePath);
            List<Bitmap> bitmapList = new ArrayList<>();
            int pageCount = pdfManager.getPageCount();
            for (int i = 0; i < pageCount; i++) {
                bitmapList.add(pdfManager.renderPage(0, 0, 1f, i, 1));
            }
            return bitmapList;
        }
        return null;
    }

    //初始化授权key
    public static ReturnResult initializeSNKey(Context context,String authorizationCode,String serverSetting){
        // Any unexpected exception in the checks below, such as an index error from split when a
        // marker is missing, is turned into code -5 by the outer catch.
        try {
            //授权码或者serverSetting是空
            if (StringUtils.isBlank(authorizationCode) || StringUtils.isBlank(serverSetting)) {
                System.out.println("无认证信息");
                return new ReturnResult(-1, "无认证信息");
            }
            // CipherUtil merges the authorization code with serverSetting before decryption with
            // its own key; a decryption failure returns -5 straight away.
            StringBuilder authCodeTrue = CipherUtil.mixKeyInto(authorizationCode, serverSetting);
            String key_plain;
            try {
                key_plain = CipherUtil.decrypt(authCodeTrue.toString(), CipherUtil.getKey());
            }catch (Exception e){
                e.printStackTrace();
                return new ReturnResult(-5, "加密key解析错误");
            }
            //动态密钥空
            if (StringUtils.isBlank(key_plain)){
                return new ReturnResult(-5, "加密key解析错误");
            }
            //授权码错误：动态密钥中不包含授权码
            if (!(key_plain.indexOf(authorizationCode)>=0)){
                return new ReturnResult(-1, "授权码错误");
            }
            //设备平台检验
            String DeviceType = key_plain.split("DeviceType=")[1].split("Modules=")[0];
            //设备平台不符合
            DeviceType = DeviceType.replace("\n", "").replace("\r","");
            // The DeviceType value, with line breaks removed, must be exactly two characters and
            // start with 0 or 1. When the second character is not 0, it is rejected if it ends in
            // 1 on a large screen or in 2 otherwise. So 10 passes on any device, and 11 passes
            // only on a device that is not large-screen.
            if(DeviceType.length()!=2||
                    !(DeviceType.startsWith("0") || DeviceType.startsWith("1"))||
                    (!DeviceType.endsWith("0") && ( DeviceUtils2.isLargeScreen(context)?DeviceType.endsWith("1"):DeviceType.endsWith("2")))){
                return new ReturnResult(-8, "设备平台不符");
            }

            //有效期:开始和结束
            String[] strings = key_plain.split("StartDate");
            //日期格式错误
            if (strings.length < 2) {
                return new ReturnResult(-1, "授权日期错误");
            }
            String startDate = strings[1].substring(1, 11);//时间
            String[] strings1 = key_plain.split("EndDate");
            //日期格式错误
            if (strings1.length < 2) {
                return new ReturnResult(-1, "授权日期错误");
            }
            String endDate = strings1[1].substring(1, 11);//时间
            //日期过期
            if (DateUtils.isDateBeforeToday(endDate)) {
                return new ReturnResult(-1, "授权日期过期");
            }

            // AppName and PackageName are substring matches against the installed app's label and
            // package name; the app check also passes when the label contains SDK演示, and the
            // package check when the name contains com.nj.wellsign.
            String AppName = key_plain.split("AppName=")[1].split("PackageName=")[0];
            //APP名不符合
            AppName=AppName.replace("\n", "").replace("\r","");
            if (!(DeviceUtils2.getAppLabel(context).indexOf(AppName)>=0 || DeviceUtils2.getAppLabel(context).indexOf("SDK演示")>=0)){
                return new ReturnResult(-7, "APP名校验错误");
            }
            String PackageName = key_plain.split("PackageName=")[1].split("StartDate=")[0];
            //包名不符合
            PackageName=PackageName.replace("\n", "").replace("\r","");
            if (!(DeviceUtils2.getPackageName(context).indexOf(PackageName)>=0 || DeviceUtils2.getPackageName(context).indexOf("com.nj.wellsign")>=0)) {
                return new ReturnResult(-4, "包名校验错误");
            }
            try {
                // oemsn feeds license_id and oemkey feeds unlockCode; each is cut at the next
                // oemkey or oemupdateur marker and stripped of line breaks.
                String oemsn = key_plain.split("oemsn=")[1].split("oemkey")[0];
                oemsn=oemsn.replace("\n", "").replace("\r","");

                //到福昕
                license_id = oemsn;
                String oemkey = key_plain.split("oemkey=")[1].split("oemupdateur")[0];
                oemkey=oemkey.replace("\n", "").replace("\r","");
                unlockCode = oemkey;
            } catch (NullPointerException e) {
                //福昕授权码错误
                return new ReturnResult(-6, "OEM授权码（福昕）错误");
            }
            if (StringUtils.isBlank(license_id) || StringUtils.isBlank(unlockCode)) {
                return new ReturnResult(-6, "OEM授权码（福昕）错误");
            }
            //有效期
            startDate = startDate + "~" + endDate;
            return new ReturnResult(0, startDate);
        }catch (Exception e){
            return new ReturnResult(-5, "加密key解析错误");
        }
    }

    /**
     * Builds the wellsign folder tree under a fixed external-storage path; mkdirs also creates
     * missing parents, and its boolean result is ignored.
     */
    private void initPath() {
        File file1 = new File("/storage/emulated/0/wellsign");
        if (!file1.exists()) {
            file1.mkdirs();
        }
        File file2 = new File("/storage/emulated/0/wellsign/cache");
        if (!file2.exists()) {
            file2.mkdirs();
        }
        File file3 = new File("/storage/emulated/0/wellsign/addsigndata");
        if (!file3.exists()) {
            file3.mkdirs();
        }
        File file4 = new File("/storage/emulated/0/wellsign/cache/addsign");
        if (!file4.exists()) {
            file4.mkdirs();
        }
    }


    //添加view
    private AddViewInterface addViewInterface;

    //////接口
    public interface AddViewInterface {
        void addView(View view);

        void removeView();

        void closeFile();

        void changeWrite();
    }

    //共有方法
    public void setAddViewInterface(AddViewInterface addViewInterface) {
        // Has to be called before removeView, closeFile or changeWrite, which forward to it with
        // no null check.
        this.addViewInterface = addViewInterface;
    }

    public void removeView() {
        addViewInterface.removeView();
    }

    public void closeFile() {
        addViewInterface.closeFile();
    }

    public void changeWrite() {
        addViewInterface.changeWrite();
    }

    /**
     * Clears the static singleton so the next getInstance builds a new object, and resets the page
     * index, first annotation list, menu and write flags, callback and handler. Sign areas,
     * noteInfo2, the menu view, the option objects and the static license and watermark are kept.
     */
    public void close() {
        wellSign = null;
        indexPage = 0;
        noteInfo = null;
        isMenuShowing = true;
        isWrite = false;
        callback = null;
        resultHandler = null;
    }





    //对外暴露的方法
    public Handler getResultHandler() {
        return resultHandler;
    }

    /**
     * Callers get the field itself, so changes made to the returned map show up here.
     */
    public HashMap<Integer, List<SignArea>> getSignAreaMap() {
        return signAreaMap;
    }

    public int getIndexPage() {
        return indexPage;
    }

    public void setIndexPage(int indexPage) {
        this.indexPage = indexPage;
    }

    public AnnotationList getNoteInfo() {
        return noteInfo;
    }

    public AnnotationList getNoteInfo2() {
        return noteInfo2;
    }


    public void setNoteInfo(AnnotationList noteInfo) {
        this.noteInfo = noteInfo;
    }

    public void setNoteInfo2(AnnotationList noteInfo) {
        this.noteInfo2 = noteInfo;
    }

    public void setMenu(View menu) {
        this.menu = menu;
    }

    public View getMenu() {
        return menu;
    }

    public RelativeLayout.LayoutParams getMenuLp() {
        return menuLp;
    }

    /**
     * Sets view and layout params together, whereas the single-argument setMenu leaves menuLp
     * unchanged.
     */
    public void setMenu(View menu, RelativeLayout.LayoutParams menuLp) {
        this.menu = menu;
        this.menuLp = menuLp;
    }

    public boolean isMenuShowing() {
        return isMenuShowing;
    }

    public void setMenuShowing(boolean menuShowing) {
        isMenuShowing = menuShowing;
    }

    public boolean isWrite() {
        return isWrite;
    }

    public void setWrite(boolean write) {
        isWrite = write;
    }


    public BrushOptions getBrushOptions() {
        return brushOptions;
    }

    public void setBrushOptions(BrushOptions brushOptions) {
        this.brushOptions = brushOptions;
    }

    public ReaderNavbarOptions getReaderNavbarOptions() {
        return readerNavbarOptions;
    }

    public ReaderButtonsOptions getReaderButtonsOptions() {
        return readerButtonsOptions;
    }

    public int getSubModel() {
        return subModel;
    }
}
