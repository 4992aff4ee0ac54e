/*
 * Request body for a leave application. It holds a type code and name, start and end times in
 * epoch milliseconds, a remark, a process id and a submit flag.
 */
package cn.zaldero.ygoa3.Entry;

/**
 * 请假申请（请求体）：请假类型、起止时间（毫秒）、事由、流程
 */
public class QjApplyInfo {
    private String qjType;
    private String qjTypeName;
    /**
     * Milliseconds since the epoch, so one day is 86,400,000. Nothing here checks that endTime
     * comes after startTime.
     */
    private long startTime;
    private long endTime;
    private String remark;
    private String processId;
    /**
     * A string rather than a boolean; this class sets no allowed values for it.
     */
    private String isSubmit;

    public String getQjType() {
        return qjType;
    }

    public void setQjType(String qjType) {
        this.qjType = qjType;
    }

    public String getQjTypeName() {
        return qjTypeName;
    }

    public void setQjTypeName(String qjTypeName) {
        this.qjTypeName = qjTypeName;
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
}
