/*
 * Replacement for SmartTable's TableData (not served): a table's name, its row objects and its columns
 * (child columns under a parent title); the text of each cell, the totals row and the row tap listener.
 */
package com.bin.david.form.data.table;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the row objects and columns, and getChildColumns gathers the leaf columns on its first
 * call and caches them. getCountText sums a column only when every non-blank cell parses as a
 * number: for example, 1.50 and 2 give 3.5.
 */
public class TableData<T> {
    private final String tableName;
    private final List<T> t;
    private final List<Column> columns;
    private boolean showCount;
    private OnRowClickListener<T> onRowClickListener;
    private List<Column> childColumns;

    public interface OnRowClickListener<T> {
        void onClick(Column column, T t, int col, int row);
    }

    public TableData(String tableName, List<T> t, List<Column> columns) {
        this.tableName = tableName;
        this.t = t == null ? new ArrayList<T>() : t;
        this.columns = columns;
    }

    public String getTableName() {
        return tableName;
    }

    public List<T> getT() {
        return t;
    }

    /** 顶层列（父列含子列） */
    public List<Column> getColumns() {
        return columns;
    }

    /** 实际显示数据的列，按从左到右的顺序 */
    public List<Column> getChildColumns() {
        if (childColumns == null) {
            childColumns = new ArrayList<>();
            for (Column c : columns) {
                addLeaves(c, childColumns);
            }
        }
        return childColumns;
    }

    private static void addLeaves(Column c, List<Column> leaves) {
        if (!c.isParent()) {
            leaves.add(c);
            return;
        }
        for (Object child : c.getChildren()) {
            addLeaves((Column) child, leaves);
        }
    }

    /** 行数 */
    public int getLineSize() {
        return t.size();
    }

    public void addData(List<T> data, boolean atTop) {
        if (atTop) {
            t.addAll(0, data);
        } else {
            t.addAll(data);
        }
    }

    /** 单元格 (row, col) 显示的内容；被合并单元格盖住的位置为 null */
    public CellInfo getCellInfo(int row, int col) {
        Column column = getChildColumns().get(col);
        T data = t.get(row);
        return new CellInfo<>(data, row, col, column, column.format(data));
    }

    /** 单元格占的列数与行数 */
    public int[] getSpan(int row, int col) {
        return new int[]{1, 1};
    }

    /** 盖住 (row, col) 的单元格所在位置 */
    public int[] getOrigin(int row, int col) {
        return new int[]{row, col};
    }

    /** 行 row 的对象（交给行点击监听） */
    public T getRow(int row) {
        return t.get(row);
    }

    public boolean isShowColumnTitle() {
        return true;
    }

    public boolean isShowCount() {
        return showCount;
    }

    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }

    /** 合计行的文字：一列的值都是数字时为其和，第一列无和时为“合计” */
    public String getCountText(int col) {
        Column column = getChildColumns().get(col);
        BigDecimal sum = null;
        for (T row : t) {
            String text = column.format(row);
            if (text == null || text.trim().isEmpty()) {
                continue;
            }
            try {
                BigDecimal value = new BigDecimal(text.trim());
                sum = sum == null ? value : sum.add(value);
            } catch (NumberFormatException e) {
                sum = null;
                break;
            }
        }
        if (sum != null) {
            return sum.stripTrailingZeros().toPlainString();
        }
        return col == 0 ? "合计" : "";
    }

    public OnRowClickListener<T> getOnRowClickListener() {
        return onRowClickListener;
    }

    public void setOnRowClickListener(OnRowClickListener<T> onRowClickListener) {
        this.onRowClickListener = onRowClickListener;
    }
}
