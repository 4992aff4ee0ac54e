package com.nj.wellsign.young.quill;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.PDFLibrary;
import com.zaltero.gsdk.utils.SizeF;
import com.zaltero.gsdk.pdf.PDFDocument;
import com.zaltero.gsdk.pdf.PDFPage;
import com.zaltero.gsdk.pdf.Progress;
import com.zaltero.gsdk.pdf.RenderContext;
import com.zaltero.gsdk.pdf.Renderer;
import com.zaltero.gsdk.pdf.pageobjects.ImageObject;
import com.zaltero.gsdk.pdf.pageobjects.PageObjects;
import com.zaltero.gsdk.utils.FileHandler;

import java.util.List;

/**
 * 签名界面用的 PDF 外观：先用授权对解锁并初始化 PDFLibrary（失败抛出 PDFException），
 * 之后打开、渲染、页数、固化、保存都经由 gsdk 自己的类完成。
 */
public class PdfManager {
    /** 字体缓存 16 MB */
    private static final int FONT_CACHE = 16 * 1024 * 1024;
    private static PdfManager instance;

    private final Context context;
    private PDFDocument document;
    private FileHandler fileHandler;
    private String filePath;

    private PdfManager(Context context) {
        this.context = context;
    }

    /**
     * 解锁并初始化 PDF 引擎；授权对为空或被拒绝时抛出 PDFException
     */
    public static synchronized PdfManager getInstance(Context context, String licenseId, String unlockCode)
            throws PDFException {
        if (instance != null) {
            return instance;
        }
        PDFLibrary library = PDFLibrary.getInstance();
        library.unlock(licenseId, unlockCode);
        library.initialize(FONT_CACHE, true);
        instance = new PdfManager(context.getApplicationContext());
        return instance;
    }

    /** 打开 PDF 文件；成功返回 true */
    public boolean openFile(String path) {
        closeFile();
        fileHandler = FileHandler.create(path, FileHandler.FILEMODE_READONLY);
        document = PDFDocument.open(fileHandler, null);
        filePath = path;
        return document != null;
    }

    public String getFilePath() {
        return filePath;
    }

    public PDFDocument getDocument() {
        return document;
    }

    public int getPageCount() {
        return document == null ? 0 : document.countPages();
    }

    /**
     * 渲染一页：宽度为页面宽度乘以 scale（width、height 为 0 时按页面大小），返回位图；失败返回 null
     */
    public Bitmap renderPage(int width, int height, float scale, int pageIndex, int flags) {
        if (document == null) {
            return null;
        }
        try {
            PDFPage page = document.getPage(pageIndex);
            Progress parse = page.startParse(0);
            if (parse != null) {
                parse.continueProgress(0);
                parse.release();
            }
            SizeF size = page.getSize();
            int w = width > 0 ? width : (int) (size.getWidth() * scale);
            int h = height > 0 ? height : (int) (size.getHeight() * scale);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFFFFFFFF);
            Matrix matrix = page.getDisplayMatrix(0, 0, w, h, 0);
            Renderer renderer = Renderer.create(bitmap);
            RenderContext rc = RenderContext.create();
            rc.setMatrix(matrix);
            rc.setFlags(flags);
            Progress render = page.startRender(rc, renderer, 0);
            if (render != null) {
                render.continueProgress(0);
                render.release();
            }
            rc.release();
            renderer.release();
            document.closePage(page);
            return bitmap;
        } catch (PDFException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 每张图片一页，写成一个 PDF */
    public boolean imagesToPdf(String outPath, List<String> imagePaths) {
        try {
            PDFDocument doc = PDFDocument.create();
            for (int i = 0; i < imagePaths.size(); i++) {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                if (bitmap == null) {
                    continue;
                }
                addImagePage(doc, i, bitmap);
            }
            return saveDocument(doc, outPath);
        } catch (PDFException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 每张位图一页，写成一个 PDF */
    public boolean bitmapsToPdf(String outPath, List<Bitmap> bitmaps) {
        try {
            PDFDocument doc = PDFDocument.create();
            for (int i = 0; i < bitmaps.size(); i++) {
                addImagePage(doc, i, bitmaps.get(i));
            }
            return saveDocument(doc, outPath);
        } catch (PDFException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void addImagePage(PDFDocument doc, int index, Bitmap bitmap) throws PDFException {
        PDFPage page = doc.createPage(index);
        page.setSize(bitmap.getWidth(), bitmap.getHeight());
        ImageObject image = ImageObject.create(page);
        image.setBitmap(bitmap, null);
        Matrix m = new Matrix();
        m.setValues(new float[]{bitmap.getWidth(), 0, 0, 0, bitmap.getHeight(), 0, 0, 0, 0});
        image.setMatrix(m);
        PageObjects objects = page.getPageObjects();
        objects.insertObject(0, objects.countObjects(0), image);
        objects.generateContents();
    }

    private boolean saveDocument(PDFDocument doc, String outPath) throws PDFException {
        FileHandler out = FileHandler.create(outPath, FileHandler.FILEMODE_TRUNCATE);
        Progress progress = doc.startSaveToFile(out, 0);
        if (progress != null) {
            progress.continueProgress(0);
            progress.release();
        }
        out.release();
        doc.close();
        return true;
    }

    public void closeFile() {
        try {
            if (document != null) {
                document.close();
            }
        } catch (PDFException e) {
            e.printStackTrace();
        }
        document = null;
        if (fileHandler != null) {
            fileHandler.release();
            fileHandler = null;
        }
    }

    /** 关闭文件并释放引擎，下次 getInstance 重新解锁 */
    public void destroy() {
        closeFile();
        PDFLibrary.getInstance().destroy();
        synchronized (PdfManager.class) {
            instance = null;
        }
    }
}
