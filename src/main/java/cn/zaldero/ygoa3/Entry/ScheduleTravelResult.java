/*
 * Holds a response of a code, a message and a single ScheduleDetail, which pairs one
 * ScheduleTravelList with an ArrayList of LeaderScheduleJoin entries. Both levels only store and
 * return references, so any of these may be null.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.ArrayList;

public class ScheduleTravelResult {

    private String code;
    private String message;
    private ScheduleDetail result;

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

    public ScheduleDetail getResult() {
        return result;
    }

    public void setResult(ScheduleDetail result) {
        this.result = result;
    }

    public static class ScheduleDetail {

        private ScheduleTravelList oaLeaderSchedule;
        /**
         * Declared as the concrete ArrayList rather than List, so the setter must receive an
         * ArrayList, and any other List implementation has to be copied into one first.
         */
        private ArrayList<LeaderScheduleJoin> oaLeaderScheduleJoinList;

        public ScheduleTravelList getOaLeaderSchedule() {
            return oaLeaderSchedule;
        }

        public void setOaLeaderSchedule(ScheduleTravelList oaLeaderSchedule) {
            this.oaLeaderSchedule = oaLeaderSchedule;
        }

        public ArrayList<LeaderScheduleJoin> getOaLeaderScheduleJoinList() {
            return oaLeaderScheduleJoinList;
        }

        public void setOaLeaderScheduleJoinList(ArrayList<LeaderScheduleJoin> oaLeaderScheduleJoinList) {
            this.oaLeaderScheduleJoinList = oaLeaderScheduleJoinList;
        }
    }


}
