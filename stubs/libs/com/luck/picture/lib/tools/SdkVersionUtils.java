/*
 * Replaces PictureSelector's SdkVersionUtils (io.github.lucksiege:pictureselector v2.7.3-rc10 is
 * served, but its SdkVersionUtils lacks checkedAndroid_Q, which the app calls): the class is built
 * from this file instead of the library's. isQ and isR are the members the library itself calls.
 */
package com.luck.picture.lib.tools;

import android.os.Build;

public class SdkVersionUtils {

    /** Android 10 (Q) or newer. */
    public static boolean isQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Android 11 (R) or newer. */
    public static boolean isR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /** The older name of isQ, which the app calls. */
    public static boolean checkedAndroid_Q() {
        return isQ();
    }
}
