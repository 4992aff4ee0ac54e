/*
 * Models a schedule-list response made of a status code, a message and a list of ScheduleBean
 * entries. Each entry keeps its fields as they were set: mostly Strings, with the edit flag as the
 * only int. Besides the names in peopleList, an entry can carry a list of LeaderScheduleJoin
 * objects, and nothing here keeps the two lists in step.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 日程列表：code "0000" 成功，result 为日程
 */
public class ScheduleList {
    private String code;
    private String message;
    /**
     * Null when never set, which is distinct from an empty list, so check for both before showing
     * entries.
     */
    private List<ScheduleBean> result;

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

    public List<ScheduleBean> getResult() {
        return result;
    }

    public void setResult(List<ScheduleBean> result) {
        this.result = result;
    }

    /**
     * 一条日程：time 为显示的起止时间，isEdit 为 1 时本人可修改，scheduleStatus 为 "0" 时已结束，isPrivate 为 "1" 时私有，peopleList 为参与人姓名
     */
    public static class ScheduleBean {
        private String rowGuid;
        private String title;
        /**
         * A single preformatted String, so start and end can only be told apart by parsing its
         * text.
         */
        private String time;
        private String scheduleType;
        private String place;
        private String remark;
        /**
         * isPrivate and scheduleStatus are Strings, so test them with "1".equals(isPrivate) or
         * "0".equals(scheduleStatus); == compares references and can fail on equal text.
         */
        private String isPrivate;
        /**
         * Primitive int that defaults to 0, so an entry whose isEdit was never set counts as not
         * editable, because only the value 1 allows changes.
         */
        private int isEdit;
        private String scheduleStatus;
        /**
         * Holds plain name Strings only, with no codes, so names cannot be matched back to users
         * reliably from this list alone.
         */
        private List<String> peopleList;
        /**
         * Typed as List here, while ScheduleTravelList wants an ArrayList of the same element
         * type, so copying across needs new ArrayList<>(list).
         */
        private List<LeaderScheduleJoin> oaLeaderScheduleJoinVoList;

        public String getRowGuid() {
            return rowGuid;
        }

        public void setRowGuid(String rowGuid) {
            this.rowGuid = rowGuid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getScheduleType() {
            return scheduleType;
        }

        public void setScheduleType(String scheduleType) {
            this.scheduleType = scheduleType;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getIsPrivate() {
            return isPrivate;
        }

        public void setIsPrivate(String isPrivate) {
            this.isPrivate = isPrivate;
        }

        public int getIsEdit() {
            return isEdit;
        }

        public void setIsEdit(int isEdit) {
            this.isEdit = isEdit;
        }

        public String getScheduleStatus() {
            return scheduleStatus;
        }

        public void setScheduleStatus(String scheduleStatus) {
            this.scheduleStatus = scheduleStatus;
        }

        public List<String> getPeopleList() {
            return peopleList;
        }

        public void setPeopleList(List<String> peopleList) {
            this.peopleList = peopleList;
        }

        public List<LeaderScheduleJoin> getOaLeaderScheduleJoinVoList() {
            return oaLeaderScheduleJoinVoList;
        }

        public void setOaLeaderScheduleJoinVoList(List<LeaderScheduleJoin> oaLeaderScheduleJoinVoList) {
            this.oaLeaderScheduleJoinVoList = oaLeaderScheduleJoinVoList;
        }
    }
}
