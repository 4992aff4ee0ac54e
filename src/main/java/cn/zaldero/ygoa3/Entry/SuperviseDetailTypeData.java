/*
 * Describes one row of a supervision detail list: an int type taken from the constants here, a
 * title and value pair of strings, and two bean references, a FileDetail.FileBean and a
 * SupervisionDetailBean, both null until set. The constants are all distinct. The three-digit
 * ones, 301, 311 and 321, are separate kinds from 30, 31 and 32. A new instance has type 0, which
 * equals EMPTY.
 */
package cn.zaldero.ygoa3.Entry;

public class SuperviseDetailTypeData {
    public static final int EMPTY = 0;
    public static final int Label = 28;
    public static final int TITLE = 29;
    public static final int LINEFILE = 30;
    public static final int LINEFILENO = 301;
    public static final int LINETIME = 31;
    public static final int LINETIMENO = 311;
    public static final int SCHEDULELINE = 32;
    public static final int SCHEDULELINETITLE = 321;
    public static final int IDEALABEL = 33;
    private int type;
    private String title;
    private String value;
    private FileDetail.FileBean fileBean;
    private SuperviseBottomDetail.ResultBean.scheduleBean.SupervisionDetailBean infoBean;


    public SuperviseBottomDetail.ResultBean.scheduleBean.SupervisionDetailBean getInfoBean() {
        return infoBean;
    }

    public void setInfoBean(SuperviseBottomDetail.ResultBean.scheduleBean.SupervisionDetailBean infoBean) {
        this.infoBean = infoBean;
    }

    public FileDetail.FileBean getFileBean() {
        return fileBean;
    }

    public void setFileBean(FileDetail.FileBean fileBean) {
        this.fileBean = fileBean;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
