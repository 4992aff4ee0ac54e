/*
 * Pen tool that places a TextSticker at the touch point in the page's current transform and hands
 * it to the view. It then disables the view's overlay; release and moveAnchor do nothing.
 */
package com.nj.wellsign.young.quill;

public class CurvePenTool extends PenTool {

    protected CurvePenTool(HandWriterView view) {
        super(view, view.getOnlyPenInput());
    }

    @Override
    protected void release() {

    }

    @Override
    protected void moveAnchor(Annotation.Anchor anchor, boolean append) {

    }

    @Override
    protected Annotation createAnnotation(float x, float y, float pressure) {
        return new TextSticker(getPage().getTransform(), x, y);
    }

    @Override
    protected void onAnnotationCreated(Annotation annot) {
        canvasView.addAnnotation(annot);
        // The cast relies on createAnnotation having built a TextSticker.
        TextSticker textSticker = (TextSticker) annot;
        canvasView.onTextStickerAdded(textSticker);
        canvasView.overlay.setEnabled(false);
    }

    @Override
    protected void onAnnotationReleased(Annotation annot) {
        TextSticker textSticker = (TextSticker) annot;

        textSticker.resetRotation();
        // Redraws the page into the shared cache bitmap after the rotation reset, so the
        // invalidated view shows the result.
        canvasView.getPage().drawTo(canvasView.cacheBitmap);
        canvasView.invalidate();
    }

    @Override
    protected float getHitRadius() {
        return 30;
    }
}
