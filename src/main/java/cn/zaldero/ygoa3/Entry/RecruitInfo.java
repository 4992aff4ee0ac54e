/*
 * Holds a page of recruitment posts in result, with no status code, message or total. Each
 * RecruitBean is the summary form of a post and stores all its fields as strings. It shares most
 * fields and their encodings with RecruitDetail.RecruitBean. The two are separate types with no
 * shared code, so a field change in one does not reach the other.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 招聘信息列表（分页）
 */
public class RecruitInfo {
    private List<RecruitBean> result;

    public List<RecruitBean> getResult() {
        return result;
    }

    public void setResult(List<RecruitBean> result) {
        this.result = result;
    }

    /**
     * 一条招聘
     */
    public static class RecruitBean {
        /**
         * The one identifier in the summary form; RecruitDetail.RecruitBean has no such field.
         */
        private String rowGuid;
        private String positions;//岗位
        private String salary;
        private String deptName;
        private String education;//学历编码
        /**
         * Only "0" and "1" are distinct; null or any other string means no restriction, and
         * comparison must use equals.
         */
        private String sex;//0 女，1 男，其他不限
        private String experment;//经验
        private String number;//招聘人数
        private String creatorName;
        /**
         * Comma separated, so "a,b" splits into two labels. A trailing comma, as in "a,b,", still
         * gives two, because String.split drops trailing empty strings.
         */
        private String labels;//标签，逗号分隔
        private String ranges;//招聘范围
        private String isExpired;//"0" 已过期
        private String photo;
        /**
         * Epoch milliseconds as text; Long.parseLong throws NumberFormatException on null or empty
         * values, so check before parsing.
         */
        private String createTime;//毫秒
        /**
         * A count kept as text, so parse it before any arithmetic; in Java, "12" + 1 gives "121",
         * not 13.
         */
        private String clickNum;//浏览次数
        /**
         * The closing date is text with no fixed format. isExpired is a separate field, and this
         * class does not derive one from the other.
         */
        private String overDate;//截止日期

        public String getRowGuid() {
            return rowGuid;
        }

        public void setRowGuid(String rowGuid) {
            this.rowGuid = rowGuid;
        }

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

        public String getClickNum() {
            return clickNum;
        }

        public void setClickNum(String clickNum) {
            this.clickNum = clickNum;
        }

        public String getOverDate() {
            return overDate;
        }

        public void setOverDate(String overDate) {
            this.overDate = overDate;
        }
    }
}
