/*
 * RecyclerView adapter that shows a task's inputs as rows. Each row is either a label/value pair,
 * a hidden row, or an amendment block holding four key/value pairs, a type button and a table.
 * getItemViewType turns each entry's type string into a ProcessDomain view type, and
 * onCreateViewHolder inflates the layout for it. The ViewHolder is then bound through ButterKnife,
 * with fields that are null when absent. onBindViewHolder fills whichever views the layout has.
 * Across binds the adapter keeps the first two amendment details it sees, so that the second one
 * can be shown with its changed values highlighted.
 */
package cn.zaldero.ygoa3.Task.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldero.ygoa3.Entry.TaskDetail;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.ProcessDomain;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.format.grid.BaseGridFormat;
import com.bin.david.form.data.style.LineStyle;
import com.bin.david.form.data.table.ArrayTableData;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.List;

public class AmendmentAdapter extends RecyclerView.Adapter<AmendmentAdapter.ViewHolder> {
    private List<TaskDetail.InputsHtps> data;
    private LayoutInflater inflater;
    private Context mcontext;
    /**
     * Shared by every bind, not per holder: detailOne is the first amendment detail bound, and
     * detailTwo is the next one bound after it. They are never reset, so the pairing lasts for the
     * adapter's lifetime.
     */
    private TaskDetail.InputsHtps.list.Detail detailOne;
    private TaskDetail.InputsHtps.list.Detail detailTwo;
    public AmendmentAdapter(List<TaskDetail.InputsHtps> data, Context mcontext) {
        this.data = data;
        this.mcontext = mcontext;
        this.inflater = LayoutInflater.from(mcontext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The hidden and label layouts carry only some of the holder's views. Any view type other
        // than the three matched here, including the one getItemViewType returns for null or
        // unknown types, gets the amendment table layout.
        if (viewType == ProcessDomain.INSTANCE.getLABEL()) {
            return new ViewHolder(inflater.inflate(R.layout.item_detail_label,
                    parent, false));
        } else if (viewType == ProcessDomain.INSTANCE.getHTXGPSOLD()) {
            return new ViewHolder(inflater.inflate(R.layout.item_amendment_table,
                    parent, false));
        } else if (viewType == ProcessDomain.INSTANCE.getHIDDEN()) {
            return new ViewHolder(inflater.inflate(R.layout.item_detail_hidden,
                    parent, false));
        } else {
            return new ViewHolder(inflater.inflate(R.layout.item_amendment_table,
                    parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == ProcessDomain.INSTANCE.getLABEL()) {
            // Only label and value exist in this layout; the amendment views are null here.
            holder.label.setText(data.get(position).getLabel());
            holder.value.setText(data.get(position).getValue());
        } else if (getItemViewType(position) == ProcessDomain.INSTANCE.getHTXGPSOLD()) {
            // The on-screen order is key1, key2, key4, then key3, each written into the views
            // named for it.
            holder.depText.setText(data.get(position).getLabel());
            holder.paiText.setText(data.get(position).getDetail().getKey1());
            holder.paiValue.setText(data.get(position).getDetail().getValue1());
            holder.luText.setText(data.get(position).getDetail().getKey2());
            holder.luValue.setText(data.get(position).getDetail().getValue2());
            holder.dunText.setText(data.get(position).getDetail().getKey4());
            holder.dunValue.setText(data.get(position).getDetail().getValue4());
            holder.longText.setText(data.get(position).getDetail().getKey3());
            holder.longValue.setText(data.get(position).getDetail().getValue3());
            // The ColorStateLists were captured from the layout when the holder was created.
            // Restoring them first removes any red left by an earlier bind of a recycled holder.
            holder.paiValue.setTextColor(holder.paiColors);
            holder.luValue.setTextColor(holder.luColors);
            holder.longValue.setTextColor(holder.longColors);
            holder.dunValue.setTextColor(holder.dunColors);
            // On the first bind this only records the detail. Whenever the second detail is
            // bound, each differing value is coloured red; value colours are reset beforehand.
            if (detailOne != null) {
                // detailTwo is fixed on the first amendment bind after detailOne is set, and later
                // binds highlight only if they see that same object. The check uses identity (==),
                // not equals, so only the detail object itself matches.
                if (detailTwo == null) {
                    detailTwo = data.get(position).getDetail();
                }
                if (detailTwo == data.get(position).getDetail()) {
                    // Values are compared with String.equals, so a detail value of null on
                    // detailTwo's side would throw here.
                    if (!detailTwo.getValue1().equals(detailOne.getValue1())) {
                        holder.paiValue.setTextColor(Color.parseColor("#fd413d"));
                    }
                    if (!detailTwo.getValue2().equals(detailOne.getValue2())) {
                        holder.luValue.setTextColor(Color.parseColor("#fd413d"));
                    }
                    if (!detailTwo.getValue3().equals(detailOne.getValue3())) {
                        holder.longValue.setTextColor(Color.parseColor("#fd413d"));
                    }
                    if (!detailTwo.getValue4().equals(detailOne.getValue4())) {
                        holder.dunValue.setTextColor(Color.parseColor("#fd413d"));
                    }
                }
            } else {
                detailOne = data.get(position).getDetail();
            }
            // Only the three type strings "普", "优" and "特" restyle the button. Any other type
            // gets the layout's colours back, so a recycled holder does not keep the last ones.
            holder.qmButton.setBackgroundColor(Color.TRANSPARENT);
            holder.qmButton.setTextColor(Color.parseColor("#333333"));
            // A null type skips every branch, so the button keeps the transparent background and
            // dark text set just above.
            if (data.get(position).getDetail().getType() != null) {
                if (data.get(position).getDetail().getType().equals("普")) {
                    holder.qmButton.setBackgroundColor(Color.parseColor("#1a1db3f2"));
                    holder.qmButton.setTextColor(Color.parseColor("#4ab1ff"));
                } else if (data.get(position).getDetail().getType().equals("优")) {
                    holder.qmButton.setBackgroundColor(Color.parseColor("#1af96062"));
                    holder.qmButton.setTextColor(Color.parseColor("#f96062"));
                } else if (data.get(position).getDetail().getType().equals("特")) {
                    holder.qmButton.setBackgroundColor(Color.parseColor("#1af99d0a"));
                    holder.qmButton.setTextColor(Color.parseColor("#f99d0a"));
                }
            }
            // The first index runs over the content entries of the first list element, and the
            // second over the list elements. For example, 2 list elements with 3 content entries
            // each give a 3×2 array. An empty list makes get(0) throw. Later elements must not
            // have more content entries than the first, or data_s[t] is out of range.
            String[][] data_s = new String[data.get(position).getList().get(0).getContent().size()][data.get(position).getList().size()];
            String[] data_title = new String[data.get(position).getList().get(0).getContent().size()];
            // The table is transposed from the model: list element i fills index i of every
            // data_s[t]. Column titles come only from element 0's labels, so later elements'
            // labels are ignored.
            for (int i = 0; i < data.get(position).getList().size(); i++) {
                TaskDetail.InputsHtps.list table_list = data.get(position).getList().get(i);
                for (int t = 0; t < table_list.getContent().size(); t++) {
                    data_s[t][i] = table_list.getContent().get(t).getValue();
                    if (i == 0) {
                        data_title[t] = table_list.getContent().get(t).getLabel();
                    }
                }
            }


            // The table name is empty and no format is passed. The table title is also switched
            // off in the config below.
            ArrayTableData tableData = ArrayTableData.create("", data_title, data_s, null);
            holder.table.setTableData(tableData);
            // Alternate shading: rows 0, 2, 4… get the hexgps_bg colour, and odd rows return 0.
            BaseCellBackgroundFormat<CellInfo> mFormat = new BaseCellBackgroundFormat<CellInfo>() {
                @Override
                public int getBackGroundColor(CellInfo t) {
                    if (t.row % 2 == 0) {
                        return ContextCompat.getColor(mcontext, R.color.hexgps_bg);
                    }
                    return 0;
                }
            };
            // One white line style is shared by the content, column-title and sequence grids.
            LineStyle lineStyle = new LineStyle();
            lineStyle.setColor(ContextCompat.getColor(mcontext, R.color.white));
            holder.table.getConfig()
                    .setHorizontalPadding(10)//水平间隔
                    .setVerticalPadding(10)//垂直间隔
                    .setSequenceHorizontalPadding(00)//最左边的序号水平间隔
                    .setSequenceVerticalPadding(00)//最左边的序号垂直间隔
                    .setContentGridStyle(lineStyle)//内容格子的分割线
                    .setColumnTitleGridStyle(lineStyle)//标题格子的分割线
                    .setSequenceGridStyle(lineStyle)//序号格子分割线
                    .setContentCellBackgroundFormat(mFormat)//格子背景样式
                    .setShowXSequence(false)//是否显示X轴标题
                    .setShowTableTitle(false)//是否显示表格标题
                    .setShowYSequence(false)//是否显示Y轴序号
            ;
            // All cell lines and sequence lines are drawn. The outer border is left out by the
            // empty drawTableBorderGrid override.
            holder.table.getConfig().setTableGridFormat(new BaseGridFormat() {
                @Override
                protected boolean isShowVerticalLine(int row, int col, CellInfo cellInfo) {
                    return true;
                }

                @Override
                protected boolean isShowHorizontalLine(int row, int col, CellInfo cellInfo) {
                    return true;
                }

                @Override
                protected boolean isShowYSequenceVerticalLine(int col) {
                    return true;
                }

                @Override
                protected boolean isShowYSequenceHorizontalLine(int row) {
                    return true;
                }

                @Override
                public void drawTableBorderGrid(Canvas canvas, int width, int height, int rows, int cols, Paint paint) {
                    // 不绘制表格外边框
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Rows come straight from the supplied list, so later changes to that list are seen only
        // after the caller notifies the adapter.
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry, a null type and any unmatched type string all map to the same getNULL()
        // view type.
        TaskDetail.InputsHtps inputsHtps = data.get(position);
        if (inputsHtps == null) {
            return ProcessDomain.INSTANCE.getNULL();
        }
        String type = inputsHtps.getType();
        if (type == null) {
            return ProcessDomain.INSTANCE.getNULL();
        }
        switch (type) {
            case "label":
                return ProcessDomain.INSTANCE.getLABEL();
            case "hidden":
                return ProcessDomain.INSTANCE.getHIDDEN();
            case "accordionHtxgpsOld":
                return ProcessDomain.INSTANCE.getHTXGPSOLD();
            default:
                return ProcessDomain.INSTANCE.getNULL();
        }
    }

    /**
     * One holder class serves all three layouts. Each field is nullable because it is bound only
     * if the inflated layout contains that id.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.label)
        TextView label;
        @Nullable
        @BindView(R.id.value)
        TextView value;
        @BindView(R.id.depText)
        @Nullable
        TextView depText;
        @BindView(R.id.longText)
        @Nullable
        TextView longText;
        @BindView(R.id.longValue)
        @Nullable
        TextView longValue;
        @BindView(R.id.paiText)
        @Nullable
        TextView paiText;
        @BindView(R.id.paiValue)
        @Nullable
        TextView paiValue;
        @Nullable
        @BindView(R.id.luText)
        TextView luText;
        @Nullable
        @BindView(R.id.luValue)
        TextView luValue;
        @Nullable
        @BindView(R.id.dunText)
        TextView dunText;
        @Nullable
        @BindView(R.id.dunValue)
        TextView dunValue;

        @Nullable
        @BindView(R.id.table)
        SmartTable table;
        @BindView(R.id.qmButton)
        @Nullable
        QMUIRoundButton qmButton;
        /**
         * The value views' original text colours, kept so that onBindViewHolder can undo the red
         * highlight on rebind.
         */
        ColorStateList paiColors, luColors, longColors, dunColors;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // paiValue is taken as the sign of the amendment layout. The other three value views
            // are then used without their own null checks.
            if (paiValue != null) {
                paiColors = paiValue.getTextColors();
                luColors = luValue.getTextColors();
                longColors = longValue.getTextColors();
                dunColors = dunValue.getTextColors();
            }
        }

    }
}
