/*
 * Single-person picker built on SelectDepartmentBase. It supplies the bound title, list and search
 * views, plus a MemberAdapter for people rows. Choosing a person, from the list or from
 * autocomplete, ends the screen at once with a one-element list.
 */
package cn.zaldero.ygoa3.Contacts.Select;

import android.os.Bundle;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.zaldero.ygoa3.Adapter.MemberAdapter;
import cn.zaldero.ygoa3.Entry.Contacts;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.LYYPullToRefreshListView;

/**
 * 选择一个人：公司、部门、人员逐级选择，或输入姓名自动补全；以结果码 801 传回 list（一个人）
 */
public class SelectDepartmentActivity extends SelectDepartmentBase {
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.list_connect)
    LYYPullToRefreshListView listConnect;
    @BindView(R.id.code)
    AutoCompleteTextView code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_department);
        ButterKnife.bind(this);
        // init must run after bind because it calls title(), list() and search() on the bound
        // views.
        init();
    }

    @Override
    protected TextView title() {
        return name;
    }

    @Override
    protected LYYPullToRefreshListView list() {
        return listConnect;
    }

    @Override
    protected AutoCompleteTextView search() {
        return code;
    }

    @Override
    protected BaseAdapter createPeopleAdapter(List<Contacts> people) {
        // Receives the base class's `people` list, which display() refills in place.
        return new MemberAdapter(people, this);
    }

    @Override
    protected void onPerson(Contacts contacts) {
        // Wraps the single choice in a list so callers read it like the multi-select result, under
        // "list" with code 801.
        ArrayList<Contacts> list = new ArrayList<>();
        list.add(contacts);
        complete(list);
    }

    //返回：回到上一级，第一级时关闭
    @OnClick(R.id.return_img)
    public void onViewClicked() {
        // back() pops one level; at the root it returns false and the screen closes.
        if (!back()) {
            finish();
        }
    }
}
