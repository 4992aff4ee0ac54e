/*
 * Models the lower part of a supervision item's detail. The result holds per-department
 * scheduleBean entries, each with its own list of SupervisionDetailBean, plus a separate top-level
 * adviseList of that same type. Because progress entries and leader opinions share one class, the
 * list a bean sits in tells which one it is; type is only a String on the bean and is not checked
 * against that list. Attachments reuse FileDetail.FileBean.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 督办事项详情下部：各部门进度和领导意见
 */
public class SuperviseBottomDetail {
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
     * Holds two independent lists, either of which can be null when it was never set.
     */
    public static class ResultBean {
        private List<scheduleBean> scheduleList;
        /**
         * The element type is nested inside scheduleBean, so it has to be written as
         * scheduleBean.SupervisionDetailBean even though this list sits at the result level rather
         * than under a department.
         */
        private List<scheduleBean.SupervisionDetailBean> adviseList;

        public List<scheduleBean> getScheduleList() {
            return scheduleList;
        }

        public void setScheduleList(List<scheduleBean> scheduleList) {
            this.scheduleList = scheduleList;
        }

        public List<scheduleBean.SupervisionDetailBean> getAdviseList() {
            return adviseList;
        }

        public void setAdviseList(List<scheduleBean.SupervisionDetailBean> adviseList) {
            this.adviseList = adviseList;
        }

        /**
         * 一个部门的进度
         */
        public static class scheduleBean {
            private String deptName;
            /**
             * A String whose values are not fixed here, so compare it with equals and allow for
             * null.
             */
            private String status;
            /**
             * A department's entries are only reachable through its scheduleBean, so flattening
             * them all means walking every department.
             */
            private List<SupervisionDetailBean> oaSupervisionDetails;

            public String getDeptName() {
                return deptName;
            }

            public void setDeptName(String deptName) {
                this.deptName = deptName;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public List<SupervisionDetailBean> getOaSupervisionDetails() {
                return oaSupervisionDetails;
            }

            public void setOaSupervisionDetails(List<SupervisionDetailBean> oaSupervisionDetails) {
                this.oaSupervisionDetails = oaSupervisionDetails;
            }

            /**
             * 一条进度或意见
             */
            public static class SupervisionDetailBean {
                private String type;
                private String content;
                /**
                 * Stored as text and never parsed here, so entries keep the order they were set in
                 * rather than being sorted by date.
                 */
                private String date;
                private String createUser;
                /**
                 * Null when no attachments were set, which is distinct from an empty list.
                 */
                private List<FileDetail.FileBean> oaAttachmentList;

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public String getCreateUser() {
                    return createUser;
                }

                public void setCreateUser(String createUser) {
                    this.createUser = createUser;
                }

                public List<FileDetail.FileBean> getOaAttachmentList() {
                    return oaAttachmentList;
                }

                public void setOaAttachmentList(List<FileDetail.FileBean> oaAttachmentList) {
                    this.oaAttachmentList = oaAttachmentList;
                }
            }
        }
    }
}
