/*
 * Robolectric tests cover the recruitment list and detail, the car-service assessment screen and
 * the my-applications page, each signing in through CardTest before building screens. The
 * recruitment list is a pull-to-refresh list whose adapter has a header at position 0, so the
 * helpers subtract it or start at 1. A synthetic upward drag at the list's end brings the next
 * page. Detail screens are reached through next. Changes are checked by building the same screen a
 * second time and comparing its counts or lists with the first screen.
 */
package cn.zaldero.ygoa3.main.work.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import co.lujun.androidtagview.TagContainerLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.zaldero.ygoa3.AppTest;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.LYYPullToRefreshListView;
import cn.zaldero.ygoa3.login.CardTest;
import cn.zaldero.ygoa3.main.BasePicActivity;
import cn.zaldero.ygoa3.main.CarServeActivity;
import cn.zaldero.ygoa3.main.LocalViewActivity;
import cn.zaldero.ygoa3.main.work.application.MyApplicationActivity;

/** Recruitment (招聘), car service (用车服务) and my applications. */
public class RecruitTest extends AppTest {

    private static int rows(LYYPullToRefreshListView list) {
        ListView view = list.getRefreshableView();
        // One less than the adapter count, because of the header row at position 0. A null
        // adapter, meaning nothing has loaded yet, counts as zero rows.
        return view.getAdapter() == null ? 0 : view.getAdapter().getCount() - 1;
    }

