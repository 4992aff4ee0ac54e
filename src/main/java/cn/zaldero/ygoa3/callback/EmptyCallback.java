/*
 * LoadSir state view for a load that returned no data, inflated from layout_empty.
 */
package cn.zaldero.ygoa3.callback;

import com.kingja.loadsir.callback.Callback;

import cn.zaldero.ygoa3.R;

/**
 * 空数据状态：点击重新加载
 */
public class EmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_empty;
    }
}
