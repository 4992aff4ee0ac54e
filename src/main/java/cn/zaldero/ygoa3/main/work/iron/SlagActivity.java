/*
 * Shows a paged table of slag records for one of ten devices over a date range, and reloads it
 * when the device, either date or the scroll position changes. The shared fields page, devNum,
 * start_date and end_date form the query. Each trigger sets them and then calls getList, which
 * sends one request and merges the reply into fireBeanList, the list the table displays. Page 1
 * replaces the rows, later pages append to them, and a failed reply rolls the page counter back.
 * The first range runs from seven days before now to now.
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

import cn.zaldero.ygoa3.Entry.SlagList;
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

public class SlagActivity extends AppCompatActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout emptyLayot;
    @BindView(R.id.table)
    SmartTable<SlagList.SlagBean> table;
    @BindView(R.id.start_date)
    TextView startDate;
    @BindView(R.id.end_date)
    TextView endDate;
    @BindView(R.id.spinner)
    MaterialSpinner spinner;

    private YGApplication app;
    private int page;
    /**
     * Rows gathered across all loaded pages. Once page 1 has been shown, the table holds this same
     * list object, so rows must be added to it in place rather than by replacing the list.
     */
    private ArrayList<SlagList.SlagBean> fireBeanList = new ArrayList<>();
    private AlertDialog dialog1, dialog2;
    private String start_date, end_date;
    /**
     * Formats both the date labels on screen and the date strings sent with each request as a
     * four-digit year, month and day joined by dashes.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    Date end = new Date();// 当前日期

    /**
     * Set once in onCreate to seven days before end; picking a new start date later changes only
     * start_date, not this field.
     */
    Date start ;

    /**
     * Spinner labels "1#高炉" through "10#高炉"; the label at position p stands for device number p +
     * 1.
     */
    ArrayList<String> daylist = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slag);

        ButterKnife.bind(this);

        for(int i = 1;i<11;i++){
            daylist.add(i+"#高炉");
        }
        spinner.setItems(daylist);

        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // A new device starts again from page 1, so its reply replaces the previous
                // device's rows instead of being appended to them.
                page = 1;
                // Spinner positions start at 0 and device numbers start at 1: position 0 gives 1
                // and position 9 gives 10.
                devNum = position + 1;
                getList();
            }
        });
        spinner.setOnNothingSelectedListener(new MaterialSpinner.OnNothingSelectedListener() {
            @Override
            public void onNothingSelected(MaterialSpinner spinner) {

            }
        });

        app = (YGApplication) getApplication();
        page = 1;

        end_date =sdf.format(end);

        // Calendar rolls back across month and year boundaries, so seven days before the 3rd of a
        // month lands on a day near the end of the month before.
        Calendar c = Calendar.getInstance();
        c.setTime(end);
        c.add(Calendar.DATE,-7);
        start = c.getTime();

        start_date = sdf.format(start);

        Log.i("start_date",start_date);
        Log.i("end_date",end_date);

        // Both dialogs must exist before the date labels' click listeners can show them.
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
                // Advances the page before requesting it; a reply with a non-success status steps
                // it back so the same page is requested again.
                page++;
                getList();
            }
        });

        // The first request uses page 1, devNum 1 and the default seven-day range.
        getList();
    }

    /**
     * Builds the two date-picker dialogs once. Each OK button writes its date into start_date or
     * end_date, updates the matching label and reloads from page 1.
     */
    private void initDialog(){
        LayoutInflater inflater = getLayoutInflater();
        // 开始日期
        View dialog1_view = inflater.inflate(R.layout.custom_date_picker, null);
        final DatePicker dpStartDate = (DatePicker) dialog1_view.findViewById(R.id.dpDate);
        AlertDialog.Builder b1 = new AlertDialog.Builder(SlagActivity.this);
        b1.setView(dialog1_view);
        b1.setTitle("选择开始日期");
        b1.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Date's constructor counts years from 1900 and months from 0, and
                        // DatePicker also reports months from 0, so only the year needs the 1900
                        // adjustment.
                        start_date = sdf.format(new Date(dpStartDate.getYear()-1900,dpStartDate.getMonth(),dpStartDate.getDayOfMonth()));
                        startDate.setText(start_date);
                        page = 1;
                        getList();
                    }
                });
        dialog1 = b1.create();

        // 结束日期
        View dialog2_view = inflater.inflate(R.layout.custom_date_picker, null);
        final DatePicker dpEndDate = (DatePicker) dialog2_view.findViewById(R.id.dpDate);
        AlertDialog.Builder b2 = new AlertDialog.Builder(SlagActivity.this);
        b2.setView(dialog2_view);
        b2.setTitle("选择结束日期");
        b2.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        end_date = sdf.format(new Date(dpEndDate.getYear()-1900,dpEndDate.getMonth(),dpEndDate.getDayOfMonth()));
                        endDate.setText(end_date);
                        page = 1;
                        getList();
                    }
                });
        dialog2 = b2.create();
    }

    /**
     * Device number sent with each request; 1 is used until the spinner reports a selection.
     */
    private int devNum = 1;
    private void getList(){
        SubscriberOnNextListener<SlagList> onNextListener = new SubscriberOnNextListener<SlagList>() {
            @Override
            public void onNext(SlagList news) {

                // Stops the load-more indicator on every reply, success or not.
                refreshLayout.finishLoadMore();

                Log.i("news",news.toString());

                if ("success".equals(news.getStatu())) {
                    // On page 1 the old rows are dropped first, so a changed filter shows only
                    // fresh results.
                    if(page==1)
                        fireBeanList.clear();

                    // A successful reply with null data adds nothing; on page 1 that leaves the
                    // list empty and shows the empty view.
                    if(news.getData()!=null)
                        for (SlagList.SlagBean bean : news.getData()) {
                            fireBeanList.add(bean);
                        }

                    // The choice rests on all rows gathered so far, not on this reply alone, so an
                    // empty later page keeps the table in view.
                    if(fireBeanList.size()>0){
                        refreshLayout.setVisibility(View.VISIBLE);
                        emptyLayot.setVisibility(View.GONE);
                        if(page==1) {
                            // Page 1 hands the whole list to the table. The table holds that same
                            // list, which already has the new rows, so later pages only redraw.
                            table.setData(fireBeanList);
                        }else{
                            table.notifyDataChanged();
                        }
                    }else{
                        refreshLayout.setVisibility(View.GONE);
                        emptyLayot.setVisibility(View.VISIBLE);
                    }

                    // Hides the table's sequence headers on both axes and redraws, on every
                    // successful reply.
                    table.getConfig()
                            .setShowXSequence(false)
                            .setShowYSequence(false);
                    table.invalidate();
                } else {
                    // Undoing the load-more increment makes the next scroll ask for the same page
                    // again; page 1 is never lowered.
                    if (page > 1) {
                        page--;
                    }
                    Toast.makeText(app, news.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Asks for one page of 20 rows for the current range and device. The subscriber shows a
        // progress message while it waits and passes the parsed reply to onNext above.
        HttpUtil6.getInstance(this,false).getSlagList(new ProgressSubscriber<SlagList>
                (onNextListener, this, "获取中"),start_date,end_date,page,20,devNum+"");
    }

    /**
     * Only the back control is wired here, and it closes the activity.
     */
    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

}
