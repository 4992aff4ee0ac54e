package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * Permission response: data holds one device together with its right lists for three modules.
 */
public class IronPermission {

    private String statu;
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatu() {
        return statu;
    }

    public void setStatu(String statu) {
        this.statu = statu;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each Right list holds the module entries granted under its prefix; a list missing from the
     * payload stays null.
     */
    public static class DataBean {

        private String DevPK;
        private String DevName;
        private List<PermissionBean> SJRight;
        private List<PermissionBean> GLRight;
        private List<PermissionBean> LCRight;

        public String getDevPK() {
            return DevPK;
        }

        public void setDevPK(String DevPK) {
            this.DevPK = DevPK;
        }

        // Replaces the plant names with their short codes and stores the result
        public String getDevName() {
            // This getter changes the stored field, so every later read sees the short code. It
            // returns null if DevName was never set. replaceAll treats its first
            // argument as a regex, which is harmless here because these literals hold no
            // metacharacters.
            if (DevName == null) return null;
            DevName = DevName.replaceAll("烧结", "sj");
            DevName = DevName.replaceAll("高炉", "gl");
            return DevName;
        }

        public void setDevName(String DevName) {
            this.DevName = DevName;
        }

        public List<PermissionBean> getSJRight() {
            return SJRight;
        }

        public void setSJRight(List<PermissionBean> SJRight) {
            this.SJRight = SJRight;
        }

        public List<PermissionBean> getGLRight() {
            return GLRight;
        }

        public void setGLRight(List<PermissionBean> GLRight) {
            this.GLRight = GLRight;
        }

        public List<PermissionBean> getLCRight() {
            return LCRight;
        }

        public void setLCRight(List<PermissionBean> LCRight) {
            this.LCRight = LCRight;
        }
    }

    public static class PermissionBean {

        private String ModuleName;
        private String ModuleSort;

        public String getModuleSort() {
            return ModuleSort;
        }

        public void setModuleSort(String ModuleSort) {
            this.ModuleSort = ModuleSort;
        }

        public String getModuleName() {
            return ModuleName;
        }

        public void setModuleName(String ModuleName) {
            this.ModuleName = ModuleName;
        }
    }
}
