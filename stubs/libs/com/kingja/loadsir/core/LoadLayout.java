/*
 * Replacement for LoadSir's LoadLayout (the library is not served by any registry here): the container
 * that holds the registered view and one view per callback, only one of them visible; a tap on a
 * callback's view asks the reload listener to load again unless the callback keeps the tap.
 */
package com.kingja.loadsir.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.Map;

public class LoadLayout extends FrameLayout {
    private final Map<Class<? extends Callback>, View> views = new HashMap<>();
    private final Callback.OnReloadListener onReloadListener;
    private Class<? extends Callback> current = SuccessCallback.class;

    public LoadLayout(Context context, Callback.OnReloadListener onReloadListener) {
        super(context);
        this.onReloadListener = onReloadListener;
    }

    void setTarget(View target) {
        addView(target, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        views.put(SuccessCallback.class, target);
    }

    View viewOf(Class<? extends Callback> type) {
        View view = views.get(type);
        if (view != null) return view;
        final Callback callback;
        try {
            callback = type.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + type.getName(), e);
        }
        final View created = LayoutInflater.from(getContext()).inflate(callback.layoutId(), this, false);
        created.setOnClickListener(v -> {
            if (!callback.consumesTap(getContext(), created) && onReloadListener != null) {
                onReloadListener.onReload(created);
            }
        });
        created.setVisibility(GONE);
        addView(created);
        views.put(type, created);
        return created;
    }

    void show(final Class<? extends Callback> type) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(type));
            return;
        }
        View shown = viewOf(type);
        for (View view : views.values()) {
            view.setVisibility(view == shown ? VISIBLE : GONE);
        }
        current = type;
    }

    Class<? extends Callback> current() {
        return current;
    }
}
