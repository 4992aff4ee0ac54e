/*
 * Stores one participant of a schedule together with that person's trip details. It implements
 * Serializable, and all its fields are strings or longs, so it serializes without needing any
 * other types. Places, transport type and trip info are free text.
 */
package cn.zaldero.ygoa3.Entry;

import java.io.Serializable;

/**
 * 日程的参与人（领导）及其行程：出发地、目的地、出发和到达时间（毫秒）、交通方式和班次
 */
public class LeaderScheduleJoin implements Serializable {
    /**
     * userCode and userName are kept separately; nothing here looks one up from the other.
     */
    private String userCode;
    private String userName;
    private String travelType;
    private String travelInfo;
    private String travelStartPlace;
    private String travelEndPlace;
    /**
     * Trip times are epoch milliseconds held in primitive longs, so an unset time reads 0, the
     * epoch start, and not null; formatting a 0 gives the epoch date.
     */
    private long travelStartTime;
    private long travelEndTime;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTravelType() {
        return travelType;
    }

    public void setTravelType(String travelType) {
        this.travelType = travelType;
    }

    public String getTravelInfo() {
        return travelInfo;
    }

    public void setTravelInfo(String travelInfo) {
        this.travelInfo = travelInfo;
    }

    public String getTravelStartPlace() {
        return travelStartPlace;
    }

    public void setTravelStartPlace(String travelStartPlace) {
        this.travelStartPlace = travelStartPlace;
    }

    public String getTravelEndPlace() {
        return travelEndPlace;
    }

    public void setTravelEndPlace(String travelEndPlace) {
        this.travelEndPlace = travelEndPlace;
    }

    public long getTravelStartTime() {
        return travelStartTime;
    }

    public void setTravelStartTime(long travelStartTime) {
        this.travelStartTime = travelStartTime;
    }

    public long getTravelEndTime() {
        return travelEndTime;
    }

    public void setTravelEndTime(long travelEndTime) {
        this.travelEndTime = travelEndTime;
    }
}
