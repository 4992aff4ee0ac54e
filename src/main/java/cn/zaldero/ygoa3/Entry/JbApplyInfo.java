/*
 * Collects the fields of an overtime request: the codes picked by the user, the two time bounds as
 * epoch milliseconds, and the approvers for each node. Only startTime and endTime are numeric.
 * Rest time and hours are strings, so nothing here checks that they match the time span. The class
 * does not implement Serializable.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 加班申请（请求体）：类型、原因、补偿方式与其流程、起止时间（毫秒）、休息分钟、时长、事由、各节点审批人
 */
public class JbApplyInfo {
    private String jbCode;
    private String reasonCode;
    private String compensationCode;
    private String processId;
    /**
     * isSubmit is a string flag, so any text is accepted and no boolean check is made here.
     */
    private String isSubmit;
    /**
     * Both times are long and default to 0 when unset, which reads as the epoch start rather than
     * as missing.
     */
    private long startTime;
    private long endTime;
    private String remark;
    private String restTime;
    private String hours;
    /**
     * Reuses the approver bean from DoorApplyEntrance, so any change to that type also changes
     * this request's approver entries.
     */
    private List<DoorApplyEntrance.ApprovePeopleBean> approvePeopleList;

    public String getJbCode() {
        return jbCode;
    }

    public void setJbCode(String jbCode) {
        this.jbCode = jbCode;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getCompensationCode() {
        return compensationCode;
    }

    public void setCompensationCode(String compensationCode) {
        this.compensationCode = compensationCode;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRestTime() {
        return restTime;
    }

    public void setRestTime(String restTime) {
        this.restTime = restTime;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public List<DoorApplyEntrance.ApprovePeopleBean> getApprovePeopleList() {
        return approvePeopleList;
    }

    public void setApprovePeopleList(List<DoorApplyEntrance.ApprovePeopleBean> approvePeopleList) {
        this.approvePeopleList = approvePeopleList;
    }
}
