/*
 * Replacement for LoadSir's LoadService (the library is not served by any registry here): shows one
 * callback's layout (or, for SuccessCallback, the registered view) in the registered view's place.
 */
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;

public class LoadService {
    private final LoadLayout loadLayout;

    LoadService(LoadLayout loadLayout) {
        this.loadLayout = loadLayout;
    }

    public void showCallback(Class<? extends Callback> callback) {
        loadLayout.show(callback);
    }

    public LoadService setCallBack(Class<? extends Callback> callback, Transport transport) {
        transport.order(loadLayout.getContext(), loadLayout.viewOf(callback));
        return this;
    }

    public Class<? extends Callback> getCurrentCallback() {
        return loadLayout.current();
    }
}
