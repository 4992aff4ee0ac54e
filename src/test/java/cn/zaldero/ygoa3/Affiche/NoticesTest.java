/*
 * Robolectric tests of the notice and news lists. Each test builds a screen, directly or through a
 * login, and waits on the main looper until the server's answers fill a pull-to-refresh list. It
 * then reads rows, drags the list with synthetic touches to page or refresh, and taps rows or
 * banner pages to check the URL the next web screen loads. List positions count the header row as
 * 0, so the first entry is at 1 and rows() is the highest position. Answers arrive on another
 * thread, so every check on loaded data goes through waitFor.
 */
package cn.zaldero.ygoa3.Affiche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.zaldero.ygoa3.AppTest;
import cn.zaldero.ygoa3.News.HCNewsListActivity;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.LYYPullToRefreshListView;
import cn.zaldero.ygoa3.WebView.WebViewActivity;
import cn.zaldero.ygoa3.login.LoginActivity;
import cn.zaldero.ygoa3.main.MainActivity;

public class NoticesTest extends AppTest {

    /** Rows the list shows below its pull-to-refresh header. */
    private static int rows(LYYPullToRefreshListView list) {
        ListView view = list.getRefreshableView();
        // The adapter count includes the header row, hence the minus 1. Before an adapter is set
        // the result is also 0, the same as a loaded empty list, so a test expecting no rows must
        // wait for the adapter instead.
        return view.getAdapter() == null ? 0 : view.getAdapter().getCount() - 1;
    }

    /** The row at this list position, scrolled into view. */
    private static View row(LYYPullToRefreshListView list, int position) {
        ListView view = list.getRefreshableView();
        // the header row can't be selected: the first item goes low enough to show it
        if (position == 0) view.setSelectionFromTop(1, view.getHeight());
        else view.setSelection(position);
        // Selection takes effect only on layout, so this idles the looper until the position is in
        // the visible range. getChildAt then needs an index relative to the first visible child:
        // position 17 with 12 first visible gives child 5.
        waitFor(() -> view.getFirstVisiblePosition() <= position && position <= view.getLastVisiblePosition());
        return view.getChildAt(position - view.getFirstVisiblePosition());
    }

