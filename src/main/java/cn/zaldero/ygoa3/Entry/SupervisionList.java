/*
 * Holds a status code and message beside a result made of a total count and a list of items. Each
 * item has an id, a title, a status, an end time, proposer and department names, plus an optional
 * nested object with a content string and a date. The total and the list are set separately, so
 * one page of items can be paired with the size of the whole result. All values are stored as
 * given, with no parsing.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 督办事项列表（分页）
 */
public class SupervisionList {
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

    public static class ResultBean {
        /**
         * total is an int kept apart from list, and nothing ties it to list.size(). For example,
         * total 45 can sit beside a list of 10 items when only one page is held. An unset total
         * reads as 0, not null.
         */
        private int total;
        /**
         * The list is null until set; an empty list and a null list are different states that a
         * reader has to tell apart.
         */
        private List<SupervisionBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<SupervisionBean> getList() {
            return list;
        }

        public void setList(List<SupervisionBean> list) {
            this.list = list;
        }

        /**
         * 一条督办事项
         */
        public static class SupervisionBean {
            private String id;
            private String title;
            private String status;
            private String endTime;
            private String proposalName;
            /**
             * supervisionDeptName is a display name only; no id for the department is kept on this
             * item.
             */
            private String supervisionDeptName;
            /**
             * A single nested object rather than a list, so at most one content and date pair is
             * attached per item; it is null when absent.
             */
            private SupervisionDetailNewBean supervisionDetailNew;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getProposalName() {
                return proposalName;
            }

            public void setProposalName(String proposalName) {
                this.proposalName = proposalName;
            }

            public String getSupervisionDeptName() {
                return supervisionDeptName;
            }

            public void setSupervisionDeptName(String supervisionDeptName) {
                this.supervisionDeptName = supervisionDeptName;
            }

            public SupervisionDetailNewBean getSupervisionDetailNew() {
                return supervisionDetailNew;
            }

            public void setSupervisionDetailNew(SupervisionDetailNewBean supervisionDetailNew) {
                this.supervisionDetailNew = supervisionDetailNew;
            }

            /**
             * 最新进度
             */
            public static class SupervisionDetailNewBean {
                private String content;
                /**
                 * date is a plain string with no enforced format, like endTime above.
                 */
                private String date;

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
            }
        }
    }
}
