/*
 * Holds one page of mails: a code and a message, a total count, and the MailBean entries in
 * result. Each MailBean reuses MailAddress.AddressBean for its to and cc lists and carries its
 * attachments as FileBean entries, so one mail is read by walking those nested lists. None of the
 * three classes is Serializable. total is an int set apart from result, so it can differ from
 * result.size().
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 邮件列表（收件箱、已发送），按发送时间倒序分页：result 为邮件，total 为总数
 */
public class MailList {
    private String code;
    private String message;
    /**
     * Defaults to 0 if never set; nothing here derives it from result.
     */
    private int total;
    /**
     * Left null until set, unlike Lomo's rows, so check for null before iterating.
     */
    private List<MailBean> result;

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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<MailBean> getResult() {
        return result;
    }

    public void setResult(List<MailBean> result) {
        this.result = result;
    }

    /**
     * 一封邮件；seen 为是否已读
     */
    public static class MailBean {
        private String mailId;
        private String folder;
        private String fromName;
        private String fromAddress;
        /**
         * to and cc are lists of name and address pairs and stay null when never set.
         */
        private List<MailAddress.AddressBean> to;
        private List<MailAddress.AddressBean> cc;
        private String subject;
        private String content;
        /**
         * sendTime is a string; no parsing or ordering is done here.
         */
        private String sendTime;
        /**
         * A primitive boolean, so an unset value reads false, the same as unread.
         */
        private boolean seen;
        /**
         * files stays null rather than empty when never set.
         */
        private List<FileBean> files;

        public String getMailId() {
            return mailId;
        }

        public void setMailId(String mailId) {
            this.mailId = mailId;
        }

        public String getFolder() {
            return folder;
        }

        public void setFolder(String folder) {
            this.folder = folder;
        }

        public String getFromName() {
            return fromName;
        }

        public void setFromName(String fromName) {
            this.fromName = fromName;
        }

        public String getFromAddress() {
            return fromAddress;
        }

        public void setFromAddress(String fromAddress) {
            this.fromAddress = fromAddress;
        }

        public List<MailAddress.AddressBean> getTo() {
            return to;
        }

        public void setTo(List<MailAddress.AddressBean> to) {
            this.to = to;
        }

        public List<MailAddress.AddressBean> getCc() {
            return cc;
        }

        public void setCc(List<MailAddress.AddressBean> cc) {
            this.cc = cc;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public boolean isSeen() {
            return seen;
        }

        public void setSeen(boolean seen) {
            this.seen = seen;
        }

        public List<FileBean> getFiles() {
            return files;
        }

        public void setFiles(List<FileBean> files) {
            this.files = files;
        }
    }

    /**
     * 附件：文件名、大小（字节）、下载地址
     */
    public static class FileBean {
        private String fileName;
        /**
         * Size is a long count of bytes, so a file above about 2 GB still fits; e.g. 1536 means
         * 1.5 KB.
         */
        private long size;
        /**
         * fileURL is kept as given; nothing here builds or checks it.
         */
        private String fileURL;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public String getFileURL() {
            return fileURL;
        }

        public void setFileURL(String fileURL) {
            this.fileURL = fileURL;
        }
    }
}
