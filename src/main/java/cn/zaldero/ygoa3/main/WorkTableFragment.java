/*
 * Builds the work-table screen: a four-column grid of menu sections fetched for the current user,
 * each header followed by its menu items, with a number badge on some items filled in by separate
 * follow-up requests. queryMyMenuList rebuilds mData, the list shared with WorkTableAdapter, and
 * for each item whose menuId matches a known case, or that carries a subscript URL and field name,
 * starts one count request bound to that item's position. Each count request captures menuVersion
 * when it is sent and drops its reply if the version has moved since, which happens on every
 * successful menu reload and in onDestroyView. onResume also refreshes the workflow types kept on
 * the application object.
 */
package cn.zaldero.ygoa3.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.zaldero.ygoa3.Adapter.WorkTableAdapter;
import cn.zaldero.ygoa3.Entry.CarAssessCount;
import cn.zaldero.ygoa3.Entry.EcologyCount;
import cn.zaldero.ygoa3.Entry.EcologyData;
import cn.zaldero.ygoa3.Entry.MeetCount;
import cn.zaldero.ygoa3.Entry.Mission;
import cn.zaldero.ygoa3.Entry.MySection;
import cn.zaldero.ygoa3.Entry.Sum;
import cn.zaldero.ygoa3.Entry.TaskCopy;
import cn.zaldero.ygoa3.Entry.WorkMenuList;
import cn.zaldero.ygoa3.Entry.WrokFlowType;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.ScanQR.ZbarScanActivity;
import cn.zaldero.ygoa3.Util.JsonUtils;
import cn.zaldero.ygoa3.WebView.PublicWebActivity;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpSignUtil;
import cn.zaldero.ygoa3.httpUtil.HttpSupervisionUtil;
import cn.zaldero.ygoa3.httpUtil.HttpUtil;
import cn.zaldero.ygoa3.httpUtil.HttpUtil2;
import cn.zaldero.ygoa3.httpUtil.HttpUtil3;
import cn.zaldero.ygoa3.httpUtil.HttpWorkUtil;
import cn.zaldero.ygoa3.main.work.workbase.WorkDeal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

import rx.Subscriber;

/***
   工作台菜单页
 */
