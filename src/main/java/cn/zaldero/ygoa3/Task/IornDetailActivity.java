/*
 * Shows one approval item loaded by business id and lets the user approve or reject it, optionally
 * naming people to copy. onCreate reads the ids and the deal flag from the launching intent and
 * builds a right-hand SlidingMenu that holds the copy-to contact list. It then requests the
 * detail, and the reply fills a two-page tab pager with an info fragment and a history fragment.
 * The copy-to list ccl is filled by a picker activity through onActivityResult and read by
 * processTask, which posts the decision and closes the screen when the server reports success.
 */
package cn.zaldero.ygoa3.Task;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import cn.zaldero.ygoa3.Entry.Contacts;
import cn.zaldero.ygoa3.Entry.IronTaskDetail;
import cn.zaldero.ygoa3.Entry.Task;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Task.fragment.IronInfoFragment;
import cn.zaldero.ygoa3.Task.fragment.TaskLineFragment;
import cn.zaldero.ygoa3.View.CustomViewPager;
import cn.zaldero.ygoa3.YGApplication;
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

public class IornDetailActivity extends AppCompatActivity {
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
    @BindView(R.id.copy)
    ImageView copy;
    @BindView(R.id.title)
    TextView titleText;
    @BindView(R.id.layout_need)
    LinearLayout layout_need;
    /**
     * Full-screen right-side menu holding the copy-to list; swiping is disabled, so it opens and
     * closes only through toggle() from the copy icon or the menu's back icon.
     */
    public SlidingMenu menu;
    private ImageView pic_back;
    private TextView layout_add;
    private SwipeMenuListView list_contact;
    private String businessId;
    private String taskId;
    /**
     * Whether the user may act on this task: it shows or hides the approve/reject area and is
     * passed on to the info fragment; it is false when the intent lacks it.
     */
    private Boolean deal;
    private String workflowType;
    private YGApplication app;
    /**
     * Copy-to contacts. The same list object is given to the adapter and sent to the picker, and
     * onActivityResult refills it in place rather than replacing it; processTask turns it into the
     * ccr parameter.
     */
    private ArrayList<Contacts> ccl = new ArrayList<>();
    private MemberAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iorn_detail);
        ButterKnife.bind(this);
        // Must run before the adapter and click listeners below, because pic_back, layout_add and
        // list_contact are only looked up inside it, from the menu layout it attaches.
        slidingmune();
        app=(YGApplication) getApplication();
        businessId=getIntent().getStringExtra("businessId");
        taskId=getIntent().getStringExtra("taskId");

        workflowType=getIntent().getExtras().getString("workflowType");
        deal=getIntent().getBooleanExtra("deal",false);
        if(deal){
            layout_need.setVisibility(View.VISIBLE);
        }else{
            layout_need.setVisibility(View.GONE);
        }

        //禁止左右滑动
        vp.setScanScroll(false);

        taskSum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Treats the text as a count badge: "0" hides it and any other number shows it, so
                // a count of 3 after picking three contacts makes it visible.
                if(Integer.parseInt(taskSum.getText().toString().trim())==0){
                    taskSum.setVisibility(View.GONE);
                }else{
                    taskSum.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Set after the watcher is registered so the watcher runs once and hides the badge while
        // no contacts are chosen.
        taskSum.setText("0");

        adapter=new MemberAdapter(ccl,this);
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
                // Sends the current selection to the picker so it can start from it; the result
                // comes back under request code 291.
                Intent intent = new Intent(IornDetailActivity.this, SelectDepartment2Activity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", ccl);
                intent.putExtras(bundle);
                startActivityForResult(intent,291);
            }
        });


        getDataList();
    }

    /**
     * Builds the copy-to side menu and resolves the views inside it; the menu is as wide as the
     * screen, so when open it covers the whole content.
     */
    private void slidingmune() {
        menu = new SlidingMenu(this);
        menu.setSlidingEnabled(false);//禁止侧滑
        menu.setMode(SlidingMenu.RIGHT);//设置左右滑菜单
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);// 设置要使菜单滑动，触屏的模式
        WindowManager wm = this.getWindowManager();//获取手机屏幕属性（像素）
        Display display = wm.getDefaultDisplay();
        int Amoustwidth = display.getWidth();
        menu.setBehindWidth(Amoustwidth);//设置SlidingMenu菜单的宽度
        menu.setFadeDegree(0.35f);//设置渐入渐出效果的值
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.menu, null);
        menu.setMenu(R.layout.menu);
        menu.setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {
            @Override
            public void transformCanvas(Canvas canvas, float percentOpen) {
                // Scales the menu from 75% to full size as it opens: percentOpen 0 gives 0.75, 0.5
                // gives 0.875 and 1 gives 1.0, each time about the canvas centre.
                float scale = (float) (percentOpen * 0.25 + 0.75);
                canvas.scale(scale, scale, canvas.getWidth()/2, canvas.getHeight()/2);
            }
        });

        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        // These views live in R.layout.menu, so they are looked up only after setMenu and
        // attachToActivity have put that layout into the window.
        pic_back=(ImageView) findViewById(R.id.pic_back);
        layout_add=(TextView) findViewById(R.id.layout_add);
        list_contact=(SwipeMenuListView)findViewById(R.id.list_contact);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 291 returns the whole copy-to list picked in SelectDepartment2Activity; a cancelled
        // pick returns no data and keeps the list.
        if (requestCode == 291 && data != null) {
            // Replaces the contents rather than the list object, then shows the new count on the
            // badge and redraws the list.
            ArrayList<Contacts> list = (ArrayList<Contacts>) data.getExtras().getSerializable("list");
            ccl.clear();
            ccl.addAll(list);
            taskSum.setText(ccl.size() + "");
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Requests the detail for businessId behind a progress dialog and builds the pager only when
     * the reply code is "0000"; for any other code this handler does nothing more.
     */
    private void getDataList() {
        /**
         * 获取详情信息
         */

        SubscriberOnNextListener getTopStatisticsOnNext = new SubscriberOnNextListener<IronTaskDetail>() {
            @Override
            public void onNext(IronTaskDetail ironTaskDetail) {
                Log.i("news",ironTaskDetail.toString());
                if(ironTaskDetail.getCode().equals("0000")){
                    titleText.setText(ironTaskDetail.getTitle());

                    // The info page gets the form fields plus the ids and deal flag it needs to
                    // show or act on the task; the history page needs only businessId.
                    IronInfoFragment fitinfo=new IronInfoFragment();
                    Bundle bundle= new Bundle();
                    bundle.putSerializable("inputs", ironTaskDetail.getResult());
                    bundle.putString("businessId",businessId);
                    bundle.putString("taskId",taskId);
                    bundle.putBoolean("deal",deal);
                    fitinfo.setArguments(bundle);

                    TaskLineFragment ftaskline=new TaskLineFragment();
                    Bundle bundlez= new Bundle();
                    bundlez.putString("businessId",businessId);
                    ftaskline.setArguments(bundlez);
                    // Order matters: position 0 is the detail page and 1 the history page,
                    // matching mTitles, which getPageTitle indexes by the same position.
                    mFragments.add(fitinfo);
                    mFragments.add(ftaskline);
                    mAdapter = new MyPagerAdapter(getSupportFragmentManager());
                    vp.setAdapter(mAdapter);
                    tabLayout.setViewPager(vp);

                }


            }
        };
        HttpUtil.getInstance(this, false).queryForDetailForSp(new ProgressSubscriber<IronTaskDetail>(getTopStatisticsOnNext, this,"获取中"),businessId);

    }

    MyPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {
            "审批详情","审批历史"
    };
    /**
     * Serves the fragments already held in mFragments; the page count comes from that list and the
     * titles from mTitles.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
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
     * Back closes the screen; reject and approve both post to the same action and differ only in
     * approveResult.
     */
    @OnClick({R.id.pic_back, R.id.agreeBtn,R.id.defuseBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pic_back:
                finish();
                break;
            case R.id.defuseBtn:
                processTask("/ygoa/ydpt/processTask.action","approveResult","false");
                break;
            case R.id.agreeBtn:
                processTask("/ygoa/ydpt/processTask.action","approveResult","true");
                break;
        }
    }
    /**
     * Builds the form for the decision and posts it. A rejection with a blank opinion stops with a
     * toast before any request; otherwise the opinion goes out as cmnt, sent empty when blank.
     */
    private void processTask(String url,String key,String value){
        Map<String,String> map = new HashMap<>();
        map.put(key,value);
        map.put("sessionId",app.getUser_2().getSessionId());
        String opinion=spyjtext.getText().toString().trim();
        if (value.equals("false")&&opinion.equals("")){
            Toast.makeText(app,"请输入审批意见",Toast.LENGTH_SHORT).show();
            return;
        }else {
            if (!"".equals(opinion)) {
                map.put("cmnt", opinion);
            }
        }
        // Joins the copy-to user codes, each followed by a comma: contacts coded a and b give
        // "a,b,", and an empty list gives an empty string.
        StringBuffer stringBuffer = new StringBuffer();
        for (Contacts c:ccl) {
            stringBuffer.append(c.getUser_code()+",");
        }
        map.put("ccr",stringBuffer.toString());
        // At this point the map holds only key, sessionId, ccr and possibly cmnt, so these ids are
        // added unless key itself named one of them.
        if (!map.containsKey("businessId")){
            map.put("businessId",businessId);
        }
        if (!map.containsKey("taskId")){
            map.put("taskId",taskId);
        }
        if (!map.containsKey("workflowType")){
            map.put("workflowType",workflowType);
        }
        if (!map.containsKey("cmnt")){
            map.put("cmnt","");
        }
        // Logs a copy so the session id stays out of the log while the real map still carries it.
        Map<String,String> logMap = new HashMap<>(map);
        logMap.remove("sessionId");
        Log.i("params", JSON.toJSONString(logMap));
        SubscriberOnNextListener getTopStatisticsOnNext = new SubscriberOnNextListener<Task>() {
        @Override
        public void onNext(Task task) {
            Log.i("processTask",task.toString());
            // Success is the string "0" and closes the screen; any other value shows the server
            // message.
            if (task.getSuccess().equals("0")){
                finish();
            }else {
                Toast.makeText(app, ""+task.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    HttpUtil.getInstance(this, false).processTask(new ProgressSubscriber<Task>(getTopStatisticsOnNext, this, ""),url,map);

}
}
