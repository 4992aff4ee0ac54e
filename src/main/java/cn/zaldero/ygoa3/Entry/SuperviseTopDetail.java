/*
 * Holds a status code and message beside a single result record. The record describes one
 * supervised item: its id, title, content, proposer name, two time values, a status and a list of
 * attached files. All values are kept exactly as set and none is parsed. The file entries reuse
 * FileDetail.FileBean rather than a type of their own.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 督办事项详情上部：标题、内容、交办人、时间、附件
 */
public class SuperviseTopDetail {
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
        private String id;
        private String title;
        private String content;
        private String proposalName;
        /**
         * createTime and endTime are plain strings, so no date format is enforced, and ordering
         * them as dates needs parsing elsewhere.
         */
        private String createTime;
        private String endTime;
        /**
         * status is free text; no allowed values are defined here.
         */
        private String status;
        /**
         * The element type comes from FileDetail, so any change to FileDetail.FileBean changes
         * what this list holds; the list is null until set.
         */
        private List<FileDetail.FileBean> files;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getProposalName() {
            return proposalName;
        }

        public void setProposalName(String proposalName) {
            this.proposalName = proposalName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<FileDetail.FileBean> getFiles() {
            return files;
        }

        public void setFiles(List<FileDetail.FileBean> files) {
            this.files = files;
        }
    }
}