public class WorkTableFragment extends Fragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Flat list backing the adapter: each header entry holds a MenuBean and is followed by entries
     * holding that section's DataBean items. Badge callbacks index into it by position, so its
     * layout should change only in queryMyMenuList together with a menuVersion bump.
     */
    private ArrayList<MySection> mData = new ArrayList<>();
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private WorkTableAdapter adapter;
    Unbinder unbinder;
    YGApplication app;
    /**
     * Last menu response with code "0000"; stays null until the first successful load and is
     * handed whole to the edit screen.
     */
    private WorkMenuList dataResult;
    /**
     * Generation counter for mData; badge replies carrying an older value are ignored.
     */
    private int menuVersion;

    public WorkTableFragment() {
        // Required empty public constructor
    }


    /**
     * Stores both strings in the arguments bundle so they survive fragment recreation; onCreate
     * reads them back.
     */
    public static WorkTableFragment newInstance(String param1, String param2) {
        WorkTableFragment fragment = new WorkTableFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Workflow types are fetched on every resume, not only when the view is first created.
        getAllWorkFlowType();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    /***
     *  下拉刷新
     */
    private void initRefreshLayout() {
        // Pull-to-refresh reloads the whole menu; the spinner is stopped by the queryMyMenuList
        // callbacks, on success or error.
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                queryMyMenuList();
            }
        });
    }

    /**
     * Both ids are wired by the binding class; an id not matched below leaves intent null, so
     * nothing is started.
     */
    @OnClick({R.id.scan_image,R.id.btn_qcm})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.scan_image:
                //二维码扫描
                intent = new Intent(getActivity(), ZbarScanActivity.class);
                // Starts the scanner with the boolean extra "common" set to true.
                intent.putExtra("common",true);
                break;
            case R.id.btn_qcm:
                intent = new Intent(getActivity(), PublicWebActivity.class);
                intent.putExtra("name","取餐码");
                // The page address carries the current user's code as the cid query parameter,
                // followed by a back path.
                intent.putExtra("path","http://dc.canteen.example/members/oa_login?cid="+app.getUser_2().getUser_code()+"&back=/members/myIdentity");
                break;
        }
        if(intent != null){
            startActivity(intent);
        }
    }
    //刷新列表
    public void refreshMenu() {
            // Public entry so other components can trigger the same reload as pull-to-refresh.
            queryMyMenuList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_work_table, container, false);
        // Binding must come before initRefreshLayout and the RecyclerView setup, because those
        // fields are filled here; the unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        // Cached application object; every request below reads user identifiers from it.
        app = (YGApplication) getActivity().getApplication();
        initRefreshLayout();

        // Four cells per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),4));
        adapter = new WorkTableAdapter(mData,getActivity(),
                20);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
              // Only the managerLayout child opens the manager screen, and it casts the entry to
              // MenuBean, so this child must exist only on header rows.
              if (view.getId()==R.id.managerLayout) {
                    MySection mySection = mData.get(position);
                    WorkMenuList.ResultBean.MenuBean data = (WorkMenuList.ResultBean.MenuBean) mySection.getObject();
                    Intent intent = new Intent(getActivity(), WorkManagerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data",data);
                    intent.putExtras(bundle);
                    // Both this screen and the edit screen are started with request code 2457.
                    startActivityForResult(intent, 2457);
                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                MySection mySection = mData.get(position);
                // Taps on header rows are ignored; only item rows navigate.
                if (!mySection.isHeader()){
                    WorkMenuList.ResultBean.MenuBean.DataBean data = (WorkMenuList.ResultBean.MenuBean.DataBean)mySection.getObject();
                    // "add" is the menu id of the entry that opens the edit screen rather than a
                    // real function.
                    if (data.getMenuId().equals("add")) {
                        Intent intent = new Intent(getActivity(), WorkTableEditActivity.class);
                        Bundle bundle = new Bundle();
                        // Passes the whole last successful menu result as a Serializable extra.
                        bundle.putSerializable("data",dataResult.getResult());
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 2457);
                    } else {
                        WorkDeal deal = new WorkDeal();
                        // Every other item is handed to WorkDeal.menuGo, which chooses the
                        // destination and reports whether it succeeded.
                        boolean isSuccess = deal.menuGo(data, getActivity(), app);
                        if (!isSuccess && data.getIsPermission() != null) {
                            data.getIsPermission().equals("Y");
                        }
                    }
                }
            }
        });
        mRecyclerView.setAdapter(adapter);

        queryMyMenuList();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bumping the version here makes any count reply that arrives after the view is gone
        // return before touching mData or the adapter.
        menuVersion++;
        // Cancels the OkGo requests tagged with this fragment, which are the getPublicBadge calls;
        // the Rx-based count requests are not cancelled by this call, and the menuVersion check
        // covers them.
        OkGo.getInstance().cancelTag(this);
        // Unbinding sets mRecyclerView and mSwipeRefreshLayout to null, which the menu callbacks
        // test for before using the view.
        unbinder.unbind();
    }

    /**
     * Inflates footer_work_view with the RecyclerView as parent for layout params but without
     * attaching it, and sets its click listener.
     */
    private View getFooterView(View.OnClickListener onClickListener) {
        View footerView = getLayoutInflater().inflate(R.layout.footer_work_view,
                mRecyclerView, false);
        footerView.setOnClickListener(onClickListener);
        return footerView;
    }

    /***
     *  获取我的 菜单列表
     *
     */
    private void queryMyMenuList() {
        // Reloads the menu for the current user and rebuilds mData from scratch; count requests
        // for badges are started while the list is being built.
        Subscriber<WorkMenuList> subscriber = new Subscriber<WorkMenuList>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                // After onDestroyView the bound layout is null, so a late error is dropped.
                if (mSwipeRefreshLayout == null) return;
                mSwipeRefreshLayout.setRefreshing(false);
            }
            @Override
            public void onNext(WorkMenuList dataResult) {
                if (mSwipeRefreshLayout == null) return;
                mSwipeRefreshLayout.setRefreshing(false);
                // Only a "0000" reply replaces the data; any other code leaves the old list and
                // dataResult as they were.
                if (dataResult.getCode().equals("0000")) {
                    WorkTableFragment.this.dataResult = dataResult;
                    // Bumped before clearing, so replies to count requests from the previous
                    // build, whose positions pointed into the old list, are ignored.
                    menuVersion++;
                    mData.clear();
                    if (dataResult.getResult().getMy() != null) {
                        for(WorkMenuList.ResultBean.MenuBean data:dataResult.getResult().getMy()) {
                            mData.add(new MySection(true,data));
                            // Each item is appended right after its header, so mData.size()-1 is
                            // that item's position. Example: section A with two items and section
                            // B with one gives A header 0, items 1 and 2, B header 3 and item 4;
                            // the badge request for B's item gets position 4.
                            for(WorkMenuList.ResultBean.MenuBean.DataBean dd:data.getMenuList()) {
                                mData.add(new MySection(false,dd));
                                String menuId = dd.getMenuId();
                                // Each known menuId maps to its own count request; any other id
                                // falls to the generic badge.
                                switch (menuId) {
                                     case "9"://计划签到
                                        getSignNum(mData.size()-1);
                                        break;
                                    case "1"://易工作任务
                                        getTaskSize(mData.size()-1);
                                        break;
                                    case "8"://本周会议
                                        getMeet(mData.size()-1);
                                        break;
                                    case "7"://OA流程
                                        getEcologySize(mData.size()-1);
                                        break;
                                    case "4"://抄送
                                        getCopyTask(mData.size()-1);
                                        break;
                                    case "19"://待审核
                                        getCarNum(mData.size() - 1);
                                        break;
                                    case "10"://交办事项
                                        getNewAccount(mData.size() - 1);
                                        break;
                                    case "6"://个人任务
                                        getMession(mData.size()-1);
                                        break;
                                     case "5"://邮件
                                        getMailSize(mData.size()-1);
                                        break;
                                    default:
                                            // The generic badge is requested only when a non-empty
                                            // URL and a non-null field name are both present.
                                            if(dd.getSubScriptUrl()!=null && dd.getSubScriptUrl().length()>0){
                                                if(dd.getSubScriptNumField()!=null){
                                                    if(mData != null && mData.size()>0){
                                                        getPublicBadge(mData.size()-1,dd.getSubScriptUrl(),dd.getSubScriptNumField());
                                                    }
                                                }
                                            }

                                        break;
                                }
                            }
                        }
                    }
                    // One full redraw once the list is rebuilt; each badge reply later redraws
                    // only its own row.
                    adapter.notifyDataSetChanged();

                }
            }
        };
        // Request keyed by the user's rsbm_pk and user code.
        HttpWorkUtil.getInstance(getActivity(), false).queryMyMenuList(subscriber, app.getUser_2().getRsbm_pk(), app.getUser_2().getUser_code());
    }
    /*
     获取公共的 右侧小标图标圆点提示数据
    */
    private void getPublicBadge(int position,String url,String dataKey) {
        // Version snapshot taken when the request is sent, compared when the reply arrives.
        final int version = menuVersion;
        // Tagged with the fragment so onDestroyView can cancel it; the headers send the
        // application name "OA" and the user's rsbm_pk.
        OkGo.<String>get(url)
                .tag(this)
                .headers("X-Innovate-Application","OA")
                .headers("X-Innovate-Rsbm",app.getUser_2().getRsbm_pk())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (version != menuVersion) return;
                        // A body that is not valid JSON is ignored. dataKey names the integer
                        // field to read; for example, a body {"n":3} with dataKey "n" sets the
                        // badge to 3.
                        if (JsonUtils.isGoodJson(response.body())) {
                            JSONObject dd = JSON.parseObject(response.body());
                            // A missing field, or one that is not an integer, leaves the badge
                            // unchanged.
                            if (dd.getInteger(dataKey)!=null) {
                                int num =dd.getInteger(dataKey);

                                MySection mySection = mData.get(position);
                                WorkMenuList.ResultBean.MenuBean.DataBean data =
                                        (WorkMenuList.ResultBean.MenuBean.DataBean)mySection.getObject();
                                data.setSubScriptNum(num);

                                // Only the row at this position is redrawn.
                                adapter.notifyItemChanged(position);
                            }
                        }
                    }
                });

    }
    /**
     * 获取本周会 会议安排数据
     */
    private void getMeet(int position) {
        // Version snapshot taken when the request is sent, compared when the reply arrives.
        final int version = menuVersion;
        Subscriber<MeetCount> subscriber = new Subscriber<MeetCount>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
            }
            @Override
            public void onNext(MeetCount result) {
                if (version != menuVersion) return;
                Log.i("getMeet", result.toString());
                // The constant is compared first, so a null code counts as failure instead of
                // throwing.
                if ("0000".equals(result.getCode())) {
                    int count = result.getResult().getCount();
                    MySection mySection = mData.get(position);
                    WorkMenuList.ResultBean.MenuBean.DataBean data = (WorkMenuList.ResultBean.MenuBean.DataBean)mySection.getObject();
                    data.setSubScriptNum(count);

                    adapter.notifyItemChanged(position);
                }
            }
        };

                // Meeting count for the user's rsbm_pk.
                HttpUtil2.getInstance(getActivity(), false).getMeetingCount(subscriber, app.getUser_2().getRsbm_pk());
    }

    /***
     *  获取易工作进行中任务的数量
     */
    private void getTaskSize(final int position) {
        // Version snapshot taken when the request is sent, compared when the reply arrives.
        final int version = menuVersion;
        Subscriber<Mission> subscriber = new Subscriber<Mission>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());

            }

            @Override
            public void onNext(Mission mission) {
                if (version != menuVersion) return;

                // This service reports success as 0; the badge is the number of entries in the
                // data list, not a count field.
                if (mission.getSuccess() == 0) {
                    int count = mission.getData().size();
                    MySection mySection = mData.get(position);
                    WorkMenuList.ResultBean.MenuBean.DataBean data = (WorkMenuList.ResultBean.MenuBean.DataBean)mySection.getObject();
                    data.setSubScriptNum(count);
                    adapter.notifyItemChanged(position);
                }

            }
        };

        // Task list fetched with the user's session id.
        HttpUtil.getInstance(getActivity(), false).getTask(subscriber, app.getUser_2().getSessionId());

    }

    /**
     * 签到工作总结未完成
     */
    private void getSignNum(final int position) {
        // Version snapshot taken when the request is sent, compared when the reply arrives.
        final int version = menuVersion;
        Subscriber<MeetCount> subscriber = new Subscriber<MeetCount>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());

            }

            @Override
            public void onNext(MeetCount meetCount) {
                if (version != menuVersion) return;
                Log.i("getMeet", meetCount.toString());
                // Same MeetCount response shape as getMeet, read the same way, but from the
                // sign-file count request.
                if ("0000".equals(meetCount.getCode())) {
                    int count = meetCount.getResult().getCount();
                    MySection mySection = mData.get(position);
                    WorkMenuList.ResultBean.MenuBean.DataBean data = (WorkMenuList.ResultBean.MenuBean.DataBean)mySection.getObject();
                    data.setSubScriptNum(count);

                    adapter.notifyItemChanged(position);
                }

            }
        };
        HttpUtil2.getInstance(getActivity(), false).getSignFileCount(subscriber, app.getUser_2().getRsbm_pk());
    }
    /***
     *  获取待审核数量
     *
     */
    private void getCarNum(final int position){
        // Version snapshot taken when the request is sent, compared when the reply arrives.
        final int version = menuVersion;
        Subscriber<CarAssessCount> subscriber = new Subscriber<CarAssessCount>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());

            }

            @Override
            public void onNext(CarAssessCount result) {
                if (version != menuVersion) return;
                Log.i("getMeet", result.toString());
                if ("0000".equals(result.getCode())) {
                    int count = result.getResult();
                    // A count of zero or less writes nothing, so the row keeps whatever badge
                    // value it already had.
                    if(count>0){
                        MySection mySection = mData.get(position);
                        WorkMenuList.ResultBean.MenuBean.DataBean data = (WorkMenuList.ResultBean.MenuBean.DataBean)mySection.getObject();
                        data.setSubScriptNum(count);

                        adapter.notifyItemChanged(position);
                    }
                }

            }
        };
        HttpUtil.getInstance(getActivity(), false).queryCarTask(subscriber, app.getUser_2().getRsbm_pk());

    }
    /**
     * 获取个人任务数量
     */
    private void getMession(final int position) {
        // Version snapshot taken when the request is sent, compared when the reply arrives.
        final int version = menuVersion;
        Subscriber<Sum> subscriber = new Subscriber<Sum>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
            }

            @Override
            public void onNext(Sum sum) {
                if (version != menuVersion) return;
                Log.i("getMession", sum.toString());
                // Success is 0, and data itself is the count.
                if (sum.getSuccess() == 0) {
                    int count = sum.getData();
                    MySection mySection = mData.get(position);
                    WorkMenuList.ResultBean.MenuBean.DataBean data = (WorkMenuList.ResultBean.MenuBean.DataBean)mySection.getObject();
                    data.setSubScriptNum(count);

                    adapter.notifyItemChanged(position);
                }
            }
        };
        // Unlike the other count requests, no user identifier is passed here.
        HttpUtil.getInstance(getActivity(), false).queryPersonTask(subscriber);
    }

    /***
     *  获取未读抄送任务数量
     */
    private void getCopyTask(final int position) {
        // Version snapshot taken when the request is sent, compared when the reply arrives.
        final int version = menuVersion;
        Subscriber<TaskCopy> subscriber = new Subscriber<TaskCopy>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
            }

            @Override
            public void onNext(TaskCopy result) {
                if (version != menuVersion) return;
                Log.i("getCopyTask", result.toString());
                if (result.getSuccess() == 0) {
                    // The badge is the size of the dataUn list.
                    int count = result.getDataUn().size();
                    MySection mySection = mData.get(position);
                    WorkMenuList.ResultBean.MenuBean.DataBean data = (WorkMenuList.ResultBean.MenuBean.DataBean)mySection.getObject();
                    data.setSubScriptNum(count);
                    adapter.notifyItemChanged(position);
                }

            }
        };

        HttpUtil.getInstance(getActivity(), false).getCopyTask(subscriber, app.getUser_2().getSessionId());
    }

    /***
     * 获取收件箱邮件数量
     *
     */
    private void getMailSize(int position) {
        // Version snapshot taken when the request is sent, compared when the reply arrives.
        final int version = menuVersion;
        Subscriber<MeetCount> subscriber = new Subscriber<MeetCount>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
            }
            @Override
            public void onNext(MeetCount result) {
                if (version != menuVersion) return;
                Log.i("getCopyTask", result.toString());
                // The count is written whatever the response code.
                int count = result.getResult().getCount();
                MySection mySection = mData.get(position);
                WorkMenuList.ResultBean.MenuBean.DataBean data = (WorkMenuList.ResultBean.MenuBean.DataBean)mySection.getObject();
                data.setSubScriptNum(count);
                adapter.notifyItemChanged(position);
            }
        };
        // Mail count for the user code, with the arguments "INBOX" and "2".
        HttpUtil3.getInstance(getActivity(), false).getMailNum(subscriber, app.getUser_2().getUser_code()
                , "INBOX", "2");
    }
    /***
     * 获取到OA所有流程类型
     */
    private void getAllWorkFlowType() {
        // Stores the workflow types on the application object; it does not touch mData, so it
        // needs no version check.
        Subscriber<WrokFlowType> subscriber = new Subscriber<WrokFlowType>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());

            }

            @Override
            public void onNext(WrokFlowType flowTypeList) {

                if ("0000".equals(flowTypeList.getCode())) {
                    app.setWorkFlowType(flowTypeList.getResult());
                }

            }
        };
        HttpSignUtil.getInstance(getActivity(), false).queryAllWorkFlowType(subscriber, app.getUser_2().getRsbm_pk());
    }
    /**
     * 获取ecology数量
     */
    private void getEcologySize(final int position) {
        // Version snapshot taken when the request is sent, compared when the reply arrives.
        final int version = menuVersion;
        Subscriber<EcologyCount> subscriber = new Subscriber<EcologyCount>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());

            }

            @Override
            public void onNext(EcologyCount ecologyCount) {
                if (version != menuVersion) return;

                if (ecologyCount.getCode().equals("0000")) {
                    // The count arrives as a string; Integer.parseInt throws NumberFormatException
                    // if it is not numeric.
                    int count = Integer.parseInt(ecologyCount.getResult().getCount());
                    MySection mySection = mData.get(position);
                    WorkMenuList.ResultBean.MenuBean.DataBean data = (WorkMenuList.ResultBean.MenuBean.DataBean)mySection.getObject();
                    data.setSubScriptNum(count);

                    adapter.notifyItemChanged(position);
                }

            }
        };

        HttpSignUtil.getInstance(getActivity(), false).getEcologyCount(subscriber, app.getUser_2().getRsbm_pk());

    }
    /***
     *  获取交办事项 数量     */
    private void getNewAccount(final int position) {
        // Version snapshot taken when the request is sent, compared when the reply arrives.
        final int version = menuVersion;

        Subscriber<EcologyData> subscriber = new Subscriber<EcologyData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
            }

            @Override
            public void onNext(EcologyData account) {
                if (version != menuVersion) return;

                if (account.getCode().equals("0000")) {
                    // Here the result itself is the count as a numeric string, parsed the same way
                    // as in getEcologySize.
                    int count = Integer.parseInt(account.getResult());
                    MySection mySection = mData.get(position);
                    WorkMenuList.ResultBean.MenuBean.DataBean data = (WorkMenuList.ResultBean.MenuBean.DataBean)mySection.getObject();
                    data.setSubScriptNum(count);

                    adapter.notifyItemChanged(position);
                }

            }
        };
        // Assigned-matters count for the user code.
        HttpSupervisionUtil.getInstance(getActivity(), false).getNewAccount(subscriber, app.getUser_2().getUser_code());
    }



}
