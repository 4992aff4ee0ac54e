/*
 * Configuration for the sign and comment brushes: each brush has a default colour from BrushColor
 * and a gear number.
 */
package com.nj.wellsign.young.wellsignsdk.entrance;

public class BrushOptions {

    /**
     * Both default colours stay null until they are set.
     */
    private BrushColor signBrushDefaultColor;
    /**
     * Both gears start at 3, and the setters accept any int without a range check.
     */
    private int signBrushGear = 3;
    private BrushColor commentBrushDefaultColor;
    private int commentBrushGear = 3;

    public BrushColor getCommentBrushDefaultColor() {
        return commentBrushDefaultColor;
    }

    public int getCommentBrushGear() {
        return commentBrushGear;
    }

    public BrushColor getSignBrushDefaultColor() {
        return signBrushDefaultColor;
    }

    public int getSignBrushGear() {
        return signBrushGear;
    }

    public void setCommentBrushDefaultColor(BrushColor commentBrushDefaultColor) {
        this.commentBrushDefaultColor = commentBrushDefaultColor;
    }

    public void setCommentBrushGear(int commentBrushGear) {
        this.commentBrushGear = commentBrushGear;
    }

    public void setSignBrushDefaultColor(BrushColor signBrushDefaultColor) {
        this.signBrushDefaultColor = signBrushDefaultColor;
    }

    public void setSignBrushGear(int signBrushGear) {
        this.signBrushGear = signBrushGear;
    }

    /**
     * Seven colour choices that a caller can pick as a brush default.
     */
    public enum BrushColor
    {
        BlACK, GRAY, RED, BLUE, PURPLE, YELLOW, GREEN
    }

}
