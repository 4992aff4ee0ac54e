/*
 * Shows one tab of supervision items as a paged, pull-to-refresh list. Filters come from the
 * fragment arguments (type, isFinish, dtoName, tabBean), plus userName from refreshDep and the
 * search box text. getData resets paging for page 1, and getSign sends the request for a page
 * through HttpSupervisionUtil. Responses either replace the adapter data (page 1) or append to it,
 * and they switch the LoadSir status overlay between loading, content, empty and error. Tapping an
 * item opens SuperviseDetailActivity with the item id and the tab's module data.
 */
package cn.zaldero.ygoa3.main.work.supervise;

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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.zaldero.ygoa3.Entry.SuperviseModule;
import cn.zaldero.ygoa3.Entry.SupervisionList;
import cn.zaldero.ygoa3.Entry.SupervisionProposalList;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.pingyin.ClearEditText;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.callback.EmptyCallback;
import cn.zaldero.ygoa3.callback.ErrorCallback;
import cn.zaldero.ygoa3.callback.LoadingCallback;
import cn.zaldero.ygoa3.callback.PostUtil;
import cn.zaldero.ygoa3.httpUtil.HttpSupervisionUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;
import cn.zaldero.ygoa3.main.work.supervise.adapter.LeadDrawerAdapter;
import cn.zaldero.ygoa3.main.work.supervise.adapter.SuperviseNewListAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.Transport;
import com.yarolegovich.slidingrootnav.SlidingRootNav;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class SuperviseFragment extends Fragment {
    private String type = "";
    /**
     * Completion filter sent with each request; onCreate replaces it from the arguments.
     */
    private String isFinish = "P";
    /**
     * Person filter sent with each request; refreshDep sets it, and it stays empty until then.
     */
    private String userName = "";
    private String dtoName = "";
    private LoadService loadService;
    private SuperviseNewListAdapter mAnimationAdapter;
    Unbinder unbinder;
    /**
     * Last page requested; getData(1) resets it to 1, load-more raises it, and a failed later page
     * lowers it by one.
     */
    private int index;
    private YGApplication app;
    private int totalSize;
    @BindView(R.id.filter_edit)
    ClearEditText filterEdit;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;

    private List<SupervisionProposalList.ResultBean> jbrList;
    private SlidingRootNav slidingRootNav;
    /**
     * Module data for this tab; its getTopShow decides the department filter, and it is passed on
     * to the detail screen.
     */
    private SuperviseModule.ResultDTO.ModuleDTO tabBean;

    /**
     * Sets the person filter, then reloads from the first page so the list reflects the new
     * filter.
     */
    public void refreshDep(String userName) {
        this.userName = userName;
        getData(1);
    }

    /**
     * Arguments are stored in a Bundle under the keys onCreate reads back, so they survive the
     * system recreating the fragment.
     */
    public static SuperviseFragment newInstance(String isFinish, String type,
                                                SuperviseModule.ResultDTO.ModuleDTO tabBean, String dtoName) {
        SuperviseFragment pf = new SuperviseFragment();
        Bundle bd = new Bundle();
        bd.putString("type", type);
        bd.putString("isFinish", isFinish);
        bd.putString("dtoName", dtoName);
        bd.putSerializable("data", tabBean);
        pf.setArguments(bd);
        return pf;
    }

    private void initAdapter() {
        // The adapter starts on list_meet; later responses reach it through setNewData and
        // addData.
        mAnimationAdapter = new SuperviseNewListAdapter(list_meet, getActivity());
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // Load-more raises index before requesting, so it asks for the next page; if that page
        // fails, onError lowers index again so the next attempt asks for the same page.
        mAnimationAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                index++;
                getData(index);
            }
        });
        mAnimationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The id is read from list_meet, which getSign fills in the same order as the
                // adapter's pages.
                Intent intent = new Intent(getActivity(), SuperviseDetailActivity.class);
                intent.putExtra("id", list_meet.get(position).getId());
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", tabBean );
                intent.putExtras(bundle);
                startActivity(intent);
            }

        });
        mRecyclerView.setAdapter(mAnimationAdapter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the field defaults stay: empty type and dtoName, isFinish "P", and no
        // tabBean.
        if (getArguments() != null) {
            dtoName = getArguments().getString("dtoName");
            type = getArguments().getString("type");
            isFinish = getArguments().getString("isFinish");
            tabBean = (SuperviseModule.ResultDTO.ModuleDTO) getArguments().getSerializable("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_supervise, container, false);
        unbinder = ButterKnife.bind(this, view);
        app = (YGApplication) getActivity().getApplication();
        // Paging starts at page 1 each time the view is created.
        index = 1;
        //给下拉加载附上监听
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(1);
            }
        });
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        // LoadSir wraps the RecyclerView so the overlay can show loading, empty or error in its
        // place; reloading from the error view shows loading and asks for page 1 again.
        loadService = LoadSir.getDefault().register(mRecyclerView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        loadService.showCallback(LoadingCallback.class);
                        getData(1);
                    }
                }).start();
            }
        }).setCallBack(EmptyCallback.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                TextView textView = view.findViewById(R.id.tv_empty);
                textView.setText("暂无数据!");
            }
        });
        /*集合adapter*/
        initAdapter();
        filterEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs the query: it reloads page 1 with the
                // current box text and returns true to consume the action, while other actions are
                // left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getData(1);
                    hideInput();
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    protected void hideInput() {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null if the window has no decor yet, and then there is no keyboard
        // to hide.
        View v = getActivity().getWindow().peekDecorView();
        if (null != v) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Mirror of the items shown, used to look up the id of a tapped row; it is rebuilt on each
     * first-page response and extended with every later page.
     */
    ArrayList<SupervisionList.ResultBean.SupervisionBean> list_meet = new ArrayList<>();


    /**
     * Fetches a list for the current user's code; on code "0000" with a non-null result, it fills
     * the activity's R.id.list with a LeadDrawerAdapter whose check action closes the sliding menu
     * and reloads page 1.
     */
    private void getProposal() {

        SubscriberOnNextListener subscriptionListener = new SubscriberOnNextListener<SupervisionProposalList>() {

            @Override
            public void onNext(SupervisionProposalList news) {
                Log.i("news", news.toString());
                if (news.getCode().equals("0000")) {

                    jbrList = news.getResult();
                    if (jbrList != null) {

                        LeadDrawerAdapter leadDrawerAdapter = new LeadDrawerAdapter(news.getResult(), getActivity());
                        leadDrawerAdapter.setOnCheckItemListener(new LeadDrawerAdapter.OnCheckClickListener() {
                            @Override
                            public void onMyItemClick(int pos) {
                                slidingRootNav.closeMenu();
                                getData(1);
                            }
                        });
                        RecyclerView choose_list = (RecyclerView) getActivity().findViewById(R.id.list);
                        choose_list.setNestedScrollingEnabled(false);
                        choose_list.setLayoutManager(new LinearLayoutManager(getActivity()));
                        choose_list.setAdapter(leadDrawerAdapter);
                    }
                }
            }
        };
        HttpSupervisionUtil.getInstance(getActivity(), false).getProposal(new ProgressSubscriber(subscriptionListener,
                getActivity(), "获取中"), app.getUser_2().getUser_code());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen reloads from the first page.
        getData(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views; the null checks in getSign and its callbacks rely on
        // this to drop responses that arrive after the view is gone.
        unbinder.unbind();
    }

    /**
     * Entry point for every reload and page request; only page 1 changes index here, because later
     * pages arrive already counted by the load-more listener.
     */
    private void getData(int index_temp) {
        // a reload from the first page restarts paging
        if (index_temp == 1) {
            index = 1;
        }
        getSign(index_temp);
    }

    /**
     * The parameter index is the page this request asks for and shadows the field; the callbacks
     * compare the two to tell whether paging moved on while the request was in flight.
     */
    private void getSign(final int index) {
        // without its view (a far tab) the tab loads again when its view is back (onResume)
        if (filterEdit == null) return;
        // pageSize must match the 10 used below to decide whether more pages exist.
        int pageSize = 10;
        String dept_name = "";
        // The department filter is dtoName only when the tab's getTopShow is "Y"; otherwise it is
        // empty.
        if (tabBean.getTopShow().equals("Y")) {
            dept_name = dtoName;
        } else {
            dept_name = "";
        }
        Subscriber subscriber = new Subscriber<SupervisionList>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
                // A null view means onDestroyView ran, so the response is dropped.
                if (mSwipeRefreshLayout == null) return;
                Toast.makeText(getActivity(), "获取失败", Toast.LENGTH_SHORT).show();
                mSwipeRefreshLayout.setRefreshing(false);
                // Example: load-more raised index to 3 and page 3 fails, so index goes back to 2
                // and the next load-more asks for 3 again. If a refresh has already reset index to
                // 1, it is left alone. A failed first page shows the error view instead.
                if (index > 1) {
                    if (SuperviseFragment.this.index == index) {
                        SuperviseFragment.this.index = index - 1;
                    }
                    mAnimationAdapter.getLoadMoreModule().loadMoreFail();
                } else {
                    PostUtil.postCallbackDelayed(loadService, ErrorCallback.class);
                }
            }

            @Override
            public void onNext(SupervisionList s) {
                Log.i("getUnfinishMetting", s.toString());
                if (mSwipeRefreshLayout == null) return;
                mSwipeRefreshLayout.setRefreshing(false);
                if ("0000".equals(s.getCode())) {

                    totalSize = s.getResult().getTotal();
                    // Page 1 replaces everything: the adapter gets the new list, and the overlay
                    // shows content or the empty view depending on whether the list has items.
                    if (index == 1) {
                        list_meet = new ArrayList<>();
                        mAnimationAdapter.setNewData(s.getResult().getList());
                        if (s.getResult().getList().size() > 0) {
                            PostUtil.postCallbackDelayed(loadService, SuccessCallback.class);
                        } else {
                            PostUtil.postCallbackDelayed(loadService, EmptyCallback.class);
                        }
                    } else {
                        // Later pages always show content, even when empty, because earlier pages
                        // are already on screen.
                        PostUtil.postCallbackDelayed(loadService, SuccessCallback.class);

                        if (s.getResult().getList().size() > 0) {
                            mAnimationAdapter.addData(s.getResult().getList());
                        }
                    }
                    // A page shorter than 10 marks the last page, so load-more stops; a full page
                    // keeps it enabled. For example, 25 items arrive as 10, 10, 5 and end after
                    // page 3, while 20 items end only when page 3 comes back empty.
                    if (s.getResult().getList().size() < 10) {
                        mAnimationAdapter.getLoadMoreModule().loadMoreEnd(false);
                    } else {
                        mAnimationAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                    // Runs after the list_meet reset above, so page 1 fills the fresh list and
                    // later pages append in the same order as the adapter.
                    list_meet.addAll(s.getResult().getList());
                } else {
                    // Any code other than "0000" only shows a failure toast; paging and the status
                    // overlay stay as they were.
                    Toast.makeText(getActivity(), "获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        };

        // The request carries the user code, page size, page number and every filter; the search
        // text is read at send time.
        HttpSupervisionUtil.getInstance(getActivity(), false)
                .getSupervision(subscriber, app.getUser_2().getUser_code(),
                        pageSize, index, type, isFinish, dept_name, userName, filterEdit.getText().toString());
    }


}
