/*
 * Holds an int success value, a message and an ordered list of approval steps. Each step stores
 * four strings: a name, a time, a result and an opinion. The outer class and the step type both
 * implement Serializable. Steps are kept in the order the list was given, and nothing is parsed or
 * checked.
 */
package cn.zaldero.ygoa3.Entry;

import java.io.Serializable;
import java.util.List;

/**
 * 审批线：每个审批节点的审批人、时间、结果、意见
 */
public class TaskApproveLine implements Serializable {
    /**
     * success is an int here, unlike the String used in Task, so an unset value reads as 0 rather
     * than null.
     */
    private int success;
    private String msg;
    /**
     * The list order is the only ordering kept; approveTime is a string and is not used to sort.
     */
    private List<TaskApproveBean> data;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<TaskApproveBean> getData() {
        return data;
    }

    public void setData(List<TaskApproveBean> data) {
        this.data = data;
    }

    public static class TaskApproveBean implements Serializable {
        private String approveName;
        private String approveTime;
        /**
         * approveResult is free text, not a boolean or an enum.
         */
        private String approveResult;
        private String approveOpinion;

        public String getApproveName() {
            return approveName;
        }

        public void setApproveName(String approveName) {
            this.approveName = approveName;
        }

        public String getApproveTime() {
            return approveTime;
        }

        public void setApproveTime(String approveTime) {
            this.approveTime = approveTime;
        }

        public String getApproveResult() {
            return approveResult;
        }

        public void setApproveResult(String approveResult) {
            this.approveResult = approveResult;
        }

        public String getApproveOpinion() {
            return approveOpinion;
        }

        public void setApproveOpinion(String approveOpinion) {
            this.approveOpinion = approveOpinion;
        }
    }
}
