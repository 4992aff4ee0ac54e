/*
 * Shows one user's posts as a pull-to-refresh list, loaded 20 at a time from the server for the
 * user_id passed in the Intent. getLomoList fetches a page. Its callback then replaces or extends
 * list_lomo, records total and sets which pull directions are allowed, and LomoAdapter draws
 * list_lomo. Pulling down, and coming back from a post's detail screen, reload page 1. Pulling up
 * asks for the next page until list_lomo holds total rows. Tapping a row passes that post to
 * CycleDetailActivity, and the header views either open the message screen or close this one.
 */
package cn.zaldero.ygoa3.Cycle;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.zaldero.ygoa3.BaseActivity;
import cn.zaldero.ygoa3.Entry.Lomo;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.LYYPullToRefreshListView;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

/**
 * 某人的圈子：extras user_id、user_pic、user_name、user_code；自己的页面可进入消息
 */
public class PersonalCycleActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.list_news)
    LYYPullToRefreshListView listNews;
    @BindView(R.id.message)
    TextView message;

    private YGApplication app;
    private String user_id;
    /**
     * Row count from the latest response; compared with list_lomo.size() to decide whether more
     * pages remain.
     */
    private int total;
    /**
     * Posts loaded so far, in page order. The adapter, the row click handler and the paging
     * arithmetic all read this list, so each change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<Lomo.LomoBean> list_lomo = new ArrayList<>();
    private LomoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_cycle);
        ButterKnife.bind(this);
        app = (YGApplication) getApplication();
        user_id = getIntent().getStringExtra("user_id");
        title.setText(getIntent().getStringExtra("user_name") + "的圈子");
        //只有自己的页面有消息入口
        message.setVisibility(app.getUser_2().getUser_id().equals(user_id) ? View.VISIBLE : View.GONE);
        adapter = new LomoAdapter();
        listNews.setAdapter(adapter);
        listNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //第一行是刷新头
                Intent intent = new Intent(PersonalCycleActivity.this, CycleDetailActivity.class);
                // The row at list position 3 opens the post at index 2.
                intent.putExtra("cycle", list_lomo.get(position - 1));
                // onActivityResult checks this request code 2457 to know it should reload after
                // the detail screen closes.
                startActivityForResult(intent, 2457);
            }
        });
        listNews.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getLomoList(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (list_lomo.size() < total) {
                    // Pages hold 20 rows, so with 40 rows loaded the next request is page 40 / 20
                    // + 1 = 3.
                    getLomoList(list_lomo.size() / 20 + 1);
                } else {
                    // Nothing is left to fetch, but the refresh still has to be ended so the
                    // pull-up indicator stops.
                    listNews.onRefreshComplete();
                }
            }
        });
        // First load when the screen opens.
        getLomoList(1);
    }

    private void getLomoList(final int page) {
        SubscriberOnNextListener<Lomo> listener = new SubscriberOnNextListener<Lomo>() {
            @Override
            public void onNext(Lomo data) {
                total = data.getTotal();
                // Runs on the whole response before its rows are appended and shown.
                data.initImage();
                // Page 1 means a fresh load, so its rows replace the list instead of being
                // appended as duplicates.
                if (page == 1) {
                    list_lomo.clear();
                }
                list_lomo.addAll(data.getRows());
                adapter.notifyDataSetChanged();
                listNews.onRefreshComplete();
                // Pull-up stays enabled only while fewer than total rows are loaded: 20 of 35
                // gives BOTH, 35 of 35 gives PULL_FROM_START.
                listNews.setMode(list_lomo.size() < total ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
            }
        };
        // Sends the page, a page size of 20 (the same divisor the pull-up paging uses), the
        // signed-in user's id and the viewed user's id.
        HttpUtil.getInstance(this, false).getUserLomoList(new ProgressSubscriber<Lomo>(listener, this), page, 20, app.getUser_2().getUser_id(), user_id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从详情返回：点赞、评论数可能变了
        if (requestCode == 2457) {
            // Reloads from page 1 whatever the result code, so changed like and comment counts
            // appear.
            getLomoList(1);
        }
    }

    @OnClick({R.id.message, R.id.click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message:
                startActivity(new Intent(this, CycyleMessageActivity.class));
                break;
            case R.id.click:
                finish();
                break;
        }
    }

    /**
     * 时间、文字、图片张数、点赞数、评论数
     */
    private class LomoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list_lomo.size();
        }

        @Override
        public Object getItem(int position) {
            return list_lomo.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(PersonalCycleActivity.this).inflate(R.layout.item_personal_lomo, parent, false);
            // A new row view is inflated on every call. The post text is stored Base64 encoded and
            // is decoded as UTF-8. The counts are joined with "" because setText given an int
            // would look up a string resource id.
            Lomo.LomoBean bean = list_lomo.get(position);
            ((TextView) convertView.findViewById(R.id.time)).setText(bean.getPUBLISH_TIME());
            ((TextView) convertView.findViewById(R.id.content)).setText(new String(Base64.decode(bean.getLOMO_CONTENT(), Base64.DEFAULT), StandardCharsets.UTF_8));
            // Three images give "3张图片" and no images give an empty label. A non-empty video field
            // replaces either with "视频".
            String pics = bean.getList_imgs().isEmpty() ? "" : bean.getList_imgs().size() + "张图片";
            if (!"".equals(bean.getLOMO_VIDEO())) {
                pics = "视频";
            }
            ((TextView) convertView.findViewById(R.id.tv_pics)).setText(pics);
            ((TextView) convertView.findViewById(R.id.sum_zan)).setText(bean.getTh_num() + "");
            ((TextView) convertView.findViewById(R.id.sum_content)).setText(bean.getInfo_num() + "");
            return convertView;
        }
    }
}
