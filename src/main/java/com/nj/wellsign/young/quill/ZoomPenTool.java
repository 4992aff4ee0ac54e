/*
 * Touch handler that, depending on the input, either draws a stroke or pans and pinch-zooms the
 * page. Stylus input, or any input while AppConfig.isLoggedIn is false, records points into the
 * inherited lists and updates a Stroke. A finger while logged in pans the page once it is zoomed
 * beyond its initial scale. A second finger that lands within 200 ms of the first starts a pinch,
 * which applyZoom turns into a new page offset and scale. Results reach the view through
 * onZoomFinished, and a transparent dialog shows the zoom percentage through progressHandler
 * messages.
 */
package com.nj.wellsign.young.quill;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.nj.wellsign.young.quill.pen.PenDetector;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.dialog.TransparentDialog;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;

public class ZoomPenTool extends StrokeTool {
    /**
     * Serves as the cap for computeCurrentVelocity in pixels per millisecond and as the divisor in
     * updateVelocityFactor.
     */
    private float maxVelocity = 7;
    private Stroke currentStroke = null;
    private float lastPressure;
    private float currentPressure;
    private float lastX, lastY;
    private float currentX, currentY;
    /**
     * -1 means no primary pointer is tracked, and every move is then ignored.
     */
    private int primaryPointerId = -1;
    private VelocityTracker velocityTracker;
    private int offsetX, offsetY;// 每次移动后页面x,y位置
    private int lastOffsetX;//上一次x移动后起始x位置

    private float downX, secondDownX;

    private float lastSecondX, lastSecondY;
    private float currentSecondX, currentSecondY;

    private int secondaryPointerId = -1;//第二个手指ID

    private int anchorX, anchorY;//记录原始页面锚点位置

    /**
     * Posted from ACTION_POINTER_UP when the second finger lifts soon after the first down, so a
     * quick two-finger tap calls handleTwoFingerTap 200 ms later.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            canvasView.handleTwoFingerTap();
        }
    };
    private View view;

    private TransparentDialog scaleDialog;
    private long previousDownTime;
    private long downTime;

    /**
     * what 1 carries the transform scale as a Float and shows it as a percentage of the page's
     * initial scale, e.g. 3.0 over an initial 1.5 shows 200%. what 2 dismisses the dialog.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                int page_scale = (int) (((Float) msg.obj).floatValue() / getPage().getScale() * 100);
                String yScale = page_scale + "%";
                scaleDialog.setMessage(yScale);
            } else if (msg.what == 2) {
                scaleDialog.dismiss();
            }
        }
    };

    protected ZoomPenTool(HandWriterView view) {
        super(view);
        this.view = view;
        scaleDialog = TransparentDialog.show(getContext(), R.layout.dialog_scale);
    }

    /**
     * 计算缩放最终倍率
     */
    private float computeScale() {
        // Returns the ratio of the current finger spacing to the previous spacing, e.g. fingers
        // 100 px apart moving to 150 px apart give 1.5.
        float lastScale = 1;
        // A previous spacing under 10 px returns 1, which avoids dividing by a near-zero distance.
        if (Math.sqrt((lastX - lastSecondX) * (lastX - lastSecondX) + (lastY - lastSecondY) * (lastY - lastSecondY)) < 10) {
            return lastScale;
        } else {
            lastScale = (float) Math.sqrt((currentX - currentSecondX) * (currentX - currentSecondX) + (currentY - currentSecondY) * (currentY - currentSecondY))
                    / (float) Math.sqrt((lastX - lastSecondX) * (lastX - lastSecondX) + (lastY - lastSecondY) * (lastY - lastSecondY));
            float diff = Math.abs((currentX - currentSecondX + currentY - currentSecondY) / 2);
            if (diff < 0) {
                return 1;
            }
            // Caps the zoom at 10 times the initial page scale. With the transform at 8 times the
            // initial scale and a ratio of 1.5, the product 12 exceeds 10, so 10 / 8 = 1.25 is
            // returned.
            if (getPage().getTransform().scale / getPage().getScale() * lastScale > 10) {
                return 10 / (getPage().getTransform().scale / getPage().getScale());
            }
            return lastScale;
        }
    }

