/*
 * Collects and submits a person or vehicle entrance application, then finishes once the server
 * accepts it. onCreate loads the outsourcing companies and the two-level access types. Picking a
 * type sets isCar and areaCode and loads the entrance groups. Confirming doors in the area popup
 * fetches a process key (mjgetProcessId), then that process's approval nodes (findProcessEnd).
 * Tapping a node loads candidates and stores the chosen approver on that node. Picked images are
 * uploaded at once and their returned URLs kept in fileUrls. saveInfo reads all of these fields,
 * so type, then area, then approvers must be chosen in that order before submitting.
 */
package cn.zaldero.ygoa3.main.work.accesscontrol;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Adapter.GridImageAdapter;
import cn.zaldero.ygoa3.Contacts.Select.SelectDepartmentActivity;
import cn.zaldero.ygoa3.Entry.AccessCompanyList;
import cn.zaldero.ygoa3.Entry.AccountResult;
import cn.zaldero.ygoa3.Entry.CheckResult;
import cn.zaldero.ygoa3.Entry.Contacts;
import cn.zaldero.ygoa3.Entry.DeptHrList;
import cn.zaldero.ygoa3.Entry.DoorApplyEntrance;
import cn.zaldero.ygoa3.Entry.EntranceList;
import cn.zaldero.ygoa3.Entry.EntranceTypeList;
import cn.zaldero.ygoa3.Entry.MeetMessage;
import cn.zaldero.ygoa3.Entry.ProcessEnd;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.JsonUtils;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpSignUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;
import cn.zaldero.ygoa3.main.work.gas.FullyGridLayoutManager;
import cn.zaldero.ygoa3.main.work.mail_new.GlideEngine;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.example.popupwindowlibrary.bean.FiltrateBean;
import com.example.popupwindowlibrary.view.ScreenPopWindow;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.nanchen.bankcardutil.ContentWithSpaceEditText;
import com.parkingwang.keyboard.KeyboardInputController;
import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.view.InputView;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 人员出入申请添加界面
 */
public class AddAccessControlActivity extends AppCompatActivity {

    /**
     * Shows the user code of the contact returned for request 291; saveInfo refuses to submit
     * while it is empty.
     */
    @BindView(R.id.linkCodeTextView)
    TextView linkCodeText;   //联系人
    /**
     * Plate-number field driven by mPopupKeyboard; saveInfo reads its getNumber() both for
     * validation and as the submitted plate.
     */
    @BindView(R.id.input_view)
    InputView mInputView;
    /**
     * Proxy button of the plate keyboard that switches between ordinary and new-energy plates; its
     * text colour follows the current mode.
     */
    @BindView(R.id.lock_type)
    Button lockTypeButton;
    /**
     * Attached to mInputView in onCreate and dismissed by the input listeners once a plate is
     * complete.
     */
    private PopupKeyboard mPopupKeyboard;   //车辆键盘
    /*-------------------通行类型-----------------------*/
    @BindView(R.id.typeLayout)
    LinearLayout typeLayout;
    /**
     * Displays the name of the sub type picked in showPickerView.
     */
    @BindView(R.id.typeText)
    TextView typeText;
    /**
     * Index of the picked parent type; empty until the picker is confirmed, and sent both to
     * mjgetProcessId and in the saved application.
     */
    private String mainType = "";
    /**
     * Index of the picked child type; saveInfo treats an empty value as an unfinished form.
     */
    private String subType = "";
    /**
     * Shown only when the picked sub type is not a person type (isCar other than "N").
     */
    @BindView(R.id.outCar_layou)
    LinearLayout outCarLayou;
    /**
     * Applicant phone; spaces are stripped with replace before it is sent.
     */
    @BindView(R.id.tv_phone)
    ContentWithSpaceEditText tvPhone;
    /**
     * Start date shown as yyyy-MM-dd; the Date itself is kept in startDate.
     */
    @BindView(R.id.startTime)
    TextView startTime;
    /**
     * End date shown as yyyy-MM-dd; the Date itself is kept in endDate.
     */
    @BindView(R.id.endTime)
    TextView endTime;
    /**
     * Applicant name filled from the contact chosen for request 291; required by saveInfo.
     */
    @BindView(R.id.applyer_name)
    TextView applyerName;
    /**
     * Driver name, prefilled from the agent contact and required for vehicle applications.
     */
    @BindView(R.id.jsy_name)
    EditText tvjsyName;
    /**
     * Reason text; saveInfo rejects the form when it is empty.
     */
    @BindView(R.id.edit_reason)
    EditText tvReason;
    /**
     * Driver ID number; getTextWithoutSpace drops the grouping spaces before it is submitted.
     */
    @BindView(R.id.jsy_sfz)
    ContentWithSpaceEditText jsySfz;
    /**
     * Driver phone, prefilled from the agent contact when that contact has a phone.
     */
    @BindView(R.id.tv_driverPhone)
    ContentWithSpaceEditText tv_driverPhone;
    /**
     * Four-column grid of picked images, backed by mAdapter.
     */
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    /**
     * Approval nodes of the current process; its height is set by hand in
     * setListViewHeightBasedOnChildren so every node row is laid out.
     */
    @BindView(R.id.spListView)
    ListView spList;
    @BindView(R.id.personLayout)
    LinearLayout personLayout;
    @BindView(R.id.agentCodeTextView)
    TextView agentCodeTextView;
    /**
     * Plate input row, hidden for person types and shown for vehicle types.
     */
    @BindView(R.id.carNumLayout)
    LinearLayout carNumLayout;

