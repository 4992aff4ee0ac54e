/*
 * Shows a paged table of firing records for one device, filtered by a start and end date. onCreate
 * fills the spinner with device names from the application's JieList, sets the range to the last
 * seven days, builds the two date dialogs and loads page 1. Changing the device, changing either
 * date and scrolling to load more all go through getList(). getList() sends the dates, the page
 * number, a page size of 30 and the selected device's DevPK, then fills the table from the reply.
 * The shared page and num fields decide which request is made and whether a reply replaces or
 * extends the table.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Entry.FacDevInfo;
import cn.zaldero.ygoa3.Entry.FiringComponent;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil6;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

import com.bin.david.form.core.SmartTable;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FiringComponentActivity extends AppCompatActivity {
    private YGApplication app;
    @BindView(R.id.start_date)
    TextView startDate;
    @BindView(R.id.end_date)
    TextView endDate;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.table)
    SmartTable<FiringComponent.FiringBean> table;
    @BindView(R.id.spinner)
    MaterialSpinner spinner;
    /**
     * Current page, starting at 1; reset to 1 whenever the filter changes and raised by one on
     * load-more.
     */
    private int page;
    private ArrayList<FiringComponent.FiringBean> fireBeanList = new ArrayList<>();
    private String start_date,end_date;
    Date start;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    Date end = new Date();
    private AlertDialog dialog1, dialog2;
    ArrayList<String> daylist=new ArrayList<String>();
    /**
     * Index of the selected spinner item, used in getList() to pick the same entry's DevPK from
     * JieList; it stays 0 until the user chooses.
     */
    private int num = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firing_component);
        ButterKnife.bind(this);
        app = (YGApplication) getApplication();
        // daylist is built in JieList order, so a spinner position equals a JieList index.
        for (int i = 0; i < app.getDevInfo().getJieList().size(); i++) {
            daylist.add(app.getDevInfo().getJieList().get(i).getDevName());
        }
        spinner.setItems(daylist);
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                page = 1;
                num = position;
                getList();
            }
        });

        spinner.setOnNothingSelectedListener(new MaterialSpinner.OnNothingSelectedListener() {
            @Override
            public void onNothingSelected(MaterialSpinner spinner) {

            }
        });
        page = 1;
        end_date = sdf.format(end);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(end);
        // The start defaults to seven days before the end, so an end on the 15th gives a start on
        // the 8th.
        calendar.add(Calendar.DATE, -7);
        start = calendar.getTime();
        start_date = sdf.format(start);
        Log.i("start_date",start_date);
        Log.i("end_date",end_date);
        // The dialogs must exist before the date fields' click listeners can show them.
        initDialog();
        startDate.setText(start_date);
        endDate.setText(end_date);
        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.show();
            }
        });
        endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.show();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request, and a failed reply lowers it again so the
                // next attempt asks for the same page.
                page = page + 1;
                getList();
            }
        });
        getList();
    }

    private void initDialog(){
        LayoutInflater inflater = getLayoutInflater();
        View dialog1 = inflater.inflate(R.layout.custom_date_picker, null);
        final DatePicker dpStartDate1 = (DatePicker)dialog1.findViewById(R.id.dpDate);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setView(dialog1);
        builder1.setTitle("选择开始日期");
        builder1.setPositiveButton("确定",new DialogInterface.OnClickListener() {
            //点击按钮事件
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The Date constructor counts years from 1900 and months from 0. DatePicker's
                // month is also zero-based, so subtracting 1900 from the picker's year is the only
                // conversion needed.
                start_date = sdf.format((new Date(dpStartDate1.getYear()-1900,dpStartDate1.getMonth(),dpStartDate1.getDayOfMonth())));
                startDate.setText(start_date);
                page = 1;
                getList();
            }
        });
        this.dialog1 = builder1.create();

        View dialog2 = inflater.inflate(R.layout.custom_date_picker, null);
        final DatePicker dpStartDate2 = (DatePicker)dialog2.findViewById(R.id.dpDate);
        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
        builder2.setView(dialog2);
        builder2.setTitle("选择结束日期");
        builder2.setPositiveButton("确定",new DialogInterface.OnClickListener() {
            //点击按钮事件
            @Override
            public void onClick(DialogInterface dialog, int which) {
                end_date =  sdf.format((new Date(dpStartDate2.getYear()-1900,dpStartDate2.getMonth(),dpStartDate2.getDayOfMonth())));
                endDate.setText(end_date);
                page = 1;
                getList();
            }
        });
        this.dialog2 = builder2.create();
    }

    private void getList() {
        SubscriberOnNextListener<FiringComponent> subscriberOnNextListener = new SubscriberOnNextListener<FiringComponent>() {
            @Override
            public void onNext(FiringComponent firingComponent) {
                Log.i("news",firingComponent.toString());
                // Load-more is ended before the status check, so the loading indicator stops on
                // both success and failure.
                refreshLayout.finishLoadMore();
                if ("success".equals(firingComponent.getStatu())) {
                    if (firingComponent.getData() != null ) {
                        // Page 1 replaces the collected rows, and later pages are appended to
                        // them.
                        if (page == 1) {
                            fireBeanList.clear();
                        }
                        for (FiringComponent.FiringBean firingBean : firingComponent.getData()) {
                            fireBeanList.add(firingBean);
                        }
                    }
                    // The table follows the same rule: page 1 replaces its rows, and later pages
                    // add to them.
                    if (page == 1){
                        table.setData(firingComponent.getData());
                    }else{
                        table.addData(firingComponent.getData(),false);
                    }
                    table.getConfig().setShowXSequence(false).setShowYSequence(false);
                    table.invalidate();
                } else {
                    // Undoes the increment made for load-more; page 1 stays at 1.
                    if (page > 1) {
                        page--;
                    }
                    Toast.makeText(app, firingComponent.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Asks for 30 rows of the current page between start_date and end_date for the device at
        // index num, and the listener above handles the reply.
        HttpUtil6.getInstance(this, false).getFiringComponent(new ProgressSubscriber<>(subscriberOnNextListener, this, "获取中"), start_date, end_date, page,30,app.getDevInfo().getJieList().get(num).getDevPK());
    }

    /**
     * The binding wires tv_back, so the case names it and finish() runs on its click.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
