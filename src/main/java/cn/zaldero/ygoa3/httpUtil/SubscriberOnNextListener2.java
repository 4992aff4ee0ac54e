/*
 * Listener that receives each item and any error from ProgressSubscriber2.
 */
package cn.zaldero.ygoa3.httpUtil;

/**
 * 获取数据回调接口 2
 */

public interface SubscriberOnNextListener2<T> {
    void onNext(T t);

    void onError(Throwable e);
}
