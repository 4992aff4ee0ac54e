/*
 * Shows the post-message screen as three swipeable pages (comments, likes, replies), each a
 * MyCycleFragment. The tab labels switch pages, and an underline under the tabs follows the
 * selected page whether it was reached by tapping or swiping.
 */
package cn.zaldero.ygoa3.Cycle;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.zaldero.ygoa3.BaseActivity;
import cn.zaldero.ygoa3.R;

/**
 * 圈子消息：评论、点赞、回复三页
 */
public class CycyleMessageActivity extends BaseActivity {
    @BindView(R.id.layout_comment)
    TextView layoutComment;
    @BindView(R.id.layout_zan)
    TextView layoutZan;
    @BindView(R.id.layout_replay)
    TextView layoutReplay;
    @BindView(R.id.line_comment)
    View lineComment;
    @BindView(R.id.line_zan)
    View lineZan;
    @BindView(R.id.line_replay)
    View lineReplay;
    @BindView(R.id.pager)
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cycyle_message);
        ButterKnife.bind(this);
        // With this behaviour only the visible page reaches resumed; the other pages stay started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                //1 评论，2 点赞，3 回复
                return MyCycleFragment.getInstance(position + 1);
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        // A limit of 2 keeps all three pages alive, so switching tabs does not destroy a page's
        // view, which would rerun its autoRefresh and reload.
        pager.setOffscreenPageLimit(2);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showLine(position);
            }
        });
        // The page listener fires only on changes, so the first page's underline is set by hand.
        showLine(0);
    }

    //当前页的标签下显示横线
    private void showLine(int position) {
        // Positions 0, 1 and 2 match the order used in getItem and the tab click handler.
        lineComment.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        lineZan.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
        lineReplay.setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick({R.id.layout_comment, R.id.layout_zan, R.id.layout_replay, R.id.return_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_comment:
                pager.setCurrentItem(0);
                break;
            case R.id.layout_zan:
                pager.setCurrentItem(1);
                break;
            case R.id.layout_replay:
                pager.setCurrentItem(2);
                break;
            case R.id.return_img:
                finish();
                break;
        }
    }
}
