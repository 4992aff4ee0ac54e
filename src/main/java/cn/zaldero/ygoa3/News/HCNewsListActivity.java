/*
 * Lists news items under a banner row, both drawn by one NewsAdapter from two lists that this
 * activity fills. Start-up and pull-down call getBanner and getNewsList(1). Pull-up calls
 * getNewsList with the next page number, worked out from how many items are loaded. A reply with
 * flag 1 replaces the banner list, replaces the news list for page 1 or extends it for later
 * pages, and a short news page switches pull-up off. Tapping a news row opens its page in
 * WebViewActivity.
 */
package cn.zaldero.ygoa3.News;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaldero.ygoa3.Adapter.NewsAdapter;
import cn.zaldero.ygoa3.BaseActivity;
import cn.zaldero.ygoa3.Entry.News;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.LYYPullToRefreshListView;
import cn.zaldero.ygoa3.WebView.WebViewActivity;
import cn.zaldero.ygoa3.httpUtil.HttpUtil5;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表：第一行是轮播图，下面是新闻；下拉刷新，上拉加载下一页
 */
public class HCNewsListActivity extends BaseActivity {
    /**
     * Items per news request, and also the size below which a page counts as the last one.
     */
    private static final int PAGE_SIZE = 10;

    private LYYPullToRefreshListView listNew;
    private final List<News.NewsBean> list_news = new ArrayList<>();
    /**
     * Banner items, replaced as a whole on each successful getBanner reply.
     */
    private final List<News.NewsBean> list_banner = new ArrayList<>();
    private NewsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        ((TextView) findViewById(R.id.tv_title)).setText("新闻资讯");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listNew = findViewById(R.id.listNew);
        adapter = new NewsAdapter(list_news, list_banner, this);
        listNew.setAdapter(adapter);
        // Both pull directions start enabled; getNewsList narrows this to pull-down only after a
        // short page.
        listNew.setMode(Mode.BOTH);
        listNew.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down refreshes the banner as well as page 1 of the news.
                getBanner();
                getNewsList(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With 20 items loaded, 20 / 10 + 1 asks for page 3.
                getNewsList(list_news.size() / PAGE_SIZE + 1);
            }
        });
        // 位置 0 是刷新头，1 是轮播图（图片自己处理点击），从 2 起是新闻
        listNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 2) {
                    return;
                }
                Intent intent = new Intent(HCNewsListActivity.this, WebViewActivity.class);
                intent.putExtra("name", "新闻资讯");
                // Subtracting 2 skips the header and banner rows, so position 2 maps to list_news
                // index 0.
                intent.putExtra("url", HttpUtil5.BASE_NEWS_URL + list_news.get(position - 2).getId());
                startActivity(intent);
            }
        });
        getBanner();
        getNewsList(1);
    }

    /**
     * 获取轮播图
     */
    private void getBanner() {
        SubscriberOnNextListener<News> onNextListener = new SubscriberOnNextListener<News>() {
            @Override
            public void onNext(News news) {
                // A reply without flag 1 leaves the old banner in place and shows the user
                // nothing.
                if (news.getFlag() == 1) {
                    list_banner.clear();
                    list_banner.addAll(news.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        };
        HttpUtil5.getInstance(this, false).getBanner(new ProgressSubscriber<News>(onNextListener, this));
    }

    /**
     * 获取新闻列表
     */
    private void getNewsList(final int page) {
        SubscriberOnNextListener<News> onNextListener = new SubscriberOnNextListener<News>() {
            @Override
            public void onNext(News news) {
                // Called before the flag check so the pull indicator stops even when the server
                // reports failure.
                listNew.onRefreshComplete();
                if (news.getFlag() != 1) {
                    Toast.makeText(HCNewsListActivity.this, news.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (page == 1) {
                    list_news.clear();
                }
                list_news.addAll(news.getData());
                // With 30 news items on the server, page 3 still returns 10 and pull-up stays on;
                // page 4 then returns 0, which turns it off.
                adapter.notifyDataSetChanged();
                // 最后一页不满一页时关闭上拉加载
                listNew.setMode(news.getData().size() < PAGE_SIZE ? Mode.PULL_FROM_START : Mode.BOTH);
            }
        };
        // Unlike the banner request, the news request passes a progress text to its subscriber.
        HttpUtil5.getInstance(this, false).getNews(new ProgressSubscriber<News>(onNextListener, this, "获取中"), page, PAGE_SIZE);
    }
}
