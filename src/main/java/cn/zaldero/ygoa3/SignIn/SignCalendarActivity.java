/*
 * Shows one user's attendance on a calendar. Month-level records mark workdays on the calendar,
 * and for the selected day a list shows a header with the date and shift, followed by clock-in and
 * clock-out records. Picking a day fires three requests through HttpClockInUtil: month marks, the
 * day's records and the schedule. Each successful reply stores its data in fields and rebuilds the
 * screen. selectTimeStr, set by getDaily, is shared with getUserPbList and the sync button, so
 * getDaily must run before the other two.
 */
package cn.zaldero.ygoa3.SignIn;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Entry.CheckResult;
import cn.zaldero.ygoa3.Entry.SignDayListTypeData;
import cn.zaldero.ygoa3.Entry.SignDayRecordList;
import cn.zaldero.ygoa3.Entry.SignDayRecordList.SignDayRecordResult.SignDayRecordBean;
import cn.zaldero.ygoa3.Entry.SignMonthList;
import cn.zaldero.ygoa3.Entry.UserPbList;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.extra.SignDetailDialog;
import cn.zaldero.ygoa3.httpUtil.HttpClockInUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignCalendarActivity extends AppCompatActivity implements
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener {

    @BindView(R.id.pic_search)
    TextView saveText;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Set only by a successful month reply, and read by iniCalnedarView, which is called only from
     * that reply.
     */
    private List<SignMonthList.SignMonthResult> monthList;
    /**
     * Selected day as yyyy-MM-dd. getDaily writes it, and it is reused as both ends of the
     * schedule range and as the day to sync.
     */
    private String selectTimeStr = "";
    /**
     * Shift name prefixed with four spaces and appended to the header. It is cleared before each
     * new day, so an old shift never shows when the schedule reply is empty or fails.
     */
    private String pbInfoStr = "";
    /**
     * Backing list handed to the adapter once; initData clears and refills this same list so the
     * adapter's reference stays valid.
     */
    private ArrayList<SignDayListTypeData> typeData = new ArrayList<>();
    private List<SignDayRecordBean> signRecordIn = new ArrayList<>();
    private List<SignDayRecordBean> signRecordOut = new ArrayList<>();
    private SignInAdapter adapter;
    private YGApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_calendar);
        ButterKnife.bind(this);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        app = (YGApplication) getApplication();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SignInAdapter(typeData, this);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnMySignButtonClickListener(new SignInAdapter.OnMySignButtonClickListener() {
            @Override
            public void onMyItemClick(int position, int groupPosition, int viewType) {
                // Opens the detail dialog with the record held in the tapped row of typeData.
                new SignDetailDialog(SignCalendarActivity.this, typeData.get(position).getData()).show();
            }
        });
        adapter.setOnMySyncButtonClickListener(new SignInAdapter.OnSyncButtonClickListener() {
            @Override
            public void onMySyncItemClick(int position) {
            }
        });

        SimpleDateFormat dateFormatMonth = new SimpleDateFormat("yyyy-MM");
        // Loads today's month marks and today's records on start. For a current month of March the
        // month string is the year followed by "-03", the same shape onMonthChange builds.
        getMonth(dateFormatMonth.format(new Date(System.currentTimeMillis())));
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        getDaily(dateFormat.format(new Date(System.currentTimeMillis())));

        // getDaily has already set selectTimeStr, so the schedule request below asks for today.
        pbInfoStr = "";
        getUserPbList();
    }

    private void iniCalnedarView() {
        Map<String, Calendar> map = new HashMap<>();
        // Each date string from the month reply becomes one marked cell. A date that fails to
        // parse is logged and skipped, and the rest are still marked.
        for (SignMonthList.SignMonthResult result : monthList) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = formatter.parse(result.getDate());
                java.util.Calendar cal = java.util.Calendar.getInstance();
                cal.setTime(date);
                // java.util.Calendar months run 0 to 11, hence the +1 for the calendar view's
                // 1-based month. The map key is the string form of an identical marker.
                map.put(getSchemeCalendar(cal.get(java.util.Calendar.YEAR), cal.get(java.util.Calendar.MONTH) + 1, cal.get(java.util.Calendar.DATE), 0xFFFFBB00,"班").toString(),
                        getSchemeCalendar(cal.get(java.util.Calendar.YEAR), cal.get(java.util.Calendar.MONTH) + 1, cal.get(java.util.Calendar.DATE), 0xFFFFBB00,"班"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        mCalendarView.setSchemeDate(map);
    }

    private void initData() {
        typeData.clear();
        SignDayListTypeData headTypeData = new SignDayListTypeData();
        // The header row carries no record, only the combined date and shift text in its address
        // field.
        headTypeData.setType(34);
        headTypeData.setAddress(selectTimeStr + pbInfoStr);
        typeData.add(headTypeData);

        boolean unsyncFlag = false;

        // Clock-in rows are added before all clock-out rows, so the list order is header, ins,
        // outs.
        if (signRecordIn != null) {
            for (SignDayRecordBean data : signRecordIn) {
                SignDayListTypeData typeDataBean = new SignDayListTypeData();
                typeDataBean.setType(35);
                typeDataBean.setData(data);
                typeData.add(typeDataBean);
                // A record counts as unsynced when its status is "unSync" or "notExist". The
                // status must be non-null because equals is called on it. Once one record matches,
                // the flag stays set.
                if(!unsyncFlag && (data.getIsSyncShr().equals("unSync") || data.getIsSyncShr().equals("notExist"))){
                    unsyncFlag = true;
                }
            }
        }
        if (signRecordOut != null) {
            for (SignDayRecordBean data : signRecordOut) {
                SignDayListTypeData typeDataBean = new SignDayListTypeData();
                typeDataBean.setType(36);
                typeDataBean.setData(data);
                typeData.add(typeDataBean);
                if(!unsyncFlag && (data.getIsSyncShr().equals("unSync") || data.getIsSyncShr().equals("notExist"))){
                    unsyncFlag = true;
                }
            }
        }
        // Notified once, after the whole list is rebuilt.
        adapter.notifyDataSetChanged();
        // The sync button shows only when some record is unsynced. INVISIBLE keeps its space in
        // the layout while hidden.
        if(unsyncFlag){
            saveText.setVisibility(View.VISIBLE);
        }else{
            saveText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 我的考勤
     */
    public void getDaily(String dayStr) {
        // Stored before the request, so getUserPbList and syncAttendanceRecord, called afterward,
        // use this day even before the reply arrives.
        selectTimeStr = dayStr;
        SubscriberOnNextListener<SignDayRecordList> getSignInListOnNext = new SubscriberOnNextListener<SignDayRecordList>() {
            @Override
            public void onNext(SignDayRecordList resultInfo) {
                Log.i("news", resultInfo.toString());
                // Only code "0000" replaces the records; any other reply leaves the previous list
                // on screen.
                if ("0000".equals(resultInfo.getCode())) {
                    signRecordIn = resultInfo.getResult().getSignRecordIn();
                    signRecordOut = resultInfo.getResult().getSignRecordOut();
                    initData();

                }
            }
        };
        HttpClockInUtil.getInstance(this, false).getAttendanceDayList(new ProgressSubscriber<>(getSignInListOnNext, this, "获取中"), app.getUser_2().getUser_code(), dayStr);
    }

    /**
     * 我的工排
     */
    public void getUserPbList() {
        SubscriberOnNextListener<UserPbList> getSignInListOnNext = new SubscriberOnNextListener<UserPbList>() {
            @Override
            public void onNext(UserPbList resultInfo) {
                Log.i("news", resultInfo.toString());
                if ("0000".equals(resultInfo.getCode())) {
                    // Only the first shift of the first result is shown. An empty or missing list
                    // leaves pbInfoStr unchanged and skips the rebuild.
                    if (resultInfo.getResult() != null && resultInfo.getResult().size() > 0
                            && resultInfo.getResult().get(0).getPbResult() != null && resultInfo.getResult().get(0).getPbResult().size() > 0) {
                        pbInfoStr = "    " + resultInfo.getResult().get(0).getPbResult().get(0).getShiftName();
                        // The schedule reply may arrive before or after the day's records.
                        // Whichever arrives later rebuilds the header with both parts.
                        initData();

                    }
                }
            }
        };
        // Start and end are the same day, so the schedule covers only the selected date.
        HttpClockInUtil.getInstance(this, false).getMyScheduleInfo(new ProgressSubscriber<>(getSignInListOnNext, this, "获取中"), app.getUser_2().getUser_code(), selectTimeStr, selectTimeStr);
    }

    /**
     * 保存打卡
     */
    public void syncAttendanceRecord(final String dayStr) {
        SubscriberOnNextListener<CheckResult> getSignInListOnNext = new SubscriberOnNextListener<CheckResult>() {
            @Override
            public void onNext(CheckResult resultInfo) {
                Log.i("news", resultInfo.toString());
                if ("0000".equals(resultInfo.getCode())) {
                    // Reloads the day so the sync statuses, and with them the button's visibility,
                    // reflect the new state.
                    getDaily(dayStr);
                }
            }
        };
        HttpClockInUtil.getInstance(this, false).syncAttendanceRecord(new ProgressSubscriber<>(getSignInListOnNext, this, "获取中"), app.getUser_2().getUser_code(), dayStr);
    }

    /**
     * 获取月考勤
     */
    public void getMonth(String dayStr) {
        SubscriberOnNextListener<SignMonthList> getSignInListOnNext = new SubscriberOnNextListener<SignMonthList>() {
            @Override
            public void onNext(SignMonthList resultInfo) {
                Log.i("news", resultInfo.toString());
                if ("0000".equals(resultInfo.getCode())) {
                    monthList = resultInfo.getResult();
                    iniCalnedarView();

                }
            }
        };
        HttpClockInUtil.getInstance(this, false).getAttendanceMonthList(new ProgressSubscriber<>(getSignInListOnNext, this, "获取中"), app.getUser_2().getUser_code(), dayStr);
    }

    /**
     * 构建标记
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        // Builds the marker for one cell from the year, the 1-based month and the day, with the
        // given color and text and further schemes added on top.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        calendar.addScheme(new Calendar.Scheme());
        calendar.addScheme(0xFF008800, "假");
        calendar.addScheme(0xFF008800, "节");
        return calendar;
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Zero-pads by choosing the separator. Month 3 and day 5 give "-03" and "-05", so the
        // strings become year-03 and year-03-05, matching the yyyy-MM and yyyy-MM-dd formats used
        // in onCreate.
        String monthStr = calendar.getMonth() < 10 ? "-0" : "-";
        String dayStr = calendar.getDay() < 10 ? "-0" : "-";
        getMonth(calendar.getYear() + monthStr + calendar.getMonth());
        // Cleared before the requests so the new header never carries the previous day's shift.
        pbInfoStr = "";
        // getDaily must come before getUserPbList because it sets selectTimeStr, which the
        // schedule request reads.
        getDaily(calendar.getYear() + monthStr + calendar.getMonth() + dayStr + calendar.getDay());
        getUserPbList();
    }

    @Override
    public void onYearChange(int year) {

    }

    @Override
    public void onMonthChange(int year, int month) {
        // Only the month marks reload here; the selected day's list is left as it is.
        String monthStr = month < 10 ? "-0" : "-";
        getMonth(year + monthStr + month);
    }

    @OnClick({2131297626, R.id.pic_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The numeric id case closes the screen.
            case 2131297626:
                finish();
                break;
            case R.id.pic_search:
                // Syncs the day currently shown, which is the last one passed to getDaily.
                syncAttendanceRecord(selectTimeStr);
                break;
        }
    }
}
