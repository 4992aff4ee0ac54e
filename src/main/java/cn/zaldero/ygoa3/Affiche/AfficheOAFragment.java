/*
 * Fragment version of the notice list that fetches OA bulletins ten per page, passing getRsbm_pk()
 * of the user held by YGApplication. Pull-down reloads page 1, pull-up requests the page after the
 * rows loaded so far, and each response replaces or extends list_fun before setting again the
 * click handler that opens the bulletin in WebViewActivity. Binding happens in onCreateView and is
 * released in onDestroyView, so responses arriving later find listNew null and are dropped.
 */
package cn.zaldero.ygoa3.Affiche;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.zaldero.ygoa3.Adapter.AfficheOAAdapter;
import cn.zaldero.ygoa3.Entry.AfficheOaList;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.LYYPullToRefreshListView;
import cn.zaldero.ygoa3.WebView.WebViewActivity;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil2;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

public class AfficheOAFragment extends Fragment {


    private List<AfficheOaList.AfficheOaBean.rows> list_fun;
    private YGApplication app;

    @BindView(R.id.listAffiche)
    LYYPullToRefreshListView listNew;
    AfficheOAAdapter adapter;
    Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_affiche_oa, container, false);
        // The application must be set before the first request, which reads the user from it.
        app = (YGApplication) getActivity().getApplication();
        unbinder = ButterKnife.bind(this, view);

        listNew.setMode(Mode.BOTH);
        listNew.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getNewsList(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                if (adapter == null) {
                    getNewsList(1);
                } else {
                    // Next page from the loaded count, e.g. 20 rows gives 20 / 10 + 1 = 3.
                    getNewsList((adapter.getCount() / 10) + 1);
                }
            }
        });
        getNewsList(1);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 获取新闻列表
     */
    private void getNewsList(int page) {
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<AfficheOaList>() {
            @Override
            public void onNext(AfficheOaList news) {
                Log.i("news", news.toString());
                // listNew is null after onDestroyView unbinds, so a late response has no view to
                // update and returns.
                if (listNew == null) return;

                // No success flag is checked here; the rows under getResult() are used as
                // returned.
                if (page == 1) {
                    list_fun = news.getResult().getRows();
                    adapter = new AfficheOAAdapter(list_fun, getActivity());
                    listNew.setAdapter(adapter);
                } else {
                    list_fun.addAll(news.getResult().getRows());
                    adapter.notifyDataSetChanged();
                }
                listNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {

                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("name", "新闻资讯");
                        // The row position is one ahead of its index in list_fun, hence position -
                        // 1.
                        intent.putExtra("url", "http://www.portal-a.example/article/public/show/" + list_fun.get(position - 1).getBulletin_id());
                        startActivity(intent);

                    }
                });
                listNew.onRefreshComplete();
                // A count not divisible by 10, e.g. 25, means the last page was short, so pull-up
                // is turned off.
                if ((adapter.getCount()) % 10 != 0) {
                    listNew.setMode(Mode.PULL_FROM_START);
                } else {
                    listNew.setMode(Mode.BOTH);
                }


            }
        };


        // Page size 10 must match the divisor used for paging and the end-of-list check.
        HttpUtil2.getInstance(getActivity(), false).getOAAffiche(new ProgressSubscriber<AfficheOaList>(onNextListener, getActivity(), "获取中"), page, 10, app.getUser_2().getRsbm_pk());


    }


}
