/*
 * Wraps a single list of MenuData entries, held in the field my.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

public class MenuAllData {

    private List<MenuData> my;

    public List<MenuData> getMy() {
        return my;
    }

    public void setMy(List<MenuData> my) {
        this.my = my;
    }
}
