/*
 * Wraps data, a list of equipment categories, each an id paired with a display title.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 健身器材类别（按地点）
 */
public class FitCategory {
    private List<CategoryBean> data;

    public List<CategoryBean> getData() {
        return data;
    }

    public void setData(List<CategoryBean> data) {
        this.data = data;
    }

    /**
     * 类别
     */
    public static class CategoryBean {
        /**
         * Kept as a String, so compare ids with equals; an id made only of digits still sorts as
         * text, so "10" comes before "9".
         */
        private String id;
        private String title;//类别名称

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
