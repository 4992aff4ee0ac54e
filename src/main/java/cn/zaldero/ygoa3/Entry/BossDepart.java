/*
 * Holds the companies or departments a manager may view. Each is a key and a name, and the key is
 * passed on to load the staff of that unit.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 领导可查看的公司或部门列表
 */
public class BossDepart {
    private String code;
    private String message;
    private List<ResultBean> result;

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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * 一个公司或部门
     */
    public static class ResultBean {
        /**
         * Key to send when asking for that unit's staff; name is only for display.
         */
        private String pk;
        private String name;

        public String getPk() {
            return pk;
        }

        public void setPk(String pk) {
            this.pk = pk;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
