/*
 * Holds an int success value, a message and an ordered list of steps. Each step stores four
 * strings: a user name, a time, a result and an opinion. The layout matches TaskApproveLine, but
 * the field names here are all lower case, so the two step types are not interchangeable by field
 * name. Every method only reads or assigns a field, and list order is the only ordering kept.
 */
package cn.zaldero.ygoa3.Entry;

import java.io.Serializable;
import java.util.List;

/**
 * 任务的时间线（计量器具等流程）：每个节点的审批人、时间、结果、意见
 */
public class TaskLine implements Serializable {
    /**
     * success is an int, so an unset value reads as 0.
     */
    private int success;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * All four field names are fully lower case, unlike the camel-case names in
         * TaskApproveLine.TaskApproveBean, so code that reads values by field name has to use
         * these exact spellings.
         */
        private String approveusername;
        private String approvetime;
        /**
         * approveresult is free text, not a boolean or an enum.
         */
        private String approveresult;
        private String approveopinion;

        public String getApproveusername() {
            return approveusername;
        }

        public void setApproveusername(String approveusername) {
            this.approveusername = approveusername;
        }

        public String getApprovetime() {
            return approvetime;
        }

        public void setApprovetime(String approvetime) {
            this.approvetime = approvetime;
        }

        public String getApproveresult() {
            return approveresult;
        }

        public void setApproveresult(String approveresult) {
            this.approveresult = approveresult;
        }

        public String getApproveopinion() {
            return approveopinion;
        }

        public void setApproveopinion(String approveopinion) {
            this.approveopinion = approveopinion;
        }
    }
}
