/*
 * Holds a response of a statu string, a msg string and a list of SlagBean rows. Each SlagBean is
 * one slag composition record whose fields are laid out as table columns by the SmartTable library
 * annotations. The @SmartTable name gives the table title, and each @SmartColumn gives a column
 * header, its order by id and, for the first column, a fixed position. All values, numeric
 * readings included, are kept as strings exactly as set.
 */
package cn.zaldero.ygoa3.Entry;

import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.annotation.SmartTable;

import java.util.List;

public class SlagList {
    private String statu;

    private String msg;

    /**
     * Each list element becomes one table row, and rows appear in list order because nothing here
     * sorts them.
     */
    private List<SlagBean> data;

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

    public List<SlagBean> getData() {
        return data;
    }

    public void setData(List<SlagBean> data) {
        this.data = data;
    }
    /**
     * The table title is the name given here. The class is static, so rows can be created without
     * an outer SlagList.
     */
    @SmartTable(name = "炉渣成分")
    public static class SlagBean {
        /**
         * fixed = true keeps this column in place while the other columns scroll sideways, and id
         * 1 places it first.
         */
        @SmartColumn(id = 1, name = "化验时间",fixed = true)
        private String HYSJ;
        private String GL;
        @SmartColumn(id = 3, name = "样品编号")
        private String YPBH;
        @SmartColumn(id = 4, name = "班组")
        private String BZ;
        /**
         * Column values are strings, so the table shows them as given, and any sorting or sums
         * need parsing first: as text, "10.2" sorts before "9.8".
         */
        @SmartColumn(id = 5, name = "铁")
        private String FE;
        @SmartColumn(id = 6, name = "氧化钙")
        private String CaO;
        @SmartColumn(id = 7, name = "二氧化硅")
        private String SiO2;
        @SmartColumn(id = 8, name = "碱度")
        private String R;
        @SmartColumn(id = 9, name = "氧化铁")
        private String FeO;
        @SmartColumn(id = 10, name = "氧化镁")
        private String MgO;
        @SmartColumn(id = 11, name = "硫")
        private String S;
        @SmartColumn(id = 12, name = "磷")
        private String P;
        @SmartColumn(id = 13, name = "三氧化二铝")
        private String Al2O3;
        @SmartColumn(id = 14, name = "氧化锰")
        private String MnO;
        @SmartColumn(id = 15, name = "二氧化钛")
        private String TiO2;

        public String getHYSJ() {
            return HYSJ;
        }

        public void setHYSJ(String HYSJ) {
            this.HYSJ = HYSJ;
        }

        public String getGL() {
            return GL;
        }

        public void setGL(String GL) {
            this.GL = GL;
        }

        public String getYPBH() {
            return YPBH;
        }

        public void setYPBH(String YPBH) {
            this.YPBH = YPBH;
        }

        public String getBZ() {
            return BZ;
        }

        public void setBZ(String BZ) {
            this.BZ = BZ;
        }

        public String getFE() {
            return FE;
        }

        public void setFE(String FE) {
            this.FE = FE;
        }

        public String getCaO() {
            return CaO;
        }

        public void setCaO(String CaO) {
            this.CaO = CaO;
        }

        public String getSiO2() {
            return SiO2;
        }

        public void setSiO2(String SiO2) {
            this.SiO2 = SiO2;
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

        public String getP() {
            return P;
        }

        public void setP(String P) {
            this.P = P;
        }

        public String getAl2O3() {
            return Al2O3;
        }

        public void setAl2O3(String Al2O3) {
            this.Al2O3 = Al2O3;
        }

        public String getMnO() {
            return MnO;
        }

        public void setMnO(String MnO) {
            this.MnO = MnO;
        }

        public String getTiO2() {
            return TiO2;
        }

        public void setTiO2(String TiO2) {
            this.TiO2 = TiO2;
        }
    }

}
