/*
 * Single callback that ProgressSubscriber2 implements to react to cancellation.
 */
package cn.zaldero.ygoa3.httpUtil;

/**
 * 取消回调监听器
 */

public interface ProgressCancelListener {
    void onCancelProgress();
}
