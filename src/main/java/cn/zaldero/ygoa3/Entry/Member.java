/*
 * Holds one page of people as rows, plus the total count of matches. Each row gives a user code, a
 * name and a photo file name. Field names are in snake case, so any mapping by name must use those
 * exact keys.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 人员查询结果：一页人员和总数
 */
public class Member {
    /**
     * The total of matches across all pages, which can be larger than rows.size(); it reads 0 when
     * unset.
     */
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * 一名人员
     */
    public static class RowsBean {
        /**
         * Code and name are separate strings; nothing here requires both to be present.
         */
        private String user_code;
        private String user_name;
        private String user_photo;//照片文件名

        public String getUser_code() {
            return user_code;
        }

        public void setUser_code(String user_code) {
            this.user_code = user_code;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_photo() {
            return user_photo;
        }

        public void setUser_photo(String user_photo) {
            this.user_photo = user_photo;
        }
    }
}
