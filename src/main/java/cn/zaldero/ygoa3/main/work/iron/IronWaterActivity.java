/*
 * Shows a paged table of rows for one of ten selectable units over a date range, fetched from the
 * server twenty rows at a time. The spinner, the two date dialogs and the load-more gesture all
 * change the shared state (devNum, start_date, end_date, page) and then call getList, which sends
 * that state. The reply handler in getList reads page when the reply arrives: it rebuilds
 * fireBeanList on page 1, appends on later pages, and switches between the table and the empty
 * layout. On a non-success reply it steps page back and shows the server message. initDialog must
 * have run before either date label can be clicked.
 */
package cn.zaldero.ygoa3.main.work.iron;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Entry.IronWaterList;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil6;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

import com.bin.david.form.core.SmartTable;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class IronWaterActivity extends AppCompatActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout emptyLayot;
    @BindView(R.id.table)
    SmartTable<IronWaterList.WaterBean> table;
    @BindView(R.id.start_date)
    TextView startDate;
    @BindView(R.id.end_date)
    TextView endDate;
    private AlertDialog dialog1;
    private AlertDialog dialog2;
    private YGApplication app;
    /**
     * Rows from every loaded page, in arrival order; only a successful reply for page 1 clears it,
     * and the table is given this same list object.
     */
    private ArrayList<IronWaterList.WaterBean> fireBeanList = new ArrayList<>();
    /**
     * One-based page index: each filter change sets it to 1, and load-more increments it.
     */
    private int page;
    private String start_date;
    private String end_date;
    Date start;
    /**
     * The same yyyy-MM-dd format is used for the labels and for the values sent in the request.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    Date end = new Date();
    @BindView(R.id.spinner)
    MaterialSpinner spinner;
    ArrayList<String> daylist = new ArrayList<>();
    /**
     * Unit number sent as a string, always position + 1 of the spinner, so its range is 1 to 10.
     */
    private int devNum = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iron_water);
        ButterKnife.bind(this);
        // Builds ten labels, numbered 1 to 10, each followed by the same fixed suffix.
        for(int i=1;i<11;i++){
            daylist.add(i+"#高炉");
        }
        spinner.setItems(daylist);
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {

            @Override public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                page = 1;
                // Spinner position 0 maps to devNum 1. Resetting page makes the reply replace the
                // rows instead of appending to them.
                devNum = position+1;
                getList();
            }
        });

        spinner.setOnNothingSelectedListener(new MaterialSpinner.OnNothingSelectedListener() {

            @Override public void onNothingSelected(MaterialSpinner spinner) {
            }
        });
        app = (YGApplication) getApplication();
        page =1;
        end_date = sdf.format(end);
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(end);
        // Calendar.add moves back across month and year boundaries as needed, so the default range
        // always starts seven calendar days before today.
        rightNow.add(Calendar.DATE, -7);

        start = rightNow.getTime();
        start_date = sdf.format(start);
        Log.i("start_date",start_date);
        Log.i("end_date",end_date);
        // Both dialogs are created here, before the labels get the listeners that show them.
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
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is increased before the request; a reply with a non-success status
                // steps it back so the same page is requested again.
                page++;
                getList();
            }
        });
        getList();
    }

    /**
     * Each dialog inflates its own picker layout, so the two selections stay independent. Only the
     * positive button is handled; closing a dialog any other way leaves the dates and list
     * unchanged.
     */
    private void initDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_date_picker, null);
        DatePicker dpStartDate = layout.findViewById(R.id.dpDate);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        builder.setTitle("选择开始日期");
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                // The Date constructor takes the year minus 1900 and a zero-based month, which
                // matches DatePicker.getMonth, so the picker values pass through without adjusting
                // the month.
                start_date = sdf.format(new Date(dpStartDate.getYear()-1900,dpStartDate.getMonth(),dpStartDate.getDayOfMonth()));
                startDate.setText(start_date);
                page=1;
                getList();
            }
        });
        dialog1 = builder.create();

        View layout2 = inflater.inflate(R.layout.custom_date_picker, null);
        DatePicker dpEndDate = layout2.findViewById(R.id.dpDate);
        final AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
        builder2.setView(layout2);
        builder2.setTitle("选择结束日期");
        builder2.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                end_date = sdf.format(new Date(dpEndDate.getYear()-1900,dpEndDate.getMonth(),dpEndDate.getDayOfMonth()));
                endDate.setText(end_date);
                page=1;
                getList();
            }
        });
        dialog2 = builder2.create();
    }

    /**
     * The listener is built per request but reads the current page field when the reply arrives,
     * so a page change made while a request is pending decides whether rows are cleared.
     */
    private void getList(){
        SubscriberOnNextListener stringSubscriberOnNextListener = new SubscriberOnNextListener<IronWaterList>() {
            @Override
            public void onNext(IronWaterList t) {
                Log.i("news", t.toString());
                // Load-more is finished before the status check, so the loading indicator stops on
                // failure as well as on success.
                refreshLayout.finishLoadMore();
                if ("success".equals(t.getStatu())) {
                    //第一页情况下清空原始数据
                    if (page == 1) {
                        fireBeanList.clear();
                    }
                    // A null data list appends nothing; if this happens on page 1, the empty
                    // layout is shown.
                    if(t.getData() != null){
                        for (IronWaterList.WaterBean bean : t.getData()) {
                            fireBeanList.add(bean);
                        }
                    }


                    //有数据时显示表格，否则显示空布局
                    if (fireBeanList.size() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        emptyLayot.setVisibility(View.GONE);
                        // Page 1 hands the whole list to the table; it holds that same list, so
                        // later pages, already added to it above, only need a redraw.
                        if (page == 1) {
                            table.setData(fireBeanList);
                        } else {
                          table.notifyDataChanged();
                        }
                    } else {
                        refreshLayout.setVisibility(View.GONE);
                        emptyLayot.setVisibility(View.VISIBLE);
                    }
                    // The row and column sequence headers are hidden again on every successful
                    // reply, followed by a redraw.
                    table.getConfig().setShowXSequence(false).setShowYSequence(false);
                    table.invalidate();
                }else{
                    // The page is never stepped below 1, so a failed first page is simply retried
                    // as page 1.
                    if (page > 1) {
                        page--;
                    }
                    Toast.makeText(app,t.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Sends the current range, page and unit with a page size of 20; ProgressSubscriber wraps
        // the listener and shows the given progress label while the request runs.
        HttpUtil6.getInstance(this,false).getIconWater(new ProgressSubscriber<>(stringSubscriberOnNextListener,this,"获取中"),start_date,end_date, page,20
                ,devNum+"");

    }

    /**
     * Only the back icon is wired to this method, and it closes the screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
