/*
 * Shows one approval task. onCreate reads businessId, taskId, workflowType and deal from the
 * intent and fetches the task detail. When the reply code is "0000", it builds a detail tab and a
 * history tab in the pager. A right-side sliding menu lists copy recipients, which are picked in
 * another screen through request code 291; their count drives the taskSum badge. Agree or refuse
 * sends processTask with the comment and the recipients, and on a "0000" reply also posts the node
 * status to the button's update URL and then closes. The buttons, the sign check and the resume
 * refresh all read the shared standardFormatTask, so they do nothing until a fetch has succeeded.
 */
package cn.zaldero.ygoa3.Task;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Adapter.MemberAdapter;
import cn.zaldero.ygoa3.Contacts.Select.SelectDepartment2Activity;
import cn.zaldero.ygoa3.Entry.BossAuths;
import cn.zaldero.ygoa3.Entry.Contacts;
import cn.zaldero.ygoa3.Entry.CustomSpData;
import cn.zaldero.ygoa3.Entry.StandardFormatTask;
import cn.zaldero.ygoa3.Entry.Task;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Task.fragment.TaskCustomDetailFragment;
import cn.zaldero.ygoa3.Task.fragment.TaskLineFragment;
import cn.zaldero.ygoa3.View.CustomViewPager;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpSignUtil;
import cn.zaldero.ygoa3.httpUtil.HttpUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

