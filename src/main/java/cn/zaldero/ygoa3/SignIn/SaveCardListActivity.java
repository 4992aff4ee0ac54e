/*
 * Lists the user's make-up punch requests twenty to a page. Pull to refresh reloads page 1, and
 * load-more fetches the next page until the server's total is reached. The floating button starts
 * a new request as a chain of dialogs: a reason from queryBkType, then a date, then a time, after
 * which save submits it and page 1 is reloaded. Each step runs from the previous step's callback,
 * so cancelling any dialog ends the chain without saving.
 */
package cn.zaldero.ygoa3.SignIn;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Entry.BkApplyInfo;
import cn.zaldero.ygoa3.Entry.CheckResult;
import cn.zaldero.ygoa3.Entry.WorkOverList;
import cn.zaldero.ygoa3.Entry.WorkTimeList;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpSignUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 补卡申请：我的补卡申请列表（分页），右下角按钮新建补卡（原因、日期、时间）
 */
public class SaveCardListActivity extends AppCompatActivity {

    @BindView(R.id.list_meet)
    ListView listMeet;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.pic_empty)
    ImageView empty;

    /**
     * The total count from the latest response; load-more compares it with list_bk.size() to
     * decide whether more pages exist.
     */
    private int totalSize = 0;
    /**
     * Replaced by each page-1 response and appended to by later pages.
     */
    private List<WorkOverList.ResultBean.ListBean> list_bk;
    private WorkJbListAdapter adapter;
    private YGApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_card_list);
        ButterKnife.bind(this);
        app = (YGApplication) getApplication();
        listMeet.setEmptyView(empty);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(1);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // list_bk is null until a first page loads; in that case load-more just ends.
                if (list_bk != null && list_bk.size() < totalSize) {
                    // Assumes 20 items per page: with 40 loaded and a total of 55, this requests
                    // page 40/20+1 = 3.
                    getData(list_bk.size() / 20 + 1);
                } else {
                    refresh.finishLoadMore();
                }
            }
        });
        getData(1);
    }

    private void getData(final int page) {
        SubscriberOnNextListener<WorkOverList> onNext = new SubscriberOnNextListener<WorkOverList>() {
            @Override
            public void onNext(WorkOverList entry) {
                Log.i("news", entry.toString());
                if ("0000".equals(entry.getCode())) {
                    // Updated on every successful page, so a changed total takes effect at the
                    // next load-more.
                    totalSize = entry.getResult().getTotal();
                    // Page 1 builds a new adapter on the new list, which also resets the list
                    // after a save.
                    if (page == 1) {
                        list_bk = entry.getResult().getList();
                        adapter = new WorkJbListAdapter(list_bk, SaveCardListActivity.this, WorkJbListAdapter.KqConstants.BK);
                        listMeet.setAdapter(adapter);
                    } else {
                        // Later pages are appended to list_bk, the list handed to the adapter on
                        // page 1, and then the adapter is told to redraw.
                        list_bk.addAll(entry.getResult().getList());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(app, "获取失败", Toast.LENGTH_SHORT).show();
                }
                // Both are ended on every response, success or not, so whichever indicator is
                // running stops.
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }
        };
        HttpSignUtil.getInstance(this, false).queryBkForList(new ProgressSubscriber(onNext, this, "获取中"), app.getUser_2().getRsbm_pk(), page);
    }

    /**
     * 新建补卡：先选补卡原因
     */
    private void queryBkType() {
        SubscriberOnNextListener<WorkTimeList> onNext = new SubscriberOnNextListener<WorkTimeList>() {
            @Override
            public void onNext(WorkTimeList result) {
                if ("0000".equals(result.getCode()) && result.getResult() != null) {
                    final List<WorkTimeList.ResultBean> reasons = result.getResult();
                    String[] names = new String[reasons.size()];
                    for (int i = 0; i < names.length; i++) {
                        names[i] = reasons.get(i).getName();
                    }
                    new AlertDialog.Builder(SaveCardListActivity.this)
                            .setTitle("补卡原因")
                            .setItems(names, (dialog, which) -> {
                                // A new BkApplyInfo is created for each selection and carried
                                // through the pickers to save.
                                BkApplyInfo info = new BkApplyInfo();
                                info.setReasonCode(reasons.get(which).getCode());
                                info.setReasonName(reasons.get(which).getName());
                                pickDate(info);
                            })
                            .show();
                } else {
                    // If the reason query fails, the server's message is shown and the chain does
                    // not start.
                    Toast.makeText(app, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpSignUtil.getInstance(this, false).queryBkType(new ProgressSubscriber(onNext, this, "获取中"), app.getUser_2().getRsbm_pk());
    }

    /**
     * 再选补卡日期、时间，然后提交
     */
    private void pickDate(final BkApplyInfo info) {
        // Both pickers open at the current date and time.
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, (view, year, month, day) -> {
            // The picker's month is 0-based, hence month+1: a month index of 0 is written as 01.
            info.setBkDate(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day));
            new TimePickerDialog(this, (view1, hour, minute) -> {
                // 24-hour time with two digits each; for example, hour 9 and minute 5 become
                // 09:05.
                info.setBkTime(String.format(Locale.CHINA, "%02d:%02d", hour, minute));
                save(info);
            }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void save(BkApplyInfo info) {
        info.setIsSubmit("1");
        SubscriberOnNextListener<CheckResult> onNext = new SubscriberOnNextListener<CheckResult>() {
            @Override
            public void onNext(CheckResult result) {
                if ("0000".equals(result.getCode())) {
                    Toast.makeText(app, "保存成功", Toast.LENGTH_SHORT).show();
                    // Reloading page 1 replaces the list, so any extra pages loaded earlier are
                    // dropped until the user loads more again.
                    getData(1);
                } else {
                    Toast.makeText(app, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpSignUtil.getInstance(this, false).saveOaBkEntrance(new ProgressSubscriber(onNext, this, "保存中"), app.getUser_2().getRsbm_pk(), info);
    }

    @OnClick({R.id.return_img, R.id.fab})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_img:
                finish();
                break;
            case R.id.fab:
                // The reason list is fetched again on every tap; it is not cached.
                queryBkType();
                break;
        }
    }
}
