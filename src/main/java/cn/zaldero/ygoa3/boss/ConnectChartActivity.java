/*
 * Shows four pie-chart pages for one department, whose pk arrives as an intent extra, with a row
 * of four tab labels kept in step with a ViewPager. Tapping a label moves the pager, and each page
 * change recolors the labels through selectTab. The pager gets its adapter only after
 * getDepartInfo succeeds. Every page is built from the same department result, and the page
 * position picks the chart.
 */
package cn.zaldero.ygoa3.boss;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zaldero.ygoa3.Entry.DepartInfo;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil2;

import rx.Subscriber;

/**
 * 部门图表：extra pk 为部门，四页饼图：学历、性别、年龄、职级
 */
public class ConnectChartActivity extends AppCompatActivity {
    private YGApplication app;
    private ViewPager chartPager;
    /**
     * The label order is the page order, and the array length also sets the page count in
     * getCount.
     */
    private final int[] tabIds = {R.id.chart_education, R.id.chart_sex, R.id.chart_age, R.id.chart_grade};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_chart);
        app = (YGApplication) getApplication();
        findViewById(R.id.close).setOnClickListener(v -> finish());
        chartPager = findViewById(R.id.chart_pager);
        for (int i = 0; i < tabIds.length; i++) {
            final int page = i;
            // Taps made before the data arrives do nothing, because the pager has no adapter yet.
            findViewById(tabIds[i]).setOnClickListener(v -> chartPager.setCurrentItem(page));
        }
        chartPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        getDepartInfo(getIntent().getStringExtra("pk"));
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabIds.length; i++) {
            ((TextView) findViewById(tabIds[i])).setTextColor(ContextCompat.getColor(this,
                    i == position ? R.color.colorPrimary : R.color.tab_text));
        }
    }

    private void getDepartInfo(String pk) {
        Subscriber subscriber = new Subscriber<DepartInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
                Toast.makeText(app, "获取失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(final DepartInfo t) {
                // A code other than 0000 shows the server message and leaves the pager without
                // pages.
                if (!"0000".equals(t.getCode())) {
                    Toast.makeText(app, t.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                ((TextView) findViewById(R.id.chart_title)).setText(t.getResult().getDepName());
                // A limit of 3 with four pages keeps every chart alive while swiping, so no page
                // is rebuilt.
                chartPager.setOffscreenPageLimit(3);
                chartPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                        FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                    @NonNull
                    @Override
                    public Fragment getItem(int position) {
                        // Each page gets its own position and the whole department result.
                        return ChartFragment.getInstance(position, t.getResult());
                    }

                    @Override
                    public int getCount() {
                        return tabIds.length;
                    }
                });
                // onPageSelected does not fire for the starting page 0, so the first label is
                // highlighted by hand.
                selectTab(0);
            }
        };
        HttpUtil2.getInstance(this, false).getDepartInfo(subscriber, pk, app.getUser_2().getRsbm_pk());
    }
}
