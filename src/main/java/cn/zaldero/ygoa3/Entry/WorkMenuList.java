package cn.zaldero.ygoa3.Entry;

import java.io.Serializable;
import java.util.List;

/**
 * 应用列表：result.my 为分组，每组含其应用
 */
public class WorkMenuList {
    private String code;
    private String message;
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
            }
        }
    }
}
