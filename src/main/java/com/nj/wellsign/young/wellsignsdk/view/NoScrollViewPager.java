/*
 * A ViewPager whose swipe paging can be switched off with setScroll. When it is disabled, both
 * touch hooks return false without calling the ViewPager code, so swipes never change the page and
 * the touch events go to the child views. Code that changes pages directly is not affected,
 * because only the touch handling is overridden.
 */
package com.nj.wellsign.young.wellsignsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不可以滑动的Viewpager
 */
public class NoScrollViewPager extends ViewPager {

    private boolean scrollEnabled = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so ViewPager never sees the event while scrolling is disabled.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }

    /**
     * 设置是否可以滑动
     *
     * @param enabled true则可以滑动，false则不可以
     */
    public void setScroll(boolean enabled) {
        this.scrollEnabled = enabled;
    }
}
