/*
 * Wraps one list, saveScheduleShiftDatas, of SaveScheduleShiftDatasDTO entries, each giving an
 * attend date, a day type, a person id and a default shift id as strings. Nothing is checked or
 * converted: setters keep the given references and getters return them, so the list is null until
 * set.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

public class ScheduleShiftData {

    private List<SaveScheduleShiftDatasDTO> saveScheduleShiftDatas;

    public List<SaveScheduleShiftDatasDTO> getSaveScheduleShiftDatas() {
        return saveScheduleShiftDatas;
    }

    public void setSaveScheduleShiftDatas(List<SaveScheduleShiftDatasDTO> saveScheduleShiftDatas) {
        this.saveScheduleShiftDatas = saveScheduleShiftDatas;
    }

    /**
     * All four fields are independent strings; none requires another to be set, and none is
     * validated.
     */
    public static class SaveScheduleShiftDatasDTO {

        private String attendDate;
        private String dayType;
        private String personId;
        private String defaultShiftId;

        public String getAttendDate() {
            return attendDate;
        }

        public void setAttendDate(String attendDate) {
            this.attendDate = attendDate;
        }

        public String getDayType() {
            return dayType;
        }

        public void setDayType(String dayType) {
            this.dayType = dayType;
        }

        public String getPersonId() {
            return personId;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public String getDefaultShiftId() {
            return defaultShiftId;
        }

        public void setDefaultShiftId(String defaultShiftId) {
            this.defaultShiftId = defaultShiftId;
        }
    }
}
