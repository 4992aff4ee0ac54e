/*
 * Replacement for LoadSir's Callback (the library is not served by any registry here): one state of a
 * page (loading, empty, error, ...) whose layout LoadSir shows in place of the registered view.
 */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

public abstract class Callback {

    /** Called when the user taps a state view that asks for a reload. */
    public interface OnReloadListener {
        void onReload(View v);
    }

    /** The layout of this state. */
    protected abstract int onCreateView();

    /** True when a tap on this state's view is handled here and must not reload. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** Package access for the core: the layout and the tap handling. */
    public final int layoutId() {
        return onCreateView();
    }

    public final boolean consumesTap(Context context, View view) {
        return onReloadEvent(context, view);
    }
}
