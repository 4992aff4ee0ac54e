/*
 * Shows a month calendar with coloured day markers and a list of schedule entries for one selected
 * day. onCreateView sets the day to today as "yyyy-MM-dd" and the month as "yyyy-MM", builds the
 * adapter and registers the fragment as the calendar's listener. Each onResume reloads both the
 * day list (getList) and the month markers (getCalendar) for the user's rsbm_pk. Selecting a day
 * reloads only the list, and changing month reloads only the markers. The field result holds the
 * same items as the adapter, because item clicks look entries up in it by position.
 */
package cn.zaldero.ygoa3.main.work.schedule;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.zaldero.ygoa3.Entry.ScheduleCalendarList;
import cn.zaldero.ygoa3.Entry.ScheduleList;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil2;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;
import cn.zaldero.ygoa3.main.work.schedule.Adapter.MyScheduleAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * Of the four listener interfaces, only day select, month change and long click outside the range
 * do any work; the other callbacks are empty.
 */
public class CalendarScheduleFragment extends Fragment implements
        CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener,
        CalendarView.OnCalendarLongClickListener, CalendarView.OnYearChangeListener {

    /**
     * Kept so onDestroyView can release the ButterKnife bindings, which sets the three view fields
     * back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.timeDayText)
    TextView timeDayText;


    /**
     * Day shown in the list, as "yyyy-MM-dd"; getList overwrites it, so a resume reloads the last
     * chosen day rather than today.
     */
    private String selectTime = "";
    /**
     * Month whose markers are shown, as "yyyy-MM"; getCalendar overwrites it on each month change.
     */
    private String selectMonth = "";
    private YGApplication app;
    private MyScheduleAdapter mAnimationAdapter;
    /**
     * Mirrors the adapter's data so the item click handler can index into it, and it must be
     * replaced whenever the adapter data is.
     */
    private ArrayList<ScheduleList.ScheduleBean> result = new ArrayList<>();
    private View notDataView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_calendar_schedule,container,false);
        unbinder= ButterKnife.bind(this,view);
        app= (YGApplication) getActivity().getApplication();
        //设置默认当天时间
        Date currentTime=new Date();
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM");
        selectMonth=formatter2.format(currentTime);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        selectTime=formatter.format(currentTime);


        // The views are only usable after ButterKnife.bind above, and initAdapter needs
        // mRecyclerView and its parent, so this order matters.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        initAdapter();
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarView.setOnCalendarLongClickListener(this,false);
        return view;
    }

    /**
     * Pushes the current result list back into the adapter and redraws every row without making a
     * request.
     */
    public void adjustTextSize(){
        if (result != null) {
            mAnimationAdapter.setNewData(result);
            mAnimationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both requests are asynchronous, so the list and the markers may arrive in either order.
     */
    private void getRequestData(){
        getList(selectTime);
        getCalendar(selectMonth);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from AddScheduleActivity, so edits made there
        // show up.
        getRequestData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting the field to null stops a second call, since the binding's unbind throws if it
        // runs twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
    
    /**
     * Stores the month and requests its marker data; only a reply with code "0000" changes the
     * calendar, while errors are just logged.
     */
    private void getCalendar(String rqfw){
        selectMonth =rqfw;
        Subscriber<ScheduleCalendarList> calendarSubScriber=new Subscriber<ScheduleCalendarList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.toString());
            }

            @Override
            public void onNext(ScheduleCalendarList list) {
                Log.i("news",list.toString());
                if ("0000".equals(list.getCode())){
                    Map<String,Calendar> map = new HashMap<>();
                    // Builds one marker per day, keyed by the Calendar's string form; a second
                    // entry for the same day replaces the first.
                    for (ScheduleCalendarList.CalendarBean bean : list.getResult()){
                        // scheduleDate must split into three numeric parts, year, month and day;
                        // parts "03" and "07" parse to 3 and 7.
                        String[] times=bean.getScheduleDate().split("-");
                        // The same Calendar is built twice, once for the key and once for the
                        // value, and both use the same fields so the key matches its value.
                        map.put(getSchemeCalendar(Integer.parseInt(times[0]),Integer.parseInt(times[1]),Integer.parseInt(times[2]), Color.parseColor(bean.getScheduleColour()), bean.getScheduleSize()).toString(),
                                getSchemeCalendar(Integer.parseInt(times[0]),Integer.parseInt(times[1]),Integer.parseInt(times[2]), Color.parseColor(bean.getScheduleColour()), bean.getScheduleSize()));
                    }
                    // The reply can come after onDestroyView has set the view fields to null, so
                    // the calendar is only updated while it is still bound.
                    if (mCalendarView != null) {
                        mCalendarView.setSchemeDate(map);
                    }
                }
            }
        };
        // A bare Subscriber is used here, unlike getList, so this request has no progress wrapper.
        HttpUtil2.getInstance(getActivity(),false).getOaScheduleCaledar(calendarSubScriber,app.getUser_2().getRsbm_pk(),rqfw);
    }

    /**
     * Stores the day and fetches its entries; every branch of onNext replaces result and the
     * adapter data together.
     */
    private void getList(String rqfw){
        selectTime=rqfw;
        SubscriberOnNextListener subScriber=new SubscriberOnNextListener<ScheduleList>() {
            @Override
            public void onNext(ScheduleList list) {
                Log.i("addMeeting", list.toString());
                if ("0000".equals(list.getCode())) {
                    // Both the adapter and result get the server items in the same order, so click
                    // positions in result match the rows shown.
                    if (list.getResult().size()>0) {
                        result=new ArrayList<>();
                        mAnimationAdapter.setNewData(list.getResult());
                        result.addAll(list.getResult());
                    }else {
                        result = new ArrayList<>();
                        mAnimationAdapter.setNewData(result);
                        mAnimationAdapter.setEmptyView(notDataView);
                    }
                }else{
                    // A code other than "0000" is handled the same way as an empty reply.
                    result = new ArrayList<>();
                    mAnimationAdapter.setNewData(result);
                    mAnimationAdapter.setEmptyView(notDataView);
                }
            }
        };
        // ProgressSubscriber wraps the listener and shows a progress message while the request
        // runs.
        HttpUtil2.getInstance(getActivity(), false).getOaCalendarList(new ProgressSubscriber<>(subScriber,getActivity(),"获取中"),app.getUser_2().getRsbm_pk(),rqfw);
    }



    private void initAdapter(){
        // The empty view is inflated against the RecyclerView's parent for layout params but not
        // attached; tapping it reloads the list for selectTime.
        notDataView = getLayoutInflater().inflate(R.layout.item_empty_show, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getList(selectTime);
            }
        });
        // Starts with the empty result list; getList fills it later.
        mAnimationAdapter = new MyScheduleAdapter(result,getActivity());

        mAnimationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only entries with isEdit equal to 1 open AddScheduleActivity, which gets the
                // entry's rowGuid; other entries ignore taps.
                if (result.get(position).getIsEdit()==1) {
                    Intent mIntent = new Intent(getActivity(), AddScheduleActivity.class);
                    mIntent.putExtra("rowGuid", result.get(position).getRowGuid());
                    startActivity(mIntent);
                }
            }
        });
        mRecyclerView.setAdapter(mAnimationAdapter);
    }

    /**
     * Builds a library Calendar for one day; its text is the entry's scheduleSize and its colour
     * is the parsed scheduleColour.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color,String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    @Override
    public void onCalendarLongClickOutOfRange(Calendar calendar) {
        // Padded like onMonthChange: March gives "2024-03".
        getCalendar(calendar.getYear()+"-"+(calendar.getMonth()<10?("0"+calendar.getMonth()):calendar.getMonth()));
    }

    /**
     * Long clicks inside the range are ignored.
     */
    @Override
    public void onCalendarLongClick(Calendar calendar) {

    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * Formats the day from its epoch milliseconds, so month 3 day 7 gives "...-03-07", shows it in
     * the header and reloads the list.
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String time=formatter.format(calendar.getTimeInMillis());
        timeDayText.setText(time);
        getList(time);
    }

    @Override
    public void onMonthChange(int year, int month) {
        // Pads the month to two digits, so 3 becomes "03" and 12 stays "12", matching the
        // "yyyy-MM" form used at startup.
        getCalendar(year+"-"+(month<10?("0"+month):month));
    }

    /**
     * Year changes are ignored; the markers reload through onMonthChange instead.
     */
    @Override
    public void onYearChange(int year) {

    }
}