    /**
     * Image picker row, visible only when isCar is "N".
     */
    @BindView(R.id.img_layout)
    LinearLayout imgLayout;
    @BindView(R.id.outName_layout)
    LinearLayout outNameLayout;
    /**
     * Outsourcing company name chosen from items; for a vehicle with no agent contact it must be
     * filled before saving.
     */
    @BindView(R.id.wbgs_name)
    TextView tvwbgsName;
    /**
     * Project name; required together with the company name for a vehicle when no agent contact is
     * set.
     */
    @BindView(R.id.xm_name)
    EditText tvxmName;
    /**
     * Shows the door names confirmed in the area popup, each followed by a comma.
     */
    @BindView(R.id.areaText)
    TextView areaText;
    /**
     * Door ids confirmed in the area popup; replaced as a whole on each confirm, and an empty list
     * blocks saving.
     */
    private ArrayList<String> entranceDoorId = new ArrayList<>();
    private GridImageAdapter mAdapter;

    /**
     * Entrance groups for the current type and area; null until queryEntranceList succeeds, and
     * checkType does nothing while it is null.
     */
    private List<EntranceList.ResultBean> entranceList; // 人员门禁列表
    /**
     * Adapter over nodeDatas; recreated on every successful findProcessEnd and refreshed after
     * each approver choice.
     */
    private AccessSprAdapter adapter; //审批人适配器

    /**
     * Approval nodes of the current process; approver selections are written into these beans and
     * saveInfo reads them back.
     */
    private List<ProcessEnd.ResultBean.NodeBean> nodeDatas; //审批人节点集合
    /**
     * Candidates from the last approver query; SampleModel.mNum indexes into this list.
     */
    private List<DeptHrList.ResultBean> depDatas;//审批人集合
    /**
     * Position of the node last tapped in spList; approver selections are written to nodeDatas at
     * this index.
     */
    private int pageNum = 0;
    /**
     * Companies from queryCompany; kept in the same order as items so mNum doubles as an index
     * here.
     */
    private List<AccessCompanyList.ResultBean> companyList; //外包公司列表
    /**
     * Id of the company chosen in the company dialog; stays empty when none was chosen.
     */
    private String packageCompanyId = ""; //外包公司id
    // 门禁类型
    private int optionPage = 0;  // 弹框内的选项位置
    /**
     * Default wheel positions for the type picker; nothing in this class changes them, so the
     * picker always opens on the first parent and first child.
     */
    private int optionPage2 = 0;
    /**
     * Parent types for the first picker wheel; childs.get(i) holds the children of parents.get(i),
     * so both lists must grow together.
     */
    private ArrayList<EntranceTypeList.ResultBean.MainBean> parents = new ArrayList<>();
    private ArrayList<List<EntranceTypeList.ResultBean.ListBean>> childs=new ArrayList<>();
    /**
     * Copied from the picked sub type: "N" marks a person type, any other non-empty value is
     * handled as a vehicle, and empty means no type picked yet.
     */
    private String isCar="";
    /**
     * Area code of the picked sub type, passed to queryEntranceList to filter the doors.
     */
    private String areaCode="";
    /*-------------------申请时间------------*/
    private Date startDate;
    /**
     * Both dates come from the date pickers, are sent as milliseconds via TimeUtils.date2Millis,
     * and must be non-null to save.
     */
    private Date endDate;
    /**
     * Contact returned for request 291; saveInfo takes the applicant code from it.
     */
    private Contacts linkContacts;  //使用联系人bean
    /**
     * Contact returned for request 547; when set, its code becomes the driver code and the
     * company/project check is skipped.
     */
    private Contacts agentContacts;  //经办人bean
    private YGApplication app;  //application

    /**
     * Fixed apply type sent with every application.
     */
    private String askType="yg";  //申请类型
    /**
     * Raw result string of the last successful upload, parsed into fileUrls.
     */
    private String hearUrl="";
    /**
     * URLs returned by the upload; replaced after each successful upload, and a person application
     * needs at least one.
     */
    private List<String> fileUrls=new ArrayList<>();

    /**
     * Upper limit of images, applied both to the grid adapter and to the gallery picker.
     */
    private int maxSelectNum=5;
    /**
     * Labels for the company search dialog; each entry's mNum is its position in companyList.
     */
    private ArrayList<SampleModel> items=new ArrayList<>(); //外包公司名称列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_access_control);
        ButterKnife.bind(this);
        app=(YGApplication)this.getApplication();
        // Started first so the company list is likely loaded before the user opens the company
        // dialog; the dialog shows whatever items holds when it opens.
        queryCompany();

