/*
 * Pen tool that creates a SignatureAnnotation at the touch point in the page's current transform
 * and registers it with the view. Anchor moves and release do nothing, and hits count within a
 * radius of 30.
 */
package com.nj.wellsign.young.quill;

public class LinePenTool extends PenTool {
    protected LinePenTool(HandWriterView view) {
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
        return new SignatureAnnotation(getPage().getTransform(), x, y);
    }

    @Override
    protected void onAnnotationCreated(Annotation annot) {
        canvasView.addAnnotation(annot);
        SignatureAnnotation signature = (SignatureAnnotation) annot;
        canvasView.onSignatureAdded(signature, false);
    }

    @Override
    protected float getHitRadius() {
        return 30;
    }
}
