/*
 * Shows a paged list of notices fetched fifteen at a time; pulling down reloads page 1 and pulling
 * up asks for the next page, worked out from how many rows are loaded. Each response either
 * replaces the list and adapter on page 1 or appends to the shared list_fun, then sets again the
 * click handler that opens the chosen notice in WebViewActivity. The pull-up gesture is turned off
 * once a load leaves a row count that is not a multiple of 15.
 */
package cn.zaldero.ygoa3.Affiche;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Adapter.AfficheAdapter;
import cn.zaldero.ygoa3.BaseActivity;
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

public class AfficheActivity extends BaseActivity {


    /**
     * Rows loaded so far; page 1 replaces it, later pages append to it, and the click handler
     * reads from it.
     */
    private List<AfficheList.AfficheBean> list_fun;

    @BindView(R.id.listAffiche)
    LYYPullToRefreshListView listNew;
    AfficheAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_affiche);
        ButterKnife.bind(this);//初始化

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
                    // Next page from the loaded count, e.g. 30 rows gives 30 / 15 + 1 = 3.
                    getNewsList((adapter.getCount() / 15) + 1);
                }
            }
        });
        getNewsList(1);
    }

    /**
     * 获取新闻列表
     */
    private void getNewsList(int page) {
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<AfficheList>() {
            @Override
            public void onNext(AfficheList news) {
                Log.i("news", news.toString());
                // Only flag 1 counts as success; page is the value captured when this request was
                // made.
                if (news.getFlag() == 1) {
                    if (page == 1) {
                        list_fun = news.getData();
                        adapter = new AfficheAdapter(list_fun, AfficheActivity.this);
                        listNew.setAdapter(adapter);
                    } else {
                        list_fun.addAll(news.getData());
                        adapter.notifyDataSetChanged();
                    }
                    listNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long l) {

                            Intent intent = new Intent(AfficheActivity.this, WebViewActivity.class);
                            intent.putExtra("name", "通知公告");
                            // The clicked position is one ahead of its index in list_fun, so one
                            // is subtracted before reading the id.
                            intent.putExtra("url", "http://www.portal-a.example/article/public/show/" + list_fun.get(position - 1).getId());
                            startActivity(intent);

                        }
                    });
                    // Responses whose flag is not 1 complete the refresh in the else branch below.
                    listNew.onRefreshComplete();
                    // A short last page ends the list: e.g. 37 rows gives 37 % 15 = 7, so only
                    // pull-down stays on.
                    if ((adapter.getCount()) % 15 != 0) {
                        listNew.setMode(Mode.PULL_FROM_START);
                    } else {
                        listNew.setMode(Mode.BOTH);
                    }
                } else {
                    listNew.onRefreshComplete();
                }

            }
        };


        // Page size 15 here must match the 15 used for the page number and the end-of-list check.
        HttpUtil5.getInstance(this, false).getAffiche(new ProgressSubscriber<AfficheList>(onNextListener, this, "获取中"), page, 15);


    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                AfficheActivity.this.finish();
                break;
            default:
                break;
        }
    }
}
