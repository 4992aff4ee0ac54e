/*
 * Request body that carries group ids in their new order; position in the list is the order that
 * is sent.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 分组排序的请求体：我的应用分组的 id，按新的顺序
 */
public class MenuSortData {
    private List<String> modules;

    public List<String> getModules() {
        return modules;
    }

    public void setModules(List<String> modules) {
        this.modules = modules;
    }
}
