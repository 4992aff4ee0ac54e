/*
 * Wraps either a group header or an item for a sectioned list adapter; isHeader tells the adapter
 * which kind the untyped object is.
 */
package cn.zaldero.ygoa3.Entry;

import com.chad.library.adapter.base.entity.JSectionEntity;

/**
 * 工作台列表的一行：分组标题（MenuBean）或分组中的一个应用（DataBean）
 */
public class MySection extends JSectionEntity {
    private boolean isHeader;
    private Object object;

    public MySection(boolean isHeader, Object object) {
        this.isHeader = isHeader;
        this.object = object;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    /**
     * Returned as Object, so callers must cast it to the type that matches isHeader.
     */
    public Object getObject() {
        return object;
    }
}
