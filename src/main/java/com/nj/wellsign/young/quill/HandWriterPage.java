/*
 * Holds one page of handwriting and annotations drawn over a PDF page image. It keeps five lists
 * of items (images, pen strokes, text stickers, signature shapes and line segments), one shared
 * CoordinateMapper that every item receives, and a PageView background. Items added through the
 * add methods get the page's mapper, and later pan and zoom changes go through setTransform or
 * clampTransform, which push the new mapping to every item and the background. drawPage paints
 * ruled paper, then the background, then shapes, then the remaining items in date order.
 * flattenInto writes texts, images, lines and strokes into a PDF page through the PDF SDK and then
 * empties those four lists, while save and the stream constructor share one binary layout whose
 * field order must stay in step.
 */
package com.nj.wellsign.young.quill;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Log;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.image.Image;
import com.zaltero.gsdk.pdf.Font;
import com.zaltero.gsdk.pdf.FontManager;
import com.zaltero.gsdk.pdf.PDFPage;
import com.zaltero.gsdk.pdf.PDFPath;
import com.zaltero.gsdk.pdf.pageobjects.ImageObject;
import com.zaltero.gsdk.pdf.pageobjects.PageObjects;
import com.zaltero.gsdk.pdf.pageobjects.PathObject;
import com.zaltero.gsdk.pdf.pageobjects.TextObject;
import com.zaltero.gsdk.pdf.pageobjects.TextState;
import com.zaltero.gsdk.utils.FileHandler;
import com.nj.wellsign.young.quill.core.PageView;
import com.nj.wellsign.young.quill.core.document.Document;
import com.nj.wellsign.young.quill.core.paper.Paper;
import com.nj.wellsign.young.quill.core.paper.PaperRenderer;
import com.nj.wellsign.young.quill.core.paper.ZoomLevel;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.StringUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import junit.framework.Assert;

/**
 * Each instance carries its own pageId: new pages and copies draw a fresh random UUID, and the
 * stream constructor restores the saved one.
 */
public class HandWriterPage {
    /**
     * The lists are final, so references held by callers stay valid; flattenInto clears images,
     * fountainPens, texts and lines in place, and isEmpty checks those four but not shapes.
     */
    public final LinkedList<ImageAnnotation> images;
    public final LinkedList<Stroke> fountainPens;
    public final LinkedList<TextSticker> texts;
    /**
     * Signature shapes are drawn first, underneath the date-sorted items, and the methods here
     * neither save them, flatten them nor clear them.
     */
    public final LinkedList<SignatureAnnotation> shapes;
    public final LinkedList<LineAnnotation> lines;
    /**
     * Comes from the Document for a new page, is copied for a copied page and is read from the
     * stream when loading; save writes it right after the page id.
     */
    public final Document.PageHeader pageHeader;
    /**
     * Passed to the renderer for drawing the paper and saved with the page; starts at the first
     * ZoomLevel.
     */
    public float zoom;

    protected boolean visibleGrid;
    protected Paper.RuleStyle ruleStyle;
    /**
     * Shared mapper: the add methods and applyTransform hand this same object to items, so the
     * setTransform overloads mutate its fields in place and then notify everyone.
     */
    public CoordinateMapper transform;
    /**
     * Dirty flag set by every mutating method and by the constructors for new or copied pages, and
     * cleared only by clearModified.
     */
    protected boolean modified;
    /**
     * Set only by setBitmap(Bitmap, int, Context) and setBitmapWithSize; PageView is built with it
     * and clampTransform reads screen orientation from it.
     */
    Context context;
    private final PaperRenderer renderer;
    /**
     * Reused rectangle: drawPage(Canvas, boolean) resets it to the canvas size on each call, and
     * getPageRect returns a copy of it when there is no background.
     */
    private final RectF bounds;

    /**
     * Base scale set from outside through setScale; clampTransform treats it as the smallest zoom
     * and the start of the allowed ranges, and drawPage hands it to items. It stays 0 until set.
     */
    private float scale;

    /**
     * Holds at most one item when filled through select, which empties it before adding.
     */
    private LinkedList<Annotation> selection;

    /**
     * Background width divided by height, set by setBitmapWithSize; the height-fit branch of
     * clampTransform divides by it.
     */
    private float aspect;
    private PageView pageView;
    private Document document;
    /**
     * Font-size reference for the rotated flattenInto: -1 means unset, and the first text line
     * flattened there latches the current scale into it.
     */
    public float baseScale;
    /**
     * True when the background was loaded with width fit; chooses the non-landscape clamp branch
     * and is what isLandscape reports.
     */
    private boolean widthFit;

    protected UUID pageId;
    /**
     * Read only while flattening, where they shift items whose dirty flag is false.
     */
    private int offsetX;
    private int offsetY;
    private int rotation;
    private boolean closed;

    /**
     * Builds an empty page tied to document, with a random id and a new header from the document;
     * the setter calls push the default style, zoom and mapper into the renderer and items, and
     * the page ends marked modified so it counts as unsaved.
     */
    public HandWriterPage(Document document) {
        super();
        this.images = new LinkedList<>();
        this.fountainPens = new LinkedList<>();
        this.texts = new LinkedList<>();
        this.shapes = new LinkedList<>();
        this.lines = new LinkedList<>();
        this.renderer = new PaperRenderer();

        this.zoom = ZoomLevel.LEVELS[0].value;
        this.visibleGrid = false;
        this.ruleStyle = Paper.RuleStyle.RULED;
        this.transform = new CoordinateMapper();
        this.modified = false;
        this.bounds = new RectF();

        this.selection = new LinkedList<>();


        this.offsetX = 0;
        this.offsetY = 0;

        this.ready = false;
        this.closed = false;
        this.aspect = 0f;
        this.baseScale = -1f;
        this.pageId = UUID.randomUUID();
        Log.e("新建", pageId.toString());

        this.document = document;
        this.pageHeader = this.document.newPageHeader();

        this.setRuleStyle(this.ruleStyle);
        this.setZoom(this.zoom);
        this.setTransform(this.transform);

        modified = true;


    }

    /**
     * Used by copyOf: duplicates the header and, through copyFrom, takes the document, zoom and
     * transform values; the five item lists start empty, so no annotations are carried over.
     */
    private HandWriterPage(HandWriterPage source, boolean isDocumentLoad) {
        super();
        this.images = new LinkedList<>();
        this.fountainPens = new LinkedList<>();
        this.texts = new LinkedList<>();
        this.shapes = new LinkedList<>();
        this.lines = new LinkedList<>();
        this.renderer = new PaperRenderer();

        this.zoom = ZoomLevel.LEVELS[0].value;
        this.visibleGrid = false;
        this.ruleStyle = Paper.RuleStyle.RULED;
        this.transform = new CoordinateMapper();
        this.modified = false;
        this.bounds = new RectF();


        this.selection = new LinkedList<>();

        this.offsetX = 0;
        this.offsetY = 0;

        this.ready = false;
        this.closed = false;
        this.aspect = 0f;
        this.baseScale = -1f;

        this.pageHeader = source.pageHeader.copy();


        this.copyFrom(source);
    }

