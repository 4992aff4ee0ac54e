/*
 * Replacement for SmartTable's FormTableData (not served): a form of a given number of columns, given
 * row by row; each row's cells fill the places left free by cells above that span several rows, and a
 * cell may span several columns and rows. The form has no column titles.
 */
package com.bin.david.form.data.table;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.form.IForm;
import com.bin.david.form.data.format.IFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lays form cells into a grid spanSize wide: each cell takes the first free place in its row and
 * marks every place it spans with its origin. getCellInfo then gives null for covered places, and
 * getSpan clips each span to the grid's edge.
 */
public class FormTableData<T extends IForm> extends TableData<T[]> {
    /** grid[row][col]：该位置的起点 {row, col} */
    private final int[][][] origin;
    private final Object[][] cells;
    private IFormat<T> format;

    private FormTableData(String tableName, List<T[]> rows, List<Column> columns, int[][][] origin, Object[][] cells) {
        super(tableName, rows, columns);
        this.origin = origin;
        this.cells = cells;
    }

    public static <T extends IForm> FormTableData<T> create(SmartTable table, String tableName, int spanSize, T[][] data) {
        int rows = data.length;
        int[][][] origin = new int[rows][spanSize][];
        Object[][] cells = new Object[rows][spanSize];
        for (int r = 0; r < rows; r++) {
            int c = 0;
            for (T form : data[r]) {
                while (c < spanSize && origin[r][c] != null) {
                    c++;
                }
                if (c >= spanSize) {
                    break;
                }
                int w = form == null ? 1 : Math.max(1, form.getSpanWidthSize());
                int h = form == null ? 1 : Math.max(1, form.getSpanHeightSize());
                cells[r][c] = form;
                for (int i = r; i < Math.min(rows, r + h); i++) {
                    for (int j = c; j < Math.min(spanSize, c + w); j++) {
                        origin[i][j] = new int[]{r, c};
                    }
                }
                c += w;
            }
        }
        List<Column> columns = new ArrayList<>();
        for (int c = 0; c < spanSize; c++) {
            columns.add(new Column<>("", (String) null));
        }
        return new FormTableData<>(tableName, new ArrayList<>(Arrays.asList(data)), columns, origin, cells);
    }

    public void setFormat(IFormat<T> format) {
        this.format = format;
    }

    @Override
    public int getLineSize() {
        return cells.length;
    }

    @Override
    @SuppressWarnings("unchecked")
    public CellInfo getCellInfo(int row, int col) {
        int[] o = origin[row][col];
        if (o != null && (o[0] != row || o[1] != col)) {
            return null;
        }
        T form = (T) cells[row][col];
        String value = format != null ? format.format(form) : (form == null ? "" : String.valueOf(form));
        return new CellInfo<>(form, row, col, getColumns().get(col), value);
    }

    @Override
    public int[] getSpan(int row, int col) {
        Object form = cells[row][col];
        if (form == null) {
            return new int[]{1, 1};
        }
        IForm f = (IForm) form;
        return new int[]{Math.max(1, Math.min(f.getSpanWidthSize(), getColumns().size() - col)),
                Math.max(1, Math.min(f.getSpanHeightSize(), cells.length - row))};
    }

    @Override
    public int[] getOrigin(int row, int col) {
        int[] o = origin[row][col];
        return o == null ? new int[]{row, col} : o;
    }

    @Override
    public boolean isShowColumnTitle() {
        return false;
    }
}
