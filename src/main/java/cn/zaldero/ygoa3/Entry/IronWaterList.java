/*
 * Holds a status string, a message and a list of WaterBean rows. Each WaterBean is annotated for
 * the SmartTable library, so a list of them becomes a table titled by the @SmartTable name. Column
 * order comes from each @SmartColumn id, which runs 1 and then 3 through 16. Every field is a
 * string that passes through its getter and setter unchanged.
 */
package cn.zaldero.ygoa3.Entry;

import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.annotation.SmartTable;

import java.util.List;

public class IronWaterList {

    private String statu;
    private String msg;
    /**
     * getData returns null when setData was never called, and the list is held by reference rather
     * than copied.
     */
    private List<WaterBean> data;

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

    public List<WaterBean> getData() {
        return data;
    }

    public void setData(List<WaterBean> data) {
        this.data = data;
    }

    @SmartTable(name = "铁水成分")
    public static class WaterBean {
        /**
         * fixed = true pins this first column while the remaining columns scroll sideways.
         */
        @SmartColumn(fixed = true,id = 1,name = "计量时间")
        private String JLSJ;
        private String GL;
        @SmartColumn(id = 3,name = "炉次号")
        private String LCH;
        @SmartColumn(id = 4,name = "班次")
        private String BC;
        @SmartColumn(id = 5,name = "炉罐号")
        private String LGH;
        @SmartColumn(id = 6,name = "重量")
        private String ZL;

        public String getJLSJ() {
            return JLSJ;
        }

        public void setJLSJ(String JLSJ) {
            this.JLSJ = JLSJ;
        }

        public String getGL() {
            return GL;
        }

        public void setGL(String GL) {
            this.GL = GL;
        }

        public String getLCH() {
            return LCH;
        }

        public void setLCH(String LCH) {
            this.LCH = LCH;
        }

        public String getBC() {
            return BC;
        }

        public void setBC(String BC) {
            this.BC = BC;
        }

        public String getLGH() {
            return LGH;
        }

        public void setLGH(String LGH) {
            this.LGH = LGH;
        }

        public String getZL() {
            return ZL;
        }

        public void setZL(String ZL) {
            this.ZL = ZL;
        }

        /**
         * These fields are declared after the first block of getters, but their table position
         * comes only from id, so C (id 7) appears right after ZL (id 6).
         */
        @SmartColumn(id = 7,name = "碳")
        private String C;
        @SmartColumn(id = 8,name = "硅")
        private String SI;
        @SmartColumn(id = 9,name = "锰")
        private String MN;
        @SmartColumn(id = 10,name = "硫")
        private String S;
        @SmartColumn(id = 11,name = "磷")
        private String P;
        @SmartColumn(id = 12,name = "钒")
        private String V;
        @SmartColumn(id = 13,name = "钛")
        private String TI;
        @SmartColumn(id = 14,name = "渣厚")
        private String ZH;
        @SmartColumn(id = 15,name = "结果")
        private String JG;
        @SmartColumn(id = 16,name = "铁类")
        private String TL;

        public String getC() {
            return C;
        }

        public void setC(String C) {
            this.C = C;
        }

        public String getSI() {
            return SI;
        }

        public void setSI(String SI) {
            this.SI = SI;
        }

        public String getMN() {
            return MN;
        }

        public void setMN(String MN) {
            this.MN = MN;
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

        public String getV() {
            return V;
        }

        public void setV(String V) {
            this.V = V;
        }

        public String getTI() {
            return TI;
        }

        public void setTI(String TI) {
            this.TI = TI;
        }

        public String getZH() {
            return ZH;
        }

        public void setZH(String ZH) {
            this.ZH = ZH;
        }

        public String getJG() {
            return JG;
        }

        public void setJG(String JG) {
            this.JG = JG;
        }

        public String getTL() {
            return TL;
        }

        /**
         * Setters assign without checks, so blank or non-numeric values reach the table exactly as
         * given.
         */
        public void setTL(String TL) {
            this.TL = TL;
        }
    }
}
