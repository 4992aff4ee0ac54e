/*
 * Holds a status code and message beside a flat list of records. Each record has a subName, a
 * subKey and a rowGuid, all strings kept exactly as set, with no checks on uniqueness or presence.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 督办：交办人列表
 */
public class SupervisionProposalList {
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

    public static class ResultBean {
        /**
         * Three independent strings; this class does not define which of them identifies a record,
         * so callers choose one.
         */
        private String subName;
        private String subKey;
        private String rowGuid;

        public String getSubName() {
            return subName;
        }

        public void setSubName(String subName) {
            this.subName = subName;
        }

        public String getSubKey() {
            return subKey;
        }

        public void setSubKey(String subKey) {
            this.subKey = subKey;
        }

        public String getRowGuid() {
            return rowGuid;
        }

        public void setRowGuid(String rowGuid) {
            this.rowGuid = rowGuid;
        }
    }
}
