/*
 * Shared engine for pickers that walk the organisation tree. A stack of Level objects records the
 * path from the company list down to the current departments or people. display() copies the top
 * level into the adapters' backing lists and swaps the list adapter. Department rows report taps
 * by a local broadcast carrying their index. Those taps push a sub-department level or a people
 * level. Back, the return button and pull-down refresh pop or re-fetch the top. A separate full
 * contact list feeds name autocomplete, and subclasses decide what happens when a person is
 * chosen.
 */
package cn.zaldero.ygoa3.Contacts.Select;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import cn.zaldero.ygoa3.Adapter.AutoCompleteAdapter;
import cn.zaldero.ygoa3.Adapter.DepartmentAdapter;
import cn.zaldero.ygoa3.BaseActivity;
import cn.zaldero.ygoa3.Entry.Contacts;
import cn.zaldero.ygoa3.Entry.Department;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.LYYPullToRefreshListView;
import cn.zaldero.ygoa3.httpUtil.HttpUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

/**
 * 按组织架构选人的界面共用的部分：公司、部门、人员逐级显示（DepartmentAdapter 的广播：
 * Person 进入下级部门，没有下级时显示人员；Company 直接显示该部门及下级的全部人员），
 * 输入姓名自动补全；返回键回到上一级。选中的人员以结果码 801 和 list 传回
 */
public abstract class SelectDepartmentBase extends BaseActivity {
    /**
     * Action the receiver listens for, delivered through LocalBroadcastManager so only this app's
     * DepartmentAdapter rows reach it.
     */
    public static final String COMPANY_BROADCAST = "cn.zaldero.ygoa3.COMPANY_BROADCAST";

    /**
     * 一级：标题，以及部门或人员
     */
    private static class Level {
        String title;
        Department department;
        List<Department> departments;
        List<Contacts> people;
    }

