/*
 * Wraps a code and a message around a list of Result entries, each an id and display-name pair.
 * code is text, so compare it as a string.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 当前人员可查看日程的公司
 */
public class LeaderCompany {
    private String code;
    private String message;
    /**
     * Left null until setResult is called, unlike the list fields in Lomo, which start empty.
     */
    private List<Result> result;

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

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    /**
     * 一个公司
     */
    public static class Result {
        /**
         * companyId and companyName are independent strings; nothing here pairs or validates them.
         */
        private String companyId;
        private String companyName;

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }
    }
}
