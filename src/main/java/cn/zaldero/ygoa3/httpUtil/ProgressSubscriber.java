/*
 * Adapts a one-callback SubscriberOnNextListener to ProgressSubscriber2, which takes a listener
 * with both onNext and onError. Values are forwarded unchanged to the wrapped listener. Errors
 * never reach that listener and only raise a short toast with the exception message.
 */
package cn.zaldero.ygoa3.httpUtil;

import android.content.Context;
import android.widget.Toast;

/**
 * 处理Subscriber
 * 回调结果交给监听器，出错时提示
 */

public class ProgressSubscriber<T> extends ProgressSubscriber2<T> {

    /**
     * 不需要进度条的请求
     */
    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context) {
        super(toListener2(mSubscriberOnNextListener, context), context);
    }

    /**
     * 需要进度条的请求
     *
     * @param txt_msg 提示消息内容
     */
    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context, String txt_msg) {
        super(toListener2(mSubscriberOnNextListener, context), context, txt_msg);
    }

    /**
     * Wraps listener in a SubscriberOnNextListener2 and captures context for the error toast.
     */
    private static SubscriberOnNextListener2 toListener2(final SubscriberOnNextListener listener, final Context context) {
        return new SubscriberOnNextListener2() {
            @Override
            public void onNext(Object o) {
                listener.onNext(o);
            }

            @Override
            public void onError(Throwable e) {
                // When e.getMessage() is null, string concatenation makes the toast end in "null".
                Toast.makeText(context, "网络请求失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
    }
}
