/*
 * Wraps data, a list of gym places, each an id with a name field.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 健身地点
 */
public class FitLoction {
    private List<LocationBean> data;

    public List<LocationBean> getData() {
        return data;
    }

    public void setData(List<LocationBean> data) {
        this.data = data;
    }

    /**
     * 地点
     */
    public static class LocationBean {
        /**
         * Place ids are strings; match a chosen place with equals on id, because nothing stops two
         * places from sharing a name.
         */
        private String id;
        private String ddmc;//地点名称

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDdmc() {
            return ddmc;
        }

        public void setDdmc(String ddmc) {
            this.ddmc = ddmc;
        }
    }
}
