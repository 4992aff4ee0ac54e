package cn.zaldero.ygoa3.main.work.well_sign;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import cn.zaldero.ygoa3.Adapter.HdMyFileAdapter;
import cn.zaldero.ygoa3.Entry.FileSignList;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil2;
import rx.Subscriber;

/**
 * 电子签章：送给我签的文件（待签、已签）和我送签的文件，分页加载；点一项打开文件详情
 * （HdFileDetailActivity，带 attachId 和 page：0 待签、1 已签、2 我送签的）。
 */
public class WellsignListActivity extends AppCompatActivity implements View.OnClickListener {
    private static final int ROWS = 10;

    private TextView[] tabs;
    private ListView listView;
    private TextView moreText;
    private TextView emptyText;

    private YGApplication app;
    /**
     * page holds the tab index (0, 1 or 2), which goes both to the server path and to the detail
     * screen; pageNo is the last server page loaded successfully.
     */
    private int page = 0;
    private int pageNo = 1;
    private int total = 0;
    /**
     * Bumped on each tab selection; a reply whose captured value differs belongs to an earlier tab
     * and is discarded.
     */
    private int loadGen = 0;
    private boolean loading = false;
    private final List<FileSignList.ResultBean.FileBean> data = new ArrayList<>();
    private HdMyFileAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wellsign_list);
        app = (YGApplication) getApplication();

        findViewById(R.id.backBtn).setOnClickListener(this);
        tabs = new TextView[]{findViewById(R.id.tab_todo), findViewById(R.id.tab_done), findViewById(R.id.tab_send)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        listView = findViewById(R.id.listView);
        emptyText = findViewById(R.id.emptyText);
        moreText = (TextView) getLayoutInflater().inflate(R.layout.item_wellsign_more, listView, false);
        moreText.setOnClickListener(this);
        listView.addFooterView(moreText);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer sits at position data.size(), so taps on it are ignored here and
                // handled by its own click listener instead.
                if (position >= data.size()) {
                    return;
                }
                Intent intent = new Intent(WellsignListActivity.this, HdFileDetailActivity.class);
                intent.putExtra("attachId", data.get(position).getRowGuid());
                intent.putExtra("page", page);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从详情回来时状态可能变了：重新从第一页加载
        selectTab(page);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backBtn) {
            finish();
        } else if (id == R.id.tab_todo) {
            selectTab(0);
        } else if (id == R.id.tab_done) {
            selectTab(1);
        } else if (id == R.id.tab_send) {
            selectTab(2);
        } else if (v == moreText && !loading) {
            load(pageNo + 1);
        }
    }

    private void selectTab(int index) {
        page = index;
        loadGen++;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == index ? Color.parseColor("#2196F3") : Color.parseColor("#666666"));
        }
        data.clear();
        adapter = new HdMyFileAdapter(data, this, page);
        listView.setAdapter(adapter);
        load(1);
    }

    private String listUrl() {
        // Example: tab 2 uses the sent-files path, while tab 1 gives
        // "v1/oa/oaSign/receiveForPhone/list/1".
        return page == 2 ? "v1/oa/oaSign/send/list" : "v1/oa/oaSign/receiveForPhone/list/" + page;
    }

    private void load(final int no) {
        // Example: tab 0 is loading page 1 with gen 1; the user taps tab 1, loadGen becomes 2, and
        // when the first reply arrives onNext drops it.
        final int gen = loadGen;
        loading = true;
        Subscriber<FileSignList> subscriber = new Subscriber<FileSignList>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
                // The error toast is shown for any request, but only the current request may clear
                // the loading flag.
                if (gen == loadGen) {
                    loading = false;
                }
                Toast.makeText(WellsignListActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(FileSignList o) {
                if (gen != loadGen) {
                    return;
                }
                loading = false;
                if ("0000".equals(o.getCode()) && o.getResult() != null) {
                    // pageNo advances only on a successful reply, so after a failure the next
                    // footer tap asks for the same page again.
                    pageNo = no;
                    total = o.getResult().getTotal();
                    if (o.getResult().getList() != null) {
                        data.addAll(o.getResult().getList());
                    }
                    adapter.notifyDataSetChanged();
                    emptyText.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                    // Example: with total 23 and ten rows per page, the footer stays after pages 1
                    // and 2 (10 and 20 items) and hides once page 3 brings the list to 23.
                    moreText.setVisibility(data.size() < total ? View.VISIBLE : View.GONE);
                } else {
                    Toast.makeText(WellsignListActivity.this, o.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpUtil2.getInstance(this, false).getSignFileList(subscriber, listUrl(), app.getUser_2().getRsbm_pk(), no, ROWS);
    }
}
