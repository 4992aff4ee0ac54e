/*
 * Wraps data, the list of time slots for one device; each TimeBean gives the slot id, its label
 * and whether it can be booked, and repeats the device name and place on every slot.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 器材的预约时段
 */
public class FitTime {
    private List<TimeBean> data;

    public List<TimeBean> getData() {
        return data;
    }

    public void setData(List<TimeBean> data) {
        this.data = data;
    }

    /**
     * 时段：is_order 为 "1" 时可预约
     */
    public static class TimeBean {
        private String gym_order_quantum_id;
        /**
         * The label is text such as 08, so sorting slots by it works only while every label has
         * two digits.
         */
        private String gym_order_quantum_name;//时段，如 08
        /**
         * A String flag: "1".equals(is_order) is true only for a bookable slot, so null or any
         * other value counts as not bookable.
         */
        private String is_order;
        private String name;//器材名称
        private String place;//地点

        public String getGym_order_quantum_id() {
            return gym_order_quantum_id;
        }

        public void setGym_order_quantum_id(String gym_order_quantum_id) {
            this.gym_order_quantum_id = gym_order_quantum_id;
        }

        public String getGym_order_quantum_name() {
            return gym_order_quantum_name;
        }

        public void setGym_order_quantum_name(String gym_order_quantum_name) {
            this.gym_order_quantum_name = gym_order_quantum_name;
        }

        public String getIs_order() {
            return is_order;
        }

        public void setIs_order(String is_order) {
            this.is_order = is_order;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }
    }
}
