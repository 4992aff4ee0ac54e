package cn.zaldero.ygoa3.Entry;

/**
 * HttpSignUtil 提交的申请（请求体）；字段由使用它的页面补上
 */
public class DoorApplyEntrance {

    /**
     * 流程节点的审批人
     */
    public static class ApprovePeopleBean {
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
