/*
 * Holds one schedule, used both for creating or editing and for the detail view. Times, day count,
 * flags and remind time are all Strings, and participants come as an ArrayList of
 * LeaderScheduleJoin. No field is derived from another or checked here, so the caller must keep
 * them consistent.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.ArrayList;

/**
 * 新建、修改的日程（也是详情中的日程）：时间为毫秒的字符串，isPrivate "1" 私有、"0" 公开，提醒方式 isPreRemindApp / isPreRemindMsg 为 "1" 时提醒
 */
public class ScheduleTravelList {
    private String rowGuid;
    private String title;
    private String place;
    /**
     * Millisecond counts in String form, so compare them after Long.parseLong, because as text
     * "999" sorts after "1000". A one-hour schedule has endTime equal to startTime plus 3600000.
     */
    private String startTime;
    private String endTime;
    /**
     * Not derived from startTime and endTime, so a caller that changes either time must update
     * this count as well.
     */
    private String scheduleDays;
    private String companyId;
    private String companyName;
    /**
     * Flag Strings, so test them with equals against "1" or "0"; null matches neither value.
     */
    private String isPrivate;
    private String isPreRemindApp;
    private String isPreRemindMsg;
    /**
     * Set independently of the two remind flags, so giving a time does not switch either reminder
     * on.
     */
    private String preRemindTime;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only an ArrayList. A List such
     * as ScheduleList's oaLeaderScheduleJoinVoList has to be copied into a new ArrayList first.
     */
    private ArrayList<LeaderScheduleJoin> oaLeaderScheduleJoinList;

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

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getScheduleDays() {
        return scheduleDays;
    }

    public void setScheduleDays(String scheduleDays) {
        this.scheduleDays = scheduleDays;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(String isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String getIsPreRemindApp() {
        return isPreRemindApp;
    }

    public void setIsPreRemindApp(String isPreRemindApp) {
        this.isPreRemindApp = isPreRemindApp;
    }

    public String getIsPreRemindMsg() {
        return isPreRemindMsg;
    }

    public void setIsPreRemindMsg(String isPreRemindMsg) {
        this.isPreRemindMsg = isPreRemindMsg;
    }

    public String getPreRemindTime() {
        return preRemindTime;
    }

    public void setPreRemindTime(String preRemindTime) {
        this.preRemindTime = preRemindTime;
    }

    public ArrayList<LeaderScheduleJoin> getOaLeaderScheduleJoinList() {
        return oaLeaderScheduleJoinList;
    }

    public void setOaLeaderScheduleJoinList(ArrayList<LeaderScheduleJoin> oaLeaderScheduleJoinList) {
        this.oaLeaderScheduleJoinList = oaLeaderScheduleJoinList;
    }
}
