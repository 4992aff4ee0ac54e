/*
 * Exercises gym booking against the test server. The tests choose a location, category, day and
 * device to see its slots, book a slot and cancel it, and recover after the session is replaced by
 * another login. Helpers read the items behind the list adapters rather than the rendered rows.
 * reloaded detects a fresh load by a new adapter instance. Each test logs in first and moves
 * screen to screen, so each step relies on the activity the previous click started.
 */
package cn.zaldero.ygoa3.main.work.bodybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import cn.zaldero.ygoa3.AppTest;
import cn.zaldero.ygoa3.Entry.FitCategory;
import cn.zaldero.ygoa3.Entry.FitDevice;
import cn.zaldero.ygoa3.Entry.FitHistory;
import cn.zaldero.ygoa3.Entry.FitTime;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.LYYPullToRefreshListView;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.login.CardTest;

/** Gym booking (健身预约): devices and slots, booking, cancelling, my upcoming bookings. */
public class GymTest extends AppTest {

    private static DeviceListActivity home() {
        return Robolectric.buildActivity(DeviceListActivity.class).setup().get();
    }

    /** The names shown in a plain list (locations, categories, devices). */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A null adapter yields an empty list. Only device and category items are read, so items
        // of any other type add nothing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof FitDevice.DeviceBean) names.add(((FitDevice.DeviceBean) item).getName());
            if (item instanceof FitCategory.CategoryBean) names.add(((FitCategory.CategoryBean) item).getTitle());
        }
        return names;
    }

    /** My upcoming bookings as the home screen shows them: device and time; none while the list is hidden. */
    private static List<String> bookings(DeviceListActivity home) {
        // Reads the inner ListView of the pull-to-refresh wrapper. A hidden list counts as no
        // bookings, so the empty state gives an empty result. Each entry is the device name, the
        // date and the time range, separated by spaces.
        LYYPullToRefreshListView list = home.findViewById(R.id.historyList);
        List<String> shown = new ArrayList<>();
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        if (!list.isShown() || adapter == null) return shown;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof FitHistory.HistoryBean) {
                FitHistory.HistoryBean b = (FitHistory.HistoryBean) adapter.getItem(i);
                shown.add(b.getName() + " " + b.getOrderDate() + " " + b.getStartEndTime());
            }
        }
        return shown;
    }

    private static List<FitTime.TimeBean> slots(AddBodyBuildingTimeActivity time) {
        List<FitTime.TimeBean> slots = new ArrayList<>();
        ListAdapter adapter = ((LYYPullToRefreshListView) time.findViewById(R.id.timeList)).getRefreshableView().getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Only slot items are kept; in these tests adapter position 1 renders the first slot
            // returned here.
            if (adapter.getItem(i) instanceof FitTime.TimeBean) slots.add((FitTime.TimeBean) adapter.getItem(i));
        }
        return slots;
    }

    /** Waits for a list to get a new adapter (a reload) and answers it. */
    private static ListView reloaded(ListView list, ListAdapter before) {
        // Compares by identity: the list counts as reloaded only when the screen sets a new
        // adapter, not when the old one changes its data.
        waitFor(() -> list.getAdapter() != null && list.getAdapter() != before);
        return list;
    }

    /** Picks a day in the spinner (the spinner's list leaves out the day selected now). */
    private static void pickDay(AddBodyBuildingActivity add, int index) {
        MaterialSpinner spinner = add.findViewById(R.id.spinner);
        int selected = spinner.getSelectedIndex();
        spinner.expand();
        // The expanded list leaves out the current day, so later targets move up one row. With day
        // 0 selected, index 2 is row 1; an index before the selection keeps its row.
        int row = index > selected ? index - 1 : index;
        spinner.getListView().performItemClick(null, row, row);
        // Confirms the row mapping landed on the intended day.
        assertEquals(index, spinner.getSelectedIndex());
    }

    private static List<String> badminton(LocalDate day) {
        // The court rule the tests expect: weekends open two badminton courts, weekdays one.
        boolean weekend = day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY;
        return weekend ? List.of("羽毛球场1号", "羽毛球场2号") : List.of("羽毛球场1号");
    }

    private static String post(String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        // fields alternates names and values, and only the values are URL-encoded; for example
        // "a","x y" becomes a=x+y. An odd count throws ArrayIndexOutOfBoundsException on the
        // missing value.
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://oa.example/ygoa/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        // getInputStream sends the form and throws IOException on an error status; the body is
        // read whole as UTF-8.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void pickLocationCategoryDayAndDeviceShowsItsSlots() throws Exception {
        CardTest.login("anna", "123456");
        DeviceListActivity home = home();
        home.findViewById(R.id.addBtn).performClick();
        AddBodyBuildingActivity add = next(home);
        ListView devices = add.findViewById(R.id.deviceList);
        // The first location's devices are listed before any choice is made.
        waitFor(() -> names(devices).equals(List.of("跑步机1号", "跑步机2号", "动感单车")));

        ListView categories = add.findViewById(R.id.categoryList);
        ListAdapter oldCategories = categories.getAdapter();
        ((ListView) add.findViewById(R.id.LocationList)).performItemClick(null, 1, 1);
        // Location 1 switches the categories to two ball sports and the devices to badminton
        // courts.
        assertEquals(List.of("羽毛球", "乒乓球"), names(reloaded(categories, oldCategories)));
        LocalDate today = LocalDate.now();
        waitFor(() -> names(devices).equals(badminton(today)));

        // a day of the other kind (weekend / weekday) has other courts open: the list follows the day
        int other = 1;
        while (badminton(today.plusDays(other)).equals(badminton(today))) other++;
        // other, from the loop above, is the nearest later day of the other kind. If today is
        // Friday it is 1, for Saturday; if today is Saturday, Sunday matches, so it is 2, for
        // Monday. The device adapter is captured before picking so the reload can be detected.
        ListAdapter before = devices.getAdapter();
        pickDay(add, other);
        LocalDate day = today.plusDays(other);
        assertEquals(badminton(day), names(reloaded(devices, before)));

        devices.performItemClick(null, 0, 0);
        AddBodyBuildingTimeActivity time = next(add);
        // Five slots, all bookable (is_order "1") and all at the same place.
        waitFor(() -> slots(time).size() == 5);
        for (FitTime.TimeBean slot : slots(time)) {
            assertEquals("1", slot.getIs_order());
            assertEquals("体育馆", slot.getPlace());
        }
        ListView rows = ((LYYPullToRefreshListView) time.findViewById(R.id.timeList)).getRefreshableView();
        View first = rows.getAdapter().getView(1, null, rows);
        // A slot row shows the date, two spaces, then the time range.
        assertEquals(day + "  08:00-09:00", ((TextView) first.findViewById(R.id.nameText)).getText().toString());
    }

    @Test
    public void bookWithinRangeThenCancelFreesTheSlot() throws Exception {
        CardTest.login("chenqi", "123456");
        DeviceListActivity home = home();
        home.findViewById(R.id.addBtn).performClick();
        AddBodyBuildingActivity add = next(home);
        ListView devices = add.findViewById(R.id.deviceList);
        waitFor(() -> names(devices).contains("跑步机1号"));
        ListAdapter before = devices.getAdapter();
        pickDay(add, 1);
        reloaded(devices, before).performItemClick(null, 0, 0);
        Intent slotsIntent = shadowOf(add).getNextStartedActivity();
        // The slot screen is built with a controller instead of next, so it can be paused and
        // resumed later to make it reload.
        ActivityController<AddBodyBuildingTimeActivity> timeScreen = Robolectric.buildActivity(AddBodyBuildingTimeActivity.class, slotsIntent).setup();
        AddBodyBuildingTimeActivity time = timeScreen.get();
        waitFor(() -> slots(time).size() == 5);
        assertEquals("1", slots(time).get(0).getIs_order());

        ListView rows = ((LYYPullToRefreshListView) time.findViewById(R.id.timeList)).getRefreshableView();
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.imageButton).performClick();
        AddBodyDetailActivity form = next(time);
        String tomorrow = LocalDate.now().plusDays(1).toString();
        assertEquals(tomorrow + "  08:00-09:00", ((TextView) form.findViewById(R.id.timeText)).getText().toString());
        EditText num = form.findViewById(R.id.numText);
        num.setText("5");
        // The count field clears values it does not accept, here 5 and 0. A count of 2 stays and
        // is refused only on save, with the toast naming the room left.
        assertEquals("", num.getText().toString());
        num.setText("0");
        assertEquals("", num.getText().toString());
        ((EditText) form.findViewById(R.id.personText)).setText("陈七");
        num.setText("2");
        form.findViewById(R.id.save).performClick();
        // a treadmill takes one person
        waitFor(() -> "该时段只余 1 人".equals(ShadowToast.getTextOfLatestToast()));
        num.setText("1");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        form.findViewById(R.id.save).performClick();
        waitFor(form::isFinishing);
        BodyDetailActivity detail = next(form);
        assertEquals("已预约", CardTest.text(detail, R.id.stateText));
        assertEquals("陈七", CardTest.text(detail, R.id.personText));
        assertEquals("1", CardTest.text(detail, R.id.renNumText));
        assertEquals(tomorrow + " 08:00-09:00", CardTest.text(detail, R.id.timeText));
        // The booking code begins with the date written without dashes.
        assertTrue(CardTest.text(detail, R.id.codeText).startsWith(tomorrow.replace("-", "")));

        // back on the slots: the new list shows the slot full
        timeScreen.pause().resume();
        waitFor(() -> "0".equals(slots(time).get(0).getIs_order()));
        String booking = "跑步机1号 " + tomorrow + " 08:00-09:00";
        DeviceListActivity mine = home();
        // A fresh home screen lists the new booking.
        waitFor(() -> bookings(mine).contains(booking));

        detail.findViewById(R.id.cancelBtn).performClick();
        assertTrue(CardTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // Confirming the cancel starts a new home screen that shows the empty text and no
        // bookings, and the slot becomes bookable again.
        DeviceListActivity after = next(DeviceListActivity.class);
        waitFor(() -> after.findViewById(R.id.tv_empty) != null && after.findViewById(R.id.tv_empty).isShown());
        assertEquals("暂无数据!", CardTest.text(after, R.id.tv_empty));
        assertEquals(List.of(), bookings(after));
        timeScreen.pause().resume();
        waitFor(() -> "1".equals(slots(time).get(0).getIs_order()));

        // the same booking can't be cancelled twice
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A second cancel of the same booking is refused with 取消失败.
        detail.findViewById(R.id.cancelBtn).performClick();
        assertTrue(CardTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        waitFor(() -> "取消失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void runOutSessionLogsInAgainAndReloads() throws Exception {
        CardTest.login("liuyang", "123456");
        YGApplication app = (YGApplication) RuntimeEnvironment.getApplication();
        // The app's session id before the second login replaces it.
        String first = app.getUser_2().getSessionId();
        // the same person logs in elsewhere: the app's session runs out
        String other = com.alibaba.fastjson.JSON.parseObject(post("login", "userName", "liuyang",
                "md5Pass", "e14fcd72fc01736928c70c08a0328de5", "password", "123456")).getString("sessionId");
        String tomorrow = LocalDate.now().plusDays(1).toString();
        // Books a slot under the second session, so the home list has a booking to show once the
        // app has logged in again.
        post("getSaveFit", "sessionId", other, "device_id", "111", "gym_order_quantum_id", "3",
                "order_date", tomorrow, "sprot_no", "2", "remark", "刘洋");

        DeviceListActivity home = home();
        waitFor(() -> bookings(home).equals(List.of("综合训练器 " + tomorrow + " 17:00-18:00")));
        // After loading, the app holds a third session id, different from both earlier ones.
        assertNotEquals(first, app.getUser_2().getSessionId());
        assertNotEquals(other, app.getUser_2().getSessionId());
    }
}
