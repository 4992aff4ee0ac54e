/*
 * Data holder for one pen stroke: its sequence number, view top offset, pen colour and width, a
 * tool code, a type code and separate lists of x, y and pressure values.
 */
package com.nj.wellsign.young.wellsignsdk.bean;

import java.util.List;

//笔画信息

public class Stroke2Json {
    private int num;//序号
    private float originalTop;//当前视图顶部位移
    private int penColor;//颜色
    private float penThickness;//画笔宽度
    private List<Float> pressureList;//压力
    private int toolInt;
    /**
     * The only field with a non-zero default, so a newly built object reports type 2 unless
     * setType changes it.
     */
    private int type = 2;//类型,默认2：笔画
    /**
     * Nothing here keeps xList, yList and pressureList the same length; each setter stores
     * whatever list it is given, by reference.
     */
    private List<Float> xList;
    private List<Float> yList;


    public int getNum() {
        return num;
    }

    public float getOriginalTop() {
        return originalTop;
    }

    public int getPenColor() {
        return penColor;
    }

    public float getPenThickness() {
        return penThickness;
    }

    public List<Float> getPressureList() {
        return pressureList;
    }

    public int getToolInt() {
        return toolInt;
    }

    public int getType() {
        return type;
    }

    public List<Float> getxList() {
        return xList;
    }

    public List<Float> getyList() {
        return yList;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOriginalTop(float originalTop) {
        this.originalTop = originalTop;
    }

    public void setPenColor(int penColor) {
        this.penColor = penColor;
    }

    public void setPenThickness(float penThickness) {
        this.penThickness = penThickness;
    }

    public void setPressureList(List<Float> pressureList) {
        this.pressureList = pressureList;
    }

    public void setToolInt(int toolInt) {
        this.toolInt = toolInt;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setxList(List<Float> xList) {
        this.xList = xList;
    }

    public void setyList(List<Float> yList) {
        this.yList = yList;
    }
}
