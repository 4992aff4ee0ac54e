/*
 * Holds the detail response for one file sent for signing. Under result sit the send record
 * (oaSignSend), the receiver entries (receiveList), a single receiver entry (oaSignReceiveVo), the
 * source attachments (sourceFilelist) and webPath. Each OaSignReceive may point to a WellSignFile
 * holding the links to its signed output. All types are plain getter and setter holders that
 * neither validate nor link their fields, so a caller checks each level for null before walking
 * down, as in getResult().getOaSignSend().getRemark().
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 电子签章：一个送签文件的详情（送签人或接收人看到的）
 */
public class FileSignDetail {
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
        // Prints only the code and leaves out the message and the whole result tree, so log lines
        // stay short and a null result cannot make this method throw.
        return "FileSignDetail{code='" + code + "'}";
    }

    public static class ResultBean {
        private OaSignSend oaSignSend;
        /**
         * Same element type as oaSignReceiveVo, but the two fields are independent: nothing here
         * keeps the single entry in step with the list or says which of the two is filled.
         */
        private List<OaSignReceive> receiveList;
        private OaSignReceive oaSignReceiveVo;
        private List<OaAttachmentList> sourceFilelist;
        /**
         * Passed through as plain text; this class joins it with none of the addresses below.
         */
        private String webPath;

        public OaSignSend getOaSignSend() {
            return oaSignSend;
        }

        public void setOaSignSend(OaSignSend oaSignSend) {
            this.oaSignSend = oaSignSend;
        }

        public List<OaSignReceive> getReceiveList() {
            return receiveList;
        }

        public void setReceiveList(List<OaSignReceive> receiveList) {
            this.receiveList = receiveList;
        }

        public OaSignReceive getOaSignReceiveVo() {
            return oaSignReceiveVo;
        }

        public void setOaSignReceiveVo(OaSignReceive oaSignReceiveVo) {
            this.oaSignReceiveVo = oaSignReceiveVo;
        }

        public List<OaAttachmentList> getSourceFilelist() {
            return sourceFilelist;
        }

        public void setSourceFilelist(List<OaAttachmentList> sourceFilelist) {
            this.sourceFilelist = sourceFilelist;
        }

        public String getWebPath() {
            return webPath;
        }

        public void setWebPath(String webPath) {
            this.webPath = webPath;
        }

        /**
         * 签过的文件：预览图和 PDF 的地址
         */
        public static class WellSignFile {
            private String downUrl;
            /**
             * Link to the PDF form of the signed file, beside downUrl for the preview; either is
             * null if never set.
             */
            private String downUrlpdf;

            public String getDownUrl() {
                return downUrl;
            }

            public void setDownUrl(String downUrl) {
                this.downUrl = downUrl;
            }

            public String getDownUrlpdf() {
                return downUrlpdf;
            }

            public void setDownUrlpdf(String downUrlpdf) {
                this.downUrlpdf = downUrlpdf;
            }
        }

        /**
         * 送签记录
         */
        public static class OaSignSend {
            private String rowGuid;
            private String remark;
            private String createrName;
            /**
             * A long defaulting to 0, so 0 means the value was never set rather than a real
             * moment; the time unit is not stated in this class.
             */
            private long createTime;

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

            public String getCreaterName() {
                return createrName;
            }

            public void setCreaterName(String createrName) {
                this.createrName = createrName;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }
        }

        /**
         * 一个接收人的签批：状态 00 未阅、10 已阅、11 已签
         */
        public static class OaSignReceive {
            private String rowGuid;
            private String userId;
            private String userName;
            private String senderName;
            private String remark;
            private String content;
            /**
             * Status codes are two-character strings, so compare with equals: "00" and "0" are
             * different values, and a null status matches none of them.
             */
            private String signStatus;
            private String signUrl;
            /**
             * The three times are primitive longs that read 0 when unset, so an unset signTime is
             * 0, not null; check for 0 before formatting it as a time.
             */
            private long sendTime;
            private long signTime;
            private long endTime;
            /**
             * Holds the signed-output links for this receiver; it may be null, so test it before
             * calling getDownUrl or getDownUrlpdf.
             */
            private WellSignFile wellSignFile;

            public String getRowGuid() {
                return rowGuid;
            }

            public void setRowGuid(String rowGuid) {
                this.rowGuid = rowGuid;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getSenderName() {
                return senderName;
            }

            public void setSenderName(String senderName) {
                this.senderName = senderName;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSignStatus() {
                return signStatus;
            }

            public void setSignStatus(String signStatus) {
                this.signStatus = signStatus;
            }

            public String getSignUrl() {
                return signUrl;
            }

            public void setSignUrl(String signUrl) {
                this.signUrl = signUrl;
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

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public WellSignFile getWellSignFile() {
                return wellSignFile;
            }

            public void setWellSignFile(WellSignFile wellSignFile) {
                this.wellSignFile = wellSignFile;
            }
        }

        /**
         * 送签的源文件，size 为 KB
         */
        public static class OaAttachmentList {
            private String fileName;
            private String subfix;
            private String address;
            /**
             * In KB per the class note, so 2048 means 2048 KB, that is 2 MB; divide by 1024 once
             * more to show MB.
             */
            private long size;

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

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public long getSize() {
                return size;
            }

            public void setSize(long size) {
                this.size = size;
            }
        }
    }
}
