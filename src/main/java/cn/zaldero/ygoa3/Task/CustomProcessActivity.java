/*
 * Shows one approval task built from a server template and lets the user approve or reject it.
 * onCreate reads businessId, taskId and workflowType from the Intent and sets up a right-side
 * SlidingMenu holding the list of copy recipients. It then calls getOACustomList, whose response
 * stores standardFormatTask and fills a two-page ViewPager with the template body and a
 * TaskLineFragment. The agree and refuse buttons call processTask, which posts the decision, the
 * comment and the recipients' user codes; a reply of "0000" then leads to cdmbAddApprove, which
 * posts to the template's addApprove address. The ccl list is shared between the menu adapter, the
 * contact picker result and processTask.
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
import cn.zaldero.ygoa3.Entry.BlindPlateData;
import cn.zaldero.ygoa3.Entry.BossAuths;
import cn.zaldero.ygoa3.Entry.Contacts;
import cn.zaldero.ygoa3.Entry.StandardFormatTask;
import cn.zaldero.ygoa3.Entry.Task;
import cn.zaldero.ygoa3.R;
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

public class CustomProcessActivity extends AppCompatActivity {
      @BindView(R.id.tl_3)
      SlidingTabLayout tabLayout;
      @BindView(R.id.vp)
      CustomViewPager vp;
      @BindView(R.id.spyj_text)
      TextView spyjtext;
      @BindView(R.id.task_sum)
      TextView taskSum;
      @BindView(R.id.defuseBtn)
      QMUIRoundButton defuseBtn;
      @BindView(R.id.agreeBtn)
      QMUIRoundButton agreeBtn;
      @BindView(R.id.copy)
      ImageView copy;

      @BindView(R.id.titleText)
      TextView titleText;

      private String businessId;
      //抄送人列表
      private ArrayList<Contacts> ccl = new ArrayList<>();
      /**
       * Not bound by ButterKnife: it lives in the sliding menu layout and is looked up in
       * slidingmune, after the menu is attached.
       */
      private SwipeMenuListView list_contact;
      public SlidingMenu menu;
      private TextView layout_add;
      private ImageView pic_back;
      //配置adapter
      private MemberAdapter adapter;
      private YGApplication app;
      private ArrayList<Fragment> mFragments = new ArrayList<>();
      /**
       * Titles are matched to mFragments by position, so the fragments must be added in the same
       * order: template page first, history second.
       */
      private final String mTitles[] = {"审批详情", "审批历史"};
      private MyPagerAdapter mAdapter;
      private String taskId;
      private String workflowType;
      /**
       * Stays null until the template loads with code "0000". processTask refuses to run while it
       * is null, and cdmbAddApprove reads its addApprove address.
       */
      private StandardFormatTask standardFormatTask;
      @Override
      protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_custom_process);
            ButterKnife.bind(this);
            // slidingmune must run before the listeners below, since it assigns pic_back,
            // layout_add and list_contact.
            slidingmune();
            app = (YGApplication)getApplication();
            //获取点击消息传送过来的businessId
            businessId = getIntent().getStringExtra("businessId");
            taskId = getIntent().getStringExtra("taskId");
            workflowType = getIntent().getExtras().getString("workflowType");
            vp.setScanScroll(false);
            //判断抄送人数是否为0
            taskSum.addTextChangedListener(new TextWatcher() {
                  @Override
                  public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // taskSum only ever receives digit strings here ("0" and ccl.size()), so
                        // the parse is fed numbers; a count of zero hides the badge.
                        if(Integer.parseInt(taskSum.getText().toString().trim())==0){
                              taskSum.setVisibility(View.GONE);
                        }else{
                              taskSum.setVisibility(View.VISIBLE);
                        }
                  }

                  @Override
                  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                  }

                  @Override
                  public void afterTextChanged(Editable s) {

                  }
            });
            // Set after the watcher is attached, so the initial "0" already hides the badge.
            taskSum.setText("0");
            adapter = new MemberAdapter(ccl,this);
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
                        Intent intent = new Intent(CustomProcessActivity.this, SelectDepartment2Activity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("list",ccl);
                        intent.putExtras(bundle1);
                        // Request code 291 must match the check in onActivityResult. The current
                        // ccl goes along so the picker can start from the existing selection.
                        startActivityForResult(intent, 291);
                  }
            });
            getOACustomList();
      }
      private void slidingmune(){
            menu=new SlidingMenu(this);
            // Swiping is off, so the menu opens and closes only through the toggle calls on the
            // copy and back images.
            menu.setSlidingEnabled(false);
            menu.setMode(SlidingMenu.RIGHT);//设置右侧菜单
            menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);//设置要使菜单滑动，触屏的范围SlidingMenu.TOUCHMODE_MARGIN边缘
            //设置滑动菜单视图的宽度
            WindowManager manager = this.getWindowManager();
            Display display = manager.getDefaultDisplay();
            // The menu is as wide as the screen in pixels, so when open it covers the whole
            // content.
            int width = display.getWidth(); // 屏幕宽度（像素）
            menu.setBehindWidth(width);// 设置SlidingMenu菜单的宽度
            menu.setFadeDegree(0.35f);//设置淡入淡出的比例
            LayoutInflater.from(this).inflate(R.layout.menu,null);
            menu.setMenu(R.layout.menu);//设置要使用的视图
            menu.setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {

                  @Override
                  public void transformCanvas(Canvas canvas, float percentOpen) {
                        // Scale grows linearly from 0.75 when closed to 1.0 when fully open,
                        // around the canvas centre; for example, percentOpen 0.5 gives 0.875.
                        float scale = (float) (percentOpen*0.25 + 0.75);
                        canvas.scale(scale, scale, canvas.getWidth()/2, canvas.getHeight()/2);

                  }
            });
            // The menu's views are looked up only after setMenu and attachToActivity, once the
            // menu layout has been placed in the activity.
            menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
            pic_back = findViewById(R.id.backImg);
            layout_add = findViewById(R.id.layout_add);
            list_contact = findViewById(R.id.list_contact);
      }

      //获取跳转回传信息
      @Override
      protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // resultCode is not checked; any return from request 291 that carries data replaces
            // the whole selection.
            if (requestCode == 291 && data!=null){
                  Bundle bundle = data.getExtras();
                  ArrayList<Contacts> list = (ArrayList<Contacts>)bundle.getSerializable("list");
                  Log.i("select",JSON.toJSONString(list));
                  // The list is cleared and refilled in place rather than reassigned, because the
                  // MemberAdapter holds this same list object.
                  ccl.clear();
                  ccl.addAll(list);
                  taskSum.setText("" + ccl.size());
                  adapter.notifyDataSetChanged();
            }
      }

      /**
       * 获取自定义的模板详情
       */
      private void getOACustomList(){
            //给查询回调接口设置监听
            SubscriberOnNextListener listener = new SubscriberOnNextListener<StandardFormatTask>() {
                  @Override
                  public void onNext(StandardFormatTask result) {
                        Log.i("news",result.toString());
                        // Only code "0000" builds the pages; any other code shows the server
                        // message and leaves the pager empty.
                        if(result.getCode().equals("0000")){
                              standardFormatTask = result;
                              titleText.setText(result.getResult().getTitle());
                              CustomWebviewFragment customWebviewFragment = new CustomWebviewFragment();
                              Bundle bundle = new Bundle();
                              bundle.putString("url",result.getResult().getTemplates().getBody().getLink());
                              customWebviewFragment.setArguments(bundle);
                              TaskLineFragment taskLineFragment = new TaskLineFragment();
                              Bundle bundle1 = new Bundle();
                              bundle1.putString("businessId",businessId);
                              taskLineFragment.setArguments(bundle1);
                              // The add order fixes the page order and must stay in step with
                              // mTitles.
                              mFragments.add(customWebviewFragment);
                              mFragments.add(taskLineFragment);
                              mAdapter = new MyPagerAdapter(getSupportFragmentManager());
                              vp.setAdapter(mAdapter);
                              tabLayout.setViewPager(vp);//需要在设置了viewpagerfragment的adapter之后调用
                        }else{
                              Toast.makeText(app,result.getMessage(),Toast.LENGTH_SHORT).show();
                        }

                  }
            };
            //给查询方法设置监听
            HttpSignUtil.getInstance(this, false).getOaCustomTask(new ProgressSubscriber<>(listener, this, "获取中"), businessId,app.getUser_2().getRsbm_pk());
      }

      @OnClick({R.id.backImg, R.id.agreeBtn, R.id.defuseBtn})
      public void onViewClicked(View view) {
            // Both the close button and the back image lead to finish(). Agree and refuse post to
            // the same action and differ only in the "true"/"false" approveResult value.
            switch (view.getId()) {
                  case R.id.return_img://返回（绑定类绑的是它）
                  case R.id.backImg:
                        finish();
                        break;
                  case R.id.agreeBtn://同意
                        processTask("/ygoa/ydpt/processTask.action","approveResult","true");
                        break;
                  case R.id.defuseBtn://不同意
                        processTask("/ygoa/ydpt/processTask.action","approveResult","false");
                        break;
            }
      }

      /**
       * 处理任务
       * @param url
       * @param key
       * @param value
       */
      private void processTask(final String url, final String key, final String value) {
            // Blocks approval until the template has loaded, because the "0000" path later needs
            // standardFormatTask.
            if (standardFormatTask == null) {
                  Toast.makeText(app,"模板未加载，无法审批",Toast.LENGTH_SHORT).show();
                  return;
            }
            final Map<String, String> map = new HashMap<>();
            map.put(key, value);
            map.put("sessionId", app.getUser_2().getSessionId());
            final String comment = spyjtext.getText().toString().trim();
            // Rejecting requires a non-empty trimmed comment; approving may go through with an
            // empty one.
            if(value.equals("false") && comment.equals("")){
                  Toast.makeText(app,"请输入审批意见",Toast.LENGTH_SHORT).show();
                  return;
            }
            map.put("cmnt", comment);
            // Each user code is followed by a comma: codes A and B give "A,B,", and an empty ccl
            // gives "".
            StringBuffer sb = new StringBuffer();
            for (Contacts ccr : ccl) {
                  sb.append(ccr.getUser_code() + ",");
            }
            map.put("ccr", sb.toString());
            // These ids are added only when the caller's key has not already set a value under the
            // same name.
            if (!map.containsKey("businessId")) {
                  map.put("businessId", businessId);
            }
            if (!map.containsKey("taskId")) {
                  map.put("taskId",taskId);
            }
            if(!map.containsKey("workflowType")){
                  map.put("workflowType",workflowType);
            }
            if(!map.containsKey("cmnt")){
                  map.put("cmnt","");
            }
            // Parameters are logged from a copy with sessionId removed, so the session value never
            // reaches the log.
            Map<String, String> logMap = new HashMap<>(map);
            logMap.remove("sessionId");
            Log.i("params", JSON.toJSONString(logMap));
            //给查询回调接口设置监听
            SubscriberOnNextListener listener = new SubscriberOnNextListener<Task>() {
                  @Override
                  public void onNext(Task result) {
                        Log.i("processTask", result.toString());
                        // There are three outcomes: "0" closes the screen; "0000" moves on to
                        // cdmbAddApprove with the same decision; anything else shows the server's
                        // msg.
                        if (result.getSuccess().equals("0")) {
                              finish();
                        }else if(result.getSuccess().equals("0000")){
                              cdmbAddApprove(value);
                        }else{
                              Toast.makeText(app,"" + result.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                  }
            };
            //给查询方法设置监听
            HttpUtil.getInstance(this, false).processTask(new ProgressSubscriber<>(listener, this, ""), url, map);
      }

      //自定义审批
      private void cdmbAddApprove(String value){
            // Carries the same decision as processTask: value becomes sptg, businessId becomes id,
            // taskId becomes approveIndex, and the comment is read again and trimmed.
            BlindPlateData blindPlateData = new BlindPlateData();
            String spyj = spyjtext.getText().toString().trim();
            blindPlateData.setSptg(value);
            blindPlateData.setId(businessId);
            blindPlateData.setApproveIndex(taskId);
            blindPlateData.setSpyj(spyj);

            // A plain Subscriber, not a ProgressSubscriber, so no progress message appears and a
            // failed request arrives in onError here.
            Subscriber subscriber = new Subscriber<BossAuths>() {
                  @Override
                  public void onCompleted() {

                  }
                  @Override
                  public void onError(Throwable e) {
                        // Errors are logged and the user is told the approval did not go through.
                        Log.i("error",e.toString());
                        Toast.makeText(app,"审批失败，请重试",Toast.LENGTH_SHORT).show();
                  }
                  @Override
                  public void onNext(BossAuths bossAuths) {
                        Log.i("getTaskLine", bossAuths.toString());
                        // Success on this call is code "0000", which closes the screen; otherwise
                        // the server message is shown.
                        if (bossAuths.getCode().equals("0000")) {
                              finish();
                        }else{
                              Toast.makeText(app,"" + bossAuths.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                  }
            };
            // The target address comes from the template's addApprove, which is why processTask
            // checks standardFormatTask before reaching this point.
            HttpSignUtil.getInstance(this, false).cdmbAddApprove(subscriber,standardFormatTask.getResult().getAddApprove(),app.getUser_2().getRsbm_pk(), blindPlateData);

      }

      /**
       * Reads mFragments on every call, so it depends on the adapter only being created after both
       * fragments have been added.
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
}
