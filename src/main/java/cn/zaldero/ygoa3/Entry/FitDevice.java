/*
 * Wraps data, a list of devices that each hold an id and a display name; data stays null if never
 * set.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 某日某地某类别的器材
 */
public class FitDevice {
    private List<DeviceBean> data;

    public List<DeviceBean> getData() {
        return data;
    }

    public void setData(List<DeviceBean> data) {
        this.data = data;
    }

    /**
     * 器材
     */
    public static class DeviceBean {
        /**
         * The id is kept as text; compare it with equals, since == on Strings tests identity, not
         * content.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
