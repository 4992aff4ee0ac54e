package cn.zaldero.ygoa3.Entry;

import java.util.List;

/**
 * 可预约的日期
 */
public class FitDay {
    /**
     * Fixed-width, zero-padded dates, so sorting the strings orders them by date.
     */
    private List<String> dateList;//yyyy-MM-dd

    public List<String> getDateList() {
        return dateList;
    }

    public void setDateList(List<String> dateList) {
        this.dateList = dateList;
    }
}
