/*
 * Data holder for a text annotation: the typed string and its split lines, text size, rotation and
 * scale values, four corner points stored as separate x and y floats, baseline heights, a count, a
 * top value and a uuid. Each field has a plain getter and setter; none of the setters derive,
 * check or copy anything.
 */
package com.nj.wellsign.young.wellsignsdk.bean;

import java.util.List;

//文本信息


public class Text2Json {
    /**
     * Held as Integer values, while the corner coordinates and the text size are float.
     */
    private List<Integer> baseLineheightList;//基线高度
    private float bottomLeftX;
    private float bottomLeftY;
    private float bottomRightX;
    private float bottomRightY;
    private int count;
    /**
     * setDegree does not touch the corner fields; they change only through their own setters.
     */
    private float degree;// 旋转角度
    private float initScale;// 初始缩放比例
    /**
     * inputString and textList are stored separately; setting one leaves the other unchanged.
     */
    private String inputString;// 输入文字
    private List<String> textList;//拆分文字
    private float textSize;// 文字大小
    /**
     * An int, unlike the float corner coordinates.
     */
    private int top;
    /**
     * Each corner has its own x and y field; the four corners are top-left, top-right, bottom-left
     * and bottom-right.
     */
    private float topLeftX;// 四角坐标: x
    private float topLeftY;// 四角坐标: Y
    private float topRightX;
    private float topRightY;
    /**
     * A plain String with no format check; it stays null until setUuid is called.
     */
    private String uuid;
    /**
     * Defaults to 0, like initScale, until set.
     */
    private float verticalScale;//纵坐标缩放
    public List<Integer> getBaseLineheightList() {
        return baseLineheightList;
    }

    public float getBottomLeftX() {
        return bottomLeftX;
    }

    public float getBottomLeftY() {
        return bottomLeftY;
    }

    public float getBottomRightX() {
        return bottomRightX;
    }

    public float getBottomRightY() {
        return bottomRightY;
    }

    public int getCount() {
        return count;
    }

    public float getDegree() {
        return degree;
    }

    public float getInitScale() {
        return initScale;
    }

    public String getInputString() {
        return inputString;
    }

    public List<String> getTextList() {
        return textList;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTop() {
        return top;
    }

    public float getTopLeftX() {
        return topLeftX;
    }

    public float getTopLeftY() {
        return topLeftY;
    }

    public float getTopRightX() {
        return topRightX;
    }

    public float getTopRightY() {
        return topRightY;
    }

    public String getUuid() {
        return uuid;
    }

    public float getVerticalScale() {
        return verticalScale;
    }

    public void setBaseLineheightList(List<Integer> baseLineheightList) {
        this.baseLineheightList = baseLineheightList;
    }

    public void setBottomLeftX(float bottomLeftX) {
        this.bottomLeftX = bottomLeftX;
    }

    public void setBottomLeftY(float bottomLeftY) {
        this.bottomLeftY = bottomLeftY;
    }

    public void setBottomRightX(float bottomRightX) {
        this.bottomRightX = bottomRightX;
    }

    public void setBottomRightY(float bottomRightY) {
        this.bottomRightY = bottomRightY;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDegree(float degree) {
        this.degree = degree;
    }

    public void setInitScale(float initScale) {
        this.initScale = initScale;
    }

    public void setInputString(String inputString) {
        this.inputString = inputString;
    }

    public void setTextList(List<String> textList) {
        this.textList = textList;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setTopLeftX(float topLeftX) {
        this.topLeftX = topLeftX;
    }

    public void setTopLeftY(float topLeftY) {
        this.topLeftY = topLeftY;
    }

    public void setTopRightX(float topRightX) {
        this.topRightX = topRightX;
    }

    public void setTopRightY(float topRightY) {
        this.topRightY = topRightY;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVerticalScale(float verticalScale) {
        this.verticalScale = verticalScale;
    }
}
