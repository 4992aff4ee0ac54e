/*
 * Holds one static GraphicsModifiedListener taken from whichever host object was bound last. init,
 * bind and attach set it, and every getter alias returns it. A host that does not implement the
 * interface clears the listener to null, so callers of the getters must handle null.
 */
package com.nj.wellsign.young.quill.core.book.listener;

import com.nj.wellsign.young.quill.GraphicsModifiedListener;

/**
 * 手绘对象增删的监听：绑定当前界面（实现了 GraphicsModifiedListener 的界面），
 * 笔记本和手写视图通过 getListener 拿到同一个监听。
 */
public class GraphicsListenerFactory {
    private static GraphicsModifiedListener listener;

    public static void init(Object host) {
        listener = host instanceof GraphicsModifiedListener ? (GraphicsModifiedListener) host : null;
    }

    public static void bind(Object host) {
        init(host);
    }

    public static GraphicsModifiedListener getListener() {
        return listener;
    }

    public static GraphicsModifiedListener get() {
        return getListener();
    }

    public static GraphicsModifiedListener createModifiedListener() {
        return getListener();
    }

    public static void attach(Object host) {
        init(host);
    }

    public static GraphicsModifiedListener create() {
        return getListener();
    }

    public static GraphicsModifiedListener getInstance() {
        return getListener();
    }
}
