/*
 * Replacement for SmartTable's BaseGridFormat (not served): draws the grid, each content cell's right
 * (vertical) and bottom (horizontal) line when the cell asks for it, the row-number column's lines,
 * and the table's outer border.
 */
package com.bin.david.form.data.format.grid;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.data.CellInfo;

public class BaseGridFormat {
    protected boolean isShowHorizontalLine(int row, int col, CellInfo cellInfo) {
        return true;
    }

    protected boolean isShowVerticalLine(int row, int col, CellInfo cellInfo) {
        return true;
    }

    protected boolean isShowYSequenceVerticalLine(int col) {
        return true;
    }

    protected boolean isShowYSequenceHorizontalLine(int row) {
        return true;
    }

    public void drawContentGrid(Canvas canvas, int row, int col, Rect rect, CellInfo cellInfo, Paint paint) {
        if (isShowHorizontalLine(row, col, cellInfo)) {
            canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, paint);
        }
        if (isShowVerticalLine(row, col, cellInfo)) {
            canvas.drawLine(rect.right, rect.top, rect.right, rect.bottom, paint);
        }
    }

    public void drawYSequenceGrid(Canvas canvas, int row, Rect rect, Paint paint) {
        if (isShowYSequenceHorizontalLine(row)) {
            canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, paint);
        }
        if (isShowYSequenceVerticalLine(0)) {
            canvas.drawLine(rect.right, rect.top, rect.right, rect.bottom, paint);
        }
    }

    /** 表格外边框，画布原点在表格左上角 */
    public void drawTableBorderGrid(Canvas canvas, int width, int height, int rows, int cols, Paint paint) {
        canvas.drawRect(0, 0, width, height, paint);
    }
}
