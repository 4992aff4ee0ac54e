/*
 * Plain data holder for one straight-line segment: its ordering, pen colour and width, a type code
 * and a list of float points, each exposed through a getter and setter with no checks.
 */
package com.nj.wellsign.young.wellsignsdk.bean;

import java.util.List;

//直线段信息


public class Line2Json {

    private int ordinal;//排序
    private int penColor;//颜色
    private float penThickness;//画笔宽度
    /**
     * The setter and getter pass this list by reference, so later changes made by the caller show
     * up here.
     */
    private List<Float> pointList;
    private int type;//类型

    public int getOrdinal() {
        return ordinal;
    }

    public int getPenColor() {
        return penColor;
    }

    public float getPenThickness() {
        return penThickness;
    }

    public List<Float> getPointList() {
        return pointList;
    }

    public int getType() {
        return type;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    public void setPenColor(int penColor) {
        this.penColor = penColor;
    }

    public void setPenThickness(float penThickness) {
        this.penThickness = penThickness;
    }

    public void setPointList(List<Float> pointList) {
        this.pointList = pointList;
    }

    public void setType(int type) {
        this.type = type;
    }

}