    /** The row of the list at this position (the header is row 0). */
    private static View row(LYYPullToRefreshListView list, int position) {
        ListView view = list.getRefreshableView();
        // Asks the adapter for a new view instead of a laid-out child, so it works for rows off
        // screen too, such as row 12 after paging.
        return view.getAdapter().getView(position, null, view);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger pulling the list up at its end. */
    private static void pullUp(Activity activity, LYYPullToRefreshListView list) {
        // Settles the screen, scrolls to the last item so the list is at its end, and settles
        // again before the gesture.
        CardTest.settle(activity);
        ListView view = list.getRefreshableView();
        view.setSelection(view.getCount() - 1);
        CardTest.settle(activity);
        long t = SystemClock.uptimeMillis();
        // Down at y=400, move to y=50 after 50 ms, up at 100 ms: a 350-pixel drag upward, which
        // the pull-to-refresh view reads as a pull from the end.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 50, 0));
    }

    private static RecruitDetailActivity open(RecruitListActivity list, int position) throws Exception {
        LYYPullToRefreshListView rows = list.findViewById(R.id.list_recruit);
        // Position 1 is the first posting, because position 0 is the header.
        rows.getRefreshableView().performItemClick(null, position, position);
        RecruitDetailActivity detail = next(list);
        // Waits until the detail's title is filled in, which shows the posting's data has arrived.
        waitFor(() -> !CardTest.text(detail, R.id.titleText).isEmpty());
        return detail;
    }

    @Test
    public void recruitmentPagesDetailAttachmentsAndCall() throws Exception {
        CardTest.login("zhangsan", "123456");
        RecruitListActivity list = Robolectric.buildActivity(RecruitListActivity.class).setup().get();
        LYYPullToRefreshListView rows = list.findViewById(R.id.list_recruit);
        // The first page holds ten postings.
        waitFor(() -> rows(rows) == 10);
        View first = row(rows, 1);
        assertEquals("炼铁工艺工程师", text(first, R.id.titleText));
        assertEquals("3年  |  本科  |  招聘2名  |  男", text(first, R.id.experText));
        assertEquals("2030-12-31", text(first, R.id.timetext));
        // the fourth posting closed in 2025: stamped, its closing date hidden
        View closed = row(rows, 4);
        assertEquals(View.VISIBLE, closed.findViewById(R.id.imageView22).getVisibility());
        assertEquals(View.INVISIBLE, closed.findViewById(R.id.timetext).getVisibility());
        // Mode BOTH allows pulling from the end for more. After the second page brings the total
        // to 12, the mode drops to PULL_FROM_START, so no further page is offered.
        assertEquals(PullToRefreshBase.Mode.BOTH, rows.getMode());
        pullUp(list, rows);
        waitFor(() -> rows(rows) == 12);
        assertEquals("仓库管理员", text(row(rows, 12), R.id.titleText));
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, rows.getMode());

        RecruitDetailActivity detail = open(list, 1);
        assertEquals("8000-12000", CardTest.text(detail, R.id.salaryText));
        assertEquals("炼铁厂", CardTest.text(detail, R.id.deptText));
        // The detail shows the posting's tags in order in the tag container.
        assertEquals(List.of("高炉", "工艺", "五险一金"), ((TagContainerLayout) detail.findViewById(R.id.tagcontainerLayout2)).getTags());
        assertEquals("  集团内部  ", CardTest.text(detail, R.id.wallet_button));
        // The responsibilities are loaded into the WebView as data with a base URL, so the check
        // reads the last loaded data.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.responsibilities)).getLastLoadDataWithBaseURL().data.contains("负责炼铁厂炼铁工艺工程师相关工作"));
        ListView files = detail.findViewById(R.id.fileList);
        // Three attachments. Index 0 is a text brochure and index 2 is a picture; each opens in a
        // different viewer.
        assertEquals(3, files.getAdapter().getCount());
        assertEquals("招聘简章", text(files.getAdapter().getView(0, null, files), R.id.fileText));

        // a text attachment downloads and opens
        files.performItemClick(null, 0, 0);
        LocalViewActivity viewer = next(LocalViewActivity.class);
        assertTrue(CardTest.text(viewer, R.id.file_content).startsWith("炼铁工艺工程师招聘简章"));
        // a picture opens in the picture viewer
        files.performItemClick(null, 2, 2);
        Intent picture = shadowOf(detail).getNextStartedActivity();
        assertEquals(BasePicActivity.class.getName(), picture.getComponent().getClassName());
        // The picture viewer gets an imgs list whose first URL ends with the posting's folder and
        // the URL-encoded file name, so non-ASCII names arrive encoded.
        assertTrue(picture.getStringArrayListExtra("imgs").get(0).endsWith("/R001/" + URLEncoder.encode("工作环境.jpg", StandardCharsets.UTF_8)));

        // calling the contact
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // With CALL_PHONE granted, tapping the phone row shows a dialog. Its call button starts
        // ACTION_CALL with a tel: URI for the contact's number.
        detail.findViewById(R.id.tel_layout).performClick();
        assertTrue(CardTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "呼叫"));
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());
    }

    @Test
    public void educationLabelsAndViewsCounted() throws Exception {
        CardTest.login("chenqi", "123456");
        RecruitListActivity list = Robolectric.buildActivity(RecruitListActivity.class).setup().get();
        LYYPullToRefreshListView rows = list.findViewById(R.id.list_recruit);
        // A different user sees the same first page of ten.
        waitFor(() -> rows(rows) == 10);
        // code 3 is a floor like every other "及以上" level
        assertEquals("5年  |  研究生及以上  |  招聘1名  |  性别不限", text(row(rows, 3), R.id.experText));
        // Reads the view count before opening the posting. For example, 57 here should read 58 on
        // a list built later.
        int views = Integer.parseInt(text(row(rows, 3), R.id.clickNum_Text));
        RecruitDetailActivity detail = open(list, 3);
        assertEquals("5年  |  研究生及以上  |  招聘1名  |  性别不限", CardTest.text(detail, R.id.experText));
        // This posting is still open, so its closed stamp is hidden in the detail.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.imageView22).getVisibility());

        RecruitListActivity again = Robolectric.buildActivity(RecruitListActivity.class).setup().get();
        LYYPullToRefreshListView rows2 = again.findViewById(R.id.list_recruit);
        waitFor(() -> rows(rows2) == 10);
        // Opening the detail once raised the stored count by one, which a newly built list shows.
        assertEquals(String.valueOf(views + 1), text(row(rows2, 3), R.id.clickNum_Text));
    }

    private static CarServeActivity carServe() {
        CarServeActivity car = Robolectric.buildActivity(CarServeActivity.class).setup().get();
        // Waits for both the pending label and at least one task, so each test starts from a
        // loaded screen.
        waitFor(() -> !CardTest.text(car, R.id.carCountText).isEmpty() && ((ListView) car.findViewById(R.id.carList)).getCount() > 0);
        return car;
    }

    @Test
    public void carServiceAssessOneAndTheCountFalls() throws Exception {
        CardTest.login("anna", "123456");
        CarServeActivity car = carServe();
        // Both screens load before any change, so the second keeps the old list for the
        // duplicate-assessment check below.
        CarServeActivity stale = carServe();
        ListView tasks = car.findViewById(R.id.carList);
        // the trips that are over and not yet assessed, latest first
        assertEquals("待评价：2", CardTest.text(car, R.id.carCountText));
        assertEquals(2, tasks.getCount());
        View first = tasks.getAdapter().getView(0, null, tasks);
        assertEquals("苏A·67890  周师傅", text(first, R.id.carText));
        assertEquals("公司本部 → 炼铁厂", text(first, R.id.placeText));

        tasks.performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The count falls from 2 to 1 and the assessed task leaves the list, so the other trip
        // moves to row 0.
        waitFor(() -> "待评价：1".equals(CardTest.text(car, R.id.carCountText)) && tasks.getCount() == 1);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals("苏A·12345  孙师傅", text(tasks.getAdapter().getView(0, null, tasks), R.id.carText));

        // the other screen still lists it: a second assessment is refused
        ListView staleTasks = stale.findViewById(R.id.carList);
        staleTasks.performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        // Submitting the already assessed task is refused with a toast. The stale screen still
        // shows its count of 2.
        waitFor(() -> "该任务已评价".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("待评价：2", CardTest.text(stale, R.id.carCountText));
    }

    /** The app names a grid shows, laid out as the user sees them. */
    private static List<String> apps(Activity activity, int grid) {
        CardTest.settle(activity);
        RecyclerView view = activity.findViewById(grid);
        List<String> names = new ArrayList<>();
        // Reads only laid-out children, so the names come in on-screen order and items outside the
        // laid-out area are left out.
        for (int i = 0; i < view.getChildCount(); i++) names.add(text(view.getChildAt(i), R.id.appName));
        return names;
    }

    private static void tap(Activity activity, int grid, String app) {
        CardTest.settle(activity);
        RecyclerView view = activity.findViewById(grid);
        for (int i = 0; i < view.getChildCount(); i++) {
            // The first child whose name matches is clicked. If the app is not laid out, the test
            // fails with an AssertionError.
            if (app.equals(text(view.getChildAt(i), R.id.appName))) {
                view.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(app + " not shown");
    }

    private static String badge(Activity activity, int grid, int position) {
        View child = ((RecyclerView) activity.findViewById(grid)).getChildAt(position);
        View badge = child.findViewById(R.id.appBadge);
        // Reads children as they were last laid out, so callers settle the grid first. A badge
        // that is not visible reads as an empty string.
        return badge.getVisibility() == View.VISIBLE ? text(child, R.id.appBadge) : "";
    }

    @Test
    public void myApplicationsCommonAndAllThenEditTheCommonOnes() throws Exception {
        CardTest.login("liuyang", "123456");
        MyApplicationActivity page = Robolectric.buildActivity(MyApplicationActivity.class).setup().get();
        TabLayout tabs = page.findViewById(R.id.tab);
        // Five tabs of app groups have loaded. The common grid lists four apps and tab 0 of the
        // all grid lists six.
        waitFor(() -> tabs.getTabCount() == 5);
        assertEquals(List.of("任务列表", "邮件", "会议", "公告"), apps(page, R.id.rv_common_app));
        assertEquals(List.of("任务列表", "发起任务", "邮件", "日程", "会议", "公告"), apps(page, R.id.rv_all_app));
        tabs.getTabAt(1).select();
        // Tab 1 switches the all grid to another group of four apps.
        assertEquals(List.of("招聘", "用车服务", "在线点餐", "健身预约"), apps(page, R.id.rv_all_app));
        // out of editing a tap adds nothing
        tap(page, R.id.rv_all_app, "健身预约");
        assertEquals(4, apps(page, R.id.rv_common_app).size());

        page.findViewById(R.id.edit).performClick();
        // In edit mode the edit button reads as done.
        assertEquals("完成", CardTest.text(page, R.id.edit));
        // Called only to settle, so that badge reads current children.
        apps(page, R.id.rv_all_app);
        // While editing, a common app shows a minus and an app not yet common shows a plus.
        // Position 3 of this tab is the app added next.
        assertEquals("−", badge(page, R.id.rv_common_app, 0));
        assertEquals("+", badge(page, R.id.rv_all_app, 3));
        tap(page, R.id.rv_all_app, "健身预约");
        tap(page, R.id.rv_common_app, "邮件");
        // The added app goes to the end of the common grid and the removed one drops out.
        assertEquals(List.of("任务列表", "会议", "公告", "健身预约"), apps(page, R.id.rv_common_app));
        // Once the app is common, its plus badge on the all grid is hidden.
        assertEquals("", badge(page, R.id.rv_all_app, 3));
        // Drains the work posted by the taps before editing ends and saves.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        page.findViewById(R.id.edit).performClick();
        waitFor(() -> "编辑".equals(CardTest.text(page, R.id.edit)));
        // Leaving edit mode saves the common apps, shown by the label turning back to edit and a
        // success toast.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        MyApplicationActivity again = Robolectric.buildActivity(MyApplicationActivity.class).setup().get();
        waitFor(() -> ((TabLayout) again.findViewById(R.id.tab)).getTabCount() == 5);
        // A newly built page reads the saved common apps, in the same order.
        assertEquals(List.of("任务列表", "会议", "公告", "健身预约"), apps(again, R.id.rv_common_app));
    }
}
