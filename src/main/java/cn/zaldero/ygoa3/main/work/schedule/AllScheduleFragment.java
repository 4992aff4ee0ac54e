/*
 * Shows a paged, searchable list of schedules for one company chosen from a left slide-out drawer.
 * onCreateView binds the views, sets up the drawer, the load-state wrapper and the adapter, then
 * requests the user's companies. The first company becomes companyBean and triggers getList, and
 * picking another company in the drawer reloads page 1. The fields page, companyBean and result
 * are shared by getList, its subscriber and the refresh, search and load-more listeners. Responses
 * that arrive after onDestroyView are ignored, because unbinding has set mSwipeRefreshLayout to
 * null.
 */
package cn.zaldero.ygoa3.main.work.schedule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.zaldero.ygoa3.Entry.LeaderCompany;
import cn.zaldero.ygoa3.Entry.ScheduleList;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.pingyin.ClearEditText;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.callback.EmptyCallback;
import cn.zaldero.ygoa3.callback.ErrorCallback;
import cn.zaldero.ygoa3.callback.LoadingCallback;
import cn.zaldero.ygoa3.callback.PostUtil;
import cn.zaldero.ygoa3.httpUtil.HttpUtil2;
import cn.zaldero.ygoa3.main.work.schedule.Adapter.AllScheduleAdapter;
import cn.zaldero.ygoa3.main.work.schedule.Adapter.CompanyDraweAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.yarolegovich.slidingrootnav.SlideGravity;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class AllScheduleFragment extends Fragment {

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.filter_edit)
    ClearEditText filterEdit;

    /**
     * Holds every row loaded so far across pages, in display order, so item clicks can look a row
     * up by position.
     */
    private ArrayList<ScheduleList.ScheduleBean> result = new ArrayList<>();
    private LoadService loadService;
    private SlidingRootNav slidingRootNav;
    private YGApplication app;
    private AllScheduleAdapter mAnimationAdapter;
    /**
     * Number of the page being requested, starting at 1; a page of fewer than 30 rows is taken as
     * the last one.
     */
    private int page = 1;

    private List<LeaderCompany.Result> companyList;
    /**
     * The company whose schedules are listed; getList sends nothing while it is null.
     */
    private LeaderCompany.Result companyBean;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_schedule, container, false);
        unbinder = ButterKnife.bind(this, view);
        app = (YGApplication) getActivity().getApplication();
        // Pulling down restarts from the first page with the current filter text and company.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            getList();
        });
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The drawer slides in from the left by 120, keeps the content at full scale and leaves it
        // clickable while open. Its layout holds the company list that getCompanyList fills.
        slidingRootNav = new SlidingRootNavBuilder(getActivity())
                .withDragDistance(120)
                .withRootViewScale(1f)
                .withMenuOpened(false)
                .withMenuLocked(false)
                .withGravity(SlideGravity.LEFT)
                .withContentClickableWhenMenuOpened(true)
                .withSavedState(savedInstanceState)
                .withMenuLayout(R.layout.menu_left_drawer)
                .inject();
        //无数据，异常布局
        loadService = LoadSir.getDefault().register(mRecyclerView, (Callback.OnReloadListener) v -> new Thread(() -> {
            // This runs on a new thread started by the reload listener: it shows the loading
            // state, then fetches the companies again if none was chosen, otherwise the list.
            loadService.showCallback(LoadingCallback.class);
            if (companyBean == null) getCompanyList(); else getList();//请求网络
        }).start()).setCallBack(EmptyCallback.class, (context, view1) -> {
            ((TextView) view1.findViewById(R.id.tv_empty)).setText("暂无数据!");
        });
        // The adapter must exist before getCompanyList runs, because that response can call
        // getList, which fills the adapter.
        initAdapter();
        getCompanyList();
        filterEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //按下搜索按钮
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The search key restarts at page 1 so the filter text applies to the whole
                    // list, hides the keyboard and returns true to consume the action.
                    page = 1;
                    getList();
                    hideInput();
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page on every resume, and at the first resume companyBean is usually
        // still null, so this call does nothing.
        page = 1;
        getList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, and the subscribers check for that to drop late
        // responses.
        unbinder.unbind();
    }

    /**
     * 隐藏输入法
     */
    protected void hideInput() {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor yet, and the hide call is then
        // skipped.
        View v = getActivity().getWindow().peekDecorView();
        if (null != v) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void getCompanyList() {
        Subscriber<LeaderCompany> subscriber = new Subscriber<LeaderCompany>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
                // A null view means onDestroyView has run, so the failure is dropped instead of
                // touching released views.
                if (mSwipeRefreshLayout == null) return;
                PostUtil.postCallbackDelayed(loadService, ErrorCallback.class);
            }

            @Override
            public void onNext(LeaderCompany previewDate) {
                Log.i("addMeeting", previewDate.toString());
                if (mSwipeRefreshLayout == null) return;
                // Only the code "0000" counts as success; any other code leaves the screen
                // unchanged.
                if ("0000".equals(previewDate.getCode())) {
                    companyList = previewDate.getResult();
                    // Defaults to the first company; without any there is nothing to list.
                    if (companyList.isEmpty()) {
                        PostUtil.postCallbackDelayed(loadService, EmptyCallback.class);
                        return;
                    }
                    companyBean = companyList.get(0);
                    getList();
                    // The drawer shows the same company list; picking an entry closes the drawer,
                    // switches companyBean and reloads from page 1.
                    CompanyDraweAdapter adapter = new CompanyDraweAdapter(previewDate.getResult(), getActivity());
                    adapter.setOnCheckItemListener(new CompanyDraweAdapter.OnCheckClickListener() {
                        @Override
                        public void onMyItemClick(int position) {
                            adapter.notifyDataSetChanged();
                            slidingRootNav.closeMenu();
                            companyBean = companyList.get(position);
                            page = 1;
                            getList();
                        }
                    });
                    // The drawer's list is found in the activity, because the drawer layout was
                    // injected into the activity and not into this fragment's view.
                    RecyclerView imgList = getActivity().findViewById(R.id.list);
                    imgList.setNestedScrollingEnabled(false);
                    imgList.setLayoutManager(new LinearLayoutManager(getActivity()));
                    imgList.setAdapter(adapter);
                }
            }
        };
        // Companies are requested for the signed-in user's rsbm_pk.
        HttpUtil2.getInstance(getActivity(), false).queryCurrentPersonCompany(subscriber, app.getUser_2().getRsbm_pk());
    }

    private void getList() {
        // Does nothing until a company is chosen or while the view is unbound, because the request
        // sends both the company id and the filter text.
        if (companyBean != null && filterEdit != null) {
            Subscriber<ScheduleList> subscriber = new Subscriber<ScheduleList>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Log.i("error", e.toString());
                    if (mSwipeRefreshLayout == null) return;
                    mSwipeRefreshLayout.setRefreshing(false);
                    // a failed next page keeps the rows shown and can be asked again
                    if (page > 1) {
                        page--;
                        mAnimationAdapter.getLoadMoreModule().loadMoreFail();
                    } else {
                        PostUtil.postCallbackDelayed(loadService, ErrorCallback.class);
                    }
                }

                @Override
                public void onNext(ScheduleList scheduleList) {
                    Log.i("addMeeting", scheduleList.toString());
                    if (mSwipeRefreshLayout == null) return;
                    // The spinner is stopped on both success and failure, so each list response
                    // ends a pull-to-refresh.
                    mSwipeRefreshLayout.setRefreshing(false);
                    if ("0000".equals(scheduleList.getCode())) {
                        // Page 1 replaces the adapter's rows and result and shows the empty state
                        // when no row came back; later pages append rows and show the content.
                        if (page == 1) {
                            result = new ArrayList<>();
                            mAnimationAdapter.setNewData(scheduleList.getResult());
                            if (scheduleList.getResult().size() > 0) {
                                PostUtil.postCallbackDelayed(loadService, SuccessCallback.class);
                            } else {
                                PostUtil.postCallbackDelayed(loadService, EmptyCallback.class);
                            }
                        } else {
                            PostUtil.postCallbackDelayed(loadService, SuccessCallback.class);
                            if (scheduleList.getResult().size() > 0) {
                                mAnimationAdapter.addData(scheduleList.getResult());
                            }
                        }
                        // Example: 30 rows leave load-more open for the next page, while 12 rows
                        // end loading more.
                        if (scheduleList.getResult().size() < 30) {
                            mAnimationAdapter.getLoadMoreModule().loadMoreEnd(false);
                        } else {
                            mAnimationAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                        // result grows by the same rows the adapter shows, which keeps positions
                        // in step for item clicks.
                        result.addAll(scheduleList.getResult());
                    } else if (page > 1) {
                        page--;
                        mAnimationAdapter.getLoadMoreModule().loadMoreFail();
                    } else {
                        PostUtil.postCallbackDelayed(loadService, ErrorCallback.class);
                    }
                }
            };
            // The request carries the user's rsbm_pk, the page number, the current filter text and
            // the chosen company id.
            HttpUtil2.getInstance(getActivity(), false).getAllOaScheduleInfo(subscriber, app.getUser_2().getRsbm_pk(), page, filterEdit.getText().toString(), companyBean.getCompanyId());
        }
    }

    private void initAdapter() {
        mAnimationAdapter = new AllScheduleAdapter(result, getActivity(), app.getUser_2().getUser_name());
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mAnimationAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is raised before the request and lowered again when it fails or is refused,
                // so the next load-more asks for the same page.
                page++;
                getList();
            }
        });
        mAnimationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only rows whose isEdit is 1 open AddScheduleActivity, with the row's rowGuid
                // passed as an extra; a click on any other row is ignored.
                if (result.get(position).getIsEdit()==1){
                    Intent intent=new Intent(getActivity(),AddScheduleActivity.class);
                    intent.putExtra("rowGuid",result.get(position).getRowGuid());
                    startActivity(intent);
                }
            }
        });
        mRecyclerView.setAdapter(mAnimationAdapter);
    }

    /**
     * Hands a copy of the saved result list back to the adapter, which adds later pages to its own.
     */
    public void adjustTextSize() {
        if (result != null) {
            mAnimationAdapter.setNewData(new ArrayList<>(result));
            mAnimationAdapter.notifyDataSetChanged();
        }
    }

    public void showSlide(int position) {
        // Position 0 closes the drawer and any other position opens it.
        if (position == 0) {
            slidingRootNav.closeMenu();
        } else {
            slidingRootNav.openMenu();
        }
    }

    @OnClick(R.id.circle_button)
    public void onViewClicked(View view) {
        // The circle button toggles the drawer between open and closed.
        if (view.getId() == R.id.circle_button) {
            if (slidingRootNav.isMenuClosed()) {
                slidingRootNav.openMenu();
            } else {
                slidingRootNav.closeMenu();
            }
        }
    }
}
