/*
 * Shows the tasks copied to the user as two swipeable pages, unread and read, each one a
 * TaskCopyFragment. A segment control is linked to the ViewPager so that tapping a segment and
 * swiping stay in step.
 */
package cn.zaldero.ygoa3.Task;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbs.android.segmentcontrolview.library.SegmentControlView;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Task.fragment.TaskCopyFragment;

/**
 * 抄送我的任务：未读、已读两页
 */
public class TaskCopyActivity extends AppCompatActivity {
    @BindView(R.id.task_tab)
    SegmentControlView taskTab;
    @BindView(R.id.pager_task)
    ViewPager pagerTask;
    /**
     * Both fragments are created together with the activity object, and the adapter returns these
     * same instances; index 0 is unread and index 1 is read.
     */
    private final TaskCopyFragment[] pages = {TaskCopyFragment.newInstance(TaskCopyFragment.UNREAD),
            TaskCopyFragment.newInstance(TaskCopyFragment.READ)};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_copy);
        ButterKnife.bind(this);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, so
        // TaskCopyFragment's onResume reload runs for the page being shown and runs again when the
        // user switches pages.
        pagerTask.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        // The order of the segment texts must match the order of the pages array for tabs and
        // pages to line up.
        taskTab.setTexts(new String[]{"未读", "已读"});
        taskTab.setViewPager(pagerTask);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
