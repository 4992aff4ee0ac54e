/*
 * Shows each MenuBean as a draggable row built from item_draggable_view; implementing
 * DraggableModule lets the base adapter's drag support reorder the same list it renders.
 */
package cn.zaldero.ygoa3.Adapter;

import android.content.Context;

import cn.zaldero.ygoa3.Entry.WorkMenuList;
import cn.zaldero.ygoa3.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class WorkSectionAdapter extends BaseQuickAdapter<WorkMenuList.ResultBean.MenuBean, BaseViewHolder> implements DraggableModule {

    public WorkSectionAdapter( List<WorkMenuList.ResultBean.MenuBean> data, Context context) {
        super(R.layout.item_draggable_view, data);

    }


    @Override
    protected void convert(@NotNull BaseViewHolder helper, WorkMenuList.ResultBean.MenuBean item) {
        helper.setText(R.id.tv, item.getModuleName());
        // Rows carry only the module name; the head image is hidden for every item.
        helper.setGone(R.id.iv_head, true);
    }
}