    /**
     * Navigation stack; the last entry is what is on screen, and the root companies level is the
     * first.
     */
    private final List<Level> levels = new ArrayList<>();
    /**
     * Backing lists for the two adapters, emptied and refilled by display() rather than replaced.
     */
    private final List<Department> departments = new ArrayList<>();
    protected final List<Contacts> people = new ArrayList<>();
    /**
     * Every contact, loaded once in init, used only for autocomplete.
     */
    private final List<Contacts> all = new ArrayList<>();
    private DepartmentAdapter departmentAdapter;
    private BaseAdapter peopleAdapter;
    private AutoCompleteAdapter autoCompleteAdapter;
    private LocalBroadcastManager localBroadcastManager;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The index refers to the departments currently displayed; an out-of-range or missing
            // index, e.g. from a list that has since changed, is ignored.
            int index = intent.getIntExtra("index", -1);
            if (index < 0 || index >= departments.size()) {
                return;
            }
            // An extra "Company" with value "Company" jumps straight to everyone under that
            // department; otherwise the next department level is opened.
            if ("Company".equals(intent.getStringExtra("Company"))) {
                openPeople(departments.get(index));
            } else {
                open(departments.get(index));
            }
        }
    };

    protected abstract TextView title();

    protected abstract LYYPullToRefreshListView list();

    protected abstract AutoCompleteTextView search();

    protected abstract BaseAdapter createPeopleAdapter(List<Contacts> people);

    /**
     * 点了一个人（列表或自动补全）
     */
    protected abstract void onPerson(Contacts contacts);

    /**
     * 在 setContentView 和 ButterKnife.bind 之后调用
     */
    protected void init() {
        departmentAdapter = new DepartmentAdapter(departments, this);
        peopleAdapter = createPeopleAdapter(people);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(receiver, new IntentFilter(COMPANY_BROADCAST));
        //人员：第一行是刷新头，位置减 1
        list().setOnItemClickListener((parent, view, position, id) -> {
            // The pull-to-refresh list puts a header at position 0, so position 1 maps to
            // people[0]. Taps on department rows are handled by the broadcast instead.
            if (list().getRefreshableView().getAdapter() != null && isShowingPeople() && position >= 1 && position - 1 < people.size()) {
                onPerson(people.get(position - 1));
            }
        });
        list().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                reload();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loading more is not supported; the pull-up gesture just ends.
                refreshView.onRefreshComplete();
            }
        });
        //自动补全
        autoCompleteAdapter = new AutoCompleteAdapter(this, R.layout.item_member, all);
        search().setAdapter(autoCompleteAdapter);
        // Suggestions appear after one typed character.
        search().setThreshold(1);
        search().setOnItemClickListener((parent, view, position, id) -> {
            Contacts c = autoCompleteAdapter.getItem(position);
            // Clears the box before handing the person over, so the search field is empty if the
            // screen stays open.
            search().setText("");
            onPerson(c);
        });
        SubscriberOnNextListener<List<Contacts>> allListener = list -> {
            all.clear();
            all.addAll(list);
            autoCompleteAdapter.clear();
            autoCompleteAdapter.addAll(list);
        };
        HttpUtil.getInstance(this, false).getContacts(new ProgressSubscriber<>(allListener, this), "");
        openCompanies();
    }

    private boolean isShowingPeople() {
        // True only when the top level holds people; department taps are left to the broadcast.
        return !levels.isEmpty() && levels.get(levels.size() - 1).people != null;
    }

    /**
     * 公司
     */
    private void openCompanies() {
        SubscriberOnNextListener<List<Department>> listener = list -> {
            Level level = new Level();
            level.title = "选择人员";
            level.departments = list;
            // Clears the stack so the companies level becomes the only entry, whether this is the
            // first load or a refresh at the root.
            levels.clear();
            show(level);
        };
        HttpUtil.getInstance(this, false).getDepartments(new ProgressSubscriber<>(listener, this, "获取中"), "");
    }

    /**
     * 下级部门，没有下级时为人员
     */
    private void open(final Department department) {
        SubscriberOnNextListener<List<Department>> listener = list -> {
            // No sub-departments means this is a leaf, so its people are shown instead of an empty
            // level.
            if (list.isEmpty()) {
                openPeople(department);
                return;
            }
            Level level = new Level();
            level.title = department.getDepartment_name();
            level.department = department;
            level.departments = list;
            show(level);
        };
        HttpUtil.getInstance(this, false).getDepartments(new ProgressSubscriber<>(listener, this, "获取中"), department.getDepartment_id());
    }

    /**
     * 部门及下级部门的人员
     */
    private void openPeople(final Department department) {
        SubscriberOnNextListener<List<Contacts>> listener = list -> {
            // With nobody to show, a toast appears and no level is pushed, so the current screen
            // stays.
            if (list.isEmpty()) {
                Toast.makeText(this, "该部门没有人员", Toast.LENGTH_SHORT).show();
                return;
            }
            Level level = new Level();
            level.title = department.getDepartment_name();
            level.department = department;
            level.people = list;
            show(level);
        };
        HttpUtil.getInstance(this, false).getDepartmentUsers(new ProgressSubscriber<>(listener, this, "获取中"), department.getDepartment_id());
    }

    /**
     * 下拉刷新：重新获取当前这一级
     */
    private void reload() {
        list().onRefreshComplete();
        // At the root, or before anything has loaded, the company list is fetched again.
        if (levels.size() <= 1) {
            openCompanies();
            return;
        }
        Level level = levels.get(levels.size() - 1);
        // The level is refetched as the same kind it is: people stay people, departments stay
        // departments.
        if (level.people != null) {
            openPeople(level.department);
        } else {
            open(level.department);
        }
    }

    private void show(Level level) {
        //重新获取的是当前这一级时替换它
        if (level.department != null && !levels.isEmpty() && levels.get(levels.size() - 1).department == level.department) {
            levels.remove(levels.size() - 1);
        }
        levels.add(level);
        display(level);
    }

    private void display(Level level) {
        title().setText(level.title);
        // Both lists are cleared and only one refilled, so the hidden adapter is left empty
        // instead of holding stale rows.
        departments.clear();
        people.clear();
        if (level.people != null) {
            people.addAll(level.people);
            list().setAdapter(peopleAdapter);
        } else {
            departments.addAll(level.departments);
            list().setAdapter(departmentAdapter);
        }
        // Both adapters are notified because both backing lists changed.
        departmentAdapter.notifyDataSetChanged();
        peopleAdapter.notifyDataSetChanged();
    }

    /**
     * 回到上一级，已在第一级时返回 false
     */
    protected boolean back() {
        // A stack of one is the root; there is nothing to pop, and the caller closes the screen.
        if (levels.size() <= 1) {
            return false;
        }
        levels.remove(levels.size() - 1);
        // Redisplays the stored lists of the previous level without a new request.
        display(levels.get(levels.size() - 1));
        return true;
    }

    @Override
    public void onBackPressed() {
        // The system back key walks up the tree first and only leaves the screen from the root.
        if (!back()) {
            super.onBackPressed();
        }
    }

    /**
     * 以结果码 801 传回选中的人员
     */
    protected void complete(ArrayList<Contacts> list) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", list);
        intent.putExtras(bundle);
        // Callers read "list" only when the result code is 801.
        setResult(801, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is set in init; if init never ran there is no registration to undo.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
    }
}
