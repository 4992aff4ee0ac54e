/*
 * Lets the user tick which apps belong to one work-table group, or to all of their groups, and
 * returns the ticked apps. The data extra fills mine with the ids of apps already chosen and, for
 * a single group, sets moduleId. queryAllMenuList then fetches every app by category, marks each
 * one Y or N by whether its id is in mine, and rebuilds mData as a header section per category
 * followed by its apps. Clicking an app flips its isMine flag, and confirm returns checked() under
 * list with result code 1026. Only addMine, called from onCreate, adds to mine.
 */
package cn.zaldero.ygoa3.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zaldero.ygoa3.Adapter.WorkTableAdapter;
import cn.zaldero.ygoa3.Entry.MySection;
import cn.zaldero.ygoa3.Entry.WorkMenuList;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.decoration.GridSectionAverageGapItemDecoration;
import cn.zaldero.ygoa3.httpUtil.HttpWorkUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 选择分组中的应用：全部应用按类别列出，点击勾选或取消；确定时以 1026 返回勾选的应用（list），
 * 原有的在前、保持原顺序，新勾选的随后。data 为一个分组（MenuBean）时勾选它的应用，为我的全部分组（ResultBean）时勾选其中所有的应用
 */
public class WorkTableEditActivity extends AppCompatActivity {

    private YGApplication app;
    private CommonTitleBar titlebar;
    private RecyclerView mRecyclerView;
    private ArrayList<MySection> mData = new ArrayList<>();
    private WorkTableAdapter adapter;
    /**
     * Stays empty when data is a ResultBean, has another type, or is a group with no moduleId; it
     * is sent as it is to queryAllMenuList.
     */
    private String moduleId = "";
    //已在分组中的应用 id，按原顺序
    private LinkedHashSet<String> mine = new LinkedHashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_table_edit);
        titlebar = findViewById(R.id.titlebar);
        mRecyclerView = findViewById(R.id.rv_list);
        app = (YGApplication) getApplication();

        Serializable data = getIntent().getSerializableExtra("data");
        // The instanceof tests let one extra carry either a single group or the whole ResultBean;
        // any other type leaves mine empty.
        if (data instanceof WorkMenuList.ResultBean.MenuBean) {
            WorkMenuList.ResultBean.MenuBean group = (WorkMenuList.ResultBean.MenuBean) data;
            if (group.getModuleId() != null) {
                moduleId = group.getModuleId();
            }
            addMine(group);
        } else if (data instanceof WorkMenuList.ResultBean && ((WorkMenuList.ResultBean) data).getMy() != null) {
            for (WorkMenuList.ResultBean.MenuBean group : ((WorkMenuList.ResultBean) data).getMy()) {
                addMine(group);
            }
        }

        titlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
                if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // checked() runs at confirm time, so it reads the flags as they are after all
                    // clicks.
                    bundle.putSerializable("list", checked());
                    intent.putExtras(bundle);
                    setResult(1026, intent);
                    finish();
                }
            }
        });

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.addItemDecoration(new GridSectionAverageGapItemDecoration(10.0F, 10.0F, 20.0F, 15.0F));
        // ADD mode of the shared adapter, used for ticking apps rather than dragging them.
        adapter = new WorkTableAdapter(mData, this, WorkTableAdapter.ADD);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                MySection section = mData.get(position);
                // Header rows are category titles and ignore clicks.
                if (!section.isHeader()) {
                    WorkMenuList.ResultBean.MenuBean.DataBean dataBean = (WorkMenuList.ResultBean.MenuBean.DataBean) section.getObject();
                    // Y becomes N; any other value, including null, becomes Y.
                    dataBean.setIsMine("Y".equals(dataBean.getIsMine()) ? "N" : "Y");
                    // Redraws only this cell so the new tick state shows.
                    adapter.notifyItemChanged(position);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);

        // Called after the adapter is set, so the notifyDataSetChanged in the reply updates the
        // list that is on screen.
        queryAllMenuList();
    }

    /**
     * Adds every menuId of the group to mine; a group with a null menuList adds nothing.
     */
    private void addMine(WorkMenuList.ResultBean.MenuBean group) {
        if (group.getMenuList() != null) {
            for (WorkMenuList.ResultBean.MenuBean.DataBean item : group.getMenuList()) {
                mine.add(item.getMenuId());
            }
        }
    }

    /**
     * 勾选的应用：原有的按原顺序，新勾选的按列表顺序
     */
    private ArrayList<WorkMenuList.ResultBean.MenuBean.DataBean> checked() {
        // The first pass walks mine in order and adds the ticked apps in mData with that id; the
        // second adds ticked apps whose id is not in mine, in grid order. E.g. mine [a, b] with
        // grid a, b, c, d, where b is unticked and d is ticked, gives [a, d]. Apps from mine that
        // were unticked are left out.
        ArrayList<WorkMenuList.ResultBean.MenuBean.DataBean> list = new ArrayList<>();
        for (String id : mine) {
            for (MySection section : mData) {
                if (!section.isHeader()) {
                    WorkMenuList.ResultBean.MenuBean.DataBean dataBean = (WorkMenuList.ResultBean.MenuBean.DataBean) section.getObject();
                    // The contains check stops the same bean from being added twice if it appears
                    // in more than one section.
                    if (id.equals(dataBean.getMenuId()) && "Y".equals(dataBean.getIsMine()) && !list.contains(dataBean)) {
                        list.add(dataBean);
                    }
                }
            }
        }
        for (MySection section : mData) {
            if (!section.isHeader()) {
                WorkMenuList.ResultBean.MenuBean.DataBean dataBean = (WorkMenuList.ResultBean.MenuBean.DataBean) section.getObject();
                if ("Y".equals(dataBean.getIsMine()) && !mine.contains(dataBean.getMenuId())) {
                    list.add(dataBean);
                }
            }
        }
        return list;
    }

    /**
     * 全部应用，按类别；是否勾选以传入的分组为准
     */
    private void queryAllMenuList() {
        // Sends moduleId, which is empty for an all-groups edit, with the user's rsbm_pk and
        // user_code; the reply's result.my holds each category with its apps.
        SubscriberOnNextListener<WorkMenuList> listener = new SubscriberOnNextListener<WorkMenuList>() {
            @Override
            public void onNext(WorkMenuList list) {
                // On any code other than 0000 the message is shown and mData is left unchanged.
                if (!"0000".equals(list.getCode())) {
                    Toast.makeText(app, list.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Cleared only after a good reply, then rebuilt as header, apps, header, apps in
                // server order; e.g. categories of 3 and 2 apps give 7 sections.
                mData.clear();
                List<WorkMenuList.ResultBean.MenuBean> modules = list.getResult().getMy();
                if (modules != null) {
                    for (WorkMenuList.ResultBean.MenuBean module : modules) {
                        mData.add(new MySection(true, module));
                        if (module.getMenuList() != null) {
                            for (WorkMenuList.ResultBean.MenuBean.DataBean item : module.getMenuList()) {
                                // The flag from the server is overwritten, so membership in mine
                                // alone decides the first tick state.
                                item.setIsMine(mine.contains(item.getMenuId()) ? "Y" : "N");
                                mData.add(new MySection(false, item));
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        };
        HttpWorkUtil.getInstance(this, false).queryAllMenuList(new ProgressSubscriber<>(listener, this, "加载中"),
                app.getUser_2().getRsbm_pk(), app.getUser_2().getUser_code(), moduleId);
    }
}
