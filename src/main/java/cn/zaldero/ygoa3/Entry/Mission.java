/*
 * Holds a task-list response: an integer success flag, a message and a list of tasks. Each
 * DataBean ties a business id and a task id to a workflow type and name. It also holds a title,
 * the starter's name, a start time and a status, all as strings. Both the outer class and DataBean
 * implement Serializable, so a whole list can be passed as one object, provided the list
 * implementation is serializable as well.
 */
package cn.zaldero.ygoa3.Entry;

import java.io.Serializable;
import java.util.List;

/**
 * 任务列表（待办、我发起的、我审批的）：success 0 成功，data 为任务
 */
public class Mission implements Serializable {
    /**
     * A primitive int, so a response missing this field reads 0, which is the same value the class
     * note gives for success.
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

    /**
     * 一条任务：流程类型及名称、标题、发起人、时间、状态
     */
    public static class DataBean implements Serializable {
        /**
         * Both ids are kept as unchecked strings; a task may carry one without the other.
         */
        private String businessId;
        private String taskId;
        private String workflowType;
        private String workflowName;
        private String title;
        private String startName;
        /**
         * Start time and status are raw strings with no format enforced here, so sorting or
         * comparing them needs parsing by the caller.
         */
        private String startTime;
        private String status;

        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getWorkflowType() {
            return workflowType;
        }

        public void setWorkflowType(String workflowType) {
            this.workflowType = workflowType;
        }

        public String getWorkflowName() {
            return workflowName;
        }

        public void setWorkflowName(String workflowName) {
            this.workflowName = workflowName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStartName() {
            return startName;
        }

        public void setStartName(String startName) {
            this.startName = startName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
