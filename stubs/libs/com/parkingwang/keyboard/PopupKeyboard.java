/*
 * Stands in for the vehicle plate keyboard (com.parkingwang.keyboard, not served): a keyboard shown
 * at the bottom of the activity when its InputView is tapped, with the keys the engine offers for
 * the cell being filled, 删除 and (unless hidden) 确定. Only the members the app calls.
 */
package com.parkingwang.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.parkingwang.keyboard.engine.KeyboardEngine;
import com.parkingwang.keyboard.view.InputView;

public class PopupKeyboard {
    private final Context context;
    private final KeyboardEngine engine = new KeyboardEngine();
    private KeyboardInputController controller;
    private InputView inputView;
    private LinearLayout keyboardView;

    public PopupKeyboard(Context context) {
        this.context = context;
    }

    public void attach(InputView inputView, final Activity activity) {
        this.inputView = inputView;
        controller = new KeyboardInputController(inputView);
        inputView.setOnClickListener(v -> show(activity));
    }

    public KeyboardEngine getKeyboardEngine() {
        return engine;
    }

    public KeyboardInputController getController() {
        return controller;
    }

    private void show(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (keyboardView == null) {
            keyboardView = new LinearLayout(context);
            keyboardView.setOrientation(LinearLayout.VERTICAL);
            keyboardView.setBackgroundColor(0xFFDDE1E6);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            content.addView(keyboardView, lp);
        }
        fillKeys();
    }

    private void fillKeys() {
        keyboardView.removeAllViews();
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(10);
        for (final String key : engine.keysFor(inputView.getSelectedIndex())) {
            grid.addView(button(key, v -> {
                controller.key(key);
                if (keyboardView != null) {
                    fillKeys();
                }
            }));
        }
        keyboardView.addView(grid);
        LinearLayout actions = new LinearLayout(context);
        actions.addView(button("删除", v -> {
            controller.delete();
            if (keyboardView != null) {
                fillKeys();
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (!engine.isHideOKKey()) {
            actions.addView(button("确定", v -> controller.ok()),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        keyboardView.addView(actions);
    }

    private Button button(String text, View.OnClickListener l) {
        Button b = new Button(context);
        b.setText(text);
        b.setAllCaps(false);
        b.setMinWidth(0);
        b.setMinimumWidth(0);
        b.setPadding(0, 0, 0, 0);
        b.setOnClickListener(l);
        return b;
    }

    public void dismiss(Activity activity) {
        if (keyboardView != null && keyboardView.getParent() != null) {
            ((ViewGroup) keyboardView.getParent()).removeView(keyboardView);
        }
        keyboardView = null;
    }
}
