/*
 * Describes one row of a plan table. Each private string field is annotated with @SmartColumn, so
 * the SmartTable library turns a list of these objects into columns, taking the header text from
 * name and the order from id. The class holds no logic: every value is a string passed through its
 * getter and setter unchanged.
 */
package cn.zaldero.ygoa3.Entry;

import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.annotation.SmartTable;

/**
 * An empty name leaves the generated table without a title; count = true asks the library to show
 * its statistics row for this table.
 */
@SmartTable(name = "", count = true)
public class IronTaskData {

    @SmartColumn(id = 1, name = "计划月份")
    private String planYearDate;
    @SmartColumn(id = 3, name = "项次")
    private String item;
    @SmartColumn(id = 4, name = "钢坯牌号")
    private String spec;
    @SmartColumn(id = 5, name = "钢坯厚(mm)")
    private String dimensionA;
    @SmartColumn(id = 6, name = "钢坯宽(mm)")
    private String dimensionB;
    @SmartColumn(id = 7, name = "钢坯长(m)")
    private String length;
    /**
     * Quantity and dimensions are strings, so any total or numeric sort on them needs parsing
     * first.
     */
    @SmartColumn(id = 8,name = "计划数量(吨)")
    private String num;
    @SmartColumn(id = 9,name = "协议")
    private String stand;
    @SmartColumn(id = 10,name = "交货期要求")
    private String shipDate;
    @SmartColumn(id = 11, name = "产品牌号")
    private String tradeNo;
    @SmartColumn(id = 12, name = "备注")
    private String note;
    /**
     * type is declared last but carries id = 2, so it is shown as the second column, between
     * planYearDate (id 1) and item (id 3); column order follows id, not declaration order.
     */
    @SmartColumn(id = 2, name = "类别")
    private String type;

    public String getPlanYearDate() {
        return planYearDate;
    }

    public void setPlanYearDate(String planYearDate) {
        this.planYearDate = planYearDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getDimensionA() {
        return dimensionA;
    }

    public void setDimensionA(String dimensionA) {
        this.dimensionA = dimensionA;
    }

    public String getDimensionB() {
        return dimensionB;
    }

    public void setDimensionB(String dimensionB) {
        this.dimensionB = dimensionB;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getStand() {
        return stand;
    }

    public void setStand(String stand) {
        this.stand = stand;
    }

    public String getShipDate() {
        return shipDate;
    }

    public void setShipDate(String shipDate) {
        this.shipDate = shipDate;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
