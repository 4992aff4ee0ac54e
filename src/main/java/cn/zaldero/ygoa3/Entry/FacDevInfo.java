/*
 * Holds a device list response (statu, msg, data) and splits it into sintering and blast-furnace
 * groups by device name. getJieList and getLuList each rescan data on every call, rebuilding and
 * overwriting their field, so their results follow the current data. A device whose name contains
 * both markers lands in both lists; one matching neither lands in neither.
 */
package cn.zaldero.ygoa3.Entry;

import java.util.ArrayList;
import java.util.List;

public class FacDevInfo {

    /**
     * DevPK : xxx
     * DevNum : rell02
     * DevName : 高炉01
     * FacPK : yyy
     * FacName : teacher
     */

    private String statu;
    private String msg;
    private List<DevBean> data;
    private ArrayList<DevBean> jieList;                 //烧结机集合
    private ArrayList<DevBean> luList;                  //高炉集合

    /**
     * Requires data and every DevName to be non-null, otherwise the loop or indexOf throws a
     * NullPointerException. Example: devices named 高炉01 and 烧结机1 give a one-item list holding
     * 烧结机1.
     */
    public ArrayList<DevBean> getJieList() {
        jieList = new ArrayList<>();
        for (DevBean dev : data) {
            if (dev.getDevName().indexOf("烧结") != -1){
                jieList.add(dev);
            }
        }
        return jieList;
    }

    /**
     * Same scan as getJieList using the 高炉 marker; for data holding 高炉01 and 高炉02 it returns both,
     * in input order.
     */
    public ArrayList<DevBean> getLuList() {
        luList = new ArrayList<>();
        for (DevBean dev : data) {
            if (dev.getDevName().indexOf("高炉") != -1){
                luList.add(dev);
            }
        }
        return luList;
    }

    public String getStatu() {
        return statu;
    }

    public void setStatu(String statu) {
        this.statu = statu;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DevBean> getData() {
        return data;
    }

    public void setData(List<DevBean> data) {
        this.data = data;
    }

    public static class DevBean {
        private String DevPK;
        private String DevNum;
        private String DevName;
        private String FacPK;
        private String FacName;

        public String getDevPK() {
            return DevPK;
        }

        public void setDevPK(String DevPK) {
            this.DevPK = DevPK;
        }

        public String getDevNum() {
            return DevNum;
        }

        public void setDevNum(String DevNum) {
            this.DevNum = DevNum;
        }

        public String getDevName() {
            return DevName;
        }

        public void setDevName(String DevName) {
            this.DevName = DevName;
        }

        public String getFacPK() {
            return FacPK;
        }

        public void setFacPK(String FacPK) {
            this.FacPK = FacPK;
        }

        public String getFacName() {
            return FacName;
        }

        public void setFacName(String FacName) {
            this.FacName = FacName;
        }
    }
}
