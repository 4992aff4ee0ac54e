package com.nj.wellsign.young.wellsignsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的偏好设置（wellsign_prefs）
 */
public class PrefsUtils {
    private static final String NAME = "wellsign_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanWithDefault(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static boolean getBoolean2(Context context, String key) {
        return getBooleanWithDefault(context, key, false);
    }

    public static void putInteger(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInteger(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static int getIntegerDefaultZero(Context context, String key) {
        return getInteger(context, key, 0);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString2(Context context, String key) {
        return prefs(context).getString(key, "");
    }
}
