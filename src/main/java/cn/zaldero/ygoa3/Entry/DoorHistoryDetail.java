/*
 * Models the response for one door application's details in three nesting levels: the code and
 * message envelope, a ResultBean, and the OaApplyEntrance record inside it. Reaching any
 * application field takes getResult().getOaApplyEntrance(), and each step can be null until set.
 * The record mirrors most fields of the submitted DoorApplyEntrance and adds status, process and
 * identity fields. It reuses DoorApplyEntrance.ApprovePeopleBean for approvers, so changing that
 * nested class changes this one too.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 一条门禁申请的详情（HttpSignUtil.queryForDoorDetail）
 */
public class DoorHistoryDetail {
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

    /**
     * 详情
     */
    public static class ResultBean {
        /**
         * The only field of ResultBean, so the record sits one level below result and a caller
         * unwraps twice to reach it.
         */
        private OaApplyEntrance oaApplyEntrance;

        public OaApplyEntrance getOaApplyEntrance() {
            return oaApplyEntrance;
        }

        public void setOaApplyEntrance(OaApplyEntrance oaApplyEntrance) {
            this.oaApplyEntrance = oaApplyEntrance;
        }

        /**
         * 申请：entranceDoorId 每项是 "门禁id,门禁名称"
         */
        public static class OaApplyEntrance {
            /**
             * rowGuid, applyCode and processId are all plain Strings; nothing here links them or
             * checks their format.
             */
            private String rowGuid;
            private String applyCode;
            private String applyType;
            private String applyer;
            private String agentCode;
            private String applyerPhone;
            private String applyerIdNo;
            private String applyerCarNo;
            private String applyerIcon;
            private String jkm;
            private String reason;
            private String mainType;
            private String subType;
            private String subName;
            /**
             * A String flag, not a boolean; this class does not fix the values it can take.
             */
            private String isCar;
            private String areaCode;
            /**
             * spStatus is kept as a String, so a status check compares text. For example,
             * equals("98") matches while a numeric 98 does not, and a range test needs
             * Integer.parseInt first.
             */
            private String spStatus;
            private String processId;
            /**
             * Primitive longs default to 0 when never set, which reads the same as a real zero
             * time.
             */
            private long startTime;
            private long endTime;
            /**
             * Each entry is one string holding both parts, and nothing here splits it. A caller
             * splitting on the first comma gets the id before it and the name after, e.g. "d1,Gate
             * A" gives "d1" and "Gate A". The list is declared as List here but as ArrayList in
             * DoorApplyEntrance, so copying one into the other needs a new ArrayList.
             */
            private List<String> entranceDoorId;
            /**
             * Shares its element type with DoorApplyEntrance, so the entries can be reused in a
             * new submission. The list itself must be wrapped in an ArrayList to pass to
             * DoorApplyEntrance.setApprovePeopleList.
             */
            private List<DoorApplyEntrance.ApprovePeopleBean> approvePeopleList;

            public String getRowGuid() {
                return rowGuid;
            }

            public void setRowGuid(String rowGuid) {
                this.rowGuid = rowGuid;
            }

            public String getApplyCode() {
                return applyCode;
            }

            public void setApplyCode(String applyCode) {
                this.applyCode = applyCode;
            }

            public String getApplyType() {
                return applyType;
            }

            public void setApplyType(String applyType) {
                this.applyType = applyType;
            }

            public String getApplyer() {
                return applyer;
            }

            public void setApplyer(String applyer) {
                this.applyer = applyer;
            }

            public String getAgentCode() {
                return agentCode;
            }

            public void setAgentCode(String agentCode) {
                this.agentCode = agentCode;
            }

            public String getApplyerPhone() {
                return applyerPhone;
            }

            public void setApplyerPhone(String applyerPhone) {
                this.applyerPhone = applyerPhone;
            }

            public String getApplyerIdNo() {
                return applyerIdNo;
            }

            public void setApplyerIdNo(String applyerIdNo) {
                this.applyerIdNo = applyerIdNo;
            }

            public String getApplyerCarNo() {
                return applyerCarNo;
            }

            public void setApplyerCarNo(String applyerCarNo) {
                this.applyerCarNo = applyerCarNo;
            }

            public String getApplyerIcon() {
                return applyerIcon;
            }

            public void setApplyerIcon(String applyerIcon) {
                this.applyerIcon = applyerIcon;
            }

            public String getJkm() {
                return jkm;
            }

            public void setJkm(String jkm) {
                this.jkm = jkm;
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

            public String getSubName() {
                return subName;
            }

            public void setSubName(String subName) {
                this.subName = subName;
            }

            public String getIsCar() {
                return isCar;
            }

            public void setIsCar(String isCar) {
                this.isCar = isCar;
            }

            public String getAreaCode() {
                return areaCode;
            }

            public void setAreaCode(String areaCode) {
                this.areaCode = areaCode;
            }

            public String getSpStatus() {
                return spStatus;
            }

            public void setSpStatus(String spStatus) {
                this.spStatus = spStatus;
            }

            public String getProcessId() {
                return processId;
            }

            public void setProcessId(String processId) {
                this.processId = processId;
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

            public List<String> getEntranceDoorId() {
                return entranceDoorId;
            }

            public void setEntranceDoorId(List<String> entranceDoorId) {
                this.entranceDoorId = entranceDoorId;
            }

            public List<DoorApplyEntrance.ApprovePeopleBean> getApprovePeopleList() {
                return approvePeopleList;
            }

            public void setApprovePeopleList(List<DoorApplyEntrance.ApprovePeopleBean> approvePeopleList) {
                this.approvePeopleList = approvePeopleList;
            }
        }
    }
}
