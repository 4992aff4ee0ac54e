/*
 * Shows one access request's details inside a tabbed pager. onCreate reads the request id from the
 * launching intent and hands it to a DetailDoorFragment under the key businessId. It then links
 * the segment tab bar and the ViewPager in both directions, so selecting a tab moves the pager and
 * swiping updates the tab.
 */
package cn.zaldero.ygoa3.main.work.accesscontrol;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class DetailAccessControlActivity extends AppCompatActivity {

    @BindView(R.id.tl_1)
    SegmentTabLayout tabLayout_1;
    @BindView(R.id.vp_2)
    ViewPager vp_2;
    private YGApplication app;

    private String rowGuid = "";
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Titles and fragments are parallel lists. getPageTitle indexes mTitles by the pager position,
     * so each fragment added needs a title at the same index.
     */
    private String[] mTitles = { "申请详情"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_access_control);
        ButterKnife.bind(this);
        app = (YGApplication) this.getApplication();
        // If the intent lacks the rowGuid extra, this becomes null, replacing the empty default,
        // and null is what the fragment receives.
        rowGuid = getIntent().getStringExtra("rowGuid");
        DetailDoorFragment applyFragment = new DetailDoorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("businessId", rowGuid);
        applyFragment.setArguments(bundle);
        mFragments.add(applyFragment);
        tabLayout_1.setTextsize(17);
        tabLayout_1.setTextBold(1);
        tabLayout_1.setTabData(mTitles);
        // The fragment list and tab titles must be filled before this point, because setting the
        // adapter makes the pager read the size of mFragments.
        setupViewPager();

    }

    private void setupViewPager() {
        vp_2.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tabLayout_1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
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
                tabLayout_1.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts on the first page; with the single title and fragment set up above, that is also
        // the only page.
        vp_2.setCurrentItem(0);
    }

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

    /**
     * Only backView is bound to this handler, so a click on it closes the activity.
     */
    @OnClick(R.id.backView)
    public void onViewClicked(View view) {
        if(view.getId() == R.id.backView) {
            finish();
        }
    }
}
