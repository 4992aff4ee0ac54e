/*
 * Replacement for LoadSir's Transport (the library is not served by any registry here): lets the caller
 * change a state's view (e.g. its text) once it exists.
 */
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

public interface Transport {
    void order(Context context, View view);
}
