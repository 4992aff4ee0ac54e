/*
 * Holds an attachment query response: code and message describe the outcome, and result lists one
 * FileBean per attachment with its id, name, size, address and creation time.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 附件
 */
public class FileDetail {
    private String code;
    private String message;
    private List<FileBean> result;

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

    public List<FileBean> getResult() {
        return result;
    }

    public void setResult(List<FileBean> result) {
        this.result = result;
    }

    public static class FileBean {
        private String rowGuid;
        private String fileName;
        /**
         * A primitive long, so it is 0 until set, and a zero-length file cannot be told apart from
         * a missing size; the unit is not fixed in this class.
         */
        private long size;
        private String address;
        /**
         * Kept as a String here, whereas the signing beans store their times as long, so the two
         * cannot be compared without parsing.
         */
        private String createTime;

        public String getRowGuid() {
            return rowGuid;
        }

        public void setRowGuid(String rowGuid) {
            this.rowGuid = rowGuid;
        }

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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
