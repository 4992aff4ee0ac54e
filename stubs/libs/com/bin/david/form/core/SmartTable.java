/*
 * Replacement for SmartTable's table view (com.bin.david.form.core.SmartTable, not served): draws a
 * TableData as a table (title, column letters, column titles over one or more levels, row numbers,
 * cells with their formats, totals row, grid), made from a list of annotated beans by setData; it
 * scrolls under a drag with fixed columns kept at the left, and a tap selects a cell (reported to the
 * row click listener) or a column title (reported to the column click listener).
 */
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.column.ColumnInfo;
import com.bin.david.form.data.form.IForm;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.format.grid.BaseGridFormat;
import com.bin.david.form.data.format.selected.BaseSelectFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SmartTable<T> extends View {
    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private static final int TITLE_BG = Color.parseColor("#eef1f5");
    private static final int SEQUENCE_BG = Color.parseColor("#f5f5f5");
    private static final int COUNT_BG = Color.parseColor("#fff8e1");

    private final TableConfig config;
    private TableData<T> tableData;
    private BaseSelectFormat selectFormat;
    private OnColumnClickListener onColumnClickListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect rect = new Rect();
    private final GestureDetector detector;
    private final float density;

    // 布局
    private List<Column> leaves = new ArrayList<>();
    private int[] colWidth = new int[0];
    private int[] colLeft = new int[0];
    private int[] pinLeft = new int[0];
    private int titleHeight, xSequenceHeight, headRowHeight, headDepth, rowHeight, ySequenceWidth;
    private int rows, contentWidth, tableWidth, tableHeight;
    private int scrollXPos, scrollYPos;
    private int selectedRow = -1, selectedCol = -1;

    public SmartTable(Context context) {
        this(context, null);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        config = new TableConfig(density);
        // Only drag scrolling and taps are handled in this stub. The library also flings the table
        // and, when zoom is enabled, scales it with a pinch.
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                return scrollTable(dx, dy);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    public TableConfig getConfig() {
        return config;
    }

    public TableData<T> getTableData() {
        return tableData;
    }

    public void setTableData(TableData<T> tableData) {
        this.tableData = tableData;
        selectedRow = -1;
        selectedCol = -1;
        scrollXPos = 0;
        scrollYPos = 0;
        notifyDataChanged();
    }

    /**
     * 由带 @SmartTable / @SmartColumn 注解的对象列表建表：注解的字段为列，按 id 排序（id 相同按声明顺序）。
     * 表格持有这个列表本身。空列表时表格清空。
     */
    public TableData<T> setData(List<T> data) {
        if (data == null || data.isEmpty()) {
            setTableData(null);
            return null;
        }
        Class<?> type = data.get(0).getClass();
        com.bin.david.form.annotation.SmartTable table = type.getAnnotation(com.bin.david.form.annotation.SmartTable.class);
        final List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getAnnotation(SmartColumn.class) != null) {
                    fields.add(f);
                }
            }
        }
        Collections.sort(fields, new Comparator<Field>() {
            @Override
            public int compare(Field a, Field b) {
                return Integer.compare(a.getAnnotation(SmartColumn.class).id(), b.getAnnotation(SmartColumn.class).id());
            }
        });
        List<Column> columns = new ArrayList<>();
        for (Field f : fields) {
            SmartColumn sc = f.getAnnotation(SmartColumn.class);
            // Only the name, id and fixed attributes are read, and every annotated field becomes a
            // top-level column. Unlike the library's annotations, none of them builds parent or
            // child columns.
            Column<Object> column = new Column<>(sc.name().isEmpty() ? f.getName() : sc.name(), f.getName());
            column.setFixed(sc.fixed());
            columns.add(column);
        }
        TableData<T> td = new TableData<>(table != null ? table.name() : "", data, columns);
        td.setShowCount(table != null && table.count());
        setTableData(td);
        return td;
    }

    /** 加入更多行：atTop 为 true 时加在最前，否则接在最后 */
    public void addData(List<T> data, boolean atTop) {
        if (data == null || data.isEmpty()) {
            return;
        }
        if (tableData == null) {
            setData(new ArrayList<>(data));
            return;
        }
        tableData.addData(data, atTop);
        notifyDataChanged();
    }

    /** 表格持有的数据变了：重新排版并重画 */
    public void notifyDataChanged() {
        requestLayout();
        invalidate();
    }

    public void setSelectFormat(BaseSelectFormat selectFormat) {
        this.selectFormat = selectFormat;
    }

    public void setOnColumnClickListener(OnColumnClickListener onColumnClickListener) {
        this.onColumnClickListener = onColumnClickListener;
    }

    // ---------------------------------------------------------------- 排版

    private int textHeight(Paint p) {
        Paint.FontMetrics fm = p.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    private void computeLayout() {
        // The text size is fixed here at 13dp, and the table title is drawn at 15dp. The library
        // takes these sizes from the config's font styles.
        textPaint.setTextSize(13 * density);
        int th = textHeight(textPaint);
        if (tableData == null) {
            leaves = new ArrayList<>();
            colWidth = colLeft = pinLeft = new int[0];
            rows = titleHeight = xSequenceHeight = headDepth = ySequenceWidth = contentWidth = tableWidth = tableHeight = 0;
            return;
        }
        leaves = tableData.getChildColumns();
        rows = tableData.getLineSize();
        int n = leaves.size();
        int hp = config.horizontalPadding;
        rowHeight = th + 2 * config.verticalPadding;
        headRowHeight = rowHeight;
        String name = tableData.getTableName();
        titleHeight = config.isShowTableTitle() && name != null && !name.isEmpty() ? th * 3 / 2 + 2 * config.verticalPadding : 0;
        xSequenceHeight = config.isShowXSequence() ? th + 2 * config.sequenceVerticalPadding : 0;
        headDepth = 0;
        if (tableData.isShowColumnTitle()) {
            for (Column c : tableData.getColumns()) {
                headDepth = Math.max(headDepth, depth(c));
            }
        }
        ySequenceWidth = config.isShowYSequence()
                ? (int) textPaint.measureText(String.valueOf(Math.max(rows, 1))) + 2 * config.sequenceHorizontalPadding : 0;

        colWidth = new int[n];
        for (int c = 0; c < n; c++) {
            float w = headDepth > 0 ? textPaint.measureText(leaves.get(c).getColumnName()) : 0;
            for (int r = 0; r < rows; r++) {
                CellInfo info = tableData.getCellInfo(r, c);
                if (info != null && tableData.getSpan(r, c)[0] == 1) {
                    w = Math.max(w, textPaint.measureText(info.value == null ? "" : info.value));
                }
            }
            if (tableData.isShowCount()) {
                w = Math.max(w, textPaint.measureText(tableData.getCountText(c)));
            }
            colWidth[c] = (int) Math.ceil(w) + 2 * hp;
        }
        // 父列标题比其子列宽时，把差额分给子列
        if (headDepth > 0) {
            int[] index = {0};
            for (Column c : tableData.getColumns()) {
                widenForParent(c, index);
            }
        }
        int sum = 0;
        for (int w : colWidth) {
            sum += w;
        }
        int min = config.getMinTableWidth() - ySequenceWidth;
        if (n > 0 && sum < min) {
            int extra = min - sum;
            for (int c = 0; c < n; c++) {
                colWidth[c] += extra / n + (c < extra % n ? 1 : 0);
            }
        }
        colLeft = new int[n];
        pinLeft = new int[n];
        int x = 0;
        int pin = 0;
        for (int c = 0; c < n; c++) {
            colLeft[c] = x;
            x += colWidth[c];
            pinLeft[c] = pin;
            if (leaves.get(c).isFixed()) {
                pin += colWidth[c];
            }
        }
        contentWidth = x;
        tableWidth = ySequenceWidth + contentWidth;
        int lines = rows + (tableData.isShowCount() ? 1 : 0);
        tableHeight = titleHeight + xSequenceHeight + headDepth * headRowHeight + lines * rowHeight;
    }

    private int depth(Column c) {
        int d = 0;
        for (Object child : c.getChildren()) {
            d = Math.max(d, depth((Column) child));
        }
        return d + 1;
    }

    private int leafCount(Column c) {
        if (!c.isParent()) {
            return 1;
        }
        int n = 0;
        for (Object child : c.getChildren()) {
            n += leafCount((Column) child);
        }
        return n;
    }

    private void widenForParent(Column c, int[] index) {
        int first = index[0];
        if (!c.isParent()) {
            index[0]++;
            return;
        }
        for (Object child : c.getChildren()) {
            widenForParent((Column) child, index);
        }
        int count = index[0] - first;
        int w = 0;
        for (int i = first; i < index[0]; i++) {
            w += colWidth[i];
        }
        int need = (int) Math.ceil(textPaint.measureText(c.getColumnName())) + 2 * config.horizontalPadding;
        if (count > 0 && need > w) {
            for (int i = first; i < index[0]; i++) {
                colWidth[i] += (need - w + count - 1) / count;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        computeLayout();
        setMeasuredDimension(resolveSize(Math.max(tableWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(tableHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    private int leafX(int c) {
        int x = ySequenceWidth + colLeft[c] - scrollXPos;
        if (leaves.get(c).isFixed()) {
            x = Math.max(x, ySequenceWidth + pinLeft[c]);
        }
        return x;
    }

    private int contentTop() {
        return titleHeight + xSequenceHeight + headDepth * headRowHeight;
    }

    // ---------------------------------------------------------------- 绘制

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int oldHeight = tableHeight;
        computeLayout();
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (oldHeight != tableHeight && lp != null && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
        if (tableData == null) {
            return;
        }
        clampScroll();
        int w = getWidth();
        int h = getHeight();
        int top = contentTop();

        // 内容：先画随表格滚动的列，再画固定列
        canvas.save();
        canvas.clipRect(0, top, w, h);
        for (int pass = 0; pass < 2; pass++) {
            for (int c = 0; c < leaves.size(); c++) {
                if (leaves.get(c).isFixed() != (pass == 1)) {
                    continue;
                }
                for (int r = 0; r < rows; r++) {
                    drawContentCell(canvas, r, c, top, pass == 1);
                }
                if (tableData.isShowCount()) {
                    cellRect(rows, c, 1, 1, top);
                    fill(canvas, rect, COUNT_BG);
                    drawText(canvas, tableData.getCountText(c), rect, Paint.Align.CENTER, TEXT_COLOR);
                    config.getContentGridStyle().fillPaint(paint);
                    config.getTableGridFormat().drawContentGrid(canvas, rows, c, rect, null, paint);
                }
            }
        }
        if (selectFormat != null && selectedRow >= 0 && selectedRow < rows && selectedCol < leaves.size()) {
            int[] span = tableData.getSpan(selectedRow, selectedCol);
            cellRect(selectedRow, selectedCol, span[0], span[1], top);
            selectFormat.draw(canvas, rect, paint);
        }
        if (ySequenceWidth > 0) {
            BaseGridFormat grid = config.getTableGridFormat();
            for (int r = 0; r < rows + (tableData.isShowCount() ? 1 : 0); r++) {
                rect.set(0, top + r * rowHeight - scrollYPos, ySequenceWidth, top + (r + 1) * rowHeight - scrollYPos);
                fill(canvas, rect, SEQUENCE_BG);
                drawText(canvas, r < rows ? String.valueOf(r + 1) : "", rect, Paint.Align.CENTER, TEXT_COLOR);
                config.getSequenceGridStyle().fillPaint(paint);
                grid.drawYSequenceGrid(canvas, r, rect, paint);
            }
        }
        canvas.restore();

        // 列序号与列标题
        canvas.save();
        canvas.clipRect(0, titleHeight, w, top);
        if (xSequenceHeight > 0) {
            for (int pass = 0; pass < 2; pass++) {
                for (int c = 0; c < leaves.size(); c++) {
                    if (leaves.get(c).isFixed() != (pass == 1)) {
                        continue;
                    }
                    int x = leafX(c);
                    rect.set(x, titleHeight, x + colWidth[c], titleHeight + xSequenceHeight);
                    fill(canvas, rect, SEQUENCE_BG);
                    drawText(canvas, letters(c), rect, Paint.Align.CENTER, TEXT_COLOR);
                    config.getSequenceGridStyle().fillPaint(paint);
                    canvas.drawRect(rect, paint);
                }
            }
            if (ySequenceWidth > 0) {
                rect.set(0, titleHeight, ySequenceWidth, titleHeight + xSequenceHeight);
                fill(canvas, rect, SEQUENCE_BG);
            }
        }
        if (headDepth > 0) {
            for (int pass = 0; pass < 2; pass++) {
                int[] index = {0};
                for (Column c : tableData.getColumns()) {
                    drawHead(canvas, c, 0, index, pass == 1);
                }
            }
            if (ySequenceWidth > 0) {
                rect.set(0, titleHeight + xSequenceHeight, ySequenceWidth, top);
                fill(canvas, rect, SEQUENCE_BG);
            }
        }
        canvas.restore();

        // 标题
        if (titleHeight > 0) {
            rect.set(0, 0, Math.min(w, tableWidth), titleHeight);
            textPaint.setFakeBoldText(true);
            textPaint.setTextSize(15 * density);
            drawText(canvas, tableData.getTableName(), rect, Paint.Align.CENTER, TEXT_COLOR);
            textPaint.setFakeBoldText(false);
            textPaint.setTextSize(13 * density);
        }

        // 外边框
        canvas.save();
        canvas.clipRect(0, titleHeight, w, h);
        canvas.translate(ySequenceWidth - scrollXPos, titleHeight);
        config.getContentGridStyle().fillPaint(paint);
        config.getTableGridFormat().drawTableBorderGrid(canvas, contentWidth,
                Math.min(tableHeight - titleHeight - scrollYPos, h - titleHeight), rows, leaves.size(), paint);
        canvas.restore();
    }

    private void drawContentCell(Canvas canvas, int r, int c, int top, boolean fixed) {
        CellInfo info = tableData.getCellInfo(r, c);
        if (info == null) {
            return;
        }
        int[] span = tableData.getSpan(r, c);
        cellRect(r, c, span[0], span[1], top);
        if (rect.bottom < top || rect.top > getHeight() || rect.right < 0 || rect.left > getWidth()) {
            return;
        }
        if (fixed) {
            fill(canvas, rect, Color.WHITE);
        }
        ICellBackgroundFormat<CellInfo> bg = config.getContentCellBackgroundFormat();
        int color = TEXT_COLOR;
        if (bg != null) {
            bg.drawBackground(canvas, rect, info, paint);
            int tc = bg.getTextColor(info);
            if (tc != 0) {
                color = tc;
            }
        }
        Column column = leaves.get(c);
        if (column.getDrawFormat() != null) {
            column.getDrawFormat().draw(canvas, rect, info, paint);
        } else {
            Paint.Align align = Paint.Align.CENTER;
            if (info.data instanceof IForm && ((IForm) info.data).getAlign() != null) {
                align = ((IForm) info.data).getAlign();
            }
            drawText(canvas, info.value, rect, align, color);
        }
        config.getContentGridStyle().fillPaint(paint);
        config.getTableGridFormat().drawContentGrid(canvas, r, c, rect, info, paint);
    }

    private void cellRect(int r, int c, int spanW, int spanH, int top) {
        int x = leafX(c);
        int width = 0;
        for (int i = c; i < Math.min(leaves.size(), c + spanW); i++) {
            width += colWidth[i];
        }
        int y = top + r * rowHeight - scrollYPos;
        rect.set(x, y, x + width, y + spanH * rowHeight);
    }

    private void drawHead(Canvas canvas, Column c, int level, int[] index, boolean fixedPass) {
        int first = index[0];
        int count = leafCount(c);
        int width = 0;
        for (int i = first; i < first + count; i++) {
            width += colWidth[i];
        }
        int x = leafX(first);
        int y = titleHeight + xSequenceHeight + level * headRowHeight;
        int bottom = c.isParent() ? y + headRowHeight : titleHeight + xSequenceHeight + headDepth * headRowHeight;
        if (leaves.get(first).isFixed() == fixedPass) {
            rect.set(x, y, x + width, bottom);
            if (config.getColumnTitleBackground() != null) {
                config.getColumnTitleBackground().drawBackground(canvas, rect, paint);
            } else {
                fill(canvas, rect, TITLE_BG);
            }
            drawText(canvas, c.getColumnName(), rect, Paint.Align.CENTER, TEXT_COLOR);
            config.getColumnTitleGridStyle().fillPaint(paint);
            canvas.drawRect(rect, paint);
        }
        if (!c.isParent()) {
            index[0]++;
            return;
        }
        for (Object child : c.getChildren()) {
            drawHead(canvas, (Column) child, level + 1, index, fixedPass);
        }
    }

    private void fill(Canvas canvas, Rect r, int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawRect(r, paint);
    }

    private void drawText(Canvas canvas, String text, Rect r, Paint.Align align, int color) {
        if (text == null || text.isEmpty()) {
            return;
        }
        textPaint.setColor(color);
        textPaint.setTextAlign(align);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = r.exactCenterY() - (fm.ascent + fm.descent) / 2;
        float x;
        if (align == Paint.Align.LEFT) {
            x = r.left + config.horizontalPadding;
        } else if (align == Paint.Align.RIGHT) {
            x = r.right - config.horizontalPadding;
        } else {
            x = r.exactCenterX();
        }
        canvas.save();
        canvas.clipRect(r);
        canvas.drawText(text, x, baseline, textPaint);
        canvas.restore();
    }

    /** 列序号 A, B, ... Z, AA, AB ... */
    private static String letters(int c) {
        StringBuilder sb = new StringBuilder();
        int n = c + 1;
        while (n > 0) {
            int m = (n - 1) % 26;
            sb.insert(0, (char) ('A' + m));
            n = (n - 1) / 26;
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- 触摸

    private void clampScroll() {
        scrollXPos = Math.max(0, Math.min(scrollXPos, tableWidth - getWidth()));
        scrollYPos = Math.max(0, Math.min(scrollYPos, tableHeight - getHeight()));
    }

    private boolean scrollTable(float dx, float dy) {
        int oldX = scrollXPos;
        int oldY = scrollYPos;
        scrollXPos += (int) dx;
        scrollYPos += (int) dy;
        clampScroll();
        if (oldX != scrollXPos || oldY != scrollYPos) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            invalidate();
            return true;
        }
        return false;
    }

    private int leafAt(float x) {
        if (x < ySequenceWidth) {
            return -1;
        }
        for (int pass = 0; pass < 2; pass++) {
            for (int c = 0; c < leaves.size(); c++) {
                if (leaves.get(c).isFixed() == (pass == 0)) {
                    int lx = leafX(c);
                    if (x >= lx && x < lx + colWidth[c]) {
                        return c;
                    }
                }
            }
        }
        return -1;
    }

    private void onTap(float x, float y) {
        if (tableData == null) {
            return;
        }
        int top = contentTop();
        int col = leafAt(x);
        if (col < 0) {
            return;
        }
        if (y >= top) {
            int row = (int) ((y - top + scrollYPos) / rowHeight);
            if (row >= rows) {
                return;
            }
            int[] o = tableData.getOrigin(row, col);
            selectedRow = o[0];
            selectedCol = o[1];
            invalidate();
            TableData.OnRowClickListener<T> listener = tableData.getOnRowClickListener();
            if (listener != null) {
                listener.onClick(leaves.get(selectedCol), tableData.getRow(selectedRow), selectedCol, selectedRow);
            }
        } else if (y >= titleHeight + xSequenceHeight && headDepth > 0 && onColumnClickListener != null) {
            Column column = leaves.get(col);
            onColumnClickListener.onClick(new ColumnInfo(column, column.getColumnName(), col));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tableData == null) {
            return super.onTouchEvent(event);
        }
        detector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return direction > 0 ? scrollYPos < tableHeight - getHeight() : scrollYPos > 0;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return direction > 0 ? scrollXPos < tableWidth - getWidth() : scrollXPos > 0;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
