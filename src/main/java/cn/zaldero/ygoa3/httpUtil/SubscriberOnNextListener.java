/*
 * Callback that receives each emitted item, with no error callback.
 */
package cn.zaldero.ygoa3.httpUtil;

/**
 * 获取数据回调接口
 */

public interface SubscriberOnNextListener<T> {
    void onNext(T t);
}