    private static String title(LYYPullToRefreshListView list, int position, int id) {
        // The row's view is cast to TextView, so the id must name a text view inside the row
        // layout.
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** A finger pulling the list down at its top, or up at its end. */
    private static void pull(LYYPullToRefreshListView list, boolean down) {
        // Scrolling the header (pull down) or the last item (pull up) into view first puts the
        // list at the edge where a drag starts a refresh or loads the next page.
        row(list, down ? 0 : list.getRefreshableView().getCount() - 1);
        // A 350-pixel vertical drag at x 100: y 50 to 400 for a pull down and the reverse for a
        // pull up, sent as down, move and up 50 ms apart.
        float from = down ? 50 : 400, to = down ? 400 : 50;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, to, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, to, 0));
    }

    /** Taps the row at this list position and returns the web page it opened. */
    private static WebView open(Activity from, LYYPullToRefreshListView list, int position) throws Exception {
        // The click handler starts another activity; next(from) builds it from the intent this
        // activity recorded last, so it must be the click's own.
        list.getRefreshableView().performItemClick(row(list, position), position, 0);
        return next(from).findViewById(R.id.web_view);
    }

    private static MainActivity login(String name, String pass) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_name)).setText(name);
        ((EditText) login.findViewById(R.id.edit_password)).setText(pass);
        login.findViewById(R.id.btn_login).performClick();
        // The login answer comes from the server on another thread and the screen finishes only
        // after it. next(login) then builds the activity it started, typed here as MainActivity.
        waitFor(login::isFinishing);
        return next(login);
    }

    @Test
    public void noticesListPageByPagePullUpForMorePullDownToRefresh() {
        AfficheActivity activity = Robolectric.buildActivity(AfficheActivity.class).setup().get();
        LYYPullToRefreshListView list = activity.findViewById(R.id.listAffiche);
        // This screen's first page holds 15 rows.
        waitFor(() -> rows(list) == 15);
        assertEquals("团委志愿服务招募", title(list, 1, R.id.affiche_title));
        assertEquals(Mode.BOTH, list.getMode());

        // A pull up loads the next page: 2 more rows, 17 in all, the last at position 17. A page
        // shorter than 15 turns pulling up off.
        pull(list, false);
        waitFor(() -> rows(list) == 17);
        assertEquals("安全生产月活动通知", title(list, 17, R.id.affiche_title));
        assertEquals("short last page: no more pulling up", Mode.PULL_FROM_START, list.getMode());

        // A pull down reloads from the first page, so the list drops back to 15 rows and pulling
        // up is on again.
        pull(list, true);
        waitFor(() -> rows(list) == 15);
        assertEquals(Mode.BOTH, list.getMode());
        assertTrue(!list.isRefreshing());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openingANoticeLoadsItsPage() throws Exception {
        AfficheActivity activity = Robolectric.buildActivity(AfficheActivity.class).setup().get();
        LYYPullToRefreshListView list = activity.findViewById(R.id.listAffiche);
        waitFor(() -> rows(list) == 15);
        // Position 3 is the third notice, since position 0 is the header.
        WebView page = open(activity, list, 3);
        assertEquals("http://www.portal-a.example/article/public/show/115", shadowOf(page).getLastLoadedUrl());
        assertEquals("通知公告", ((TextView) page.getRootView().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void mainScreenTabsListGroupAndOaNotices() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        LinearLayout tabs = main.findViewById(R.id.main_tabs);
        assertEquals("集团公告", ((TextView) tabs.getChildAt(0)).getText().toString());
        // The list sits in a tab of the main screen that may not be attached yet, so the lookup is
        // null-checked first. Here the first page holds 10 rows.
        waitFor(() -> main.findViewById(R.id.listAffiche) != null && rows(main.findViewById(R.id.listAffiche)) == 10);
        LYYPullToRefreshListView group = main.findViewById(R.id.listAffiche);
        assertEquals("团委志愿服务招募", title(group, 1, R.id.affiche_title));
        pull(group, false);
        waitFor(() -> rows(group) == 17);
        assertEquals("http://www.portal-b.example/show/101", shadowOf(open(main, group, 17)).getLastLoadedUrl());

        tabs.getChildAt(1).performClick();
        // The second tab puts a new list under the same id, so the wait needs a different instance
        // than the group list before it counts rows.
        waitFor(() -> main.findViewById(R.id.listAffiche) != group && rows(main.findViewById(R.id.listAffiche)) == 10);
        LYYPullToRefreshListView oa = main.findViewById(R.id.listAffiche);
        assertEquals("关于信息系统账号清理的通知", title(oa, 1, R.id.affiche_title));
        pull(oa, false);
        waitFor(() -> rows(oa) == 12);
        // 12 rows is 10 plus a short page of 2, so pulling up is off.
        assertEquals(Mode.PULL_FROM_START, oa.getMode());
        assertEquals("http://www.portal-a.example/article/public/show/B012", shadowOf(open(main, oa, 1)).getLastLoadedUrl());
    }

    @Test
    public void oaNoticesAreOnlyThoseOfTheUsersDepartment() throws Exception {
        MainActivity main = login("lisi", "lisi888");
        ((LinearLayout) main.findViewById(R.id.main_tabs)).getChildAt(1).performClick();
        // This user gets no notices, so the row count is 0 both before and after loading; the wait
        // is for the adapter instead.
        waitFor(() -> main.findViewById(R.id.listAffiche) != null
                && ((LYYPullToRefreshListView) main.findViewById(R.id.listAffiche)).getRefreshableView().getAdapter() != null);
        LYYPullToRefreshListView oa = main.findViewById(R.id.listAffiche);
        assertEquals(0, rows(oa));
        // With an adapter count of 1 the only child is the header row.
        assertEquals(1, oa.getRefreshableView().getChildCount());
    }

    @Test
    public void newsListWithBannerOpensNewsAndBannerItems() throws Exception {
        HCNewsListActivity activity = Robolectric.buildActivity(HCNewsListActivity.class).setup().get();
        LYYPullToRefreshListView list = activity.findViewById(R.id.listNew);
        // Position 1 holds the banner, so the first news item is at position 2, and the 11 rows
        // include the banner row.
        waitFor(() -> rows(list) == 11);
        assertEquals("员工篮球赛圆满落幕", title(list, 2, R.id.news_title));
        pull(list, false);
        waitFor(() -> rows(list) == 13);
        assertEquals("last item shows", "公司召开年度工作会议", title(list, 13, R.id.news_title));
        assertEquals("http://www.portal-one.example/portalArticle/public/show/212", shadowOf(open(activity, list, 2)).getLastLoadedUrl());

        // Fetching row 1 scrolls back to the top after the pull. The banner's first child is taken
        // as its page container, whose pages appear only once loaded, hence the wait.
        Banner banner = row(list, 1).findViewById(R.id.banner3);
        ViewGroup pager = (ViewGroup) banner.getChildAt(0);
        waitFor(() -> pager.getChildCount() > 0);
        assertTrue(pager.getChildAt(0) instanceof ImageView);
        // A tap on the first banner page opens its item in a web screen, checked through the
        // activity the news list started last.
        pager.getChildAt(0).performClick();
        assertEquals("http://www.portal.example/ygArticle/public/show/211",
                shadowOf((WebView) next(activity).findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
