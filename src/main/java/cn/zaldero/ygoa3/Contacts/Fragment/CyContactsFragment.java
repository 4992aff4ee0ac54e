/*
 * A tab that lists contacts sorted by pinyin initial, with a letter sidebar, a name search box and
 * pull-to-refresh. Each refresh and every edit of the search text calls getContacts with the
 * current `keyword`. When several requests are in flight, only the answer for the latest keyword
 * is shown. Views are bound through an Unbinder, which onDestroyView releases, so late answers
 * must check that the view still exists.
 */
package cn.zaldero.ygoa3.Contacts.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.zaldero.ygoa3.Adapter.SortAdapter;
import cn.zaldero.ygoa3.Contacts.ContactsDetailActivity;
import cn.zaldero.ygoa3.Entry.Contacts;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.pingyin.ClearEditText;
import cn.zaldero.ygoa3.Util.pingyin.SideBar;
import cn.zaldero.ygoa3.httpUtil.HttpUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

/**
 * 通讯录标签页：按拼音首字母排列的全部人员，右侧字母索引，上方按姓名搜索，下拉刷新
 */
public class CyContactsFragment extends Fragment {
    @BindView(R.id.list_connect)
    SwipeMenuListView listConnect;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.sidebar)
    SideBar sidebar;
    @BindView(R.id.ptr_scroll_view_layout)
    SwipeRefreshLayout refresh;
    Unbinder unbinder;

    private List<Contacts> data = new ArrayList<>();
    private SortAdapter adapter;
    /**
     * Trimmed search text; empty means all contacts. It is read when a request starts and again
     * when its answer arrives.
     */
    private String keyword = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cy_contacts, container, false);
        unbinder = ButterKnife.bind(this, view);
        adapter = new SortAdapter(getActivity(), data, null);
        listConnect.setAdapter(adapter);
        sidebar.setTextView(dialog);
        //字母索引：跳到该字母的第一个人
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // -1 means no entry starts with that letter, so the list is left in place.
                int position = adapter.getPositionForSection(s);
                if (position != -1) {
                    listConnect.setSelection(position);
                }
            }
        });
        //详情
        listConnect.setOnItemClickListener((parent, v, position, id) -> {
            Intent intent = new Intent(getActivity(), ContactsDetailActivity.class);
            // `data` is indexed directly by the click position, matching how the adapter lists it.
            intent.putExtra("contacts", data.get(position));
            startActivity(intent);
        });
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getContacts();
            }
        });
        //按姓名搜索
        ClearEditText filterEdit = view.findViewById(R.id.filter_edit);
        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each keystroke starts a new request; older answers are dropped in getContacts.
                keyword = s.toString().trim();
                getContacts();
            }
        });
        // First load with the empty keyword, i.e. everyone.
        getContacts();
        return view;
    }

    /**
     * 获取通讯录
     */
    private void getContacts() {
        // Captures the keyword this request was made for. For example, typing "张" and then "张三"
        // sends two requests; if the "张" answer arrives after "张三" was typed, `asked` no longer
        // equals `keyword` and that answer is dropped.
        final String asked = keyword;
        SubscriberOnNextListener<List<Contacts>> listener = new SubscriberOnNextListener<List<Contacts>>() {
            @Override
            public void onNext(List<Contacts> list) {
                // `refresh` is null once onDestroyView has unbound the views, so a late answer
                // must not touch the list.
                if (refresh == null || !asked.equals(keyword)) {
                    return;//界面已关闭，或已在搜索别的内容
                }
                // Stops the pull-to-refresh spinner. A dropped stale answer skips this, leaving it
                // to the newer request's answer.
                refresh.setRefreshing(false);
                data.clear();
                data.addAll(list);
                adapter.notifyDataSetChanged();
            }
        };
        HttpUtil.getInstance(getActivity(), false).getContacts(new ProgressSubscriber<>(listener, getActivity()), keyword);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, which is what the null check in getContacts
        // relies on.
        unbinder.unbind();
    }
}
