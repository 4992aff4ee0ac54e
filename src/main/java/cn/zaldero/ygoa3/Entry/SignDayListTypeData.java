/*
 * Describes one row of a sign-day list: an int type chosen from the constants here, an entry flag
 * string, an address string and a SignDayRecordList record. The constants are all distinct, so
 * each value maps to a single row kind. A new instance has type 0, which equals EMPTY, until
 * setType is called.
 */
package cn.zaldero.ygoa3.Entry;

public class SignDayListTypeData {
    public static final int EMPTY = 0;
    public static final int STATETITLEOUT = 28;
    public static final int STATETITLEIN = 29;
    public static final int IN = 30;
    public static final int OUT = 31;
    public static final int INLIST = 32;
    public static final int OUTLIST = 33;
    public static final int TIMETITLE = 34;
    public static final int INCALENDARLIST = 35;
    public static final int OUCALENDARTLIST = 36;
    private int type;

    private String isEntry;
    private String address;

    public SignDayRecordList.SignDayRecordResult.SignDayRecordBean getData() {
        return data;
    }

    public void setData(SignDayRecordList.SignDayRecordResult.SignDayRecordBean data) {
        this.data = data;
    }

    private SignDayRecordList.SignDayRecordResult.SignDayRecordBean data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIsEntry() {
        return isEntry;
    }

    public void setIsEntry(String isEntry) {
        this.isEntry = isEntry;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
