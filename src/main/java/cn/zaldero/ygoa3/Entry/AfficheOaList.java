/*
 * Holds the office announcement list response. The status code and message sit at the top level,
 * and a nested result carries the total count and the current page of rows. Callers page by
 * comparing the rows they have gathered with total. The toString methods nest, so one log line
 * shows the code, the total, and the id and title of each row.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 协同办公的公告列表：code "0000" 成功，result 中 total 为总数，rows 为本页的公告
 */
public class AfficheOaList {
    private String code;
    private String message;
    /**
     * The outer layer holds only status. The paging data all lives in this nested object.
     */
    private AfficheOaBean result;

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

    public AfficheOaBean getResult() {
        return result;
    }

    public void setResult(AfficheOaBean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "AfficheOaList{code='" + code + "', message='" + message + "', result=" + result + '}';
    }

    public static class AfficheOaBean {
        /**
         * Count across all pages, not the size of rows.
         */
        private int total;
        /**
         * The row class is named rows, so this field and its type share the same name.
         */
        private List<rows> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<rows> getRows() {
            return rows;
        }

        public void setRows(List<rows> rows) {
            this.rows = rows;
        }

        /**
         * Prints total and every row through rows.toString.
         */
        @Override
        public String toString() {
            return "AfficheOaBean{total=" + total + ", rows=" + rows + '}';
        }

        /**
         * 一条公告
         */
        public static class rows {
            /**
             * Id of the announcement, used to look up its full text.
             */
            private String bulletin_id;
            private String title;//标题
            private String publish_dept;//发布部门
            private String publish_time;//发布时间

            public String getBulletin_id() {
                return bulletin_id;
            }

            public void setBulletin_id(String bulletin_id) {
                this.bulletin_id = bulletin_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPublish_dept() {
                return publish_dept;
            }

            public void setPublish_dept(String publish_dept) {
                this.publish_dept = publish_dept;
            }

            public String getPublish_time() {
                return publish_time;
            }

            public void setPublish_time(String publish_time) {
                this.publish_time = publish_time;
            }

            /**
             * Prints only the id and title; the department and time are left out.
             */
            @Override
            public String toString() {
                return "rows{bulletin_id='" + bulletin_id + "', title='" + title + "'}";
            }
        }
    }
}