        //图片初始化
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        // Four columns with 8dp spacing, matching the four-per-row span used by the gallery
        // picker.
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dip2px(this, 8), false));
        mAdapter = new GridImageAdapter(this, onAddPicClickListener);
        // Restores the grid from a saved "selectorList" parcelable list when one is present,
        // otherwise the grid starts empty.
        if (savedInstanceState != null && savedInstanceState.getParcelableArrayList("selectorList") != null) {
            mAdapter.setList(savedInstanceState.getParcelableArrayList("selectorList"));
        }
        // The adapter's maximum matches the picker's maxSelectNum, so both limit the selection to
        // 5.
        mAdapter.setSelectMax(maxSelectNum);
        mRecyclerView.setAdapter(mAdapter);
        // Tapping a thumbnail previews it according to its MIME type: video and audio open in the
        // external players, anything else opens the image preview at the tapped position.
        mAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = mAdapter.getData();
            // Guards against an empty list so selectList.get(position) is only reached when there
            // is data.
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                switch (mimeType) {
                    // Plays the Android Q copy when it exists and falls back to the original path
                    // otherwise.
                    case PictureConfig.TYPE_VIDEO:
                        // 预览视频
                        PictureSelector.create(AddAccessControlActivity.this)
                                .themeStyle(R.style.picture_default_style)
                                .externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath()) ?
                                        media.getPath() : media.getAndroidQToPath());
                        break;
                    // Content URIs are played through getAndroidQToPath; other paths are played as
                    // they are.
                    case PictureConfig.TYPE_AUDIO:
                        // 预览音频
                        PictureSelector.create(AddAccessControlActivity.this).externalPictureAudio(PictureMimeType.isContent(media.getPath()) ?
                                media.getAndroidQToPath() : media.getPath());
                        break;
                    // Passes the full selection so the preview can page from the tapped image to
                    // the others.
                    default:
                        // 预览图片
                        PictureSelector.create(AddAccessControlActivity.this)
                                .themeStyle(R.style.picture_default_style) // xml设置主题
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .isNotPreviewDownload(true)// 预览图片长按是否可以下载
                                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                                .openExternalPreview(position, selectList);
                        break;
                }
            }
        });

        mAdapter.setItemLongClickListener((holder, position, v) -> {
        });

        //车辆键盘初始化
        parents=new ArrayList<>();
        // Both lists are recreated just before queryEntranceType runs at the end of onCreate, so
        // the picker data comes only from that response.
        childs=new ArrayList<>();
        // Default plate keyboard bound to mInputView; the engine is set to the Jiangsu province
        // shortcut and keeps the OK key visible.
        mPopupKeyboard = new PopupKeyboard(this);
        // 附加到当前窗口并指定输入控制的View，使用默认的键盘引擎及样式
        mPopupKeyboard.attach(mInputView, this);
        // 获取键盘引擎，此操作可选
        // 定义“省份简写”的键盘适用的省份，此处是江苏
        mPopupKeyboard.getKeyboardEngine().setLocalProvinceName("江苏省");
        // 定义输入完成时是否“隐藏”OK键，此处设置为false
        mPopupKeyboard.getKeyboardEngine().setHideOKKey(false);
        // 使用控制器
        mPopupKeyboard.getController()
                .setDebugEnabled(false)   //取消调试模式
                .setSwitchVerify(false)
                // 绑定新能源按钮到特定按钮控件，实现车牌号与新能源车牌号的切换
                 .bindLockTypeProxy(new KeyboardInputController.ButtonProxyImpl(lockTypeButton) {
                    // Green text means the new-energy plate mode is on, black means the ordinary
                    // mode.
                    @Override
                    public void onNumberTypeChanged(boolean numberType) {
                        super.onNumberTypeChanged(numberType);
                        if (numberType){
                            lockTypeButton.setTextColor(getResources().getColor(android.R.color.holo_green_light));
                        }else{
                            lockTypeButton.setTextColor(getResources().getColor(android.R.color.black));
                        }
                    }
                });

        // 键盘输入监听
        mPopupKeyboard.getController().addOnInputChangedListener(new OnInputChangedListener() {
            // Closes the keyboard as soon as the number is complete, and onCompleted closes it on
            // confirm as well.
            @Override
            public void onChanged(String number, boolean isCompleted) {
                // 号码改变监听
                if (isCompleted) {
                    mPopupKeyboard.dismiss(AddAccessControlActivity.this);
                }
            }

            @Override
            public void onCompleted(String number, boolean isAutoCompleted) {
                // 完成监听
                mPopupKeyboard.dismiss(AddAccessControlActivity.this);
            }
        });
        // Loads the type picker data last, after the keyboard and grid are ready.
        queryEntranceType();

    }



    /*-------------------------------------区域选择------------------------------------------------*/
    private void checkType() {
        // Turns each entrance group into a FiltrateBean whose children carry the door key and
        // value, then shows a multi-select popup below typeLayout.
        if (entranceList!=null){
            List<FiltrateBean> list=new ArrayList<>();
            for (EntranceList.ResultBean  resultBean : entranceList){
                FiltrateBean filtrateBean=new FiltrateBean();
                filtrateBean.setTypeName(resultBean.getName());
                List<FiltrateBean.Children> ls=new ArrayList<>();

                for (EntranceList.DataBean  dataBean : resultBean.getData()){
                    FiltrateBean.Children children=new FiltrateBean.Children();
                    children.setValue(dataBean.getValue());
                    children.setKey(dataBean.getKey());
                    ls.add(children);
                }
                filtrateBean.setChildren(ls);
                list.add(filtrateBean);
            }

            // reset() clears earlier choices in the popup, so each opening starts with nothing
            // selected.
            ScreenPopWindow screenPopWindow = new ScreenPopWindow(AddAccessControlActivity.this, list);
            screenPopWindow.setSingle(false)  //选择多选模式
                    .reset() //重置数据
                    .build();
            screenPopWindow.showAsDropDown(typeLayout);
            // On confirm the ids go straight to mjgetProcessId, and entranceDoorId is then
            // replaced with a fresh copy of the same ids.
            screenPopWindow.setOnConfirmClickListener(new ScreenPopWindow.OnConfirmClickListener() {
                @Override
                public void onConfirmClick(List<String> childList, List<String> dataIds) {
                    StringBuilder builder=new StringBuilder();
                    // Example: picking doors "A" and "B" gives the label "A,B," with a trailing
                    // comma.
                    for (int i=0;i<childList.size();i++){
                        builder.append(childList.get(i)).append(",");
                    }
                    mjgetProcessId(dataIds);
                    areaText.setText(builder);
                    entranceDoorId=new ArrayList<>();
                    entranceDoorId.addAll(dataIds);
                }
            });
        }
    }


    /*----------------------------查询门禁-----------------------------*/
    private void queryEntranceList() {
        // Stores the groups only on code "0000"; any other code leaves the previous entranceList
        // in place.
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<EntranceList>() {
            @Override
            public void onNext(EntranceList entity) {
                Log.i("news", entity.toString());
                if (entity.getCode().equals("0000")) {
                    entranceList=entity.getResult();
                }
            }
        };
        // Filters by the current isCar and areaCode, so it is called after showPickerView has set
        // both.
        HttpSignUtil.getInstance(this, false)
                .queryEntranceList(new ProgressSubscriber(onNextListener, this, "获取中"),
                        app.getUser_2().getRsbm_pk(), isCar, areaCode);
    }


    /*----------------------------查询外包公司-----------------------------*/
    private void queryCompany() {
        // On success rebuilds items so that item n is labelled with companyList.get(n)'s name; for
        // three companies the mNum values are 0, 1 and 2.
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<AccessCompanyList>() {
            @Override
            public void onNext(AccessCompanyList entity) {
                Log.i("news", entity.toString());
                if (entity.getCode().equals("0000")) {
                    companyList=entity.getResult();
                    int num=0;
                    items=new ArrayList<>();
                    for (AccessCompanyList.ResultBean resultBean :companyList){
                        items.add(new SampleModel(resultBean.getName(),num));
                        num++;
                    }
                }
            }
        };
        // Called once from onCreate; the company dialog uses whatever items holds when it is
        // opened.
        HttpSignUtil.getInstance(this, false)
                .queryCompany(new ProgressSubscriber(onNextListener, this, "获取中"),
                        app.getUser_2().getRsbm_pk());
    }

    /*----------------------------查询出入类型-----------------------------*/
    private void queryEntranceType(){
        // Appends each result's main bean to parents and its child list to childs in the same
        // loop, keeping the two lists index-aligned for the picker.
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<EntranceTypeList>() {
            @Override
            public void onNext(EntranceTypeList entity) {
                Log.i("news", entity.toString());
                if (entity.getCode().equals("0000")) {
                     // The lists are appended to, not cleared, so their contents are exactly what
                     // this single response delivers after the reset in onCreate.
                     for (EntranceTypeList.ResultBean resultBean : entity.getResult()){
                          parents.add(resultBean.getMain());
                          childs.add(resultBean.getList());
                     }
                }
            }
        };
        HttpSignUtil.getInstance(this, false)
                .queryEntranceType(new ProgressSubscriber(onNextListener, this, "获取中"),
                        app.getUser_2().getRsbm_pk());
    }


    /*------------------------------------下一步审批时间流程------------------------------------*/
    private String processStr="";
    /**
     * Keeps keyLk in processStr for later approver queries, then loads that process's nodes.
     */
    private void findProcessEnd(String keyLk) {
        processStr=keyLk;
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<ProcessEnd>() {
            @Override
            public void onNext(ProcessEnd entity) {
                Log.i("news", entity.toString());
                if (entity.getCode().equals("0000")) {
                    // Replaces nodeDatas with a fresh list, so approvers chosen for an earlier
                    // process are dropped.
                    nodeDatas=entity.getResult().getNodeList();
                    adapter=new AccessSprAdapter(nodeDatas,AddAccessControlActivity.this);
                    adapter.setOnItemClickLitener(new AccessSprAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Remembers which node was tapped, so the selection in the search
                            // dialog writes to the right node.
                            pageNum=position;
                           queryApproveByBusinessTypePerson(nodeDatas.get(pageNum).getNodeIndex());
                        }
                    });
                    spList.setAdapter(adapter);
                    // Must run after setAdapter because the height is measured from the adapter's
                    // rows.
                    setListViewHeightBasedOnChildren(spList);
                }
            }
        };
        HttpSignUtil.getInstance(this, false)
                .findProcessEnd(new ProgressSubscriber(onNextListener, this, "获取中"),
                        app.getUser_2().getRsbm_pk(), keyLk);

    }

    /*------------------------------------选择审批人------------------------------------*/
    private void queryApproveByBusinessTypePerson(String nodeIndex) {
        // Loads the candidate approvers for one node of the process in processStr and lets the
        // user pick one in a search dialog.
        if (processStr!=null){
            SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<DeptHrList>() {
                @Override
                public void onNext(DeptHrList entity) {
                    Log.i("news", entity.toString());
                    if (entity.getCode().equals("0000")) {
                        depDatas=entity.getResult();
                        int num=0;
                        // This local list shadows the company items field, so the company dialog
                        // is not affected.
                        ArrayList<SampleModel> items=new ArrayList<>();
                        for(DeptHrList.ResultBean resultBean : entity.getResult()){
                            // Labels have the form name(code), and num records each candidate's
                            // position in depDatas.
                            items.add(new SampleModel(resultBean.getUserName()+"("+resultBean.getUserCode()+")",num));
                            num++;
                        }
                        final SimpleSearchDialogCompat compat = new SimpleSearchDialogCompat(AddAccessControlActivity.this, "选择...",
                                "选择审批人...?", null, items,
                                new SearchResultListener<SampleModel>() {
                                    @Override
                                    public void onSelected(BaseSearchDialogCompat baseSearchDialogCompat,
                                                           final SampleModel item, int position) {
                                        // mNum maps the picked label back to depDatas, and its
                                        // code and name become the node's default approver that
                                        // saveInfo later checks.
                                        nodeDatas.get(pageNum).setDefaultApproveCode(depDatas.get(item.getmNum()).getUserCode());
                                        nodeDatas.get(pageNum).setDefaultApproveName(depDatas.get(item.getmNum()).getUserName() );
                                        adapter.notifyDataSetChanged();
                                        baseSearchDialogCompat.dismiss();
                                    }
                                });
                        compat.show();
                        // getSearchBox is called after show(), once the dialog's views exist.
                        compat.getSearchBox().setTypeface(Typeface.SERIF);
                    } else {
                        // Failure messages come from the server response.
                        Toast.makeText(app, entity.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            };
            HttpSignUtil.getInstance(this, false)
                    .queryApproveByBusinessTypePerson(new ProgressSubscriber(onNextListener, this, "获取中"),
                            app.getUser_2().getRsbm_pk(), nodeIndex,processStr);
        }

    }

    /*---------------------------------测量listview的高度-----------------------------------*/
    private void setListViewHeightBasedOnChildren(ListView listView) {
        // Sets a ListView's height to the sum of its row heights plus dividers, so all rows are
        // laid out.
        if (listView == null) {
            return;
        }
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // Each row is built with getView(i, null, listView) and measured with measure(0, 0), an
        // unspecified size in both directions.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers only sit between rows, hence count minus one; Math.max keeps an empty list at
        // 0. Example: 3 rows of 100px with 2px dividers give 300 + 2*2 = 304.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /*-----------------------------类型选择-------------------------------*/
    private void showPickerView() {// 弹出选择器
        // Two-level picker over parents and childs; options1 indexes the parent and option2 the
        // child within childs.get(options1).
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Sets mainType and subType from the index fields of the picked beans, not from
                // the wheel positions.
                mainType=parents.get(options1).getIndex();
                subType=childs.get(options1).get(option2).getIndex();
                typeText.setText(childs.get(options1).get(option2).getName());
                isCar=childs.get(options1).get(option2).getIsCar();
                // The image row is hidden first and shown again only for a person type ("N").
                imgLayout.setVisibility(View.GONE);
                if (isCar.equals("N")){
                    imgLayout.setVisibility(View.VISIBLE);
                }
                areaCode=childs.get(options1).get(option2).getAreaCode();
                // Person types hide the plate rows; every other value shows them.
                if (childs.get(options1).get(option2).getIsCar().equals("N")){
                    carNumLayout.setVisibility(View.GONE);
                    outCarLayou.setVisibility(View.GONE);
                }else{
                    carNumLayout.setVisibility(View.VISIBLE);
                    outCarLayou.setVisibility(View.VISIBLE);
                }
                // Clears the old area label and reloads the doors for the new type and area,
                // because the earlier door list belonged to the previous type.
                areaText.setText("");
                queryEntranceList();
            }

        })
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setCancelText("取消")//取消按钮文字
                .setTitleText("门禁类型选择")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(optionPage, optionPage2)//默认选中项
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false)
                .setLabels("", "", "")//设置选择的三级单位
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .build();
        // Both lists must already be filled by queryEntranceType; an empty parents list leaves the
        // wheels empty.
        pvOptions.setPicker(parents, childs);//二级选择器
        pvOptions.show();
    }

    /*-----------------------------------------获得审批流ID------------------------------*/
    private void mjgetProcessId(List<String> ls) {
        // Sends the selected door ids with mainType; on "0000" the returned key starts
        // findProcessEnd, which chains on to loading the approval nodes.
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<CheckResult>() {
            @Override
            public void onNext(CheckResult entity) {
                Log.i("news", entity.toString());
                if (entity.getCode().equals("0000")) {
                    findProcessEnd(entity.getResult());
                } else {
                    Toast.makeText(app, entity.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpSignUtil.getInstance(this, false)
                .mjgetProcessId(new ProgressSubscriber(onNextListener, this, "获取中"),
                        app.getUser_2().getRsbm_pk(), ls,mainType);
    }

    /*--------------------------------------审批信息发送----------------------------------------------*/
    private void saveInfo(){
        // Validates the form in order, builds a DoorApplyEntrance, and returns at the first gap
        // with a toast.
        DoorApplyEntrance doorApplyEntrance=new DoorApplyEntrance();
        String carNum="";
        carNum=mInputView.getNumber();
        // For person types carNum becomes "blank", which satisfies the non-empty check below
        // without a plate; vehicles must have a typed plate.
        if (isCar.equals("N")){  //如果是人员, 那么车辆信息会为空
            carNum="blank";
        }else{
            //如果是车辆
            if(agentContacts==null){
                // A vehicle without an agent contact needs both project and company names; with an
                // agent contact, that contact's code is sent as the driver code.
                if (tvxmName.getText().length()<=0 ||tvwbgsName.getText().length()<=0){
                    Toast.makeText(app,"公司名称或项目名称必填",Toast.LENGTH_SHORT).show();
                    return;
                }

            }else{
                doorApplyEntrance.setDriverCode(agentContacts.getUser_code());
            }
            // Every vehicle application needs driver name and ID number, whether or not an agent
            // contact is set.
            if ( tvjsyName.getText().toString().length()<=0  ||  jsySfz.getText().toString().length()<=0  ){
                Toast.makeText(app,"开通车辆权限驾驶员信息不能为空",Toast.LENGTH_SHORT).show();
                return;
            }

        }
        // Fields required for both kinds of applications; a missing date, reason or door list
        // blocks saving.
        if (linkCodeText.getText().toString().length()<=0 || applyerName.getText().toString().length()<=0 || carNum.length()<=0 || subType.length()<=0 || tvPhone.getText().toString().length()<=0 ||
                startDate==null || endDate==null || tvReason.getText().toString().length()<=0
                || entranceDoorId.size()<=0 ){
            Toast.makeText(app,"请完善相关信息",Toast.LENGTH_SHORT).show();
            return;
        }
        doorApplyEntrance.setApplyType(askType);
        doorApplyEntrance.setApplyerCode(linkContacts.getUser_code());
        // Person applications need the image URLs returned by saveImagePath, not just picked
        // images.
        if (isCar.equals("N")){ //如果是人员
            if (fileUrls==null ){
                Toast.makeText(app,"请先上传头像照片",Toast.LENGTH_SHORT).show();
                return;
            }else if (fileUrls.size()==0){
                Toast.makeText(app,"请先上传头像照片",Toast.LENGTH_SHORT).show();
                return;
            }
        }
        doorApplyEntrance.setApplyer(applyerName.getText().toString());
        doorApplyEntrance.setDriverIdNo(jsySfz.getTextWithoutSpace());  //驾驶员证件号
        doorApplyEntrance.setDriverName(tvjsyName.getText().toString());   //驾驶员姓名
        doorApplyEntrance.setDriverPhone(tv_driverPhone.getTextWithoutSpace());   //驾驶员电话
        doorApplyEntrance.setProjectName(tvxmName.getText().toString());   //项目名称
        doorApplyEntrance.setPackageCompanyId(packageCompanyId);   //公司ID
        doorApplyEntrance.setProjectTime( "" );   //项目时间
        doorApplyEntrance.setFileUrls(fileUrls);

        // The plate is read again from the input view, so the "blank" placeholder is used only for
        // the check above.
        doorApplyEntrance.setApplyerCarNo(mInputView.getNumber());
        doorApplyEntrance.setApplyerPhone(tvPhone.getText().toString().replace(" ", ""));
        // Dates are sent as epoch milliseconds.
        doorApplyEntrance.setStartTime(TimeUtils.date2Millis(startDate));
        doorApplyEntrance.setEndTime(TimeUtils.date2Millis(endDate));
        doorApplyEntrance.setReason(tvReason.getText().toString());
        doorApplyEntrance.setMainType(mainType);
        doorApplyEntrance.setSubType(subType);
        doorApplyEntrance.setEntranceDoorId(entranceDoorId);
        doorApplyEntrance.setIsSubmit("1");

        ArrayList<DoorApplyEntrance.ApprovePeopleBean> lx = new ArrayList<>();  //审批人列表
        // nodeDatas stays null until an area confirm has loaded a process.
        if (nodeDatas == null) {
            Toast.makeText(app,"请完善相关信息",Toast.LENGTH_SHORT).show();
            return;
        }
        // Builds one approver entry per node in node order; the first node without a non-empty
        // approver name stops the save and names that node in the toast.
        for (ProcessEnd.ResultBean.NodeBean  nodeBean : nodeDatas){
            DoorApplyEntrance.ApprovePeopleBean approvePeopleBean=new DoorApplyEntrance.ApprovePeopleBean();
            approvePeopleBean.setApproveId(nodeBean.getDefaultApproveCode());
            approvePeopleBean.setApproveIndex(nodeBean.getNodeIndex());
            approvePeopleBean.setEndNodeName(nodeBean.getNodeName());
            approvePeopleBean.setLineId(nodeBean.getLineId());
            approvePeopleBean.setUnknowApprove(nodeBean.getUnknowApprove());
            approvePeopleBean.setTbFillPersonId("");
            if(nodeBean.getDefaultApproveName()!=null){
                if (nodeBean.getDefaultApproveName().length()>0){
                    approvePeopleBean.setApproveName(nodeBean.getDefaultApproveName());
                    lx.add(approvePeopleBean);
                }else{
                    Toast.makeText(app,approvePeopleBean.getEndNodeName()+"请选择审批人",Toast.LENGTH_SHORT).show();
                    return;
                }

            }else{
                Toast.makeText(app,approvePeopleBean.getEndNodeName()+"请选择审批人",Toast.LENGTH_SHORT).show();
                return;
            }

        }
        // Only reached when every node passed the check, so lx has one entry per node.
        doorApplyEntrance.setApprovePeopleList(lx);


        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<AccountResult>() {
            @Override
            public void onNext(AccountResult entity) {
                Log.i("news", entity.toString());
                // On success the activity finishes; any other code shows the server message and
                // keeps the form open.
                if (entity.getCode().equals("0000")) {
                    Toast.makeText(app,"保存成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(app, entity.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpSignUtil.getInstance(this, false)
                .saveOaApplyEntrance(new ProgressSubscriber(onNextListener, this, "获取中"),
                        app.getUser_2().getRsbm_pk(), doorApplyEntrance);
    }


    /*--------------------------------------选择联系人------------------------------------------------*/
    @OnClick({R.id.startTimeLayout, R.id.endTimeLayout, R.id.backbtn, R.id.pic_search, R.id.typeLayout, R.id.personLayout, R.id.areaLayout, R.id.agentPersonLayout,R.id.companyLayout})
    public void onViewClicked(View view) {
        // One intent serves both contact pickers; the request code given below tells
        // onActivityResult which field to fill.
        Intent intent = new Intent(AddAccessControlActivity.this, SelectDepartmentActivity.class);
        switch (view.getId()) {
            case R.id.startTimeLayout:
                KeyboardUtils.hideSoftInput(this);
                // Picker shows year, month and day only; the chosen Date is stored and its day
                // shown as yyyy-MM-dd.
                TimePickerView pvCustomTime = new TimePickerBuilder(AddAccessControlActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        startDate=date;
                        startTime.setText(format.format(date));
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                        .build();
                pvCustomTime.show();
                break;
            case R.id.companyLayout:  //选择外包公司名称
                // The dialog lists items, which is empty until queryCompany succeeds; the chosen
                // mNum gives the company id in companyList.
                final SimpleSearchDialogCompat compat = new SimpleSearchDialogCompat(AddAccessControlActivity.this, "选择...",
                        "选择公司名称...?", null, items,
                        new SearchResultListener<SampleModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat baseSearchDialogCompat,
                                                   final SampleModel item, int position) {
                                tvwbgsName.setText(item.getTitle());
                                packageCompanyId=companyList.get(item.getmNum()).getId();
                                baseSearchDialogCompat.dismiss();
                            }
                        });
                compat.show();
                compat.getSearchBox().setTypeface(Typeface.SERIF);
                break;
            case R.id.endTimeLayout:
                KeyboardUtils.hideSoftInput(this);
                // Same date picker as the start date, writing endDate instead.
                TimePickerView pvCustomTime2 = new TimePickerBuilder(AddAccessControlActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        endDate=date;
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        endTime.setText(format.format(date));
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                        .build();
                pvCustomTime2.show();
                break;
            case R.id.backView:
                finish();
                break;
            case R.id.pic_search:
                // The submit control runs the whole validate-and-save path.
                saveInfo();
                break;
            case R.id.typeLayout:
                showPickerView();
                break;
            case R.id.personLayout:  //联系人
                // Request code 291 is matched in onActivityResult to fill the applicant fields.
                startActivityForResult(intent, 291);
                break;
            case R.id.areaLayout:  //区域
                // An empty isCar means no type has been picked, so the door popup would have no
                // matching list.
                if (isCar.length()>0){
                    checkType();
                }else{
                    Toast.makeText(app,"请先选择申请类型",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.agentPersonLayout:  //经办人
                // Request code 547 is matched in onActivityResult to fill the driver fields.
                startActivityForResult(intent, 547);
                break;
        }
    }


    /*-----------------------------图片上传----------------------------------*/
    /**
     * 添加图片
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        // Opens the gallery for images, up to maxSelectNum, with the current grid contents
        // preselected so the result replaces the whole selection; compression uses quality 60 and
        // skips files under 100 KB.
        @Override
        public void onAddPicClick() {
            PictureSelector.create(AddAccessControlActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .isWeChatStyle(true)// 是否开启微信图片选择风格
                    .isPageStrategy(true)// 是否开启分页策略
                    .isWithVideoImage(true)// 图片和视频是否可以同选
                    .isMaxSelectEnabledMask(true)// 选择数到了时是否开启遮罩层
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .maxVideoSelectNum(1) // 视频最大选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                    .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换宽高
                    .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())// 如果视频有旋转角度则对换宽高
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .isOriginalImageControl(true)// 开启原图功能、展示原图选项
                    .selectionMode(PictureConfig.MULTIPLE)// 多选
                    .isSingleDirectReturn(true)// 单选模式下是否直接返回
                    .isPreviewImage(true)// 是否可预览图片
                    .isPreviewVideo(false)// 是否可预览视频
                    .isEnablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .isEnableCrop(false)// 是否裁剪
                    .isCompress(true)// 压缩
                    .compressQuality(60)// 图片压缩后输出质量 0~ 100
                    .synOrAsy(true)//同步true或异步false 压缩
                    .hideBottomControls(false)// 是否显示uCrop工具栏
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框
                    .showCropGrid(false)// 是否显示裁剪矩形网格
                    .isOpenClickSound(true)// 是否开启点击声音
                    .selectionData(mAdapter.getData())// 传入已选图片
                    .cutOutQuality(90)// 裁剪输出质量
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(new MyResultCallback(mAdapter));
        }
    };

    /**
     * Receives the picker result; the adapter is held through a WeakReference, and when it has
     * been cleared nothing is updated or uploaded.
     */
    private class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        private WeakReference<GridImageAdapter> mAdapterWeakReference;

        public MyResultCallback(GridImageAdapter adapter) {
            super();
            this.mAdapterWeakReference = new WeakReference<>(adapter);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            for (LocalMedia media : result) {
            }
            if (mAdapterWeakReference.get() != null) {
                // The result replaces the grid list, then the whole selection is uploaded again.
                mAdapterWeakReference.get().setList(result);
                mAdapterWeakReference.get().notifyDataSetChanged();
                saveImagePath();//上传图片
            }
        }

        @Override
        public void onCancel() {
        }
    }

    /*-----------------图片上传---------------------*/
    public void saveImagePath() {
        // Uploads every image in the grid, preferring the compressed file and falling back to the
        // original path; items with neither path are skipped.
        List<File> files = new ArrayList<>();
        for (LocalMedia localMedia : mAdapter.getData()) {
            if (localMedia.getCompressPath()!=null){
                files.add(new File(localMedia.getCompressPath()));
            }else{
                if (localMedia.getPath()!=null){
                    files.add(new File(localMedia.getPath()));
                }
            }
        }
        // Sent as multipart under the field name "files", with the user's id and application in
        // the headers.
        OkGo.<String>post("http://oaapprove.example/innovate-apiV2/v2/oa/file/image")
                .tag(this)
                .headers("X-Innovate-Rsbm",app.getUser_2().getRsbm_pk())
                .headers("X-Innovate-Application","OA")
                .addFileParams("files", files)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // On code "0000" the result string is parsed as a JSON array of URL
                        // strings into fileUrls; any other code leaves the earlier fileUrls
                        // unchanged.
                        if (JsonUtils.isGoodJson(response.body())){
                            MeetMessage meetMessage=JSON.parseObject(response.body(),MeetMessage.class);
                            if ("0000".equals(meetMessage.getCode())){
                                hearUrl=meetMessage.getResult();
                                fileUrls = JSONObject.parseArray(hearUrl, String.class);
                            }
                        }else{
                            Toast.makeText(app,"数据解析错误",Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network or HTTP failures keep the earlier fileUrls and only show a
                        // toast.
                        super.onError(response);
                        Toast.makeText(app,"查询失败，请稍后再试",Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * 联系人选择
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 801 is handled, and from the returned "list" only the first contact is
        // used.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 291 && resultCode == 801) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                ArrayList<Contacts> itemList = (ArrayList<Contacts>) bundle.getSerializable("list");
                Log.i("select", JSON.toJSONString(itemList));
                if (itemList.size() > 0) {
                    // Fills the applicant code and name, and the phone only when the contact has
                    // one.
                    linkContacts=itemList.get(0);
                    linkCodeText.setText(linkContacts.getUser_code());
                    if (linkContacts.getUser_phone()!=null){
                        tvPhone.setText(linkContacts.getUser_phone());
                    }
                    applyerName.setText(linkContacts.getUser_name());
                }
            }
        }else if (requestCode == 547 && resultCode == 801) {  //经办人选择
            if (data != null) {
                Bundle bundle = data.getExtras();
                ArrayList<Contacts> itemList = (ArrayList<Contacts>) bundle.getSerializable("list");
                Log.i("select", JSON.toJSONString(itemList));
                if (itemList.size() > 0) {
                    // The agent contact prefills the driver name and phone and later supplies the
                    // driver code in saveInfo.
                    agentContacts  =itemList.get(0);
                    agentCodeTextView.setText(agentContacts.getUser_code());
                    tvjsyName.setText(agentContacts.getUser_name());
                    if (agentContacts.getUser_phone()!=null){
                        tv_driverPhone.setText(agentContacts.getUser_phone());
                    }
                }
            }
        }
        else if (requestCode == 292 && resultCode == 801) {
            // Writes the first returned contact as the approver of the node at pageNum and
            // refreshes the node list.
            if (data != null) {
                Bundle bundle = data.getExtras();
                ArrayList<Contacts> itemList = (ArrayList<Contacts>) bundle.getSerializable("list");
                Log.i("select", JSON.toJSONString(itemList));
                if (itemList.size() > 0) {
                    nodeDatas.get(pageNum).setDefaultApproveCode(itemList.get(0).getUser_code());
                    nodeDatas.get(pageNum).setDefaultApproveName(itemList.get(0).getUser_name());
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }



}
