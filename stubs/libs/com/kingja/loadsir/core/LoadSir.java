/*
 * Replacement for LoadSir's LoadSir (the library is not served by any registry here): register(view, ...)
 * puts a container in the view's place in its parent; the returned LoadService switches that container
 * between the view itself (SuccessCallback) and the layouts of the other callbacks.
 */
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;

public class LoadSir {
    private static final LoadSir DEFAULT = new LoadSir();

    public static LoadSir getDefault() {
        return DEFAULT;
    }

    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        View view = (View) target;
        ViewGroup parent = (ViewGroup) view.getParent();
        LoadLayout layout = new LoadLayout(view.getContext(), onReloadListener);
        if (parent != null) {
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            parent.removeView(view);
            parent.addView(layout, index, params);
        }
        layout.setTarget(view);
        return new LoadService(layout);
    }
}
