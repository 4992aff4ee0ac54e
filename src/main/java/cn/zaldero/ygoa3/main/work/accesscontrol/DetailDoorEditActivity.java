/*
 * Edits an existing door-access application. On start it loads the application named by the
 * intent's rowGuid and fills the form, then fetches the approval nodes of its process and the
 * doors selectable for its area. Confirming a new door set in the popup asks the server for a
 * process id and replaces the approver list with that process's nodes. Tapping a node opens a
 * searchable list of candidate approvers for it. The asynchronous responses share state through
 * entranceDetail, entranceDoorId, processStr and nodeDatas, which saveInfo reads to submit the
 * edit; saving and the door popup do nothing until their data has arrived.
 */
package cn.zaldero.ygoa3.main.work.accesscontrol;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Entry.AccountResult;
import cn.zaldero.ygoa3.Entry.CheckResult;
import cn.zaldero.ygoa3.Entry.DeptHrList;
import cn.zaldero.ygoa3.Entry.DoorApplyEntrance;
import cn.zaldero.ygoa3.Entry.DoorEditEntrance;
import cn.zaldero.ygoa3.Entry.DoorHistoryDetail;
import cn.zaldero.ygoa3.Entry.EntranceList;
import cn.zaldero.ygoa3.Entry.ProcessEnd;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpSignUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.example.popupwindowlibrary.bean.FiltrateBean;
import com.example.popupwindowlibrary.view.ScreenPopWindow;
import com.nanchen.bankcardutil.ContentWithSpaceEditText;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Every request it sends passes the current user's Rsbm_pk from the application object, and each
 * response counts as successful only when its code equals "0000".
 */
