/*
 * Base for the tools of the handwriting view. Subclasses override onTouchEvent, onDrawPage and
 * onReset, and the view-facing onTouch, drawCache and reset forward to them unchanged. Helpers
 * read the page, context, zoom flag and pen thickness from the view fixed at construction.
 */
package com.nj.wellsign.young.quill;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * 手写视图的触摸处理（工具）的基类：视图把触摸事件和缓存绘制交给当前工具。
 * 两套方法名做同一件事：onTouch / onTouchEvent，drawCache / onDrawPage，reset / onReset。
 */
public abstract class PageTouchHandler {
    protected final HandWriterView canvasView;

    protected PageTouchHandler(HandWriterView view) {
        this.canvasView = view;
    }

    protected HandWriterPage getPage() {
        return canvasView.getPage();
    }

    protected Context getContext() {
        return canvasView.getContext();
    }

    protected boolean isZoomEnabled() {
        return canvasView.isZoomEnabled();
    }

    /** 当前笔宽（屏幕像素） */
    protected float getStrokeWidth() {
        return canvasView.getPenThickness();
    }

    protected boolean onTouch(MotionEvent event) {
        return onTouchEvent(event);
    }

    protected boolean onTouchEvent(MotionEvent event) {
        // By default no event is consumed.
        return false;
    }

    protected void drawCache(Canvas canvas, Bitmap cacheBitmap) {
        onDrawPage(canvas, cacheBitmap);
    }

    protected void onDrawPage(Canvas canvas, Bitmap pageImage) {
        // The default copies the page image at the origin, with no scaling and no paint.
        canvas.drawBitmap(pageImage, 0, 0, null);
    }

    protected void reset() {
        onReset();
    }

    protected void onReset() {
    }

    /** 工具被替换时释放 */
    protected void release() {
    }
}
