/*
 * Wraps a list of selectable approvers in the same code, message and result envelope used by the
 * other response classes here, with each entry reduced to a user code and a user name.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 可选的审批人（HttpSignUtil.queryApproveByBusinessTypePerson / queryDeptHr）
 */
public class DeptHrList {
    private String code;
    private String message;
    /**
     * Null until set, so callers iterating it need a null check; an empty list and a missing one
     * are different states.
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
     * 一个人：工号和姓名
     */
    public static class ResultBean {
        private String userCode;
        private String userName;

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
