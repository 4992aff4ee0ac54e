/*
 * Shows one department's duty list for the selected calendar day and lets the user change a
 * person's shift on that day. getOrgAdmin loads the departments; picking one in the dpLayout
 * dialog sets deptId. After that, each date selection, month change, search or department pick
 * calls getUserPbList, which refills userData for dateStr. Tapping a person stores their id in the
 * shared dto and opens a two-level picker of parents and childs, first loading them through
 * getShift if parents is empty. Confirming the picker fills dto, and updateMenu posts it for
 * dateStr, then reloads the list when the result code is "0000".
 */
package cn.zaldero.ygoa3.main.work.dutyroster;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Entry.CheckResult;
import cn.zaldero.ygoa3.Entry.OrgAdminList;
import cn.zaldero.ygoa3.Entry.ScheduleShiftData;
import cn.zaldero.ygoa3.Entry.ShiftPbList;
import cn.zaldero.ygoa3.Entry.UserPbList;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpClockInUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;
import cn.zaldero.ygoa3.main.work.accesscontrol.SampleModel;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;


public class DutyCalendarActivity extends AppCompatActivity implements
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener,
        CalendarView.OnMonthChangeListener {

    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.dpLayout)
    LinearLayout dpLayout;
    @BindView(R.id.tv_month_day)
    TextView mTextMonthDay;
    @BindView(R.id.orgText)
    TextView orgText;

    @BindView(R.id.tv_year)
    TextView mTextYear;
    @BindView(R.id.tv_lunar)
    TextView mTextLunar;
    @BindView(R.id.searchText)
    SearchView searchText;
    @BindView(R.id.searchNameText)
    EditText searchNameText;
    /**
     * Stays empty until a department is picked. The length checks before list requests test this,
     * so no list is requested without a department.
     */
    private String deptId = "";
    private PbListAdapter adapter;
    /**
     * This same list instance is handed to PbListAdapter, so it is cleared and refilled in place
     * and then notified, never replaced.
     */
    private ArrayList<UserPbList.ResultDTO> userData = new ArrayList<>();
    private YGApplication app;
    /**
     * parents and childs are parallel lists: childs at index i holds the shift entries of parents
     * at index i, matching the picker's two wheels.
     */
    private ArrayList<ShiftPbList.ResultDTO> parents = new ArrayList<>();
    private ArrayList<List<ShiftPbList.ResultDTO.DataDTO>> childs = new ArrayList<>();
    /**
     * Stays null until a getOrgAdmin reply with code "0000". While it is null, tapping dpLayout
     * shows errMsg instead of the dialog.
     */
    private List<OrgAdminList.ResultDTO> orgData = null;
    /**
     * Held as yyyy-MM-dd. It serves as both the begin and end date of the list query and as the
     * attend date of each save.
     */
    private String dateStr;
    /**
     * A single reused object: personId is set on a tap, dayType and defaultShiftId on picker
     * confirm, and attendDate in updateMenu. Values from an earlier save remain until they are
     * overwritten.
     */
    private ScheduleShiftData.SaveScheduleShiftDatasDTO dto = new ScheduleShiftData.SaveScheduleShiftDatasDTO();
    private String errMsg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duty_calendar);
        ButterKnife.bind(this);
        //设置查找监听
        searchText.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {//提交按钮
                // The submitted query string is not used. getUserPbList reads its name filter from
                // searchNameText instead.
                if (deptId.length() > 0)
                    getUserPbList();
                else Toast.makeText(app, "请先选择部门", Toast.LENGTH_SHORT).show();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        searchNameText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard search action is handled. Other actions return false, so the
                // default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (deptId.length() > 0)
                        getUserPbList();
                    else Toast.makeText(app, "请先选择部门", Toast.LENGTH_SHORT).show();
                    handled = true;
                }
                return handled;
            }
        });
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        app = (YGApplication) getApplication();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PbListAdapter(userData, this);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnMyClickListener(new PbListAdapter.OnMyClickListener() {
            @Override
            public void onMyItemClick(int position) {
                // The person id is recorded before the picker opens, so the shift confirmed later
                // is saved for this person.
                dto.setPersonId(userData.get(position).getUserId());
                // If shifts are already loaded, the picker opens at once. Otherwise getShift(1,
                // name) loads them and opens the picker from its callback.
                if (parents.size() > 0) {
                    showPickerView(userData.get(position).getUserName());
                } else {
                    getShift(1, userData.get(position).getUserName());
                }
            }
        });
        // Today's date is the starting dateStr. No list loads yet, because deptId is still empty.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        dateStr = formatter.format(date);
        mTextMonthDay.setText(mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
        mTextYear.setText(String.valueOf(mCalendarView.getCurYear()));
        mTextLunar.setText("今日");
        // Both requests start together. getShift(0, "") only preloads the shift options and never
        // opens the picker.
        getOrgAdmin();
        getShift(0, "");
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        String month = "";
        String day = "";
        // Zero-pads month and day to match the yyyy-MM-dd form used in onCreate: month 3 and day 7
        // produce "-03" and "-07", while month 11 produces "-11".
        if (calendar.getMonth() < 10) {
            month = "-0";
        } else {
            month = "-";
        }
        if (calendar.getDay() < 10) {
            day = "-0";
        } else {
            day = "-";
        }
        dateStr = calendar.getYear() + month + calendar.getMonth() + day + calendar.getDay();
        mTextMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        mTextYear.setText(String.valueOf(calendar.getYear()));
        mTextLunar.setText(calendar.getLunar());
        if (deptId.length() > 0)
            getUserPbList();
        else Toast.makeText(app, "请先选择部门", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMonthChange(int year, int month) {
        // The year and month arguments are ignored. The date is rebuilt from the calendar's
        // selected day using the same padding as onCalendarSelect.
        Calendar calendar = mCalendarView.getSelectedCalendar();
        mTextMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        mTextYear.setText(String.valueOf(calendar.getYear()));
        mTextLunar.setText(calendar.getLunar());
        String month1 = "";
        String day = "";
        if (calendar.getMonth() < 10) {
            month1 = "-0";
        } else {
            month1 = "-";
        }
        if (calendar.getDay() < 10) {
            day = "-0";
        } else {
            day = "-";
        }
        dateStr = calendar.getYear() + month1 + calendar.getMonth() + day + calendar.getDay();
        if (deptId.length() > 0)
            getUserPbList();
        else Toast.makeText(app, "请先选择部门", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onYearChange(int year) {
        // Puts the year into the month-day label. The label is not reset until the next day
        // selection or month change.
        mTextMonthDay.setText(String.valueOf(year));
    }

    public void getOrgAdmin() {
        SubscriberOnNextListener<OrgAdminList> followOnNextListener = new SubscriberOnNextListener<OrgAdminList>() {

            @Override
            public void onNext(OrgAdminList data) {
                Log.i("news", data.toString());
                // The department list is stored only for code "0000". Any other reply keeps its
                // message in errMsg, which dpLayout taps show later.
                if ("0000".equals(data.getCode())) {
                    orgData = data.getResult();
                } else {
                    errMsg = data.getMessage();
                    Toast.makeText(app, errMsg, Toast.LENGTH_SHORT).show();
                }
            }

        };

        HttpClockInUtil httpCr = HttpClockInUtil.getInstance(this, false);
        ProgressSubscriber subcriber = new ProgressSubscriber(followOnNextListener, this, "获取中");

        String userId = app.getUser_2().getUser_code();
        httpCr.getOrgAdmin(subcriber, userId);
    }

    public void getUserPbList() {
        SubscriberOnNextListener<UserPbList> followOnNextListener = new SubscriberOnNextListener<UserPbList>() {

            @Override
            public void onNext(UserPbList data) {
                Log.i("news", data.toString());
                if ("0000".equals(data.getCode())) {
                    // The rows are replaced only for code "0000", so a failed reply leaves the
                    // previous rows on screen. A null result leaves the list empty.
                    userData.clear();
                    if (data.getResult() != null)
                        userData.addAll(data.getResult());
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(app, data.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        };
        HttpClockInUtil httpCr = HttpClockInUtil.getInstance(this, false);
        ProgressSubscriber subcriber = new ProgressSubscriber(followOnNextListener, this, "获取中");
        String userId = app.getUser_2().getUser_code();
        // Begin and end are the same date, so the query covers exactly the selected day.
        String beginDate = dateStr;
        String endDate = dateStr;
        // The name filter is the text typed into searchNameText, whose search action sends it.
        String userName = searchNameText.getText().toString();
        httpCr.getUserPbList(subcriber, userId, deptId, beginDate, endDate, userName);
    }

    public void getShift(int t, String name) {
        SubscriberOnNextListener<ShiftPbList> followOnNextListener = new SubscriberOnNextListener<ShiftPbList>() {

            @Override
            public void onNext(ShiftPbList data) {
                Log.i("news", data.toString());
                if ("0000".equals(data.getCode())) {
                    // Both lists are cleared and refilled in the same loop, so their indexes stay
                    // aligned for the picker.
                    parents.clear();
                    childs.clear();
                    for (ShiftPbList.ResultDTO res : data.getResult()) {
                        parents.add(res);
                        childs.add(res.getData());
                    }
                    // t == 1 marks a call made from a person tap. An empty shift result opens no
                    // picker.
                    if (t == 1 && parents.size() > 0) {
                        showPickerView(name);
                    }
                } else {
                    Toast.makeText(app, data.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        };
        HttpClockInUtil httpCr = HttpClockInUtil.getInstance(this, false);
        ProgressSubscriber subcriber = new ProgressSubscriber(followOnNextListener, this, "获取中");
        String userId = app.getUser_2().getUser_code();
        httpCr.getShift(subcriber, userId);
    }

    @OnClick({R.id.dpLayout, R.id.finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finish:

                finish();
                break;
            case R.id.dpLayout:
                if (orgData != null) {
                    // Each SampleModel carries its index in orgData. onSelected looks the
                    // department up by that stored number rather than by the dialog's position
                    // argument.
                    int i = 0;
                    ArrayList<SampleModel> searchResultList = new ArrayList<>();
                    for (OrgAdminList.ResultDTO res : orgData) {
                        searchResultList.add(new SampleModel(res.getOrgAdminName(), i));
                        i++;
                    }
                    SimpleSearchDialogCompat searchDialogCompat = new SimpleSearchDialogCompat<>(
                            this,
                            "选择...",
                            "选择部门...?",
                            null,
                            searchResultList,
                            new SearchResultListener<SampleModel>() {
                                @Override
                                public void onSelected(
                                        BaseSearchDialogCompat dialog,
                                        SampleModel item,
                                        int position
                                ) {
                                    orgText.setText(item.getTitle());
                                    // Sets the department and reloads the list right away for the
                                    // current dateStr.
                                    deptId = orgData.get(item.getmNum()).getOrgAdminId();
                                    getUserPbList();
                                    dialog.dismiss();
                                }
                            }
                    );
                    searchDialogCompat.show();
                    // The search box is styled after show().
                    searchDialogCompat.getSearchBox().setTypeface(Typeface.SERIF);
                } else {
                    Toast.makeText(app, errMsg, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void showPickerView(final String name) {
        //选项选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                //开始提交
                dto.setDayType(parents.get(options1).getDateType());
                // When the chosen day type has fewer entries than options2, for example an empty
                // child list, defaultShiftId is set to "".
                if (childs.get(options1).size() > options2)
                    dto.setDefaultShiftId(childs.get(options1).get(options2).getFid());
                else dto.setDefaultShiftId("");
                updateMenu();
            }
        })
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setCancelText("取消")//取消按钮文字
                .setTitleText(name)
                .setContentTextSize(20)//滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")//设置选择的三级单位
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                })
                .build();
        // Two lists give two linked wheels: the first from parents, the second from the chosen
        // parent's childs list.
        pvOptions.setPicker(parents, childs);//二级选择器
        pvOptions.show();
    }

    private void updateMenu() {
        ScheduleShiftData submitData = new ScheduleShiftData();//总的数据
        ArrayList<ScheduleShiftData.SaveScheduleShiftDatasDTO> saveScheduleShiftDatas = new ArrayList<>();
        // attendDate is taken at save time, so the save uses whichever day is selected when the
        // picker is confirmed.
        dto.setAttendDate(dateStr);
        saveScheduleShiftDatas.add(dto);
        submitData.setSaveScheduleShiftDatas(saveScheduleShiftDatas);
        SubscriberOnNextListener<CheckResult> followOnNextListener = new SubscriberOnNextListener<CheckResult>() {

            @Override
            public void onNext(CheckResult data) {
                if (data.getCode().equals("0000")) {
                    Toast.makeText(app, "保存成功", Toast.LENGTH_SHORT).show();
                    // Reloading the list shows the new shift on screen.
                    getUserPbList();
                } else {
                    Toast.makeText(app, data.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        };
        HttpClockInUtil httpCr = HttpClockInUtil.getInstance(DutyCalendarActivity.this, false);
        ProgressSubscriber subcriber = new ProgressSubscriber(followOnNextListener, DutyCalendarActivity.this, "保存中");
        httpCr.saveScheduleShiftData(subcriber, app.getUser_2().getUser_code(), submitData);

    }
}
