/*
 * Holds a status code and message beside a flat list of records. Each record pairs a rowGuid with
 * a longName, so the list can back a pick list in which the name is shown and the guid is kept.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 督办：督办部门、承办机构
 */
public class SupervisionDeptList {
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
         * rowGuid and longName are independent strings; nothing here enforces that guids are
         * unique or that either value is non-null.
         */
        private String rowGuid;
        private String longName;

        public String getRowGuid() {
            return rowGuid;
        }

        public void setRowGuid(String rowGuid) {
            this.rowGuid = rowGuid;
        }

        public String getLongName() {
            return longName;
        }

        public void setLongName(String longName) {
            this.longName = longName;
        }
    }
}
