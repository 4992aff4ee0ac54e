/*
 * Places and drags page objects with touch or pen. On down it searches the page's texts, shapes
 * and images for an anchor within the hit radius; if one is hit, its item is selected, otherwise
 * the subclass creates a new item at the touch point in canvas coordinates. Either way, dragAnchor
 * and current then hold the gesture's target until up or cancel. Each move relocates the anchor,
 * calls moveAnchor, marks the page modified and redraws the cache bitmap. Up or cancel clears the
 * item's drag anchor, calls onAnnotationReleased and drops both fields, as does reset.
 */
package com.nj.wellsign.young.quill;

import android.view.MotionEvent;

import com.nj.wellsign.young.quill.pen.PenDetector;

/**
 * 放置和拖动页面对象（文本框、签名区）的工具：按下时点中已有对象的控制点就拖动它，
 * 否则在按下处新建对象；抬起时交给 onAnnotationReleased。
 */
public abstract class PenTool extends PageTouchHandler {
    /**
     * When true, events PenDetector does not report as stylus are rejected with false before any
     * state changes.
     */
    private final boolean onlyPenInput;
    /**
     * Anchor moved by the current gesture; null between gestures.
     */
    private Annotation.Anchor dragAnchor;
    private Annotation current;

    protected PenTool(HandWriterView view, boolean onlyPenInput) {
        super(view);
        this.onlyPenInput = onlyPenInput;
    }

    /**
     * Called on every move after the anchor has been moved to the touch point; this class always
     * passes append as true.
     */
    protected abstract void moveAnchor(Annotation.Anchor anchor, boolean append);

    /**
     * x arrives converted with toCanvasX and y with mapY, so subclasses receive canvas coordinates
     * rather than screen coordinates.
     */
    protected abstract Annotation createAnnotation(float x, float y, float pressure);

    protected abstract void onAnnotationCreated(Annotation annot);

    protected void onAnnotationReleased(Annotation annot) {
    }

    /** 点中控制点的半径（屏幕像素） */
    protected abstract float getHitRadius();

    /** 屏幕坐标 (x, y) 附近的控制点，新的对象优先 */
    protected Annotation.Anchor findAnchor(float x, float y) {
        HandWriterPage page = getPage();
        float r = getHitRadius();
        Annotation.Anchor best = null;
        // Squared distances are compared, so the limit starts at r squared and sqrt is never
        // needed; with r = 20, an anchor 10 px away gives d = 100 ≤ 400 and is taken.
        float bestDistance = r * r;
        java.util.List<Annotation> items = new java.util.ArrayList<>();
        items.addAll(page.texts);
        items.addAll(page.shapes);
        items.addAll(page.images);
        for (Annotation item : items) {
            for (Annotation.Anchor a : item.anchors) {
                float dx = a.getScreenX() - x;
                float dy = a.getScreenY() - y;
                float d = dx * dx + dy * dy;
                // Using <= lets a later anchor at equal distance replace an earlier one, so ties
                // go to images over shapes over texts, and to later entries within a list.
                if (d <= bestDistance) {
                    bestDistance = d;
                    best = a;
                }
            }
        }
        return best;
    }

    @Override
    protected boolean onTouch(MotionEvent event) {
        if (onlyPenInput && !PenDetector.isStylus(event)) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down outside the canvas is declined, and no item is created or selected.
                if (canvasView.isEventOutside(event)) {
                    return false;
                }
                dragAnchor = findAnchor(x, y);
                if (dragAnchor != null) {
                    current = dragAnchor.getItem();
                    getPage().select(current);
                } else {
                    CoordinateMapper m = getPage().getTransform();
                    current = createAnnotation(m.toCanvasX(x), m.mapY(y), event.getPressure());
                    onAnnotationCreated(current);
                    // The new item's last handle becomes the drag anchor, so the moves that follow
                    // shape the item just created.
                    dragAnchor = current.getLastHandle();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // A move with no anchor is still consumed, but it changes nothing.
                if (dragAnchor == null) {
                    return true;
                }
                dragAnchor.moveTo(x, y);
                moveAnchor(dragAnchor, true);
                getPage().markModified();
                // The whole page is redrawn into the cache bitmap before invalidate, so the view
                // shows the anchor's new position.
                getPage().drawTo(canvasView.cacheBitmap);
                canvasView.invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // current is null only if no down was accepted in this gesture.
                if (current != null) {
                    current.clearDragAnchor();
                    onAnnotationReleased(current);
                }
                dragAnchor = null;
                current = null;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void reset() {
        super.reset();
        // Clearing the gesture state here means a reset during a drag leaves no stale anchor for
        // the next move.
        dragAnchor = null;
        current = null;
    }
}
