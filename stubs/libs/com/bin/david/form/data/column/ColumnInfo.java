/*
 * Replacement for SmartTable's ColumnInfo (not served): the column title a tap landed on.
 */
package com.bin.david.form.data.column;

public class ColumnInfo {
    public Column column;
    public String value;
    public int col;

    public ColumnInfo(Column column, String value, int col) {
        this.column = column;
        this.value = value;
        this.col = col;
    }
}
