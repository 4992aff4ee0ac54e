/*
 * Keeps a handwriting book as an ordered list of HandWriterPage plus the current page index. It is
 * saved in a version-1 binary file given by storageRoot.getBookFile(uuid): title, page count,
 * current index, then each page's own data. Opening by uuid loads that file; an IOException
 * discards any partly read pages, and an empty list always gets one blank page so getCurrentPage
 * has something to return. Unsaved changes are tracked by a book flag for structural edits plus
 * each page's own flag, and a completed write clears both. Many public methods are aliases of a
 * few core ones, and only appendPage notifies the listener.
 */
package com.nj.wellsign.young.quill.core.book;

import com.nj.wellsign.young.quill.CoordinateMapper;
import com.nj.wellsign.young.quill.GraphicsModifiedListener;
import com.nj.wellsign.young.quill.HandWriterPage;
import com.nj.wellsign.young.quill.core.document.Document;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.util.LinkedList;
import java.util.UUID;

/**
 * 笔记本（表示一个文件的手写数据）：页面列表和当前页；保存到存储根目录下的 uuid.quill。
 */
public class NoteBook extends Document {
    private final StorageRoot storageRoot;
    private String title;
    private final LinkedList<HandWriterPage> pages = new LinkedList<>();
    /**
     * Kept within [0, size) by setCurrentIndex, load and removeCurrentPage; inserting a page at or
     * before it does not shift it, so the current page changes.
     */
    private int currentIndex = 0;
    private GraphicsModifiedListener listener;
    /**
     * Covers structural changes such as added or removed pages; edits inside a page are tracked by
     * that page.
     */
    private boolean modified = false;

    /** 新建笔记本，带一页空白页 */
    public NoteBook(StorageRoot storageRoot, String title) {
        super(UUID.randomUUID());
        this.storageRoot = storageRoot;
        this.title = title;
        pages.add(new HandWriterPage(this));
        // A new book counts as modified, so it is saved even if nothing is drawn.
        modified = true;
    }

    /** 打开已保存的笔记本；文件不存在时为一页空白页 */
    public NoteBook(StorageRoot storageRoot, UUID uuid) {
        super(uuid);
        this.storageRoot = storageRoot;
        File file = storageRoot.getBookFile(uuid);
        if (file.exists()) {
            try {
                load(file);
            } catch (IOException e) {
                e.printStackTrace();
                // A failed load may already have replaced the title, but pages and index fall back
                // to the empty state, and a blank page is added below.
                pages.clear();
                currentIndex = 0;
            }
        }
        if (pages.isEmpty()) {
            pages.add(new HandWriterPage(this));
        }
    }

