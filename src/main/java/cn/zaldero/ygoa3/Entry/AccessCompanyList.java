/*
 * Holds the outsourcing company list response: a code and message plus the companies, each an id
 * and a display name, stored as given with plain getters and setters.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 外包公司列表（HttpSignUtil.queryCompany）
 */
public class AccessCompanyList {
    private String code;
    private String message;
    /**
     * Stays null until set; callers iterate it directly.
     */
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
     * 外包公司
     */
    public static class ResultBean {
        /**
         * The id identifies the company; name is the text to show for it.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
