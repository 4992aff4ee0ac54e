/*
 * Robolectric tests that drive the free-meal order screens and the gas alarm screens through their
 * views, checking what each screen shows for a given signed-in user. Each test first sets that
 * user with as, then builds an activity, taps views and reads list adapters, dialogs and toasts.
 * The tap helper idles the main looper after each click. The dialog helpers find views in the
 * latest dialog by text or tag, and the picker helpers set values and then press the confirm
 * button. Expected counts and texts follow the per-user data the screens load, so a test's numbers
 * hold only for its user.
 */
package cn.zaldero.ygoa3.main.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;

import cn.zaldero.ygoa3.AppTest;
import cn.zaldero.ygoa3.Entry.FreefoodOrder;
import cn.zaldero.ygoa3.Entry.GasAlarmList;
import cn.zaldero.ygoa3.Entry.User;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.main.work.foodorder.FoodOrderAddActivity;
import cn.zaldero.ygoa3.main.work.foodorder.FoodOrderListActivity;
import cn.zaldero.ygoa3.main.work.gas.GasAlarmListActivity;
import cn.zaldero.ygoa3.main.work.gas.GasConfirmActivity;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class MealsGasTest extends AppTest {

    /**
     * Puts a fresh User with the given code, name and department key on the application. The
     * expected rows differ by user: one order for "anna", at least two for "zhangsan", none of the
     * alarms for "lisi".
     */
    private static void as(String code, String name, String dept) {
        User user = new User();
        user.setUser_code(code);
        user.setUser_name(name);
        user.setRsbm_pk(dept);
        ((YGApplication) RuntimeEnvironment.getApplication()).setUser(user);
    }

    /** A tap; the bindings' listeners take the next tap only after the main looper has run. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The cast needs a TextView or a subclass such as EditText or Button; any other view throws
     * ClassCastException.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The view of the showing dialog that has this text. */
    private static View inDialog(String text) {
        // The dialog can appear only after an asynchronous step, so the search starts once the
        // latest dialog exists and is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ArrayList<View> found = new ArrayList<>();
        // A TextView matches when its text contains the search text, ignoring case, so the first
        // match in tree order is returned when several views match.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no " + text, !found.isEmpty());
        return found.get(0);
    }

    /** Chooses items in the columns of the options picker that shows, then confirms. */
    private static void pickOptions(int... positions) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (int i = 0; i < positions.length; i++) {
            // Columns are found by the tags "options1", "options2" and so on. With pickOptions(1,
            // 0), column one gets item 1 and column two gets item 0.
            ListView column = root.findViewWithTag("options" + (i + 1));
            // The item is clicked with a null view, and the same number is passed as both position
            // and id.
            column.performItemClick(null, positions[i], positions[i]);
        }
        click(inDialog("确定"));
    }

    /**
     * Sets the pickers tagged year, month and day, with the month taken as 1 to 12 from
     * getMonthValue, then presses the confirm button.
     */
    private static void pickDate(LocalDate date) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) root.findViewWithTag("year")).setValue(date.getYear());
        ((NumberPicker) root.findViewWithTag("month")).setValue(date.getMonthValue());
        ((NumberPicker) root.findViewWithTag("day")).setValue(date.getDayOfMonth());
        click(inDialog("确定"));
    }

    /**
     * Casts the adapter's item; this fits only the free-meal order list.
     */
    private static FreefoodOrder.DataBean.OrderBean order(ListView list, int i) {
        return (FreefoodOrder.DataBean.OrderBean) list.getAdapter().getItem(i);
    }

    /**
     * Returns the list once an adapter is set and the latest dialog, shown while loading, has
     * closed; a dialog must already have been shown.
     */
    private static ListView loadedOrders(FoodOrderListActivity activity) {
        ListView list = activity.findViewById(R.id.list_press);
        waitFor(() -> list.getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
        return list;
    }

    @Test
    public void myFreeMealsShowWithTheirStateAndOneWaitingForReviewIsCancelled() {
        // This user has exactly one order, and it is still awaiting review, so its row shows the
        // button layout.
        as("anna", "安娜", "D03");
        FoodOrderListActivity activity = Robolectric.buildActivity(FoodOrderListActivity.class).setup().get();
        ListView list = loadedOrders(activity);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("技术部", text(row.findViewById(R.id.depText)));
        assertEquals("二食堂", text(row.findViewById(R.id.stText)));
        assertEquals("午餐", text(row.findViewById(R.id.cbText)));
        assertEquals("工作餐A", text(row.findViewById(R.id.cbiaoText)));
        assertEquals("2026-12-30", text(row.findViewById(R.id.timeText)));
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnLayout).getVisibility());

        // The cancel button opens a dialog that asks for confirmation; cancelling removes the only
        // order, so the list empties and the empty text appears.
        click(row.findViewById(R.id.cancel_btn));
        click(inDialog("确定"));
        waitFor(() -> list.getAdapter().getCount() == 0);
        waitFor(() -> activity.findViewById(R.id.tv_empty) != null && activity.findViewById(R.id.tv_empty).isShown());
        assertEquals("暂无免费餐申请!", text(activity.findViewById(R.id.tv_empty)));

        // a tap on the empty page asks again, with its loading dialog
        ((View) activity.findViewById(R.id.tv_empty).getParent()).performClick();
        // The loading dialog is already showing right after the tap, before the looper has run.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> activity.findViewById(R.id.tv_empty).isShown() && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void reviewedOrdersOfferNoCancel() {
        as("zhangsan", "张三", "D01");
        ListView list = loadedOrders(Robolectric.buildActivity(FoodOrderListActivity.class).setup().get());
        // At least two rows are needed so that reviewed orders are present to check.
        assertTrue(list.getAdapter().getCount() >= 2);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Only rows whose check value is not "0" are asserted; rows still awaiting review are
            // skipped.
            if (!"0".equals(order(list, i).getCheck())) {
                assertEquals(View.GONE, row.findViewById(R.id.btnLayout).getVisibility());
            }
        }
    }

    @Test
    public void aFreeMealIsOrderedWithCanteenMealAndDateAndShowsInTheList() throws Exception {
        as("liuyang", "刘洋", "D01");
        ActivityController<FoodOrderListActivity> controller = Robolectric.buildActivity(FoodOrderListActivity.class).setup();
        ListView list = loadedOrders(controller.get());
        // Kept so that the reload after saving can be checked for exactly one more row.
        int before = list.getAdapter().getCount();
        click(controller.get().findViewById(R.id.fab));
        // next gives the add screen that the floating button started; the loading dialog must
        // close before its pickers are used.
        FoodOrderAddActivity add = next(controller.get());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // the days' meals: today's breakfast, lunch and supper first
        click(add.findViewById(R.id.typeLayout));
        String today = LocalDate.now().toString();
        // Index 1 of the first column is today's lunch. The field then shows the date, meal and
        // meal kind joined by two spaces each.
        pickOptions(1);
        assertEquals(today + "  午餐  工作餐A", text(add.findViewById(R.id.typeText)));
        click(add.findViewById(R.id.stLayout));
        // The canteen choice is a plain list in a dialog, so its second item is clicked directly.
        findList().performItemClick(null, 1, 1);
        assertEquals("二食堂", text(add.findViewById(R.id.stText)));
        // This view submits the order: on success the screen finishes and a toast appears.
        click(add.findViewById(R.id.pic_search));
        waitFor(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the list makes it load again, and the new order then comes first at
        // index 0.
        controller.pause().resume();
        waitFor(() -> list.getAdapter().getCount() == before + 1);
        FreefoodOrder.DataBean.OrderBean made = order(list, 0);
        assertEquals(today, made.getPlan_date());
        // The expected department text belongs to this user's department key, not to the user's
        // name.
        assertEquals("办公室", made.getDept());
        assertEquals("二食堂", made.getPlace_name());
        assertEquals("0", made.getCheck());
    }

    private static ListView findList() {
        return findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * Depth-first search that returns the first ListView in pre-order, or null when the tree has
     * none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void anOrderNeedsAMealAndACanteenAndAMealIsOrderedOnce() throws Exception {
        as("chenqi", "陈七", "D02");
        FoodOrderListActivity activity = Robolectric.buildActivity(FoodOrderListActivity.class).setup().get();
        loadedOrders(activity);
        click(activity.findViewById(R.id.fab));
        // Two add screens are opened from the same list before either saves, so both offer the
        // same meal.
        FoodOrderAddActivity first = next(activity);
        click(activity.findViewById(R.id.fab));
        FoodOrderAddActivity second = next(activity);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // Validation runs in order: with no meal chosen the toast asks for a meal, and once a meal
        // is set it asks for a canteen.
        click(first.findViewById(R.id.pic_search));
        assertEquals("请先选择餐券", ShadowToast.getTextOfLatestToast());
        click(first.findViewById(R.id.typeLayout));
        pickOptions(0);
        click(first.findViewById(R.id.pic_search));
        assertEquals("请先选择食堂", ShadowToast.getTextOfLatestToast());
        click(first.findViewById(R.id.stLayout));
        findList().performItemClick(null, 0, 0);
        click(first.findViewById(R.id.pic_search));
        waitFor(first::isFinishing);

        // the second screen still offers that meal: the server refuses it
        click(second.findViewById(R.id.typeLayout));
        pickOptions(0);
        click(second.findViewById(R.id.stLayout));
        findList().performItemClick(null, 0, 0);
        click(second.findViewById(R.id.pic_search));
        // The second save is refused by the server, so the toast names the refusal and the screen
        // stays open.
        waitFor(() -> "该餐不可预定或已预定".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!second.isFinishing());
    }

    // ---- gas alarms ----

    private static ListView alarms(GasAlarmListActivity activity) {
        // The gas alarm list; count treats a missing adapter as zero rows.
        return activity.findViewById(R.id.list_meet);
    }

    private static void settle() {
        // Also passes when no dialog has ever been shown, unlike the check in loadedOrders.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    private static int count(GasAlarmListActivity activity) {
        // Settling first keeps a count from being read in the middle of a load.
        settle();
        return alarms(activity).getAdapter() == null ? 0 : alarms(activity).getAdapter().getCount();
    }

    private static GasAlarmList alarm(GasAlarmListActivity activity, int i) {
        return (GasAlarmList) alarms(activity).getAdapter().getItem(i);
    }

    private static void tab(GasAlarmListActivity activity, int index) {
        // The tab layout's first child holds one view per tab; index 0 is the first tab, and 1 and
        // 2 are the ones asserted after handling and after closing.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tl_1)).getChildAt(0);
        click(tabs.getChildAt(index));
    }

    /**
     * Drags upward: down at y 400, then nine moves at 360, 320 and on to 40, timed t+40 to t+360,
     * then up at 40 at t+500. That is 360 pixels of upward drag.
     */
    private static void pullUp(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        for (int y = 360; y >= 40; y -= 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400 - y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 50, 40, 0));
    }

    @Test
    public void alarmsByTabAreaAndDateRangeArePaged() {
        as("zhangsan", "张三", "D01");
        GasAlarmListActivity activity = Robolectric.buildActivity(GasAlarmListActivity.class).setup().get();
        TextView site = activity.findViewById(R.id.siteNameText);
        waitFor(() -> "炼铁厂区".equals(site.getText().toString()) && count(activity) == 10);
        // substring(5) drops the year and its dash from an ISO date, leaving month-day, which is
        // what the start field shows for seven days back.
        assertEquals(LocalDate.now().minusDays(7).toString().substring(5), text(activity.findViewById(R.id.startTime)));
        // newest first, this week's unhandled alarms of the first region: 13, ten a page
        assertEquals("CO探测器-01", alarm(activity, 0).getGas_device().getName());
        assertEquals("1号高炉平台", alarm(activity, 0).getGas_area().getName());
        ListView list = alarms(activity);
        // The first page holds 10 of the 13 alarms. Scrolling to the last row before the pull-up
        // lets it load the next page, giving 13.
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        pullUp(activity.findViewById(R.id.refresh));
        waitFor(() -> count(activity) == 13);

        tab(activity, 1);
        waitFor(() -> count(activity) == 1 && "CO探测器-04".equals(alarm(activity, 0).getGas_device().getName()));
        tab(activity, 2);
        waitFor(() -> count(activity) == 1 && "CO探测器-05".equals(alarm(activity, 0).getGas_device().getName()));

        // the other region, all its points
        tab(activity, 0);
        click(activity.findViewById(R.id.siteLayout));
        // The second region with its first entry, which covers all its points; the site text then
        // shows the region's name.
        pickOptions(1, 0);
        assertEquals("焦化厂区", site.getText().toString());
        waitFor(() -> count(activity) == 1 && "焦炉地下室".equals(alarm(activity, 0).getGas_area().getName()));
        // one point of the first region
        click(activity.findViewById(R.id.siteLayout));
        // The first region with its second entry, which is a single point; the site text then
        // shows that point's name and two alarms match.
        pickOptions(0, 1);
        assertEquals("1号高炉平台", site.getText().toString());
        waitFor(() -> count(activity) == 2);
        // a longer range reaches an older alarm; "查询全部" all points
        click(activity.findViewById(R.id.startTimeLayout));
        // Moving the start back to 30 days adds one older alarm at that point, making three.
        pickDate(LocalDate.now().minusDays(30));
        waitFor(() -> count(activity) == 3);
        click(activity.findViewById(R.id.siteLayout));
        // The all-areas button resets the site text, and the count returns to a full page of 10.
        click(inDialog("查询全部"));
        assertEquals("全部区域", site.getText().toString());
        waitFor(() -> count(activity) == 10);
        // an end before every alarm
        click(activity.findViewById(R.id.endTimeLayout));
        // An end date 25 days back lies before every alarm, so the list is empty and the empty
        // picture shows.
        pickDate(LocalDate.now().minusDays(25));
        waitFor(() -> count(activity) == 0);
        assertTrue(activity.findViewById(R.id.pic_empty).isShown());
    }

    @Test
    public void someoneWithoutGasRightsSeesNoAlarms() {
        // This user has no gas rights: the site stays on all areas and no alarms load.
        as("lisi", "李四", "D02");
        GasAlarmListActivity activity = Robolectric.buildActivity(GasAlarmListActivity.class).setup().get();
        settle();
        assertEquals("全部区域", text(activity.findViewById(R.id.siteNameText)));
        assertEquals(0, count(activity));
        assertTrue(activity.findViewById(R.id.pic_empty).isShown());
    }

    @Test
    public void anAlarmIsHandledWithReasonCommentAndPhotosThenClosedAndMovesTab() throws Exception {
        as("liuyang", "刘洋", "D01");
        ActivityController<GasAlarmListActivity> controller = Robolectric.buildActivity(GasAlarmListActivity.class).setup();
        GasAlarmListActivity activity = controller.get();
        // This user has exactly one unhandled alarm; tapping it opens the confirm screen prefilled
        // with the device, level and user's name.
        waitFor(() -> count(activity) == 1);
        alarms(activity).performItemClick(null, 0, 0);
        GasConfirmActivity confirm = next(activity);
        assertEquals("CO探测器-31", text(confirm.findViewById(R.id.siteName)));
        // The level text is padded with two spaces on each side.
        assertEquals("  二级报警  ", text(confirm.findViewById(R.id.tip_button)));
        assertEquals("刘洋", text(confirm.findViewById(R.id.nameEdit)));

        // incomplete: nothing is sent
        click(confirm.findViewById(R.id.saveBtn));
        assertEquals("信息请填写完整", ShadowToast.getTextOfLatestToast());

        click(confirm.findViewById(R.id.reasonText));
        pickOptions(0);
        assertEquals("煤气设备泄漏", text(confirm.findViewById(R.id.reasonText)));
        ((EditText) confirm.findViewById(R.id.remarkEdit)).setText("关闭阀门后复测正常");
        RecyclerView photos = confirm.findViewById(R.id.recycler);
        // Idling lets the RecyclerView lay out its holders; before that,
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        // Taps the first photo cell before a picture is delivered through the picker's static
        // listener.
        click(photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fiv));
        // Writes a small temp file whose bytes are compared later with what the server returns.
        File png = File.createTempFile("site", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3, 4, 5};
        Files.write(png.toPath(), bytes);
        LocalMedia media = new LocalMedia();
        media.setPath(png.getPath());
        // The compress path and the compressed flag are set to the same file as the path.
        media.setCompressPath(png.getPath());
        media.setCompressed(true);
        media.setMimeType("image/png");
        // Hands one chosen picture straight to the picker's result listener; the grid adapter then
        // holds one item.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        assertEquals(1, ((cn.zaldero.ygoa3.Adapter.GridImageAdapter) photos.getAdapter()).getData().size());
        click(confirm.findViewById(R.id.saveBtn));
        waitFor(confirm::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        controller.pause().resume();
        // After handling, the first tab no longer lists the alarm, and the second tab lists it
        // with its reason and comment.
        waitFor(() -> count(activity) == 0);
        tab(activity, 1);
        waitFor(() -> count(activity) == 1);
        GasAlarmList handled = alarm(activity, 0);
        assertEquals("煤气设备泄漏", handled.getWarning_type());
        assertEquals("关闭阀门后复测正常", handled.getDeal_comment());
        // the photo went as Base64 and comes back by its name
        assertEquals(1, handled.getImages().split(",").length);
        // Fetches the stored image by its name with a plain OkHttp call and checks it matches the
        // written bytes exactly.
        byte[] served = new OkHttpClient().newCall(new Request.Builder()
                .url("http://gasmonitor.example/V1/app/image/" + handled.getImages()).build()).execute().body().bytes();
        assertTrue(java.util.Arrays.equals(bytes, served));

        // Reopening the handled alarm shows its comment and one photo, and the save button now
        // closes the alarm.
        alarms(activity).performItemClick(null, 0, 0);
        GasConfirmActivity closing = next(activity);
        assertEquals("关闭阀门后复测正常", text(closing.findViewById(R.id.remarkEdit)));
        RecyclerView shown = closing.findViewById(R.id.recycler);
        assertEquals(1, shown.getAdapter().getItemCount());
        // a tap on the photo opens the preview on its address
        shadowOf(Looper.getMainLooper()).idle();
        click(shown.findViewHolderForAdapterPosition(0).itemView);
        // The tap starts the preview activity. Its first image path, with the server's image
        // prefix removed, equals the stored image name.
        android.content.Intent preview = shadowOf(closing).getNextStartedActivity();
        assertEquals("com.previewlibrary.GPreviewActivity", preview.getComponent().getClassName());
        assertEquals(handled.getImages(), ((com.previewlibrary.enitity.IThumbViewInfo)
                preview.getParcelableArrayListExtra("imagePaths").get(0)).getUrl().replace("http://gasmonitor.example/V1/app/image/", ""));
        assertEquals("报警关闭", text(closing.findViewById(R.id.saveBtn)));
        click(closing.findViewById(R.id.saveBtn));
        waitFor(closing::isFinishing);
        assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());

        controller.pause().resume();
        waitFor(() -> count(activity) == 0);
        tab(activity, 2);
        // Once closed, the alarm leaves the second tab and appears alone on the third, identified
        // by its id.
        waitFor(() -> count(activity) == 1 && "521".equals(alarm(activity, 0).getId()));
    }
}