    private void load(File file) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
        try {
            int version = in.readInt();
            if (version != 1) {
                throw new IOException("Unknown notebook version!");
            }
            title = in.readUTF();
            int count = in.readInt();
            currentIndex = in.readInt();
            // Each book's page images live in a directory named images_ plus its uuid under the
            // storage root; each page also receives its position i.
            File temp = new File(storageRoot.getDirectory(), "images_" + uuid);
            for (int i = 0; i < count; i++) {
                pages.add(new HandWriterPage(in, this, temp, i));
            }
        } finally {
            in.close();
        }
        // A saved index past the loaded pages falls back to the first page.
        if (currentIndex >= pages.size()) {
            currentIndex = 0;
        }
    }

    /** 保存全部页面；写文件失败时返回 false */
    public boolean save() {
        // Returns true only when the whole file was written and closed without an IOException.
        try {
            write();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void write() throws IOException {
        File file = storageRoot.getBookFile(uuid);
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
        try {
            out.writeInt(1);
            // writeUTF does not accept null, so a missing title is stored as an empty string.
            out.writeUTF(title == null ? "" : title);
            out.writeInt(pages.size());
            out.writeInt(currentIndex);
            for (HandWriterPage page : pages) {
                page.save(out);
            }
        } finally {
            out.close();
        }
        // Modified flags are cleared only after the stream closed normally; a failure leaves them
        // set, so isModified still reports unsaved data.
        for (HandWriterPage page : pages) {
            page.clearModified();
        }
        modified = false;
    }

    public String getTitle() {
        return title;
    }

    public StorageRoot getStorageRoot() {
        return storageRoot;
    }

    public HandWriterPage getCurrentPage() {
        return pages.get(currentIndex);
    }

    public HandWriterPage activePage() {
        return getCurrentPage();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int index) {
        // Out-of-range indices are ignored silently; this is why nextPage on the last page returns
        // the same page.
        if (index >= 0 && index < pages.size()) {
            currentIndex = index;
        }
    }

    public void setCurrentPage(HandWriterPage page) {
        // Pages not in this book are ignored, and the current index stays as it was.
        int index = pages.indexOf(page);
        if (index >= 0) {
            currentIndex = index;
        }
    }

    public void setActivePage(HandWriterPage page) {
        setCurrentPage(page);
    }

    public HandWriterPage getPage(int index) {
        return pages.get(index);
    }

    public HandWriterPage pageAt(int index) {
        return getPage(index);
    }

    public int indexOf(HandWriterPage page) {
        return pages.indexOf(page);
    }

    /**
     * Live list: adding or removing through it bypasses the modified flag and the listener.
     */
    public LinkedList<HandWriterPage> getPages() {
        return pages;
    }

    public int getPageCount() {
        return pages.size();
    }

    public int getLastPageIndex() {
        return pages.size() - 1;
    }

    public int lastPageIndex() {
        return getLastPageIndex();
    }

    /** 在末尾加一页空白页，返回该页 */
    public HandWriterPage appendPage() {
        HandWriterPage page = new HandWriterPage(this);
        pages.add(page);
        modified = true;
        if (listener != null) {
            // The listener receives the new page with its index, which is always the last.
            listener.add(page, pages.size() - 1);
        }
        return page;
    }

    public boolean isFirstPage() {
        return currentIndex == 0;
    }

    public boolean isLastPage() {
        return currentIndex == pages.size() - 1;
    }

    public HandWriterPage nextPage() {
        setCurrentIndex(currentIndex + 1);
        return getCurrentPage();
    }

    public HandWriterPage previousPage() {
        setCurrentIndex(currentIndex - 1);
        return getCurrentPage();
    }

    /**
     * The book flag is checked first; otherwise the book is modified if any page reports it.
     */
    public boolean isModified() {
        if (modified) {
            return true;
        }
        for (HandWriterPage page : pages) {
            if (page.isModified()) {
                return true;
            }
        }
        return false;
    }

    public void setOnGraphicsModifiedListener(GraphicsModifiedListener listener) {
        this.listener = listener;
    }

    public void setGraphicsModifiedListener(GraphicsModifiedListener listener) {
        setOnGraphicsModifiedListener(listener);
    }

    public GraphicsModifiedListener getGraphicsModifiedListener() {
        return listener;
    }

    // ---- 签名界面用到的其他名字 ----

    private boolean closed = false;

    /** 缩放状态：当前页的坐标映射和初始映射 */
    public static class Viewport {
        /**
         * Mapper with zero offsets and the page's scale, 1 when that scale is 0, built afresh on
         * each getViewport call.
         */
        public final CoordinateMapper baseViewport;
        private final CoordinateMapper current;

        Viewport(CoordinateMapper base, CoordinateMapper current) {
            this.baseViewport = base;
            this.current = current;
        }

        public float getScale() {
            return current.scale;
        }
    }

    public Viewport getViewport() {
        HandWriterPage page = getCurrentPage();
        // Example: a page scale of 0 gives a base mapper of (0, 0, 1), and a scale of 1.5 gives
        // (0, 0, 1.5).
        CoordinateMapper base = new CoordinateMapper(0, 0, page.getScale() == 0 ? 1 : page.getScale());
        return new Viewport(base, page.getTransform());
    }

    public NoteBook getActiveBook() {
        return this;
    }

    public LinkedList<HandWriterPage> loadPages() {
        return pages;
    }

    public boolean isOpen() {
        return !closed;
    }

    public boolean isOpened() {
        return isOpen();
    }

    public void close() {
        // Only sets the flag read by isOpen; nothing is saved or cleared here.
        closed = true;
    }

    public boolean hasPage(int index) {
        return index >= 0 && index < pages.size();
    }

    public boolean containsPage(HandWriterPage page) {
        return pages.contains(page);
    }

    /** 在 index 处插入一页空白页（复制 template 的坐标映射），返回该页 */
    public HandWriterPage createPage(HandWriterPage template, int index) {
        // Without a template a blank page is created; otherwise HandWriterPage.copyOf supplies the
        // page.
        HandWriterPage page = template == null ? new HandWriterPage(this) : HandWriterPage.copyOf(template);
        // The index is clamped to [0, size]: with three pages, index 10 appends at 3 and index −2
        // inserts at 0.
        pages.add(Math.max(0, Math.min(index, pages.size())), page);
        modified = true;
        return page;
    }

    public HandWriterPage insertPage(int index) {
        return createPage(null, index);
    }

    /** 页面变化的通知：在 index 处补一页 */
    public void add(HandWriterPage page, int index) {
        // A page already in the book is not added twice, and the book stays unmodified.
        if (!pages.contains(page)) {
            pages.add(Math.max(0, Math.min(index, pages.size())), page);
            modified = true;
        }
    }

    public boolean isPageModified(int index) {
        return hasPage(index) && pages.get(index).isModified();
    }

    /** 改过的页数 */
    public int getModifyCount() {
        int n = 0;
        for (HandWriterPage page : pages) {
            if (page.isModified()) {
                n++;
            }
        }
        return n;
    }

    /** 全部页面上的手写对象数 */
    public int getAnnotationCount() {
        int n = 0;
        for (HandWriterPage page : pages) {
            // Counts entries in four page lists: fountainPens, texts, images and lines.
            n += page.fountainPens.size() + page.texts.size() + page.images.size() + page.lines.size();
        }
        return n;
    }

    public void finishEditing() {
        for (HandWriterPage page : pages) {
            page.clearSelection();
        }
    }

    /** 重新从文件读入全部页面 */
    public void reloadPages() {
        File file = storageRoot.getBookFile(uuid);
        // When the file is missing, the pages in memory are kept; a page is added only if the list
        // is empty.
        if (file.exists()) {
            pages.clear();
            try {
                load(file);
            } catch (IOException e) {
                e.printStackTrace();
                pages.clear();
                currentIndex = 0;
            }
        }
        if (pages.isEmpty()) {
            pages.add(new HandWriterPage(this));
        }
    }

    public void reload() {
        reloadPages();
    }

    public int getCurrentPageIndex() {
        return currentIndex;
    }

    public void setCurrentPageIndex(int index) {
        setCurrentIndex(index);
    }

    public void selectPage(HandWriterPage page) {
        setCurrentPage(page);
    }

    public void setCurrentPage(int index) {
        setCurrentIndex(index);
    }

    public void setListener(GraphicsModifiedListener listener) {
        setOnGraphicsModifiedListener(listener);
    }

    public void setGraphicsListener(GraphicsModifiedListener listener) {
        setOnGraphicsModifiedListener(listener);
    }

    /** 当前页 */
    public HandWriterPage getPage() {
        return getCurrentPage();
    }

    /** PDF 的第 index 页还没有对应的手写页 */
    public boolean needsNewPage(int index) {
        // Example: with three pages, index 3 or more needs a page and index 2 does not.
        return index >= pages.size();
    }

    public boolean needsSave() {
        return isModified();
    }

    public boolean hasUnsavedData() {
        return isModified();
    }

    // ---- 书写界面用到的其他名字 ----

    /** 页面渲染完成：当前页可用 */
    public void onRenderFinished() {
        // Prepares the page at the current index, whichever page that is when rendering ends.
        getCurrentPage().prepare();
    }

    public void onPageRendered() {
        onRenderFinished();
    }

    public void insertPage(HandWriterPage page, int index) {
        add(page, index);
    }

    public HandWriterPage createPage() {
        return appendPage();
    }

    public HandWriterPage addPage() {
        return appendPage();
    }

    public boolean containsPage(int index) {
        return hasPage(index);
    }

    public boolean isLastPage(int index) {
        // Any index at or beyond the last page counts as last, not just the exact last index.
        return index >= pages.size() - 1;
    }

    /** 删除当前页（至少留一页） */
    public void removeCurrentPage() {
        // The only page is never removed. Example: with three pages and current 2, removal leaves
        // two pages and moves current to 1.
        if (pages.size() > 1) {
            pages.remove(currentIndex);
            if (currentIndex >= pages.size()) {
                currentIndex = pages.size() - 1;
            }
            modified = true;
        }
    }

    public void deleteCurrentPage() {
        removeCurrentPage();
    }
}
