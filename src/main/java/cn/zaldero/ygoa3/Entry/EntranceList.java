/*
 * Lists selectable doors in two levels: each ResultBean is a named group holding a list of
 * DataBean entries, and each DataBean is a key and value pair. DataBean is declared beside
 * ResultBean in the outer class, not inside it, so it is referenced as EntranceList.DataBean.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 门禁列表（HttpSignUtil.queryEntranceList）：按区域分组，每组若干门禁（key 门禁 id，value 门禁名称）
 */
public class EntranceList {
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
     * 一个区域和它的门禁
     */
    public static class ResultBean {
        private String name;
        /**
         * Null until set, so a group read without its list needs a null check before iterating.
         */
        private List<DataBean> data;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }
    }

    /**
     * 一个门禁：key 是 id，value 是名称
     */
    public static class DataBean {
        /**
         * Both parts are Strings; nothing here checks that keys are unique within or across
         * groups.
         */
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
