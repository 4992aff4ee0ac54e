/*
 * Shows a paged list of gas alarms filtered by a status tab, a site or area, and a date range, and
 * opens GasConfirmActivity for a tapped alarm. On creation it requests the area tree and the site
 * map; the site response picks the first site as the filter and loads the first page. Every filter
 * change, pull-to-refresh and resume goes through getData(1), while load-more asks for the next
 * page of ten. The filter fields (index, areaID, startDate, endDate) are shared by all callers of
 * getData, and requestSeq lets only the newest query's replies change the list.
 */
package cn.zaldero.ygoa3.main.work.gas;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Adapter.GasAlarmAdapter;
import cn.zaldero.ygoa3.Entry.GasAlarmList;
import cn.zaldero.ygoa3.Entry.GasAreaData;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.JsonUtils;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.callback.DialogCallback;
import cn.zaldero.ygoa3.callback.LzyResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public class GasAlarmListActivity extends AppCompatActivity {
    private static float DIALOG_HEIGHT = 400.0f;
    @BindView(R.id.tl_1)
    SegmentTabLayout tabLayout_1;
    @BindView(R.id.list_meet)
    SwipeMenuListView listMeet;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.pic_empty)
    ImageView empty;
    private AlertDialog mDialog;
    private GasAlarmAdapter adapter;
    /**
     * Tab titles in the same order as the index values 0 to 2 that getData maps to status codes.
     */
    private String[] mTitles = {"未处理", "处理中", "已处理"};
    @BindView(R.id.siteNameText)
    TextView siteNameText;
    @BindView(R.id.endTime)
    TextView endTime;
    @BindView(R.id.startTime)
    TextView startTime;
    /**
     * Filled by getSiteList together with siteIdList: the name at a position belongs to the id at
     * the same position.
     */
    ArrayList<String> siteNameList = new ArrayList<>();
    ArrayList<String> siteIdList = new ArrayList<>();
    /**
     * Selected tab position; also passed to the adapter and to the detail screen as its page.
     */
    private int index = 0;
    /**
     * Value sent as area_id: one site id, or a comma-joined list of area ids. It stays empty until
     * the site list arrives or a choice is made, and refresh and resume skip loading while it is
     * empty.
     */
    private String areaID = "";
    private String startDate = "";
    private String endDate = "";
    /**
     * Picker positions of the last confirmed choice, used to preselect the wheels when the picker
     * opens again.
     */
    private int optionPage = 0;
    private int optionPage2 = 0;
    /**
     * Comma-joined ids of every non-root area, built by getAreaList and used as the filter for the
     * picker's cancel button.
     */
    private String allPid = "";
    /**
     * Total count reported by the server for the current query; load-more stops asking once the
     * list holds this many rows.
     */
    private int totalSize = 0;
    /**
     * Query generation: each page-1 request bumps it and later pages reuse the current value, so
     * replies from an older query are dropped.
     */
    private int requestSeq = 0;
    private YGApplication app;
    /**
     * Rows shown by the adapter; replaced on a page-1 reply and appended to for later pages.
     */
    List<GasAlarmList> list_meet = new ArrayList<>();

    /**
     * Root areas for the picker's first column; secondList holds, at the same index, that root's
     * children headed by an entry covering all of them.
     */
    private ArrayList<GasAreaData.GasAreaBean> parents = new ArrayList<>();
    private ArrayList<ArrayList<GasAreaData.GasAreaBean>> secondList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_alarm_list);
        ButterKnife.bind(this);

        app = (YGApplication) getApplication();

        // The area tree only feeds the picker and does not start a list load.
        getAreaList();

        //设置日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Labels show month and day only, while the query strings carry the full date plus a time
        // of day.
        SimpleDateFormat sdfEnd = new SimpleDateFormat("MM-dd");
        Date date = new Date();
        endTime.setText(sdfEnd.format(date));
        endDate = sdf.format(date) + " 23:59:59";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The default range runs from seven days back at 00:00:00 to today at 23:59:59.
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        Date aDateBefore = calendar.getTime();
        startTime.setText(sdfEnd.format(aDateBefore));
        startDate = sdf.format(aDateBefore) + " 00:00:00";

        // Its success handler sets areaID and loads page 1, so the first rows appear only after it
        // returns.
        getSiteList();

        tabLayout_1.setTabData(mTitles);
        tabLayout_1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching tabs changes the status filter and reloads from page 1.
                index = position;
                getData(1);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Before a site is known there is nothing to filter by, so the spinners are
                // stopped instead of querying.
                if (areaID.length() > 0) {
                    getData(1);
                } else {
                    refresh.finishRefresh();
                    refresh.finishLoadMore();
                }
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Pages hold ten rows, so with 20 rows loaded the next page is 20 / 10 + 1 = 3.
                if (list_meet.size() < totalSize) {
                    getData(list_meet.size() / 10 + 1);
                } else {
                    refresh.finishLoadMore();
                }
            }
        });

        // This fires onRefresh right away; if areaID is still empty it only stops the spinner.
        refresh.autoRefresh();

        listMeet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GasAlarmListActivity.this, GasConfirmActivity.class);
                Bundle b = new Bundle();
                // Sends the tab position and the tapped alarm; position indexes list_meet, the
                // same list the adapter shows.
                b.putInt("page", index);
                b.putSerializable("data", list_meet.get(position));
                intent.putExtras(b);
                startActivity(intent);
            }
        });

        listMeet.setEmptyView(empty);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 whenever the screen returns to the front, for example after the detail
        // screen, once a filter is set.
        if (areaID.length() > 0) {
            getData(1);
        }
    }

    private void getData(int page) {
        String status = "";
        // Maps the tab to a status code: 0 to "0", 1 to "5", 2 to "10"; any other index sends an
        // empty status.
        switch (index) {
            case 0:
                status = "0";
                break;
            case 1:
                status = "5";
                break;
            case 2:
                status = "10";
                break;
        }
        // A first-page request starts a new generation and later pages join the current one. If a
        // filter changes while page 2 is in flight, that reply carries an older seq and is
        // ignored.
        final int seq = page == 1 ? ++requestSeq : requestSeq;
        OkGo.<LzyResponse<List<GasAlarmList>>>get("http://gas-alarm.example/V1/app/warning")
                .tag(this)
                .params("limit", "10")
                .params("page", page)
                .params("pid", app.getUser_2().getUser_code())
                .params("area_id", areaID)
                .params("startdate", startDate)
                .params("enddate", endDate)
                .params("status", status)
                .execute(new DialogCallback<LzyResponse<List<GasAlarmList>>>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<GasAlarmList>>> response) {
                        // A newer page-1 query has been issued since, so this reply must not
                        // overwrite the list that query will fill.
                        if (seq != requestSeq) {
                            return;
                        }
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                        totalSize = response.body().count;
                        if (page == 1) {
                            // Page 1 replaces the list and builds a new adapter so the adapter
                            // gets the current tab index.
                            list_meet = response.body().data;
                            adapter = new GasAlarmAdapter(list_meet, GasAlarmListActivity.this, index);
                            listMeet.setAdapter(adapter);
                        } else {
                            // Later pages append in place to the list the adapter already holds.
                            list_meet.addAll(response.body().data);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<GasAlarmList>>> response) {
                        // Errors are not matched against seq; they only stop the spinners.
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }
                });
    }

    /**
     * Fetches all areas and splits them into the two-level picker data plus allPid; results are
     * appended to parents, secondList and allPid rather than replacing them.
     */
    private void getAreaList() {
        OkGo.<String>get("http://gas-alarm.example/V1/app/area2")
                .tag(this)
                .params("pid", app.getUser_2().getUser_code())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Bodies that are not valid JSON, or whose flag is not "1", are ignored
                        // without a message.
                        if (JsonUtils.isGoodJson(response.body())) {
                            GasAreaData gasAreaData = JSON.parseObject(response.body(), GasAreaData.class);
                            if (gasAreaData.getFlag().equals("1")) {
                                if (gasAreaData.getData() != null) {
                                    ArrayList<GasAreaData.GasAreaBean> list = new ArrayList<>();
                                    for (GasAreaData.GasAreaBean bean : gasAreaData.getData()) {
                                        // Parent id "0" marks a root area. Every other area is a
                                        // child whose id joins allPid; for example, children 3 and
                                        // 7 give "3,7".
                                        if (bean.getParent_id().equals("0")) {
                                            parents.add(bean);
                                        } else {
                                            if (allPid.length() > 0) {
                                                allPid = allPid + "," + bean.getId();
                                            } else {
                                                allPid = bean.getId();
                                            }
                                            list.add(bean);
                                        }
                                    }
                                    //赋值二级列表(添加全部站点选项)
                                    for (GasAreaData.GasAreaBean bean : parents) {
                                        // This local shadows the field: it holds one parent's
                                        // children and is added to the field's outer list below.
                                        ArrayList<GasAreaData.GasAreaBean> secondList = new ArrayList<>();
                                        String pid = "";
                                        for (GasAreaData.GasAreaBean bean2 : list) {
                                            if (bean2.getParent_id().equals(bean.getId())) {
                                                secondList.add(bean2);
                                                if (pid.length() > 0) {
                                                    pid = pid + "," + bean2.getId();
                                                } else {
                                                    pid = bean2.getId();
                                                }
                                            }
                                        }
                                        // Synthetic first entry standing for all of this parent's
                                        // children: its id is their comma-joined ids, so choosing
                                        // it filters by all of them. A parent with no children
                                        // gets this entry with an empty id.
                                        GasAreaData.GasAreaBean bean3 = new GasAreaData.GasAreaBean();
                                        bean3.setId(pid);
                                        bean3.setName("全部点位");
                                        secondList.add(0, bean3);
                                        // The index in secondList matches the index in parents,
                                        // which the picker relies on.
                                        GasAlarmListActivity.this.secondList.add(secondList);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(app, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Fetches the site map, a JSON object from site id to site name, and makes its first entry the
     * default filter.
     */
    private void getSiteList() {
        OkGo.<String>get("http://gas-alarm.example/V1/app/area")
                .tag(this)
                .params("pid", app.getUser_2().getUser_code())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (JsonUtils.isGoodJson(response.body())) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            if (jsonObject.getString("flag").equals("1")) {
                                try {
                                    // The data field is parsed again with org.json to walk its
                                    // keys; a parse failure is only printed.
                                    org.json.JSONObject dataJsonObj = new org.json.JSONObject(jsonObject.getString("data"));
                                    Iterator it = dataJsonObj.keys();
                                    while (it.hasNext()) {
                                        String key = (String) it.next();
                                        String value = dataJsonObj.optString(key);
                                        siteNameList.add(value);
                                        siteIdList.add(key);
                                    }
                                    // An empty map leaves areaID empty, so no list is loaded until
                                    // the user picks an area.
                                    if (siteNameList.size() > 0) {
                                        siteNameText.setText(siteNameList.get(0));
                                        areaID = siteIdList.get(0);
                                        getData(1);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(app, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (secondList.isEmpty()) {
                    return;
                }
                optionPage = options1;
                optionPage2 = options2;
                areaID = secondList.get(options1).get(options2).getId();
                // Second-column index 0 is the synthetic all-children entry, so the label shows
                // the parent's name in that case.
                if (options2 == 0) {
                    siteNameText.setText(parents.get(options1).getName());
                } else {
                    siteNameText.setText(secondList.get(options1).get(options2).getName());
                }
                getData(1);
            }
        }).addOnCancelClickListener(new View.OnClickListener() {
            // The cancel button is relabelled to query everything: it filters by allPid, which
            // covers every child area.
            @Override
            public void onClick(View v) {
                siteNameText.setText("全部区域");
                areaID = allPid;
                getData(1);
            }
        })
                .setCancelText("查询全部")
                .setTitleText("点位选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(optionPage, optionPage2)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                })
                .build();

        // parents and secondList are linked by index: the first column shows roots and the second
        // shows the chosen root's children.
        pvOptions.setPicker(parents, secondList);
        pvOptions.show();
    }

    @OnClick({R.id.finish, R.id.siteLayout, R.id.startTimeLayout, R.id.endTimeLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finish:
                finish();
                break;
            case R.id.siteLayout:
                showPickerView();
                break;
            case R.id.startTimeLayout:
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat sdfStart = new SimpleDateFormat("MM-dd");
                        // A chosen start day begins at midnight, the same form as the default
                        // range.
                        startDate = sdf.format(date) + " 00:00:00";
                        startTime.setText(sdfStart.format(date));
                        getData(1);
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                        .build()
                        .show();
                break;
            case R.id.endTimeLayout:
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat sdfEnd = new SimpleDateFormat("MM-dd");
                        endTime.setText(sdfEnd.format(date));
                        // A chosen end day runs to the last second of that day, so alarms on that
                        // day are included.
                        endDate = sdf.format(date) + " 23:59:59";
                        getData(1);
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                        .build()
                        .show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending requests tagged with this activity; all three loaders set that tag.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
