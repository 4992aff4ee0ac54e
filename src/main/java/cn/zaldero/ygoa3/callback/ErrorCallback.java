/*
 * LoadSir state view for a failed load, inflated from layout_error.
 */
package cn.zaldero.ygoa3.callback;

import com.kingja.loadsir.callback.Callback;

import cn.zaldero.ygoa3.R;

/**
 * 加载失败状态：点击重新加载
 */
public class ErrorCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_error;
    }
}
