/*
 * Holds the rule styles that page backgrounds are drawn with.
 */
package com.nj.wellsign.young.quill.core.paper;

/**
 * 纸张：页面背景的格线样式
 */
public class Paper {

    /** 格线样式；按序号保存在页面文件中，顺序不可改变 */
    public enum RuleStyle {
        PLAIN, RULED, NARROWRULED, GRID
    }
}
