/*
 * Callbacks for items added to or removed from a page, passed either as an object, as an index or
 * as a list of strokes; the two default methods do nothing unless an implementation overrides
 * them.
 */
package com.nj.wellsign.young.quill;

import java.util.LinkedList;

/**
 * 页面上的手绘对象被添加、删除时的通知
 */
public interface GraphicsModifiedListener {
    void add(HandWriterPage page, ItemKind item);

    void add(HandWriterPage page, int index);

    void remove(HandWriterPage page, ItemKind item);

    void remove(HandWriterPage page, int index);

    void remove(HandWriterPage page, LinkedList<Stroke> list);

    /** 点在空白处：取消选择 */
    default void notifyCleared() {
    }

    /** 选中的对象有变化 */
    default void notifyChanged(boolean modified) {
    }
}
