/*
 * Replacement for the SlidingMenu library (com.jeremyfeinstein.slidingmenu, not served): only the
 * members the app calls. attachToActivity(SLIDING_CONTENT) puts the activity's content and a menu
 * layout in one container; toggle() shows the menu in place of the content (the menu is as wide as
 * setBehindWidth says, from the side setMode names) and back again. The menu comes first among the
 * container's children, so a lookup of an id both hold finds the menu's view.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    public interface CanvasTransformer {
        void transformCanvas(Canvas canvas, float percentOpen);
    }

    private final FrameLayout above;
    private View menu;
    private int mode = LEFT;
    private int behindWidth = LayoutParams.MATCH_PARENT;
    private float fadeDegree;
    private int touchMode = TOUCHMODE_MARGIN;
    private boolean slidingEnabled = true;
    private CanvasTransformer transformer;
    private boolean open;

    public SlidingMenu(Context context) {
        super(context);
        above = new FrameLayout(context);
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        this.mode = mode;
        layoutMenu();
    }

    public void setTouchModeAbove(int touchMode) {
        this.touchMode = touchMode;
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public void setBehindWidth(int width) {
        behindWidth = width;
        layoutMenu();
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    public void setBehindCanvasTransformer(CanvasTransformer transformer) {
        this.transformer = transformer;
    }

    public void setMenu(int layoutRes) {
        setMenu(LayoutInflater.from(getContext()).inflate(layoutRes, this, false));
    }

    public void setMenu(View view) {
        if (menu != null) removeView(menu);
        menu = view;
        menu.setClickable(true);
        menu.setVisibility(open ? VISIBLE : GONE);
        addView(menu, 0);
        layoutMenu();
    }

    private void layoutMenu() {
        if (menu == null) return;
        LayoutParams params = new LayoutParams(behindWidth, LayoutParams.MATCH_PARENT);
        params.gravity = mode == RIGHT ? Gravity.END : Gravity.START;
        menu.setLayoutParams(params);
    }

    /** Moves the activity's content (SLIDING_CONTENT) or its whole window content into this menu. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent = slideStyle == SLIDING_WINDOW
                ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        while (parent.getChildCount() > 0) {
            View child = parent.getChildAt(0);
            parent.removeViewAt(0);
            above.addView(child);
        }
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isMenuShowing() {
        return open;
    }

    public void showMenu() {
        setOpen(true);
    }

    public void showContent() {
        setOpen(false);
    }

    public void toggle() {
        setOpen(!open);
    }

    private void setOpen(boolean open) {
        this.open = open;
        if (menu != null) menu.setVisibility(open ? VISIBLE : GONE);
        // a menu as wide as the screen covers the content
        above.setVisibility(open && (behindWidth == LayoutParams.MATCH_PARENT || behindWidth >= getWidth()) ? INVISIBLE : VISIBLE);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child == menu && transformer != null) {
            int save = canvas.save();
            transformer.transformCanvas(canvas, open ? 1f : 0f);
            boolean result = super.drawChild(canvas, child, drawingTime);
            canvas.restoreToCount(save);
            return result;
        }
        return super.drawChild(canvas, child, drawingTime);
    }
}
