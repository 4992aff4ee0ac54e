/*
 * Detects a long press that begins with a touch-down and reports it through a static flag that
 * PalmRejectHandler reads. Each down event clears the flag and schedules a runnable 200 ms later,
 * which calls onLongClick to set it.
 */
package com.nj.wellsign.young.quill.pen;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import junit.framework.Assert;

public class LongPressView extends View implements View.OnLongClickListener
{
    private Handler handler = new Handler();
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            onLongClick(LongPressView.this);
        }
    };
    private boolean touchStarted;
    /**
     * Static, so every instance and PalmRejectHandler.isActive share one value.
     */
    protected static boolean longPressed;

    public LongPressView(Context context) {
        super(context);
    }

    @Override
    public boolean onLongClick(View view) {
        handler.removeCallbacks(longPressRunnable);
        if (!touchStarted) return false;
        longPressed = true;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Assert.assertTrue(motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN);
        touchStarted = true;
        handler.postDelayed(longPressRunnable, 200);
        longPressed = false;
        // must call super otherwise won't receive the long click event
        super.onTouchEvent(motionEvent);
        // Returning false leaves the down event unconsumed, so Android does not deliver the rest
        // of the gesture to this view.
        return false;
    }
}
