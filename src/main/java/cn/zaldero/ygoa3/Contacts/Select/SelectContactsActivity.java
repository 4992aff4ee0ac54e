/*
 * Multi-select picker over the full contact list. The `selected` list starts from the caller's
 * "list" extra and is shared with the adapter. Taps toggle membership, the header buttons select
 * all or clear, and "完成" returns the list with result code 801. Every change goes through
 * refresh(), which redraws the rows and the count on the button.
 */
package cn.zaldero.ygoa3.Contacts.Select;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.zaldero.ygoa3.Adapter.SortAdapter;
import cn.zaldero.ygoa3.BaseActivity;
import cn.zaldero.ygoa3.Entry.Contacts;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.pingyin.SideBar;
import cn.zaldero.ygoa3.httpUtil.HttpUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

/**
 * 选择人员（多选）：传入 list（已选的人员），全选、全不选、逐个勾选，完成时以结果码 801 传回 list
 */
public class SelectContactsActivity extends BaseActivity {
    @BindView(R.id.tv_header)
    TextView name;
    @BindView(R.id.list_connect)
    ListView listConnect;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.sidrbar)
    SideBar sidebar;
    @BindView(R.id.btn_complete)
    TextView btnComplete;

    private List<Contacts> data = new ArrayList<>();
    /**
     * Passed to the adapter as the same object, so any change here shows after the next
     * notifyDataSetChanged. Membership uses Contacts.equals through contains and remove.
     */
    private ArrayList<Contacts> selected = new ArrayList<>();//已选的人员
    private SortAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contacts);
        ButterKnife.bind(this);
        name.setText("选择人员");
        ArrayList<Contacts> list = (ArrayList<Contacts>) getIntent().getSerializableExtra("list");
        if (list != null) {
            // Copies the caller's list instead of keeping it, so the caller's list does not change
            // while the user edits.
            selected.addAll(list);
        }
        adapter = new SortAdapter(this, data, selected);
        listConnect.setAdapter(adapter);
        sidebar.setTextView(dialog);
        sidebar.setOnTouchingLetterChangedListener(s -> {
            int position = adapter.getPositionForSection(s);
            if (position != -1) {
                listConnect.setSelection(position);
            }
        });
        //勾选或取消
        listConnect.setOnItemClickListener((parent, view, position, id) -> {
            Contacts c = data.get(position);
            // remove returns false when the person was not ticked, and only then is the person
            // added; one tap therefore toggles.
            if (!selected.remove(c)) {
                selected.add(c);
            }
            refresh();
        });
        //完成
        btnComplete.setOnClickListener(v -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", selected);
            intent.putExtras(bundle);
            // 801 is the result code callers check before reading "list"; closing with the back
            // arrow returns none.
            setResult(801, intent);
            finish();
        });
        // Called before the download so the button already shows the count of people passed in,
        // e.g. "完成(2)".
        refresh();
        SubscriberOnNextListener<List<Contacts>> listener = result -> {
            data.clear();
            data.addAll(result);
            refresh();
        };
        HttpUtil.getInstance(this, false).getContacts(new ProgressSubscriber<>(listener, this, "获取中"), "");
    }

    private void refresh() {
        adapter.notifyDataSetChanged();
        // Keeps the button label in step with the selection size, e.g. three ticked shows "完成(3)".
        btnComplete.setText("完成(" + selected.size() + ")");
    }

    @OnClick({R.id.return_img, R.id.layout_all, R.id.layout_none})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_img:
                finish();
                break;
            case R.id.layout_all://全选
                // Adds only people not already ticked, so repeated "select all" never duplicates
                // an entry.
                for (Contacts c : data) {
                    if (!selected.contains(c)) {
                        selected.add(c);
                    }
                }
                refresh();
                break;
            case R.id.layout_none://全不选
                selected.clear();
                refresh();
                break;
        }
    }
}
