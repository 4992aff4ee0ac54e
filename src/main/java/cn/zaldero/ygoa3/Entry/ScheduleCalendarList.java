/*
 * Holds a response of a code, a message and a list of CalendarBean entries, each carrying a
 * schedule date, size and colour as strings. These types only store and return what they are
 * given, with null for anything unset.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

public class ScheduleCalendarList {

    private String code;
    private String message;
    private List<CalendarBean> result;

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

    public List<CalendarBean> getResult() {
        return result;
    }

    public void setResult(List<CalendarBean> result) {
        this.result = result;
    }

    /**
     * scheduleDate, scheduleSize and scheduleColour are all text. A count in scheduleSize must be
     * parsed before arithmetic, and parsing fails on null or non-numeric text.
     */
    public static class CalendarBean {

        private String scheduleDate;
        private String scheduleSize;
        private String scheduleColour;

        public String getScheduleDate() {
            return scheduleDate;
        }

        public void setScheduleDate(String scheduleDate) {
            this.scheduleDate = scheduleDate;
        }

        public String getScheduleSize() {
            return scheduleSize;
        }

        public void setScheduleSize(String scheduleSize) {
            this.scheduleSize = scheduleSize;
        }

        public String getScheduleColour() {
            return scheduleColour;
        }

        public void setScheduleColour(String scheduleColour) {
            this.scheduleColour = scheduleColour;
        }
    }
}
