/*
 * Holds one recruitment post's full detail in result. RecruitBean repeats most fields of
 * RecruitInfo.RecruitBean and adds email, contact, responsibilities, other requirements and a list
 * of attachments. It has no rowGuid, clickNum or overDate. Nearly all values are strings, counts
 * and times included, so the code that shows them must parse them. The only numbers are the
 * attachment sizes. Unlike the other response wrappers here, it carries no code or message.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 招聘详情
 */
public class RecruitDetail {
    private RecruitBean result;

    public RecruitBean getResult() {
        return result;
    }

    public void setResult(RecruitBean result) {
        this.result = result;
    }

    /**
     * 招聘详情：职责、要求为 HTML
     */
    public static class RecruitBean {
        private String positions;//岗位
        private String salary;
        private String deptName;
        private String education;//学历编码
        /**
         * Only the strings "0" and "1" are distinct values; null or any other value falls into the
         * unrestricted case. Compare with equals, not ==.
         */
        private String sex;//0 女，1 男，其他不限
        private String experment;//经验
        /**
         * The head count is text, so an empty or non-numeric value must be handled before parsing.
         */
        private String number;//招聘人数
        private String creatorName;
        /**
         * Splitting on commas gives the separate labels: "a,b,c" yields three. An empty string
         * split in Java yields one empty label, not zero.
         */
        private String labels;//标签，逗号分隔
        private String ranges;//招聘范围
        /**
         * Only "0" marks a post as expired; compare by value with equals.
         */
        private String isExpired;//"0" 已过期
        private String photo;
        /**
         * Epoch milliseconds held as text, so parse to long first; for example, "86400000" is one
         * day after the epoch.
         */
        private String createTime;//毫秒
        private String email;
        private String contact;//联系电话
        /**
         * These two fields hold HTML, so shown as plain text they would display raw tags.
         */
        private String responsibilities;
        private String otherRequest;
        /**
         * Stays null when no attachments are set; each entry is an attachmentBean.
         */
        private List<attachmentBean> oaAttachmentList;

        public String getPositions() {
            return positions;
        }

        public void setPositions(String positions) {
            this.positions = positions;
        }

        public String getSalary() {
            return salary;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getExperment() {
            return experment;
        }

        public void setExperment(String experment) {
            this.experment = experment;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public String getLabels() {
            return labels;
        }

        public void setLabels(String labels) {
            this.labels = labels;
        }

        public String getRanges() {
            return ranges;
        }

        public void setRanges(String ranges) {
            this.ranges = ranges;
        }

        public String getIsExpired() {
            return isExpired;
        }

        public void setIsExpired(String isExpired) {
            this.isExpired = isExpired;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getResponsibilities() {
            return responsibilities;
        }

        public void setResponsibilities(String responsibilities) {
            this.responsibilities = responsibilities;
        }

        public String getOtherRequest() {
            return otherRequest;
        }

        public void setOtherRequest(String otherRequest) {
            this.otherRequest = otherRequest;
        }

        public List<attachmentBean> getOaAttachmentList() {
            return oaAttachmentList;
        }

        public void setOaAttachmentList(List<attachmentBean> oaAttachmentList) {
            this.oaAttachmentList = oaAttachmentList;
        }

        /**
         * 附件：文件名、后缀、地址、大小（KB）
         */
        public static class attachmentBean {
            private String fileName;
            /**
             * The suffix is kept separate from fileName.
             */
            private String subfix;
            private String address;
            /**
             * A long in KB, so 1536 means 1.5 MB.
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
