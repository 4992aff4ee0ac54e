/*
 * Carries one gas alarm record: its scalar values as strings, a count as int, and the detector and
 * location as nested objects. The outer class and both nested classes implement Serializable, so a
 * record serializes whole together with its gas_device and gas_area. If either nested type stopped
 * implementing Serializable, serializing a record that holds a non-null one would throw
 * NotSerializableException. No field is checked or converted, so values stay exactly as set.
 */
package cn.zaldero.ygoa3.Entry;

import java.io.Serializable;

/**
 * 燃气报警记录
 */
public class GasAlarmList implements Serializable {
    private String id;
    private String level;
    private String top;
    private String bottom;
    /**
     * num is the only primitive field, so when it is never set it reads 0 rather than null.
     */
    private int num;
    private String start_time;
    private String created_at;
    private String updated_at;
    private String warning_type;
    private String dealer;
    private String deal_comment;
    /**
     * images is one string; nothing here splits it into separate paths.
     */
    private String images;
    /**
     * gas_device and gas_area stay null until set, so a call such as getGas_device().getName()
     * needs a null check first.
     */
    private GasDevice gas_device;
    private GasArea gas_area;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getBottom() {
        return bottom;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getWarning_type() {
        return warning_type;
    }

    public void setWarning_type(String warning_type) {
        this.warning_type = warning_type;
    }

    public String getDealer() {
        return dealer;
    }

    public void setDealer(String dealer) {
        this.dealer = dealer;
    }

    public String getDeal_comment() {
        return deal_comment;
    }

    public void setDeal_comment(String deal_comment) {
        this.deal_comment = deal_comment;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public GasDevice getGas_device() {
        return gas_device;
    }

    public void setGas_device(GasDevice gas_device) {
        this.gas_device = gas_device;
    }

    public GasArea getGas_area() {
        return gas_area;
    }

    public void setGas_area(GasArea gas_area) {
        this.gas_area = gas_area;
    }

    /**
     * 报警的探测器
     */
    public static class GasDevice implements Serializable {
        /**
         * Like GasArea below, this nested type holds only a name, so a record carries its detector
         * only as that text.
         */
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 探测器所在点位
     */
    public static class GasArea implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
