/*
 * Fragment that lists notices from the same request as AfficheActivity but ten per page, with the
 * same reload, append and end-of-list rules. Pull-down reloads page 1, pull-up requests the page
 * after the rows loaded so far, and a tap opens the notice in WebViewActivity. Views bound in
 * onCreateView are released in onDestroyView.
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

import cn.zaldero.ygoa3.Adapter.AfficheAdapter;
import cn.zaldero.ygoa3.Entry.AfficheList;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.LYYPullToRefreshListView;
import cn.zaldero.ygoa3.WebView.WebViewActivity;
import cn.zaldero.ygoa3.httpUtil.HttpUtil5;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

public class AfficheYGFragment extends Fragment {


    private List<AfficheList.AfficheBean> list_fun;

    @BindView(R.id.listAffiche)
    LYYPullToRefreshListView listNew;
    AfficheAdapter adapter;
    Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_affiche_yg, container, false);
        // The unbinder is kept so onDestroyView can clear listNew.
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
                    // Next page from the loaded count, e.g. 30 rows gives 30 / 10 + 1 = 4.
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
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<AfficheList>() {
            @Override
            public void onNext(AfficheList news) {
                Log.i("news", news.toString());
                // A response arriving after onDestroyView finds listNew null and is ignored.
                if (listNew == null) return;

                if (page == 1) {
                    // Unlike AfficheActivity, no flag is checked; getData() is used on every
                    // response.
                    list_fun = news.getData();
                    adapter = new AfficheAdapter(list_fun, getActivity());
                    listNew.setAdapter(adapter);
                } else {
                    list_fun.addAll(news.getData());
                    adapter.notifyDataSetChanged();
                }
                // Set again on every response; the handler reads list_fun when tapped, so it sees
                // appended rows.
                listNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {

                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("name", "新闻资讯");
                        // position - 1 turns the list row into an index into list_fun.
                        intent.putExtra("url", "http://www.portal-b.example/show/" + list_fun.get(position - 1).getId());
                        startActivity(intent);

                    }
                });
                listNew.onRefreshComplete();
                // e.g. 23 rows gives 23 % 10 = 3, so the list is treated as complete and pull-up
                // is turned off.
                if ((adapter.getCount()) % 10 != 0) {
                    listNew.setMode(Mode.PULL_FROM_START);
                } else {
                    listNew.setMode(Mode.BOTH);
                }


            }
        };


        // Page size 10 here must match the 10 used for paging and the end-of-list check.
        HttpUtil5.getInstance(getActivity(), false).getAffiche(new ProgressSubscriber<AfficheList>(onNextListener, getActivity(), "获取中"), page, 10);


    }


}
