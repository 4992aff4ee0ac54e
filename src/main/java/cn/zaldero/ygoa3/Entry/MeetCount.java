/*
 * Holds a response whose nested result carries a single integer count, alongside a code and a
 * message. toString prints only the code and that count, never the message.
 */
package cn.zaldero.ygoa3.Entry;

/**
 * 角标数量：result.count
 */
public class MeetCount {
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

    @Override
    public String toString() {
        // Guards against a missing result, so printing a response without one shows count=null
        // instead of throwing NullPointerException.
        return "MeetCount{code='" + code + "', count=" + (result == null ? null : result.getCount()) + "}";
    }

    public static class ResultBean {
        /**
         * A primitive int, so an instance that is never given a count reads 0 rather than null.
         */
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
