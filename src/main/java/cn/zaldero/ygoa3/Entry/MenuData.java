/*
 * Describes one group of the user's apps: a group id, its name and the ids of the apps it holds,
 * kept in list order.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 我的应用的一个分组：分组 id、名称和其中应用的 id
 */
public class MenuData {
    private String moduleId;
    private String moduleName;
    /**
     * Holds only app ids, not app objects, and stays null when never set.
     */
    private List<String> menus;

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public List<String> getMenus() {
        return menus;
    }

    public void setMenus(List<String> menus) {
        this.menus = menus;
    }
}
