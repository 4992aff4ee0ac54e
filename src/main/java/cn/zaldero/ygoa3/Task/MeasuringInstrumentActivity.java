/*
 * Shows one approval form fetched by business id and lets the user sign it, agree, reject, pick a
 * next approver and copy recipients, or download and preview its PDF attachment. onCreate reads
 * the intent extras (businessId, taskId, workflowType, deal) into fields and sets up the layout.
 * getDataList then routes by workflowType to one of two request helpers, and their success handler
 * calls updateUI, which stores resultBean and chains getTaskLine for the timeline. resultBean is
 * the shared state that processTask and the click handlers read, so they rely on a detail response
 * having arrived. The copy list ccl and the next-approver list list_contacts are filled by
 * onActivityResult for request codes 291 and 801 and consumed by processTask. When deal is set the
 * data loads in onResume, so it is fetched again each time the screen comes back to the
 * foreground, for example after the signing browser closes.
 */
package cn.zaldero.ygoa3.Task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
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
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Adapter.MeasuringAdapter;
import cn.zaldero.ygoa3.Adapter.MemberAdapter;
import cn.zaldero.ygoa3.Adapter.TimeLineAdapter;
import cn.zaldero.ygoa3.Contacts.Select.SelectDepartment2Activity;
import cn.zaldero.ygoa3.Contacts.Select.SelectDepartmentActivity;
import cn.zaldero.ygoa3.Entry.BlindPlateData;
import cn.zaldero.ygoa3.Entry.BossAuths;
import cn.zaldero.ygoa3.Entry.Contacts;
import cn.zaldero.ygoa3.Entry.MeasuringInstrument;
import cn.zaldero.ygoa3.Entry.Task;
import cn.zaldero.ygoa3.Entry.TaskLine;
import cn.zaldero.ygoa3.FileShow.BrowserActivity;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.Domain;
import cn.zaldero.ygoa3.View.CircleImageView;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpSignUtil;
import cn.zaldero.ygoa3.httpUtil.HttpUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;
import cn.zaldero.ygoa3.main.LocalViewActivity;

import com.alibaba.fastjson.JSON;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.haozhang.lib.SlantedTextView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Butter Knife fills the annotated view fields in onCreate, while the side-menu views are looked
 * up with findViewById in slidingmune after the menu is attached.
 */
public class MeasuringInstrumentActivity extends AppCompatActivity {


