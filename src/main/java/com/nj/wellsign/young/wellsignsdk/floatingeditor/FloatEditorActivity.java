/*
 * Passes the caller's callback, layout config, text and pen settings to the new activity through
 * static fields set before startActivity. onCreate therefore reads whatever the latest open
 * stored. onCreate inflates the configured layout, fills the edit box, wires the confirm and
 * cancel clicks, and lets the callback attach to the content view. onClick hands non-blank text to
 * the callback and closes the window. onDestroy dismisses and drops the callback only when the
 * activity is really finishing.
 */
package com.nj.wellsign.young.wellsignsdk.floatingeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 浮动文本编辑窗：按 EditorLayoutConfig 的布局显示输入框，确认后把文字连同颜色、字号交给回调。
 * open 与 launch 是同一个入口的两个名字。
 */
public class FloatEditorActivity extends Activity implements View.OnClickListener {
    private static FloatingEditorCallback callback;
    private static EditorLayoutConfig config;
    private static String initialText;
    private static List<Integer> colors = new ArrayList<>();
    private static int color;
    private static int fontSize;

    private EditText editText;

    public static void open(Context context, FloatingEditorCallback cb, EditorLayoutConfig layoutConfig, String text) {
        // The short form uses no item, an empty colour list, pen colour 0 and size 0.
        open(context, cb, layoutConfig, null, text, null, 0, 0);
    }

    public static void open(Context context, FloatingEditorCallback cb, EditorLayoutConfig layoutConfig,
                            EditorItem item, String text, List<Integer> penColors, int penColor, int size) {
        callback = cb;
        config = layoutConfig;
        // Null text becomes empty, so onCreate can safely use its length to place the cursor.
        initialText = text == null ? "" : text;
        colors = penColors == null ? new ArrayList<Integer>() : penColors;
        color = penColor;
        fontSize = size;
        Intent intent = new Intent(context, FloatEditorActivity.class);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK;
        // without it, startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, FloatingEditorCallback cb, EditorLayoutConfig layoutConfig,
                              EditorItem item, String text, List<Integer> penColors, int penColor, int size) {
        open(context, cb, layoutConfig, item, text, penColors, penColor, size);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no config there is no layout id to inflate, so the activity closes at once.
        if (config == null) {
            finish();
            return;
        }
        setContentView(config.layoutId);
        // 输入框：配置中编辑框位置给了 0 时，调用方把输入框放在取消按钮的位置
        View edit = config.editTextId != 0 ? findViewById(config.editTextId) : null;
        if (!(edit instanceof EditText) && config.cancelButtonId != 0) {
            edit = findViewById(config.cancelButtonId);
        }
        editText = edit instanceof EditText ? (EditText) edit : null;
        if (editText != null) {
            editText.setText(initialText);
            // Places the cursor after the last character.
            editText.setSelection(initialText.length());
        }
        View confirm = config.confirmButtonId != 0 ? findViewById(config.confirmButtonId) : null;
        if (confirm != null) {
            confirm.setOnClickListener(this);
        }
        // Skips the cancel listener when the cancel id resolved to the edit box itself, so tapping
        // into the text does not close the window.
        if (config.cancelButtonId != 0 && findViewById(config.cancelButtonId) != editText) {
            View cancel = findViewById(config.cancelButtonId);
            if (cancel != null) {
                cancel.setOnClickListener(this);
            }
        }
        if (callback != null) {
            callback.attachTo((ViewGroup) findViewById(android.R.id.content));
        }
    }

    @Override
    public void onClick(View v) {
        // Any click other than a confirm with an edit box just closes the window. Blank or
        // whitespace-only text is dropped without calling insertText.
        if (v.getId() == config.confirmButtonId && editText != null) {
            String text = editText.getText().toString();
            if (callback != null && text.trim().length() > 0) {
                callback.insertText(text, color, fontSize);
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing tells a real close apart from a recreation after a configuration change. The
        // static callback therefore survives rotation and is dismissed only once, when the window
        // really closes.
        if (isFinishing() && callback != null) {
            callback.dismiss();
            callback = null;
        }
    }

    public static List<Integer> getColors() {
        return colors;
    }
}
