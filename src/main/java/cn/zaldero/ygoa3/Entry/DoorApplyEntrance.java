/*
 * Collects every field of a door access application into one object: the applicant, the vehicle
 * and driver, the time window, the reason, the chosen doors and the approver for each workflow
 * node. The outer class and its nested ApprovePeopleBean only store values. Nothing validates that
 * the window is ordered, that doors are chosen or that approvers are present. ApprovePeopleBean is
 * also the element type of the approver list in DoorHistoryDetail, so the submitted shape and the
 * detail shape share one class.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * HttpSignUtil 提交的门禁申请（请求体）：申请人、车辆和驾驶员、时间、事由、出入类型、门禁和各节点审批人
 */
public class DoorApplyEntrance {
    private String applyType;
    private String applyerCode;
    private String applyer;
    private String applyerPhone;
    private String applyerCarNo;
    private String driverCode;
    private String driverName;
    private String driverIdNo;
    private String driverPhone;
    private String projectName;
    private String projectTime;
    private String packageCompanyId;
    /**
     * Declared as the List interface, while the door and approver lists below use ArrayList. This
     * setter therefore accepts any List implementation, but those two setters accept only an
     * ArrayList.
     */
    private List<String> fileUrls;
    /**
     * Primitive long, so an unset time reads as 0. Nothing here checks that startTime is before
     * endTime, e.g. a start of 200 and an end of 100 are stored as given.
     */
    private long startTime;
    private long endTime;
    private String reason;
    /**
     * mainType and subType are free text here; no enum or constant restricts their values.
     */
    private String mainType;
    private String subType;
    /**
     * Each setter keeps the list reference it is given rather than a copy, so adding to that list
     * after setEntranceDoorId also changes what this object holds.
     */
    private ArrayList<String> entranceDoorId;
    /**
     * A String rather than a boolean, so whatever flag value the receiving side expects must be
     * sent as text.
     */
    private String isSubmit;
    /**
     * Null until set; like the other list fields, an absent list stays null rather than empty.
     */
    private ArrayList<ApprovePeopleBean> approvePeopleList;

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public String getApplyerCode() {
        return applyerCode;
    }

    public void setApplyerCode(String applyerCode) {
        this.applyerCode = applyerCode;
    }

    public String getApplyer() {
        return applyer;
    }

    public void setApplyer(String applyer) {
        this.applyer = applyer;
    }

    public String getApplyerPhone() {
        return applyerPhone;
    }

    public void setApplyerPhone(String applyerPhone) {
        this.applyerPhone = applyerPhone;
    }

    public String getApplyerCarNo() {
        return applyerCarNo;
    }

    public void setApplyerCarNo(String applyerCarNo) {
        this.applyerCarNo = applyerCarNo;
    }

    public String getDriverCode() {
        return driverCode;
    }

    public void setDriverCode(String driverCode) {
        this.driverCode = driverCode;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverIdNo() {
        return driverIdNo;
    }

    public void setDriverIdNo(String driverIdNo) {
        this.driverIdNo = driverIdNo;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectTime() {
        return projectTime;
    }

    public void setProjectTime(String projectTime) {
        this.projectTime = projectTime;
    }

    public String getPackageCompanyId() {
        return packageCompanyId;
    }

    public void setPackageCompanyId(String packageCompanyId) {
        this.packageCompanyId = packageCompanyId;
    }

    public List<String> getFileUrls() {
        return fileUrls;
    }

    public void setFileUrls(List<String> fileUrls) {
        this.fileUrls = fileUrls;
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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getMainType() {
        return mainType;
    }

    public void setMainType(String mainType) {
        this.mainType = mainType;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public ArrayList<String> getEntranceDoorId() {
        return entranceDoorId;
    }

    public void setEntranceDoorId(ArrayList<String> entranceDoorId) {
        this.entranceDoorId = entranceDoorId;
    }

    public String getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }

    public ArrayList<ApprovePeopleBean> getApprovePeopleList() {
        return approvePeopleList;
    }

    public void setApprovePeopleList(ArrayList<ApprovePeopleBean> approvePeopleList) {
        this.approvePeopleList = approvePeopleList;
    }

    /**
     * 流程节点的审批人
     */
    public static class ApprovePeopleBean {
        /**
         * Every field of an approver entry is a String, including approveIndex. Sorting approvers
         * by it therefore compares text, where "10" sorts before "2", unless the caller parses it
         * first.
         */
        private String approveId;
        private String approveName;
        private String approveIndex;
        private String endNodeName;
        private String lineId;
        private String unknowApprove;
        private String tbFillPersonId;

        public String getApproveId() {
            return approveId;
        }

        public void setApproveId(String approveId) {
            this.approveId = approveId;
        }

        public String getApproveName() {
            return approveName;
        }

        public void setApproveName(String approveName) {
            this.approveName = approveName;
        }

        public String getApproveIndex() {
            return approveIndex;
        }

        public void setApproveIndex(String approveIndex) {
            this.approveIndex = approveIndex;
        }

        public String getEndNodeName() {
            return endNodeName;
        }

        public void setEndNodeName(String endNodeName) {
            this.endNodeName = endNodeName;
        }

        public String getLineId() {
            return lineId;
        }

        public void setLineId(String lineId) {
            this.lineId = lineId;
        }

        public String getUnknowApprove() {
            return unknowApprove;
        }

        public void setUnknowApprove(String unknowApprove) {
            this.unknowApprove = unknowApprove;
        }

        public String getTbFillPersonId() {
            return tbFillPersonId;
        }

        public void setTbFillPersonId(String tbFillPersonId) {
            this.tbFillPersonId = tbFillPersonId;
        }
    }
}
