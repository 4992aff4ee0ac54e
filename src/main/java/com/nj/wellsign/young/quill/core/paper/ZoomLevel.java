/*
 * A fixed set of zoom factors, 1.0, 1.5, 2.0 and 3.0, that the page steps through, each held as an
 * immutable value.
 */
package com.nj.wellsign.young.quill.core.paper;

/**
 * 页面的缩放档位，LEVELS[0] 为初始缩放
 */
public class ZoomLevel {
    public static final ZoomLevel[] LEVELS = {
            new ZoomLevel(1.0f), new ZoomLevel(1.5f), new ZoomLevel(2.0f), new ZoomLevel(3.0f)
    };

    public final float value;

    public ZoomLevel(float value) {
        this.value = value;
    }
}
