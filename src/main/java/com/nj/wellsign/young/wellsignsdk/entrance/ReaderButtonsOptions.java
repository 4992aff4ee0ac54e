/*
 * Settings for the reader's button bar: a visibility flag and a label for each of five buttons,
 * plus a background colour, a text colour and an opacity value. Each button starts with a preset
 * label, and only the two colour setters change their input.
 */
package com.nj.wellsign.young.wellsignsdk.entrance;

public class ReaderButtonsOptions {
    /**
     * All five visibility flags default to true, so a button is hidden only after its setter is
     * passed false.
     */
    private boolean signBtnVisible = true;
    private String signBtnText = "签批";
    private boolean commentBtnVisible = true;
    private String commentBtnText = "批注";
    private boolean textBtnVisible = true;
    private String textBtnText = "文字";
    private boolean dateBtnVisible = true;
    private String dateBtnText = "日期";
    private boolean picBtnVisible = true;
    private String picBtnText = "图片";
    /**
     * Colour strings are kept as text; the setters only ensure a leading #, and they do not check
     * the hex digits.
     */
    private String bkColor ="#1C1C1C";
    private String textColor ="#FFFFFF";
    /**
     * Starts at -1; setBkOpacity stores any int unchanged.
     */
    private int bkOpacity = -1 ; //透明度

    public String getBkColor() {
        return bkColor;
    }

    public int getBkOpacity() {
        return bkOpacity;
    }

    public String getCommentBtnText() {
        return commentBtnText;
    }

    public String getDateBtnText() {
        return dateBtnText;
    }

    public String getPicBtnText() {
        return picBtnText;
    }

    public String getSignBtnText() {
        return signBtnText;
    }

    public String getTextBtnText() {
        return textBtnText;
    }

    public String getTextColor() {
        return textColor;
    }

    public boolean isCommentBtnVisible() {
        return commentBtnVisible;
    }

    public boolean isDateBtnVisible() {
        return dateBtnVisible;
    }

    public boolean isPicBtnVisible() {
        return picBtnVisible;
    }

    public boolean isSignBtnVisible() {
        return signBtnVisible;
    }

    public boolean isTextBtnVisible() {
        return textBtnVisible;
    }

    public void setBkColor(String bkColor) {
        // Adds a missing leading #, so "1C1C1C" becomes "#1C1C1C", while "#1C1C1C" is kept as it
        // is. A null argument throws NullPointerException at startsWith.
        if(!bkColor.startsWith("#")){
            bkColor = "#" + bkColor;
        }
        this.bkColor = bkColor;
    }

    public void setBkOpacity(int bkOpacity) {
        this.bkOpacity = bkOpacity;
    }

    /**
     * The label setters store the text as given, including null or empty strings.
     */
    public void setCommentBtnText(String commentBtnText) {
        this.commentBtnText = commentBtnText;
    }

    public void setCommentBtnVisible(boolean commentBtnVisible) {
        this.commentBtnVisible = commentBtnVisible;
    }

    public void setDateBtnText(String dateBtnText) {
        this.dateBtnText = dateBtnText;
    }

    public void setDateBtnVisible(boolean dateBtnVisible) {
        this.dateBtnVisible = dateBtnVisible;
    }

    public void setPicBtnText(String picBtnText) {
        this.picBtnText = picBtnText;
    }

    public void setPicBtnVisible(boolean picBtnVisible) {
        this.picBtnVisible = picBtnVisible;
    }

    public void setSignBtnText(String signBtnText) {
        this.signBtnText = signBtnText;
    }

    public void setSignBtnVisible(boolean signBtnVisible) {
        this.signBtnVisible = signBtnVisible;
    }

    public void setTextBtnText(String textBtnText) {
        this.textBtnText = textBtnText;
    }

    public void setTextBtnVisible(boolean textBtnVisible) {
        this.textBtnVisible = textBtnVisible;
    }

    public void setTextColor(String textColor) {
        // Same rule as setBkColor: "FFFFFF" is stored as "#FFFFFF".
        if(!textColor.startsWith("#")){
            textColor = "#" + textColor;
        }
        this.textColor = textColor;
    }

}
