/*
 * Lets the user create a schedule entry or, when the launching intent carries a "rowGuid" extra,
 * edit or delete an existing one. onCreate first requests the reminder-time options. Only that
 * reply's callback loads the existing schedule, so the saved reminder key is matched against a
 * filled timeList. Form widgets, pickers and dialogs write their choices into shared fields: times
 * as millisecond strings, day count, company id, privacy flag, reminder index and participant
 * list. addSchedule or editSchedule then copy those fields into travelData and post it through
 * HttpUtil2, and each server reply counts as success only when its code is "0000".
 */
package cn.zaldero.ygoa3.main.work.schedule;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Entry.LeaderCompany;
import cn.zaldero.ygoa3.Entry.LeaderScheduleJoin;
import cn.zaldero.ygoa3.Entry.MeetMessage;
import cn.zaldero.ygoa3.Entry.ScheduleRemindTimeList;
import cn.zaldero.ygoa3.Entry.ScheduleTravelList;
import cn.zaldero.ygoa3.Entry.ScheduleTravelResult;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil2;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;
import cn.zaldero.ygoa3.main.work.accesscontrol.SampleModel;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddScheduleActivity extends AppCompatActivity {
    @BindView(R.id.sb_use_listener)
    SwitchButton mListenerSb;
    @BindView(R.id.layout_in)
    LinearLayout layout_in;
    @BindView(R.id.title)
    EditText title;
    @BindView(R.id.start_date)
    TextView start_date;
    @BindView(R.id.start_time)
    TextView start_time;
    @BindView(R.id.end_date)
    TextView end_date;
    @BindView(R.id.end_time)
    TextView end_time;
    @BindView(R.id.scheduleDays)
    TextView scheduleDays;
    @BindView(R.id.text_company)
    TextView tvLeader;
    @BindView(R.id.place)
    EditText place;
    @BindView(R.id.check_app)
    CheckBox check_app;
    @BindView(R.id.check_mes)
    CheckBox check_mes;
    @BindView(R.id.person_in)
    TextView person_in;
    @BindView(R.id.tv_showTip)
    TextView tv_showTip;
    @BindView(R.id.del_button)
    QMUIRoundButton del_button;
    @BindView(R.id.pic_search)
    TextView pic_search;
    @BindView(R.id.remindTimeText)
    TextView remindTimeText;

    /**
     * Request body sent on save. In edit mode getScheduleDetail replaces it with the server's
     * object, so fields the form never sets keep their loaded values.
     */
    private ScheduleTravelList travelData;
    /**
     * Epoch milliseconds as decimal strings. They stay empty until a time is picked or loaded, and
     * showTimePick recomputes the day count only once both are longer than one character.
     */
    private String startTimeMillis = "";
    private String endTimeMillis = "";
    private YGApplication app;
    private String isPrivate = "1";//0代表公开，1代表私有
    /**
     * Selected participants, from the loaded schedule or from ScheduleAddleaderActivity's result.
     * It is null until either arrives, and it is handed back to that activity so the picker can
     * start from the current selection.
     */
    ArrayList<LeaderScheduleJoin> totol;
    /**
     * Company id chosen in the search dialog or loaded from the schedule. The participant row
     * refuses to open while it is empty.
     */
    private String leadId = "";
    /**
     * Cached after the first successful fetch, so later taps on the company row reopen the dialog
     * without another request.
     */
    private List<LeaderCompany.Result> companyList;
    /**
     * Position in timeList, not a server key. The key is looked up only when saving, and only if
     * this index is in range.
     */
    private int timeNum = 0;//时间提醒选择标志
    /**
     * Inclusive day count, 1 until both times are set; showTimePick shows how it is derived.
     */
    private int spaceDay = 1;
    /**
     * Starts empty and is replaced as a whole by the server list. Picker rows and timeNum index
     * into it in the same order.
     */
    private List<ScheduleRemindTimeList.RemindTimeBean> timeList = new ArrayList<>();
    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_schedule);
        ButterKnife.bind(this);
        travelData = new ScheduleTravelList();
        app = (YGApplication) getApplication();
        // The presence of the "rowGuid" extra selects edit mode. The confirm button then reads
        // "修改" and the delete button is shown.
        if (getIntent().getStringExtra("rowGuid") != null) {
            pic_search.setText("修改");
            del_button.setVisibility(View.VISIBLE);
        } else {
            pic_search.setText("完成");
            del_button.setVisibility(View.GONE);
        }
        // Starts the load chain: the reminder list comes first, and its callback fetches the
        // schedule in edit mode.
        getOALeadTimeList();

        // Keeps isPrivate, the tip text and the participant row in step with the switch. Hiding
        // layout_in for private entries removes the only way to open the participant picker.
        mListenerSb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    isPrivate = "0";
                    tv_showTip.setText("当前行程已设置为公开");
                    layout_in.setVisibility(View.VISIBLE);
                } else {
                    isPrivate = "1";
                    tv_showTip.setText("当前行程已设置为私有");
                    layout_in.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The argument is the schedule's rowGuid. On a "0000" reply every form field is filled from
     * the stored schedule and its join list.
     */
    private void getScheduleDetail(String url) {
        SubscriberOnNextListener<ScheduleTravelResult> onNext = new SubscriberOnNextListener<ScheduleTravelResult>() {
            @Override
            public void onNext(ScheduleTravelResult scheduleTravelResult) {
                Log.i("news", scheduleTravelResult.toString());
                if ("0000".equals(scheduleTravelResult.getCode())) {
                    travelData = scheduleTravelResult.getResult().getOaLeaderSchedule();
                    // The join list arrives beside the schedule, not inside it, so it is attached
                    // here and a later edit posts it back.
                    travelData.setOaLeaderScheduleJoinList(scheduleTravelResult.getResult().getOaLeaderScheduleJoinList());
                    title.setText(travelData.getTitle());
                    place.setText(travelData.getPlace());
                    // Picks the last entry whose subKey equals the saved reminder key. If none
                    // matches, timeNum keeps its previous value, which is 0 unless the picker was
                    // used.
                    for(int i = 0; i < timeList.size(); i++){
                        if(timeList.get(i).getSubKey().equals(travelData.getPreRemindTime())){
                            timeNum = i;
                        }
                    }
                    // Guard needed because showRemindText indexes timeList directly.
                    if (timeNum < timeList.size()) {
                        remindTimeText.setText(showRemindText(timeNum));
                    }
                    startTimeMillis = travelData.getStartTime();
                    endTimeMillis = travelData.getEndTime();
                    // The first pattern gives year, month and day with the locale's weekday name;
                    // the second gives 24-hour hours and minutes.
                    SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy年MM月dd日E");
                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm");
                    // Stored times must be millisecond strings, because Long.parseLong throws
                    // NumberFormatException on anything else, including an empty string.
                    start_date.setText(simpleDateFormat1.format(Long.parseLong(startTimeMillis)));
                    start_time.setText(simpleDateFormat2.format(Long.parseLong(startTimeMillis)));
                    end_date.setText(simpleDateFormat1.format(Long.parseLong(endTimeMillis)));
                    end_time.setText(simpleDateFormat2.format(Long.parseLong(endTimeMillis)));
                    // Takes the server's day count as it stands instead of recomputing it from the
                    // two times. A non-numeric value would throw here.
                    spaceDay = Integer.parseInt(travelData.getScheduleDays());
                    scheduleDays.setText(spaceDay + "天");
                    leadId = travelData.getCompanyId();
                    tvLeader.setText(travelData.getCompanyName());
                    if (travelData.getIsPreRemindApp().equals("1")) {
                        check_app.setChecked(true);
                    } else {
                        check_app.setChecked(false);
                    }
                    if (travelData.getIsPreRemindMsg().equals("1")) {
                        check_mes.setChecked(true);
                    } else {
                        check_mes.setChecked(false);
                    }
                    totol = scheduleTravelResult.getResult().getOaLeaderScheduleJoinList();
                    // Joins names with commas and no spaces: names A, B and C become "A,B,C", and
                    // an empty list leaves the field empty.
                    if (totol != null) {
                        StringBuilder sb = new StringBuilder();
                        boolean isFrist = true;
                        for (LeaderScheduleJoin item : totol) {
                            if (isFrist) {
                                isFrist = false;
                            } else {
                                sb.append(",");
                            }
                            sb.append(item.getUserName());
                        }
                        person_in.setText(sb.toString());
                    }
                    // Only "1" counts as private. A null flag or any other value shows the
                    // schedule as public with the participant row visible.
                    if (!(travelData.getIsPrivate() == null)) {
                        if (travelData.getIsPrivate().equals("1")) {
                            // The state is set both through the switch and directly, so isPrivate,
                            // the tip and the row are correct whatever the switch listener does.
                            mListenerSb.setChecked(false);
                            isPrivate = "1";
                            tv_showTip.setText("当前行程已设置为私有");
                            layout_in.setVisibility(View.GONE);
                        } else {
                            mListenerSb.setChecked(true);
                            isPrivate = "0";
                            tv_showTip.setText("当前行程已设置为公开");
                            layout_in.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mListenerSb.setChecked(true);
                        isPrivate = "0";
                        tv_showTip.setText("当前行程已设置为公开");
                        layout_in.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        HttpUtil2.getInstance(AddScheduleActivity.this, false).getScheduleDetail(new ProgressSubscriber(onNext, AddScheduleActivity.this, "获取中"), app.getUser_2().getRsbm_pk(), url);
    }

    /**
     * 获取时间提醒类型
     */
    private void getOALeadTimeList() {
        SubscriberOnNextListener<ScheduleRemindTimeList> onNext = new SubscriberOnNextListener<ScheduleRemindTimeList>() {
            @Override
            public void onNext(ScheduleRemindTimeList timeListBean) {
                Log.i("news", timeListBean.toString());
                // Only a "0000" reply replaces timeList. The label then shows the entry at
                // timeNum, which is normally 0 at this point, so the first option is displayed by
                // default.
                if ("0000".equals(timeListBean.getCode())) {
                    timeList = timeListBean.getResult();
                    remindTimeText.setText(showRemindText(timeNum));
                }
                // Only the edit mode loads existing data, and only after the list response
                // arrives. See getOALeadTimeList.
                if (getIntent().getStringExtra("rowGuid") != null) {
                    getScheduleDetail(getIntent().getStringExtra("rowGuid"));
                }
            }
        };
        HttpUtil2.getInstance(AddScheduleActivity.this, false).getSchedulRemindTime(new ProgressSubscriber(onNext, AddScheduleActivity.this, "获取中"), app.getUser_2().getRsbm_pk());
    }

    /**
     * Precondition: index must be a valid position in timeList. The label is the option's subName
     * followed by "前提醒".
     */
    private String showRemindText(int index) {
        ScheduleRemindTimeList.RemindTimeBean bean = timeList.get(index);
        return bean.getSubName() + "前提醒";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode, not requestCode. A result code of 1 carries the participant
        // selection back.
        if (resultCode == 1) {//下属返回结果
            if (data != null) {
                // Replaces the whole participant list with the returned one and rebuilds the
                // comma-joined names the same way getScheduleDetail does.
                totol = (ArrayList) data.getExtras().getSerializable("list");
                if (totol != null) {
                    StringBuilder sb = new StringBuilder();
                    boolean isFrist = true;
                    for (LeaderScheduleJoin item : totol) {
                        if (isFrist) {
                            isFrist = false;
                        } else {
                            sb.append(",");
                        }
                        sb.append(item.getUserName());
                    }
                    person_in.setText(sb.toString());
                }
            }
        }
        // Passed on to the superclass for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("CheckResult")
    private void getProposal() {
        SubscriberOnNextListener<LeaderCompany> onNext = new SubscriberOnNextListener<LeaderCompany>() {
            @Override
            public void onNext(LeaderCompany leaderCompany) {
                Log.i("news", leaderCompany.toString());
                // Only a "0000" reply with a non-null result caches the list and opens the
                // chooser; otherwise nothing is shown.
                if (leaderCompany.getCode().equals("0000")) {
                    companyList = leaderCompany.getResult();
                    if (companyList != null) {
                        checkbzh();
                    }
                }
            }
        };
        HttpUtil2.getInstance(AddScheduleActivity.this, false).queryCurrentPersonCompany(new ProgressSubscriber(onNext, AddScheduleActivity.this, "获取中"), app.getUser_2().getRsbm_pk());
    }

    /**
     * Shows a searchable list of company names and stores the chosen company's name and id.
     */
    private void checkbzh() {
        ArrayList<SampleModel> sampleList = new ArrayList<SampleModel>();
        int i = 0;
        for (LeaderCompany.Result item : companyList) {
            // Each entry stores its position in companyList. The pick is mapped back through that
            // stored index, not the dialog's position argument, so a choice made from filtered
            // search results still finds the right company.
            sampleList.add(new SampleModel(item.getCompanyName(), i));
            i++;
        }
        SimpleSearchDialogCompat dialog = new SimpleSearchDialogCompat(AddScheduleActivity.this, "选择...",
                "选择公司...?", null, sampleList, new SearchResultListener<SampleModel>() {
            @Override
            public void onSelected(BaseSearchDialogCompat dialog, SampleModel item, int position) {
                // Sets both the visible name and leadId. addSchedule checks the name text, while
                // the participant row checks leadId.
                tvLeader.setText(companyList.get(item.getmNum()).getCompanyName());
                leadId = companyList.get(item.getmNum()).getCompanyId();
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getSearchBox().setTypeface(Typeface.SERIF);
    }

    @SuppressLint("NonConstantResourceId,CheckResult")
    @OnClick({R.id.layout_company, R.id.back, R.id.pic_search, R.id.layout_in, R.id.startTimeLayout, R.id.endTimeLayout, R.id.remindLayout, R.id.del_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.remindLayout://时间提醒！！！
                initOptionPicker();
                break;
            case R.id.startTimeLayout://选择开始时间
                showTimePick(1);
                break;
            case R.id.endTimeLayout://选择结束时间
                showTimePick(2);
                break;
            case R.id.pic_search://完成按键
                // The same "rowGuid" extra that set up the screen decides here between updating
                // and creating.
                if (getIntent().getStringExtra("rowGuid") != null) {//修改
                    editSchedule(getIntent().getStringExtra("rowGuid"));
                } else {//新增
                    addSchedule();
                }
                break;
            case R.id.layout_company://公司选择
                // Fetches companies only the first time; afterwards the cached list is reused.
                if (companyList != null) {
                    checkbzh();
                } else {
                    getProposal();
                }
                break;
            case R.id.layout_in://添加会议成员
                // Participants are chosen within a company, so the picker is blocked until a
                // company id exists.
                if (leadId.equals("")) {
                    Toast.makeText(app, "请选择公司", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(AddScheduleActivity.this, ScheduleAddleaderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", totol);
                    bundle.putString("leadID", leadId);
                    intent.putExtras(bundle);
                    // Sends the current participants and the company id. onActivityResult checks
                    // only the result code, not this request code 1.
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.del_button://删除行程
                BounceTopEnter bas_in = new BounceTopEnter();
                SlideBottomExit bas_out = new SlideBottomExit();
                final NormalDialog dialog = new NormalDialog(this);
                dialog.content("是否确定要删除该行程？")
                        .showAnim(bas_in)
                        .dismissAnim(bas_out)
                        .show();
                // Only the second listener deletes; the first just closes the dialog.
                dialog.setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                                deleteSchedule();
                            }
                        });
                break;
            case R.id.txt_function://返回按钮
                finish();
                break;
        }
    }

    /**
     * timeTag 1 writes the start fields and 2 the end fields. Any other value changes no time and
     * only recomputes the day count.
     */
    private void showTimePick(int timeTag) {
        TimePickerView pvTime = new TimePickerBuilder(AddScheduleActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Log.i("pvTime", "onTimeSelect");
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy年MM月dd日E");
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm");
                if (timeTag == 1) {
                    start_date.setText(simpleDateFormat1.format(date));
                    start_time.setText(simpleDateFormat2.format(date));
                    // The picked instant is kept as a millisecond string so it can be posted and
                    // parsed like the loaded values.
                    startTimeMillis = date.getTime() + "";
                } else if (timeTag == 2) {
                    end_date.setText(simpleDateFormat1.format(date));
                    end_time.setText(simpleDateFormat2.format(date));
                    endTimeMillis = date.getTime() + "";
                }
                // Both times must be set first; the initial empty strings have length 0.
                if (startTimeMillis.length() > 1 && endTimeMillis.length() > 1) {
                    // Whole days between the instants, rounded toward zero. Example: start at 9:00
                    // on day 1 and end at 18:00 on day 3 gives 57 hours, and 57 / 24 = 2.
                    int pM = (int) ((Long.valueOf(endTimeMillis) - Long.valueOf(startTimeMillis)) / (1000 * 60 * 60 * 24));
                    // abs accepts an end before the start, and +1 counts both end days. The
                    // example above gives 3, and 23:00 to 01:00 the next day gives 0 + 1 = 1.
                    spaceDay = Math.abs(pM) + 1;
                    scheduleDays.setText(spaceDay + "天");
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();
        // Done only when the picker was built as a dialog. The container is stretched to full
        // width and anchored at the bottom, with the background dimmed to 30%.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(.3f);
            }
        }
        pvTime.show();
    }

    /**
     * 添加日程
     */
    @SuppressLint("CheckResult")
    private void addSchedule() {
        // Only the title and the company name are checked. The times are sent as they stand and
        // are still empty strings if no picker was used.
        String titleStr = title.getText().toString();
        if ("".equals(titleStr)) {
            Toast.makeText(app, "请输入日程标题", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("".equals(tvLeader.getText().toString())) {
            Toast.makeText(app, "请选择公司", Toast.LENGTH_SHORT).show();
            return;
        }
        travelData.setTitle(titleStr);
        travelData.setScheduleDays("" + spaceDay);
        travelData.setEndTime(endTimeMillis);
        travelData.setStartTime(startTimeMillis);
        travelData.setPlace(place.getText().toString());
        travelData.setIsPrivate(isPrivate);
        travelData.setCompanyId(leadId);
        travelData.setCompanyName(tvLeader.getText().toString());
        travelData.setIsPreRemindApp(check_app.isChecked() ? "1" : "0");
        travelData.setIsPreRemindMsg(check_mes.isChecked() ? "1" : "0");
        // The reminder key is set only when the index is in range; otherwise travelData keeps no
        // reminder key.
        if(timeNum < timeList.size()){
            travelData.setPreRemindTime(timeList.get(timeNum).getSubKey());
        }
        // A null participant list leaves the field unset.
        if (totol != null) {
            travelData.setOaLeaderScheduleJoinList(totol);
        }

        SubscriberOnNextListener<MeetMessage> onNext = new SubscriberOnNextListener<MeetMessage>() {
            @Override
            public void onNext(MeetMessage msg) {
                Log.i("addMeeting", msg.toString());
                if ("0000".equals(msg.getCode())) {
                    // The activity closes on success. The toast uses the application context, so
                    // it is not tied to this activity.
                    finish();
                    Toast.makeText(app, "新建成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(app, msg.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpUtil2.getInstance(AddScheduleActivity.this, false).saveScheduleInfo(new ProgressSubscriber(onNext, AddScheduleActivity.this, "创建中"), app.getUser_2().getRsbm_pk(), travelData);
    }

    /**
     * 修改日程
     *
     * @param rowGuid
     */
    @SuppressLint("CheckResult")
    private void editSchedule(String rowGuid) {
        // Only the title is checked. The other fields start from the loaded schedule, so an
        // untouched form posts back what was loaded.
        String titleStr = title.getText().toString();
        if ("".equals(titleStr)) {
            Toast.makeText(app, "请输入日程标题", Toast.LENGTH_SHORT).show();
            return;
        }
        // The rowGuid tells the server which stored schedule to update.
        travelData.setRowGuid(rowGuid);
        travelData.setTitle(titleStr);
        travelData.setScheduleDays("" + spaceDay);
        travelData.setEndTime(endTimeMillis);
        travelData.setStartTime(startTimeMillis);
        travelData.setPlace(place.getText().toString());
        travelData.setIsPrivate(isPrivate);
        travelData.setCompanyId(leadId);
        travelData.setCompanyName(tvLeader.getText().toString());
        travelData.setIsPreRemindApp(check_app.isChecked() ? "1" : "0");
        travelData.setIsPreRemindMsg(check_mes.isChecked() ? "1" : "0");
        if(timeNum < timeList.size()){
            travelData.setPreRemindTime(timeList.get(timeNum).getSubKey());
        }
        // Unlike addSchedule, this assigns the list even when it is null.
        travelData.setOaLeaderScheduleJoinList(totol);

        SubscriberOnNextListener<MeetMessage> onNext = new SubscriberOnNextListener<MeetMessage>() {
            @Override
            public void onNext(MeetMessage msg) {
                Log.i("addMeeting", msg.toString());
                if ("0000".equals(msg.getCode())) {
                    finish();
                    Toast.makeText(app, "修改成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(app, msg.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpUtil2.getInstance(AddScheduleActivity.this, false).editScheduleInfo(new ProgressSubscriber(onNext, AddScheduleActivity.this, "创建中"), app.getUser_2().getRsbm_pk(), travelData);
    }

    /**
     * 删除日程
     */
    @SuppressLint("CheckResult")
    private void deleteSchedule() {
        SubscriberOnNextListener<MeetMessage> onNext = new SubscriberOnNextListener<MeetMessage>() {
            @Override
            public void onNext(MeetMessage msg) {
                Log.i("addMeeting", msg.toString());
                if ("0000".equals(msg.getCode())) {
                    finish();
                    Toast.makeText(app, "删除成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(app, msg.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Deletes by the "rowGuid" extra. The delete button is only visible in edit mode, so this
        // call is only reached when that extra is present.
        HttpUtil2.getInstance(AddScheduleActivity.this, false).deleteSchedule(new ProgressSubscriber(onNext, AddScheduleActivity.this, "删除中"), app.getUser_2().getRsbm_pk(), getIntent().getStringExtra("rowGuid"));
    }

    /**
     * Builds a one-level picker whose rows follow timeList order, so the chosen row number is
     * directly a valid timeNum.
     */
    private void initOptionPicker() {
        List<String> optionList = new ArrayList<>();
        for(ScheduleRemindTimeList.RemindTimeBean bean : timeList){
            optionList.add(bean.getSubName());
        }

        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only options1 matters, because setPicker fills just the first wheel.
                timeNum = options1;
                remindTimeText.setText(showRemindText(timeNum));
            }
        })
                .setTitleText("时间选择")
                .setContentTextSize(20)//设置滚轮文字大小
                .setSelectOptions(0, 1)//默认选中项
                .isRestoreItem(true)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")
                .setOutSideColor(0x00000000) //设置外部遮罩颜色
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                })
                .build();
        // One list gives one wheel. If timeList is still empty, the wheel has no rows to choose.
        pvOptions.setPicker(optionList);
        pvOptions.show();
    }
}
