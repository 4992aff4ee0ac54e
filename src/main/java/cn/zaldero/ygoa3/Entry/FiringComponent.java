/*
 * Holds a status string, a message and a list of FiringBean rows. Each FiringBean keeps one
 * sample's values as strings and is annotated so the SmartTable library can build a table from a
 * list of them. Each field marked with @SmartColumn becomes one column, with its header taken from
 * the name attribute. Nothing here converts or checks values: getters return exactly what the
 * setters, or a reflective filler, stored.
 */
package cn.zaldero.ygoa3.Entry;

import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.annotation.SmartTable;

import java.util.List;

public class FiringComponent {

    private String statu;
    private String msg;
    /**
     * getData returns null if setData was never called, and the list is stored by reference, so
     * later changes to the caller's list show through in this object.
     */
    private List<FiringBean> data;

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

    public List<FiringBean> getData() {
        return data;
    }

    public void setData(List<FiringBean> data) {
        this.data = data;
    }


    /**
     * The name attribute is the title the table library shows for a table built from FiringBean
     * rows.
     */
    @SmartTable(name = "烧结矿质量及成分情况")
    public static class FiringBean {

        private String DevName;
        /**
         * fixed = true keeps this column pinned while the other columns scroll sideways, so each
         * row's 取样时间 value stays in view.
         */
        @SmartColumn(id = 2,name = "取样时间",fixed = true)
        private String QYSJ;
        /**
         * Every reading, numeric ones included, is held as a String, so it appears exactly as
         * supplied and must be parsed before any arithmetic or numeric sort.
         */
        @SmartColumn(id = 3,name = "铁")
        private String TFe;
        @SmartColumn(id = 4,name = "二氧化硅")
        private String SiO2;
        @SmartColumn(id = 4,name = "氧化钙")
        private String CaO;
        @SmartColumn(id = 4,name = "碱度")
        private String R;
        @SmartColumn(id = 4,name = "氧化铁")
        private String FeO;
        @SmartColumn(id = 4,name = "氧化镁")
        private String MgO;
        @SmartColumn(id = 4,name = "硫")
        private String S;
        @SmartColumn(id = 4,name = "物理性能转鼓")
        private String T;
        /**
         * For the LJ fields the header text in name, not the digits in the field name, is what the
         * table shows as the size range; for example, LJ6 appears under 鼓前粒级组成10-16 and LJ10 under
         * 鼓前粒级组成5-10, so match on name when changing a column.
         */
        @SmartColumn(id = 4,name = "鼓前粒级组成-5")
        private String LJ5;
        @SmartColumn(id = 4,name = "鼓前粒级组成10-16")
        private String LJ6;
        @SmartColumn(id = 4,name = "鼓前粒级组成5-10")
        private String LJ10;
        @SmartColumn(id = 4,name = "鼓前粒级组成16-25")
        private String LJ1050;
        @SmartColumn(id = 4,name = "鼓前粒级组成25-40")
        private String LJ40;
        @SmartColumn(id = 4,name = "鼓前粒级组成+40")
        private String LJ50;

        public String getDevName() {
            return DevName;
        }

        public void setDevName(String DevName) {
            this.DevName = DevName;
        }

        public String getQYSJ() {
            return QYSJ;
        }

        public void setQYSJ(String QYSJ) {
            this.QYSJ = QYSJ;
        }

        public String getTFe() {
            return TFe;
        }

        public void setTFe(String TFe) {
            this.TFe = TFe;
        }

        public String getSiO2() {
            return SiO2;
        }

        public void setSiO2(String SiO2) {
            this.SiO2 = SiO2;
        }

        public String getCaO() {
            return CaO;
        }

        public void setCaO(String CaO) {
            this.CaO = CaO;
        }

        public String getR() {
            return R;
        }

        public void setR(String R) {
            this.R = R;
        }

        public String getFeO() {
            return FeO;
        }

        public void setFeO(String FeO) {
            this.FeO = FeO;
        }

        public String getMgO() {
            return MgO;
        }

        public void setMgO(String MgO) {
            this.MgO = MgO;
        }

        public String getS() {
            return S;
        }

        public void setS(String S) {
            this.S = S;
        }

        public String getT() {
            return T;
        }

        public void setT(String T) {
            this.T = T;
        }

        public String getLJ5() {
            return LJ5;
        }

        public void setLJ5(String LJ5) {
            this.LJ5 = LJ5;
        }

        public String getLJ6() {
            return LJ6;
        }

        public void setLJ6(String LJ6) {
            this.LJ6 = LJ6;
        }

        public String getLJ10() {
            return LJ10;
        }

        public void setLJ10(String LJ10) {
            this.LJ10 = LJ10;
        }

        public String getLJ1050() {
            return LJ1050;
        }

        public void setLJ1050(String LJ1050) {
            this.LJ1050 = LJ1050;
        }

        public String getLJ40() {
            return LJ40;
        }

        public void setLJ40(String LJ40) {
            this.LJ40 = LJ40;
        }

        public String getLJ50() {
            return LJ50;
        }

        /**
         * Setters assign the argument as given, with no trimming or format check, so a blank or
         * malformed reading reaches the table unchanged.
         */
        public void setLJ50(String LJ50) {
            this.LJ50 = LJ50;
        }

    }
}
