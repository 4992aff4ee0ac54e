/*
 * LoadSir state view shown while data loads, inflated from layout_loading.
 */
package cn.zaldero.ygoa3.callback;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;

import cn.zaldero.ygoa3.R;

/**
 * 加载中状态：点击不重新加载
 */
public class LoadingCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_loading;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        // Returning true consumes the tap, so tapping the loading view starts no reload.
        return true;
    }
}
