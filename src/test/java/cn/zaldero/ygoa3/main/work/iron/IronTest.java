/*
 * Robolectric tests of the iron-making screens. A test logs a user in, fetches that user's phone
 * permission through HttpUtil6 and stores it on the application. It then opens the home and module
 * activities and taps their grid cells. The checks cover the addresses WebViews load, SmartTable
 * rows and columns, spinner and date filters, paging by pulling up at the table's end, cell
 * merging and grid drawing, and a LineChart with its marker. Expected table values come partly
 * from seed-iron.json read from disk, so the tests follow that seed data. as must run before
 * opening screens because they read the user, permission and device data from the application.
 */
package cn.zaldero.ygoa3.main.work.iron;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.table.TableData;
import com.github.mikephil.charting.charts.LineChart;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import cn.zaldero.ygoa3.AppTest;
import cn.zaldero.ygoa3.Entry.IronPermission;
import cn.zaldero.ygoa3.Entry.User;
import cn.zaldero.ygoa3.FileShow.BrowserActivity;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.WebView.PublicWebActivity;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil6;
import rx.Subscriber;

public class IronTest extends AppTest {
    /**
     * Address prefixes of the two page hosts; the expected URLs append a page name and a query
     * string.
     */
    private static final String IRON = "http://tqmes.portal-two.example/mesapp/pages/index/";
    private static final String JSTZ = "http://jstz.portal-two.example/mesapp/pages/index/";

    private static YGApplication app() {
        return (YGApplication) RuntimeEnvironment.getApplication();
    }

