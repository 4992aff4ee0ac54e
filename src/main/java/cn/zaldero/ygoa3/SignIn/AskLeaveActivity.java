/*
 * Builds one leave request in the shared info object from a type dialog, two date-then-time
 * pickers and a reason field. It then submits in two calls: queryQjProcessId fetches an approval
 * process id for the type name and time span, and save sends the request only if that succeeds.
 * The first page of the user's own leave requests is loaded on create and again after each
 * successful save. A response counts as successful only when its code is "0000".
 */
package cn.zaldero.ygoa3.SignIn;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cn.zaldero.ygoa3.Entry.CheckResult;
import cn.zaldero.ygoa3.Entry.QjApplyInfo;
import cn.zaldero.ygoa3.Entry.WorkOverList;
import cn.zaldero.ygoa3.Entry.WorkTimeList;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpSignUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 请假：选请假类型、起止时间，填事由后提交（先按时长取审批流程）；下面是我的请假申请
 */
public class AskLeaveActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView typeText;
    private TextView startText;
    private TextView endText;
    private EditText reasonText;
    private ListView listView;

    private YGApplication app;
    /**
     * Null until the types load; they are fetched on the first tap and reused after that.
     */
    private List<WorkTimeList.ResultBean> typeList;
    /**
     * One object reused for every submission. Each submit overwrites its times, reason, flag and
     * process id, while the type stays until another is chosen.
     */
    private final QjApplyInfo info = new QjApplyInfo();
    private Date startDate, endDate;
    /**
     * Minute precision, matching the pickers, which zero the seconds and milliseconds.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_leave);
        app = (YGApplication) getApplication();
        typeText = findViewById(R.id.leave_type);
        startText = findViewById(R.id.leave_start);
        endText = findViewById(R.id.leave_end);
        reasonText = findViewById(R.id.leave_reason);
        listView = findViewById(R.id.list_meet);
        listView.setEmptyView(findViewById(R.id.pic_empty));
        findViewById(R.id.return_img).setOnClickListener(this);
        findViewById(R.id.leave_submit).setOnClickListener(this);
        typeText.setOnClickListener(this);
        startText.setOnClickListener(this);
        endText.setOnClickListener(this);
        getData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_img:
                finish();
                break;
            case R.id.leave_type:
                // If the type query fails, typeList stays null and the next tap asks again.
                if (typeList == null) {
                    queryQjType();
                } else {
                    chooseType();
                }
                break;
            case R.id.leave_start:
                pickTime(true);
                break;
            case R.id.leave_end:
                pickTime(false);
                break;
            case R.id.leave_submit:
                submit();
                break;
        }
    }

    /**
     * 我的请假申请（第一页）
     */
    private void getData() {
        SubscriberOnNextListener<WorkOverList> onNext = new SubscriberOnNextListener<WorkOverList>() {
            @Override
            public void onNext(WorkOverList entry) {
                // The constant comes first, so a null code falls through to the failure toast.
                if ("0000".equals(entry.getCode())) {
                    // Only page 1 is ever requested here.
                    listView.setAdapter(new WorkJbListAdapter(entry.getResult().getList(), AskLeaveActivity.this, WorkJbListAdapter.KqConstants.QJ));
                } else {
                    Toast.makeText(app, "获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpSignUtil.getInstance(this, false).queryQjForList(new ProgressSubscriber(onNext, this, "获取中"), app.getUser_2().getRsbm_pk(), 1);
    }

    private void queryQjType() {
        SubscriberOnNextListener<WorkTimeList> onNext = new SubscriberOnNextListener<WorkTimeList>() {
            @Override
            public void onNext(WorkTimeList result) {
                if ("0000".equals(result.getCode()) && result.getResult() != null) {
                    typeList = result.getResult();
                    chooseType();
                }
            }
        };
        HttpSignUtil.getInstance(this, false).queryQjType(new ProgressSubscriber(onNext, this, "获取中"), app.getUser_2().getRsbm_pk());
    }

    private void chooseType() {
        // names follows typeList's order, so the tapped index also picks the matching code from
        // typeList.
        String[] names = new String[typeList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = typeList.get(i).getName();
        }
        new AlertDialog.Builder(this)
                .setTitle("请假类型")
                .setItems(names, (dialog, which) -> {
                    typeText.setText(names[which]);
                    // submit treats a type as chosen once the code is set; the name is what
                    // queryQjProcessId sends.
                    info.setQjType(typeList.get(which).getCode());
                    info.setQjTypeName(names[which]);
                })
                .show();
    }

    /**
     * 选日期再选时间
     */
    private void pickTime(final boolean start) {
        // Both pickers open at the current date and time; c is then overwritten with the chosen
        // values.
        final Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, (view, year, month, day) -> {
            new TimePickerDialog(this, (view1, hour, minute) -> {
                // month is the picker's 0-based month, which is also what Calendar.set expects.
                c.set(year, month, day, hour, minute, 0);
                c.set(Calendar.MILLISECOND, 0);
                if (start) {
                    startDate = c.getTime();
                    startText.setText(format.format(startDate));
                } else {
                    endDate = c.getTime();
                    endText.setText(format.format(endDate));
                }
            }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void submit() {
        // Checks run in this order and stop at the first failure: type, both times, end after
        // start, non-blank reason.
        if (info.getQjType() == null) {
            Toast.makeText(app, "请选择请假类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (startDate == null || endDate == null) {
            Toast.makeText(app, "请选择请假时间", Toast.LENGTH_SHORT).show();
            return;
        }
        // after is strict, so equal start and end times are rejected too.
        if (!endDate.after(startDate)) {
            Toast.makeText(app, "结束时间要大于开始时间", Toast.LENGTH_SHORT).show();
            return;
        }
        if (reasonText.getText().toString().trim().length() == 0) {
            Toast.makeText(app, "请填写请假事由", Toast.LENGTH_SHORT).show();
            return;
        }
        info.setStartTime(startDate.getTime());
        info.setEndTime(endDate.getTime());
        info.setRemark(reasonText.getText().toString().trim());
        // Values go into info only after every check passes, so a rejected submit leaves info
        // unchanged.
        info.setIsSubmit("1");
        // 按请假类型和时长取审批流程，再提交
        SubscriberOnNextListener<CheckResult> onProcess = new SubscriberOnNextListener<CheckResult>() {
            @Override
            public void onNext(CheckResult result) {
                if ("0000".equals(result.getCode())) {
                    // The returned process id is stored before save sends info.
                    info.setProcessId(result.getResult());
                    save();
                } else {
                    Toast.makeText(app, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpSignUtil.getInstance(this, false).queryQjProcessId(new ProgressSubscriber(onProcess, this, "获取中"),
                app.getUser_2().getRsbm_pk(), info.getStartTime(), info.getEndTime(), info.getQjTypeName());
    }

    private void save() {
        SubscriberOnNextListener<CheckResult> onNext = new SubscriberOnNextListener<CheckResult>() {
            @Override
            public void onNext(CheckResult result) {
                if ("0000".equals(result.getCode())) {
                    Toast.makeText(app, "保存成功", Toast.LENGTH_SHORT).show();
                    // Reloads page 1 so the new request appears in the list.
                    getData();
                } else {
                    Toast.makeText(app, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpSignUtil.getInstance(this, false).saveOaQjEntrance(new ProgressSubscriber(onNext, this, "保存中"), app.getUser_2().getRsbm_pk(), info);
    }
}
