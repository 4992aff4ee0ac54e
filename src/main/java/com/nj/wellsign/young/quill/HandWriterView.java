/*
 * Custom view that shows one HandWriterPage. The page is painted into a cache bitmap the size of
 * the view, and onDraw hands that cache to the current touch handler to paint. The handler is
 * rebuilt from the tool type whenever the tool or the page changes, and touches reach it only
 * while a page, a handler and a cache exist and drawing is not locked. Methods that add or remove
 * strokes and annotations change the page's lists, notify the modification listener where they
 * choose to, and repaint the cache; many other methods are alternate names that forward to these.
 */
package com.nj.wellsign.young.quill;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;

/**
 * 手写视图：显示一页（HandWriterPage）的缓存位图，把触摸交给当前工具（笔、文本、签名区、移动），
 * 保存笔的颜色和粗细，页面对象变化时通知监听。
 */
public class HandWriterView extends View {

    /** 书写状态回调 */
    public interface WriterCallback {
        default void onWriteStart() {
        }

        default void onDrawingStateChanged(boolean started) {
        }
    }

    /** 单击和缩放状态回调；两个名字的方法做同一件事 */
    public interface ZoomCallback {
        default void onTap() {
        }

        default void onSingleTap() {
            onTap();
        }

        default void onScrollableChanged(boolean scrollable) {
        }

        default void onZoomChanged(boolean zoomedOut) {
            onScrollableChanged(zoomedOut);
        }
    }

    /**
     * addStroke, addAnnotation, removeItem, removeStrokes and addStrokes call this directly, so a
     * page must be set before any of them is used.
     */
    private HandWriterPage page;
    /** 页面画到这张位图上，onDraw 时贴到屏幕 */
    public Bitmap cacheBitmap;
    /** 页面背景图片（屏幕截图或 PDF 页面） */
    public Bitmap bitmap;
    /** 文本输入层：加了文本框后关掉 */
    public View overlay;
    public boolean portrait = false;
    /**
     * Screen density from the display metrics, read once when the view is built.
     */
    public float densityFactor;
    public GraphicsModifiedListener modifiedListener;

    private HandWriterListener inputListener;
    private WriterCallback writerCallback;
    private ZoomCallback zoomCallback;
    /**
     * Remains the current tool across page changes, because setPageAndZoomOut rebuilds the handler
     * from it.
     */
    private ItemKind.ToolMode toolType = ItemKind.ToolMode.FOUNTAINPEN;
    private PageTouchHandler touchHandler;
    private int penColor = Color.BLACK;
    private float penThickness = 6f;
    /**
     * Pen width recorded while the page is not zoomed in; see setPenThickness for the rule.
     */
    private float initPenThickness = 6f;
    private int penSmoothFilter = 0;
    private boolean onlyPenInput = false;
    private boolean zoomEnabled = true;
    private int screenHeight;

    public HandWriterView(Context context) {
        this(context, null);
    }

