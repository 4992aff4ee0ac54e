/*
 * Builds and submits an overtime application form. Picking type, reason and compensation way each
 * fetches its option list once per screen, caches it and shows a picker that writes the chosen
 * code into the shared request object `info`. Choosing a compensation way also loads that
 * process's approval nodes into `spList`. Tapping a node loads candidates to set as that node's
 * approver. The start and end pickers and the rest-minutes field each recompute the hour total in
 * `jbHour`. The submit tap validates every field and the approvers, then posts `info` and closes
 * the screen when the server returns "0000".
 */
package cn.zaldero.ygoa3.SignIn;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Contacts.Select.SelectDepartmentActivity;
import cn.zaldero.ygoa3.Entry.AccountResult;
import cn.zaldero.ygoa3.Entry.DeptHrList;
import cn.zaldero.ygoa3.Entry.DoorApplyEntrance;
import cn.zaldero.ygoa3.Entry.JbApplyInfo;
import cn.zaldero.ygoa3.Entry.ProcessEnd;
import cn.zaldero.ygoa3.Entry.WorkTimeList;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpSignUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;
import cn.zaldero.ygoa3.main.work.accesscontrol.AccessSprAdapter;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WorkOvertimeActivity extends AppCompatActivity {

    @BindView(R.id.resonText)
    TextView resonText;
    @BindView(R.id.typeText)
    TextView typeText;
    @BindView(R.id.linkCodeTextView)
    TextView wayText;
    @BindView(R.id.jsy_name)
    EditText tvRestTime;
    @BindView(R.id.edit_reason)
    EditText tvReason;
    @BindView(R.id.startTime)
    TextView startTime;
    @BindView(R.id.endTime)
    TextView endTime;
    @BindView(R.id.jb_hour)
    TextView jbHour;

    /**
     * Cached option lists, filled by the first successful query; while one is null, tapping its
     * row queries the server again instead of reopening the picker.
     */
    private List<WorkTimeList.ResultBean> typeList;
    private List<WorkTimeList.ResultBean> reasonList;
    private List<WorkTimeList.ResultBean> compensationWayList;

    /**
     * Set only by the time pickers; countJbHour does nothing until both are non-null.
     */
    private Date startDate, endDate;
    private YGApplication app;
    @BindView(R.id.titleTv)
    TextView titleTv;
    /**
     * Approval nodes of the chosen process. They are replaced whenever a compensation way is
     * picked, and the picker callbacks edit their approver fields in place.
     */
    private List<ProcessEnd.ResultBean.NodeBean> nodeDatas;
    private AccessSprAdapter adapter;
    @BindView(R.id.spListView)
    ListView spList;

    /**
     * Request body built up across the whole screen: picker callbacks set the codes and process
     * id, and saveInfo fills in the rest just before posting.
     */
    private JbApplyInfo info = new JbApplyInfo();
    /**
     * Read from the launching intent; it is the extra argument of the compensation-way query.
     */
    private String type = "";
    private String name = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_overtime);
        ButterKnife.bind(this);
        app = (YGApplication) this.getApplication();
        titleTv.setText(getIntent().getStringExtra("name"));

        type = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra("name");


        // The watcher recomputes the hours as the rest time is typed; the key listener limits
        // input to the ten digits, so signs and decimal points cannot be entered.
        tvRestTime.addTextChangedListener(listener(tvRestTime));
        tvRestTime.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
    }

    private TextWatcher listener(View watchedView) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher is built for a given view, so this check keeps the hour update tied
                // to the rest-time field.
                if (watchedView == tvRestTime) {
                    if (editable.length() > 0) {
                        // Reaching here means the text is non-empty and made of digits. Only a
                        // match recomputes the hours; otherwise a toast asks for a positive
                        // integer and jbHour keeps its previous value.
                        if (RegexUtils.isMatch("^[1-9]\\d*|0$", editable.toString())) {

                            countJbHour();
                        } else {
                            Toast.makeText(app, "加班时长请输入正整数", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        };
    }

    private void queryJBType() {
        SubscriberOnNextListener<WorkTimeList> onNext = new SubscriberOnNextListener<WorkTimeList>() {
            @Override
            public void onNext(WorkTimeList result) {
                // Only code "0000" stores the list and opens the picker; any other code leaves
                // typeList null, so the next tap queries again.
                if (result.getCode().equals("0000")) {
                    typeList = result.getResult();
                    checkType(typeList, 1);
                }
            }
        };
        // The query is scoped by the current user's `getRsbm_pk()` value, and ProgressSubscriber
        // shows a progress message while it runs.
        HttpSignUtil.getInstance(this, false).queryJbType(new ProgressSubscriber(onNext, this, "获取中"), app.getUser_2().getRsbm_pk());

    }

    /**
     * Shows a single-column picker of bean names. `num` selects which label and which `info` field
     * the choice updates: 1 type, 2 reason, 3 compensation way. The names are added in list order,
     * so `options1` indexes both `list` and the bean list.
     */
    private void checkType(List<WorkTimeList.ResultBean> typeList, int num) {
        ArrayList<String> list = new ArrayList<>();
        for (WorkTimeList.ResultBean bean : typeList) {
            list.add(bean.getName());
        }

        OptionsPickerView typePickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                switch (num) {
                    case 1:// 加班类型
                        typeText.setText(list.get(options1));
                        // Cases 2 and 3 read the `reasonList` and `compensationWayList` fields
                        // rather than the `typeList` parameter; the caller passes those same lists
                        // for these cases.
                        info.setJbCode(typeList.get(options1).getCode());
                        break;
                    case 2://加班原因
                        resonText.setText(list.get(options1));
                        info.setReasonCode(reasonList.get(options1).getCode());
                        break;
                    case 3:
                        wayText.setText(list.get(options1));
                        info.setCompensationCode(compensationWayList.get(options1).getCode());
                        // The process id is stored both for submission and for the later per-node
                        // approver queries, then used right away to load that process's approval
                        // nodes.
                        info.setProcessId(compensationWayList.get(options1).getProcessId());
                        findProcessEnd(compensationWayList.get(options1).getProcessId());
                        break;
                }
            }
        }).build();
        typePickerView.setPicker(list);
        typePickerView.show();
    }

    private void queryJBCompensationWay() {
        SubscriberOnNextListener<WorkTimeList> onNext = new SubscriberOnNextListener<WorkTimeList>() {
            @Override
            public void onNext(WorkTimeList result) {
                if (result.getCode().equals("0000")) {
                    compensationWayList = result.getResult();
                    checkType(compensationWayList, 3);
                }
            }
        };
        // Unlike the type and reason queries, this one also sends the `type` extra from the
        // launching intent.
        HttpSignUtil.getInstance(this, false).queryJbCompensationWay(new ProgressSubscriber(onNext, this, "获取中"),
                app.getUser_2().getRsbm_pk(), type);

    }

    private void queryJBReson() {
        SubscriberOnNextListener<WorkTimeList> onNext = new SubscriberOnNextListener<WorkTimeList>() {
            @Override
            public void onNext(WorkTimeList result) {
                if (result.getCode().equals("0000")) {
                    reasonList = result.getResult();
                    checkType(reasonList, 2);
                }
            }
        };
        HttpSignUtil.getInstance(this, false).queryJbReason(new ProgressSubscriber(onNext, this, "获取中"), app.getUser_2().getRsbm_pk());
    }


    /**
     * Lists the candidate people for one approval node, identified by its index in nodeDatas, and
     * lets the user pick one as that node's approver. It can only be reached from an adapter built
     * in findProcessEnd, so nodeDatas and info's process id are already set.
     */
    private void queryDeptHr(int position) {
        SubscriberOnNextListener<DeptHrList> onNext = new SubscriberOnNextListener<DeptHrList>() {
            @Override
            public void onNext(DeptHrList result) {
                if (result.getCode().equals("0000")) {
                    List<DeptHrList.ResultBean> depHrList = result.getResult();
                    // A null result list shows the toast below instead of a picker; an empty
                    // non-null list still opens an empty picker.
                    if (depHrList != null) {
                        ArrayList<String> list = new ArrayList<>();
                        for (DeptHrList.ResultBean bean : depHrList) {
                            list.add(bean.getUserName());
                        }

                        OptionsPickerView typePickerView = new OptionsPickerBuilder(WorkOvertimeActivity.this, new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                // The chosen person is written to the tapped approval node.
                                ProcessEnd.ResultBean.NodeBean bean = nodeDatas.get(position);
                                // The person's code and name are written back onto the node bean,
                                // and the refresh makes the list show the new name. saveInfo later
                                // reads these same two fields.
                                bean.setDefaultApproveCode(depHrList.get(options1).getUserCode());
                                bean.setDefaultApproveName(depHrList.get(options1).getUserName());
                                adapter.notifyDataSetChanged();
                            }
                        }).build();
                        typePickerView.setPicker(list);
                        typePickerView.show();
                    } else {
                        Toast.makeText(app, "未找到人事专员", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

        // The node is identified by its nodeIndex value, not by its list position.
        HttpSignUtil.getInstance(this, false).queryDeptHr(new ProgressSubscriber(onNext, this, "获取中"), app.getUser_2().getRsbm_pk(),
                info.getProcessId(), nodeDatas.get(position).getNodeIndex());
    }

    /**
     * Loads the approval nodes for the chosen process and shows them in spList. Each successful
     * call builds a new adapter, so approvers already picked for the previous process are dropped
     * along with its nodes.
     */
    private void findProcessEnd(String processId) {
        SubscriberOnNextListener<ProcessEnd> onNext = new SubscriberOnNextListener<ProcessEnd>() {
            @Override
            public void onNext(ProcessEnd result) {
                Log.i("news", result.toString());
                if (result.getCode().equals("0000")) {
                    nodeDatas = result.getResult().getNodeList();
                    adapter = new AccessSprAdapter(nodeDatas, WorkOvertimeActivity.this);
                    adapter.setOnItemClickLitener(new AccessSprAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            queryDeptHr(position);
                        }
                    });
                    spList.setAdapter(adapter);
                    // The list's height is set to fit all its rows, presumably so every approval
                    // node shows without the list scrolling on its own.
                    setListViewHeightBasedOnChildren(spList);
                }
            }
        };

        String rsbmpk = app.getUser_2().getRsbm_pk();
        HttpSignUtil.getInstance(this, false).findProcessEnd(new ProgressSubscriber(onNext, this, "获取中"), rsbmpk, processId);
    }

    /**
     * Sums the measured height of every row plus the dividers between them, then sets that as the
     * list's height. Example: 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px. An
     * empty adapter gives 0.
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView == null) {
            return;
        }
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;

        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Each row is built fresh from the adapter with no recycled view, so this costs one
            // inflation per item.
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 计算所有子项的高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // Dividers only sit between rows, so there is one fewer than the row count; Math.max keeps
        // the count at 0 when the list is empty.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符的高度 params.height设置最终高度

        listView.setLayoutParams(params);
    }

    /**
     * Checks run in screen order and the first failure shows a toast and stops. The hours check
     * fails when jbHour is empty or the rest text does not match the pattern.
     */
    private void saveInfo() {
        if (typeText.getText().length() == 0) {
            Toast.makeText(app, "请填写加班类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (resonText.getText().length() == 0) {
            Toast.makeText(app, "请填写加班原因", Toast.LENGTH_SHORT).show();
            return;
        }
        if (wayText.getText().length() == 0) {
            Toast.makeText(app, "请填写加班补偿方式", Toast.LENGTH_SHORT).show();
            return;
        }
        if (startDate == null || endDate == null) {
            Toast.makeText(app, "请填写加班时间", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tvReason.getText().toString().length() == 0) {
            Toast.makeText(app, "请填写加班事由", Toast.LENGTH_SHORT).show();
            return;
        }
        if (jbHour.getText().length() == 0 || !RegexUtils.isMatch("^[1-9]\\d*|0$", tvRestTime.getText().toString())) {
            Toast.makeText(app, "请填写休息时长", Toast.LENGTH_SHORT).show();
            return;
        }

        // The fields below are written into info before the node and approver checks, so a save
        // that stops later still leaves these values on info; the next attempt overwrites them.
        info.setIsSubmit("1");

        info.setStartTime(TimeUtils.date2Millis(startDate));
        info.setEndTime(TimeUtils.date2Millis(endDate));
        info.setRemark(tvReason.getText().toString());
        info.setRestTime(tvRestTime.getText().toString());
        info.setHours(jbHour.getText().toString());

        ArrayList<DoorApplyEntrance.ApprovePeopleBean> list = new ArrayList<>();
        // nodeDatas stays null until a compensation way has loaded its process nodes, so this
        // reuses the compensation-way message.
        if (nodeDatas == null) {
            Toast.makeText(app, "请填写加班补偿方式", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each node becomes one approver entry in list order. If any node has no chosen approver
        // name (null or empty), the whole save stops with a toast naming that node, and nothing is
        // posted.
        for (ProcessEnd.ResultBean.NodeBean bean : nodeDatas) {
            DoorApplyEntrance.ApprovePeopleBean approvePeopleBean = new DoorApplyEntrance.ApprovePeopleBean();
            approvePeopleBean.setApproveId(bean.getDefaultApproveCode());
            approvePeopleBean.setApproveIndex(bean.getNodeIndex());
            approvePeopleBean.setEndNodeName(bean.getNodeName());
            approvePeopleBean.setLineId(bean.getLineId());
            approvePeopleBean.setUnknowApprove(bean.getUnknowApprove());
            // The fill-person id is always sent as an empty string.
            approvePeopleBean.setTbFillPersonId("");

            if (bean.getDefaultApproveName() != null) {
                if (bean.getDefaultApproveName().length() > 0) {
                    approvePeopleBean.setApproveName(bean.getDefaultApproveName());
                    list.add(approvePeopleBean);
                } else {
                    Toast.makeText(app, bean.getNodeName() + "请选择审批人", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                Toast.makeText(app, bean.getNodeName() + "请选择审批人", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        info.setApprovePeopleList(list);


        SubscriberOnNextListener<AccountResult> onNext = new SubscriberOnNextListener<AccountResult>() {
            @Override
            public void onNext(AccountResult result) {
                Log.i("news", result.toString());
                // Only "0000" counts as saved and closes the screen; any other code shows the
                // server's message and keeps the form open for another try.
                if (result.getCode().equals("0000")) {
                    Toast.makeText(app, "保存成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(app, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpSignUtil.getInstance(this, false).saveOaJbEntrance(new ProgressSubscriber(onNext, this, "获取中"),
                app.getUser_2().getRsbm_pk(), info);
    }


    /**
     * Hours = (end − start − rest minutes) in hours, shown to one decimal place. Example: 09:00 to
     * 12:00 with 30 rest minutes gives 10,800,000 − 1,800,000 = 9,000,000 ms = 2.5, shown as
     * "2.5小时".
     */
    private void countJbHour() {
        if (startDate == null || endDate == null) {
            return;
        }

        long endTime = TimeUtils.date2Millis(endDate);
        long startTime = TimeUtils.date2Millis(startDate);
        // With an empty rest field nothing is computed, so jbHour keeps whatever text it had.
        if (tvRestTime.getText().length() > 0) {
            long dtime;//休息时间（分钟）
            try {
                // Digit strings longer than an int's range throw here; jbHour is then cleared,
                // which also makes saveInfo reject the form.
                dtime = Integer.parseInt(tvRestTime.getText().toString());
            } catch (NumberFormatException e) {
                jbHour.setText("");
                return;
            }
            // When the end is not after the start, only a toast is shown and jbHour keeps its
            // previous text.
            if (endTime > startTime) {

                DecimalFormat df = new DecimalFormat("0.0");

                // dtime is a long, so minutes × 60 × 1000 is done in long arithmetic before the
                // subtraction.
                jbHour.setText(df.format((double) (endTime - startTime - dtime * 60 * 1000) / 1000.0 / 3600.0) + "小时");
            } else {
                Toast.makeText(app, "加班结束时间要大于开始时间", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * One handler serves every tappable row. The three option rows reuse a cached list when it is
     * present and fetch it otherwise, the submit row runs saveInfo, and the two time rows open
     * pickers.
     */
    @OnClick({R.id.typeLayout, R.id.resonLayout, R.id.personLayout, R.id.pic_search, R.id.startTimeLayout, R.id.endTimeLayout, 2131297626})
    public void onViewClicked(View view) {

        Intent intent = new Intent(this, SelectDepartmentActivity.class);
        switch (view.getId()) {
            case R.id.typeLayout:
                if (typeList == null) {
                    queryJBType();
                } else {
                    checkType(typeList, 1);
                }
                break;
            case 2131297626:
                finish();
                break;
            case R.id.resonLayout:
                if (reasonList == null) {
                    queryJBReson();
                } else {
                    checkType(reasonList, 2);
                }
                break;
            case R.id.personLayout:
                if (compensationWayList == null) {
                    queryJBCompensationWay();
                } else {
                    checkType(compensationWayList, 3);
                }
                break;
            case R.id.pic_search:
                saveInfo();
                break;

            case R.id.startTimeLayout:
                // The keyboard is hidden first, likely so it does not stay open over the time
                // picker.
                KeyboardUtils.hideSoftInput(this);
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The picker shows year, month, day, hour and minute but no seconds, so
                        // the stored dates are to the minute.
                        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        startDate = date;
                        startTime.setText(simpleDate.format(date));
                        // Selecting a time recomputes the hours right away; this has no effect
                        // until the other time is also set.
                        countJbHour();
                    }
                }).setType(new boolean[]{true, true, true, true, true, false}).build();

                pvTime.show();
                break;
            case R.id.endTimeLayout:
                KeyboardUtils.hideSoftInput(this);
                TimePickerView pvTime1 = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        endDate = date;
                        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        endTime.setText(simpleDate.format(date));
                        countJbHour();
                    }
                }).setType(new boolean[]{true, true, true, true, true, false}).build();

                pvTime1.show();
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch reads the "list" extra from the result bundle and logs it as JSON; no form
        // field is changed.
        if (requestCode == 291 && resultCode == 801) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                ArrayList list = (ArrayList) bundle.getSerializable("list");
                Log.i("select", JSON.toJSONString(list));
                if (list.size() > 0) {

                }
            }

        } else if (requestCode == 547 && resultCode == 801) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                ArrayList list = (ArrayList) bundle.getSerializable("list");
                Log.i("select", JSON.toJSONString(list));
                if (list.size() > 0) {

                }
            }

        } else if (requestCode == 292 && resultCode == 801) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                ArrayList list = (ArrayList) bundle.getSerializable("list");
                Log.i("select", JSON.toJSONString(list));
                if (list.size() > 0) {

                }
            }

        }
    }

}
