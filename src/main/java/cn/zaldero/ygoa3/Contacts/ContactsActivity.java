/*
 * Shows the company address book as one list sorted by pinyin initial, with a letter sidebar for
 * jumping. The adapter is built once over the `data` list and refilled in place when the contact
 * request answers. Tapping a person opens the detail screen. The top-right button starts the
 * department picker for request 801, and its one-person result is opened the same way as a tap.
 */
package cn.zaldero.ygoa3.Contacts;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.zaldero.ygoa3.Adapter.SortAdapter;
import cn.zaldero.ygoa3.BaseActivity;
import cn.zaldero.ygoa3.Contacts.Select.SelectDepartmentActivity;
import cn.zaldero.ygoa3.Entry.Contacts;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.pingyin.SideBar;
import cn.zaldero.ygoa3.httpUtil.HttpUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

/**
 * 通讯录：按拼音首字母排列的全部人员和字母索引；右上角按组织架构查找人员
 */
public class ContactsActivity extends BaseActivity {
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.list_connect)
    ListView listConnect;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.sidebar)
    SideBar sideBar;

    /**
     * Backing list handed to the adapter; it is cleared and refilled rather than replaced, so the
     * adapter keeps the same reference.
     */
    private List<Contacts> data = new ArrayList<>();
    private SortAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        ButterKnife.bind(this);
        name.setText("通讯录");
        // The third argument is null because this screen only browses and keeps no ticked
        // selection.
        adapter = new SortAdapter(this, data, null);
        listConnect.setAdapter(adapter);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(s -> {
            // The sidebar reports a letter; -1 means no person starts with it, and the list is
            // left where it is.
            int position = adapter.getPositionForSection(s);
            if (position != -1) {
                listConnect.setSelection(position);
            }
        });
        // The position indexes `data` directly, so it relies on the adapter showing `data` in the
        // same order.
        listConnect.setOnItemClickListener((parent, view, position, id) -> showDetail(data.get(position)));
        SubscriberOnNextListener<List<Contacts>> listener = list -> {
            data.clear();
            data.addAll(list);
            adapter.notifyDataSetChanged();
        };
        // An empty keyword asks for every contact, not a filtered subset.
        HttpUtil.getInstance(this, false).getContacts(new ProgressSubscriber<>(listener, this, "获取中"), "");
    }

    /**
     * Passes the whole Contacts object as a serializable extra under "contacts", which is the key
     * ContactsDetailActivity reads.
     */
    private void showDetail(Contacts contacts) {
        Intent intent = new Intent(this, ContactsDetailActivity.class);
        intent.putExtra("contacts", contacts);
        startActivity(intent);
    }

    //按组织架构查找
    @OnClick(R.id.add)
    public void onViewClicked() {
        // 801 is matched against both the request code and the result code in onActivityResult.
        startActivityForResult(new Intent(this, SelectDepartmentActivity.class), 801);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns result code 801 only when a person was chosen; backing out of it
        // gives a different code and is ignored here.
        if (requestCode == 801 && resultCode == 801 && data != null) {
            ArrayList<Contacts> list = (ArrayList<Contacts>) data.getSerializableExtra("list");
            // The single-person picker wraps its choice in a one-element list, so only the first
            // entry is opened.
            if (list != null && list.size() > 0) {
                showDetail(list.get(0));
            }
        }
    }
}
