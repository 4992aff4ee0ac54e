/*
 * Exercises the leadership browser, its department charts and employee profiles. The browser shows
 * a company spinner and a RecyclerView of departments that expand in place into their people.
 * Tapping a department's total opens a chart screen with one pie chart per page, and tapping a
 * person opens a profile whose phone button calls after the CALL_PHONE permission is granted.
 * Login, settle, text and clickText come from CardTest, and settle runs before view holders are
 * read so that rows are laid out. One test logs in as a user without leader rights and expects a
 * refusal.
 */
package cn.zaldero.ygoa3.boss;

import static cn.zaldero.ygoa3.login.CardTest.clickText;
import static cn.zaldero.ygoa3.login.CardTest.login;
import static cn.zaldero.ygoa3.login.CardTest.settle;
import static cn.zaldero.ygoa3.login.CardTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.zaldero.ygoa3.AppTest;
import cn.zaldero.ygoa3.R;

/** The leadership browser (领导连接), its department charts and employee profiles. */
public class BossTest extends AppTest {

    /**
     * Settles the screen first, because findViewHolderForAdapterPosition returns null for a
     * position that is not laid out, and the wait conditions below check for that null.
     */
    private static RecyclerView.ViewHolder row(ConnectBossActivity boss, int position) {
        RecyclerView list = boss.findViewById(R.id.boss_list);
        settle(boss);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The browser of the logged-in leader, with the first company's departments listed. */
    private static ConnectBossActivity openBrowser() throws Exception {
        login("zhangsan", "123456");
        ConnectBossActivity boss = Robolectric.buildActivity(ConnectBossActivity.class).setup().get();
        RecyclerView list = boss.findViewById(R.id.boss_list);
        // settle runs inside the wait so the list lays out each time the adapter fills from the
        // asynchronous load.
        waitFor(() -> {
            settle(boss);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        return boss;
    }

    /** Opens the department at the position and waits for its people. */
    private static void expand(ConnectBossActivity boss, int position, int people) {
        RecyclerView list = boss.findViewById(R.id.boss_list);
        // The count is taken before the click so the wait asks for exactly the given number of new
        // rows, inserted right after the department; expand(boss, 1, 2) puts the first person at
        // position 2.
        int before = list.getAdapter().getItemCount();
        row(boss, position).itemView.performClick();
        waitFor(() -> list.getAdapter().getItemCount() == before + people);
    }

    @Test
    public void companiesAndDepartmentsAndADepartmentsPeople() throws Exception {
        ConnectBossActivity boss = openBrowser();
        Spinner companies = boss.findViewById(R.id.boss_company);
        assertEquals(2, companies.getAdapter().getCount());
        assertEquals("集团总部", companies.getAdapter().getItem(0));
        assertEquals("办公室", ((TextView) row(boss, 0).itemView.findViewById(R.id.depNameText)).getText().toString());
        assertEquals("人力资源部", ((TextView) row(boss, 1).itemView.findViewById(R.id.depNameText)).getText().toString());

        expand(boss, 1, 2);
        View person = row(boss, 2).itemView;
        assertEquals("周五", ((TextView) person.findViewById(R.id.nameText)).getText().toString());
        assertEquals("部长", ((TextView) person.findViewById(R.id.groupText)).getText().toString());
        // The avatar text in this row is the last character of the person's name.
        assertEquals("五", ((TextView) person.findViewById(R.id.bossHead)).getText().toString());

        // Selecting the second company reloads the departments, so the wait reads the first row
        // again until the new company's first department shows.
        companies.setSelection(1);
        waitFor(() -> {
            RecyclerView.ViewHolder first = row(boss, 0);
            return first != null && "炼铁厂".equals(((TextView) first.itemView.findViewById(R.id.depNameText)).getText().toString());
        });
        expand(boss, 0, 2);
        assertEquals("郑七", ((TextView) row(boss, 1).itemView.findViewById(R.id.nameText)).getText().toString());
    }

    @Test
    public void departmentChartsFromTheDepartmentsFigures() throws Exception {
        ConnectBossActivity boss = openBrowser();
        // Tapping a department's total layout starts the chart screen with the department's pk
        // extra.
        row(boss, 0).itemView.findViewById(R.id.totalLayout).performClick();
        ConnectChartActivity charts = next(boss);
        assertEquals("B101", charts.getIntent().getStringExtra("pk"));
        waitFor(() -> "办公室".equals(text(charts, R.id.chart_title)));
        settle(charts);
        List<String> pies = new ArrayList<>();
        // Each fragment is one chart page and holds its pie under the same pc_sex id, and the
        // slices are joined as label=value.
        for (Fragment page : charts.getSupportFragmentManager().getFragments()) {
            PieChart pie = page.getView().findViewById(R.id.pc_sex);
            PieDataSet set = pie.getData().getDataSet();
            StringBuilder slices = new StringBuilder();
            for (int i = 0; i < set.getEntryCount(); i++) {
                slices.append(set.getEntryForIndex(i).getLabel()).append('=').append(set.getEntryForIndex(i).getValue()).append(' ');
            }
            pies.add(slices.toString().trim());
        }
        // 4 people: education 大专 1, 本科 2, 硕士 1; 3 men, 1 woman; ages 26, 35, 38, 46; grades 24, 28, 35, 44
        assertTrue(pies.toString(), pies.contains("大专=2.5 本科=5.0 硕士=2.5"));
        assertTrue(pies.toString(), pies.contains("男=7.5 女=2.5"));
        assertTrue(pies.toString(), pies.contains("30岁及以下=2.5 31-40岁=5.0 41-50岁=2.5"));
        assertTrue(pies.toString(), pies.contains("25级及以下=2.5 26-29级=2.5 30-33级=0.0 34-37级=2.5 38-41级=0.0 42-48级=2.5 49级级以上=0.0"));

        charts.findViewById(R.id.chart_age).performClick();
        // The age tab moves the chart pager to page 2.
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) charts.findViewById(R.id.chart_pager)).getCurrentItem());

        // a department without people: its charts open, the grade chart empty
        Spinner companies = boss.findViewById(R.id.boss_company);
        companies.setSelection(1);
        waitFor(() -> row(boss, 1) != null && "质检部".equals(((TextView) row(boss, 1).itemView.findViewById(R.id.depNameText)).getText().toString()));
        row(boss, 1).itemView.findViewById(R.id.totalLayout).performClick();
        ConnectChartActivity empty = next(ConnectChartActivity.class);
        waitFor(() -> "质检部".equals(text(empty, R.id.chart_title)));
        settle(empty);
        // A department with no people still gets all four chart pages.
        assertEquals(4, empty.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void employeeProfileWithPhotoAndACallToThePhoneNumber() throws Exception {
        ConnectBossActivity boss = openBrowser();
        // The first department expands into four people, so position 1 is its first person.
        expand(boss, 0, 4);
        row(boss, 1).itemView.performClick();
        EmpInfoActivity profile = next(boss);
        // Tapping a person starts the profile with that person's code, and the profile layout
        // becomes visible once the data has loaded.
        assertEquals("E001", profile.getIntent().getStringExtra("code"));
        waitFor(() -> profile.findViewById(R.id.layout).getVisibility() == View.VISIBLE);
        assertEquals("赵一", text(profile, R.id.name));
        assertEquals("主任", text(profile, R.id.empNo));
        assertEquals("1988-03-12", text(profile, R.id.job));
        assertEquals("2010-07-01", text(profile, R.id.hireDate));
        assertEquals("本科", text(profile, R.id.fullTimeEducation));
        ImageView photo = profile.findViewById(R.id.empHeadImage);
        waitFor(() -> {
            settle(profile);//Glide loads once the view has its size
            return photo.getDrawable() instanceof BitmapDrawable;//the photo, not the layout's grey square
        });

        profile.findViewById(R.id.phone).performClick();
        // Without the permission the tap only requests CALL_PHONE and starts no call.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(profile).getLastRequestedPermission().requestedPermissions[0]);
        assertNotEquals(Intent.ACTION_CALL, shadowOf(profile).getNextStartedActivity().getAction());

        // Once the permission is granted, the tap opens a dialog where the number is chosen and
        // the call button pressed, which starts ACTION_CALL with a tel: URI of that number.
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        profile.findViewById(R.id.phone).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(clickText(dialog.getWindow().getDecorView(), "13900000001"));
        assertTrue(clickText(dialog.getWindow().getDecorView(), "呼叫"));
        Intent call = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());
    }

    @Test
    public void onlyLeadersBrowseAndAnUnknownPersonHasNoProfile() throws Exception {
        // A user without leader rights gets a refusal toast and an empty company spinner.
        login("lisi", "lisi888");
        ConnectBossActivity boss = Robolectric.buildActivity(ConnectBossActivity.class).setup().get();
        waitFor(() -> "您暂无权限".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((Spinner) boss.findViewById(R.id.boss_company)).getCount());

        login("zhangsan", "123456");
        // An unknown employee code leaves the profile layout hidden and shows a snackbar instead.
        Intent intent = new Intent(boss, EmpInfoActivity.class).putExtra("code", "E999");
        EmpInfoActivity profile = Robolectric.buildActivity(EmpInfoActivity.class, intent).setup().get();
        waitFor(() -> snackbar(profile) != null);
        assertEquals("该员工无信息", snackbar(profile));
        assertNotEquals(View.VISIBLE, profile.findViewById(R.id.layout).getVisibility());
    }

    /** The text of the snackbar showing on the screen, or null. */
    private static String snackbar(EmpInfoActivity profile) {
        // Looks up the snackbar's text view in the window's decor by the Material id; it is null
        // while no snackbar is showing.
        View text = profile.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }
}
