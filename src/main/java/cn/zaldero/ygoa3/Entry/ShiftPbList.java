/*
 * Holds a response of a code, a message and a three-level tree: each ResultDTO is a date group
 * with its own list of DataDTO entries, and each DataDTO carries a list of ItemDTO segments.
 * ResultDTO and DataDTO implement the Android-PickerView IPickerViewData interface, so the same
 * objects can be handed straight to a picker, which labels a ResultDTO by dateName and a DataDTO
 * by name. ItemDTO is not a picker entry and only stores data. Every field is a plain mutable
 * reference that is null until set.
 */
package cn.zaldero.ygoa3.Entry;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class ShiftPbList {

    private String code;
    private String message;
    /**
     * Nothing here sorts this list, so its order is the order in which a picker receives the
     * groups.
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
     * Static nested, so groups can be built without an outer ShiftPbList. Its picker label comes
     * from dateName, not dateType.
     */
    public static class ResultDTO implements IPickerViewData {

        private String dateType;
        private String dateName;
        /**
         * This data list belongs to this group. A group whose data is null or empty offers nothing
         * at the next level, so code indexing into it must check size first.
         */
        private List<DataDTO> data;

        public String getDateType() {
            return dateType;
        }

        public void setDateType(String dateType) {
            this.dateType = dateType;
        }

        public String getDateName() {
            return dateName;
        }

        public void setDateName(String dateName) {
            this.dateName = dateName;
        }

        public List<DataDTO> getData() {
            return data;
        }

        public void setData(List<DataDTO> data) {
            this.data = data;
        }

        /**
         * Returns dateName as the picker label; if dateName was never set, the label is null.
         */
        @Override
        public String getPickerViewText() {
            return dateName;
        }

        /**
         * Nested inside ResultDTO but static, so an entry is independent of any particular group
         * instance. Its picker label is name, not number or fid.
         */
        public static class DataDTO implements IPickerViewData {

            private String fid;
            private String name;
            private String number;
            private String cardruleId;
            private String shiftTypeId;
            /**
             * isElastic, isHalfDay and state are strings, not booleans, so their meaning must be
             * read by text comparison.
             */
            private String isElastic;
            private String  elasticType;
            private String  elasticDirection;
            /**
             * elasticValue is the only Object-typed field in DataDTO, so it may hold any type.
             * Callers must check it before casting, or before treating it as a number or string.
             */
            private Object  elasticValue;
            private String adminOrgName;
            private String state;
            private String hrOrgName;
            private String cardruleName;
            private String isHalfDay;
            private String shiftTypeName;
            private String usePolicy;
            /**
             * standardHour is text, so using it in arithmetic needs parsing, which fails on null
             * or non-numeric values.
             */
            private String standardHour;
            private String otcompensId;
            private String otcompensName;
            /**
             * item holds the segments for this entry. It plays no part in the picker label and may
             * be null.
             */
            private List<ItemDTO> item;

            public String getFid() {
                return fid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public String getOtcompensId() {
                return otcompensId;
            }

            public void setOtcompensId(String otcompensId) {
                this.otcompensId = otcompensId;
            }

            public String getAdminOrgName() {
                return adminOrgName;
            }

            public void setAdminOrgName(String adminOrgName) {
                this.adminOrgName = adminOrgName;
            }

            public String getOtcompensName() {
                return otcompensName;
            }

            public void setOtcompensName(String otcompensName) {
                this.otcompensName = otcompensName;
            }

            public String getStandardHour() {
                return standardHour;
            }

            public void setStandardHour(String standardHour) {
                this.standardHour = standardHour;
            }

            public String getShiftTypeName() {
                return shiftTypeName;
            }

            public void setShiftTypeName(String shiftTypeName) {
                this.shiftTypeName = shiftTypeName;
            }

            public String getElasticType() {
                return elasticType;
            }

            public void setElasticType(String elasticType) {
                this.elasticType = elasticType;
            }

            public String getUsePolicy() {
                return usePolicy;
            }

            public void setUsePolicy(String usePolicy) {
                this.usePolicy = usePolicy;
            }

            public String getElasticDirection() {
                return elasticDirection;
            }

            public void setElasticDirection(String elasticDirection) {
                this.elasticDirection = elasticDirection;
            }

            public Object getElasticValue() {
                return elasticValue;
            }

            public void setElasticValue(Object elasticValue) {
                this.elasticValue = elasticValue;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getCardruleId() {
                return cardruleId;
            }

            public void setCardruleId(String cardruleId) {
                this.cardruleId = cardruleId;
            }

            public String getShiftTypeId() {
                return shiftTypeId;
            }

            public void setShiftTypeId(String shiftTypeId) {
                this.shiftTypeId = shiftTypeId;
            }

            public String getIsElastic() {
                return isElastic;
            }

            public void setIsElastic(String isElastic) {
                this.isElastic = isElastic;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getHrOrgName() {
                return hrOrgName;
            }

            public void setHrOrgName(String hrOrgName) {
                this.hrOrgName = hrOrgName;
            }

            public String getCardruleName() {
                return cardruleName;
            }

            public void setCardruleName(String cardruleName) {
                this.cardruleName = cardruleName;
            }

            public String getIsHalfDay() {
                return isHalfDay;
            }

            public void setIsHalfDay(String isHalfDay) {
                this.isHalfDay = isHalfDay;
            }

            public List<ItemDTO> getItem() {
                return item;
            }

            public void setItem(List<ItemDTO> item) {
                this.item = item;
            }

            /**
             * The picker label is name, so two entries with the same name look identical in a
             * picker even when their fid differs.
             */
            @Override
            public String getPickerViewText() {
                return name;
            }

            /**
             * Describes one segment through a pre side and a next side, each with a time, a day
             * type and a punch-card flag, plus segment and attendanceType. All of these are
             * strings stored as given.
             */
            public static class ItemDTO {

                private String attendanceType;
                private String preTime;
                private String preTimeDayType;
                private String preIsPunchCard;
                /**
                 * nextTime is stored independently of preTime, and no check here keeps it after
                 * preTime. Each time has its own day-type string beside it.
                 */
                private String nextTime;
                private String nextTimeDayType;
                private String nextIsPunchCard;
                private String segment;

                public String getAttendanceType() {
                    return attendanceType;
                }

                public void setAttendanceType(String attendanceType) {
                    this.attendanceType = attendanceType;
                }

                public String getPreTime() {
                    return preTime;
                }

                public void setPreTime(String preTime) {
                    this.preTime = preTime;
                }

                public String getPreTimeDayType() {
                    return preTimeDayType;
                }

                public void setPreTimeDayType(String preTimeDayType) {
                    this.preTimeDayType = preTimeDayType;
                }

                public String getPreIsPunchCard() {
                    return preIsPunchCard;
                }

                public void setPreIsPunchCard(String preIsPunchCard) {
                    this.preIsPunchCard = preIsPunchCard;
                }

                public String getNextTime() {
                    return nextTime;
                }

                public void setNextTime(String nextTime) {
                    this.nextTime = nextTime;
                }

                public String getNextTimeDayType() {
                    return nextTimeDayType;
                }

                public void setNextTimeDayType(String nextTimeDayType) {
                    this.nextTimeDayType = nextTimeDayType;
                }

                public String getNextIsPunchCard() {
                    return nextIsPunchCard;
                }

                public void setNextIsPunchCard(String nextIsPunchCard) {
                    this.nextIsPunchCard = nextIsPunchCard;
                }

                public String getSegment() {
                    return segment;
                }

                public void setSegment(String segment) {
                    this.segment = segment;
                }
            }
        }
    }

}
