/*
 * A ViewPager whose touch handling can be switched off or turned sideways. With scrolling disabled
 * it neither intercepts touches nor pages. In vertical mode each event is copied and its axes
 * swapped before the base class sees it, so up and down drags turn pages.
 */
package com.nj.wellsign.young.wellsignsdk.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {
    /**
     * Scrolling is on and vertical mode is off until the setters change them.
     */
    private boolean scrollble = true;
    private boolean scrollVertical;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Maps the vertical movement onto the horizontal axis so the pager can be scrolled vertically
    private MotionEvent swapTouchEvent(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        float y = event.getY();
        // For example, with width 1000, height 2000 and a touch at (100, 500), the new x is
        // 500/2000*1000 = 250 and the new y is 100/1000*2000*0.3 = 60.
        event.setLocation(y / height * width, (float) (event.getX() / width * height * 0.3));
        return event;
    }

    public boolean isScrollVertical() {
        return this.scrollVertical;
    }

    public boolean isScrollble() {
        return this.scrollble;
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            if (!this.scrollble)
                return false;
            if (this.scrollVertical)
                return super.onInterceptTouchEvent(swapTouchEvent(MotionEvent.obtain(event)));
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException illegalArgumentException) {
            // An IllegalArgumentException from the base handling is printed and the touch is not
            // intercepted.
            illegalArgumentException.printStackTrace();
            return false;
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (!this.scrollble)
                return true;
            if (this.scrollVertical)
                return super.onTouchEvent(swapTouchEvent(MotionEvent.obtain(event)));
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.printStackTrace();
            return false;
        }
    }

    public void setScrollVertical(boolean scrollVertical) {
        this.scrollVertical = scrollVertical;
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }
}