public class DetailDoorEditActivity extends AppCompatActivity {

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.headLayout)
    LinearLayout headLayout;
    @BindView(R.id.headImage)
    ImageView headImage;
    @BindView(R.id.jkLayout)
    LinearLayout jkLayout;
    @BindView(R.id.orderText)
    TextView orderText;
    @BindView(R.id.sp_button)
    QMUIRoundButton sp_button;
    @BindView(R.id.out_button)
    QMUIRoundButton out_button;
    @BindView(R.id.startTime)
    TextView startTime;
    @BindView(R.id.endTime)
    TextView endTime;
    @BindView(R.id.tv_phone)
    ContentWithSpaceEditText tvPhone;
    @BindView(R.id.linkCodeTextView)
    TextView linkCodeText;
    @BindView(R.id.linkNameTextView)
    TextView linkNameText;
    @BindView(R.id.idCardTextView)
    TextView idCardText;
    @BindView(R.id.carTextView)
    TextView carText;
    @BindView(R.id.areaText)
    TextView areaText;
    @BindView(R.id.reason_text)
    TextView reasonText;
    @BindView(R.id.spListView)
    ListView spList;
    @BindView(R.id.typeText)
    TextView typeText;
    @BindView(R.id.personLayout)
    LinearLayout personLayout;
    @BindView(R.id.jkImage)
    ImageView jkImage;
    @BindView(R.id.tipLayout)
    LinearLayout tipLayout;
    /**
     * Holds the loaded application. It stays null until the detail response succeeds, and saveInfo
     * returns early while it is null.
     */
    private DoorHistoryDetail.ResultBean.OaApplyEntrance entranceDetail;
    /**
     * Holds the approval nodes of the current process. The approver dialog changes each node's
     * default approver name and code in place, and saveInfo reads them back when it builds the
     * approver list.
     */
    private List<ProcessEnd.ResultBean.NodeBean> nodeDatas;
    /**
     * Holds the door groups shown in the selection popup. It stays null until queryEntranceList
     * succeeds, and checkType does nothing while it is null.
     */
    private List<EntranceList.ResultBean> entranceList;
    private YGApplication app;
    /**
     * Holds the process id that saveInfo submits and that approver lookups send. It starts empty,
     * so a save made before any process has loaded sends an empty id.
     */
    private String processStr = "";
    /**
     * Filled with the ids of the doors loaded from the server, and replaced when the user confirms
     * a new door selection.
     */
    private ArrayList<String> entranceDoorId = new ArrayList<>();
    /**
     * Holds the key of the application to load, read from the launching intent.
     */
    private String rowGuid;
    /**
     * Holds the index in nodeDatas of the node whose approver is being chosen. The item click sets
     * it, and the dialog's selection callback reads it later.
     */
    private int pageNum = 0;
    /**
     * Holds the adapter for the approver ListView. findProcessEnd rebuilds it for every new node
     * list, and the approver dialog refreshes it after a pick.
     */
    private AccessSprAdapter adapter;
    /**
     * Holds the candidate approvers from the latest lookup. The number stored in each SampleModel
     * is an index into this list.
     */
    private List<DeptHrList.ResultBean> depDatas;

    /**
     * Binds the views, sets up the title bar, and starts the detail request. Everything else on
     * the screen depends on that request's response.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_door_edit);
        ButterKnife.bind(this);
        // Keeps the application object, which every request uses for the user's Rsbm_pk and every
        // toast uses as its context.
        app = (YGApplication) this.getApplication();
        titlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Action 2 returns result code 1024 with the launching intent and closes the
                // screen without saving.
                if (action == 2) {
                    Intent intent = getIntent();
                    DetailDoorEditActivity.this.setResult(1024, intent);
                    DetailDoorEditActivity.this.finish();
                }
                // Action 3 submits the current form through saveInfo.
                if (action == 3) {
                    saveInfo();
                }

            }
        });
        rowGuid = getIntent().getStringExtra("rowGuid");
        queryForDoorDetail();
    }

    /**
     * Builds the edit request from the selected door ids, the current process id and the per-node
     * approvers, then submits it. It does nothing until the detail has loaded.
     */
    private void saveInfo() {
        if (entranceDetail == null) {
            return;
        }
        DoorEditEntrance doorEditEntrance = new DoorEditEntrance();
        doorEditEntrance.setRowGuid(entranceDetail.getRowGuid());
        doorEditEntrance.setEntranceDoorId(entranceDoorId);
        doorEditEntrance.setProcessId(processStr);
        doorEditEntrance.setIsSubmit("1");
        ArrayList<DoorApplyEntrance.ApprovePeopleBean> approvePeopleBeans = new ArrayList<>();
        // When no node list has loaded, no approver list is attached and the request is sent
        // without one.
        if (nodeDatas != null) {
            // Every node needs a non-empty default approver name. At the first node without one,
            // the method shows a toast naming that node and returns, so nothing is sent. For
            // example, with nodes A, B and C where B has no name, the save stops at B and the list
            // already built for A is dropped.
            for (ProcessEnd.ResultBean.NodeBean node : nodeDatas) {
                DoorApplyEntrance.ApprovePeopleBean approvePeopleBean = new DoorApplyEntrance.ApprovePeopleBean();
                approvePeopleBean.setApproveId(node.getDefaultApproveCode());
                approvePeopleBean.setApproveIndex(node.getNodeIndex());
                approvePeopleBean.setEndNodeName(node.getNodeName());
                approvePeopleBean.setLineId(node.getLineId());
                approvePeopleBean.setUnknowApprove(node.getUnknowApprove());
                approvePeopleBean.setTbFillPersonId("");
                if (node.getDefaultApproveName() != null) {
                    if (node.getDefaultApproveName().length() > 0) {
                        approvePeopleBean.setApproveName(node.getDefaultApproveName());
                        approvePeopleBeans.add(approvePeopleBean);
                    } else {
                        Toast.makeText(app, approvePeopleBean.getEndNodeName() + "请选择审批人", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    Toast.makeText(app, approvePeopleBean.getEndNodeName() + "请选择审批人", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            doorEditEntrance.setApprovePeopleList(approvePeopleBeans);
        }


        SubscriberOnNextListener<AccountResult> subscriberOnNextListener = new SubscriberOnNextListener<AccountResult>() {
            @Override
            public void onNext(AccountResult accountResult) {
                Log.i("news", accountResult.toString());
                // On success it shows a confirmation and closes the screen. On failure it shows
                // the server's message and leaves the form as it is.
                if (accountResult.getCode().equals("0000")) {
                    Toast.makeText(app, "保存成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(app, accountResult.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpSignUtil.getInstance(this, false).editOaApplyEntrance(
                new ProgressSubscriber<>(subscriberOnNextListener, this, "获取中"),
                app.getUser_2().getRsbm_pk(), doorEditEntrance);
    }

    /**
     * Requests the application by rowGuid and, on success, fills every field. It then triggers the
     * process-node and door-list requests, both of which need entranceDetail to be set.
     */
    private void queryForDoorDetail() {
        SubscriberOnNextListener<DoorHistoryDetail> subscriberOnNextListener = new SubscriberOnNextListener<DoorHistoryDetail>() {
            @Override
            public void onNext(DoorHistoryDetail managerList) {
                Log.i("news", managerList.toString());
                if (managerList.getCode().equals("0000")) {
                    entranceDetail = managerList.getResult().getOaApplyEntrance();
                    tvPhone.setText(entranceDetail.getApplyerPhone());
                    startTime.setText(TimeUtils.millis2String(entranceDetail.getStartTime(), "yyyy-MM-dd"));
                    endTime.setText(TimeUtils.millis2String(entranceDetail.getEndTime(), "yyyy-MM-dd"));
                    linkCodeText.setText(entranceDetail.getAgentCode());
                    linkNameText.setText(entranceDetail.getApplyer());
                    idCardText.setText(entranceDetail.getApplyerIdNo());
                    reasonText.setText(entranceDetail.getReason());
                    typeText.setText(entranceDetail.getSubName());
                    carText.setText(entranceDetail.getApplyerCarNo());
                    orderText.setText(entranceDetail.getApplyCode());
                    // Each stored door entry has the form "id,name". The id goes into
                    // entranceDoorId for saving, and the names are joined with commas for display.
                    // For example, ["12,North","15,East"] gives ids [12, 15] and the text
                    // "North,East".
                    String doorStr = "";
                    for (String entrance : entranceDetail.getEntranceDoorId()) {
                        String[] strings = entrance.split(",");
                        entranceDoorId.add(strings[0]);
                        if (doorStr.length() > 0) {
                            doorStr = doorStr + "," + strings[1];
                        } else {
                            doorStr = strings[1];
                        }
                    }
                    areaText.setText(doorStr);
                    // An apply type of "yg" shows the person section; any other value hides it.
                    if (entranceDetail.getApplyType().equals("yg")) {
                        out_button.setText("  内部  ");
                        personLayout.setVisibility(View.VISIBLE);
                    } else {
                        out_button.setText("  外部  ");
                        personLayout.setVisibility(View.GONE);
                    }
                    // spStatus must be a decimal integer string. It maps 0, 1, 2 to 97, 98 and 99
                    // to five labels; any other value, such as a negative number or 100, leaves
                    // the button text unchanged.
                    int i = Integer.parseInt(entranceDetail.getSpStatus());
                    if (i == 0) {
                        sp_button.setText("  草案  ");
                    } else if (i == 1) {
                        sp_button.setText("  已提交  ");
                    } else if (i > 1 && i < 98) {
                        sp_button.setText("  审批中  ");
                    } else if (i == 99) {
                        sp_button.setText("  已驳回  ");
                    } else if (i == 98) {
                        sp_button.setText("  已结束  ");
                    }
                    // Both image sections are hidden first and shown again only when their URL is
                    // non-null and non-empty, so a missing image leaves no empty frame.
                    headLayout.setVisibility(View.GONE);
                    jkLayout.setVisibility(View.GONE);
                    if (entranceDetail.getApplyerIcon() != null) {
                        if (entranceDetail.getApplyerIcon().length() > 0) {
                            headLayout.setVisibility(View.VISIBLE);
                            Glide.with(DetailDoorEditActivity.this)
                                    .load(entranceDetail.getApplyerIcon())
                                    .centerCrop()
                                    .into(headImage);
                        }
                    }
                    if (entranceDetail.getJkm() != null) {
                        if (entranceDetail.getJkm().length() > 0) {
                            jkLayout.setVisibility(View.VISIBLE);
                            Glide.with(DetailDoorEditActivity.this)
                                    .load(entranceDetail.getJkm())
                                    .centerCrop()
                                    .into(jkImage);
                        }
                    }
                    AccessSprDetailAdapter adapter = new AccessSprDetailAdapter(entranceDetail.getApprovePeopleList(), DetailDoorEditActivity.this);
                    // When the stored application has a process, its nodes are loaded with isFirst
                    // 1, so the approvers saved earlier are placed back onto the nodes.
                    if (entranceDetail.getProcessId() != null) {
                        findProcessEnd(entranceDetail.getProcessId(), 1);
                    }
                    // The door list is keyed by the application's area code. It is requested after
                    // entranceDetail is set because queryEntranceList reads getIsCar from it.
                    queryEntranceList(entranceDetail.getAreaCode());
                }
            }
        };
        HttpSignUtil.getInstance(this, false).queryForDoorDetail(
                new ProgressSubscriber<>(subscriberOnNextListener, this, "获取中"),
                app.getUser_2().getRsbm_pk(), rowGuid);
    }

    /**
     * Makes the ListView exactly as tall as all its rows, so every row shows without the list
     * scrolling by itself. It returns without change when the view or its adapter is null.
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView == null) {
            return;
        }

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int itemNum = listAdapter.getCount();
        for (int i = 0; i < itemNum; i++) {
            // Each row is inflated fresh, and measure(0, 0) passes UNSPECIFIED specs, so each row
            // reports its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // Adds the dividers between items, which is one fewer than the item count. For example, 3
        // items of 100 px with a 2 px divider give 300 + 2 × 2 = 304. With zero items no divider
        // is added.
        layoutParams.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(layoutParams);
    }

    /**
     * A tap on the area row opens the door picker.
     */
    @OnClick(R.id.areaLayout)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.areaLayout) {
            checkType();
        }
    }

    /**
     * Turns entranceList into one popup group per result, each holding its doors as children, and
     * shows a multi-select popup below tipLayout.
     */
    private void checkType() {
        if (entranceList != null) {
            List<FiltrateBean> filtrateBeanList = new ArrayList<>();
            for (EntranceList.ResultBean resultBean : entranceList) {
                FiltrateBean filtrateBean = new FiltrateBean();
                filtrateBean.setTypeName(resultBean.getName());
                List<FiltrateBean.Children> childrenList = new ArrayList<>();
                for (EntranceList.DataBean bean : resultBean.getData()) {
                    FiltrateBean.Children child = new FiltrateBean.Children();
                    // The popup shows the value (the door's name) and returns the key (its id).
                    child.setValue(bean.getValue());
                    child.setKey(bean.getKey());
                    childrenList.add(child);
                }
                filtrateBean.setChildren(childrenList);
                filtrateBeanList.add(filtrateBean);
            }
            ScreenPopWindow screenPopWindow = new ScreenPopWindow(this, filtrateBeanList);
            // setSingle(false) allows several doors to be chosen, and reset() clears any earlier
            // choice before the popup is built.
            screenPopWindow.setSingle(false)
                    .reset()
                    .build();
            screenPopWindow.showAsDropDown(tipLayout);
            screenPopWindow.setOnConfirmClickListener(new ScreenPopWindow.OnConfirmClickListener() {
                @Override
                public void onConfirmClick(List<String> selectTypeList, List<String> ids) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < selectTypeList.size(); i++) {
                        stringBuilder.append(selectTypeList.get(i));
                        stringBuilder.append(",");
                    }
                    // The process id is fetched straight from the new ids, so it does not depend
                    // on entranceDoorId being replaced first.
                    mjgetProcessId(ids);
                    areaText.setText(stringBuilder);
                    entranceDoorId = new ArrayList<>();
                    entranceDoorId.addAll(ids);
                }
            });
        }
    }

    /**
     * Loads the door groups for the given area and the application's isCar flag. A failed response
     * leaves entranceList as it was.
     */
    private void queryEntranceList(String keyword) {
        SubscriberOnNextListener<EntranceList> subscriberOnNextListener = new SubscriberOnNextListener<EntranceList>() {
            @Override
            public void onNext(EntranceList managerList) {
                Log.i("news", managerList.toString());
                if (managerList.getCode().equals("0000")) {
                    entranceList = managerList.getResult();
                }
            }
        };
        HttpSignUtil.getInstance(this, false).queryEntranceList(
                new ProgressSubscriber<>(subscriberOnNextListener, this, "获取中"),
                app.getUser_2().getRsbm_pk(), entranceDetail.getIsCar(), keyword);
    }

    /**
     * Sends the chosen door ids and the application's main type. On success the result is a
     * process id, which is passed on with isFirst 0, so the new nodes start with the server's
     * default approvers. On failure it shows the server's message and keeps the current process
     * and nodes.
     */
    private void mjgetProcessId(List<String> ids) {
        SubscriberOnNextListener<CheckResult> subscriberOnNextListener = new SubscriberOnNextListener<CheckResult>() {
            @Override
            public void onNext(CheckResult accountResult) {
                Log.i("news", accountResult.toString());
                if (accountResult.getCode().equals("0000")) {
                    findProcessEnd(accountResult.getResult(), 0);
                } else {
                    Toast.makeText(app, accountResult.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpSignUtil.getInstance(this, false).mjgetProcessId(
                new ProgressSubscriber<>(subscriberOnNextListener, this, "获取中"),
                app.getUser_2().getRsbm_pk(), ids, entranceDetail.getMainType());
    }

    /**
     * Fetches the node list for processId and rebuilds the approver ListView from it. isFirst is 1
     * only for the stored process of the loaded application and 0 for a process fetched after a
     * door change.
     */
    private void findProcessEnd(String processId, int isFirst) {
        // On the first load processStr takes the stored process id at once (nodeDatas is still
        // null, so saveInfo sends no approver list). A process id fetched for newly picked doors is
        // set only once its node list has arrived, so saveInfo and approver lookups always use the
        // process id that matches nodeDatas.
        if (isFirst == 1) {
            processStr = processId;
        }
        SubscriberOnNextListener<ProcessEnd> subscriberOnNextListener = new SubscriberOnNextListener<ProcessEnd>() {
            @Override
            public void onNext(ProcessEnd managerList) {
                Log.i("news", managerList.toString());
                if (managerList.getCode().equals("0000")) {
                    // The node list is replaced as a whole, so approvers picked for the previous
                    // process are discarded.
                    nodeDatas = managerList.getResult().getNodeList();
                    processStr = processId;
                    // The loop stops at the shorter of the two lists. For example, with 3 nodes
                    // and 2 stored approvers, only nodes 0 and 1 are overwritten.
                    if (isFirst == 1 && entranceDetail.getApprovePeopleList() != null)
                        for (int i = 0; i < nodeDatas.size() && i < entranceDetail.getApprovePeopleList().size(); i++) {
                            // On the first load, node i gets the approver saved at position i of
                            // the stored application; this assumes the stored approver list is in
                            // the same order, and nodes without a stored approver keep the
                            // server's defaults.
                            nodeDatas.get(i).setDefaultApproveName(entranceDetail.getApprovePeopleList().get(i).getApproveName());
                            nodeDatas.get(i).setDefaultApproveCode(entranceDetail.getApprovePeopleList().get(i).getApproveId());
                        }
                    // A click on a row stores its position in pageNum before the lookup, because
                    // the dialog's callback uses pageNum to find which node to update.
                    adapter = new AccessSprAdapter(nodeDatas, DetailDoorEditActivity.this);
                    adapter.setOnItemClickLitener(new AccessSprAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            pageNum = position;
                            queryApproveByBusinessTypePerson(nodeDatas.get(pageNum).getNodeIndex());
                        }
                    });
                    spList.setAdapter(adapter);
                    // The height is recalculated after the new adapter is set, because the
                    // measurement reads its rows from that adapter.
                    setListViewHeightBasedOnChildren(spList);
                }
            }
        };
        HttpSignUtil.getInstance(this, false).findProcessEnd(
                new ProgressSubscriber<>(subscriberOnNextListener, this, "获取中"),
                app.getUser_2().getRsbm_pk(), processId);
    }

    /**
     * Looks up the candidate approvers for a node under the current process and opens a searchable
     * dialog of them. No request is made while processStr is null.
     */
    private void queryApproveByBusinessTypePerson(String nodeId) {
        if (processStr == null) {
            return;
        }
        SubscriberOnNextListener<DeptHrList> subscriberOnNextListener = new SubscriberOnNextListener<DeptHrList>() {
            @Override
            public void onNext(DeptHrList managerList) {
                Log.i("news", managerList.toString());
                if (managerList.getCode().equals("0000")) {
                    // Each entry is labelled "name(code)" and carries its position in depDatas, so
                    // a pick still maps to the right person when the search has filtered the list.
                    int i = 0;
                    depDatas = managerList.getResult();
                    List<SampleModel> sampleModels = new ArrayList<>();
                    for (DeptHrList.ResultBean resultBean : managerList.getResult()) {
                        sampleModels.add(new SampleModel(resultBean.getUserName() + "(" + resultBean.getUserCode() + ")", i));
                        i++;
                    }
                    SimpleSearchDialogCompat<SampleModel> sampleSearchDialog = new SimpleSearchDialogCompat(DetailDoorEditActivity.this, "选择...", "选择审批人...?", null, sampleModels, new SearchResultListener<SampleModel>() {
                        @Override
                        public void onSelected(BaseSearchDialogCompat baseSearchDialogCompat, SampleModel sampleModel, int i) {
                            // Writes the picked person's code and name onto the node at pageNum,
                            // so saveInfo submits them, then refreshes the rows and closes the
                            // dialog.
                            ProcessEnd.ResultBean.NodeBean nodeBean = nodeDatas.get(pageNum);
                            nodeBean.setDefaultApproveCode(depDatas.get(sampleModel.getmNum()).getUserCode());
                            nodeBean.setDefaultApproveName(depDatas.get(sampleModel.getmNum()).getUserName());
                            adapter.notifyDataSetChanged();
                            baseSearchDialogCompat.dismiss();
                        }
                    });
                    sampleSearchDialog.show();
                    // The search box's font is set to serif after the dialog is shown.
                    sampleSearchDialog.getSearchBox().setTypeface(Typeface.SERIF);
                } else {
                    Toast.makeText(app, managerList.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpSignUtil.getInstance(this, false).queryApproveByBusinessTypePerson(
                new ProgressSubscriber<>(subscriberOnNextListener, this, "获取中"),
                app.getUser_2().getRsbm_pk(), nodeId, processStr);
    }
}
