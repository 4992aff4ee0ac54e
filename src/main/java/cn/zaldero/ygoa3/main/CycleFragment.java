/*
 * Builds the circle tab: a row of clickable text tabs above a ViewPager, with one PicFragment page
 * per topic from the lomo_types array plus an extra first page. Tabs and pager stay in step both
 * ways: clicking a tab sets the pager's current item, and each page change recolors the tabs
 * through selectTab. The add button opens AddCycleActivity for a result, and a RESULT_OK reply
 * makes the adapter rebuild its pages. The mine button opens PersonalCycleActivity for the
 * logged-in user. When no user is held, the bare layout is returned and none of this is set up.
 */
package cn.zaldero.ygoa3.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zaldero.ygoa3.Cycle.AddCycleActivity;
import cn.zaldero.ygoa3.Cycle.PersonalCycleActivity;
import cn.zaldero.ygoa3.Entry.User;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;

/**
 * 圈子标签页：每个话题一页 PicFragment（第一页为全部），右上角“我的”“发布”
 */
public class CycleFragment extends Fragment {
    /**
     * Request code that links onActivityResult back to the AddCycleActivity launch; both sides
     * must use this same constant.
     */
    public static final int REQUEST_ADD = 2458;
    /**
     * Assigned only after the logged-in check in onCreateView passes, together with tabs and
     * types.
     */
    private ViewPager pager;
    private LinearLayout tabs;
    /**
     * One entry per page: index 0 is the empty first page and indexes 1 to n hold the topics;
     * TypeAdapter reads both the page count and each page's topic from here.
     */
    private String[] types;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cycle, container, false);
        //未登录（如登录超时、重新登录中）时不加载
        if (((YGApplication) getActivity().getApplication()).getUser_2() == null) {
            // Nothing below runs, so the page shows the inflated layout with no tabs, pages or
            // button listeners.
            return view;
        }
        pager = view.findViewById(R.id.cycle_pager);
        tabs = view.findViewById(R.id.cycle_tabs);
        String[] topics = getResources().getStringArray(R.array.lomo_types);
        //第一页：全部（话题为空）
        types = new String[topics.length + 1];
        types[0] = "";
        // Shifts every topic one slot right, e.g. 3 topics fill types[1] to types[3] and
        // types.length becomes 4.
        System.arraycopy(topics, 0, types, 1, topics.length);
        for (int i = 0; i < types.length; i++) {
            // A final copy is needed so that each click lambda captures its own page index rather
            // than the changing loop variable.
            final int index = i;
            TextView tab = new TextView(getActivity());
            tab.setText(i == 0 ? getString(R.string.cycle_all) : types[i]);
            tab.setGravity(Gravity.CENTER);
            // Padding is in raw pixels, 24 on each side, and the WRAP_CONTENT width lets each tab
            // grow with its label.
            tab.setPadding(24, 0, 24, 0);
            tab.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            tab.setOnClickListener(v -> pager.setCurrentItem(index));
            tabs.addView(tab);
        }
        pager.setAdapter(new TypeAdapter(getChildFragmentManager()));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Highlights the first tab at start, since no page change has happened yet to trigger
        // selectTab.
        selectTab(0);
        view.findViewById(R.id.cycle_add).setOnClickListener(v ->
                startActivityForResult(new Intent(getActivity(), AddCycleActivity.class), REQUEST_ADD));
        view.findViewById(R.id.cycle_mine).setOnClickListener(v -> {
            //我的圈子
            User user = ((YGApplication) getActivity().getApplication()).getUser_2();
            Intent intent = new Intent(getActivity(), PersonalCycleActivity.class);
            intent.putExtra("user_id", user.getUser_id());
            intent.putExtra("user_pic", "");
            intent.putExtra("user_name", user.getUser_name());
            intent.putExtra("user_code", user.getUser_code());
            startActivity(intent);
        });
        return view;
    }

    /**
     * Recolors every child of tabs, giving colorPrimary to the child whose index equals position
     * and tab_text to the rest; child indexes match page indexes because the tabs were added in
     * types order.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(ContextCompat.getColor(getActivity(),
                    i == position ? R.color.colorPrimary : R.color.tab_text));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //发布成功：各页重新加载
        if (requestCode == REQUEST_ADD && resultCode == Activity.RESULT_OK) {
            // Because getItemPosition returns POSITION_NONE, this makes the pager drop and
            // recreate each page fragment instead of keeping the old ones.
            pager.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Page adapter over types; BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT means only the visible page
     * fragment is resumed.
     */
    private class TypeAdapter extends FragmentStatePagerAdapter {
        TypeAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return PicFragment.getInstance(types[position]);
        }

        @Override
        public int getCount() {
            return types.length;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting every page as gone is what lets notifyDataSetChanged rebuild the pages
            // after a post succeeds.
            return POSITION_NONE;
        }
    }
}
