/*
 * Wraps a single count in the usual code, message and result envelope, with the count nested one
 * level down in ResultBean.
 */
package cn.zaldero.ygoa3.Entry;

/**
 * OA 流程待办数：result.count
 */
public class EcologyCount {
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

    public static class ResultBean {
        /**
         * A String, not a number, so arithmetic needs Integer.parseInt, which throws
         * NumberFormatException on empty or non-numeric text.
         */
        private String count;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
