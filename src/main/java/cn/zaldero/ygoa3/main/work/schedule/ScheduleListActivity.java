/*
 * Shows the schedule workspace as two pages, a calendar view and a list of all schedules, in a
 * ViewPager kept in step with a segment tab bar. A five-step font slider saves a size level to the
 * "app_setting" preferences and tells both fragments to resize their text, and the schedule
 * adapters read that same level. Header buttons close the screen, show or hide the font panel, and
 * open the add-schedule screen. Both fragments are created with the activity and are held in
 * fields, so the slider listener and the tab listener can call them directly.
 */
package cn.zaldero.ygoa3.main.work.schedule;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.fontslidebar.FontSliderBar;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

//工作台日程模块
public class ScheduleListActivity extends AppCompatActivity {

    @BindView(R.id.tl_1)
    SegmentTabLayout tabLayout_1;
    @BindView(R.id.vp_2)
    ViewPager vp_2;
    @BindView(R.id.fontSliderBar)
    FontSliderBar fontSliderBar;
    @BindView(R.id.fontLayout)
    LinearLayout fontLayout;

    /**
     * Pages are served in list order, and that order must match mTitles: index 0 is the calendar
     * page and index 1 is the all-schedules page.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles = {"我的日程", "所有日程"};
    private AllScheduleFragment allScheduleFragment = new AllScheduleFragment();
    private CalendarScheduleFragment calendarScheduleFragment = new CalendarScheduleFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_list);
        ButterKnife.bind(this);

        //设置字体按钮的监听
        SharedPreferences app_setting = getSharedPreferences("app_setting", Context.MODE_PRIVATE);
        int size = app_setting.getInt("sizeLevel", 0);
        // The slider index is the stored level plus one. A stored level of 0 puts the thumb on
        // index 1, and the listener maps each index back by subtracting one, so the five ticks (0
        // to 4) give levels -1 to 3.
        size += 1;
        fontSliderBar.setTickCount(5).setTickHeight(18).setBarColor(Color.GRAY)
                .setTextColor(Color.BLACK).setTextPadding(16).setTextSize(30)
                .setThumbRadius(16).setThumbColorNormal(Color.GRAY)
                .setThumbColorPressed(Color.GRAY)
                .setOnSliderBarChangeListener(new FontSliderBar.OnSliderBarChangeListener() {
                    @Override
                    public void onIndexChanged(FontSliderBar fontSliderBar, int index) {
                        int newLevel = index - 1;
                        SharedPreferences app_setting = getSharedPreferences("app_setting", Context.MODE_PRIVATE);
                        int oldLevel = app_setting.getInt("sizeLevel", 0);
                        // Choosing the current level again does nothing, so the preferences are
                        // not rewritten and the text is not laid out again.
                        if (newLevel != oldLevel) {
                            // The new level is saved first: the adapters read it as they redraw.
                            SharedPreferences.Editor edit = app_setting.edit();
                            edit.putInt("sizeLevel", newLevel);
                            // apply() writes to disk in the background, but the in-memory value
                            // changes at once, so the adjustTextSize calls below already read the
                            // new level.
                            edit.apply();
                            //更改界面的字体
                            allScheduleFragment.adjustTextSize();
                            calendarScheduleFragment.adjustTextSize();
                        }
                    }
                })
                .setThumbIndex(size).withAnimation(true).applay();


        // Adding the calendar fragment first makes it page 0, the default page selected in
        // setupPager.
        mFragments.add(calendarScheduleFragment);
        mFragments.add(allScheduleFragment);

        tabLayout_1.setTextsize(17);
        tabLayout_1.setTextBold(1);

        // The tab labels come from the same array that the pager adapter uses for its page titles.
        tabLayout_1.setTabData(mTitles);

        setupPager();
    }

    private void setupPager() {
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        vp_2.setAdapter(adapter);

        tabLayout_1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps tell the all-schedules fragment which position was chosen before the
                // page is switched.
                allScheduleFragment.showSlide(position);
                vp_2.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vp_2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping moves the tab highlight, and tapping a tab moves the page, so the two
                // controls stay in step either way.
                tabLayout_1.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vp_2.setCurrentItem(0);

    }

    @OnClick({R.id.back_click, R.id.font_image, R.id.back_image, R.id.fab})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_click:
                finish();
                break;
            case R.id.font_image:
                //显示字体大小
                fontLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.back_image:
                //隐藏字体大小
                fontLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.fab:
                startActivity(new Intent(this, AddScheduleActivity.class));
                break;
        }
    }

    /**
     * Hands the fragments in mFragments to the ViewPager. Its page count comes from the list and
     * its titles from mTitles, so both must keep the same length.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

}
