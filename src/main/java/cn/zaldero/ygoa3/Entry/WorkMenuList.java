/*
 * Reply carrying the app menu. The reply holds a status code, a message, and a result whose list
 * my holds groups (MenuBean). Each group holds its apps (DataBean) with icon, badge, permission
 * and web-page settings. The inner three classes are Serializable, so a group or a single app can
 * be put in a Bundle. The outer WorkMenuList is not Serializable.
 */
package cn.zaldero.ygoa3.Entry;

import java.io.Serializable;
import java.util.List;

/**
 * 应用列表：result.my 为分组，每组含其应用
 */
public class WorkMenuList {
    private String code;
    private String message;
    /**
     * Null when the reply has no result, so getResult().getMy() needs that checked first.
     */
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * 分组列表
     */
    public static class ResultBean implements Serializable {
        /**
         * Groups in the order the reply lists them.
         */
        private List<MenuBean> my;

        public List<MenuBean> getMy() {
            return my;
        }

        public void setMy(List<MenuBean> my) {
            this.my = my;
        }

        /**
         * 分组
         */
        public static class MenuBean implements Serializable {
            private String moduleId;
            private String moduleName;
            /**
             * Apps belonging to this group, in reply order; this may be null for a group with
             * none.
             */
            private List<DataBean> menuList;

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

            public List<DataBean> getMenuList() {
                return menuList;
            }

            public void setMenuList(List<DataBean> menuList) {
                this.menuList = menuList;
            }

            /**
             * 一个应用
             */
            public static class DataBean implements Serializable {
                private String menuId;
                private String menuName;
                private String itemImgUrl;//图标地址
                private String isMine;//是否在分组中：Y 是
                /**
                 * Plain int, so a missing badge count reads as 0.
                 */
                private int subScriptNum;//角标数
                private String subScriptUrl;//角标数的地址（未单独处理的应用）
                /**
                 * Names the field to read from the reply fetched at subScriptUrl.
                 */
                private String subScriptNumField;//角标数在其回答中的字段名
                /**
                 * Flags in this class are the string "Y" rather than booleans, so they are tested
                 * by string comparison and null counts as not set.
                 */
                private String isPermission;//Y 打开前先查权限
                private String permissionUrl;//查权限的地址（后接工号）
                private String webUrl;//网页应用的地址
                private String isNav;//Y 网页隐藏导航栏

                public String getMenuId() {
                    return menuId;
                }

                public void setMenuId(String menuId) {
                    this.menuId = menuId;
                }

                public String getMenuName() {
                    return menuName;
                }

                public void setMenuName(String menuName) {
                    this.menuName = menuName;
                }

                public String getItemImgUrl() {
                    return itemImgUrl;
                }

                public void setItemImgUrl(String itemImgUrl) {
                    this.itemImgUrl = itemImgUrl;
                }

                public String getIsMine() {
                    return isMine;
                }

                public void setIsMine(String isMine) {
                    this.isMine = isMine;
                }

                public int getSubScriptNum() {
                    return subScriptNum;
                }

                public void setSubScriptNum(int subScriptNum) {
                    this.subScriptNum = subScriptNum;
                }

                public String getSubScriptUrl() {
                    return subScriptUrl;
                }

                public void setSubScriptUrl(String subScriptUrl) {
                    this.subScriptUrl = subScriptUrl;
                }

                public String getSubScriptNumField() {
                    return subScriptNumField;
                }

                public void setSubScriptNumField(String subScriptNumField) {
                    this.subScriptNumField = subScriptNumField;
                }

                public String getIsPermission() {
                    return isPermission;
                }

                public void setIsPermission(String isPermission) {
                    this.isPermission = isPermission;
                }

                public String getPermissionUrl() {
                    return permissionUrl;
                }

                public void setPermissionUrl(String permissionUrl) {
                    this.permissionUrl = permissionUrl;
                }

                public String getWebUrl() {
                    return webUrl;
                }

                public void setWebUrl(String webUrl) {
                    this.webUrl = webUrl;
                }

                public String getIsNav() {
                    return isNav;
                }

                public void setIsNav(String isNav) {
                    this.isNav = isNav;
                }
            }
        }
    }
}
