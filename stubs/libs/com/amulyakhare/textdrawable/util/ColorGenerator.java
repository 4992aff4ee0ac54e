/*
 * Replacement for TextDrawable's ColorGenerator (com.amulyakhare.textdrawable, not served): only the
 * members the app calls. MATERIAL.getColor(key) picks one of a set of material colours by the key's
 * hash, so the same key always gets the same colour.
 */
package com.amulyakhare.textdrawable.util;

import android.graphics.Color;

public class ColorGenerator {
    public static final ColorGenerator MATERIAL = new ColorGenerator(new String[]{"#e57373", "#f06292", "#ba68c8",
            "#9575cd", "#7986cb", "#64b5f6", "#4fc3f7", "#4dd0e1", "#4db6ac", "#81c784", "#aed581", "#ff8a65",
            "#d4e157", "#ffd54f", "#ffb74d", "#a1887f", "#90a4ae"});

    private final int[] colors;

    private ColorGenerator(String[] colors) {
        this.colors = new int[colors.length];
        for (int i = 0; i < colors.length; i++) this.colors[i] = Color.parseColor(colors[i]);
    }

    public int getColor(Object key) {
        return colors[Math.abs(key.hashCode() % colors.length)];
    }
}
