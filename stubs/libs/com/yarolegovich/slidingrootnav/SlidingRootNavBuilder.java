/*
 * Replacement for SlidingRootNav (com.yarolegovich.slidingrootnav, not served): only the members the app calls.
 * inject() puts the menu layout under the activity's content view (in android.R.id.content, behind it);
 * opening the menu moves the content aside by the drag distance (and scales it), closing moves it back.
 * While open, a tap on the content closes the menu unless the content stays clickable.
 */
package com.yarolegovich.slidingrootnav;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SlidingRootNavBuilder {
    private static final String KEY_OPENED = "slidingrootnav_opened";

    private final Activity activity;
    private int dragDistanceDp = 180;
    private float rootScale = 1f;
    private boolean menuOpened;
    private boolean menuLocked;
    private SlideGravity gravity = SlideGravity.LEFT;
    private boolean contentClickable = true;
    private int menuLayout;

    public SlidingRootNavBuilder(Activity activity) {
        this.activity = activity;
    }

    public SlidingRootNavBuilder withDragDistance(int dp) {
        dragDistanceDp = dp;
        return this;
    }

    public SlidingRootNavBuilder withRootViewScale(float scale) {
        rootScale = scale;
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
        if (state != null && state.containsKey(KEY_OPENED)) {
            menuOpened = state.getBoolean(KEY_OPENED);
        }
        return this;
    }

    public SlidingRootNavBuilder withMenuLayout(int layout) {
        menuLayout = layout;
        return this;
    }

    /**
     * Unlike the library, where the user can also drag the content aside to open the menu or back
     * to close it, this stub adds no drag handling, so the menu moves only through openMenu and
     * closeMenu.
     */
    public SlidingRootNav inject() {
        ViewGroup container = activity.findViewById(android.R.id.content);
        View root = container.getChildAt(container.getChildCount() - 1);
        View menu = LayoutInflater.from(activity).inflate(menuLayout, container, false);
        container.addView(menu, 0);
        Nav nav = new Nav(root, menu, dragDistanceDp * activity.getResources().getDisplayMetrics().density);
        if (menuOpened && !menuLocked) {
            nav.openMenu();
        } else {
            nav.closeMenu();
        }
        return nav;
    }

    private class Nav implements SlidingRootNav {
        private final View root;
        private final View menu;
        private final float distance;
        private boolean opened;

        @SuppressLint("ClickableViewAccessibility")
        Nav(View root, View menu, float distance) {
            this.root = root;
            this.menu = menu;
            this.distance = distance;
            //打开时点内容区：内容不可点时收起菜单
            root.setOnTouchListener((v, event) -> {
                if (opened && !contentClickable && event.getAction() == MotionEvent.ACTION_UP) {
                    closeMenu();
                    return true;
                }
                return opened && !contentClickable;
            });
        }

        /**
         * Unlike the library, which animates the content sliding aside, this stub moves and scales
         * the content in a single step.
         */
        @Override
        public void openMenu() {
            if (menuLocked) {
                return;
            }
            opened = true;
            menu.setVisibility(View.VISIBLE);
            root.setPivotX(gravity == SlideGravity.LEFT ? 0 : root.getWidth());
            root.setScaleX(rootScale);
            root.setScaleY(rootScale);
            root.setTranslationX(gravity == SlideGravity.LEFT ? distance : -distance);
        }

        @Override
        public void closeMenu() {
            opened = false;
            root.setTranslationX(0);
            root.setScaleX(1f);
            root.setScaleY(1f);
            menu.setVisibility(View.INVISIBLE);
        }

        @Override
        public boolean isMenuClosed() {
            return !opened;
        }

        @Override
        public boolean isMenuOpened() {
            return opened;
        }
    }
}
