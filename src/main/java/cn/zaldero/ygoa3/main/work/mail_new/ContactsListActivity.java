/*
 * Hosts the two-tab contact picker for a mail: one tab edits the To selection and the other the Cc
 * selection. The to and cc extras seed toList and copyList. Both tabs share one people list, which
 * a contacts request fills. Each ToListFragment reads and writes these lists directly through
 * people() and selected(type). Leaving by the back button or by system back returns both lists
 * with RESULT_OK, so the current picks are always handed back.
 */
package cn.zaldero.ygoa3.main.work.mail_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.zaldero.ygoa3.BaseActivity;
import cn.zaldero.ygoa3.Entry.Contacts;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.httpUtil.HttpUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;
import cn.zaldero.ygoa3.main.work.mail.ToListFragment;

/**
 * 邮件的通讯录：收件人、抄送两页，各自勾选；传入 to、cc（已选的人员），返回时以 RESULT_OK 传回 to、cc
 */
public class ContactsListActivity extends BaseActivity {
    /**
     * Tab positions double as the selection type: page 0 edits toList and page 1 edits copyList,
     * which is why showTab and onViewClicked compare positions against these constants.
     */
    public static final int TYPE_TO = 0;
    public static final int TYPE_COPY = 1;

    @BindView(R.id.contacts)
    TextView contacts;
    @BindView(R.id.copy)
    TextView copy;
    @BindView(R.id.view_contacts)
    View viewContacts;
    @BindView(R.id.view_copy)
    View viewCopy;
    @BindView(R.id.pager)
    ViewPager pager;

    /**
     * Filled in place and never replaced, because each page's adapter holds this same list
     * instance.
     */
    private final List<Contacts> people = new ArrayList<>();
    private final ArrayList<Contacts> toList = new ArrayList<>();
    private final ArrayList<Contacts> copyList = new ArrayList<>();
    /**
     * Built up front so the people callback can refresh both pages; instantiateItem later swaps in
     * whichever fragment the FragmentManager actually attaches.
     */
    private final ToListFragment[] pages = {ToListFragment.newInstance(TYPE_TO), ToListFragment.newInstance(TYPE_COPY)};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_contacts);
        ButterKnife.bind(this);
        // Missing extras leave the selection empty; present ones are copied into the activity's
        // own lists, which the pages then edit.
        ArrayList<Contacts> to = (ArrayList<Contacts>) getIntent().getSerializableExtra("to");
        ArrayList<Contacts> cc = (ArrayList<Contacts>) getIntent().getSerializableExtra("cc");
        if (to != null) {
            toList.addAll(to);
        }
        if (cc != null) {
            copyList.addAll(cc);
        }
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The FragmentManager can hand back an existing fragment instead of the one from
                // getItem, so the array is pointed at the fragment really attached; refresh then
                // reaches the page on screen.
                ToListFragment page = (ToListFragment) super.instantiateItem(container, position);
                pages[position] = page;
                return page;
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }
        });
        // Highlights the first tab at start, since onPageSelected only fires on later page
        // changes.
        showTab(0);
        // Replaces the shared people list and asks every page to redraw; a page whose view is not
        // built yet skips the redraw and shows the filled list when it is created.
        SubscriberOnNextListener<List<Contacts>> listener = result -> {
            people.clear();
            people.addAll(result);
            for (ToListFragment page : pages) {
                page.refresh();
            }
        };
        HttpUtil.getInstance(this, false).getContacts(new ProgressSubscriber<>(listener, this, "获取中"), "");
    }

    public List<Contacts> people() {
        return people;
    }

    public List<Contacts> selected(int type) {
        // Any type other than TYPE_COPY, TYPE_TO included, maps to the To list.
        return type == TYPE_COPY ? copyList : toList;
    }

    /**
     * Colours the active tab label and shows only that tab's underline view; the other tab's
     * underline becomes INVISIBLE, so the layout keeps its space.
     */
    private void showTab(int position) {
        contacts.setTextColor(ContextCompat.getColor(this, position == TYPE_TO ? R.color.colorPrimary : R.color.tab_text));
        copy.setTextColor(ContextCompat.getColor(this, position == TYPE_COPY ? R.color.colorPrimary : R.color.tab_text));
        viewContacts.setVisibility(position == TYPE_TO ? View.VISIBLE : View.INVISIBLE);
        viewCopy.setVisibility(position == TYPE_COPY ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick({R.id.contacts, R.id.copy, R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.contacts:
                pager.setCurrentItem(TYPE_TO);
                break;
            case R.id.copy:
                pager.setCurrentItem(TYPE_COPY);
                break;
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }

    /**
     * 返回时带回所选的收件人和抄送
     */
    @Override
    public void onBackPressed() {
        // The same two lists come back with RESULT_OK whether or not anything changed, and the
        // img_back button reaches this same path.
        Intent intent = new Intent();
        intent.putExtra("to", toList);
        intent.putExtra("cc", copyList);
        setResult(RESULT_OK, intent);
        finish();
    }
}
