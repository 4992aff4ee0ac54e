/*
 * Replacement for SlidingRootNav (com.yarolegovich.slidingrootnav, not served): only the members the app calls.
 * inject() puts the menu layout behind the activity's content view; opening the menu moves the content
 * aside by the drag distance (and scales it), closing brings it back. While the menu is open the content
 * takes taps only if withContentClickableWhenMenuOpened(true); otherwise a tap on it closes the menu.
 */
package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingRootNavBuilder {
    private static final String KEY_OPENED = "slidingrootnav_opened";
    private final Activity activity;
    private int dragDistanceDp = 180;
    private float rootViewScale = 1f;
    private boolean menuOpened;
    private boolean menuLocked;
    private SlideGravity gravity = SlideGravity.LEFT;
    private boolean contentClickable = true;
    private Bundle savedState;
    private int menuLayout;

    public SlidingRootNavBuilder(Activity activity) {
        this.activity = activity;
    }

    public SlidingRootNavBuilder withDragDistance(int dp) {
        dragDistanceDp = dp;
        return this;
    }

    public SlidingRootNavBuilder withRootViewScale(float scale) {
        rootViewScale = scale;
        return this;
    }

    public SlidingRootNavBuilder withMenuOpened(boolean opened) {
        menuOpened = opened;
        return this;
    }

    public SlidingRootNavBuilder withMenuLocked(boolean locked) {
        menuLocked = locked;
        return this;
    }

    public SlidingRootNavBuilder withGravity(SlideGravity gravity) {
        this.gravity = gravity;
        return this;
    }

    public SlidingRootNavBuilder withContentClickableWhenMenuOpened(boolean clickable) {
        contentClickable = clickable;
        return this;
    }

    public SlidingRootNavBuilder withSavedState(Bundle state) {
        savedState = state;
        return this;
    }

    public SlidingRootNavBuilder withMenuLayout(int layout) {
        menuLayout = layout;
        return this;
    }

    public SlidingRootNav inject() {
        ViewGroup contentParent = activity.findViewById(android.R.id.content);
        View content = contentParent.getChildAt(0);
        contentParent.removeView(content);
        Layout layout = new Layout(activity, content);
        int distance = (int) (dragDistanceDp * activity.getResources().getDisplayMetrics().density);
        if (menuLayout != 0) {
            View menu = LayoutInflater.from(activity).inflate(menuLayout, layout, false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(distance, ViewGroup.LayoutParams.MATCH_PARENT,
                    gravity == SlideGravity.LEFT ? android.view.Gravity.START : android.view.Gravity.END);
            layout.addView(menu, params);
            layout.menu = menu;
        }
        layout.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layout.distance = gravity == SlideGravity.LEFT ? distance : -distance;
        contentParent.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        boolean open = savedState != null ? savedState.getBoolean(KEY_OPENED, menuOpened) : menuOpened;
        if (open && !menuLocked) layout.openMenu();
        else layout.closeMenu();
        return layout;
    }

    private class Layout extends FrameLayout implements SlidingRootNav {
        private final View content;
        private View menu;
        private int distance;
        private boolean opened;

        Layout(Activity activity, View content) {
            super(activity);
            this.content = content;
        }

        @Override
        public boolean isMenuClosed() {
            return !opened;
        }

        @Override
        public boolean isMenuOpened() {
            return opened;
        }

        @Override
        public void openMenu() {
            if (menuLocked) return;
            opened = true;
            if (menu != null) menu.setVisibility(VISIBLE);
            content.setTranslationX(distance);
            content.setScaleX(rootViewScale);
            content.setScaleY(rootViewScale);
        }

        @Override
        public void closeMenu() {
            opened = false;
            if (menu != null) menu.setVisibility(INVISIBLE);
            content.setTranslationX(0);
            content.setScaleX(1f);
            content.setScaleY(1f);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (opened && !contentClickable && ev.getAction() == MotionEvent.ACTION_DOWN) {
                float x = ev.getX();
                boolean onContent = distance > 0 ? x >= distance : x <= getWidth() + distance;
                if (onContent) {
                    closeMenu();
                    return true;
                }
            }
            return super.onInterceptTouchEvent(ev);
        }
    }
}
