/*
 * Shows one tab of the mail address book as a list of all people, where tapping a row toggles that
 * person in or out of the selection for this page's type. The people list and both selection lists
 * belong to the hosting ContactsListActivity. This fragment keeps references to them, so each
 * toggle changes the activity's list directly. When the activity fills people from its request,
 * refresh redraws the list.
 */
package cn.zaldero.ygoa3.main.work.mail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.zaldero.ygoa3.Adapter.SortAdapter;
import cn.zaldero.ygoa3.Entry.Contacts;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.main.work.mail_new.ContactsListActivity;

import java.util.List;

/**
 * 通讯录的一页（收件人或抄送）：全部人员，点一下勾选或取消
 */
public class ToListFragment extends Fragment {
    @BindView(R.id.list_cc)
    ListView listCc;

    private Unbinder unbinder;
    private SortAdapter adapter;

    /**
     * @param type ContactsListActivity.TYPE_TO 收件人，TYPE_COPY 抄送
     */
    public static ToListFragment newInstance(int type) {
        // The type goes into the arguments bundle so it survives when the system recreates the
        // fragment; onCreateView reads it back from there.
        ToListFragment fragment = new ToListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_to_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The cast means this fragment can only be hosted by ContactsListActivity, which supplies
        // both the people list and the selection list.
        ContactsListActivity activity = (ContactsListActivity) getActivity();
        List<Contacts> people = activity.people();
        List<Contacts> selected = activity.selected(getArguments().getInt("type"));
        adapter = new SortAdapter(activity, people, selected);
        listCc.setAdapter(adapter);
        listCc.setOnItemClickListener((parent, v, position, id) -> {
            Contacts c = people.get(position);
            // remove returns false when the person was not selected, so one call both unselects a
            // chosen person and signals that an unchosen one must be added; matching goes by
            // Contacts.equals.
            if (!selected.remove(c)) {
                selected.add(c);
            }
            adapter.notifyDataSetChanged();
        });
        return view;
    }

    /**
     * 人员列表到了之后刷新
     */
    public void refresh() {
        // The adapter is null until onCreateView has run, for example when the people list arrives
        // before this page's view is built; the page then shows the already filled list when its
        // view is created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
