/*
 * Wallet screen. It first looks up the user's wallet account, then uses its account id to load the
 * balance totals and a transaction list that is filtered by date and paged. The two date fields
 * default to the last month, are edited with a DatePickerDialog, and their text is sent as is as
 * the query range in yyyy-MM-dd. page and data are shared by pull-down (restart at page 1),
 * pull-up (next page) and the query button. The callbacks in getFundList move page back when a
 * load fails or comes back empty.
 */
package cn.zaldero.ygoa3.login;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Adapter.FundAdapter;
import cn.zaldero.ygoa3.Entry.AmountTotal;
import cn.zaldero.ygoa3.Entry.Fund;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.LYYPullToRefreshListView;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpFundUtil;
import cn.zaldero.ygoa3.httpUtil.HttpUtil2;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;

/**
 * 钱包：余额、本年和累计消费，按起止日期查询流水（下拉刷新，上拉加载下一页）
 */
public class FundActivity extends AppCompatActivity {

    @BindView(R.id.list_fund)
    LYYPullToRefreshListView listFund;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.start_date)
    TextView startDate;
    @BindView(R.id.end_date)
    TextView endDate;
    @BindView(R.id.yeadMoney)
    TextView yeadMoney;
    @BindView(R.id.historyMoney)
    TextView historyMoney;

    /**
     * Number of rows requested per page; sent along with the page number on every list request.
     */
    private static final int PAGE_SIZE = 20;
    private YGApplication app;
    /**
     * Empty until getAccount succeeds; getAmount and getFundList send it as it is, so a refresh
     * before the account reply goes out with an empty id.
     */
    private String accountId = "";
    /**
     * One-based number of the last page requested. It is raised before a pull-up request and
     * lowered again when that page fails or is empty, so the next pull-up asks for the same page.
     */
    private int page = 1;
    /**
     * Backing list handed to FundAdapter; cleared only when a page-1 reply arrives, and appended
     * to for later pages.
     */
    private final List<Fund.FundBean> data = new ArrayList<>();
    private FundAdapter adapter;
    /**
     * The same pattern formats and parses the date TextViews, so their text stays in yyyy-MM-dd
     * for both the picker and the request.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund);
        ButterKnife.bind(this);
        app = (YGApplication) getApplication();
        //默认查询最近一个月
        Calendar calendar = Calendar.getInstance();
        endDate.setText(format.format(calendar.getTime()));
        // Calendar.add moves back one month and clamps the day to the last day of a shorter month,
        // so the default range ends today and starts one calendar month earlier.
        calendar.add(Calendar.MONTH, -1);
        startDate.setText(format.format(calendar.getTime()));
        startDate.setOnClickListener(v -> pickDate(startDate));
        endDate.setOnClickListener(v -> pickDate(endDate));

        adapter = new FundAdapter(data, this);
        listFund.setAdapter(adapter);
        // BOTH turns on the pull-down and pull-up gestures, which reach the two OnRefreshListener2
        // callbacks below.
        listFund.setMode(PullToRefreshBase.Mode.BOTH);
        listFund.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getFundList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request; onError or an empty reply in getFundList undoes it.
                page++;
                getFundList();
            }
        });
        // The totals and the list both need accountId, so only the account lookup starts here, and
        // its success triggers the other two requests.
        getAccount();
    }

    //选择日期
    private void pickDate(final TextView view) {
        Calendar calendar = Calendar.getInstance();
        try {
            // If the text cannot be parsed, the exception is only logged and the picker opens on
            // today's date.
            calendar.setTime(format.parse(view.getText().toString()));
        } catch (Exception e) {
            Log.i("pickDate", e.toString());
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int day) {
                Calendar picked = Calendar.getInstance();
                // The picker's month is zero-based, like Calendar.set, so it is passed through
                // unchanged.
                picked.set(year, month, day);
                // Picking a date only changes the text; a new query runs on the add button or on a
                // pull gesture.
                view.setText(format.format(picked.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    //钱包账户，再查金额汇总和流水
    private void getAccount() {
        Subscriber subscriber = new Subscriber<AmountTotal>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
                Toast.makeText(app, "获取钱包失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(AmountTotal t) {
                if (t.getList() != null && t.getList().size() > 0) {
                    // Only the first account of the list is used. A null or empty list shows the
                    // server's result message, and neither totals nor the list are loaded.
                    accountId = t.getList().get(0).getAccount_id();
                    getAmount();
                    getFundList();
                } else {
                    Toast.makeText(app, t.getResultMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Sends the logged-in user's user code and rsbm_pk, taken from the user held by
        // YGApplication.
        HttpUtil2.getInstance(this, false).postTotalAmount(subscriber, app.getUser_2().getUser_code(), app.getUser_2().getRsbm_pk());
    }

    private void getAmount() {
        Subscriber subscriber = new Subscriber<AmountTotal>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
            }

            @Override
            public void onNext(AmountTotal t) {
                if (t.getList() != null) {
                    // Every entry overwrites the same three views, so with several entries the
                    // last one's values are shown; an empty list leaves the views unchanged.
                    for (AmountTotal.FundInfo fundInfo : t.getList()) {
                        amount.setText(fundInfo.getTotalAmt());
                        yeadMoney.setText(fundInfo.getCurrentAmt());
                        historyMoney.setText(fundInfo.getHisAmt());
                    }
                }
            }
        };
        HttpFundUtil.getInstance(this, false).postAmount(subscriber, accountId, app.getUser_2().getUser_code());
    }

    private void getFundList() {
        Subscriber subscriber = new Subscriber<Fund>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
                // Ends the pull spinner on failure too, so the list does not stay in its
                // refreshing state.
                listFund.onRefreshComplete();
                if (page > 1) {
                    // A failed later page rolls page back so the next pull-up retries it; page 1
                    // never goes below 1.
                    page--;
                }
            }

            @Override
            public void onNext(Fund t) {
                listFund.onRefreshComplete();
                if (page == 1) {
                    // Clearing waits until the page-1 reply, so the old rows stay visible while
                    // the request is running.
                    data.clear();
                }
                if (t.getList() != null && t.getList().size() > 0) {
                    data.addAll(t.getList());
                } else if (page > 1) {
                    page--;
                    Toast.makeText(app, "没有更多了", Toast.LENGTH_SHORT).show();
                }
                adapter.notifyDataSetChanged();
            }
        };
        // The date range is read from the TextViews at request time; whether start is before end
        // is not checked here.
        HttpFundUtil.getInstance(this, false).postFundList(subscriber, accountId, startDate.getText().toString(),
                endDate.getText().toString(), PAGE_SIZE, page, app.getUser_2().getUser_code());
    }

    @OnClick({R.id.close, R.id.add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.add://按所选日期查询
                // Restarting at page 1 makes the reply replace the list instead of appending to
                // it.
                page = 1;
                getFundList();
                break;
            default:
                break;
        }
    }
}
