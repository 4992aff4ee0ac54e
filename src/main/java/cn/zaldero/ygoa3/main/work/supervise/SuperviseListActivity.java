/*
 * Shows one supervision module as a set of tabs, each a SuperviseFragment built from the module
 * passed in the intent, with a left drawer listing proposers. onCreate builds parallel title and
 * fragment lists, wires them to the ViewPager and tab strip in tl_3, injects the drawer and then
 * fetches the proposer list. Picking a proposer pushes the same name filter into every tab
 * fragment through mFragments, which MyPagerAdapter keeps pointing at the live fragment instances.
 * The floating button opens SuperviseAddActivity with the module menu, and the round button
 * toggles the drawer.
 */
package cn.zaldero.ygoa3.main.work.supervise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zaldero.ygoa3.Entry.SuperviseModule;
import cn.zaldero.ygoa3.Entry.SupervisionProposalList;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.DragFloatActionButton;
import cn.zaldero.ygoa3.View.FloatingDraftButton;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpSupervisionUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;
import cn.zaldero.ygoa3.main.work.supervise.adapter.LeadDrawerAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.yarolegovich.slidingrootnav.SlideGravity;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;

import java.util.ArrayList;

public class SuperviseListActivity extends AppCompatActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tl_3)
    SlidingTabLayout tabLayout_2;
    @BindView(R.id.vp_2)
    ViewPager vp_3;
    @BindView(R.id.circle_button)
    DragFloatActionButton circle_button;
    @BindView(R.id.fab)
    FloatingDraftButton fab;

    private Context mContext = this;
    /**
     * Shared by MyPagerAdapter, which reads and replaces its entries, and by the drawer callback,
     * which calls refreshDep on each one; entry i matches title i in mTitles.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTitles;
    private MyPagerAdapter mAdapter;
    private YGApplication app;


    private SlidingRootNav slidingRootNav;
    private SuperviseModule.ResultDTO.ModuleDTO moduleBean;
    private SuperviseModule.ResultDTO resultDTO;
    /**
     * Holds the drawer rows: a synthetic "全部" entry at index 0, followed by the server's
     * proposers. It is null until the request succeeds.
     */
    private ArrayList<SupervisionProposalList.ResultBean> jbrList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise_list);
        ButterKnife.bind(this);
        mTitles = new ArrayList<>();
        app = (YGApplication) getApplication();
        // Both extras must be present. SuperviseMenuActivity puts the chosen module under "data"
        // and the whole result under "menu".
        moduleBean = (SuperviseModule.ResultDTO.ModuleDTO) this.getIntent().getExtras().getSerializable("data");
        resultDTO = (SuperviseModule.ResultDTO) this.getIntent().getExtras().getSerializable("menu");
        if (moduleBean.getName().equals("我发起的")) {
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.INVISIBLE);
        }
        title.setText(moduleBean.getName());
        for (SuperviseModule.ResultDTO.ModuleDTO.TabDTO tabDTO : moduleBean.getTab()) {
            mTitles.add(tabDTO.getName());
            mFragments.add(SuperviseFragment.newInstance(tabDTO.getIsFinish(), moduleBean.getType(), moduleBean, tabDTO.getName()));
            // With topShow "N", the strip is hidden and the loop stops after the first tab, so a
            // module with three tabs yields one title and one fragment. Any other value keeps
            // every tab and shows the strip.
            if (moduleBean.getTopShow().equals("N")) {
                tabLayout_2.setVisibility(View.GONE);
                break;
            } else {
                tabLayout_2.setVisibility(View.VISIBLE);
            }
        }
        if (moduleBean.getIsProposeUser().equals("Y")) {
            circle_button.setVisibility(View.VISIBLE);
        } else {
            circle_button.setVisibility(View.INVISIBLE);
        }
        //适配tabLayout
        tl_3();
        // The drawer is built before getProposal runs, because the response callback opens or
        // closes it and looks up the list view inside the drawer layout.
        slidingRootNav = new SlidingRootNavBuilder(this)
                .withDragDistance(120) //Horizontal translation of the root when the menu is open
                .withRootViewScale(1)
                .withMenuOpened(false) //If true, menu will be opened on start
                .withMenuLocked(false) //If true, it won't be possible to open menu
                .withGravity(SlideGravity.LEFT)
                .withContentClickableWhenMenuOpened(true) //If true, when menu is opened, content will be clickable
                .withSavedState(savedInstanceState) //If savedInstanceState is non-null, then it can be used to restore the state
                .withMenuLayout(R.layout.menu_left_drawer) //If resource is non-0, it will be inflated, and menuView will be this inflated resource.
                .inject(); //Inject SlidingRootNav based on the specified options
        getProposal();

    }

    private void getProposal() {
        //获取建议人列表
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<SupervisionProposalList>() {
            @Override
            public void onNext(SupervisionProposalList data) {
                Log.i("news", data.toString());
                if (data.getCode().equals("0000")) {
                    // The list is rebuilt from scratch on each successful response, so the fixed
                    // first row is never added twice.
                    jbrList = new ArrayList<>();
                    SupervisionProposalList.ResultBean resultBean = new SupervisionProposalList.ResultBean();
                    resultBean.setSubName("全部");
                    // The empty key marks the row that stands for no filter.
                    resultBean.setSubKey("");
                    jbrList.add(resultBean);
                    jbrList.addAll(data.getResult());

                    if (jbrList != null) {
                        final LeadDrawerAdapter adapter = new LeadDrawerAdapter(jbrList, SuperviseListActivity.this);
                        adapter.setOnCheckItemListener(new LeadDrawerAdapter.OnCheckClickListener() {
                            @Override
                            public void onMyItemClick(int position) {
                                adapter.notifyDataSetChanged();
                                // Every tab fragment is refreshed with the same name so all tabs
                                // show the same filter; "全部" (position 0) clears it.
                                for (int i = 0; i < mFragments.size(); i++) {
                                    ((SuperviseFragment) mFragments.get(i)).refreshDep(position == 0 ? "" : jbrList.get(position).getSubName());
                                }
                                // Closes the drawer once the filter has reached every tab.
                                slidingRootNav.closeMenu();
                            }

                        });
                        RecyclerView recyclerView = findViewById(R.id.list);
                        recyclerView.setNestedScrollingEnabled(false);
                        recyclerView.setLayoutManager(new LinearLayoutManager(SuperviseListActivity.this));
                        recyclerView.setAdapter(adapter);
                        // For proposer users the drawer opens as soon as the list arrives; for
                        // everyone else it stays closed.
                        if (moduleBean.getIsProposeUser().equals("Y")) {
                            slidingRootNav.openMenu();
                        } else {
                            slidingRootNav.closeMenu();
                        }
                    }
                }
            }
        };
        // The subscriber shows a progress message while the request for the current user's
        // proposers runs, then hands the parsed result to onNextListener.
        HttpSupervisionUtil.getInstance(this, false).getProposal(new ProgressSubscriber<SupervisionProposalList>(onNextListener, this, "获取中"), app.getUser_2().getUser_code());
    }

    private void tl_3() {
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp_3.setAdapter(mAdapter);
        // Keeps up to two pages on each side of the current one attached; with three tabs or
        // fewer, every page stays attached while swiping.
        vp_3.setOffscreenPageLimit(2);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getWidth();
        // Titles are passed as an array in the same order as mFragments, so tab i labels page i.
        tabLayout_2.setViewPager(vp_3, mTitles.toArray(new String[mTitles.size()]));

        // Tab taps move the pager, and the page listener below moves the tab indicator, so both
        // stay in step whichever one the user drives.
        tabLayout_2.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp_3.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        //       viewpager加载事件监听器
        vp_3.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tabLayout_2.setCurrentTab(i);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @OnClick({R.id.back, R.id.circle_button, R.id.fab})
    public void onViewClicked(View view) {
        // The three ids handled here are the ones the binding class routes to this method.
        switch (view.getId()) {
            case R.id.circle_button:
                if (slidingRootNav.isMenuClosed()) {
                    slidingRootNav.openMenu();
                } else {
                    slidingRootNav.closeMenu();
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.fab:
                Intent intent = new Intent(SuperviseListActivity.this, SuperviseAddActivity.class);
                Bundle bundle = new Bundle();
                // Only the module menu is forwarded; the selected module itself is not passed on.
                bundle.putSerializable("menu", resultDTO);
                intent.putExtras(bundle);
                startActivity(intent);

                break;
        }
    }

    /**
     * Serves pages from mFragments and mTitles instead of creating new fragments in getItem.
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
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {

            return mFragments.get(position);
        }

        /**
         * After a configuration change, the FragmentManager may return a restored fragment instead
         * of the one in mFragments. Storing that fragment back keeps refreshDep calls aimed at the
         * fragment actually on screen.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragments.set(position, fragment);
            return fragment;
        }
    }
}