    /**
     * Updates the velocity-to-pressure factor that we synthesize.
     */
    private void updateVelocityFactor() {
        // A previous pressure of zero is treated as 1, so the average below starts from full
        // pressure.
        if (lastPressure == 0) {
            lastPressure = 1;
        }

        // The x and y speeds, in pixels per millisecond, are summed rather than combined as a
        // vector length.
        float velocityMag = Math.abs(velocityTracker.getXVelocity())
                + Math.abs(velocityTracker.getYVelocity());
        // Faster motion lowers the factor: a speed of 3.5 against maxVelocity 7 gives 0.5. The
        // factor is floored at 0.3.
        float velocityFactor = (float) (1 - (velocityMag / maxVelocity));

        if (velocityFactor <= 0.3) {
            velocityFactor = 0.3f;
        }
        // Averages the factor with the last pressure, so a last pressure of 1 and a factor of 0.5
        // give 0.75.
        currentPressure = (lastPressure + velocityFactor) / 2;
    }

    /**
     * 页面移动
     */
    private void panView() {
        // The shift since the previous move, in view pixels; the caller advances lastX/lastY
        // afterwards.
        float dx = currentX - lastX;
        float dy = currentY - lastY;
        HandWriterPage page = getPage();
        Log.i("move", "dx:" + dx + ",dy:" + dy);
        System.out.println("dx:" + dx + ",dy:" + dy);
        // Without a backdrop there is nothing to pan, and the code below reads the backdrop's
        // bounds.
        if (page.getBackdrop() == null) {
            return;
        }
        page.setTransform(page.transform.translated(dx, dy),
                canvasView.cacheBitmap);
        page.drawTo(canvasView.cacheBitmap);
        canvasView.invalidate();
        CoordinateMapper transform = page.getTransform();
        // Stores the position that ACTION_UP reports to onZoomFinished. The fitted axis takes the
        // transform offset, and the other axis takes the backdrop bound, clamped to at most 0.
        if (page.isWidthFit()) {
            offsetX = (int) transform.offsetX;
            offsetY = (int) page.getBackdrop().getBounds().top;
            if (offsetY > 0) {
                offsetY = 0;
            }
        } else {
            offsetX = (int) page.getBackdrop().getBounds().left;
            offsetY = (int) transform.offsetY;
            if (offsetX > 0) {
                offsetX = 0;
            }
        }
        // While the horizontal position keeps changing, the parent is asked not to intercept
        // touches. Once a move leaves x unchanged, interception is allowed again.
        if (lastOffsetX != offsetX) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
        } else if (lastOffsetX == offsetX) {
            view.getParent().requestDisallowInterceptTouchEvent(false);
        }
        lastOffsetX = offsetX;
    }

    @Override
    protected void drawCache(Canvas cacheCanvas, Bitmap cacheBitmap) {
        cacheCanvas.drawBitmap(cacheBitmap, 0, 0, null);
    }

    @Override
    protected void release() {
        // Returns the tracker to the system pool; the next ACTION_DOWN obtains a new one.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected boolean onTouch(MotionEvent event) {
        int action = event.getActionMasked();
        // toolType stays 0 when PenDetector already reports a stylus, so the finger-only branches,
        // which test toolType == 1, never run for that event.
        boolean isStylus = PenDetector.isStylus(event);
        int toolType = 0;
        if (!isStylus) {
            toolType = event.getToolType(0);
            // 2 is MotionEvent.TOOL_TYPE_STYLUS; the 1 tested below is TOOL_TYPE_FINGER.
            if (toolType == 2) {
                isStylus = true;
            }
        }
        if (action == MotionEvent.ACTION_DOWN) {
            // These timestamps feed the 200 ms window for a second finger in ACTION_POINTER_DOWN
            // and the tap check in ACTION_POINTER_UP.
            downTime = System.currentTimeMillis();
            previousDownTime = downTime;
            clearPoints();
            lastX = downX = currentX = event.getX();
            lastY = currentY = event.getY();
            // A down that arrives while a primary pointer is still tracked only clears the id and
            // consumes the event, without starting a stroke.
            if (primaryPointerId != -1) {
                primaryPointerId = -1;
                return true;
            }
            if (canvasView.isEventOutside(event)) {
                System.out.println("不在手写区域内，返回了");
                return false;
            }
            System.out.println("在手写区域内");
            // While the grid is visible, the touch goes to onGridTouched and no stroke starts.
            // primaryPointerId stays -1, so later moves are ignored.
            if (getPage().visibleGrid) {
                canvasView.onGridTouched();
                return true;
            }
            // Starts a stroke: a finger uses a fixed pressure of 1 and a stylus uses its reported
            // pressure. createStrokeData registers the Stroke with the view right away.
            if (isStylus || !AppConfig.isLoggedIn) {
                xs.add(downX);
                ys.add(lastY);
                float pressure;
                if (isStylus) {
                    pressure = event.getPressure();
                } else {
                    pressure = 1;
                }
                lastPressure = pressure;
                currentPressure = lastPressure;
                pressures.add(currentPressure);
                initPaint();
                currentStroke = createStrokeData();
                currentStroke.fromStylus = isStylus;
            }
            primaryPointerId = event.getPointerId(0);
            secondaryPointerId = -1;
            // The tracker is reused across gestures and cleared, so velocities from the previous
            // gesture do not carry over.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            } else {
                velocityTracker.clear();
            }
            velocityTracker.addMovement(event);
            return true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Leaving the writing area ends handling of this move without adding any points.
            if (canvasView.isEventOutside(event)) {
                System.out.println("不在手写区域内，返回了");
                return false;
            }
            if (primaryPointerId == -1) {
                return true;
            }
            // Looks the index up again on each move, because indexes shift when other fingers go
            // down or up.
            int pointerIndex = event.findPointerIndex(primaryPointerId);
            if (pointerIndex == -1) {
                return true;
            }
            currentX = event.getX(pointerIndex);
            currentY = event.getY(pointerIndex);
            // A single finger while logged in pans only when the page is zoomed beyond its initial
            // scale. lastX/lastY advance on every move, so panView sees only the latest delta.
            if (toolType == 1 && AppConfig.isLoggedIn && secondaryPointerId == -1) {
                currentX = event.getX(pointerIndex);
                currentY = event.getY(pointerIndex);
                if (getPage().transform.scale > getPage().getScale()) {
                    //移动
                    System.out.println("倍率大于初始scale，移动");
                    panView();
                } else {
                    System.out.println("倍率小于或者等于初始scale");
                }
                lastX = currentX;
                lastY = currentY;
                return true;
            }
            // Once a second finger is tracked, moves drive the pinch zoom instead of drawing, and
            // the event is reported as not handled.
            if (secondaryPointerId != -1) {
                int secondIndex = event.findPointerIndex(secondaryPointerId);
                if (secondIndex == -1) {
                    return true;
                }
                currentSecondX = event.getX(secondIndex);
                currentSecondY = event.getY(secondIndex);
                //缩放逻辑
                applyZoom();
                return false;
            }
            if (isStylus || !AppConfig.isLoggedIn) {
                velocityTracker.addMovement(event);
                // A unit of 1 gives velocities in pixels per millisecond, capped at maxVelocity.
                velocityTracker.computeCurrentVelocity(1, maxVelocity);
                if (!isStylus) {
                    updateVelocityFactor();
                } else {
                    currentPressure = event.getPressure(pointerIndex);
                }
                int historySize = event.getHistorySize();
                // After more than 500 points the lists are emptied and a new Stroke is registered,
                // so a long drawing continues in a fresh stroke.
                if (xs.size() > 500) {
                    xs.clear();
                    ys.clear();
                    pressures.clear();
                    currentStroke = createStrokeData();
                    currentStroke.fromStylus = isStylus;
                }
                // Historical samples batched into this event are added first, in order, before the
                // current position.
                for (int i = 0; i < historySize; i++) {
                    float x = event.getHistoricalX(pointerIndex, i);
                    float y = event.getHistoricalY(pointerIndex, i);
                    // A sample outside the area stops the batch: the stroke is refreshed with the
                    // points so far, and the current position is not added.
                    if (canvasView.isPointOutside(x, y)) {
                        canvasView.updateStroke(currentStroke);
                        return true;
                    }
                    xs.add(x);
                    ys.add(y);

                    // For a finger, each sample gets the velocity-derived currentPressure.
                    // lastPressure becomes the mean of its previous value and the sample's
                    // reported pressure, which feeds the next updateVelocityFactor.
                    if (!isStylus) {
                        float pressure = (lastPressure
                                + event.getHistoricalPressure(pointerIndex, i)) / 2;
                        pressures.add(currentPressure);
                        lastPressure = pressure;
                    } else {
                        pressures.add(event.getHistoricalPressure(pointerIndex, i));
                    }
                }

                if (!canvasView.isPointOutside(currentX, currentY)) {
                    xs.add(currentX);
                    ys.add(currentY);
                    lastPressure = currentPressure;
                    pressures.add(currentPressure);
                }

                currentStroke.setPoints(xs, ys, pressures);
                // At or below the initial scale, the backdrop is refreshed before the stroke
                // update.
                if (canvasView.getPage().getTransform().scale <= canvasView.getPage().getScale()) {
                    canvasView.getPage().getBackdrop().refresh();
                }
                canvasView.updateStroke(currentStroke);
            }
            return true;
        } else if (action == MotionEvent.ACTION_UP) {
            // Ends tracking, so moves are ignored until the next down.
            primaryPointerId = -1;
            if (secondaryPointerId != -1) {
                secondaryPointerId = -1;
            }
            for (int i = 0; i < xs.size(); i++) {
                Log.i(ZoomPenTool.class.getName(), "x:" + xs.get(i) + ",y:" + ys.get(i));
            }
            Stroke stroke = currentStroke;
            // For a single logged-in finger, reports the pan position from panView and the zoom
            // relative to the initial scale, e.g. a transform scale of 3 over an initial 1.5
            // reports 2.
            if (toolType == 1 && AppConfig.isLoggedIn && secondaryPointerId == -1) {
                canvasView.onZoomFinished(
                        offsetX, offsetY,
                        getPage().getTransform().scale / getPage().getScale(), true
                );
            }
            return true;
        } else if (action == MotionEvent.ACTION_CANCEL) {

            // Drops both pointers and dismisses the zoom percentage dialog.
            secondaryPointerId = -1;
            primaryPointerId = -1;
            progressHandler.sendEmptyMessage(2);
            return true;
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            //第二只手指按下
            if (System.currentTimeMillis() - downTime > 200) {
                return false;
            }
            if (canvasView.isEventOutside(event)) {
                return true;
            }
            if (getPage().visibleGrid) {
                canvasView.onGridTouched();
                return true;
            }
            // The finger is also ignored when zoom is disabled, when no primary pointer is
            // tracked, or when a second finger is already tracked.
            if (!isZoomEnabled()) {
                return true;
            }
            if (primaryPointerId == -1) {
                return true;
            }
            if (secondaryPointerId != -1) {
                return true;
            }
            float x = event.getX(event.getActionIndex());
            float y = event.getY(event.getActionIndex());

            // The previous and current second-finger positions start out equal, so the first
            // applyZoom measures the spacing from here.
            lastSecondX = currentSecondX = x;
            secondDownX = x;
            lastSecondY = currentSecondY = y;
            secondaryPointerId = event.getPointerId(event.getActionIndex());
            return true;
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            // The dismiss message is sent from a new thread. progressHandler handles it on the
            // looper thread it was created on.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 2;
                    progressHandler.sendMessage(message);
                }
            }).start();
            if (!isZoomEnabled()) {
                return true;
            }
            if (primaryPointerId == -1) {
                return true;
            }
            int up = event.getPointerId(event.getActionIndex());
            // Only the lift of a tracked finger, primary or secondary, affects the gesture.
            if (primaryPointerId != up && secondaryPointerId != up) {
                return true;
            }
            // previousDownTime equals the primary down time. A lift within 100 ms of it, with
            // currentX - lastX under 100, counts as a two-finger tap: handleTwoFingerTap runs 200
            // ms later and both pointers stay tracked.
            long ddx = System.currentTimeMillis() - previousDownTime;
            if (ddx < 100 && currentX - lastX < 100) {
                delayHandler.sendEmptyMessageDelayed(0, 200);
                return true;
            }
            /**
             * 放大结束
             */
            secondaryPointerId = -1;
            primaryPointerId = -1;
            // Otherwise the pinch ends, and the anchor saved by the last applyZoom is reported
            // together with the zoom relative to the initial scale.
            canvasView.onZoomFinished(
                    anchorX, anchorY,
                    getPage().getTransform().scale / getPage().getScale(), true
            );
            return true;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            secondaryPointerId = -1;
            primaryPointerId = -1;
            return true;
        }
        return false;
    }

    @Override
    protected void reset() {
        super.reset();
        // Clears the primary pointer, so moves are ignored until a new down.
        primaryPointerId = -1;
    }

    /**
     * 缩放回调方法，点两个手指进入这个缩放方法，然后在缩放方法里面进行页面移动的处理
     */
    public void applyZoom() {
        HandWriterPage page = getPage();
        float oX = page.transform.offsetX;//原始x
        float oY = page.transform.offsetY;//原始y
        float oS = page.transform.scale;//原始scale
        // The per-move ratio from computeScale is multiplied into the current transform scale, so
        // zoom accumulates over successive moves.
        float scale = computeScale();
        float aS = oS * scale;// 现在要设置的传递进来的scale

        float oW = canvasView.cacheBitmap.getWidth();
        float oH = canvasView.cacheBitmap.getHeight();

        //原始中心点坐标
        float oCX = (lastX + lastSecondX) / 2;
        float oCY = (lastY + lastSecondY) / 2;

        //scale发生改变后中心
        float cX = (currentX + currentSecondX) / 2;
        float cY = (currentY + currentSecondY) / 2;

        //按缩放中心点的变化计算新的translate x和y
        float aX = oX * scale - scale * oCX + cX;//新x = 原始x*scale - 原始中心x*scale + 当前中心x
        float aY = oY * scale - scale * oCY + cY;//新y = 原始y*scale - 原始中心y*scale + 当前中心y
        page.setOffsetAndScale(aX, aY, aS, canvasView.cacheBitmap);

        // Above the initial scale, pen thickness shrinks in inverse proportion to the zoom, e.g.
        // an initial 6 at twice the initial scale becomes 3. At or below it, the initial thickness
        // is restored.
        if (page.getScale() >= aS) {
            canvasView.setPenThickness(canvasView.getInitPenThickness());
        } else {
            float penThickness = canvasView.getInitPenThickness() * (page.getScale() / aS);
            canvasView.setPenThickness(penThickness);
        }

        // At or below the initial scale, the page returns to the backdrop's original height. Above
        // it, the page is resized from the backdrop's size and position, with the new scale
        // truncated to an int.
        if (aS <= page.getScale()) {
            System.out.println("走上面设置原始的高度了");
            canvasView.restorePageSize(page.getBackdrop().getOriginalHeight(), getContext());
        } else {
            canvasView.resizePage(
                    page.getBackdrop().getPageWidth(),
                    page.getBackdrop().getPageHeight(),
                    page.isWidthFit(),
                    getContext(),
                    (int) page.getBackdrop().getBounds().left,
                    (int) page.getBackdrop().getBounds().top,
                    (int) aS
            );
        }
        page.drawTo(canvasView.cacheBitmap);
        canvasView.invalidate();
        // The current positions become the previous ones, so the next move's ratio and centre
        // shift are incremental.
        lastX = currentX;
        lastSecondX = currentSecondX;
        lastY = currentY;
        lastSecondY = currentSecondY;
        // The anchor is saved for onZoomFinished when a finger lifts. The non-fitted axis takes
        // the backdrop bound, clamped to at most 0.
        if (page.isWidthFit()) {
            anchorX = (int) aX;
            anchorY = (int) page.getBackdrop().getBounds().top;
            if (anchorY > 0) {
                anchorY = 0;
            }
        } else {
            anchorX = (int) page.getBackdrop().getBounds().left;
            anchorY = (int) aY;
            if (anchorX > 0) {
                anchorX = 0;
            }
        }
        scaleDialog.show();

        // Sends the current transform scale to progressHandler as what 1, which updates the
        // percentage text on the handler's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                message.obj = getPage().getTransform().scale;
                progressHandler.sendMessage(message);
            }
        }).start();
    }
}
