/*
 * Holds one page of files sent for signing. result.list carries the files on this page and
 * result.total the count over all pages, so total can exceed list.size(). Each FileBean gives the
 * sender, a remark, four timestamps, a read status and a sign status, and a filelist naming its
 * attached files by fileName and subfix.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 电子签章：送签文件列表（分页，result.total 为总数）
 */
public class FileSignList {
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

    @Override
    public String toString() {
        // The conditional lets a null result print total=null instead of throwing; the int total
        // is boxed so both branches share one type, and a result with total 12 makes the text end
        // in total=12}.
        return "FileSignList{code='" + code + "', total=" + (result == null ? null : result.getTotal()) + "}";
    }

    public static class ResultBean {
        /**
         * A primitive int, so a missing total reads 0; with total 45 and 20 items per page a
         * caller would expect three pages of 20, 20 and 5.
         */
        private int total;
        private List<FileBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<FileBean> getList() {
            return list;
        }

        public void setList(List<FileBean> list) {
            this.list = list;
        }

        /**
         * 一个送签文件：送签人、文件、时间、阅读状态
         */
        public static class FileBean {
            private String rowGuid;
            private String remark;
            private String senderName;
            /**
             * All four times are primitive longs that read 0 when unset; no unit is stated, and
             * nothing here orders createTime, sendTime, signTime and endTime.
             */
            private long createTime;
            private long endTime;
            private long sendTime;
            private long signTime;
            /**
             * readStatus and signStatus are separate strings, and this class defines no values for
             * either, so compare them with equals against the expected codes.
             */
            private String readStatus;
            private String signStatus;
            /**
             * Gives only fileName and subfix per attached file, with no address or size; those
             * fields appear instead in FileSignDetail's OaAttachmentList.
             */
            private List<FilelistBean> filelist;

            public String getRowGuid() {
                return rowGuid;
            }

            public void setRowGuid(String rowGuid) {
                this.rowGuid = rowGuid;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getSenderName() {
                return senderName;
            }

            public void setSenderName(String senderName) {
                this.senderName = senderName;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public long getSendTime() {
                return sendTime;
            }

            public void setSendTime(long sendTime) {
                this.sendTime = sendTime;
            }

            public long getSignTime() {
                return signTime;
            }

            public void setSignTime(long signTime) {
                this.signTime = signTime;
            }

            public String getReadStatus() {
                return readStatus;
            }

            public void setReadStatus(String readStatus) {
                this.readStatus = readStatus;
            }

            public String getSignStatus() {
                return signStatus;
            }

            public void setSignStatus(String signStatus) {
                this.signStatus = signStatus;
            }

            public List<FilelistBean> getFilelist() {
                return filelist;
            }

            public void setFilelist(List<FilelistBean> filelist) {
                this.filelist = filelist;
            }

            public static class FilelistBean {
                private String fileName;
                private String subfix;

                public String getFileName() {
                    return fileName;
                }

                public void setFileName(String fileName) {
                    this.fileName = fileName;
                }

                public String getSubfix() {
                    return subfix;
                }

                public void setSubfix(String subfix) {
                    this.subfix = subfix;
                }
            }
        }
    }
}
