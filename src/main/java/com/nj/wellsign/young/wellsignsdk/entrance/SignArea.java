/*
 * Data holder for a signing area: integer width, height, x and y, plus a hint text, all set and
 * read through plain accessors.
 */
package com.nj.wellsign.young.wellsignsdk.entrance;

public class SignArea {

    /**
     * All four ints start at 0, and the setters accept any value, negative ones included.
     */
    private int signAreaWidth;
    private int signAreaHeigth;
    private int signAreaX;
    private int signAreaY;
    /**
     * Null until setSignHintText is called.
     */
    private String signHintText;

    public int getSignAreaHeigth() {
        return signAreaHeigth;
    }

    public int getSignAreaWidth() {
        return signAreaWidth;
    }

    public int getSignAreaX() {
        return signAreaX;
    }

    public int getSignAreaY() {
        return signAreaY;
    }

    public String getSignHintText() {
        return signHintText;
    }

    public void setSignAreaHeigth(int signAreaHeigth) {
        this.signAreaHeigth = signAreaHeigth;
    }

    public void setSignAreaWidth(int signAreaWidth) {
        this.signAreaWidth = signAreaWidth;
    }

    public void setSignAreaX(int signAreaX) {
        this.signAreaX = signAreaX;
    }

    public void setSignAreaY(int signAreaY) {
        this.signAreaY = signAreaY;
    }

    public void setSignHintText(String signHintText) {
        this.signHintText = signHintText;
    }

}
