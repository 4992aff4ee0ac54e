/*
 * Replacement for SmartTable's CellInfo (not served): one content cell handed to the formats: the row
 * object (or form cell), its row and column index, its column and the text it shows.
 */
package com.bin.david.form.data;

import com.bin.david.form.data.column.Column;

public class CellInfo<T> {
    public T data;
    public int row;
    public int col;
    public Column column;
    public String value;

    public CellInfo(T data, int row, int col, Column column, String value) {
        this.data = data;
        this.row = row;
        this.col = col;
        this.column = column;
        this.value = value;
    }
}
