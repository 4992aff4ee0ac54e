/*
 * Holds the reply to an attachment upload: code and message give the outcome, and result.fileIds
 * carries the ids handed back for the uploaded files.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 上传附件后返回的附件 id
 */
public class FileDetailIds {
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
         * Reaching the ids takes two steps, getResult().getFileIds(), and either step returns null
         * when that part was never set.
         */
        private List<String> fileIds;

        public List<String> getFileIds() {
            return fileIds;
        }

        public void setFileIds(List<String> fileIds) {
            this.fileIds = fileIds;
        }
    }
}