    public HandWriterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        densityFactor = context.getResources().getDisplayMetrics().density;
        overlay = new View(context);
        setFocusable(true);
    }

    // ---- 页面 ----

    public HandWriterPage getPage() {
        return page;
    }

    /** 显示一页，缩放回到初始大小 */
    public void setPageAndZoomOut(HandWriterPage page) {
        this.page = page;
        // A scale of 0 is treated as unset and replaced by 1, so the transform below starts at the
        // origin with a usable scale.
        if (page.getScale() == 0) {
            page.setScale(1f);
        }
        page.setTransform(0, 0, page.getScale());
        if (touchHandler != null) {
            touchHandler.reset();
        }
        // Rebuilding the handler releases the old one, so no gesture state from the previous page
        // carries over.
        setToolType(toolType);
    }

    public void setPage(HandWriterPage page) {
        setPageAndZoomOut(page);
    }

    public void setScreenHeight(int screenHeight, Context context) {
        this.screenHeight = screenHeight;
    }

    /** 页面背景：按视图大小建立缓存位图，页面按宽度铺满 */
    public void setCanvasBitmap(Bitmap background, Context context) {
        this.bitmap = background;
        // Before layout the view reports a size of 0, so the cache falls back to the background's
        // own size.
        int w = getWidth() > 0 ? getWidth() : background.getWidth();
        int h = getHeight() > 0 ? getHeight() : background.getHeight();
        if (page != null) {
            page.setBitmap(background, background.getWidth(), context);
        }
        // The cache is reallocated only when its size differs, and the old one is recycled first
        // so two full-size caches are not held at once.
        if (cacheBitmap == null || cacheBitmap.getWidth() != w || cacheBitmap.getHeight() != h) {
            releaseCache();
            cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        redraw();
    }

    private void releaseCache() {
        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            cacheBitmap.recycle();
        }
        cacheBitmap = null;
    }

    public void releaseBitmap() {
        releaseCache();
        // After this the cache must be rebuilt before touches are handled again, and the
        // background must be set again before the page is painted.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }

    /** 重画整页到缓存位图 */
    public void redraw() {
        // With no page or no cache nothing is painted, but the view is still invalidated.
        if (page != null && cacheBitmap != null) {
            page.drawTo(cacheBitmap);
        }
        invalidate();
    }

    public void refresh() {
        // Unlike redraw, this does not repaint the cache, and it can be called off the UI thread.
        postInvalidate();
    }

    public void clearCache() {
        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            cacheBitmap.eraseColor(Color.TRANSPARENT);
        }
    }

    /** 清空页面上的全部手写内容 */
    public void clear() {
        if (page == null) {
            return;
        }
        // The strokes are copied before the page list is cleared so the listener still receives
        // them; lines, texts and images are cleared without any notification, and the listener is
        // skipped when there were no strokes.
        LinkedList<Stroke> strokes = new LinkedList<>(page.getFountainPens());
        page.clearFountainPens();
        page.lines.clear();
        page.texts.clear();
        page.images.clear();
        page.clearSelection();
        page.markModified();
        if (modifiedListener != null && !strokes.isEmpty()) {
            modifiedListener.remove(page, strokes);
        }
        redraw();
    }

    /** 缩放结束：通知监听当前是否回到初始大小 */
    public void onZoomFinished(int offsetX, int offsetY, float zoom, boolean finished) {
        if (zoomCallback != null) {
            // Example: a zoom of 1.0 or 0.8 reports zoomed out as true, and a zoom of 1.5 reports
            // false.
            zoomCallback.onZoomChanged(zoom <= 1f);
        }
        redraw();
    }

    public void redraw(int offsetX, int offsetY, float zoom, boolean finished) {
        onZoomFinished(offsetX, offsetY, zoom, finished);
    }

    /** 缩小到初始大小时恢复页面高度 */
    public void restorePageSize(int height, Context context) {
        if (page != null && page.getPageView() != null) {
            page.getPageView().setViewHeight(height);
        }
    }

    public void redraw(int width, int height, boolean landscape, Context context) {
        restorePageSize(height, context);
    }

    /** 放大后按新大小重新布局页面 */
    public void resizePage(float pageWidth, float pageHeight, boolean widthFit, Context context,
                           int left, int top, int scale) {
        if (page != null && page.getPageView() != null) {
            page.getPageView().refresh();
        }
    }

    public void redraw(int width, int height, boolean landscape, Context context, int left, int top, int scale) {
        resizePage(width, height, landscape, context, left, top, scale);
    }

    // ---- 工具 ----

    public ItemKind.ToolMode getToolType() {
        return toolType;
    }

    public void setToolType(ItemKind.ToolMode mode) {
        this.toolType = mode;
        if (touchHandler != null) {
            touchHandler.release();
        }
        // TEXT, SIGNAREA, MOVE and ERASER each get their own handler; every other mode,
        // FOUNTAINPEN included, gets a ZoomPenTool.
        switch (mode) {
            case TEXT:
                touchHandler = new CurvePenTool(this);
                break;
            case SIGNAREA:
                touchHandler = new LinePenTool(this);
                break;
            case MOVE:
                touchHandler = new PageZoomGestureHandler(this);
                break;
            case ERASER:
                touchHandler = new EraserTool(this);
                break;
            default:
                touchHandler = new ZoomPenTool(this);
                break;
        }
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public void setZoom(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public boolean getOnlyPenInput() {
        return onlyPenInput;
    }

    public void setOnlyPenInput(boolean onlyPenInput) {
        this.onlyPenInput = onlyPenInput;
    }

    public int getPenColor() {
        return penColor;
    }

    public void setPenColor(int penColor) {
        this.penColor = penColor;
    }

    public float getPenThickness() {
        return penThickness;
    }

    /** 设置笔宽；未缩放时同时作为初始笔宽 */
    public void setPenThickness(float penThickness) {
        this.penThickness = penThickness;
        // Example: with page scale 1 and transform scale 2 (zoomed in) only penThickness changes;
        // at transform scale 1 both values change, and with no page both always change.
        if (page == null || page.getTransform().scale <= page.getScale()) {
            this.initPenThickness = penThickness;
        }
    }

    public float getInitPenThickness() {
        return initPenThickness;
    }

    public int getPenSmoothFilter() {
        return penSmoothFilter;
    }

    /** 读取保存的笔设置 */
    public void loadPreferences(SharedPreferences settings) {
        // Each key falls back to the current value when it is absent; thickness goes through
        // setPenThickness so the initial-width rule still applies.
        penColor = settings.getInt("pencolor", penColor);
        setPenThickness(settings.getFloat("penthickness", penThickness));
        penSmoothFilter = settings.getInt("pensmooth", penSmoothFilter);
        onlyPenInput = settings.getBoolean("onlypen", onlyPenInput);
    }

    // ---- 页面对象 ----

    public void addStroke(Stroke stroke) {
        // The stroke joins the page before the write-start callback and the listener run, so both
        // already see it on the page.
        page.addStroke(stroke);
        if (writerCallback != null) {
            writerCallback.onWriteStart();
        }
        if (modifiedListener != null) {
            modifiedListener.add(page, stroke);
        }
    }

    public void updateStroke(Stroke stroke) {
        page.markModified();
        redraw();
    }

    /**
     * Removes each stroke without any listener call; EraserTool reports its removals itself.
     */
    public void removeStrokes(LinkedList<Stroke> strokes) {
        for (Stroke s : strokes) {
            page.removeStroke(s);
        }
        redraw();
    }

    public void addAnnotation(Annotation annotation) {
        // An annotation of none of these four types is not put on the page, but it is still
        // selected, stored as selected and active, and reported to the listener.
        if (annotation instanceof TextSticker) {
            page.addText((TextSticker) annotation);
        } else if (annotation instanceof ImageAnnotation) {
            page.addImage((ImageAnnotation) annotation);
        } else if (annotation instanceof SignatureAnnotation) {
            page.addShape((SignatureAnnotation) annotation);
        } else if (annotation instanceof LineAnnotation) {
            page.addLine((LineAnnotation) annotation);
        }
        page.select(annotation);
        selectedItem = annotation;
        activeAnnotation = annotation;
        if (modifiedListener != null) {
            modifiedListener.add(page, annotation);
        }
        redraw();
    }

    /** 撤销/重做后重画：对象已由监听方加入或移出页面 */
    public void addItem(ItemKind item) {
        redraw();
    }

    public void removeItem(ItemKind item) {
        // Strokes are checked first; signature areas are removed straight from the page's shapes
        // list, and no listener call is made here.
        if (item instanceof Stroke) {
            page.removeStroke((Stroke) item);
        } else if (item instanceof TextSticker) {
            page.removeText((TextSticker) item);
        } else if (item instanceof ImageAnnotation) {
            page.removeImage((ImageAnnotation) item);
        } else if (item instanceof LineAnnotation) {
            page.removeLine((LineAnnotation) item);
        } else if (item instanceof SignatureAnnotation) {
            page.shapes.remove(item);
        }
        redraw();
    }

    public void onTextStickerAdded(TextSticker textSticker) {
        if (inputListener != null) {
            inputListener.onEditTextListener(textSticker);
        }
    }

    public void onSignatureAdded(SignatureAnnotation signature, boolean picked) {
        if (inputListener != null) {
            inputListener.onPickAreaListener(signature);
        }
    }

    public void editTextSticker(TextSticker textSticker, boolean show) {
        if (inputListener != null) {
            // With show true the host is asked to display the sticker; with false it is asked to
            // open the editor.
            if (show) {
                inputListener.onShowTextViewListener(textSticker);
            } else {
                inputListener.onEditTextListener(textSticker);
            }
        }
    }

    public void editImage(ImageAnnotation image, boolean show) {
        if (inputListener != null) {
            if (show) {
                inputListener.onShowImageViewListener(image);
            } else {
                inputListener.onEditImageListener(image);
            }
        }
    }

    public void editSignature(SignatureAnnotation signature, boolean picked) {
        onSignatureAdded(signature, picked);
    }

    public void onGridTouched() {
        if (inputListener != null) {
            inputListener.onSingleClick();
        }
    }

    public void handleTwoFingerTap() {
        // The zoom callback hears the tap before the input listener does.
        if (zoomCallback != null) {
            zoomCallback.onSingleTap();
        }
        if (inputListener != null) {
            inputListener.onSingleClick();
        }
    }

    // ---- 触摸 ----

    public boolean isPointOutside(float x, float y) {
        // Edges count as inside: x equal to the width is not outside, while x of -0.1 is.
        return x < 0 || y < 0 || x > getWidth() || y > getHeight();
    }

    public boolean isEventOutside(MotionEvent event) {
        return isPointOutside(event.getX(), event.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When this returns false for a down event, Android delivers no further events of that
        // gesture to this view.
        if (page == null || touchHandler == null || cacheBitmap == null || drawingLocked) {
            return false;
        }
        boolean handled = touchHandler.onTouch(event);
        int action = event.getActionMasked();
        // The stroke-finished and drawing-stopped callbacks fire after the handler has processed
        // the up event, and only for the fountain pen tool.
        if (action == MotionEvent.ACTION_UP && toolType == ItemKind.ToolMode.FOUNTAINPEN) {
            if (inputListener != null) {
                inputListener.onStrokeFinishedListener();
            }
            if (writerCallback != null) {
                writerCallback.onDrawingStateChanged(false);
            }
        }
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cacheBitmap != null && !cacheBitmap.isRecycled() && touchHandler != null) {
            // The handler paints the cache onto the canvas; nothing is drawn when the cache is
            // missing or recycled or there is no handler.
            touchHandler.drawCache(canvas, cacheBitmap);
        }
    }

    // ---- 监听 ----

    public void setOnInputListener(HandWriterListener listener) {
        this.inputListener = listener;
    }

    public void setOnGraphicsModifiedListener(GraphicsModifiedListener listener) {
        this.modifiedListener = listener;
    }

    public void setWriterCallback(WriterCallback callback) {
        this.writerCallback = callback;
    }

    /** 书写状态回调也可以从这里设置 */
    public void setZoomCallback(WriterCallback callback) {
        setWriterCallback(callback);
    }

    /** 按 uuid 找页面上的文本框 */
    public TextSticker findAnnotation(java.util.UUID uuid) {
        if (page != null) {
            // Linear search of the page's text stickers; it returns null when there is no page or
            // no match.
            for (TextSticker t : page.texts) {
                if (uuid.equals(t.getUuid())) {
                    return t;
                }
            }
        }
        return null;
    }

    /** 把页面移到 (x, y)，缩放为 zoom 倍 */
    public void scrollToPoint(int x, int y, float zoom, boolean redraw) {
        if (page != null) {
            // Only the offset changes; the page keeps its current transform scale.
            page.setTransform(x, y, page.getTransform().scale);
        }
        if (redraw) {
            redraw();
        }
    }

    public void setZoomCallback(ZoomCallback callback) {
        this.zoomCallback = callback;
    }


    // ---- 签名界面用到的其他名字 ----

    /** 工具箱状态：是否处于保存中 */
    public static class ToolBox {
        private boolean save;

        public void setSave(boolean save) {
            this.save = save;
        }

        public boolean isSave() {
            return save;
        }
    }

    private final ToolBox toolBox = new ToolBox();
    /** 正在画的对象 */
    public ItemKind currentGraphic;
    /**
     * Stays -1 until setPageIndex is called.
     */
    private int pageIndex = -1;
    private boolean toolbox = true;
    private boolean rendering = false;
    private int eraserMode = 0;

    public ToolBox getToolBox() {
        return toolBox;
    }

    public void setToolbox(boolean toolbox) {
        this.toolbox = toolbox;
    }

    /** 手掌误触保护：只接受手写笔 */
    public void setPalmShieldEnabled(boolean enabled) {
        setOnlyPenInput(enabled);
    }

    public void setEraserMode(int mode) {
        this.eraserMode = mode;
        // Example: mode 1 switches to the eraser tool, while mode 0 or any negative value goes
        // back to the fountain pen.
        setToolType(mode > 0 ? ItemKind.ToolMode.ERASER : ItemKind.ToolMode.FOUNTAINPEN);
    }

    public void setInitPenThickness(float thickness) {
        this.initPenThickness = thickness;
    }

    public void loadPenPreferences(SharedPreferences settings) {
        loadPreferences(settings);
    }

    public void restoreSettings(SharedPreferences settings) {
        loadPreferences(settings);
    }

    public void setPage(HandWriterPage page, boolean fitHeight) {
        setPageAndZoomOut(page);
    }

    public void bindPage(HandWriterPage page, boolean fitHeight) {
        setPage(page, fitHeight);
    }

    public void setTransformation(CoordinateMapper mapper) {
        if (page != null) {
            // Copies the offset and scale into the page's transform and repaints; without a page
            // nothing happens, not even a repaint.
            page.setTransform(mapper.offsetX, mapper.offsetY, mapper.scale);
            redraw();
        }
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void invalidateCanvas() {
        redraw();
    }

    public void recycleLayerBitmap() {
        releaseCache();
    }

    public void prepareRender() {
        // Only sets the flag; finishRender clears it and repaints.
        rendering = true;
    }

    public void finishRender() {
        rendering = false;
        redraw();
    }

    public boolean isRendering() {
        return rendering;
    }

    /** 页面大小：按页面位图建立缓存位图 */
    public void setPageSize(int width, int height, boolean fitHeight, Context context) {
        // Before layout the new cache takes the given width and height; after layout it takes the
        // view's own size.
        if (cacheBitmap == null || cacheBitmap.getWidth() != Math.max(1, getWidth()) || cacheBitmap.getHeight() != Math.max(1, getHeight())) {
            releaseCache();
            cacheBitmap = Bitmap.createBitmap(getWidth() > 0 ? getWidth() : width, getHeight() > 0 ? getHeight() : height,
                    Bitmap.Config.ARGB_8888);
        }
    }

    /** 第一次放入页面背景 */
    public void initPageBitmap(Bitmap background, boolean fitHeight, Context context, int viewWidth, int viewHeight) {
        if (page != null) {
            // Order matters: the page gets the background and the view size first, then the cache
            // is sized and the page is painted into it; the page is told to fit width when
            // fitHeight is false.
            page.setBitmapWithSize(background, viewWidth, viewHeight, !fitHeight, context);
            if (page.getPageView() != null) {
                page.getPageView().setViewSize(viewWidth, viewHeight);
            }
        }
        this.bitmap = background;
        setPageSize(viewWidth, viewHeight, fitHeight, context);
        redraw();
    }

    /** 换新的页面背景（放大后重新渲染） */
    public void updatePageBitmap(Bitmap background, boolean sending, int viewWidth, int viewHeight) {
        if (page != null) {
            // Keeps the existing cache; only the background changes before the repaint.
            page.setBitmap(background, background.getWidth(), true);
        }
        this.bitmap = background;
        redraw();
    }

    public void setScrollRange(int width, int height, boolean fitHeight, Context context) {
        restorePageSize(height, context);
    }

    public void setScrollRangeAt(int width, int height, boolean fitHeight, Context context, int left, int top, int scale) {
        resizePage(width, height, fitHeight, context, left, top, scale);
    }

    /** 选中一个对象（签名界面在解析页面出错时接住 PDFException） */
    public void setSelectedItem(Annotation item) throws com.zaltero.gsdk.PDFException {
        if (page != null) {
            page.select(item);
            redraw();
        }
    }

    public void finishEdit() {
        if (page != null) {
            page.clearSelection();
        }
        redraw();
    }

    public void finishEditing() {
        finishEdit();
    }

    public void addImageAnnotation(ImageAnnotation image) {
        addAnnotation(image);
    }

    public void addSticker(TextSticker sticker) {
        addAnnotation(sticker);
    }

    public void addStrokes(LinkedList<Stroke> strokes) {
        for (Stroke s : strokes) {
            page.addStroke(s);
        }
        redraw();
    }

    public void removeAnnotation(Annotation annotation) {
        removeItem(annotation);
    }

    public void removeTextSticker(TextSticker sticker) {
        removeItem(sticker);
    }

    public void removeGraphic(ItemKind item) {
        removeItem(item);
    }

    public void updateTextSticker(TextSticker sticker) {
        redraw();
    }

    public void updateAnnotation(Annotation annotation) {
        redraw();
    }

    /** 丢掉还没提交的笔画 */
    public void clearPendingStrokes() {
        // Drops the in-progress graphic and resets the handler without repainting; resetDrawing
        // adds the repaint.
        currentGraphic = null;
        if (touchHandler != null) {
            touchHandler.reset();
        }
    }

    public void resetDrawing() {
        clearPendingStrokes();
        redraw();
    }

    public void resetPage() {
        if (page != null) {
            page.clearSelection();
        }
        clearPendingStrokes();
        // Once the cache is released, onTouchEvent ignores touches until setCanvasBitmap,
        // setPageSize or initPageBitmap creates a new one.
        releaseCache();
    }

    /** 翻页：通知监听 */
    public void renderPrevious() {
        if (inputListener != null) {
            // Only asks the host to turn the page; unlike showPreviousPage, no state in this view
            // is cleared.
            inputListener.onPrePage(1f);
        }
    }

    public void renderNext() {
        if (inputListener != null) {
            inputListener.onNextPage(1f);
        }
    }

    /**
     * 在页面中间放一张图片（签名、印章），path 为图片文件；返回放好的图片
     */
    public ImageAnnotation attachImage(java.util.UUID uuid, String path, String signDate, boolean keepAspect) {
        if (page == null) {
            return null;
        }
        RectF r = page.getPageRect();
        CoordinateMapper m = page.getTransform();
        // The view's center is converted with the page transform, so the image lands in the middle
        // of what is visible at the current zoom and offset; with a null path the image is still
        // added, with no bitmap.
        ImageAnnotation image = new ImageAnnotation(m, m.toCanvasX(getWidth() / 2f), m.mapY(getHeight() / 2f));
        if (path != null) {
            loadSignature(image, path, signDate, keepAspect);
        }
        addAnnotation(image);
        return image;
    }

    /** 读入图片文件作为签名图片，宽度为页面宽度的四分之一 */
    public void loadSignature(ImageAnnotation image, String path, String signContent, boolean keepAspect) {
        Bitmap b = android.graphics.BitmapFactory.decodeFile(path);
        if (b != null) {
            // Example: a page width of 800 gives an image 200 wide; with no page or a width of 0,
            // the bitmap's own width is used. If the file cannot be decoded, the image is left
            // unchanged and only a repaint happens.
            float pageWidth = page == null || page.getPageWidth() == 0 ? b.getWidth() : page.getPageWidth() / 4;
            image.setBitmap(b, pageWidth);
            image.setSignContent(signContent);
            image.setSignature(true);
        }
        redraw();
    }

    public void setAnnotationImage(ImageAnnotation image, String path, String signContent, boolean keepAspect) {
        loadSignature(image, path, signContent, keepAspect);
    }

    // ---- 书写界面用到的其他名字 ----

    /** 选中的、正在编辑的对象 */
    public Annotation selectedItem;
    public Annotation activeAnnotation;
    /**
     * While true, onTouchEvent passes nothing to the handler; disableDrawing and lockDrawing set
     * it, enableDrawing and unlockDrawing clear it.
     */
    private boolean drawingLocked = false;

    public void disableDrawing() {
        drawingLocked = true;
    }

    public void lockDrawing() {
        disableDrawing();
    }

    public void enableDrawing() {
        drawingLocked = false;
    }

    public void unlockDrawing() {
        enableDrawing();
    }

    public boolean isDrawingLocked() {
        return drawingLocked;
    }

    public void adjustHeight(int height, Context context) {
        restorePageSize(height, context);
    }

    public void setPageHeight(int height, Context context) {
        restorePageSize(height, context);
    }

    public void setPageBitmap(Bitmap background, Context context) {
        setCanvasBitmap(background, context);
    }

    public void updatePageBitmap(Bitmap background, boolean sending) {
        updatePageBitmap(background, sending, getWidth(), getHeight());
    }

    public void setClipBitmap(Bitmap background, boolean keepPosition) {
        if (page != null) {
            // The renderer receives the same bitmap before it becomes the page background.
            page.getRenderer().setClipBitmap(background);
        }
        updatePageBitmap(background, keepPosition);
    }

    public void setZoomedBitmap(Bitmap background, boolean base) {
        updatePageBitmap(background, base);
    }

    public void updateItem(Annotation item) {
        redraw();
    }

    /** 界面翻页时调用（界面的 onNextPage/onPrePage 中）：只清掉本页状态，不再回调监听 */
    public void showNextPage() {
        resetPage();
    }

    public void onPageForward() {
        resetPage();
    }

    public void prepareNextPage() {
        resetPage();
    }

    public void showPreviousPage() {
        resetPage();
    }

    public void onPageBackward() {
        resetPage();
    }

    public void preparePreviousPage() {
        resetPage();
    }

    public void onRenderFinished() {
        finishRender();
    }

    public void reset() {
        resetPage();
    }

    public void restoreState() {
        redraw();
    }

    public void loadSettings(SharedPreferences settings) {
        loadPreferences(settings);
    }

    public void loadPenSettings(SharedPreferences settings) {
        loadPreferences(settings);
    }

    public ImageAnnotation insertImage(java.util.UUID uuid, String path, String signDate, boolean keepAspect) {
        return attachImage(uuid, path, signDate, keepAspect);
    }

    /** 放一张签名图片，中心在页面坐标 (x, y) */
    public ImageAnnotation insertSignImage(java.util.UUID uuid, String path, String signDate, boolean keepAspect, float x, float y) {
        ImageAnnotation image = attachImage(uuid, path, signDate, keepAspect);
        if (image != null) {
            // The image is first placed at the view center by attachImage and then moved to (x,
            // y); when there is no page nothing is placed and null is returned.
            image.setPosition(x, y);
            redraw();
        }
        return image;
    }

    /** 橡皮擦：擦掉手指经过处的笔画 */
    private static class EraserTool extends PageTouchHandler {
        EraserTool(HandWriterView view) {
            super(view);
        }

        @Override
        protected boolean onTouch(MotionEvent event) {
            int action = event.getActionMasked();
            // Up and cancel events are consumed without erasing anything.
            if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
                return true;
            }
            float x = event.getX(), y = event.getY();
            // Hits are gathered into a separate list before removal, so the page's stroke list is
            // not changed while it is being iterated.
            LinkedList<Stroke> hit = new LinkedList<>();
            for (Stroke s : getPage().getFountainPens()) {
                // A stroke counts as hit when the touch point lies inside the area returned by its
                // getBounds, not only on the drawn line itself.
                if (s.getBounds().contains(x, y)) {
                    hit.add(s);
                }
            }
            if (!hit.isEmpty()) {
                canvasView.removeStrokes(hit);
                // Each erased stroke is reported with its own remove call, unlike clear, which
                // reports all its strokes in one list call.
                if (canvasView.modifiedListener != null) {
                    for (Stroke s : hit) {
                        canvasView.modifiedListener.remove(getPage(), s);
                    }
                }
            }
            // Always returns true so the view keeps receiving the rest of the gesture.
            return true;
        }
    }
}
