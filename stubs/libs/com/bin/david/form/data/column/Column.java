/*
 * Replacement for SmartTable's Column (not served): a column with a title that shows one field of each
 * row object (a bean field by name, or a Map's key), or a title over child columns.
 */
package com.bin.david.form.data.column;

import com.bin.david.form.data.format.IFormat;
import com.bin.david.form.data.format.draw.IDrawFormat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A leaf column reads its value from a row, from a Map by key or otherwise from a field searched
 * up the class chain. format gives that value's text, with null shown as empty text; a parent
 * column only groups its children.
 */
public class Column<T> {
    private final String columnName;
    private String fieldName;
    private final List<Column> children = new ArrayList<>();
    private boolean fixed;
    private IFormat<T> format;
    private IDrawFormat<T> drawFormat;

    public Column(String columnName, String fieldName) {
        this.columnName = columnName;
        this.fieldName = fieldName;
    }

    public Column(String columnName, Column... children) {
        this.columnName = columnName;
        this.children.addAll(Arrays.asList(children));
    }

    public String getColumnName() {
        return columnName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public List<Column> getChildren() {
        return children;
    }

    public boolean isParent() {
        return !children.isEmpty();
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public void setFormat(IFormat<T> format) {
        this.format = format;
    }

    public IDrawFormat<T> getDrawFormat() {
        return drawFormat;
    }

    public void setDrawFormat(IDrawFormat<T> drawFormat) {
        this.drawFormat = drawFormat;
    }

    /** 该列在一行对象里的值：Map 按键取，其余按字段名（含父类字段）取 */
    @SuppressWarnings("unchecked")
    public T getValue(Object row) {
        if (row == null || fieldName == null) {
            return null;
        }
        if (row instanceof Map) {
            return (T) ((Map) row).get(fieldName);
        }
        for (Class<?> c = row.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(fieldName);
                f.setAccessible(true);
                return (T) f.get(row);
            } catch (NoSuchFieldException e) {
                // 看父类
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }

    /** 单元格显示的文字 */
    public String format(Object row) {
        T value = getValue(row);
        if (format != null) {
            return format.format(value);
        }
        return value == null ? "" : String.valueOf(value);
    }
}
