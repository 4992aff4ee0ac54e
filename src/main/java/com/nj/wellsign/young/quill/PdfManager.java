/*
 * Wraps the PDF library in a process-wide singleton that unlocks and initializes the engine once
 * and then holds at most one open document together with its file handler. openFile and
 * openDocument close whatever was open before, and most other methods return null, false or 0 when
 * no document is open. Each long library operation (parse, render, save, import) is started,
 * continued once with continueProgress(0) and then released, so the work happens on the caller's
 * thread. Saving the open document writes a temporary file and renames it over the target.
 * Documents built from images or copied pages are saved and closed in one step.
 */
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
    /**
     * Set only after unlock and initialize both succeed; cleared by destroy.
     */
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
        // Later calls return the existing instance and ignore the licence arguments and context
        // they pass.
        if (instance != null) {
            return instance;
        }
        PDFLibrary library = PDFLibrary.getInstance();
        // Unlock runs before initialize. If either throws, instance stays null and the next call
        // tries again.
        library.unlock(licenseId, unlockCode);
        library.initialize(FONT_CACHE, true);
        // The application context is stored, so the singleton does not keep the caller's context
        // alive.
        instance = new PdfManager(context.getApplicationContext());
        return instance;
    }

    /** 打开 PDF 文件；成功返回 true */
    public boolean openFile(String path) {
        // filePath is recorded even when open returns null; the method returns false in that case.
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
            // The page is parsed before its size is read and before it is rendered.
            Progress parse = page.startParse(0);
            if (parse != null) {
                parse.continueProgress(0);
                parse.release();
            }
            SizeF size = page.getSize();
            // A zero or negative width or height falls back to the page size times scale,
            // truncated: a 595×842 page at scale 2 gives 1190×1684.
            int w = width > 0 ? width : (int) (size.getWidth() * scale);
            int h = height > 0 ? height : (int) (size.getHeight() * scale);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // White background fill, so areas the page leaves unpainted come out white rather than
            // transparent.
            bitmap.eraseColor(0xFFFFFFFF);
            // Maps the whole page onto the whole bitmap with no rotation, so a width and height
            // whose ratio differs from the page's stretch it.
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
            // The page is closed after rendering; the returned bitmap belongs to the caller.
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
                // Paths that fail to decode are skipped.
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
        // The page size in points equals the bitmap size in pixels, so a 1000×500 image makes a
        // 1000×500 page.
        page.setSize(bitmap.getWidth(), bitmap.getHeight());
        ImageObject image = ImageObject.create(page);
        image.setBitmap(bitmap, null);
        Matrix m = new Matrix();
        // Scales x by the bitmap width and y by its height with no translation. PDF draws an image
        // into a unit square, so this stretches it over the full page.
        m.setValues(new float[]{bitmap.getWidth(), 0, 0, 0, bitmap.getHeight(), 0, 0, 0, 0});
        image.setMatrix(m);
        PageObjects objects = page.getPageObjects();
        // The image is appended after the existing objects, and the page content is then
        // regenerated from the object list.
        objects.insertObject(0, objects.countObjects(0), image);
        objects.generateContents();
    }

    private boolean saveDocument(PDFDocument doc, String outPath) throws PDFException {
        // Truncate mode replaces any existing file at outPath.
        FileHandler out = FileHandler.create(outPath, FileHandler.FILEMODE_TRUNCATE);
        try {
            Progress progress = doc.startSaveToFile(out, 0);
            if (progress != null) {
                progress.continueProgress(0);
                progress.release();
            }
        } finally {
            // The handler is released and the document closed even if saving throws, so doc cannot
            // be used after this call. True is returned whenever no exception escapes.
            out.release();
            doc.close();
        }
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
        // Cleared even if close throws, so the manager never keeps a document it tried to close.
        // The handler is released only after the document is closed.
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
        // Uses the same class lock as the synchronized getInstance.
        synchronized (PdfManager.class) {
            instance = null;
        }
    }

    // ---- 签名界面用到的其他名字和操作 ----

    private int currentPage = 0;
    private int viewWidth, viewHeight;

    public static PdfManager create(Context context, String licenseId, String unlockCode) throws PDFException {
        return getInstance(context, licenseId, unlockCode);
    }

    /** 打开文件（带密码）；0 成功，否则为 PDFException 的错误码 */
    public int openDocument(String path, String password) {
        // Unlike openFile, filePath is set only on success. On a PDFException the library's last
        // error code is returned, and the handler stays held until the next closeFile.
        closeFile();
        fileHandler = FileHandler.create(path, FileHandler.FILEMODE_READONLY);
        try {
            // The password is converted with the platform default charset; null means no password.
            document = PDFDocument.open(fileHandler, password == null ? null : password.getBytes(), 0);
        } catch (PDFException e) {
            return e.getLastError();
        }
        filePath = path;
        return document == null ? PDFException.ERRCODE_FILE : 0;
    }

    public Bitmap renderPage(int width, int height, float scale, int pageIndex) {
        return renderPage(width, height, scale, pageIndex, 0);
    }

    public Bitmap renderPageScaled(int width, int height, float scale, int pageIndex, int flags) {
        return renderPage(width, height, scale, pageIndex, flags);
    }

    public Bitmap renderBitmap(int width, int height, int scale, int pageIndex, int flags) {
        // The int scale is widened to float; otherwise this is the same as renderPage.
        return renderPage(width, height, scale, pageIndex, flags);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getCurrentIndex() {
        return currentPage;
    }

    public int getCurrentPageIndex() {
        return currentPage;
    }

    public void setCurrentPage(int index) {
        this.currentPage = index;
    }

    public void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    public void setSize(int width, int height) {
        setViewSize(width, height);
    }

    /** 渲染前准备：解析当前页 */
    public void prepare() {
        if (document == null) {
            return;
        }
        try {
            // Parses currentPage, which only setCurrentPage, setCurrentIndex and deleteCurrentPage
            // change.
            PDFPage page = document.getPage(currentPage);
            Progress parse = page.startParse(0);
            if (parse != null) {
                parse.continueProgress(0);
                parse.release();
            }
        } catch (PDFException e) {
            e.printStackTrace();
        }
    }

    /** 释放内存：关闭文件 */
    public void releaseMemory() {
        closeFile();
    }

    /** 把每页的手写内容写入文件的元数据（键 page_stroke_n），并保存文件 */
    public boolean saveAnnotations(java.util.LinkedList<HandWriterPage> pages) {
        if (document == null) {
            return false;
        }
        try {
            com.zaltero.gsdk.pdf.PDFMetadata meta = document.getMetadata();
            for (int i = 0; i < pages.size(); i++) {
                // Only the strokes returned by getFountainPens go into each page's list. Three
                // pages give keys page_stroke_0 to page_stroke_2, and a page with no strokes gets
                // an empty JSON array.
                java.util.List<com.nj.wellsign.young.wellsignsdk.bean.Stroke2Json> list = new java.util.ArrayList<>();
                for (Stroke stroke : pages.get(i).getFountainPens()) {
                    list.add(stroke.toJson());
                }
                meta.setString("page_stroke_" + i, com.alibaba.fastjson.JSON.toJSONString(list));
            }
            // Writes the whole document back to the path it was opened from.
            return save(filePath);
        } catch (PDFException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 把每页的手写内容固化到 PDF 页面并保存 */
    public boolean flattenPagesWithFit(com.nj.wellsign.young.quill.core.book.NoteBook book, boolean fitHeight) {
        if (document == null) {
            return false;
        }
        try {
            // Stops at whichever count is smaller: a 5-page book over a 3-page file flattens only
            // the first 3 pages.
            for (int i = 0; i < book.getPageCount() && i < getPageCount(); i++) {
                HandWriterPage hp = book.getPage(i);
                PDFPage page = document.getPage(i);
                Progress parse = page.startParse(0);
                if (parse != null) {
                    parse.continueProgress(0);
                    parse.release();
                }
                RectF box = hp.getPageRect();
                // The handwriting page rectangle, truncated to whole pixels, is the device area
                // mapped onto the full page box (0, 0, width, height) with no rotation. That
                // matrix converts the page items into page space.
                Rect device = new Rect((int) box.left, (int) box.top, (int) box.right, (int) box.bottom);
                SizeF size = page.getSize();
                Matrix toPage = page.transformDeviceToPage(device, new RectF(0, 0, size.getWidth(), size.getHeight()), 0);
                hp.flattenInto(page, toPage);
                document.closePage(page);
            }
            return save(filePath);
        } catch (PDFException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 保存到文件（先写临时文件再替换） */
    public boolean save(String path) {
        if (document == null || path == null) {
            return false;
        }
        // Writing to a sibling file first leaves the original intact if the write fails. The
        // result is whether the rename succeeded, and the document stays open.
        java.io.File tmp = new java.io.File(path + ".saving");
        FileHandler out = FileHandler.create(tmp.getAbsolutePath(), FileHandler.FILEMODE_TRUNCATE);
        try {
            Progress progress = document.startSaveToFile(out, 0);
            if (progress != null) {
                progress.continueProgress(0);
                progress.release();
            }
        } finally {
            out.release();
        }
        return tmp.renameTo(new java.io.File(path));
    }

    /** 读文件元数据中 key 的值 */
    public String readInfo(String key, String path) {
        PdfManager self = this;
        String opened = filePath;
        // A different non-null path replaces the open document, while a null path reads from
        // whatever is open. Any library failure gives null.
        if (path != null && !path.equals(opened) && !openFile(path)) {
            return null;
        }
        try {
            return document == null ? null : document.getMetadata().getString(key);
        } catch (PDFException e) {
            return null;
        }
    }

    /** 每页的 prefix+页码 元数据 */
    public java.util.Map<Integer, String> readAllInfo(String prefix, String path) {
        java.util.Map<Integer, String> all = new java.util.HashMap<>();
        // The file is opened once here, and each key is then read with a null path so that
        // readInfo does not reopen it. Empty and missing values are left out: prefix
        // "page_stroke_" on 3 pages looks up page_stroke_0 to page_stroke_2.
        if (path != null && !path.equals(filePath) && !openFile(path)) {
            return all;
        }
        for (int i = 0; i < getPageCount(); i++) {
            String v = readInfo(prefix + i, null);
            if (v != null && v.length() > 0) {
                all.put(i, v);
            }
        }
        return all;
    }

    /** 删除当前页 */
    public void deleteCurrentPage(int unused) {
        // The last remaining page is never deleted. The argument is not read; the page removed is
        // always currentPage.
        if (document == null || getPageCount() <= 1) {
            return;
        }
        document.deletePage(document.getPage(currentPage));
        // Clamps after deletion: removing index 3 of 4 pages leaves 3 pages and moves currentPage
        // to 2.
        if (currentPage >= getPageCount()) {
            currentPage = getPageCount() - 1;
        }
    }

    /** 在末尾加一页与首页同样大小的空白页 */
    public void addPage() {
        if (document == null) {
            return;
        }
        try {
            // The new page copies the first page's size and is appended at index getPageCount().
            SizeF size = document.getPage(0).getSize();
            PDFPage page = document.createPage(getPageCount());
            page.setSize(size.getWidth(), size.getHeight());
        } catch (PDFException e) {
            e.printStackTrace();
        }
    }

    /** 把另一个文件的全部页面加到末尾 */
    public void importPages(String path) {
        if (document == null || path == null) {
            return;
        }
        FileHandler fh = FileHandler.create(path, FileHandler.FILEMODE_READONLY);
        // If the source cannot be opened, its handler is released and nothing is imported.
        PDFDocument src = PDFDocument.open(fh, null);
        if (src == null) {
            fh.release();
            return;
        }
        try {
            // The range {0, countPages} covers every source page, inserted after the current last
            // page. The source is closed and its handler released even on failure.
            Progress progress = PDFDocument.startImportPages(document, getPageCount(), src, new int[]{0, src.countPages()}, null);
            if (progress != null) {
                progress.continueProgress(0);
                progress.release();
            }
        } finally {
            try {
                src.close();
            } catch (PDFException e) {
                e.printStackTrace();
            }
            fh.release();
        }
    }

    /** 把 path2 的页面接到 path1 后面，写回 path1 */
    public void mergeFiles(String path1, String path2) {
        // Nothing happens unless path1 opens; afterwards path1 remains the open document.
        if (openFile(path1)) {
            importPages(path2);
            save(path1);
        }
    }

    /** 新建一页 A4 大小的空白文件 */
    public void createBlankFile(String path) {
        try {
            PDFDocument doc = PDFDocument.create();
            PDFPage page = doc.createPage(0);
            // Sizes are in PDF points of 1/72 inch each.
            page.setSize(595, 842);
            saveDocument(doc, path);
        } catch (PDFException e) {
            e.printStackTrace();
        }
    }

    /** 把源文件的第 pageIndex 页（及其后 offset 页）另存为新文件 */
    public void splitPage(String sourcePath, String savePath, int pageIndex, int offset) {
        try {
            PDFDocument doc = PDFDocument.create();
            FileHandler fh = FileHandler.create(sourcePath, FileHandler.FILEMODE_READONLY);
            PDFDocument src = PDFDocument.open(fh, null);
            // On open failure, both the source handler and the new empty document are released.
            if (src == null) {
                fh.release();
                doc.close();
                return;
            }
            try {
                // An offset below 1 is raised to 1, so pageIndex 2 with offset 0 copies one page.
                Progress progress = PDFDocument.startImportPages(doc, 0, src, new int[]{pageIndex, Math.max(1, offset)}, null);
                if (progress != null) {
                    progress.continueProgress(0);
                    progress.release();
                }
                // saveDocument also closes doc, so only the source needs closing here.
                saveDocument(doc, savePath);
            } finally {
                src.close();
                fh.release();
            }
        } catch (PDFException e) {
            e.printStackTrace();
        }
    }

    // ---- 书写界面用到的其他名字 ----

    public void close() {
        closeFile();
    }

    public void release() {
        closeFile();
    }

    public boolean open(String path) {
        return openFile(path);
    }

    public boolean load(String path) {
        return openFile(path);
    }

    /** 重新打开当前文件 */
    public boolean reload() {
        // The path is captured first because openFile calls closeFile before reopening. Returns
        // false when nothing was ever opened.
        String path = filePath;
        return path != null && openFile(path);
    }

    public boolean refreshDocument() {
        return reload();
    }

    public boolean flattenPages(com.nj.wellsign.young.quill.core.book.NoteBook book) {
        return flattenPagesWithFit(book, false);
    }

    public boolean flatten(com.nj.wellsign.young.quill.core.book.NoteBook book) {
        return flattenPagesWithFit(book, false);
    }

    public void setViewHeight(int height) {
        this.viewHeight = height;
    }

    public void setViewportOffset(int offset) {
        this.viewHeight = offset;
    }

    public void setCurrentIndex(int index) {
        setCurrentPage(index);
    }

    public void addPageFromTemplate(String templatePath) {
        importPages(templatePath);
    }

    public void addBlankPage() {
        addPage();
    }

    public void deletePage(int unused) {
        // The argument is ignored, as in deleteCurrentPage.
        deleteCurrentPage(unused);
    }

    public void removePage(int unused) {
        deleteCurrentPage(unused);
    }

    public void createDocument(String path) {
        createBlankFile(path);
    }

    public Bitmap renderBitmap(int width, int height, float scale, int pageIndex) {
        return renderPage(width, height, scale, pageIndex, 0);
    }
}
