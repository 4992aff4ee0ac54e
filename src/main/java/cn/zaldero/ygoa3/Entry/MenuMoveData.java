/*
 * Carries an oriModuleId, a currModuleId and a list of menus strings as plain fields; nothing
 * links the two ids or checks the list, and each field is null until set.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

public class MenuMoveData {

    private String oriModuleId;
    private String currModuleId;
    private List<String> menus;

    public String getOriModuleId() {
        return oriModuleId;
    }

    public void setOriModuleId(String oriModuleId) {
        this.oriModuleId = oriModuleId;
    }

    public String getCurrModuleId() {
        return currModuleId;
    }

    public void setCurrModuleId(String currModuleId) {
        this.currModuleId = currModuleId;
    }

    public List<String> getMenus() {
        return menus;
    }

    public void setMenus(List<String> menus) {
        this.menus = menus;
    }
}