    /** Logs in and, as the work bench does before it opens the MES home, keeps the MES permission. */
    private static IronPermission as(String code, String name) {
        User user = new User();
        user.setUser_code(code);
        user.setUser_name(name);
        app().setUser(user);
        // A one-element array lets the anonymous Subscriber hand its result back; the wait below
        // ends once onNext has filled it.
        IronPermission[] got = new IronPermission[1];
        HttpUtil6.getInstance(app(), false).getPhonePermission(new Subscriber<IronPermission>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Any request error fails the test at once.
                throw new AssertionError(e);
            }

            @Override
            public void onNext(IronPermission p) {
                got[0] = p;
            }
        }, code);
        waitFor(() -> got[0] != null);
        // Only a "success" result is stored; a "fail" result leaves the application's previously
        // set permission in place.
        if ("success".equals(got[0].getStatu())) {
            app().setPermission(got[0]);
        }
        return got[0];
    }

    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The MES home, once it has the devices and the web pages' version. */
    private static IronPageActivity home() {
        IronPageActivity page = open(IronPageActivity.class);
        // Opening the home screen loads the device list and the pages' version number; later
        // checks need both, so the helper waits for them.
        waitFor(() -> app().getDevInfo() != null && app().getMesNum() > 0);
        return page;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the grid's cell and opens the page it starts. */
    private static <T extends Activity> T tap(Activity menu, int position) throws Exception {
        GridView grid = menu.findViewById(R.id.gridview);
        // A null item view is enough for the grid's click listener; next(menu) then gives the
        // activity that the tap started.
        grid.performItemClick(null, position, position);
        return next(menu);
    }

    private static String loaded(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @SuppressWarnings("unchecked")
    private static SmartTable<Object> table(Activity a) {
        return a.findViewById(R.id.table);
    }

    private static int rows(Activity a) {
        TableData<?> data = table(a).getTableData();
        // No table data yet counts as zero rows, so a wait can poll before the first load
        // completes.
        return data == null ? 0 : data.getLineSize();
    }

    private static String cell(Activity a, int row, int col) {
        // getCellInfo is null for a cell covered by a merge (see the furnace-state test), and then
        // reading value throws NullPointerException.
        return table(a).getTableData().getCellInfo(row, col).value;
    }

    private static List<String> columns(Activity a) {
        List<String> names = new ArrayList<>();
        // Child columns are the leaf columns, so grouped headers are flattened; the
        // charge-structure table has 9 top columns but 33 leaves.
        for (Object c : table(a).getTableData().getChildColumns()) {
            names.add(((com.bin.david.form.data.column.Column<?>) c).getColumnName());
        }
        return names;
    }

    /** Drags the table to its last row, then pulls the list up there: the next page. */
    private static void loadMore(Activity a) {
        // Touch down at y=300, then five moves each 2000 px higher, ending at y=-9700 on release,
        // fling the table past its end. The assertion confirms that it cannot scroll down any
        // further. After that, a down at y=400 and an up at y=100 on the refresh layout make a 300
        // px upward pull that asks for the next page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View table = table(a);
        long t = SystemClock.uptimeMillis();
        table.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int i = 1; i <= 5; i++) {
            table.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, 300 - i * 2000, 0));
        }
        table.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 300 - 10000, 0));
        assertFalse("the table is at its last row", table.canScrollVertically(1));
        SmartRefreshLayout pull = a.findViewById(R.id.refreshLayout);
        pull.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_DOWN, 10, 400, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    /** Picks an item of the spinner (its drop-down leaves out the item already picked). */
    private static void choose(Activity a, int index) {
        MaterialSpinner spinner = a.findViewById(R.id.spinner);
        // The drop-down leaves out the selected item, so items after it shift up by one: with item
        // 0 selected, item 1 sits at position 0; with item 2 selected, item 0 stays at 0.
        int position = index > spinner.getSelectedIndex() ? index - 1 : index;
        spinner.expand();
        spinner.getListView().performItemClick(null, position, position);
        assertEquals(index, spinner.getSelectedIndex());
    }

    /** Picks a day in the date dialog that a tap on the view opens. */
    private static void pickDate(View field, LocalDate day) {
        click(field);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        DatePicker picker = dialog.findViewById(R.id.dpDate);
        // DatePicker months start at zero, hence the minus one.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The seeded records of a list (seed-iron.json) taken the given number of days ago. */
    private static List<JSONObject> seed(String list, String field, String value, int daysAgo) throws Exception {
        // The path is relative to the test's working directory; records are kept when the given
        // field equals the value and daysAgo matches, in file order.
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed-iron.json")), "UTF-8"));
        List<JSONObject> found = new ArrayList<>();
        for (Object o : seed.getJSONArray(list)) {
            JSONObject item = (JSONObject) o;
            if (value.equals(item.getString(field)) && item.getIntValue("daysAgo") == daysAgo) found.add(item);
        }
        return found;
    }

    @Test
    public void homeShowsTheCardsThePermissionGrants() throws Exception {
        as("zhangsan", "张三");
        IronPageActivity page = home();
        // zhangsan's permission shows all three cards, lisi's only the middle one, and wangwu gets
        // a "fail" status.
        assertEquals(View.VISIBLE, page.findViewById(R.id.card_gl).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.card_sj).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.card_lc).getVisibility());
        assertEquals(5, app().getDevInfo().getData().size());
        // With no version stored on the device, the pages count as new and getMesRef is true.
        assertTrue("never stored a version: the pages are new", app().getMesRef());
        assertEquals(3, app().getMesNum());

        click(page.findViewById(R.id.ironLayout));
        FurnaceActivity furnace = next(page);
        GridView grid = furnace.findViewById(R.id.gridview);
        assertEquals(5, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("高炉状态", ((TextView) first.findViewById(R.id.text)).getText().toString());

        // as fetches and stores lisi's permission, and a freshly opened home then hides two cards.
        assertEquals("success", as("lisi", "李四").getStatu());
        page = open(IronPageActivity.class);
        assertEquals(View.GONE, page.findViewById(R.id.card_gl).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.card_sj).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.card_lc).getVisibility());

        IronPermission none = as("wangwu", "王五");
        // A refused permission is returned with its message but is not stored.
        assertEquals("fail", none.getStatu());
        assertEquals("您暂无权限", none.getMsg());
    }

    @Test
    public void webModulesOpenTheirPagesAtTheAddressesTheCodeBuilds() throws Exception {
        as("zhangsan", "张三");
        IronPageActivity page = home();
        click(page.findViewById(R.id.ironLayout));
        FurnaceActivity furnace = next(page);

        PublicWebActivity state = tap(furnace, 0);
        // Cell 0 builds its address from the user code and the first device's name; the page shows
        // a title bar with a refresh button.
        assertEquals(IRON + "blaststate?user_code=zhangsan&DevName=炼铁一厂gl", loaded(state));
        assertEquals("高炉状态", ((TextView) state.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(state.findViewById(R.id.refresh).isShown());
        // Because getMesRef is true, the web page clears its cache before loading.
        assertTrue("new pages: the cache is cleared", shadowOf((WebView) state.findViewById(R.id.web_view)).wasClearCacheCalled());
        PublicWebActivity notices = tap(furnace, 2);
        assertEquals(JSTZ + "feedlist?user_code=zhangsan&userName=张三", loaded(notices));
        // The notices page runs without a title bar.
        assertFalse(notices.findViewById(R.id.title_bar).isShown());
        // Cell 3 goes to a different host, passing the user code as pid.
        assertEquals("http://mesapp.example/lt?pid=zhangsan", loaded(tap(furnace, 3)));
        assertEquals(IRON + "2-15?user_code=zhangsan&DevName=炼铁一厂gl&userName=张三", loaded(tap(furnace, 4)));

        click(page.findViewById(R.id.firingLayout));
        FiringActivity firing = next(page);
        assertEquals(IRON + "firing?user_code=zhangsan&DevName=炼铁一厂gl", loaded(tap(firing, 1)));
        assertEquals(JSTZ + "1-2-1?user_code=zhangsan&DevName=炼铁一厂gl&userName=张三", loaded(tap(firing, 2)));

        click(page.findViewById(R.id.lcLayout));
        LiaochangActivity yard = next(page);
        // The yard's scan cell starts BrowserActivity, not PublicWebActivity.
        BrowserActivity scan = tap(yard, 1);
        assertEquals(JSTZ + "wharfscan?user_code=zhangsan&userName=张三", loaded(scan));
        assertEquals(IRON + "3-4?user_code=zhangsan&DevName=炼铁一厂gl&userName=张三", loaded(tap(yard, 2)));

        // the version already seen: the pages keep their cache
        app().getSharedPreferences("app_version", Context.MODE_PRIVATE).edit().putInt("versionNum", 3).commit();
        open(IronPageActivity.class);
        waitFor(() -> !app().getMesRef());
        PublicWebActivity again = tap(furnace, 0);
        assertFalse(shadowOf((WebView) again.findViewById(R.id.web_view)).wasClearCacheCalled());
    }

    @Test
    public void sinterOutputAndCompositionShowInTheirTables() throws Exception {
        as("zhangsan", "张三");
        FiringDayActivity day = open(FiringDayActivity.class);
        // The daily sinter table has one row per machine; values are compared as String.valueOf of
        // the seed floats, so the formatting matches what the table shows.
        waitFor(() -> rows(day) == 2);
        assertEquals("烧结日产量", table(day).getTableData().getTableName());
        assertEquals(List.of("车间", "产量", "作业率", "检修时长"), columns(day));
        JSONObject today = seed("iron_sinter_output", "DevPK", "S01", 0).get(0);
        assertEquals("1#烧结机", cell(day, 0, 0));
        assertEquals(String.valueOf(today.getFloatValue("Yield")), cell(day, 0, 1));
        assertEquals(String.valueOf(today.getFloatValue("RepairTime")), cell(day, 0, 3));
        // Moving the end date three days back reloads the table, and row 1 then holds S02's yield
        // from that day.
        pickDate(day.findViewById(R.id.end_date), LocalDate.now().minusDays(3));
        JSONObject before = seed("iron_sinter_output", "DevPK", "S02", 3).get(0);
        waitFor(() -> String.valueOf(before.getFloatValue("Yield")).equals(cell(day, 1, 1)));
        assertEquals(LocalDate.now().minusDays(3).toString(), ((TextView) day.findViewById(R.id.end_date)).getText().toString());

        // Runs home() first so the application has its device list before the component page
        // opens.
        home();
        FiringComponentActivity parts = open(FiringComponentActivity.class);
        // The first page holds 30 rows, newest first. The first column is fixed, and the DevName
        // field is not shown as a column.
        waitFor(() -> rows(parts) == 30);
        assertEquals("烧结矿质量及成分情况", table(parts).getTableData().getTableName());
        assertEquals("取样时间", columns(parts).get(0));
        assertTrue(((com.bin.david.form.data.column.Column<?>) table(parts).getTableData().getChildColumns().get(0)).isFixed());
        assertFalse("DevName is no column", columns(parts).contains("DevName"));
        assertEquals(LocalDate.now() + " 20:30", cell(parts, 0, 0));
        // Row 0 is compared with the fourth S01 record seeded for today, by position in the seed
        // file.
        assertEquals(seed("iron_sinter_quality", "DevPK", "S01", 0).get(3).getString("TFe"), cell(parts, 0, 1));
        // Loading more appends two rows, the last from seven days ago at 02:30.
        loadMore(parts);
        waitFor(() -> rows(parts) == 32);
        assertEquals(LocalDate.now().minusDays(7) + " 02:30", cell(parts, 31, 0));

        // The second spinner item switches to S02, whose data fills 16 rows.
        choose(parts, 1);
        waitFor(() -> rows(parts) == 16);
        assertEquals(seed("iron_sinter_quality", "DevPK", "S02", 0).get(1).getString("TFe"), cell(parts, 0, 1));
    }

    @Test
    public void hotMetalAndSlagRecordsShowPageByPagePerFurnace() throws Exception {
        as("zhangsan", "张三");
        IronWaterActivity water = open(IronWaterActivity.class);
        // The first page of hot-metal records is 20 rows, and the table has 15 leaf columns.
        waitFor(() -> rows(water) == 20);
        assertEquals(List.of("计量时间", "炉次号", "班次", "炉罐号", "重量", "碳", "硅", "锰", "硫", "磷", "钒", "钛", "渣厚", "结果", "铁类"),
                columns(water));
        assertEquals(LocalDate.now() + " 17:15", cell(water, 0, 0));
        loadMore(water);
        waitFor(() -> rows(water) > 20);
        // After the first growth it idles 200 ms more before asserting exactly 24, so a second
        // append of the same page would show up as extra rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("page 2 is added once", 24, rows(water));
        assertEquals(LocalDate.now().minusDays(7) + " 03:15", cell(water, 23, 0));

        // a start after the end: the server's refusal shows and the rows stay
        pickDate(water.findViewById(R.id.start_date), LocalDate.now().plusDays(1));
        waitFor(() -> "开始日期不能晚于结束日期".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(24, rows(water));

        SlagActivity slag = open(SlagActivity.class);
        // The slag table starts with 16 rows; the spinner switches to another furnace, and the
        // third item has no data.
        waitFor(() -> rows(slag) == 16);
        assertEquals("炉渣成分", table(slag).getTableData().getTableName());
        assertEquals("Z1001", cell(slag, 1, 1));
        choose(slag, 1);
        waitFor(() -> "Z2002".equals(cell(slag, 0, 1)));
        choose(slag, 2);
        waitFor(() -> slag.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // With no records, the empty view replaces the refresh layout.
        assertEquals(View.GONE, slag.findViewById(R.id.refreshLayout).getVisibility());
    }

    @Test
    public void furnaceStateChargeStructureAndTrendShowWhatTheirCodeBuilds() throws Exception {
        as("zhangsan", "张三");
        FurnaceStateActivity state = open(FurnaceStateActivity.class);
        // The furnace-state table is read right after setup, without waiting.
        TableData<?> form = table(state).getTableData();
        assertEquals(11, form.getLineSize());
        assertEquals("炼铁一厂", cell(state, 1, 0));
        // The plant name in row 1 is merged with the cells below it, so the covered cell below
        // reads as null.
        assertArrayEquals(new int[]{1, 7}, form.getSpan(1, 0));
        assertNull("covered by 炼铁一厂", form.getCellInfo(2, 0));
        assertEquals("2#高炉", cell(state, 2, 1));
        assertEquals("炼铁二厂", cell(state, 8, 0));
        CellInfo slow = form.getCellInfo(1, 2);
        assertEquals("慢风", slow.value);
        // A "慢风" cell gets the sign color, and a plain cell's text color comes back as 0.
        assertEquals(ContextCompat.getColor(state, R.color.cal_sign_color),
                table(state).getConfig().getContentCellBackgroundFormat().getTextColor(slow));
        assertEquals(0, table(state).getConfig().getContentCellBackgroundFormat().getTextColor(form.getCellInfo(2, 2)));
        int[] lines = new int[1];
        // This Canvas counts drawLine calls instead of drawing, so the grid format's line count
        // per cell can be checked.
        Canvas counting = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
                lines[0]++;
            }
        };
        table(state).getConfig().getTableGridFormat().drawContentGrid(counting, 2, 3, new Rect(0, 0, 5, 5), form.getCellInfo(2, 3), new Paint());
        assertEquals("the last column has no grid lines", 0, lines[0]);
        table(state).getConfig().getTableGridFormat().drawContentGrid(counting, 2, 2, new Rect(0, 0, 5, 5), slow, new Paint());
        // A cell in column 2 draws two lines, while column 3 draws none.
        assertEquals(2, lines[0]);

        IronStructureActivity structure = open(IronStructureActivity.class);
        assertEquals(10, rows(structure));
        assertEquals(9, table(structure).getTableData().getColumns().size());
        assertEquals(33, columns(structure).size());
        assertEquals("7.6", cell(structure, 4, 3));
        // The furnace popup offers checkboxes; ticking one and tapping "完成" narrows the table to
        // that furnace and shows its name on the field.
        click(structure.findViewById(R.id.gao_layout));
        ViewGroup pop = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ArrayList<View> found = new ArrayList<>();
        pop.findViewsWithText(found, "3#高炉", View.FIND_VIEWS_WITH_TEXT);
        ((CheckBox) found.get(0)).setChecked(true);
        found.clear();
        pop.findViewsWithText(found, "完成", View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
        assertEquals(1, rows(structure));
        assertEquals("3#高炉", cell(structure, 0, 0));
        assertEquals("3#高炉", ((TextView) structure.findViewById(R.id.gaoText)).getText().toString());

        home();
        FurnaceTrendActivity trend = open(FurnaceTrendActivity.class);
        // The trend spinner lists the three furnaces; the chart has 8 data sets of 10 points each,
        // and the left axis starts at -50.
        assertEquals(List.of("1#高炉", "2#高炉", "3#高炉"), ((MaterialSpinner) trend.findViewById(R.id.spinner)).getItems());
        LineChart chart = trend.findViewById(R.id.chart1);
        assertEquals(8, chart.getData().getDataSetCount());
        assertEquals("料线2", chart.getData().getDataSets().get(7).getLabel());
        assertEquals(10, chart.getData().getDataSets().get(0).getEntries().size());
        assertEquals(-50f, chart.getAxisLeft().getAxisMinimum(), 0f);
        // Drawing once into a bitmap sizes the chart's transforms, so getPixelForValues gives the
        // pixel where the first point is drawn and a tap there selects it.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        // a tap where the first line's first point is drawn picks it and the marker shows its value
        com.github.mikephil.charting.data.Entry e = chart.getData().getDataSets().get(0).getEntries().get(0);
        long t = SystemClock.uptimeMillis();
        float[] at = chart.getPixelForValues(e.getX(), e.getY());
        float x = at[0], y = at[1];
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(e.getY(), chart.getHighlight().getY(), 0f);
        // The marker shows the value with one decimal, formatted for the China locale.
        assertEquals(String.format(java.util.Locale.CHINA, "%.1f", e.getY()),
                ((TextView) chart.getMarker().findViewById(R.id.tvContent)).getText().toString());

        // These two pages are checked only by their titles.
        assertEquals("烧结完成率", title(open(FringRateActivity.class)));
        assertEquals("钢公司评分", title(open(IronScoreActivity.class)));
    }

    private static String title(Activity a) {
        // The title is the first child of the layout's root view inside the content frame.
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) root.getChildAt(0)).getText().toString();
    }
}
