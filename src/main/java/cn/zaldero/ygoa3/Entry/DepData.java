/*
 * Holds the user's department lookup result: a status code and message plus the department id and
 * name.
 */
package cn.zaldero.ygoa3.Entry;

/**
 * 用户所在部门
 */
public class DepData {
    private String code;
    private String message;
    /**
     * Null until set; read deptId and deptName only after the code shows success.
     */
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

    /**
     * The department id is sent in later requests; deptName is the text shown to the user.
     */
    public static class ResultBean {
        private String deptId;
        private String deptName;

        public String getDeptId() {
            return deptId;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }
    }
}
