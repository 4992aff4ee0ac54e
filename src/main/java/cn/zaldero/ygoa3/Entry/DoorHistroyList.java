/*
 * Models one page of a user's door applications. The code and message envelope holds a ResultBean
 * with a total count and the list for the current page, and each ListBean in that list is a
 * summary row. ListBean repeats a subset of the fields in DoorHistoryDetail's OaApplyEntrance,
 * such as rowGuid, applyCode and spStatus, under the same names.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 我的门禁申请（HttpSignUtil.queryDoorerAskList）：分页，total 是总条数
 */
public class DoorHistroyList {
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
     * 一页
     */
    public static class ResultBean {
        /**
         * total and list.size() differ whenever there are more rows than one page holds. A caller
         * deciding whether to load more compares the rows it has so far with total, e.g. 20 loaded
         * of a total of 45 means more remain.
         */
        private int total;
        /**
         * Null until set; an empty page and an absent list are different states to a caller.
         */
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * 一条申请：spStatus 0 草案，1 已提交，2-97 审批中，98 已结束，99 已驳回
         */
        public static class ListBean {
            private String rowGuid;
            private String applyCode;
            private String applyer;
            private String subName;
            private String reason;
            /**
             * Held as a String, so matching the codes in the comment above is a text comparison,
             * and the 2 to 97 range needs parsing first: Integer.parseInt("45") gives 45, which
             * lies in that range.
             */
            private String spStatus;
            private String processId;
            /**
             * workFlowType appears only in this summary row, not in the detail record.
             */
            private String workFlowType;
            private long startTime;
            private long endTime;
            /**
             * createTime, like startTime and endTime, is a primitive long that reads 0 when never
             * set.
             */
            private long createTime;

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

            public String getApplyer() {
                return applyer;
            }

            public void setApplyer(String applyer) {
                this.applyer = applyer;
            }

            public String getSubName() {
                return subName;
            }

            public void setSubName(String subName) {
                this.subName = subName;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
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

            public String getWorkFlowType() {
                return workFlowType;
            }

            public void setWorkFlowType(String workFlowType) {
                this.workFlowType = workFlowType;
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

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }
        }
    }
}
