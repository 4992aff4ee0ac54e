/*
 * Holds the five parameters of a flow-record query as plain strings, read and written only through
 * its getters and setters, and toString joins them into one line.
 */
package cn.zaldero.ygoa3.Entry;

/**
 * 查询流水的请求：账户、起止日期（yyyy-MM-dd）、页码和每页条数
 */
public class FundListSend {

    private String account_id;
    private String start_date;
    private String end_date;
    /**
     * Page and page size are kept as text, so no number check or range limit applies here; each
     * value is kept exactly as set.
     */
    private String page;
    private String pageSize;

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        // Every field is printed, and a field that was never set shows as null inside its quotes,
        // e.g. page='null'.
        return "FundListSend{account_id='" + account_id + "', start_date='" + start_date + "', end_date='" + end_date
                + "', page='" + page + "', pageSize='" + pageSize + "'}";
    }
}