    /**
     * Reads a page in exactly the order save writes it: version, id, header, rule style ordinal,
     * images, a zero count, grid flag, zoom, texts, strokes, lines and two trailing ints. Any
     * failure, including a version other than 1, a nonzero attachment count or a bad enum ordinal,
     * leaves unchecked through sneakyThrow.
     */
    public HandWriterPage(DataInputStream inputStream, Document document, File sharedTempFolder,
                          int pageIndex) {
        super();

        this.images = new LinkedList<>();
        this.fountainPens = new LinkedList<>();
        this.texts = new LinkedList<>();
        this.shapes = new LinkedList<>();
        this.lines = new LinkedList<>();
        this.renderer = new PaperRenderer();

        this.zoom = ZoomLevel.LEVELS[0].value;
        this.visibleGrid = false;
        this.ruleStyle = Paper.RuleStyle.RULED;
        this.transform = new CoordinateMapper();
        this.modified = false;
        this.bounds = new RectF();


        this.selection = new LinkedList<>();

        this.offsetX = 0;
        this.offsetY = 0;

        this.ready = false;
        this.closed = false;
        this.aspect = 0f;
        this.baseScale = -1f;

        System.out.println("page第二个页面构造方法");

        this.document = document;

        try {
            int pageVersion = inputStream.readInt();

            if (pageVersion != 1) {
                throw new IOException("Unknown page version!");
            }

            // The saved id is kept, unlike new or copied pages, which get a random one.
            pageId = UUID.fromString(inputStream.readUTF());

            this.pageHeader = document.readPageHeader(inputStream);

            // Stored as an ordinal, so the order of the RuleStyle constants is part of the file
            // format; an out-of-range value throws ArrayIndexOutOfBoundsException.
            this.ruleStyle = Paper.RuleStyle.values()[inputStream.readInt()];

            int count = inputStream.readInt();


            for (int i = 0; i < count; i++) {
                // Image files are resolved against the shared temporary folder passed in by the
                // caller.
                this.images.add(new ImageAnnotation(inputStream, sharedTempFolder));
            }


            // save always writes 0 here; assertTrue throws AssertionFailedError otherwise, and the
            // catch rethrows it.
            int numAttachments = inputStream.readInt();
            Assert.assertTrue(numAttachments == 0);
            Log.e("uuid", pageId.toString());

            this.visibleGrid = inputStream.readBoolean();
            this.zoom = inputStream.readFloat();

            count = inputStream.readInt();
            for (int i = 0; i < count; i++) {
                // getScale reads the scale field, still 0 here because no setter has run in this
                // constructor, so each sticker is read with scale 0.
                this.texts.add(new TextSticker(inputStream, getScale()));
            }

            count = inputStream.readInt();
            for (int i = 0; i < count; i++) {
                this.fountainPens.add(new Stroke(inputStream));
            }

            count = inputStream.readInt();
            for (int i = 0; i < count; i++) {
                this.lines.add(new LineAnnotation(inputStream));
            }

            // Two reserved ints that save writes as 0; they are read and discarded to keep the
            // stream position aligned with the next page.
            inputStream.readInt();
            inputStream.readInt();

            // The renderer is fed directly rather than through setZoom and setRuleStyle, so a
            // loaded page starts with modified false.
            renderer.setZoom(this.zoom);
            renderer.setRuleStyle(this.ruleStyle);
        } catch (Throwable thrown) {
            // read errors leave the constructor unchanged, without a throws clause
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns a new page with a fresh id, a copied header, the source's zoom and transform values,
     * and no items.
     */
    public static HandWriterPage copyOf(HandWriterPage page) {
        return new HandWriterPage(page, false);
    }

    /**
     * Sets the rule style to NARROWRULED rather than the source's style. It copies the transform
     * values instead of sharing the source's mapper object, so later pans on one page leave the
     * other unchanged.
     */
    private void copyFrom(HandWriterPage source) {
        this.pageId = UUID.randomUUID();
        this.document = source.document;
        this.setRuleStyle(Paper.RuleStyle.NARROWRULED);
        this.setZoom(source.zoom);
        this.setTransform(source.transform);

        this.modified = true;
    }

    /**
     * Hands the shared mapper again to every item in all five lists and rebinds the background
     * bitmap to it; it must run after any change to the transform fields so each item and the
     * background learn of the change.
     */
    private void applyTransform() {
        for (Stroke fp : this.fountainPens) {
            fp.setTransform(this.transform);
        }
        for (Annotation line : this.lines) {
            line.setTransform(this.transform);
        }
        for (ImageAnnotation image : this.images) {
            image.setTransform(this.transform);
        }
        for (TextSticker text : this.texts) {
            text.setTransform(this.transform);
        }
        for (SignatureAnnotation shape : this.shapes) {
            shape.setTransform(this.transform);
        }

        if (pageView != null) {
            // Reuses the current background bitmap; only the mapping changes.
            pageView.setBitmapWithTransform(pageView.getBitmap(), transform);
        }
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Writes into the shared mapper in place, then propagates; unlike clampTransform, it applies
     * no limits.
     */
    public void setTransform(float x, float y, float scale) {
        this.transform.offsetX = x;
        this.transform.offsetY = y;
        this.transform.scale = scale;
        this.applyTransform();
    }

    /**
     * Pans and zooms within limits. Zooming below the base scale snaps back to the origin at the
     * base scale; otherwise x and y are clamped to [minX, maxX] and [minY, maxY], computed from
     * the canvas size, the background's full size and the ratio newScale/scale. Nothing happens
     * without a canvas or a background.
     */
    public void clampTransform(float x, float y, float newScale, Canvas canvas) {


        if (canvas == null) return;
        if (pageView == null) return;

        // Example: a base scale of 1 and a pinch to 0.8 give the transform (0, 0, 1).
        if (newScale < scale) {
            this.setTransform(0, 0, scale);
        } else {
            float minX = 0;
            float maxX = 0;
            float minY = 0;
            float maxY = 0;


            // Landscape with AppConfig.isUploadEnabled uses its own bounds; every other case
            // splits on width fit versus height fit.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && AppConfig.isUploadEnabled) { // 横屏

                // Example: scale 1, newScale 2, canvas height 1000, full height 800 give minX = -1
                // and minY = 1000 - 2000 = -1000; since 1600 > 1000, maxY = -(200 / 2) * 2 = -200
                // and minY becomes -800, so y stays within [-800, -200].
                minX = scale - newScale;
                minY = canvas.getHeight() - newScale / scale * canvas.getHeight();

                if (pageView.getFullHeight() * (newScale / scale) > canvas.getHeight()) {
                    maxY = -((canvas.getHeight() - pageView.getFullHeight()) / 2) * (newScale / scale);
                    minY -= maxY;
                } else {
                    // When the zoomed page fits the canvas height, the top edge stays pinned at 0.
                    maxY = 0;
                }

                // The max check runs before the min check, so when minX exceeds maxX the min bound
                // wins.
                if (x > maxX) x = maxX;
                if (x < minX) x = minX;
                if (y > maxY) y = maxY;
                if (y < minY) y = minY;


            } else {
                // width-fit mode
                if (widthFit) {
                    // Starts the same way as landscape, but the centering margin below is not
                    // multiplied by the zoom ratio.
                    minX = scale - newScale;
                    minY = canvas.getHeight() - newScale / scale * canvas.getHeight();

                    if (pageView != null && pageView.getFullHeight() * (newScale / scale) > canvas.getHeight()) {
                        // Unclipped background: the page is centered, so maxY is half the empty
                        // space. Clipped: y may range from 0 down to the overflow of the zoomed
                        // page past the canvas, e.g. full height 1500 at ratio 2 on a 1000 canvas
                        // gives minY = -2000.
                        if (!pageView.isClipped()) {
                            maxY = -((canvas.getHeight() - pageView.getFullHeight()) / 2);
                            minY -= maxY;
                        } else if (pageView.isClipped()) {
                            minY = -(pageView.getFullHeight() * (newScale / scale) - canvas.getHeight());
                            maxY = 0;
                        }
                    } else {
                        maxY = 0;
                    }

                    // height-fit mode
                } else {
                    // Height fit: the horizontal range scales with the canvas width and the
                    // vertical range with scale/aspect, and maxY stays 0; aspect 0.5, scale 1 and
                    // newScale 2 give minY = 2 - 4 = -2.
                    minX = canvas.getWidth() - newScale / scale * canvas.getWidth();
                    minY = scale / aspect - newScale / aspect;

                    if (pageView != null && pageView.getFullWidth() * (newScale / scale) > canvas.getWidth()) {
                        // A page narrower than the canvas before zoom leaves a margin on each
                        // side; maxX shifts right by half of it and minX moves by the same amount.
                        maxX = -((canvas.getWidth() - pageView.getFullWidth()) / 2);
                        minX -= maxX;
                    }


                }

                // Again max before min, so the lower bound wins on overlap.
                if (x > maxX) x = maxX;
                if (x < minX) x = minX;
                if (y > maxY) y = maxY;
                if (y < minY) y = minY;
            }

            // Only this branch applies the caller's position; the result goes through setTransform
            // and on to every item.
            this.setTransform(x, y, newScale);
        }
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * Offsets read only by flattenInto, which adds them to items whose dirty flag is false.
     */
    public void setOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Records the context and aspect, then picks the background size: the given width when
     * clipped, otherwise height times aspect, e.g. height 1000 and aspect 0.75 give 750. The
     * clipped flag becomes widthFit, while the clipped argument of the load call itself is passed
     * as false.
     */
    public void setBitmapWithSize(Bitmap bitmap, int width, int height, boolean
            clipped, Context context) {
        this.context = context;
        this.aspect = (float) bitmap.getWidth() / (float) bitmap.getHeight();


        int size;
        if (clipped) {
            size = width;
        } else {
            size = (int) ((float) height * aspect);
        }

        this.loadWithWidthFit(bitmap, size, false, true, clipped);
    }


    /**
     * Imported load that also stores the context for PageView and later clamping.
     */
    public void setBitmap(Bitmap bitmap, int size, Context context) {
        this.context = context;
        this.load(bitmap, size, false, true);
    }

    /**
     * Non-imported load; the context stays as it was set before.
     */
    public void setBitmap(Bitmap bitmap, int size, boolean clipped) {
        this.load(bitmap, size, clipped, false);
    }


    /**
     * The first call builds the PageView with the current mapper and size; later calls reload the
     * existing view without using size and leave widthFit unchanged.
     */
    public void load(Bitmap background, int size, boolean clipped, boolean isImported) {
        if (pageView == null) {
            this.pageView = new PageView(background, this.getTransform(), size, context);
        } else {
            this.pageView.load(background, this.getTransform(), clipped, isImported);
        }

        this.modified = true;
    }

    /**
     * Like load, but records widthFit first, which clampTransform and isLandscape read; a newly
     * built PageView also gets the width-fit flag.
     */
    public void loadWithWidthFit(Bitmap background, int size, boolean clipped, boolean
            isImported, boolean widthFit) {
        this.widthFit = widthFit;
        if (pageView == null) {
            this.pageView = new PageView(background, this.getTransform(), size, widthFit, context);
        } else {
            this.pageView.load(background, this.getTransform(), clipped, isImported);
        }

        this.modified = true;
    }

    public void draw(Canvas canvas) {
        this.drawPage(canvas, true);
    }

    /**
     * Draws only inside clipRect, with vector paper and without actual scale.
     */
    public void draw(Canvas canvas, RectF clipRect) {
        this.drawPage(canvas, clipRect, true, false);
    }

    /**
     * Draw everything at its position specified by transformation according to the
     * specified transformation mode.
     */
    public void drawPage(Canvas canvas, RectF clipRect, boolean vectorGraphic, boolean actualScale) {
        // Saving here and restoring at the end keeps the clip from leaking onto the caller's
        // canvas.
        canvas.save();
        canvas.clipRect(clipRect);

        // The paper is drawn first so the background and items cover it.
        if (vectorGraphic) {
            this.renderer.drawVector(canvas, clipRect, this.transform);
        } else {
            this.renderer.drawRaster(canvas, clipRect, this.transform);
        }

        if (pageView != null) {
            this.pageView.draw(canvas, clipRect, actualScale);
        }
        // Each shape gets the background's top offset and the base scale before drawing, so
        // signatures follow the page layout.
        for (SignatureAnnotation shape : this.shapes) {
            if (pageView != null) {
                int shapeTop = pageView.getTopOffset();
                // applyScale runs only when the background has a nonzero top offset.
                if (shapeTop != 0) {
                    shape.applyScale(this.scale);
                }
                shape.setTopOffset(shapeTop);
            }
            // Skipped when the shape's bounds lie wholly outside the clip, as quickReject reports.
            if (!canvas.quickReject(shape.getBounds(), Canvas.EdgeType.AA)) {
                shape.scale = this.scale;
                shape.draw(canvas, clipRect);
            }
        }

        // Merges the other four lists and sorts them by ascending getDate; Collections.sort is
        // stable, so equal dates keep list order (images, strokes, texts, lines), and newer items
        // paint over older ones.
        List<ItemKind> list = new ArrayList<>();
        list.addAll(images);
        list.addAll(fountainPens);
        list.addAll(texts);
        list.addAll(lines);


        Collections.sort(list, new Comparator<ItemKind>() {

            @Override
            public int compare(ItemKind lhs, ItemKind rhs) {

                Date d1 = lhs.getDate();
                Date d2 = rhs.getDate();
                if (d1.getTime() > d2.getTime()) {
                    return 1;
                } else if (d1.getTime() < d2.getTime()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        // Background offsets, 0 without a background; items are rescaled only when either one is
        // nonzero.
        int top = 0;
        int left = 0;

        if (pageView != null) {
            top = pageView.getTopOffset();
            left = pageView.getLeftOffset();
        }
        for (ItemKind itemKind : list) {


            if (itemKind.kind == ItemKind.ToolMode.IMAGE) {

                ImageAnnotation image = (ImageAnnotation) itemKind;
                if (top != 0 || left != 0) {
                    image.applyScale(this.scale);
                }
                // Offsets are passed as (top, left), in that order.
                image.setOffset(top, left);

                if (!canvas.quickReject(image.getBounds(), Canvas.EdgeType.AA)) {
                    image.scale = this.scale;
                    image.draw(canvas, clipRect);
                }
            } else if (itemKind.kind == ItemKind.ToolMode.FOUNTAINPEN) {
                Stroke fountainPen = (Stroke) itemKind;
                if (top != 0 || left != 0) {
                    fountainPen.applyScale(this.scale);
                }
                fountainPen.setOffset(top, left);

                if (!canvas.quickReject(
                        fountainPen.getBounds(),
                        Canvas.EdgeType.AA)) {
                    fountainPen.draw(canvas, clipRect);
                }

            } else if (itemKind.kind == ItemKind.ToolMode.TEXT) {
                TextSticker text = (TextSticker) itemKind;
                if (top != 0 || left != 0) {
                    text.applyScale(this.scale);
                }
                text.setOffset(top, left);
                // Texts are gated on visibility rather than on rejection by bounds.
                if (text.isVisible()) {
                    text.scale = this.scale;
                    text.draw(canvas, clipRect);
                }
            } else if (itemKind.kind == ItemKind.ToolMode.LINE) {

                LineAnnotation line = (LineAnnotation) itemKind;

                // Lines test the clip rectangle itself, not their own bounds.
                if (!canvas.quickReject(clipRect,
                        Canvas.EdgeType.AA))
                    line.draw(canvas, clipRect);

            }
        }


        canvas.restore();
    }

    /**
     * Uses the whole canvas as the clip and draws at actual scale; bounds is overwritten on each
     * call.
     */
    public void drawPage(Canvas canvas, boolean vectorGraphic) {
        this.bounds.set(0, 0, (float) canvas.getWidth(), (float) canvas.getHeight());
        this.drawPage(canvas, this.bounds, vectorGraphic, true);
    }

    /**
     * Burns texts and images in date order, then lines grouped by path id, then one path per
     * stroke into targetPage, mapping page coordinates through pageTransformation. It then clears
     * those four lists, so a second call adds nothing, and shapes stay. If the SDK throws
     * PDFException, objects inserted before it remain and the lists are not cleared.
     */
    public void flattenInto(PDFPage targetPage, Matrix pageTransformation) throws PDFException {
        List<ItemKind> temp = new ArrayList<>();
        // 文本 和 图片，按时间顺序排列
        temp.addAll(texts);
        temp.addAll(images);

        Collections.sort(temp, new Comparator<ItemKind>() {

            @Override
            public int compare(ItemKind lhs, ItemKind rhs) {

                Date d1 = lhs.getDate();
                Date d2 = rhs.getDate();
                if (d1.getTime() > d2.getTime()) {
                    return 1;
                } else if (d1.getTime() < d2.getTime()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        Iterator<ItemKind> iterator = temp.iterator();
        while (iterator.hasNext()) {
            ItemKind annotation = iterator.next();


            if (annotation.kind == ItemKind.ToolMode.TEXT) {
                // 文本部分放入 核心
                TextSticker sticker = (TextSticker) annotation;


                List<String> lines = sticker.getLines();
                List<Integer> baselines = sticker.getBaselines();

                // One PDF text object per sticker line, each with its own font, state and
                // position.
                for (int i = 0; i < sticker.getLineCount(); i++) {

                    TextObject entryTextObj = TextObject.create(targetPage);

                    Font font = FontManager.create("NotoSansSC", 2, 5, 0);

                    TextState state = new TextState();
                    state.font = font;
                    state.charSpace = 0 * 1.0f;

                    // tempScale converts sticker size to the current mapping: transform.scale 2
                    // over sticker.scale 1.6 gives 1.25. A nonzero initial scale other than 1
                    // overrides it, e.g. scale 3 over initScale 2 gives 1.5.
                    float tempScale = 1;
                    if (sticker.scale != 1) {
                        tempScale = transform.scale / (sticker.scale);
                    }
                    System.out.println();

                    if (sticker.getInitScale() != 0 && sticker.getInitScale() != 1) {
                        tempScale = scale / sticker.getInitScale();
                    }
                    state.fontSize = sticker.getTextSize() * tempScale;

                    // Starts from the page transformation so that text follows the same mapping as
                    // images and paths.
                    Matrix textMatrix = new Matrix(pageTransformation);
                    float[] stickerCenter = sticker.getCenter();
                    textMatrix.mapPoints(stickerCenter);

                    // The baseline is scaled by tempScale so line spacing follows the font size.
                    float[] offPoints = sticker.getOffsetPoint(baselines.get(i) * tempScale);
                    // offsetX is added to the second, vertical coordinate and offsetY to the
                    // first, horizontal one, for both the anchor and the rotation center; dirty
                    // stickers stay unshifted.
                    if (offsetX > 0 && !sticker.dirty) {
                        offPoints[1] += offsetX;
                        stickerCenter[1] += offsetX;
                    }
                    if (offsetY > 0 && !sticker.dirty) {
                        offPoints[0] += offsetY;
                        stickerCenter[0] += offsetY;
                    }

                    textMatrix.mapPoints(offPoints);
                    // Rotates about the mapped center, then flips y, because PDF space has its y
                    // axis pointing up while Android's points down.
                    textMatrix.postRotate(sticker.getDegree(), stickerCenter[0], stickerCenter[1]);
                    textMatrix.postScale(1, -1);
                    state.textMatrix = textMatrix;
                    state.textMode = 0;
                    state.wordSpace = 0 * 1.0f;
                    state.x = offPoints[0];
                    state.y = offPoints[1];

                    entryTextObj.setTextState(state, false, 0);


                    // The color int goes through its hex string into an unsigned long, so an
                    // opaque color keeps its alpha bits: 0xFFFF0000 becomes 4294901760 rather than
                    // a negative value.
                    entryTextObj.setFillColor(new BigInteger(Integer.toHexString(sticker.getColor())
                            , 16).longValue());


                    entryTextObj.setString(new String(lines.get(i)));
                    PageObjects objects = targetPage.getPageObjects();
                    // Inserting at the current count appends, so later objects paint on top;
                    // generateContents rebuilds the page content after each insertion.
                    objects.insertObject(0, objects.countObjects(0), entryTextObj);
                    objects.generateContents();
                }

            }// IMAGE 操作
            else if (annotation.kind == ItemKind.ToolMode.IMAGE) {

                System.out.println("图片固化for循环开始");
                ImageObject imageObject = ImageObject.create(targetPage);
                ImageAnnotation imageAnnotation = (ImageAnnotation) annotation;
                // A missing bitmap is reloaded once; if it is still null, or reloading throws
                // IOException, the image is skipped and nothing is inserted for it.
                Bitmap uploadBitmap = imageAnnotation.getBitmap();
                if (imageAnnotation.getBitmap() == null) {
                    try {
                        imageAnnotation.reloadBitmap();// 缺少bitmap的话重新生成一次
                        uploadBitmap = imageAnnotation.getBitmap();
                        if (uploadBitmap == null) continue;
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        continue;
                    }
                }
                RectF bbox = imageAnnotation.getBoundingBox();
                RectF mBitmapBBox = null;
                // The same axis swap as for text applies: offsetY shifts left and right and
                // offsetX shifts top and bottom, in a new rectangle; otherwise the rectangle
                // returned by getBoundingBox is used as is.
                if ((offsetX > 0 || offsetY > 0) && !imageAnnotation.dirty) {
                    mBitmapBBox = new RectF(bbox.left + offsetY, bbox.top + offsetX, bbox.right + offsetY, bbox
                            .bottom + offsetX);

                } else {
                    mBitmapBBox = bbox;
                }
                File file = imageAnnotation.getFile();
                int openMode = 1;

                FileHandler fh = FileHandler.create(file.getAbsolutePath(), openMode);
                // load the image data..

                Image image = Image.load(fh);
                image.loadFrame(0);

                Matrix m = new Matrix();
                m.setRotate(imageAnnotation.getRotation());
                // Rotates the bitmap by the annotation's rotation with filtering; the rotated copy
                // may be larger than the source.
                Bitmap bbitmap = Bitmap.createBitmap(uploadBitmap, 0, 0, uploadBitmap.getWidth(),
                        uploadBitmap.getHeight(), m, true);
                image.release();
                fh.release();

                imageObject.setBitmap(bbitmap, null);
                // mapRect changes the rectangle in place, which in the unshifted case is the one
                // getBoundingBox returned.
                pageTransformation.mapRect(mBitmapBBox);
                Matrix matrix = new Matrix();
                // The matrix maps the unit square onto the mapped box: a box (10, 20, 110, 70)
                // gives a scale of 100 by 50 and a translation of (10, 20).
                float[] values = new float[]{
                        mBitmapBBox.width(), 0, mBitmapBBox.left,
                        0, mBitmapBBox.height(), mBitmapBBox.top,
                        0, 0, 0
                };

                matrix.setValues(values);
                imageObject.setMatrix(matrix);

                PageObjects objects = targetPage.getPageObjects();
                objects.insertObject(0, objects.countObjects(0), imageObject);

                // on the end of page
                objects.generateContents();

            }
        }
        //绘制笔画
        //判读是否有线存在，如果有，就将路径集合，放入一个path中，进行绘制
        if (lines != null && lines.size() > 0) {


            // Consecutive lines that share a path id go into one path object, and a change of id
            // flushes the current object and starts another; ids 5, 5, 7, 5 yield three objects.
            PathObject pathObject = PathObject.create(targetPage);
            pathObject.setFillMode(2);
            int fountainPathId = 0;

            PDFPath path = PDFPath.create();

            for (int i = 0; i < lines.size(); i++) {

                LineAnnotation line = lines.get(i);

                // The first line seeds the current id, so the first comparison never flushes an
                // empty path.
                if (i == 0) {
                    fountainPathId = line.getPathId();
                }


                if (line.getPathId() != fountainPathId) {
                    pathObject.setPathData(path);
                    pathObject.setStrokeState(false);
                    PageObjects objects = targetPage.getPageObjects();
                    objects.insertObject(0, objects.countObjects(0), pathObject);
                    objects.generateContents();

                    pathObject = PathObject.create(targetPage);
                    pathObject.setFillMode(2);

                    fountainPathId = line.getPathId();
                    path = PDFPath.create();

                }


                // Offsets are written onto the line object itself, so they stay on it after
                // flattening; dirty lines keep their own.
                if (offsetX != 0 && !line.dirty) {
                    line.offsetX = offsetX;
                }
                if (offsetY != 0 && !line.dirty) {
                    line.offsetY = offsetY;
                }
                line.addToPath(pathObject, path, pageTransformation);


            }
            // Flushes the last group, which always holds at least one line at this point.
            pathObject.setPathData(path);
            pathObject.setStrokeState(false);
            PageObjects objects = targetPage.getPageObjects();
            objects.insertObject(0, objects.countObjects(0), pathObject);
            objects.generateContents();
        }


        // Unlike lines, each stroke gets its own path object.
        if (fountainPens != null && fountainPens.size() > 0) {
            for (Stroke fp : fountainPens) {

                PathObject pathObject = PathObject.create(targetPage);
                pathObject.setFillMode(2);

                PDFPath path = PDFPath.create();


                if (offsetX != 0 && !fp.dirty) {
                    fp.offsetX = offsetX;
                }
                if (offsetY != 0 && !fp.dirty) {
                    fp.offsetY = offsetY;
                }


                fp.addToPath(pathObject, path, pageTransformation);


                pathObject.setPathData(path);
                pathObject.setStrokeState(false);
                PageObjects objects = targetPage.getPageObjects();
                objects.insertObject(0, objects.countObjects(0), pathObject);
                objects.generateContents();
            }
        }


        //清空手绘区，用于重制

        if (fountainPens != null)
            fountainPens.clear();
        if (lines != null)
            lines.clear();
        if (texts != null)
            texts.clear();
        if (images != null)
            images.clear();

    }

    /**
     * Variant for rotated output with the same pipeline as the two-argument flattenInto. Here text
     * rotation adds 2 * mTag degrees, image rotation adds mTag, text positions use per-line
     * offsets, and the font may come from a file.
     */
    public void flattenInto(PDFPage targetPage, Matrix pageTransformation, int mTag) throws
            PDFException {
        List<ItemKind> temp = new ArrayList<>();
        // 文本 和 图片，按时间顺序排列
        temp.addAll(texts);
        temp.addAll(images);

        Collections.sort(temp, new Comparator<ItemKind>() {

            @Override
            public int compare(ItemKind lhs, ItemKind rhs) {

                Date d1 = lhs.getDate();
                Date d2 = rhs.getDate();
                if (d1.getTime() > d2.getTime()) {
                    return 1;
                } else if (d1.getTime() < d2.getTime()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        Iterator<ItemKind> iterator = temp.iterator();
        while (iterator.hasNext()) {
            ItemKind annotation = iterator.next();


            if (annotation.kind == ItemKind.ToolMode.TEXT) {
                // 文本部分放入 核心
                TextSticker sticker = (TextSticker) annotation;


                List<String> lines = sticker.getLines();
                List<Integer> baselines = sticker.getBaselines();
                List<Integer> offsets = sticker.getLineOffsets();
                Font font;
                FileHandler fh = null;
                // A blank AppConfig.signImagePath selects the built-in font; otherwise the font is
                // loaded from that path, and its handler is released after the sticker's lines.
                if (StringUtils.isBlank(AppConfig.signImagePath)) {
                    font = FontManager.create("NotoSansSC", 2, 5, 134);
                } else {
                    fh = FileHandler.create(AppConfig.signImagePath, 1);
                    font = FontManager.createFromFile(fh, 0, 134);
                }

                for (int i = 0; i < sticker.getLineCount(); i++) {

                    TextObject entryTextObj = TextObject.create(targetPage);

                    TextState state = new TextState();
                    state.font = font;
                    state.charSpace = 0 * 1.0f;

                    float tempScale = 1;
                    if (sticker.scale != 1) {
                        tempScale = transform.scale / (sticker.scale);
                    }
                    System.out.println();
                    Log.e("lastScale", sticker.getInitScale() + "");
                    Log.e("initScale", scale + "");
                    Log.e("transformation.scale", transform.scale + "");


                    if (sticker.getInitScale() != 0 && sticker.getInitScale() != 1) {
                        tempScale = scale / sticker.getInitScale();
                    }
                    // The first flattened line latches baseScale, so later font sizes are relative
                    // to the scale at that moment: with baseScale 2, scale 3 and text size 20 the
                    // font size is 30.
                    if (baseScale == -1) {
                        baseScale = scale;
                    }
                    state.fontSize = (sticker.getTextSize() * scale) / baseScale;

                    Matrix textMatrix = new Matrix(pageTransformation);
                    float[] stickerCenter = sticker.getCenter();
                    textMatrix.mapPoints(stickerCenter);

                    // The position comes from the line's horizontal offset and baseline, without
                    // scaling.
                    float[] offPoints = sticker.getOffsetPointXY(offsets.get(i), baselines.get(i));
                    if (offsetX > 0 && !sticker.dirty) {
                        offPoints[1] += offsetX;
                        stickerCenter[1] += offsetX;
                    }
                    if (offsetY > 0 && !sticker.dirty) {
                        offPoints[0] += offsetY;
                        stickerCenter[0] += offsetY;
                    }

                    textMatrix.mapPoints(offPoints);
                    // With mTag 90, texts turn an extra 180 degrees while images turn an extra 90.
                    textMatrix.postRotate(sticker.getDegree() + 2 * mTag, stickerCenter[0], stickerCenter[1]);
                    textMatrix.postScale(1, -1);
                    state.textMatrix = textMatrix;
                    state.textMode = 0;
                    state.wordSpace = 0 * 1.0f;
                    state.x = offPoints[0];
                    state.y = offPoints[1];

                    entryTextObj.setTextState(state, false, 0);


                    entryTextObj.setFillColor(new BigInteger(Integer.toHexString(sticker.getColor())
                            , 16).longValue());


                    entryTextObj.setString(new String(lines.get(i)));
                    PageObjects objects = targetPage.getPageObjects();
                    objects.insertObject(0, objects.countObjects(0), entryTextObj);
                    objects.generateContents();
                }
                // Releases the font file handler only when one was opened.
                if (!StringUtils.isBlank(AppConfig.signImagePath)) {
                    if (null != fh) {
                        fh.release();
                    }
                }
            }// IMAGE 操作
            else if (annotation.kind == ItemKind.ToolMode.IMAGE) {

                System.out.println("图片固化for循环开始");
                ImageObject imageObject = ImageObject.create(targetPage);
                ImageAnnotation imageAnnotation = (ImageAnnotation) annotation;
                Bitmap uploadBitmap = imageAnnotation.getBitmap();
                if (imageAnnotation.getBitmap() == null) {
                    try {
                        imageAnnotation.reloadBitmap();// 缺少bitmap的话重新生成一次
                        uploadBitmap = imageAnnotation.getBitmap();
                        if (uploadBitmap == null) continue;
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        continue;
                    }
                }
                RectF bbox = imageAnnotation.getBoundingBox();
                RectF mBitmapBBox = null;
                if ((offsetX > 0 || offsetY > 0) && !imageAnnotation.dirty) {

                    mBitmapBBox = new RectF(bbox.left + offsetY, bbox.top + offsetX, bbox.right +
                            offsetY, bbox
                            .bottom + offsetX);

                } else {
                    mBitmapBBox = bbox;
                }
                File file = imageAnnotation.getFile();
                int openMode = 1;

                FileHandler fh = FileHandler.create(file.getAbsolutePath(), openMode);
                // load the image data..

                Image image = Image.load(fh);
                image.loadFrame(0);

                Matrix m = new Matrix();
                // Adds mTag degrees on top of the annotation's own rotation before the bitmap is
                // rotated.
                m.setRotate(imageAnnotation.getRotation() + mTag);
                Bitmap bbitmap = Bitmap.createBitmap(uploadBitmap, 0, 0, uploadBitmap.getWidth(),
                        uploadBitmap.getHeight(), m, true);
                image.release();
                fh.release();

                imageObject.setBitmap(bbitmap, null);

                pageTransformation.mapRect(mBitmapBBox);
                Matrix matrix = new Matrix();
                float[] values = new float[]{
                        mBitmapBBox.width(), 0, mBitmapBBox.left,
                        0, mBitmapBBox.height(), mBitmapBBox.top,
                        0, 0, 0
                };

                matrix.setValues(values);
                imageObject.setMatrix(matrix);

                PageObjects objects = targetPage.getPageObjects();
                objects.insertObject(0, objects.countObjects(0), imageObject);

                // on the end of page
                objects.generateContents();

            }
        }
        //绘制笔画
        //判读是否有线存在，如果有，就将路径集合，放入一个path中，进行绘制
        if (lines != null && lines.size() > 0) {


            PathObject pathObject = PathObject.create(targetPage);
            pathObject.setFillMode(2);
            int fountainPathId = 0;

            PDFPath path = PDFPath.create();

            for (int i = 0; i < lines.size(); i++) {

                LineAnnotation line = lines.get(i);

                if (i == 0) {
                    fountainPathId = line.getPathId();
                }


                if (line.getPathId() != fountainPathId) {
                    pathObject.setPathData(path);
                    pathObject.setStrokeState(false);
                    PageObjects objects = targetPage.getPageObjects();
                    objects.insertObject(0, objects.countObjects(0), pathObject);
                    objects.generateContents();

                    pathObject = PathObject.create(targetPage);
                    pathObject.setFillMode(2);

                    fountainPathId = line.getPathId();
                    path = PDFPath.create();

                }


                if (offsetX != 0 && !line.dirty) {
                    line.offsetX = offsetX;
                }
                if (offsetY != 0 && !line.dirty) {
                    line.offsetY = offsetY;
                }
                line.addToPath(pathObject, path, pageTransformation);


            }
            pathObject.setPathData(path);
            pathObject.setStrokeState(false);
            PageObjects objects = targetPage.getPageObjects();
            objects.insertObject(0, objects.countObjects(0), pathObject);
            objects.generateContents();
        }


        if (fountainPens != null && fountainPens.size() > 0) {
            for (Stroke fp : fountainPens) {

                PathObject pathObject = PathObject.create(targetPage);
                pathObject.setFillMode(2);

                PDFPath path = PDFPath.create();


                if (offsetX != 0 && !fp.dirty) {
                    fp.offsetX = offsetX;
                }
                if (offsetY != 0 && !fp.dirty) {
                    fp.offsetY = offsetY;
                }


                fp.addToPath(pathObject, path, pageTransformation);


                pathObject.setPathData(path);
                pathObject.setStrokeState(false);
                PageObjects objects = targetPage.getPageObjects();
                objects.insertObject(0, objects.countObjects(0), pathObject);
                objects.generateContents();
            }
        }


        //清空手绘区，用于重制

        if (fountainPens != null)
            fountainPens.clear();
        if (lines != null)
            lines.clear();
        if (texts != null)
            texts.clear();
        if (images != null)
            images.clear();

    }

    /**
     * Stores the style, marks the page modified and updates the renderer so the next draw uses it.
     */
    public void setRuleStyle(Paper.RuleStyle ruleStyle) {
        this.ruleStyle = ruleStyle;
        this.modified = true;
        this.renderer.setRuleStyle(this.ruleStyle);
    }

    /**
     * Single selection: clears the selected flag of the current first item, replaces the list with
     * itm and flags it; a null itm throws only after the list has been emptied.
     */
    public void select(Annotation itm) {
        if (selection != null && selection.size() > 0) {
            selection.get(0).setSelected(false);
        }
        System.out.println("设置选中点了");
        this.selection.clear();
        itm.setSelected(true);
        this.selection.add(itm);
    }

    /**
     * Each add method appends to its list, hands the item the shared mapper and marks the page
     * modified, so the item draws on top of equal-dated items of its kind.
     */
    public void addText(TextSticker text) {

        this.texts.add(text);
        text.setTransform(this.getTransform());
        this.modified = true;
    }

    public void addImage(ImageAnnotation image) {
        System.out.println("走page里面添加图片了");
        this.images.add(image);
        image.setTransform(this.getTransform());
        this.modified = true;
    }

    public void addLine(LineAnnotation l) {
        this.lines.add(l);
        l.setTransform(this.getTransform());
        this.modified = true;
    }

    public void addShape(SignatureAnnotation s) {
        this.shapes.add(s);
        s.setTransform(this.getTransform());
        this.modified = true;
    }

    public void addStroke(Stroke fp) {
        this.fountainPens.add(fp);
        fp.setTransform(this.getTransform());
        this.modified = true;
    }

    /**
     * Copies values, not the object, so the source mapper stays independent of this page.
     */
    protected void setTransform(CoordinateMapper from) {
        this.transform.offsetX = from.offsetX;
        this.transform.offsetY = from.offsetY;
        this.transform.scale = from.scale;
        this.applyTransform();
    }

    protected void clampTransform(CoordinateMapper from, Canvas canvas) {
        clampTransform(from.offsetX, from.offsetY, from.scale, canvas);
    }

    /**
     * Binary layout read back by the stream constructor, so any change in order or count here
     * needs the same change there. Signature shapes are not written, so a reloaded page has none.
     */
    public void save(DataOutputStream out) throws IOException {
        out.writeInt(1);
        out.writeUTF(pageId.toString());

        this.pageHeader.write(out);

        // write rule and background style
        out.writeInt(this.ruleStyle.ordinal());


        // images
        out.writeInt(this.images.size());
        // Each image writes itself; the reader rebuilds ImageAnnotation from the same stream.
        for (Annotation s : this.images) {
            s.write(out);
        }
        // reserved, always zero
        out.writeInt(0);


        out.writeBoolean(this.visibleGrid);
        out.writeFloat(this.zoom);

        out.writeInt(this.texts.size());
        for (TextSticker s : this.texts) {

            s.write(out);
        }
        out.writeInt(this.fountainPens.size());
        for (Stroke s : this.fountainPens) {
            s.write(out);
        }

        out.writeInt(this.lines.size());
        for (Annotation line : this.lines) {
            line.write(out);
        }
        // reserved, always zero
        out.writeInt(0);
        out.writeInt(0);
    }


    public boolean isWidthFit() {
        return widthFit;
    }

    public UUID getPageId() {
        return pageId;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
        this.modified = true;
        this.renderer.setZoom(this.zoom);
    }

    /**
     * Set by prepare; every constructor starts it as false.
     */
    private boolean ready;

    /**
     * Removal goes through LinkedList.remove and equals; an item that is not present leaves the
     * list unchanged but still marks the page modified.
     */
    public void removeText(TextSticker text) {
        System.out.println("走page里面的删除了");
        this.texts.remove(text);
        this.modified = true;
    }

    public void removeImage(ImageAnnotation image) {

        this.images.remove(image);
        this.modified = true;
    }

    public void removeLine(LineAnnotation l) {

        this.lines.remove(l);
        this.modified = true;
    }

    public void removeStroke(Stroke fp) {
        this.fountainPens.remove(fp);
        this.modified = true;

    }


    public float getScale() {
        return scale;
    }


    /**
     * A fresh list of ids in image order; changing it does not affect the page.
     */
    public LinkedList<UUID> getImageIds() {
        LinkedList<UUID> imageIds = new LinkedList<UUID>();
        for (ImageAnnotation image : this.images) {
            imageIds.add(image.getId());
        }

        return imageIds;
    }

    /**
     * Shapes are not counted, so a page holding only signature shapes reports empty.
     */
    public boolean isEmpty() {
        return this.fountainPens.isEmpty() &&
                this.lines.isEmpty() &&
                this.images.isEmpty() && this.texts.isEmpty();

    }

    public LinkedList<Stroke> getFountainPens() {
        return fountainPens;
    }

    /**
     * Clears strokes without marking the page modified; clearStrokes adds that.
     */
    public void clearFountainPens() {
        if (fountainPens != null) {
            this.fountainPens.clear();
        }
    }


    public PageView getPageView() {
        return pageView;
    }

    public void markModified() {
        this.modified = true;
    }


    public boolean isModified() {
        return modified;
    }

    public float getZoom() {
        return zoom;
    }


    public CoordinateMapper getTransform() {
        return transform;
    }

    public float getTransformScale() {
        return this.transform.scale;
    }

    public RectF getBounds() {
        return bounds;
    }


    public void clearModified() {
        this.modified = false;
    }

    /**
     * Returns the live list, not a copy.
     */
    public LinkedList<Annotation> getSelection() {
        return selection;
    }

    /**
     * Deselects only the first entry, which is the only one select ever puts there.
     */
    public void clearSelection() {
        if (selection != null && selection.size() > 0) {
            selection.get(0).setSelected(false);
        }
        this.selection.clear();
    }


    /** 页面背景（PDF 页面图片）：getPageView 的另外两个名字 */
    public PageView getBackdrop() {
        return pageView;
    }

    public PageView getViewport() {
        return pageView;
    }

    public PaperRenderer getRenderer() {
        return renderer;
    }

    /** getTransform 的另一个名字 */
    public CoordinateMapper getCoordinates() {
        return getTransform();
    }

    /** 横向铺满（按宽度适配）的页面 */
    public boolean isLandscape() {
        return isWidthFit();
    }

    /** 显示前准备：标记页面可用 */
    public void prepare() {
        this.ready = true;
        this.closed = false;
    }

    public boolean isReady() {
        return ready;
    }

    /** 页面背景：getPageView 的另一个名字 */
    public PageView getImage() {
        return pageView;
    }

    public LinkedList<Stroke> getStrokes() {
        return fountainPens;
    }

    public void setSelected(Annotation itm) {
        select(itm);
    }

    /** 把整页重画到缓存位图 */
    public void drawTo(Bitmap cache) {
        if (cache == null || cache.isRecycled()) {
            return;
        }
        Canvas canvas = new Canvas(cache);
        canvas.drawColor(android.graphics.Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
        this.drawPage(canvas, true);
    }

    public void applyBrush(Bitmap cache) {
        drawTo(cache);
    }

    /** 在缓存位图的范围内限制平移和缩放 */
    public void setTransform(CoordinateMapper from, Bitmap cache) {
        if (cache == null || pageView == null) {
            setTransform(from);
        } else {
            clampTransform(from, new Canvas(cache));
        }
    }

    /**
     * Wraps the values in a new mapper whose fields are then copied or clamped.
     */
    public void setTransform(float x, float y, float scale, Bitmap cache) {
        setTransform(new CoordinateMapper(x, y, scale), cache);
    }

    public void setOffsetAndScale(float x, float y, float scale, Bitmap cache) {
        setTransform(x, y, scale, cache);
    }


    // ---- 签名界面用到的其他名字 ----

    /** 初始坐标映射（缩放为 1） */
    public final CoordinateMapper defaultState = new CoordinateMapper();
    /** 页面偏移 */
    public final android.graphics.PointF offset = new android.graphics.PointF();
    /** 上次保存后增删的对象 */
    public final LinkedList<ItemKind> addedStrokes = new LinkedList<>();
    /**
     * addAnnotation appends to addedAnnotations and addGraphic to addedStrokes; no method here
     * clears any of these lists.
     */
    public final LinkedList<ItemKind> removedStrokes = new LinkedList<>();
    public final LinkedList<ItemKind> addedAnnotations = new LinkedList<>();
    public final LinkedList<ItemKind> removedAnnotations = new LinkedList<>();

    /** 页面在视图中的区域（屏幕坐标） */
    public RectF getPageRect() {
        // Returns a copy so callers can't alter the view's or page's rectangle; without a
        // background it copies bounds, the last canvas size seen by drawPage.
        if (pageView == null || pageView.getBounds() == null) {
            return new RectF(bounds);
        }
        return new RectF(pageView.getBounds());
    }

    public RectF getPageBounds() {
        return getPageRect();
    }

    public RectF getViewRect() {
        return getPageRect();
    }

    public RectF getRect() {
        return getPageRect();
    }

    /**
     * 0 without a background.
     */
    public float getPageWidth() {
        return pageView == null ? 0 : pageView.getPageWidth();
    }

    public float getPageHeight() {
        return pageView == null ? 0 : pageView.getPageHeight();
    }

    public float getBaseZoom() {
        return getScale();
    }

    public PageView getPageImage() {
        return pageView;
    }

    public PageView getPdfImage() {
        return pageView;
    }

    public PageView getLayout() {
        return pageView;
    }

    public CoordinateMapper getMapper() {
        return getTransform();
    }

    public CoordinateMapper getTransformation() {
        return getTransform();
    }

    public CoordinateMapper getPageSize() {
        return getTransform();
    }

    /** 坐标映射，带页面在视图中的位置和大小 */
    public CoordinateMapper getCoordinateMapper() {
        // A new mapper with the current offsets and scale plus the page rectangle; changing it
        // doesn't move the page.
        CoordinateMapper m = new CoordinateMapper(transform.offsetX, transform.offsetY, transform.scale);
        RectF r = getPageRect();
        m.left = r.left;
        m.top = r.top;
        m.width = r.width();
        m.height = r.height();
        return m;
    }

    /** 页面缩放 */
    public float getPageMatrix() {
        return getZoom();
    }

    /** 按类型放进对应的列表 */
    public void addAnnotation(Annotation annotation) {
        if (annotation instanceof TextSticker) {
            addText((TextSticker) annotation);
        } else if (annotation instanceof ImageAnnotation) {
            addImage((ImageAnnotation) annotation);
        } else if (annotation instanceof SignatureAnnotation) {
            addShape((SignatureAnnotation) annotation);
        } else if (annotation instanceof LineAnnotation) {
            addLine((LineAnnotation) annotation);
        }
        addedAnnotations.add(annotation);
    }

    /**
     * Strokes are recorded in addedStrokes, and annotations in addedAnnotations through
     * addAnnotation; other kinds are ignored.
     */
    public void addGraphic(ItemKind item) {
        if (item instanceof Stroke) {
            addStroke((Stroke) item);
            addedStrokes.add(item);
        } else if (item instanceof Annotation) {
            addAnnotation((Annotation) item);
        }
    }

    public void resetSelection() {
        clearSelection();
    }

    /** 结束编辑：取消选中 */
    public void finishEditing() {
        clearSelection();
    }

    public LinkedList<Annotation> getSelectedItems() {
        return getSelection();
    }

    public void clearStrokes() {
        clearFountainPens();
        markModified();
    }

    /** 平移缩放到 (x, y, scale)，在缓存位图范围内 */
    public void setPosition(float x, float y, float scale, Bitmap cache) {
        setOffsetAndScale(x, y, scale, cache);
    }

    /**
     * Refreshes the background before redrawing into the cache.
     */
    public void updateLayout(Bitmap cache) {
        if (pageView != null) {
            pageView.refresh();
        }
        drawTo(cache);
    }

    // ---- 书写界面用到的其他名字 ----

    public final LinkedList<ItemKind> modifiedItems = new LinkedList<>();
    public final LinkedList<ItemKind> pendingChanges = new LinkedList<>();

    public void deselectAll() {
        clearSelection();
    }

    public float getPdfWidth() {
        return getPageWidth();
    }

    public void addItem(Annotation annotation) {
        addAnnotation(annotation);
    }

    public PageView getBitmapLayer() {
        return pageView;
    }

    public PageView getBackground() {
        return pageView;
    }

    /** 页面上的全部文本、图片、签名区和线 */
    public LinkedList<Annotation> getItems() {
        LinkedList<Annotation> all = new LinkedList<>();
        all.addAll(texts);
        all.addAll(images);
        all.addAll(shapes);
        all.addAll(lines);
        return all;
    }

    public LinkedList<Annotation> getAnnotations() {
        return getItems();
    }

    /**
     * Rethrows any Throwable unchecked: T is inferred as RuntimeException at the call, so no
     * throws clause is needed, and erasure makes the cast a no-op, so the original exception
     * propagates unchanged. The declared return type only lets callers write throw in front of the
     * call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
