/*
 * Draws a fixed blast-furnace status report in a SmartTable, using literal rows built in
 * initTableForm: a four-column header, then furnace rows grouped under two plant cells. onCreate
 * binds the table view and then calls initTableForm. That method sets the cell text format, a
 * row-shading background that also colours the "慢风" status text, a grid with no lines on the last
 * column, and a minimum width equal to the screen width. Only after all that does it hand the data
 * to the table. The back view closes the screen.
 */
package cn.zaldero.ygoa3.main.work.iron;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Entry.Form;
import cn.zaldero.ygoa3.R;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.IFormat;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.format.grid.BaseGridFormat;
import com.bin.david.form.data.format.selected.BaseSelectFormat;
import com.bin.david.form.data.table.FormTableData;

public class FurnaceStateActivity extends AppCompatActivity {
    @BindView(R.id.table)
    SmartTable<Form> table;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_furnace_state);
        ButterKnife.bind(this);

        initTableForm();
    }

    private void initTableForm() {
        // The row with a Form built from (1, 7, ...) is followed by six rows of three cells
        // instead of four, so 7 equals that row plus those six. The (1, 3, ...) row likewise
        // covers itself and the two three-cell rows for 9# and 10#.
        final Form[][] data = {
                {new Form("炼铁", Paint.Align.CENTER), new Form("高炉", Paint.Align.CENTER),
                        new Form("状态", Paint.Align.CENTER), new Form("热风压力")},
                {new Form(1, 7, "炼铁一厂", Paint.Align.CENTER), new Form("1#高炉", Paint.Align.CENTER),
                        new Form("慢风", Paint.Align.CENTER), new Form("330", Paint.Align.CENTER)},
                {new Form("2#高炉", Paint.Align.CENTER), new Form("正常", Paint.Align.CENTER),
                        new Form("330", Paint.Align.CENTER)},
                {new Form("3#高炉", Paint.Align.CENTER), new Form("正常", Paint.Align.CENTER),
                        new Form("330", Paint.Align.CENTER)},
                {new Form("4#高炉", Paint.Align.CENTER), new Form("正常", Paint.Align.CENTER),
                        new Form("330", Paint.Align.CENTER)},
                {new Form("5#高炉", Paint.Align.CENTER), new Form("正常", Paint.Align.CENTER),
                        new Form("330", Paint.Align.CENTER)},
                {new Form("6#高炉", Paint.Align.CENTER), new Form("正常", Paint.Align.CENTER),
                        new Form("330", Paint.Align.CENTER)},
                {new Form("7#高炉", Paint.Align.CENTER), new Form("正常", Paint.Align.CENTER),
                        new Form("330", Paint.Align.CENTER)},
                {new Form(1, 3, "炼铁二厂", Paint.Align.CENTER), new Form("8#高炉", Paint.Align.CENTER),
                        new Form("正常", Paint.Align.CENTER), new Form("330", Paint.Align.CENTER)},
                {new Form("9#高炉", Paint.Align.CENTER), new Form("正常", Paint.Align.CENTER),
                        new Form("330", Paint.Align.CENTER)},
                {new Form("10#高炉", Paint.Align.CENTER), new Form("正常", Paint.Align.CENTER),
                        new Form("330", Paint.Align.CENTER)}
        };

        // The 4 matches the four cells of the header row.
        final FormTableData tableData = FormTableData.create(table, "炼铁高炉当前状态报表", 4, data);
        tableData.setFormat(new IFormat<Form>() {
            @Override
            public String format(Form o) {
                // Cells can be null, and a null cell is shown as an empty string.
                return o != null ? o.getName() : "";
            }
        });
        final ICellBackgroundFormat<CellInfo> slowWindFormat = new ICellBackgroundFormat<CellInfo>() {
            @Override
            public int getTextColor(CellInfo cellInfo) {
                // Matching the cell value against the status text means only "慢风" cells get
                // cal_sign_color, such as the 1#高炉 status; every other cell returns 0.
                if ("慢风".equals(cellInfo.value)) {
                    return ContextCompat.getColor(FurnaceStateActivity.this, R.color.cal_sign_color);
                }
                return 0;
            }

            @Override
            public void drawBackground(Canvas canvas, Rect rect, CellInfo cellInfo, Paint paint) {

            }
        };
        table.setSelectFormat(new BaseSelectFormat());
        table.getConfig().setShowXSequence(false).setShowYSequence(false);
        BaseCellBackgroundFormat baseCellBackgroundFormat = new BaseCellBackgroundFormat<CellInfo>() {
            @Override
            public int getBackGroundColor(CellInfo cellInfo) {
                // Even row indexes (0, 2, 4 and so on) get content_bg and odd ones return 0, which
                // gives alternating shading.
                if (cellInfo.row % 2 == 0) {
                    return ContextCompat.getColor(FurnaceStateActivity.this, R.color.content_bg);
                }
                return 0;
            }

            @Override
            public int getTextColor(CellInfo cellInfo) {
                return slowWindFormat.getTextColor(cellInfo);
            }
        };
        // The config holds only one content background format, so this one also gives the "慢风"
        // text colour of the format above.
        table.getConfig().setContentCellBackgroundFormat(baseCellBackgroundFormat);
        table.getConfig().setTableGridFormat(new BaseGridFormat() {
            @Override
            protected boolean isShowHorizontalLine(int row, int col, CellInfo cellInfo) {
                // With four columns, size() - 1 is 3, so the fourth column draws neither
                // horizontal nor vertical lines. tableData is read each time this check runs,
                // which is why it is declared final for the anonymous class.
                if (col == tableData.getColumns().size() - 1) {//最后一列不显示网格线
                    return false;
                }
                return true;
            }

            @Override
            protected boolean isShowVerticalLine(int row, int col, CellInfo cellInfo) {
                if (col == tableData.getColumns().size() - 1) {//最后一列不显示网格线
                    return false;
                }
                return true;
            }
        });
        // Using the screen width in pixels as the minimum keeps the table at least as wide as the
        // display.
        int width = getResources().getDisplayMetrics().widthPixels;
        table.getConfig().setMinTableWidth(width);
        // The data is attached last, once every format and config value is in place.
        table.setTableData(tableData);
    }

    /**
     * Only tv_back is bound to this handler, and it closes the screen.
     */
    @OnClick(R.id.tv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
