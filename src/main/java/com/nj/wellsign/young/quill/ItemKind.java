/*
 * Base for page items, holding a tool kind fixed at construction, a creation date that defaults to
 * construction time, and a path number used while flattening.
 */
package com.nj.wellsign.young.quill;

import java.util.Date;

/**
 * 手写页面上各类对象（笔画、文本、图片、线、签名区）的共同基类：记录类型和创建时间，
 * 页面按创建时间排序绘制和固化。
 */
public class ItemKind {

    /** 工具类型 */
    public enum ToolMode {
        FOUNTAINPEN, ERASER, TEXT, IMAGE, LINE, MOVE, ADDSIGN, SEAL, DATE, SIGNAREA
    }

    public ToolMode kind;
    protected Date date = new Date();
    /** 固化时同一路径对象的编号 */
    protected int pathId = 0;

    protected ItemKind(ToolMode kind) {
        this.kind = kind;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getPathId() {
        return pathId;
    }

    public void setPathId(int pathId) {
        this.pathId = pathId;
    }
}
