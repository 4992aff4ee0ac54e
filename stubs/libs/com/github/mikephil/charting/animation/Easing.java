/*
 * Replacement for MPAndroidChart's Easing (the library is not served by any registry here):
 * the easing option the charts' entry animation is given.
 */
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad;

        /** Progress 0..1 of the animation eased. */
        public float ease(float t) {
            t *= 2f;
            if (t < 1f) return 0.5f * t * t;
            t -= 1f;
            return -0.5f * (t * (t - 2f) - 1f);
        }
    }
}
