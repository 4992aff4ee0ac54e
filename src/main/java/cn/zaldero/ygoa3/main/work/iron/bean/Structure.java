/*
 * Holds one row for a SmartTable titled by the class annotation, made of five string cells. All
 * five are given in the constructor, and each can be read and changed through its getter and
 * setter.
 */
package cn.zaldero.ygoa3.main.work.iron.bean;

import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.annotation.SmartTable;

@SmartTable(name = "炉料结构")
public class Structure {

    /**
     * Only this field carries a column annotation, with id 1 and a header label; the other four
     * fields have none.
     */
    @SmartColumn(id = 1, name = "高炉")
    private String name;
    private String pei;
    private String hao;
    private String biaoPei;
    private String biaoHao;

    public Structure(String name, String pei, String hao, String biaoPei, String biaoHao) {
        this.name = name;
        this.pei = pei;
        this.hao = hao;
        this.biaoPei = biaoPei;
        this.biaoHao = biaoHao;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPei() {
        return pei;
    }

    public void setPei(String pei) {
        this.pei = pei;
    }

    public String getHao() {
        return hao;
    }

    public void setHao(String hao) {
        this.hao = hao;
    }

    public String getBiaoPei() {
        return biaoPei;
    }

    public void setBiaoPei(String biaoPei) {
        this.biaoPei = biaoPei;
    }

    public String getBiaoHao() {
        return biaoHao;
    }

    public void setBiaoHao(String biaoHao) {
        this.biaoHao = biaoHao;
    }
}
