/*
 * Describes one cell of a form table through the IForm interface: a label, an alignment, and how
 * many columns and rows the cell spans.
 */
package cn.zaldero.ygoa3.Entry;

import android.graphics.Paint;

import com.bin.david.form.data.form.IForm;

/**
 * 表单表格的一格：文字、对齐，及所占的列数与行数
 */
public class Form implements IForm {
    private String name;
    /**
     * Both spans default to 1, and only the four-argument constructor changes them; new Form(2, 1,
     * "x", Paint.Align.LEFT) covers two columns of one row.
     */
    private int spanWidthSize = 1;
    private int spanHeightSize = 1;
    private Paint.Align align = Paint.Align.CENTER;

    public Form(String name) {
        this.name = name;
    }

    public Form(String name, Paint.Align align) {
        this.name = name;
        this.align = align;
    }

    public Form(int spanWidthSize, int spanHeightSize, String name, Paint.Align align) {
        this.spanWidthSize = spanWidthSize;
        this.spanHeightSize = spanHeightSize;
        this.name = name;
        this.align = align;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getSpanWidthSize() {
        return spanWidthSize;
    }

    @Override
    public int getSpanHeightSize() {
        return spanHeightSize;
    }

    @Override
    public Paint.Align getAlign() {
        return align;
    }
}