import com.alibaba.fastjson.JSON;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.flyco.tablayout.SlidingTabLayout;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class CustomTaskDetailActivity extends AppCompatActivity {
    @BindView(R.id.tl_3)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp)
    CustomViewPager vp;
    @BindView(R.id.defuseBtn)
    QMUIRoundButton defuseBtn;
    @BindView(R.id.agreeBtn)
    QMUIRoundButton agreeBtn;
    @BindView(R.id.spyj_text)
    TextView spyjtext;
    @BindView(R.id.task_sum)
    TextView taskSum;
    @BindView(R.id.layout_need)
    LinearLayout layout_need;
    @BindView(R.id.copy)
    ImageView copy;
    @BindView(R.id.title)//头部标题
    TextView titleText;
    private YGApplication app;
    private String businessId;
    private String taskId;
    private String workflowType;
    /**
     * Read once in onCreate with a default of false; onCreate and onResume also read the same flag
     * again from the extras bundle.
     */
    private Boolean deal;
    /**
     * Full-width right-side menu holding the copy-recipient list; it is built in slidingmune and
     * toggled by copy and pic_back.
     */
    public SlidingMenu menu;
    private ImageView pic_back;
    private TextView layout_add;
    private SwipeMenuListView list_contact;
    private MemberAdapter adapter;
    /**
     * Selected copy recipients. onActivityResult replaces the whole list, and processTask joins
     * the entries into the ccr parameter.
     */
    private ArrayList<Contacts> ccl = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    /**
     * Filled once with the detail fragment and then the history fragment, in that order.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Index i is the title of mFragments.get(i), so both must keep the same length.
     */
    private final String[] mTitles = {
            "审批详情"
            , "审批历史"
    };
    /**
     * Created only in the success path of getOACustomList, and null until then.
     */
    private TaskCustomDetailFragment detailFragment;
    /**
     * Last detail response with code "0000"; null until the first such response arrives.
     */
    private StandardFormatTask standardFormatTask;

    @Override
    protected void onResume() {
        super.onResume();
        // getExtras() is used without a null check, so the starting intent must carry extras.
        Bundle bundle = getIntent().getExtras();
        // Refetches only for tasks opened with deal=true, and only once a loaded task has files.
        // This keeps the detail fragment's sign state current on later resumes.
        if (bundle.getBoolean("deal")){
            if (standardFormatTask!=null && standardFormatTask.getResult().getFiles()!=null)
                getDataList();
        }
    }

    /**
     * Requests the same detail as getOACustomList. On "0000" it only replaces standardFormatTask
     * and passes the result to detailFragment.refreshSignState, without rebuilding the tabs. Any
     * other code is ignored without a message.
     */
    private void getDataList() {
        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener<StandardFormatTask>() {
            @Override
            public void onNext(StandardFormatTask standardFormatTask) {
                Log.i("news", standardFormatTask.toString());
                if (standardFormatTask.getCode().equals("0000")){
                    CustomTaskDetailActivity.this.standardFormatTask = standardFormatTask;
                    detailFragment.refreshSignState(standardFormatTask.getResult());
                }
            }
        };
        HttpSignUtil.getInstance(this, false).getOaXueTaskDetail(new ProgressSubscriber<StandardFormatTask>(subscriberOnNextListener, this, "获取中"), businessId,
                app.getUser_2().getRsbm_pk());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_task_detail);
        ButterKnife.bind(this);
        // Must run before the listeners below, because slidingmune is where pic_back, layout_add
        // and list_contact are found.
        slidingmune();
        app = (YGApplication) getApplication();
        businessId = getIntent().getStringExtra("businessId");
        taskId = getIntent().getStringExtra("taskId");
        workflowType = getIntent().getExtras().getString("workflowType");
        deal = getIntent().getBooleanExtra("deal", false);
        vp.setScanScroll(false);
        Bundle bundle = getIntent().getExtras();
        // Only tasks opened with deal=true show layout_need; for all others it is gone.
        if (bundle.getBoolean("deal")) {
            layout_need.setVisibility(View.VISIBLE);
        }else {
            layout_need.setVisibility(View.GONE);
        }

        taskSum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Parses the badge text as an int, so the text must stay numeric; only counts are
                // written to it in this class. Example: "0" hides the badge and "3" shows it.
                int i = Integer.parseInt(taskSum.getText().toString().trim());
                if (i == 0) {
                    taskSum.setVisibility(View.GONE);
                } else {
                    taskSum.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Setting "0" after the watcher is attached fires it, so the badge starts hidden.
        taskSum.setText("0");
        adapter = new MemberAdapter(ccl, CustomTaskDetailActivity.this);
        list_contact.setAdapter(adapter);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.toggle();
            }
        });

        pic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.toggle();
            }
        });

        layout_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomTaskDetailActivity.this, SelectDepartment2Activity.class);
                Bundle bundle = new Bundle();
                // Passes the current recipients so the picker can start from them. The picker's
                // result comes back to onActivityResult under request code 291.
                bundle.putSerializable("list", ccl);
                intent.putExtras(bundle);
                startActivityForResult(intent, 291);
            }
        });
        // Starts the detail fetch; the tabs appear only once it returns "0000".
        getOACustomList();
    }

    private void slidingmune() {
        menu = new SlidingMenu(this);
        // Swipe-to-open is off, so the menu opens only through menu.toggle().
        menu.setSlidingEnabled(false);
        menu.setMode(SlidingMenu.RIGHT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        // The menu is as wide as the display; for example, a 1080-pixel-wide screen gives a
        // 1080-pixel menu.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        menu.setBehindWidth(width);
        menu.setFadeDegree(0.35f);// 设置淡入淡出的比例
        LayoutInflater.from(this).inflate(R.layout.menu, null);
        menu.setMenu(R.layout.menu);
        menu.setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {
            @Override
            public void transformCanvas(Canvas canvas, float percentOpen) {
                // Scales the menu from 0.75 when closed to 1.0 when open, centred on the canvas.
                // At percentOpen 0.5 the scale is 0.5*0.25+0.75 = 0.875.
                float scale = (float) (percentOpen * 0.25 + 0.75);
                canvas.scale(scale, scale, canvas.getWidth() / 2, canvas.getHeight() / 2);
            }
        });
        menu.attachToActivity(this, //附加到的activity
                SlidingMenu.SLIDING_CONTENT
        );
        // These ids are looked up only after the menu has been attached to the activity.
        pic_back = (ImageView) findViewById(R.id.more);
        layout_add = (TextView) findViewById(R.id.layout_add);
        list_contact = (SwipeMenuListView) findViewById(R.id.list_contact);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted for request 291 as long as data is present. The returned
        // list replaces earlier picks rather than merging with them.
        if (requestCode == 291 && data != null) {
            Bundle bundle = data.getExtras();
            // Expects the picker to put a serializable ArrayList<Contacts> under the key "list".
            final ArrayList<Contacts> list = (ArrayList<Contacts>) bundle.getSerializable("list");
            Log.i("select", JSON.toJSONString(list));
            ccl.clear();
            ccl.addAll(list);
            // The new count updates the badge through the watcher. For example, two picks show
            // "2", and an empty list hides the badge.
            taskSum.setText(ccl.size() + "");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Serves mFragments as the pages and mTitles as the tab labels; an instance is created once a
     * detail fetch has succeeded.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        // 返回每一页的标题
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * Fetches the task detail. On "0000" it stores the result, sets the title and builds both
     * tabs; on any other code it shows the server message.
     */
    private void getOACustomList() {

        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener<StandardFormatTask>() {
            @Override
            public void onNext(StandardFormatTask standardFormatTask) {
                Log.i("news", standardFormatTask.toString());
                if (standardFormatTask.getCode().equals("0000")) {
                    CustomTaskDetailActivity.this.standardFormatTask = standardFormatTask;
                    titleText.setText(standardFormatTask.getResult().getTitle());
                    detailFragment = new TaskCustomDetailFragment();
                    Bundle data = new Bundle();
                    // The detail fragment receives the whole result plus the ids and the deal
                    // flag; the history fragment needs only businessId.
                    data.putSerializable("inputs", standardFormatTask.getResult());
                    data.putString("businessId", businessId);
                    data.putString("taskId", taskId);
                    data.putBoolean("deal", deal);
                    detailFragment.setArguments(data);

                    TaskLineFragment lineFragment = new TaskLineFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("businessId", businessId);
                    lineFragment.setArguments(bundle1);
                    // Added in this order so that position 0 is 审批详情 and position 1 is 审批历史.
                    mFragments.add(detailFragment);
                    mFragments.add(lineFragment);
                    mAdapter = new MyPagerAdapter(getSupportFragmentManager());
                    vp.setAdapter(mAdapter);
                    // tabLayout takes its titles from the pager's adapter, so the adapter is set
                    // on vp first.
                    tabLayout.setViewPager(vp);
                } else {
                    Toast.makeText(app, standardFormatTask.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        };
        HttpSignUtil.getInstance(this, false).getOaXueTaskDetail(new ProgressSubscriber<StandardFormatTask>(subscriberOnNextListener, this, "获取中"), businessId, app.getUser_2().getRsbm_pk());
    }

    /**
     * Handles agree, refuse and back. Agree and refuse do nothing until standardFormatTask is
     * loaded.
     */
    @OnClick({R.id.defuseBtn, R.id.agreeBtn, R.id.more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agreeBtn:
                if (standardFormatTask == null) break;
                // Agree takes its update URL from button index 0 and refuse from index 1, so the
                // server must return at least that many buttons.
                processTask("/ygoa/ydpt/processTask.action", "approveResult", "true",
                        standardFormatTask.getResult().getButtons().get(0).getButtonUrl());
                break;
            case R.id.defuseBtn:
                if (standardFormatTask == null) break;
                processTask("/ygoa/ydpt/processTask.action", "approveResult", "false",
                        standardFormatTask.getResult().getButtons().get(1).getButtonUrl());
                break;
            case R.id.return_img://返回（绑定类绑的是它）
            case R.id.more:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the node decision after processTask returns "0000". The status is Y for "true" and N
     * otherwise. spState is the reply message, businessId is the id, taskId is the node index and
     * the trimmed comment is the opinion.
     */
    private void updateSPState(String approveResult, String updateUrl,String spState) {
        CustomSpData customSpData = new CustomSpData();
        String spyj = spyjtext.getText().toString().trim();
        if (approveResult.equals("true")) {
            customSpData.setApproveNodeStatus("Y");
        } else {
            customSpData.setApproveNodeStatus("N");
        }
        customSpData.setSpStatus(spState);

        customSpData.setId(businessId);
        customSpData.setApproveNodeIndex(taskId);
        customSpData.setApproveNodeOpinion(spyj);
        // A plain Subscriber is used here, so no progress dialog is shown. Errors and replies are
        // only logged, because the activity finishes right after this call.
        Subscriber subscriber = new Subscriber<BossAuths>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
            }

            @Override
            public void onNext(BossAuths bossAuths) {
                Log.i("getTaskLine", bossAuths.toString());
            }
        };
        HttpSignUtil.getInstance(this, false).updateCustomSpStatus(subscriber, updateUrl, customSpData
                , app.getUser_2().getRsbm_pk());
    }

    /**
     * Builds the approve or refuse form and sends it; value is "true" or "false", and updateUrl is
     * passed on to updateSPState.
     */
    private void processTask(String url, String key, final String value, final String updateUrl) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        map.put("sessionId", app.getUser_2().getSessionId());
        String spyj = spyjtext.getText().toString().trim();
        // Refusing requires a comment; agreeing allows an empty one.
        if ("false".equals(value) && spyj.equals("")) {
            Toast.makeText(app, "请输入审批意见", Toast.LENGTH_SHORT).show();
            return;
        }
        // 同意时，如有待签文件且尚未签名，提示用户先签署文件
        if ("true".equals(value)) {
            if (null != standardFormatTask.getResult().getFiles()){
                if(!standardFormatTask.getResult().getFiles().getSignStatus().equals("1")){
                    Toast.makeText(app, "请先去签批", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        map.put("cmnt", spyj);
        StringBuffer sb = new StringBuffer();
        // Joins user codes with a trailing comma. For example, users A1 and B2 give "A1,B2,", and
        // no recipients give "".
        for (Contacts contacts : ccl) {
            sb.append(contacts.getUser_code() + ",");
        }
        map.put("ccr", sb.toString());
        // These checks matter only when key is itself businessId, taskId or workflowType; in that
        // case the caller's value is kept.
        if (!map.containsKey("businessId"))
            map.put("businessId", businessId);
        if (!map.containsKey("taskId"))
            map.put("taskId", taskId);
        if (!map.containsKey("workflowType"))
            map.put("workflowType", workflowType);
        if (!map.containsKey("cmnt"))
            map.put("cmnt", "");
        // The session id is removed from a copy before logging, so only the request map keeps it.
        Map<String, String> logMap = new HashMap<>(map);
        logMap.remove("sessionId");
        Log.i("params", JSON.toJSONString(logMap));
        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener<Task>() {
            @Override
            public void onNext(Task task) {
                Log.i("processTask", task.toString());
                // A reply of "0" just closes. "0000" first posts the node status, using the reply
                // msg as spStatus, and then closes. Any other reply shows msg and stays open.
                if (task.getSuccess().equals("0")) {
                    finish();
                } else if (task.getSuccess().equals("0000")) {
                    updateSPState(value, updateUrl,task.getMsg());
                    finish();
                } else {
                    Toast.makeText(app, "" + task.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpUtil.getInstance(this, false).processTask(new ProgressSubscriber<Task>(subscriberOnNextListener, this, ""), url, map);
    }

}