    @BindView(R.id.copy)
    ImageView copy;
    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.nameText)
    TextView nameText;
    @BindView(R.id.PersonText)
    TextView PersonText;
    @BindView(R.id.headLayout)
    LinearLayout headLayout;
    @BindView(R.id.signImage)
    ImageView signImage;
    @BindView(R.id.signText)
    TextView signText;
    @BindView(R.id.signLayout)
    LinearLayout signLayout;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.applyerList)
    BaseListView applyerList;
    @BindView(R.id.layout_need)
    LinearLayout layoutNeed;
    @BindView(R.id.rowNameText)
    TextView rowNameText;
    @BindView(R.id.rowList)
    BaseListView rowList;
    @BindView(R.id.headImg)
    CircleImageView headImg;
    @BindView(R.id.img_right_tri)
    ImageView img_right_tri;
    @BindView(R.id.slv_right_tri)
    SlantedTextView slv_right_tri;
    @BindView(R.id.stateText)
    TextView stateText;
    @BindView(R.id.lineList)
    BaseListView lineList;
    @BindView(R.id.spyj_text)
    TextView spyjtext;
    @BindView(R.id.spyj_layout)
    LinearLayout spyjlayout;
    @BindView(R.id.defuseBtn)
    QMUIRoundButton defuseBtn;
    @BindView(R.id.agreeBtn)
    QMUIRoundButton agreeBtn;
    @BindView(R.id.task_sum)
    TextView taskSum;
    @BindView(R.id.nextPersonText)
    TextView nextPersonText;
    @BindView(R.id.nexthead)
    ImageView nexthead;
    @BindView(R.id.sp_layout)
    LinearLayout sp_layout;

    /**
     * Read from the intent in onCreate and sent with the detail, timeline, status update and
     * approval record requests.
     */
    private String businessId;
    private String taskId;
    /**
     * Picks the detail endpoint in getDataList and decides whether the comment box is used; the
     * codes 0102, 0106 and 0109 share the comment-based flow.
     */
    private String workflowType;

    /**
     * Right-side menu that holds the copy list; the copy icon and pic_back both toggle it.
     */
    public SlidingMenu menu;
    private TextView layout_add;
    private SwipeMenuListView list_contact;
    private ImageView pic_back;
    private YGApplication app;
    private Context mcontext;

    TimeLineAdapter lineAdapter;
    private MemberAdapter adapter;
    MeasuringAdapter deptAdapter;
    MeasuringAdapter rowAdapter;
    /**
     * Null until a detail response with code 0000 reaches updateUI; processTask returns false
     * while it is null.
     */
    private MeasuringInstrument.ResultBean resultBean;

    /**
     * Copy recipients shown in the side menu; replaced as a whole by the result of request 291 and
     * joined into the ccr parameter by processTask.
     */
    private ArrayList<Contacts> ccl = new ArrayList<>();
    /**
     * Next approver picked through request 801; only the first entry is used, both for the name
     * and avatar and as approveId.
     */
    List<Contacts> list_contacts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measuring_instrument);
        ButterKnife.bind(this);
        // slidingmune assigns list_contact, pic_back and layout_add, so it must run before those
        // views get their adapter and listeners below.
        slidingmune();
        app = (YGApplication) getApplication();
        mcontext = this;
        businessId = getIntent().getStringExtra("businessId");
        taskId = getIntent().getStringExtra("taskId");
        workflowType = getIntent().getExtras().getString("workflowType");
        // The three comment-based types show the approval comment box and relabel the reject and
        // agree buttons.
        if (workflowType.equals("0102") || workflowType.equals("0106") || workflowType.equals("0109")) {
            spyjlayout.setVisibility(View.VISIBLE);
            defuseBtn.setText("驳回");
            agreeBtn.setText("同意");
        } else {
            spyjlayout.setVisibility(View.GONE);
        }
        // deal marks the user as the pending approver: the action buttons are shown and the sign
        // tile opens the signing page; without it the tile downloads the PDF for preview.
        if (getIntent().getExtras().getBoolean("deal")) {
            layoutNeed.setVisibility(View.VISIBLE);
            signImage.setBackgroundResource(R.mipmap.measuring_sign);
            signText.setText("点击签批");
        } else {
            layoutNeed.setVisibility(View.GONE);
            signImage.setBackgroundResource(R.mipmap.measuring_copy);
            signText.setText("点击预览");
        }
        applyerList.setEnabled(false);
        rowList.setEnabled(false);
        lineList.setEnabled(false);
        adapter = new MemberAdapter(ccl, this);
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
                Intent i = new Intent(MeasuringInstrumentActivity.this, SelectDepartment2Activity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", ccl);
                i.putExtras(bundle);
                // The current ccl goes in as the list extra, and request 291 brings back the
                // edited list that onActivityResult uses to replace it.
                startActivityForResult(i, 291);
            }
        });
        // Hides the count badge when its text parses to 0 and shows it otherwise; for example,
        // picking three contacts sets the text to 3 and shows the badge.
        taskSum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (Integer.parseInt(taskSum.getText().toString().trim()) == 0) {
                    taskSum.setVisibility(View.GONE);
                } else {
                    taskSum.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Setting 0 here fires the watcher above, so the badge starts hidden.
        taskSum.setText("0");
        // With deal set, the data is loaded in onResume, which also runs right after onCreate;
        // without it the data is fetched once here and the next-approver section stays hidden.
        if (getIntent().getExtras().getBoolean("deal")) {
            stateText.setText("等待我审批");
        } else {
            getDataList();
            sp_layout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again on each resume while deal is set, so returning from the signing page
        // brings in the new sign status.
        if (getIntent().getExtras().getBoolean("deal")) {
            getDataList();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels requests tagged with this activity, such as the PDF download, so their callbacks
        // do not run after the screen is gone.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * Builds a right-side menu as wide as the screen, with sliding turned off so that it opens
     * only through toggle().
     */
    private void slidingmune() {
        menu = new SlidingMenu(this);
        menu.setSlidingEnabled(false);
        menu.setMode(SlidingMenu.RIGHT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        int mCurrentScreenWidth = getWindowManager().getDefaultDisplay().getWidth();//得到当前屏幕宽度
        menu.setBehindWidth(mCurrentScreenWidth);
        menu.setFadeDegree(0.35f);
        LayoutInflater.from(MeasuringInstrumentActivity.this).inflate(R.layout.menu, null);//加载菜单layout布局
        menu.setMenu(R.layout.menu);
        menu.setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {
            @Override
            public void transformCanvas(Canvas canvas, float percentOpen) {
                // Scales the menu about the canvas centre from 75% when closed to 100% when fully
                // open; for example, half open gives 0.75 + 0.125 = 0.875.
                float f = (float) (0.75 + 0.25 * percentOpen);
                canvas.scale(f, f, canvas.getWidth() / 2, canvas.getHeight() / 2);

            }
        });
        menu.attachToActivity(MeasuringInstrumentActivity.this, SlidingMenu.SLIDING_CONTENT);
        // These views are looked up after attachToActivity, and onCreate uses them as soon as this
        // method returns.
        pic_back = (ImageView) findViewById(R.id.pic_back);
        layout_add = (TextView) findViewById(R.id.layout_add);
        list_contact = (SwipeMenuListView) findViewById(R.id.list_contact);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 291: the copy picker returns the full list, which replaces ccl; the badge count
        // and the menu list are then refreshed.
        if (requestCode == 291) {
            if (data != null) {
                ArrayList<Contacts> list = (ArrayList<Contacts>) data.getExtras().getSerializable("list");
                Log.i("select", JSON.toJSONString(list));
                ccl.clear();
                ccl.addAll(list);
                taskSum.setText(ccl.size() + "");
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == 801) {
            if (data != null) {
                final Bundle b = data.getExtras();
                if (b != null) {
                    list_contacts.clear();
                    List<Contacts> list = (List<Contacts>) b.getSerializable("list");
                    for (Contacts c : list) {
                        list_contacts.add(c);
                    }
                }
                nextPersonText.setText(list_contacts.get(0).getUser_name());
                if (list_contacts.get(0).getUser_name() != null) {
                    // A photo value longer than one character is loaded as an uploaded file and
                    // shown as a circular bitmap; otherwise a round letter avatar is drawn
                    // instead.
                    if (list_contacts.get(0).getUser_photo().length() > 1) {
                        RequestOptions options = new RequestOptions()
                                .centerCrop()
                                .skipMemoryCache(true)
                                .placeholder(R.mipmap.recruit_cover)
                                .error(R.mipmap.recruit_cover)
                                .fallback(R.mipmap.recruit_cover);
                        Glide.with(mcontext).asBitmap().apply(options)
                                .load("http://oa.example/ygoa/upload/" + list_contacts.get(0).getUser_photo())
                                .apply(new RequestOptions().placeholder(R.mipmap.recruit_cover))
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(mcontext.getResources(), bitmap);
                                        circularBitmapDrawable.setCircular(true);
                                        nexthead.setImageDrawable(circularBitmapDrawable);
                                    }
                                });
                    } else {
                        String name = "";
                        // The avatar letter is the last character of the name, so a
                        // three-character name gives its third character; a one-character name is
                        // used whole.
                        if (list_contacts.get(0).getUser_name().length()>1){
                            name = list_contacts.get(0).getUser_name().substring(list_contacts.get(0).getUser_name().length() - 1, list_contacts.get(0).getUser_name().length());
                        }else {
                            name = list_contacts.get(0).getUser_name();
                        }
                        // ColorGenerator derives the colour from the letter, so a given letter
                        // keeps the same colour.
                        TextDrawable drawable = TextDrawable.builder().round().build(String.valueOf(name), ColorGenerator.MATERIAL.getColor(name));
                        nexthead.setImageDrawable(drawable);
                    }
                } else {
                    // With no user name there is nothing to draw, so the placeholder image is
                    // shown.
                    nexthead.setImageResource(R.mipmap.recruit_cover);
                }
            }
        }
    }

    /**
     * Maps workflowType to a detail endpoint: 01, 0101 and 0103 go through getOARecruitList, which
     * also sends the task id, while 0102, 0106 and 0109 go through getBlindPlate. Any other type
     * sends no request, so the screen stays unfilled.
     */
    private void getDataList() {
        switch (workflowType) {
            case "01":
                getOARecruitList("v2/oa/oaMeasuringInstrument/queryForDetailForPhone");
                break;
            case "0101":
                getOARecruitList("v2/oa/oaSteelProductSign/queryForDetailForPhone");
                break;
            case "0102":
                getBlindPlate("v2/oa/blindPlate/getBlindPlateApproveInfo");
                break;
            case "0103":
                getOARecruitList("v2/oa/oaCraftChangeSign/queryForDetailForPhone");
                break;
            case "0106":
                getBlindPlate("v2/oa/blindPlate/getApproveInfoForCwcw4Phone");
                break;
            case "0109":
                getBlindPlate("v2/oa/blindPlate/getApproveInfoForCwcwHzd4Phone");
                break;
        }
    }

    /**
     * Sends the endpoint path with the business id and the user's rsbm_pk, showing a progress
     * dialog; a response whose code is not 0000 is ignored without a message.
     */
    private void getBlindPlate(String type) {
        SubscriberOnNextListener<MeasuringInstrument> onNextListener = new SubscriberOnNextListener<MeasuringInstrument>() {
            @Override
            public void onNext(MeasuringInstrument baseBean) {
                Log.i("news", baseBean.toString());
                if (baseBean.getCode().equals("0000")) {
                    updateUI(baseBean);
                }
            }
        };
        HttpSignUtil.getInstance(this, false).getBlindPlateApproveInfo(
                new ProgressSubscriber<>(onNextListener, this, "获取中"), type, businessId, app.getUser_2().getRsbm_pk()
        );
    }

    /**
     * Same flow as getBlindPlate, but it also passes taskId and a fixed "yes" argument to
     * getOaMeasuringInstrument.
     */
    private void getOARecruitList(String type) {
        SubscriberOnNextListener<MeasuringInstrument> onNextListener = new SubscriberOnNextListener<MeasuringInstrument>() {
            @Override
            public void onNext(MeasuringInstrument baseBean) {
                Log.i("news", baseBean.toString());
                if (baseBean.getCode().equals("0000")) {
                    updateUI(baseBean);
                }
            }
        };
        HttpSignUtil.getInstance(this, false).getOaMeasuringInstrument(
                new ProgressSubscriber<>(onNextListener, this, "获取中"), type, businessId, taskId, app.getUser_2().getRsbm_pk(), "yes"
        );
    }

    /**
     * Stores the result for processTask and the click handlers, starts the timeline request, then
     * fills the header, form rows, attachment and approval controls.
     */
    private void updateUI(MeasuringInstrument baseBean) {
        resultBean = baseBean.getResult();
        // getTaskLine reads spStatus from resultBean, so it has to run after the assignment above.
        getTaskLine();
        // Sign status 1 shows the grey signed ribbon and any other non-null value shows the pink
        // pending one; a null status leaves the ribbon as laid out.
        if (resultBean.getSignStatus() != null) {
            if (resultBean.getSignStatus().equals("1")) {
                slv_right_tri.setText("已签");
                slv_right_tri.setSlantedBackgroundColor(Color.parseColor("#607D8B"));
            } else {
                slv_right_tri.setText("待签");
                slv_right_tri.setSlantedBackgroundColor(Color.parseColor("#e91e63"));
            }
        }
        titleText.setText(baseBean.getResult().getTitle());
        // The approver name fills both text views; when it is missing, the whole header row is
        // hidden.
        if (baseBean.getResult().getSpr() != null) {
            nameText.setText(baseBean.getResult().getSpr());
            PersonText.setText(baseBean.getResult().getSpr());
        } else {
            headLayout.setVisibility(View.GONE);
        }
        rowNameText.setText(baseBean.getResult().getCate().getName());
        if (baseBean.getResult().getPhoto() != null) {
            Glide.with(MeasuringInstrumentActivity.this).asBitmap()
                    .load(baseBean.getResult().getPhoto())
                    .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.recruit_cover))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            headImg.setImageBitmap(resource);
                        }
                    });
        }
        // The thumbnail loads from the file's downUrl with a PDF icon as placeholder; the PDF
        // itself is fetched from downUrlpdf when the sign tile is tapped.
        if (baseBean.getResult().getFile() != null) {
            //使用Glide加载网络图片库
            Glide.with(MeasuringInstrumentActivity.this)
                    .load(baseBean.getResult().getFile().getDownUrl())
                    .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.filetype_pdf_h32))
                    .into(img_right_tri);
        }
        if (baseBean.getResult().getApplyerAndDept() != null) {
            deptAdapter = new MeasuringAdapter(baseBean.getResult().getApplyerAndDept(), this);
            applyerList.setAdapter(deptAdapter);
        }
        // Flattens the form into one list: the plain rows first, then each detail group, with an
        // empty RowBean added before a group whenever the list already holds rows. For example, 2
        // rows and groups of 3 and 1 give 2 + blank + 3 + blank + 1 = 8 entries, while no rows and
        // one group of 3 give 3 entries and no blank.
        List<MeasuringInstrument.ResultBean.CateBean.RowBean> list = new ArrayList<>();
        if (baseBean.getResult().getCate().getRows() != null) {
            list.addAll(baseBean.getResult().getCate().getRows());
        }
        if (baseBean.getResult().getCate().getDetailList() != null) {
            for (ArrayList<MeasuringInstrument.ResultBean.CateBean.RowBean> beans : baseBean.getResult().getCate().getDetailList()) {
                if (list.size() > 0) {
                    list.add(new MeasuringInstrument.ResultBean.CateBean.RowBean());
                }
                list.addAll(beans);
            }
        }
        rowAdapter = new MeasuringAdapter(list, this);
        rowList.setAdapter(rowAdapter);
        // For the pending approver, the next-approver picker is shown only when formFill's
        // unknowApprove is 0; with no formFill, both the picker and the sign tile are hidden.
        if (getIntent().getExtras().getBoolean("deal")) {
            if (resultBean.getFormFill() != null) {
                if (resultBean.getFormFill().getUnknowApprove().equals("0")) {
                    sp_layout.setVisibility(View.VISIBLE);
                } else {
                    sp_layout.setVisibility(View.GONE);
                }
            } else {
                sp_layout.setVisibility(View.GONE);
                signLayout.setVisibility(View.GONE);
            }
        } else {
            sp_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Loads the approval timeline for the business id and the current spStatus, then sets the
     * state text and the timeline list; errors are only logged.
     */
    private void getTaskLine() {
        Subscriber<TaskLine> subscriber = new Subscriber<TaskLine>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
            }

            @Override
            public void onNext(TaskLine taskLine) {
                Log.i("getTaskLine", taskLine.toString());
                if (getIntent().getExtras().getBoolean("deal")) {
                    stateText.setText("等待我审批");
                } else {
                    // Status 98 shows the finished text; otherwise the waiting text names the
                    // approver of the last timeline entry, so entries A, B and C name C.
                    if (resultBean.getSpStatus().equals("98")) {
                        stateText.setText("已结束");
                    } else {
                        stateText.setText("等待" + taskLine.getData().get(taskLine.getData().size() - 1).getApproveusername() + "审批");
                    }
                }
                lineAdapter = new TimeLineAdapter(taskLine.getData(), MeasuringInstrumentActivity.this);
                lineList.setAdapter(lineAdapter);
            }
        };
        HttpUtil.getInstance(this, false).getTaskTimeLine(subscriber, businessId, resultBean.getSpStatus());
    }

    /**
     * Runs after processTask receives success 0000 and takes the response msg as the new status.
     * It posts that status to the form's updateStatusUrl, closes the screen on code 0000, and
     * otherwise shows the server message.
     */
    private void updateSpStatus(String status) {
        SubscriberOnNextListener<BossAuths> onNextListener = new SubscriberOnNextListener<BossAuths>() {
            @Override
            public void onNext(BossAuths baseBean) {
                Log.i("news", baseBean.toString());
                if (baseBean.getCode().equals("0000")) {
                    finish();
                } else {
                    Toast.makeText(app, baseBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpSignUtil.getInstance(this, false).updateSpStatus(
                new ProgressSubscriber<>(onNextListener, this, "获取中"), resultBean.getButtonUrl().getUpdateStatusUrl(), businessId, status, app.getUser_2().getRsbm_pk()
        );
    }

    /**
     * Posts the agree or reject flag with the comment, the business id and the task id (as
     * approveIndex) to the addApprove endpoint; the response is only logged.
     */
    private void cdmbAddApprove(String sp) {
        BlindPlateData data = new BlindPlateData();
        String spyj = spyjtext.getText().toString().trim();
        // A reject with an empty comment sends nothing here; for 0102, processTask has already
        // stopped that case with a prompt.
        if (sp.equals("false") && spyj.equals("")) {
            return;
        }
        data.setSptg(sp);
        data.setId(businessId);
        data.setApproveIndex(taskId);
        data.setSpyj(spyj);
        Subscriber<BossAuths> subscriber = new Subscriber<BossAuths>() {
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
        HttpSignUtil.getInstance(this, false).cdmbAddApprove(subscriber, "v2/oa/blindPlate/addApprove", app.getUser_2().getRsbm_pk(), data);
    }

    /**
     * Calls the form's rejectUrl with only the user's rsbm_pk; the response is only logged.
     */
    private void rejectTask() {
        Subscriber<BossAuths> subscriber = new Subscriber<BossAuths>() {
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
        HttpSignUtil.getInstance(this, false).fileSpStatus(subscriber, resultBean.getButtonUrl().getRejectUrl(), app.getUser_2().getRsbm_pk());
    }

    /**
     * Builds and sends the workflow decision. It returns true once the request is sent and false
     * when a check fails, and the click handlers use that result to decide whether to make their
     * follow-up call.
     */
    private boolean processTask(String type, String name, String value) {
        // Without a detail response there is no sign status or formFill to check, so nothing is
        // sent.
        if (resultBean == null) return false;
        Map<String, String> params = new HashMap<>();
        params.put(name, value);
        params.put("sessionId", app.getUser_2().getSessionId());
        String spyj = spyjtext.getText().toString().trim();
        // Comment-based types need a comment to reject and send the typed text as cmnt. Other
        // types need signStatus 1 before agreeing, and they send a fixed signed or unsigned text
        // as cmnt.
        if (workflowType.equals("0102") || workflowType.equals("0106") || workflowType.equals("0109")) {
            if (value.equals("false") && spyj.equals("")) {
                Toast.makeText(app, "请输入审批意见", Toast.LENGTH_SHORT).show();
                return false;
            }
            params.put("cmnt", spyj);
        } else {
            if (value.equals("true")) {
                if ("1".equals(resultBean.getSignStatus())) {
                    params.put("cmnt", "已签");
                } else {
                    Toast.makeText(app, "请先去签批", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                if ("1".equals(resultBean.getSignStatus())) {
                    params.put("cmnt", "已签");
                } else {
                    params.put("cmnt", "未签");
                }
            }
        }
        // ccr is each selected user code followed by a comma, so codes a and b give "a,b,"; an
        // empty copy list gives an empty string.
        StringBuffer buffer = new StringBuffer();
        for (Contacts c : ccl) {
            buffer.append(c.getUser_code() + ",");
        }
        params.put("ccr", buffer.toString());
        // The containsKey checks stop these defaults from overwriting a value that the caller
        // passed under the same key as name.
        if (!params.containsKey("businessId"))
            params.put("businessId", businessId);
        if (!params.containsKey("taskId"))
            params.put("taskId", taskId);
        if (!params.containsKey("workflowType"))
            params.put("workflowType", workflowType);
        if (!params.containsKey("cmnt"))
            params.put("cmnt", "");
        // When agreeing on a form that leaves the next approver open (unknowApprove 0), the first
        // picked contact and formFill's approveIndex must be sent; if nobody was picked, the call
        // stops with a prompt.
        if (value.equals("true") && resultBean.getFormFill() != null && resultBean.getFormFill().getUnknowApprove().equals("0")) {
            if (list_contacts.size() > 0) {
                params.put("approveId", list_contacts.get(0).getUser_code());
                params.put("approveIndex", resultBean.getFormFill().getApproveIndex());
            } else {
                Toast.makeText(app, "请选择下一节点审批人", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // The map is copied without sessionId before logging, so the session value is not written
        // to the log.
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("sessionId");
        Log.i("params", JSON.toJSONString(logParams));
        SubscriberOnNextListener<Task> onNextListener = new SubscriberOnNextListener<Task>() {
            @Override
            public void onNext(Task baseBean) {
                Log.i("processTask", baseBean.toString());
                // success 0 closes the screen, 0000 chains updateSpStatus with msg, and any other
                // value shows msg as a toast.
                if (baseBean.getSuccess().equals("0")) {
                    finish();
                } else if (baseBean.getSuccess().equals("0000")) {
                    updateSpStatus(baseBean.getMsg());
                } else {
                    Toast.makeText(app, baseBean.getMsg() + "", Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpUtil.getInstance(this, false).processTask(new ProgressSubscriber<>(onNextListener, this, ""), type, params);
        return true;
    }

    @OnClick({R.id.pic_back, R.id.signLayout, R.id.defuseBtn, R.id.agreeBtn, R.id.addBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pic_back:
                finish();
                break;
            case R.id.addBtn:
                // Request 801 returns the next approver, which onActivityResult handles.
                startActivityForResult(new Intent(this, SelectDepartmentActivity.class), 801);
                break;
            case R.id.signLayout:
                // The pending approver opens the signing page in the in-app browser; its query
                // carries the user's rsbm_pk and the form's token, sequence id, business id,
                // spStatus as steps, business type and build number.
                if (getIntent().getExtras().getBoolean("deal")) {
                    Intent intent = new Intent(this, BrowserActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("path", Domain.INSTANCE.getWRITE_URL() + "good-write/index.html?rsbm_pk=" + app.getUser_2().getRsbm_pk() + "&token=" + resultBean.getToken() + "&sequenceId=" + resultBean.getSequenceId() + "&writePk=" + businessId + "&mobile=true&steps=" + resultBean.getSpStatus() + "&businessType=" + resultBean.getBusinessType() + "&buildNo=" + resultBean.getBuildNo());
                    bundle.putString("name", "电子签批");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // Other users download the attachment named after the file plus .pdf and open
                    // it in the local viewer; with no attachment the tap does nothing.
                    if (resultBean.getFile() == null) {
                        break;
                    }
                    String room = resultBean.getFile().getName() + ".pdf";
                    //导入进度框
                    final ProgressDialog progressDialog = new ProgressDialog(this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置风格为长形
                    progressDialog.setTitle("正在下载");
                    progressDialog.setMessage("请稍后...");
                    progressDialog.setProgressNumberFormat("%1d kb/%2d kb");
                    progressDialog.setProgress(0);
                    progressDialog.show();
                    progressDialog.setCancelable(false);//设置进度条是否可以按退回键取消

                    //清空本地的缓存
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), room);
                    // An earlier copy with the same name in the public Downloads folder is deleted
                    // before the new download starts.
                    if (file.exists()) {
                        file.delete();
                    }
                    // Tagged with this activity so that onDestroy can cancel the download.
                    OkGo.<File>get(resultBean.getFile().getDownUrlpdf())
                            .tag(this)
                            .execute(new FileCallback(room) {
                                @Override
                                public void onSuccess(final Response<File> response) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    Bundle bundle1 = new Bundle();
                                    Intent intent = new Intent(MeasuringInstrumentActivity.this, LocalViewActivity.class);
                                    // The viewer receives only the file name, not a full path.
                                    bundle1.putString("path", room);   //下载后文件存放的名字
                                    intent.putExtras(bundle1);
                                    startActivity(intent);
                                }

                                @Override
                                public void onError(final Response<File> response) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    Toast.makeText(MeasuringInstrumentActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void downloadProgress(final Progress progress) {
                                    long totalSize = progress.totalSize;
                                    // Sizes are shown in megabytes with two decimals, e.g. 1572864
                                    // bytes shows as 1.50M; the bar counts kilobytes.
                                    float totalSizeM = totalSize / 1024f / 1024f;
                                    long currentSize = progress.currentSize;
                                    float currentSizeM = currentSize / 1024f / 1024f;
                                    // Max and progress are set on each update because the total
                                    // size arrives with the progress events; for example, 1572864
                                    // bytes gives a max of 1536.
                                    progressDialog.setMax((int) (totalSize / 1024));
                                    progressDialog.setProgress((int) (currentSize / 1024));
                                    progressDialog.setProgressNumberFormat(String.format("%.2fM/%.2fM", currentSizeM, totalSizeM));
                                }
                            });
                }
                break;
            case R.id.defuseBtn:
                // The file reject (or the 0102 approval record) is sent only once processTask has
                // passed its checks (a reject of 0102/0106/0109 needs a comment) and sent the task.
                if (processTask("/ygoa/ydpt/processTask.action", "approveResult", "false")) {
                    if (workflowType.equals("0102")) {
                        cdmbAddApprove("false");
                    } else {
                        rejectTask();
                    }
                }
                break;
            case R.id.agreeBtn:
                // Only 0102 posts an extra approval record when agreeing, once processTask has
                // sent the task; other types use processTask alone.
                if (processTask("/ygoa/ydpt/processTask.action", "approveResult", "true") && workflowType.equals("0102")) {
                    cdmbAddApprove("true");
                }
                break;
        }
    }
}
