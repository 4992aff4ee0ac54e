package com.nj.wellsign.young.wellsignsdk.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager whose paging can be switched off or driven by vertical swipes; both flags are read on
 * every touch event.
 */
public class MyViewPager extends ViewPager {
    private boolean scrollble = true;
    private boolean scrollVertical;

    public MyViewPager(Context paramContext) {
        super(paramContext);
    }

    public MyViewPager(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    // Maps the vertical movement onto the horizontal axis so the pager can be scrolled vertically
    private MotionEvent swapTouchEvent(MotionEvent paramMotionEvent) {
        float f1 = getWidth();
        float f2 = getHeight();
        float f3 = paramMotionEvent.getY();
        // Worked example: on a 1000x2000 view, touch (100, 500) becomes x = 500/2000*1000 = 250
        // and y = 100/1000*2000*0.3 = 60, so vertical drags drive the horizontal pager.
        paramMotionEvent.setLocation(f3 / f2 * f1, (float) (paramMotionEvent.getX() / f1 * f2 * 0.3));
        return paramMotionEvent;
    }

    public boolean isScrollVertical() {
        return this.scrollVertical;
    }

    public boolean isScrollble() {
        return this.scrollble;
    }

    public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
        try {
            if (!this.scrollble)
                return false;
            if (this.scrollVertical)
                return super.onInterceptTouchEvent(swapTouchEvent(MotionEvent.obtain(paramMotionEvent)));
            return super.onInterceptTouchEvent(paramMotionEvent);
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.printStackTrace();
            return false;
        }
    }

    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        try {
            // Returning true while scrolling is disabled consumes the gesture so it does not reach
            // views underneath.
            if (!this.scrollble)
                return true;
            if (this.scrollVertical)
                return super.onTouchEvent(swapTouchEvent(MotionEvent.obtain(paramMotionEvent)));
            return super.onTouchEvent(paramMotionEvent);
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.printStackTrace();
            return false;
        }
    }

    public void setScrollVertical(boolean paramBoolean) {
        this.scrollVertical = paramBoolean;
    }

    public void setScrollble(boolean paramBoolean) {
        this.scrollble = paramBoolean;
    }
}
