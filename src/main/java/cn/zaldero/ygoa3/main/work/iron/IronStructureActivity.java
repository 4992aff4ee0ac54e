/*
 * Shows a SmartTable with one row per selected furnace and one column group per selected material.
 * Each group splits into four sub-columns. The full option lists and the current selections are
 * kept separately. Two multi-select popups replace a selection, update its summary text and
 * rebuild the table through initData. Both selections start with every option.
 */
package cn.zaldero.ygoa3.main.work.iron;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Entry.Form;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.main.work.iron.bean.Structure;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.jaygoo.selector.MultiSelectPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 炉料结构
 */
public class IronStructureActivity extends AppCompatActivity {

    @BindView(R.id.table)
    SmartTable<Form> table;
    @BindView(R.id.gaoText)
    TextView gaoText;
    @BindView(R.id.liaoText)
    TextView liaoText;
    /**
     * All ten furnace labels, offered as options in the furnace popup.
     */
    private ArrayList<String> gls;
    /**
     * Current furnace selection; it drives the table rows and is replaced by each confirmed popup
     * result.
     */
    private ArrayList<String> glSList;
    /**
     * All eight material names, offered as options in the material popup.
     */
    private ArrayList<String> names;
    /**
     * Current material selection; it drives the column groups and starts with the same names as
     * names.
     */
    private ArrayList<String> nameSList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iron_structure);
        ButterKnife.bind(this);
        names = new ArrayList<>();
        names.add("烧结矿");
        names.add("纽曼块");
        names.add("PD块");
        names.add("高硅块");
        names.add("自采球");
        names.add("伊朗球");
        names.add("东北球");
        names.add("泰富球");
        gls = new ArrayList<>();
        glSList = new ArrayList<>();
        // i runs from 1 to 10, which gives ten labels numbered 1 to 10.
        for (int i = 1; i < 11; i++) {
            gls.add(i + "#高炉");
            glSList.add(i + "#高炉");
        }

        nameSList = new ArrayList<>();
        nameSList.add("烧结矿");
        nameSList.add("纽曼块");
        nameSList.add("PD块");
        nameSList.add("高硅块");
        nameSList.add("自采球");
        nameSList.add("伊朗球");
        nameSList.add("东北球");
        nameSList.add("泰富球");
        // Must run after both selection lists are filled, because the table is built from them.
        initData();
    }
    //初始化表格数据
    private void initData() {
        //表头
        Column<String> title1 = new Column<>("高炉", "name");
        // The second argument names the Structure field read for each cell in that column.
        Column<String> title2 = new Column<>("配比%", "pei");
        Column<String> title3 = new Column<>("耗量万吨", "hao");
        Column<String> title4 = new Column<>("标注配比%", "biaoPei");
        Column<String> title5 = new Column<>("标注耗量", "biaoHao");
        List<Column> columns = new ArrayList<>();
        columns.add(title1);
        for (int i = 0; i < nameSList.size(); i++) {
            // Every material group reuses the same four child columns, so each group shows the
            // same row fields. Eight materials give 1 + 8 × 4 = 33 leaf columns.
            columns.add(new Column(nameSList.get(i), title2, title3, title4, title5));
        }
        List<Structure> sses = new ArrayList<>();
        for (int i = 0; i < glSList.size(); i++) {
            // One row per selected furnace. Only the furnace label varies, and the other four
            // values are the same constants in every row.
            sses.add(new Structure(glSList.get(i), "", "", "7.6", "100"));
        }

        TableData tableData = new TableData<>("炉料结构", sses, columns);
        // Hides the lettered and numbered sequence headers.
        table.getConfig().setShowXSequence(false)
                .setShowYSequence(false);
        table.setTableData(tableData);
        table.invalidate();
    }

    /**
     * Opens the furnace popup (0) or the material popup (1), or closes the screen.
     */
    @OnClick({R.id.btn_back, R.id.liao_layout, R.id.gao_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gao_layout:
                showPop(0);
                break;
            case R.id.liao_layout:
                showPop(1);
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * num picks the furnace list when it is 0 and the material list otherwise. The confirm
     * listener captures it to know which selection to replace.
     */
    private void showPop(int num) {
        // The popup is shown anchored to the mBottom view.
        new MultiSelectPopWindow.Builder(this)
                .setNameArray(num == 0 ? gls : names)
                .setConfirmListener(new MultiSelectPopWindow.OnConfirmClickListener() {
                    @Override
                    public void onClick(ArrayList<Integer> indexArray, ArrayList<String> nameArray) {
                        // Replaces the selection with the confirmed names. An empty choice shows
                        // empty text and leaves the table with no rows or no material columns.
                        if (num == 0) {
                            glSList = nameArray;
                            gaoText.setText(TextUtils.join(",", glSList));
                        } else {
                            nameSList = nameArray;
                            liaoText.setText(TextUtils.join(",", nameSList));
                        }
                        //重新刷新数据
                        initData();
                    }
                })
                        .setCancel("取消").setConfirm("完成")
                        .setTitle(num == 0 ? "选择高炉" : "选择物料").build().show(findViewById(R.id.mBottom));
    }
}
