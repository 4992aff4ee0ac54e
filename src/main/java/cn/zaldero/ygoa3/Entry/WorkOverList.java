/*
 * Paged reply of attendance requests: overtime, leave and clock-in correction. It holds a status
 * code and message, then one page as ResultBean. The page has a total count and the entries on it.
 * Each ListBean keeps its times as long millisecond values and its status as a string code. Fields
 * that only fit one kind of request are all present on every entry and are simply left empty when
 * they do not apply.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 加班、请假、补卡申请的分页列表
 */
public class WorkOverList {
    private String code;
    private String message;
    /**
     * Null when the reply has no page, so callers reach list through a null check.
     */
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
         * Count across all pages, not the size of list. For example, total 23 with a page size of
         * 10 gives a list of at most 10 entries.
         */
        private int total;
        /**
         * Only the entries of the requested page.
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
         * 一条申请；时间为毫秒，spStatus 为审批状态码
         */
        public static class ListBean {
            /**
             * String keys for this request and its approval flow, passed on unchanged.
             */
            private String rowGuid;
            private String processId;
            /**
             * Kept as the raw string from the reply; no mapping to the three request kinds is done
             * here.
             */
            private String workFlowType;
            /**
             * Epoch milliseconds as long. A missing value reads as 0, which would format as the
             * epoch instant.
             */
            private long createTime;
            private long startTime;
            private long endTime;
            /**
             * Name fields for the request's type or reason; which ones are filled depends on the
             * request.
             */
            private String jbName;
            private String qjTypeName;
            private String reasonName;
            /**
             * Correction date and time stay as separate strings, unlike the millisecond fields
             * above.
             */
            private String bkDate;
            private String bkTime;
            /**
             * Status code as a string; turning it into a label is left to the reader.
             */
            private String spStatus;

            public String getRowGuid() {
                return rowGuid;
            }

            public void setRowGuid(String rowGuid) {
                this.rowGuid = rowGuid;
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

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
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

            public String getJbName() {
                return jbName;
            }

            public void setJbName(String jbName) {
                this.jbName = jbName;
            }

            public String getQjTypeName() {
                return qjTypeName;
            }

            public void setQjTypeName(String qjTypeName) {
                this.qjTypeName = qjTypeName;
            }

            public String getReasonName() {
                return reasonName;
            }

            public void setReasonName(String reasonName) {
                this.reasonName = reasonName;
            }

            public String getBkDate() {
                return bkDate;
            }

            public void setBkDate(String bkDate) {
                this.bkDate = bkDate;
            }

            public String getBkTime() {
                return bkTime;
            }

            public void setBkTime(String bkTime) {
                this.bkTime = bkTime;
            }

            public String getSpStatus() {
                return spStatus;
            }

            public void setSpStatus(String spStatus) {
                this.spStatus = spStatus;
            }
        }
    }
}
