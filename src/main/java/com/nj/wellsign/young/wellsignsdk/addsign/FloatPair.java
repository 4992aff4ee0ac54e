/*
 * Immutable pair of float values x and y, set once in the constructor and read through getters.
 */
package com.nj.wellsign.young.wellsignsdk.addsign;

public class FloatPair {
    private float x;
    private float y;

    public FloatPair(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
