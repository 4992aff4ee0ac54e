/*
 * A Subscriber that forwards each item and any error to a SubscriberOnNextListener2. It can also
 * show a progress dialog by sending ProgressDialogHandler message 1, with the text under "msg", on
 * start, and message 2 to dismiss it. It registers itself as the handler's cancel listener.
 * Cancelling reports a "user cancel" error to the listener and unsubscribes. onCompleted is never
 * forwarded to the listener.
 */
package cn.zaldero.ygoa3.httpUtil;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import rx.Subscriber;

/**
 * 处理Subscriber 2
 * 回调结果交给监听器
 */

public class ProgressSubscriber2<T> extends Subscriber<T> implements ProgressCancelListener {
    private String txt_msg; // 进度框内容
    private SubscriberOnNextListener2 mSubscriberOnNextListener; //回调接口

    private ProgressDialogHandler mProgressDialogHandler;
    private Context context;

    /**
     * Decides whether onStart shows the dialog and onCompleted dismisses it.
     */
    private boolean is_show;

    /**
     * 不需要进度条的请求
     *
     * @param mSubscriberOnNextListener
     * @param context
     */
    public ProgressSubscriber2(SubscriberOnNextListener2 mSubscriberOnNextListener, Context context) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
        is_show = false;
        // The handler is created even without a dialog, so onError can still send its dismiss
        // message.
        mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
    }

    /**
     * 需要进度条的请求
     *
     * @param mSubscriberOnNextListener
     * @param context
     * @param txt_msg                   提示消息内容
     */
    public ProgressSubscriber2(SubscriberOnNextListener2 mSubscriberOnNextListener, Context context, String txt_msg) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
        is_show = true;
        this.txt_msg = txt_msg;
        mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
    }

    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            Message message = mProgressDialogHandler.obtainMessage();
            message.what = 1;
            Bundle bundle = new Bundle();
            bundle.putString("msg", txt_msg);
            message.setData(bundle);
            message.sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(2).sendToTarget();
            // Clearing the handler makes dismissal one-shot: later dismiss or show calls do
            // nothing.
            mProgressDialogHandler = null;
        }
    }

    @Override
    public void onStart() {
        if (is_show) {
            showProgressDialog();
        }
    }

    @Override
    public void onCompleted() {
        if (is_show) {
            dismissProgressDialog();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onError(e);
        }
        // Runs whether or not a dialog was shown.
        dismissProgressDialog();
    }

    @Override
    public void onNext(T t) {
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onNext(t);
        }
    }

    @Override
    public void onCancelProgress() {
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onError(new RuntimeException("user cancel"));
        }
        // The guard keeps the subscriber from unsubscribing twice.
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }
}
