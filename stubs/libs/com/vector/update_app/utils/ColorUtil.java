/*
 * Replacement for UpdateAppUtils' ColorUtil (the library is not served by any registry here):
 * a random opaque colour.
 */
package com.vector.update_app.utils;

import android.graphics.Color;

import java.util.Random;

public class ColorUtil {
    private static final Random RANDOM = new Random();

    public static int getRandomColor() {
        return Color.rgb(RANDOM.nextInt(256), RANDOM.nextInt(256), RANDOM.nextInt(256));
    }
}
