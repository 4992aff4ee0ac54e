/*
 * Shows a meeting's attendees loaded from the server and lets the user pick more people to submit.
 * The visible list, data, is rebuilt by show() from two sources. One is attends, which is replaced
 * on each successful load or submit. The other is selected, which is set from the contact picker's
 * result. A selected person whose user code is already in attends is not shown twice. The
 * automatic refresh at start and pull-to-refresh both call getData. A successful addAttend clears
 * selected and redraws from the list the server returns.
 */
package cn.zaldero.ygoa3.Meeting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Adapter.ReportManAdapter;
import cn.zaldero.ygoa3.Contacts.Select.SelectContactsActivity;
import cn.zaldero.ygoa3.Entry.Contacts;
import cn.zaldero.ygoa3.Entry.MeetingDetail;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil2;

import com.alibaba.fastjson.JSON;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 参会人员：列出会议的参会人员，选择人员添加后确认提交（extra meetId）
 */
public class AddAttendActivity extends AppCompatActivity {
    /**
     * Request code for the contact picker; onActivityResult matches on it.
     */
    private static final int SELECT_PERSON = 547;

    @BindView(R.id.list_person)
    SwipeMenuListView listPerson;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private YGApplication app;
    private String meetId;
    /**
     * Final and shared with the adapter, so show() must clear and refill this same list rather
     * than replace it.
     */
    private final List<MeetingDetail.ResultBean.AttendListBean> data = new ArrayList<>();
    /**
     * 服务器上的参会人员
     */
    private List<MeetingDetail.ResultBean.AttendListBean> attends = new ArrayList<>();
    /**
     * 已选择、尚未提交的人员
     */
    private ArrayList<Contacts> selected = new ArrayList<>();
    private ReportManAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_attend);
        ButterKnife.bind(this);
        app = (YGApplication) getApplication();
        // Meeting id sent with both the detail query and the add request.
        meetId = getIntent().getStringExtra("meetId");
        adapter = new ReportManAdapter(data, this);
        listPerson.setAdapter(adapter);
        // A tap only records the tapped position in the adapter and redraws; nothing is removed or
        // submitted.
        listPerson.setOnItemClickListener((parent, view, position, id) -> {
            adapter.setIndex(position);
            adapter.notifyDataSetChanged();
        });
        refresh.setOnRefreshListener(refreshLayout -> getData());
        // Starts the refresh animation, which fires the listener above and so loads the first
        // data.
        refresh.autoRefresh();
    }

    @OnClick({R.id.return_img, R.id.fab, R.id.pic_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_img://返回
                finish();
                break;
            case R.id.fab://选择人员
                Intent intent = new Intent(this, SelectContactsActivity.class);
                Bundle bundle = new Bundle();
                // Sends the current selection under key "list" so the picker gets the people
                // chosen so far.
                bundle.putSerializable("list", selected);
                intent.putExtras(bundle);
                startActivityForResult(intent, SELECT_PERSON);
                break;
            case R.id.pic_sure://确认添加
                // Submitting with nothing selected stops here with a prompt and sends no request.
                if (selected.isEmpty()) {
                    Toast.makeText(app, "请选择参会人员", Toast.LENGTH_SHORT).show();
                } else {
                    addAttend();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 服务器上的参会人员，加上已选择未提交的人员
     */
    private void show() {
        // Server attendees come first, then the pending picks that are not among them.
        data.clear();
        data.addAll(attends);
        for (Contacts c : selected) {
            // Matches by user code only. For example, with attends holding codes A and B and
            // selected holding B and C, data ends up as A, B, C.
            boolean in = false;
            for (MeetingDetail.ResultBean.AttendListBean a : attends) {
                in = in || c.getUser_code().equals(a.getUserCode());
            }
            if (!in) {
                MeetingDetail.ResultBean.AttendListBean bean = new MeetingDetail.ResultBean.AttendListBean();
                bean.setUserName(c.getUser_name());
                bean.setUserCode(c.getUser_code());
                data.add(bean);
            }
        }
        // Clears the highlighted row, since positions no longer match after the rebuild.
        adapter.setIndex(-1);
        adapter.notifyDataSetChanged();
    }

    private void getData() {
        Subscriber<MeetingDetail> subscriber = new Subscriber<MeetingDetail>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
                // The refresh indicator is stopped on failure as well as on success, so it never
                // keeps spinning.
                refresh.finishRefresh();
                Toast.makeText(app, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(MeetingDetail detail) {
                refresh.finishRefresh();
                if ("0000".equals(detail.getCode())) {
                    // Replaces the server list wholesale; selected is kept, so pending picks stay
                    // on screen after a refresh.
                    attends = detail.getResult().getAttendList();
                    show();
                } else {
                    Toast.makeText(app, detail.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpUtil2.getInstance(this, false).getMeetingDetail(subscriber, meetId);
    }

    private void addAttend() {
        // Every selected person is sent, including any already attending; only the display removes
        // duplicates.
        List<MeetingDetail.ResultBean.AttendListBean> people = new ArrayList<>();
        for (Contacts c : selected) {
            MeetingDetail.ResultBean.AttendListBean bean = new MeetingDetail.ResultBean.AttendListBean();
            bean.setUserName(c.getUser_name());
            bean.setUserCode(c.getUser_code());
            people.add(bean);
        }
        Subscriber<MeetingDetail> subscriber = new Subscriber<MeetingDetail>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
                Toast.makeText(app, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(MeetingDetail detail) {
                if ("0000".equals(detail.getCode())) {
                    // A new empty list after success, so show() lists only what the server
                    // returned.
                    selected = new ArrayList<>();
                    attends = detail.getResult().getAttendList();
                    show();
                    Toast.makeText(app, "添加成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(app, detail.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The current user's code goes with the meeting id, and the people go as one JSON array of
        // name and code objects.
        HttpUtil2.getInstance(this, false).addAttend(subscriber, meetId, app.getUser_2().getUser_code(), JSON.toJSONString(people));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 801 is the result code this screen accepts from the picker; other codes and a null
        // intent are ignored.
        if (requestCode == SELECT_PERSON && resultCode == 801 && data != null) {
            ArrayList<Contacts> list = (ArrayList<Contacts>) data.getExtras().getSerializable("list");
            // A missing list becomes an empty selection rather than null, so show() and the empty
            // check stay valid.
            selected = list == null ? new ArrayList<>() : list;
            show();
        }
    }
}
