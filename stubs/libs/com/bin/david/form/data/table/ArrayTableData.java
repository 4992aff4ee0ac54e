/*
 * Replacement for SmartTable's ArrayTableData (not served): a table from a two-dimensional array,
 * data[column][row], with one title per column; a draw format, when given, draws every cell.
 */
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.IDrawFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a table from column arrays. Rows are the indices 0 to the longest column's length minus
 * one, and shorter columns give null past their end.
 */
public class ArrayTableData<T> extends TableData<Integer> {

    private ArrayTableData(String tableName, List<Integer> rows, List<Column> columns) {
        super(tableName, rows, columns);
    }

    public static <T> ArrayTableData<T> create(String tableName, String[] titleNames, final T[][] data,
                                               IDrawFormat<T> drawFormat) {
        List<Column> columns = new ArrayList<>();
        int rowCount = 0;
        for (int c = 0; c < data.length; c++) {
            final T[] values = data[c];
            rowCount = Math.max(rowCount, values == null ? 0 : values.length);
            String title = titleNames != null && c < titleNames.length ? titleNames[c] : "";
            Column<T> column = new Column<T>(title, (String) null) {
                @Override
                public T getValue(Object row) {
                    int r = (Integer) row;
                    return values == null || r >= values.length ? null : values[r];
                }
            };
            column.setDrawFormat(drawFormat);
            columns.add(column);
        }
        List<Integer> rows = new ArrayList<>();
        for (int r = 0; r < rowCount; r++) {
            rows.add(r);
        }
        return new ArrayTableData<>(tableName, rows, columns);
    }
}
