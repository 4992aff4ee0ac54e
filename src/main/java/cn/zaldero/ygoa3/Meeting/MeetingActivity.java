/*
 * Hosts two MeetingFragment pages in a ViewPager, first the meetings the user joins and then those
 * they started, with one tab label for each. Tapping a tab moves the pager, and a page change
 * recolours the tabs through showTab, so both paths keep tab and page in step. The add button
 * starts AddMeetingActivity for a result. A RESULT_OK reply makes every MeetingFragment the
 * fragment manager holds reload its first page.
 */
package cn.zaldero.ygoa3.Meeting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zaldero.ygoa3.Meeting.Fragment.MeetingFragment;
import cn.zaldero.ygoa3.R;

/**
 * 会议：我参加的、我发起的两页会议列表，右上角新建会议
 */
public class MeetingActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult matches to recognise the new-meeting result.
     */
    private static final int ADD_MEETING = 1;

    /**
     * The order here must match the order of tabs, since a tab's index is used as the page index.
     */
    private final MeetingFragment[] pages = {MeetingFragment.newInstance(MeetingFragment.TYPE_JOIN),
            MeetingFragment.newInstance(MeetingFragment.TYPE_START)};
    private TextView[] tabs;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting);
        findViewById(R.id.meeting_back).setOnClickListener(v -> finish());
        //新建会议
        findViewById(R.id.meeting_add).setOnClickListener(v ->
                startActivityForResult(new Intent(this, AddMeetingActivity.class), ADD_MEETING));
        tabs = new TextView[]{findViewById(R.id.tab_join), findViewById(R.id.tab_start)};
        pager = findViewById(R.id.meeting_pager);
        // Only the page on screen reaches the resumed state; the other page stays below it.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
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
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> pager.setCurrentItem(index));
        }
        // ViewPager does not call onPageSelected for the first page, so the first tab is coloured
        // here by hand.
        showTab(0);
    }

    private void showTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            // The selected tab gets colorPrimary and every other tab gets tab_text.
            tabs[i].setTextColor(ContextCompat.getColor(this, i == position ? R.color.colorPrimary : R.color.tab_text));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //新建成功后刷新列表
        if (requestCode == ADD_MEETING && resultCode == RESULT_OK) {
            // Walks the fragments the manager actually holds rather than the pages array; reload
            // itself skips any fragment whose view is gone.
            for (Fragment page : getSupportFragmentManager().getFragments()) {
                if (page instanceof MeetingFragment) {
                    ((MeetingFragment) page).reload();
                }
            }
        }
    }
}
