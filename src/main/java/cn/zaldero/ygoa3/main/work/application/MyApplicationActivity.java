/*
 * Loads the user's application menus in two requests. The first group of the "my" result becomes
 * the common-app list, and only after it arrives is the full menu fetched with that group's module
 * id and turned into one tab per module. Both grids use one adapter class, and each reads its
 * current list through data(), so reassigning commonApps or shownApps takes effect on the next
 * notify. An edit toggle lets taps move apps in and out of commonApps. Pressing it again posts the
 * menu ids, leaves edit mode on success and reloads both lists.
 */
package cn.zaldero.ygoa3.main.work.application;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Entry.CheckResult;
import cn.zaldero.ygoa3.Entry.WorkMenuList;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpWorkUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的应用：上方为常用应用（我的第一个分组），下方按类别列出全部应用；
 * 编辑时点常用应用移出，点全部应用中未添加的加入，完成时保存
 */
public class MyApplicationActivity extends AppCompatActivity {

    @BindView(R.id.pic_back)
    ImageView picBack;
    @BindView(R.id.edit)
    TextView edit;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.rv_common_app)
    RecyclerView rvCommonApp;
    @BindView(R.id.rv_all_app)
    RecyclerView rvAllApp;

    private YGApplication app;
    /**
     * True between the first and second press of the edit button; both grids read it when binding
     * badges and handling taps.
     */
    private boolean editing = false;
    //常用应用所在的分组
    private WorkMenuList.ResultBean.MenuBean common;
    /**
     * Built as a copy of the group's list, so edits before saving change only this list.
     */
    private List<WorkMenuList.ResultBean.MenuBean.DataBean> commonApps = new ArrayList<>();
    //全部应用的类别
    private List<WorkMenuList.ResultBean.MenuBean> allModules = new ArrayList<>();
    /**
     * Points straight at the selected module's own list, not a copy.
     */
    private List<WorkMenuList.ResultBean.MenuBean.DataBean> shownApps = new ArrayList<>();
    private AppAdapter commonAdapter;
    private AppAdapter allAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_application);
        ButterKnife.bind(this);
        app = (YGApplication) getApplication();

        commonAdapter = new AppAdapter(true);
        // Both grids use four columns.
        rvCommonApp.setLayoutManager(new GridLayoutManager(this, 4));
        rvCommonApp.setAdapter(commonAdapter);
        allAdapter = new AppAdapter(false);
        rvAllApp.setLayoutManager(new GridLayoutManager(this, 4));
        rvAllApp.setAdapter(allAdapter);

        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab t) {
                // Selecting a tab fills the lower grid, and this includes the selectTab call made
                // after a reload.
                showModule(t.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab t) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab t) {
            }
        });

        queryMyMenuList();
    }

    /**
     * 我的应用：第一个分组为常用应用，随后加载全部应用
     */
    private void queryMyMenuList() {
        SubscriberOnNextListener<WorkMenuList> listener = new SubscriberOnNextListener<WorkMenuList>() {
            @Override
            public void onNext(WorkMenuList list) {
                // Any code other than "0000" shows the server message and stops, leaving the
                // current lists as they are.
                if (!"0000".equals(list.getCode())) {
                    Toast.makeText(app, list.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                List<WorkMenuList.ResultBean.MenuBean> my = list.getResult().getMy();
                // With no groups there is no common group, so the full list is not requested
                // either.
                if (my == null || my.isEmpty()) {
                    return;
                }
                common = my.get(0);
                commonApps = common.getMenuList() == null ? new ArrayList<>() : new ArrayList<>(common.getMenuList());
                commonAdapter.notifyDataSetChanged();
                // Runs only after common is set, because the full-menu request needs its module
                // id.
                queryAllMenuList();
            }
        };
        HttpWorkUtil.getInstance(this, false).queryMyMenuList(new ProgressSubscriber<>(listener, this, "加载中"),
                app.getUser_2().getRsbm_pk(), app.getUser_2().getUser_code());
    }

    /**
     * 全部应用，每个类别一个标签
     */
    private void queryAllMenuList() {
        SubscriberOnNextListener<WorkMenuList> listener = new SubscriberOnNextListener<WorkMenuList>() {
            @Override
            public void onNext(WorkMenuList list) {
                if (!"0000".equals(list.getCode())) {
                    Toast.makeText(app, list.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Remembers the current tab before the tabs are rebuilt; when no tab is selected
                // the position is -1, which becomes 0.
                int selected = Math.max(0, tab.getSelectedTabPosition());
                allModules = list.getResult().getMy();
                if (allModules == null) {
                    allModules = new ArrayList<>();
                }
                tab.removeAllTabs();
                for (WorkMenuList.ResultBean.MenuBean module : allModules) {
                    // Tabs are added unselected so the listener does not fire once per tab during
                    // the rebuild.
                    tab.addTab(tab.newTab().setText(module.getModuleName()), false);
                }
                if (!allModules.isEmpty()) {
                    // Clamps the old index to the new tab count, e.g. tab 5 with three modules
                    // selects tab 2; the selection triggers showModule.
                    tab.selectTab(tab.getTabAt(Math.min(selected, allModules.size() - 1)));
                }
            }
        };
        HttpWorkUtil.getInstance(this, false).queryAllMenuList(new ProgressSubscriber<>(listener, this, "加载中"),
                app.getUser_2().getRsbm_pk(), app.getUser_2().getUser_code(), common.getModuleId());
    }

    private void showModule(int position) {
        // The position comes from the tab, and it matches an index of allModules because the tabs
        // were built from that list in order.
        shownApps = allModules.get(position).getMenuList();
        if (shownApps == null) {
            shownApps = new ArrayList<>();
        }
        allAdapter.notifyDataSetChanged();
    }

    private boolean isCommon(WorkMenuList.ResultBean.MenuBean.DataBean data) {
        // Matches on menu id rather than object identity, since the common list and the module
        // lists come from separate responses.
        for (WorkMenuList.ResultBean.MenuBean.DataBean item : commonApps) {
            if (item.getMenuId().equals(data.getMenuId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 保存常用应用
     */
    private void updateMyMenu() {
        // The ids go in the order of commonApps, which is the order shown in the top grid.
        List<String> ids = new ArrayList<>();
        for (WorkMenuList.ResultBean.MenuBean.DataBean item : commonApps) {
            ids.add(item.getMenuId());
        }
        SubscriberOnNextListener<CheckResult> listener = new SubscriberOnNextListener<CheckResult>() {
            @Override
            public void onNext(CheckResult result) {
                Toast.makeText(app, result.getMessage(), Toast.LENGTH_SHORT).show();
                // The message is shown either way, but only success leaves edit mode and reloads;
                // on failure the unsaved edits stay in place.
                if ("0000".equals(result.getCode())) {
                    editing = false;
                    edit.setText("编辑");
                    queryMyMenuList();
                }
            }
        };
        HttpWorkUtil.getInstance(this, false).updateMyMenu(new ProgressSubscriber<>(listener, this, "保存中"),
                app.getUser_2().getRsbm_pk(), ids, common.getModuleName(), common.getModuleId(), app.getUser_2().getUser_code());
    }

    @OnClick({R.id.pic_back, R.id.edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pic_back:
                finish();
                break;
            case R.id.edit:
                // Ignored until the first load has set the common group.
                if (common == null) {
                    break;
                }
                if (editing) {
                    updateMyMenu();
                } else {
                    editing = true;
                    edit.setText("完成");
                    // Both grids are rebound so the minus and plus badges appear.
                    commonAdapter.notifyDataSetChanged();
                    allAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 应用网格：编辑时常用应用显示“−”（点击移出），未添加的应用显示“+”（点击加入）
     */
    class AppAdapter extends RecyclerView.Adapter<AppAdapter.Holder> {
        private final boolean commonList;

        AppAdapter(boolean commonList) {
            this.commonList = commonList;
        }

        /**
         * Looked up on every call rather than stored, since the activity replaces these lists on
         * reload and on tab change.
         */
        private List<WorkMenuList.ResultBean.MenuBean.DataBean> data() {
            return commonList ? commonApps : shownApps;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_app, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final WorkMenuList.ResultBean.MenuBean.DataBean data = data().get(position);
            holder.name.setText(data.getMenuName());
            Glide.with(MyApplicationActivity.this).load(data.getItemImgUrl()).placeholder(R.mipmap.app_icon).into(holder.icon);
            // Every app in the common grid gets the minus badge; in the lower grid only apps not
            // yet common get plus, and common ones show no badge.
            if (editing && commonList) {
                holder.badge.setText("−");
                holder.badge.setVisibility(View.VISIBLE);
            } else if (editing && !isCommon(data)) {
                holder.badge.setText("+");
                holder.badge.setVisibility(View.VISIBLE);
            } else {
                holder.badge.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside edit mode a tap does nothing.
                    if (!editing) {
                        return;
                    }
                    if (commonList) {
                        commonApps.remove(data);
                    } else if (!isCommon(data)) {
                        commonApps.add(data);
                    }
                    // Both grids refresh because a change to commonApps alters the badges in the
                    // lower grid too.
                    commonAdapter.notifyDataSetChanged();
                    allAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return data().size();
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView name;
            TextView badge;

            Holder(View view) {
                super(view);
                icon = view.findViewById(R.id.appIcon);
                name = view.findViewById(R.id.appName);
                badge = view.findViewById(R.id.appBadge);
            }
        }
    }
}
