/*
 * Holds a roster reply for a department on one day. The reply is a status code and message, then
 * one ResultDTO per person. Each person carries two parallel lists: the day's type and shift name,
 * and the working periods of that shift. All values, times included, stay as strings, and nothing
 * here parses or checks them.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 部门人员某天的排班：code "0000" 成功
 */
public class UserPbList {
    /**
     * Compared as a string; the class comment gives "0000" as the success value.
     */
    private String code;
    private String message;
    /**
     * One entry per person; this stays null if the reply carried no result.
     */
    private List<ResultDTO> result;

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

    public List<ResultDTO> getResult() {
        return result;
    }

    public void setResult(List<ResultDTO> result) {
        this.result = result;
    }

    /**
     * 一个人及其排班
     */
    public static class ResultDTO {
        private String userId;
        private String userCode;
        private String userName;
        /**
         * List of day-type and shift-name pairs for this person. Nothing here ties its length to
         * pbworkTime.
         */
        private List<PbResultDTO> pbResult;
        /**
         * Each entry is one from–to period as two strings. A shift split into two sittings would
         * give two entries.
         */
        private List<PbworkTimeDTO> pbworkTime;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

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

        public List<PbResultDTO> getPbResult() {
            return pbResult;
        }

        public void setPbResult(List<PbResultDTO> pbResult) {
            this.pbResult = pbResult;
        }

        public List<PbworkTimeDTO> getPbworkTime() {
            return pbworkTime;
        }

        public void setPbworkTime(List<PbworkTimeDTO> pbworkTime) {
            this.pbworkTime = pbworkTime;
        }

        /**
         * 这一天的排班：日期类型（工作日、休息日、法定节假日）和班次
         */
        public static class PbResultDTO {
            /**
             * Kept as the raw string from the reply; no mapping to an enum is done here.
             */
            private String dayType;
            private String shiftName;

            public String getDayType() {
                return dayType;
            }

            public void setDayType(String dayType) {
                this.dayType = dayType;
            }

            public String getShiftName() {
                return shiftName;
            }

            public void setShiftName(String shiftName) {
                this.shiftName = shiftName;
            }
        }

        /**
         * 班次的一段上班时间
         */
        public static class PbworkTimeDTO {
            /**
             * Start and end of the period, stored unparsed. Any ordering or format check is left
             * to whoever reads them.
             */
            private String preTime;
            private String nextTime;

            public String getPreTime() {
                return preTime;
            }

            public void setPreTime(String preTime) {
                this.preTime = preTime;
            }

            public String getNextTime() {
                return nextTime;
            }

            public void setNextTime(String nextTime) {
                this.nextTime = nextTime;
            }
        }
    }
}
