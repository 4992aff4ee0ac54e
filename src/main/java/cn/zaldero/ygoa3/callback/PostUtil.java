/*
 * Switches a LoadSir LoadService to the given state view on the main thread, so background callers
 * can change the state. The switch is posted with no delay.
 */
package cn.zaldero.ygoa3.callback;

import android.os.Handler;
import android.os.Looper;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;

/**
 * 切换加载状态：投递到主线程执行
 */
public class PostUtil {

    public static void postCallbackDelayed(final LoadService loadService, final Class<? extends Callback> clazz) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadService.showCallback(clazz);
            }
        });
    }
}
