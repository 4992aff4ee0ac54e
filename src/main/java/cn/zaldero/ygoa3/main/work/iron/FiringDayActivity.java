/*
 * Shows one day's production table per workshop. On start it sets the end-date label to today,
 * requests that day's rows, and fills the table when the reply reports success. Tapping the label
 * opens a date-picker dialog, and confirming it replaces end_date, updates the label and requests
 * again, so end_date is the state shared by dialog, request and display.
 */
package cn.zaldero.ygoa3.main.work.iron;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Entry.FiringDay;
import cn.zaldero.ygoa3.Entry.Form;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil6;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;
import cn.zaldero.ygoa3.main.work.iron.bean.Firing;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FiringDayActivity extends AppCompatActivity {
    @BindView(R.id.table)
    SmartTable<Firing> table;
    @BindView(R.id.end_date)
    TextView endDate;
    private YGApplication app;
    private AlertDialog dialog1;
    /**
     * Date in yyyy-MM-dd form sent with each request; it starts as today and changes only when the
     * dialog is confirmed.
     */
    private String end_date;
    /**
     * Rows from the last successful reply; a success with null data keeps the previous rows (none
     * at first), so the table redraws those.
     */
    private List<FiringDay.FiringBean> fireBeanList=new ArrayList<>();

    Date end=new Date();
    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firing_day);
        // Binding has to come before endDate is used below, or the field would still be null.
        ButterKnife.bind(this);
        app= (YGApplication) getApplication();
        end_date=sdf.format(end);
        endDate.setText(end_date);
        app= (YGApplication) getApplication();
        // The dialog is built once here, so the label's click handler only has to show it.
        initDialog();
        endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.show();
            }
        });
        getFitSave();

    }

    private void initDialog() {
        LayoutInflater inflaterDl = getLayoutInflater();
        View dialogView = inflaterDl.inflate(R.layout.custom_date_picker, null);
        final DatePicker dpStartDate1 = (DatePicker) dialogView.findViewById(R.id.dpDate);
        AlertDialog.Builder customizeDialog1 = new AlertDialog.Builder(this);
        customizeDialog1.setView(dialogView);
        customizeDialog1.setTitle("选择开始日期");
        customizeDialog1.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This Date constructor counts years from 1900, hence the subtraction,
                        // while its months are zero-based just like DatePicker's, so getMonth
                        // passes through unchanged.
                        Date date = new Date(dpStartDate1.getYear()-1900, dpStartDate1.getMonth(), dpStartDate1.getDayOfMonth());
                        end_date=sdf.format(date);
                        endDate.setText(end_date);
                        getFitSave();
                    }
                });
        dialog1 = customizeDialog1.create();
    }

    private void getFitSave() {
        SubscriberOnNextListener<FiringDay> onNextListener = new SubscriberOnNextListener<FiringDay>() {
            @Override
            public void onNext(FiringDay firingDay) {
                Log.i("news",firingDay.toString());
                // Only a "success" status rebuilds the table; any other status shows the server's
                // message as a short toast and leaves the table as it was.
                if("success".equals(firingDay.getStatu())){
                    if(firingDay.getData()!=null){
                        fireBeanList=firingDay.getData();
                    }
                    initData();                                }else {
                        Toast.makeText(app,firingDay.getMsg(),Toast.LENGTH_SHORT).show();
                    }
            }
        };
        HttpUtil6 httpUtil = HttpUtil6.getInstance(this,false);
        httpUtil.getFiringList(new ProgressSubscriber<FiringDay>(onNextListener, this,"获取中"),end_date);

    }

    //初始化表格
    private void initData() {
        //表头数据
        Column<String> column = new Column<>("车间", "DevName");
        Column<Float> column2 = new Column<>("产量", "Yield");
        Column<Float> column3 = new Column<>("作业率", "RunEffect");
        Column<Float> column4 = new Column<>("检修时长", "RepairTime");
        List<Column> colums=new ArrayList<Column>();
        colums.add(column);
        colums.add(column2);
        colums.add(column3);
        colums.add(column4);
        List<Firing> list=new ArrayList<>();
        for (int i=0;i<fireBeanList.size();i++){
            // Yield, run effect and repair time are parsed with Float.valueOf, so a value that is
            // not a number throws NumberFormatException and the table is not rebuilt.
            list.add(new Firing(fireBeanList.get(i).getDevName(),Float.valueOf(fireBeanList.get(i).getYield()),Float.valueOf(fireBeanList.get(i).getRunEffect()),Float.valueOf(fireBeanList.get(i).getRepairTime())));
        }
        TableData<Firing> tableData=new TableData<>("烧结日产量",list,colums);
        // Row and column sequence headers are hidden, and the minimum width is set to the screen
        // width so the table fills it even with narrow columns.
        table.getConfig().setShowXSequence(false);
        table.getConfig().setShowYSequence(false);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        table.getConfig().setMinTableWidth(screenWidth);
        table.setTableData(tableData);
        table.invalidate();
    }
    @OnClick(R.id.tv_back)
    public void onViewClicked(View view) {
        // The binding wires only tv_back to this handler, so the single case just closes the
        // screen.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
