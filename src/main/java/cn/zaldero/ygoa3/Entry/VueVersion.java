/*
 * Reply to a version query for the mobile web pages. It holds a string status code, a message, and
 * a result whose only content is an integer version number.
 */
package cn.zaldero.ygoa3.Entry;

/**
 * 移动端网页（MES）的版本：code "0000" 成功，result 为最新版本
 */
public class VueVersion {
    private String code;
    private String msg;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * An int, so a reply that leaves it out reads as 0 rather than null.
         */
        private int versionNum;

        public int getVersionNum() {
            return versionNum;
        }

        public void setVersionNum(int versionNum) {
            this.versionNum = versionNum;
        }
    }
}
