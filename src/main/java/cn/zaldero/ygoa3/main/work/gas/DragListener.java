/*
 * Callbacks reporting two drag states, each as a boolean flag.
 */
package cn.zaldero.ygoa3.main.work.gas;

/**
 * 主要是两种拖动状态
 */
public interface DragListener {
    void deleteState(boolean isDelete);

    void dragState(boolean isDragState);

}
