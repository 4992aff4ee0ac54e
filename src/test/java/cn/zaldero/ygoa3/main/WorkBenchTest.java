/*
 * Exercises the work bench: the editing screens for groups and their menus, the QR scanner, and
 * the bench tab on the main screen with its badges, the screens its menus open, and its permission
 * refusals. shown reads a menu grid as a flat list of strings after laying the activity out, and
 * tap, drag and badge all find rows by the index that shown gives. They therefore need every row
 * on screen, with child index equal to adapter position. Child plays the system's part for screens
 * started for a result: it builds the started intent as an activity and later hands that
 * activity's result back to the caller. Each test logs in through CardTest.login first, so the
 * groups it edits on the server belong to that account.
 */
package cn.zaldero.ygoa3.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.dragswipe.DragAndSwipeCallback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.bingoogolapple.badgeview.BGABadgeImageView;
import cn.zaldero.ygoa3.AppTest;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.Entry.SuperviseModule;
import cn.zaldero.ygoa3.Entry.WorkMenuList;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.ScanQR.ZbarScanActivity;
import cn.zaldero.ygoa3.WebView.PublicWebActivity;
import cn.zaldero.ygoa3.login.CardTest;

/** The work bench (工作台): editing my groups and menus, and the QR scan. */
public class WorkBenchTest extends AppTest {

    /** What a menu grid shows, top to bottom: "[group]" for a group's title, the menu's name (the add tile: ""). */
    static List<String> shown(Activity activity) {
        // settle runs first so the RecyclerView has created its child views. Only laid-out
        // children are read, so rows below the 1920-pixel window would not be listed.
        CardTest.settle(activity);
        RecyclerView list = activity.findViewById(R.id.rv_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView header = row.findViewById(R.id.header);
            TextView name = row.findViewById(R.id.nameText);
            TextView group = row.findViewById(R.id.tv);
            // A row's kind is told apart by which view id it has, checked in this order: a header,
            // then a menu name, then a group-list entry. A row holding both a header and a name
            // counts as a header.
            if (header != null) rows.add("[" + header.getText() + "]");
            else if (name != null) rows.add(name.getText().toString());
            else if (group != null) rows.add(group.getText().toString());
        }
        return rows;
    }

    /** Taps the row of the grid showing this name (a menu, or "[group]"'s 管理). */
    private static void tap(Activity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // The index into shown is used as a child index, which holds only while each child adds
        // exactly one entry. A name shown twice is found at its first row.
        int at = shown(activity).indexOf(name);
        assertTrue(name + " not shown", at >= 0);
        View row = list.getChildAt(at);
        (name.startsWith("[") ? row.findViewById(R.id.managerLayout) : row).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A long press on a row and a drag over its neighbours to the row at {@code to}, as ItemTouchHelper reports it. */
    private static void drag(Activity activity, int from, int to) {
        CardTest.settle(activity);
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // The callback is the BaseQuickAdapter draggable module's own, so the adapter's move
        // handling runs as it would under a real touch.
        DragAndSwipeCallback callback = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getDraggableModule().getItemTouchHelperCallback();
        RecyclerView.ViewHolder held = list.findViewHolderForAdapterPosition(from);
        // Entering the drag state first, as ItemTouchHelper does on a long press, lets the
        // callback's start-of-drag handling run before any move.
        callback.onSelectedChanged(held, ItemTouchHelper.ACTION_STATE_DRAG);
        // Steps one position at a time towards to, with signum giving the direction. For drag(3,
        // 1) the row passes over 2 and then over 1, and from equal to to moves nothing.
        for (int at = from; at != to; ) {
            int next = at + Integer.signum(to - at);
            RecyclerView.ViewHolder over = list.findViewHolderForAdapterPosition(next);
            // onMoved is reported only when onMove accepts the step. The held holder stays the
            // dragged row throughout, and settle lays the list out again before the next neighbour
            // is looked up.
            if (callback.onMove(list, held, over)) {
                callback.onMoved(list, held, at, over, next, 0, 0);
            }
            CardTest.settle(activity);
            at = next;
        }
        // clearView ends the drag, as ItemTouchHelper does when the finger lifts.
        callback.clearView(list, held);
    }

    /**
     * Taps the title-bar item with exactly this text, such as 保存 or 确定, and fails the test when
     * none has it.
     */
    private static void titleBar(Activity activity, String text) {
        assertTrue(CardTest.clickText(activity.findViewById(R.id.titlebar), text));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens, as the system would, the screen this one started for a result; answers its result when it closes. */
    private static final class Child<T extends Activity> {
        final Intent request;
        final T activity;

        @SuppressWarnings("unchecked")
        Child(Activity from) throws Exception {
            request = shadowOf(from).getNextStartedActivity();
            // The class is loaded from the intent's component name and built with that same
            // intent, so the extras reach the child as sent. The cast to T is unchecked.
            activity = (T) Robolectric.buildActivity(Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request).setup().get();
        }

        void answer(Activity from) {
            // Waits for the child to finish, then delivers its result code and data to the caller
            // for the original request. The idle runs whatever the caller does in response.
            waitFor(activity::isFinishing);
            shadowOf(from).receiveResult(request, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /**
     * Taps this text in the latest dialog, which must be showing.
     */
    private static void pickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(CardTest.clickText(dialog.getWindow().getDecorView(), text));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void reorderMenusSortGroupsAndTheBenchShowsThemAfterSaving() throws Exception {
        CardTest.login("zhaoliu", "123456");
        ActivityController<WorkEditActivity> controller = Robolectric.buildActivity(WorkEditActivity.class).setup();
        WorkEditActivity edit = controller.get();
        // Eight rows: two group titles, each followed by three menus.
        waitFor(() -> shown(edit).size() == 8);
        assertEquals(List.of("[常用应用]", "任务列表", "会议", "公告", "[生活服务]", "招聘", "用车服务", "健身预约"), shown(edit));
        // 公告 dragged to the front of its group, 招聘 over the next group's title into the first
        drag(edit, 3, 1);
        // 招聘 at 5 passes the title at 4 and then 会议 at 3, so it ends inside the first group,
        // between 任务列表 and 会议.
        drag(edit, 5, 3);
        assertEquals(List.of("[常用应用]", "公告", "任务列表", "招聘", "会议", "[生活服务]", "用车服务", "健身预约"), shown(edit));
        titleBar(edit, "保存");
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // the groups sorted: 生活服务 first
        edit.findViewById(R.id.editCard).performClick();
        // The group sort screen lists the group names only, without titles or menus.
        Child<WordSectionSortActivity> sort = new Child<>(edit);
        assertEquals(List.of("常用应用", "生活服务"), shown(sort.activity));
        // 生活服务 moves from position 1 to 0.
        drag(sort.activity, 1, 0);
        titleBar(sort.activity, "保存");
        sort.answer(edit);
        // Pausing and resuming lets the edit screen reload after the sort result, and the new
        // order shows in its first title.
        controller.pause().resume();
        waitFor(() -> shown(edit).get(0).equals("[生活服务]"));

        // A fresh edit screen loads from the server. It shows the saved group order together with
        // the menu order saved earlier in the test.
        WorkEditActivity again = Robolectric.buildActivity(WorkEditActivity.class).setup().get();
        waitFor(() -> shown(again).size() == 8 && shown(again).get(0).equals("[生活服务]"));
        assertEquals(List.of("[生活服务]", "用车服务", "健身预约", "[常用应用]", "公告", "任务列表", "招聘", "会议"), shown(again));
    }

    @Test
    public void manageAGroupRenameAddRemoveSortMoveThenCreateAndDeleteGroups() throws Exception {
        CardTest.login("chenqi", "123456");
        ActivityController<WorkEditActivity> controller = Robolectric.buildActivity(WorkEditActivity.class).setup();
        WorkEditActivity edit = controller.get();
        waitFor(() -> shown(edit).size() == 9);
        tap(edit, "[办公]");
        Child<WorkManagerActivity> manager = new Child<>(edit);
        WorkManagerActivity group = manager.activity;
        // Opened for an existing group, the manager screen is filled with that group's name and
        // shows the delete button. Its grid ends with the add tile, which shown lists as an empty
        // name.
        assertEquals("办公", ((EditText) group.findViewById(R.id.editTextName)).getText().toString());
        assertEquals(View.VISIBLE, group.findViewById(R.id.del_button).getVisibility());
        assertEquals(List.of("任务列表", "发起任务", "邮件", ""), shown(group));
        ((EditText) group.findViewById(R.id.editTextName)).setText("办公室");

        // the add tile: every app by category, this group's checked; 会议 in, 发起任务 out
        tap(group, "");
        Child<WorkTableEditActivity> pick = new Child<>(group);
        // The picker lists the apps under category titles, and the appearance of one category
        // title means the list has loaded.
        waitFor(() -> shown(pick.activity).contains("[生活]"));
        // Each tap toggles a menu: 会议 goes from unchecked to checked, and 发起任务 the other way.
        tap(pick.activity, "会议");
        tap(pick.activity, "发起任务");
        titleBar(pick.activity, "确定");
        pick.answer(group);
        // Added menus come after the kept ones, and the add tile stays last.
        assertEquals(List.of("任务列表", "邮件", "会议", ""), shown(group));

        // sorted: 会议 first
        group.findViewById(R.id.managerLayout).performClick();
        Child<WorkSortActivity> sort = new Child<>(group);
        // 会议 moves from position 2 to 0.
        drag(sort.activity, 2, 0);
        titleBar(sort.activity, "确定");
        sort.answer(group);
        assertEquals(List.of("会议", "任务列表", "邮件", ""), shown(group));

        // 邮件 removed from the group; 任务列表 moved to 生活 (the picker lists my other groups)
        tap(group, "邮件");
        pickInDialog("删除菜单");
        tap(group, "任务列表");
        pickInDialog("移动分组");
        // The group picker opens only after the dialog choice is made, so the wait is until the
        // latest dialog holds the list tagged options1.
        waitFor(() -> ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("options1") != null);
        ListView groups = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("options1");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < groups.getAdapter().getCount(); i++) names.add(String.valueOf(groups.getAdapter().getItem(i)));
        assertEquals(List.of("生活", "临时"), names);
        // Picks position 0, which is 生活. No row view is passed, only the position.
        groups.performItemClick(null, 0, 0);
        pickInDialog("确定");
        waitFor(() -> "移动分组成功".equals(ShadowToast.getTextOfLatestToast()));
        // The removed menu and the moved menu both leave the grid at once.
        assertEquals(List.of("会议", ""), shown(group));
        titleBar(group, "保存");
        manager.answer(edit);
        // The manager screen's result code after saving is read from its shadow.
        assertEquals(1024, shadowOf(group).getResultCode());

        // a new group
        edit.findViewById(R.id.addCard).performClick();
        Child<WorkManagerActivity> create = new Child<>(edit);
        // A manager screen opened from addCard has no group yet, so the delete button is hidden.
        assertEquals(View.GONE, create.activity.findViewById(R.id.del_button).getVisibility());
        ((EditText) create.activity.findViewById(R.id.editTextName)).setText("新建组");
        tap(create.activity, "");
        Child<WorkTableEditActivity> add = new Child<>(create.activity);
        waitFor(() -> shown(add.activity).contains("日程"));
        tap(add.activity, "日程");
        titleBar(add.activity, "确定");
        add.answer(create.activity);
        titleBar(create.activity, "保存");
        // The answers chain: the picker's result goes to the new group's screen, and that screen's
        // result, once saved, goes to the edit screen.
        create.answer(edit);

        // 临时 deleted, after the confirmation
        controller.pause().resume();
        // The edit screen lists the new group after it reloads.
        waitFor(() -> shown(edit).contains("[新建组]"));
        tap(edit, "[临时]");
        Child<WorkManagerActivity> delete = new Child<>(edit);
        delete.activity.findViewById(R.id.del_button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Deleting asks for confirmation first, and only after 确定 does the success toast come.
        assertTrue(CardTest.clickText(confirm.getWindow().getDecorView(), "确定"));
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        delete.answer(edit);

        controller.pause().resume();
        waitFor(() -> !shown(edit).contains("[临时]"));
        // The final order shows the renamed group with only 会议 left in it, 任务列表 placed last in 生活,
        // the new group holding 日程, and 临时 gone.
        assertEquals(List.of("[办公室]", "会议", "[生活]", "在线点餐", "健身预约", "任务列表", "[新建组]", "日程"), shown(edit));
    }

    @Test
    public void aMenuRemovedFromAGroupStaysOutWhenAppsAreAdded() throws Exception {
        CardTest.login("anna", "123456");
        WorkEditActivity edit = Robolectric.buildActivity(WorkEditActivity.class).setup().get();
        waitFor(() -> shown(edit).size() == 15);
        tap(edit, "[管理]");
        WorkManagerActivity group = new Child<WorkManagerActivity>(edit).activity;
        assertEquals(List.of("公文管理", "交办事项", "用车服务", "日程", ""), shown(group));
        tap(group, "交办事项");
        // The removal is made locally and not saved. The later check shows the picker's answer
        // does not bring the removed menu back.
        pickInDialog("删除菜单");
        tap(group, "");
        Child<WorkTableEditActivity> pick = new Child<>(group);
        waitFor(() -> shown(pick.activity).contains("招聘"));
        tap(pick.activity, "招聘");
        titleBar(pick.activity, "确定");
        pick.answer(group);
        // (not saved: anna's groups stay as the other tests expect them)
        assertEquals(List.of("公文管理", "用车服务", "日程", "招聘", ""), shown(group));
    }

    @Test
    public void aGroupNeedsANameAndTheServersRefusalIsShown() throws Exception {
        CardTest.login("anna", "123456");
        // Built with no extras, the manager screen has no group and an empty name, so saving is
        // refused on the spot and the screen stays open.
        WorkManagerActivity create = Robolectric.buildActivity(WorkManagerActivity.class).setup().get();
        titleBar(create, "保存");
        assertEquals("分组名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());

        // groups that are no longer mine can't be sorted: the server's message, the screen stays
        WorkMenuList.ResultBean stale = new WorkMenuList.ResultBean();
        WorkMenuList.ResultBean.MenuBean gone = new WorkMenuList.ResultBean.MenuBean();
        gone.setModuleId("G-gone");
        gone.setModuleName("已删除的分组");
        stale.setMy(new ArrayList<>(List.of(gone)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordSectionSortActivity.class);
        intent.putExtra("data", stale);
        WordSectionSortActivity sort = Robolectric.buildActivity(WordSectionSortActivity.class, intent).setup().get();
        titleBar(sort, "保存");
        // The server's refusal is shown as a toast, and the sort screen must not close.
        waitFor(() -> "分组已变化，请刷新后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sort.isFinishing());
    }

    /** An NV21 camera frame (640x480, the shadowed camera's preview size) showing this text as a QR code. */
    private static byte[] frame(String text) throws Exception {
        // An NV21 frame holds a width*height plane of luma followed by interleaved chroma at a
        // quarter of that size, so 640*480*3/2 = 460800 bytes. The luma is filled with 200 and the
        // chroma with 128, the neutral value, which gives an even light grey frame.
        int width = 640, height = 480;
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 200);
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        // A null text leaves the grey frame with no code in it.
        if (text != null) {
            // The 300x300 matrix is drawn into the luma plane with its top-left corner at column
            // 170 and row 90, which centres it: (640-300)/2 = 170 and (480-300)/2 = 90. Set bits
            // become 20 and clear bits 230, which gives sharp contrast. UTF-8 is requested so that
            // Chinese text encodes.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    frame[(y + 90) * width + x + 170] = (byte) (code.get(x, y) ? 20 : 230);
                }
            }
        }
        return frame;
    }

    /** Opens the scanner as the bench does; the camera's surface appears. */
    private static ZbarScanActivity scanner(boolean granted) {
        // The permission is set on the application before the activity is built, because the
        // scanner decides on its camera while starting, as the denied case's null camera shows.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        else shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZbarScanActivity.class);
        // The common extra is the same flag the bench sets when it starts the scanner.
        intent.putExtra("common", true);
        ZbarScanActivity scan = Robolectric.buildActivity(ZbarScanActivity.class, intent).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scan.findViewById(R.id.scan_preview)).getFakeSurfaceHolder();
        // Calling surfaceCreated on each registered callback plays the part of the surface coming
        // up, which is when the scanner starts its preview. The loop runs over a copy, so a
        // callback may change the list meanwhile.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) callback.surfaceCreated(holder);
        return scan;
    }

    private static void show(ZbarScanActivity scan, String text) throws Exception {
        // The private camera field is read by reflection. Its preview must be running, and the
        // frame is delivered through the preview callback the scanner registered.
        Camera camera = ReflectionHelpers.getField(scan, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        shadowOf(camera).invokePreviewCallback(frame(text));
    }

    @Test
    public void scanAQrCodeALinkOpensAsAPageOtherTextIsShown() throws Exception {
        ZbarScanActivity scan = scanner(true);
        // a frame without a code: still scanning
        show(scan, null);
        CardTest.pause(300);
        // A frame without a code starts nothing. peek leaves the queue as it is.
        assertNull(shadowOf(scan).peekNextStartedActivity());
        show(scan, "http://platform.portal-two.example/web/inspection?cid=zhangsan");
        // A link opens in the web page screen with the text as its path, and the scanner closes.
        waitFor(scan::isFinishing);
        Intent page = shadowOf(scan).getNextStartedActivity();
        assertEquals(PublicWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://platform.portal-two.example/web/inspection?cid=zhangsan", page.getStringExtra("path"));

        ZbarScanActivity text = scanner(true);
        show(text, "设备编号 A-1024");
        // Text that is not a link is shown in an alert dialog, and confirming that dialog closes
        // the scanner.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("设备编号 A-1024", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(text.isFinishing());
    }

    @Test
    public void withoutTheCameraPermissionTheScannerSaysSoAndCloses() {
        ZbarScanActivity scan = scanner(false);
        assertNull(ReflectionHelpers.getField(scan, "camera"));
        // The permission answer is delivered directly, with 1 as the request code and a denial.
        // The scanner then toasts and closes.
        scan.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals("没有相机权限，无法扫码", ShadowToast.getTextOfLatestToast());
        assertTrue(scan.isFinishing());
    }

    // ---- the bench on the main screen ----

    /** Logs in, opens the main screen's 工作台 tab and waits for its rows. */
    private static MainActivity bench(String name, String pass, int rows) throws Exception {
        MainActivity main = CardTest.login(name, pass);
        assertTrue(CardTest.clickText(main.findViewById(R.id.main_tabs), "工作台"));
        // rv_list exists only once the bench tab's view is in place, hence the null check before
        // counting rows.
        waitFor(() -> main.findViewById(R.id.rv_list) != null && shown(main).size() == rows);
        return main;
    }

    private static String badge(Activity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Reads the row's badge image view. A hidden badge counts as empty text, which matches
        // badgeOf(0).
        BGABadgeImageView image = list.getChildAt(shown(activity).indexOf(name)).findViewById(R.id.item_image);
        return image.isShowBadge() ? image.getBadgeText() : "";
    }

    /** The badge a count shows: none for 0. */
    private static String badgeOf(int count) {
        // For 0 no badge is shown, so the expected text is empty; for 3 it is "3".
        return count > 0 ? String.valueOf(count) : "";
    }

    /** A count the server answers at this address (with the session's cookie): the number, or the list's size, at this path. */
    private static int serverCount(String url, String... path) throws Exception {
        // The logged-in user's session id is sent as the JSESSIONID cookie.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        String session = ((YGApplication) RuntimeEnvironment.getApplication()).getUser_2().getSessionId();
        connection.setRequestProperty("Cookie", "JSESSIONID=" + session);
        try (InputStream in = connection.getInputStream()) {
            // The body is parsed as a JSON object and walked one key per path element. The final
            // value counts as its size when it is an array, and otherwise its text is parsed as an
            // int; for path result, count and a body whose result object has count 2, the answer
            // is 2. A missing key leads to an exception.
            Object value = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (String key : path) value = ((JSONObject) value).get(key);
            return value instanceof JSONArray ? ((JSONArray) value).size() : Integer.parseInt(String.valueOf(value));
        }
    }

    @Test
    public void theBenchListsMyGroupsWithEachMenusBadge() throws Exception {
        MainActivity main = bench("zhangsan", "123456", 35);
        // The first nine rows cover two groups, and 任务列表 appears in both. badge and tap find the
        // first of the two.
        assertEquals(List.of("[常用应用]", "任务列表", "会议", "公告", "健身预约", "[全部应用]", "排班管理", "内部统计", "任务列表"), shown(main).subList(0, 9));
        // the bench's own counts: OA flows to do, the inspection app's badge address; no personal tasks
        waitFor(() -> badge(main, "公文管理").equals("1") && badge(main, "设备巡检").equals("1"));
        assertEquals("", badge(main, "日程"));
        // the modules' counts, as their servers answer them now
        String session = ((YGApplication) RuntimeEnvironment.getApplication()).getUser_2().getSessionId();
        // Each row holds the menu, the address its count is fetched from, and then the JSON path
        // to the count.
        String[][] counts = {
                {"任务列表", "http://oa.example/ygoa/ydpt/getTask?sessionId=" + session, "data"},
                {"抄送我的", "http://oa.example/ygoa/ydpt/getCopyTask?sessionId=" + session, "dataUn"},
                {"会议", "http://oa.example/innovate-api3/getMeetingCount?rsbm_pk=D01", "result", "count"},
                {"签章文件", "http://oa.example/innovate-api3/v1/oa/oaSign/receiveForPhone/count?rsbm_pk=D01", "result", "count"},
                {"邮件", "http://oa.example/mail/getMailNum?userCode=zhangsan&folder=INBOX&flag=2", "result", "count"},
                {"用车服务", "http://oa.example/ygoa/queryCarTask?privacy=D01", "result"},
                {"交办事项", "http://approve.example/innovate-api3/getNewAccount?userCode=zhangsan", "result"}};
        for (String[] count : counts) {
            // The expected badge is whatever the server answers at the time of the check, so the
            // test still holds as the counts change. badgeOf turns 0 into no badge.
            int expected = serverCount(count[1], Arrays.copyOfRange(count, 2, count.length));
            waitFor(() -> badge(main, count[0]).equals(badgeOf(expected)));
        }
        assertEquals("", badge(main, "铁前生产"));
    }

    @Test
    public void editingFromTheBenchRefreshesItAndTheScannerOpensFromIt() throws Exception {
        MainActivity main = bench("anna", "123456", 15);
        assertEquals(List.of("[常用应用]", "任务列表", "抄送我的", "会议", "签章文件", "邮件", "[管理]", "公文管理", "交办事项", "用车服务", "日程",
                "[生产]", "设备巡检", "铁前生产", "燃气报警"), shown(main));
        // These badges come from the bench's own counts for this account.
        waitFor(() -> badge(main, "日程").equals("3") && badge(main, "设备巡检").equals("4") && badge(main, "公文管理").equals("2"));

        main.findViewById(R.id.scan_image).performClick();
        // The scan icon starts the scanner with common set to true.
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(ZbarScanActivity.class.getName(), scan.getComponent().getClassName());
        assertTrue(scan.getBooleanExtra("common", false));

        // 编辑: a menu moved and saved; closing the edit screen refreshes the bench
        main.findViewById(R.id.tv_edit_work).performClick();
        // The edit screen is built from the very intent the bench started.
        ActivityController<WorkEditActivity> edit = Robolectric.buildActivity(WorkEditActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        waitFor(() -> shown(edit.get()).size() == 15);
        // 抄送我的 at position 2 moves ahead of 任务列表 at 1.
        drag(edit.get(), 2, 1);
        titleBar(edit.get(), "保存");
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The edit screen is taken all the way to destroyed before the bench is read again. The
        // bench then shows 抄送我的 first.
        edit.pause().stop().destroy();
        waitFor(() -> shown(main).get(1).equals("抄送我的"));
        assertEquals("任务列表", shown(main).get(2));
    }

    @Test
    public void theModulesBackArrowsCloseTheirScreens() throws Exception {
        MainActivity main = bench("zhangsan", "123456", 35);
        // the MES home keeps the devices that the sinter screens list
        Robolectric.buildActivity(Class.forName("cn.zaldero.ygoa3.main.work.iron.IronPageActivity").asSubclass(Activity.class), open(main, "铁前生产")).setup();
        waitFor(() -> ((YGApplication) RuntimeEnvironment.getApplication()).getDevInfo() != null);
        Object[][] screens = {{"iron.FiringActivity", R.id.iv_back_out}, {"iron.FiringComponentActivity", R.id.tv_back},
                {"supervise.SuperviseAddActivity", R.id.back}, {"schedule.AddScheduleActivity", R.id.txt_function},
                {"recruit.RecruitListActivity", R.id.txt_function}, {"accesscontrol.AddAccessControlActivity", R.id.backView},
                {"accesscontrol.ListAccessControlActivity", R.id.pic_back}};
        for (Object[] screen : screens) {
            // Every screen gets the same menu extra, an empty SuperviseModule result.
            Intent intent = new Intent().putExtra("menu", new SuperviseModule.ResultDTO()); // the supervision form's module
            Activity activity = Robolectric.buildActivity(Class.forName("cn.zaldero.ygoa3.main.work." + screen[0]).asSubclass(Activity.class), intent).setup().get();
            activity.findViewById((Integer) screen[1]).performClick();
            // The screen's class name is the failure message, so a screen that stays open is named
            // in the failure.
            assertTrue((String) screen[0], activity.isFinishing());
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** Taps a menu of the bench and answers the screen it opened (after WorkDeal's permission call, where it makes one). */
    private static Intent open(MainActivity main, String menu) {
        // Drains the queue, because earlier taps may have left intents behind.
        // getNextStartedActivity removes one intent per call until it returns null.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens started before this tap are not its answer
        }
        tap(main, menu);
        // peek waits for the start without taking it, and then get removes it, leaving the queue
        // empty for the next call.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /** The texts of the dialog showing now ("" when none shows). */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed latest dialog counts as none.
        if (dialog == null || !dialog.isShowing()) return "";
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        // Texts are joined with | in tree order, so callers test them with contains.
        return String.join("|", texts);
    }

    private static void collect(View view, List<String> texts) {
        // Only visible text views with non-empty text are collected, walking depth-first as
        // clickText does.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void eachMenuOpensItsScreenAfterItsPermissionCall() throws Exception {
        MainActivity main = bench("zhangsan", "123456", 35);
        String[][] screens = {
                {"排班管理", "main.work.dutyroster.DutyCalendarActivity"}, {"任务列表", "Task.TaskListActivity"},
                {"发起任务", "Task.TaskStartActivity"}, {"待我审批", "Task.TaskApprovedActivity"}, {"抄送我的", "Task.TaskCopyActivity"},
                {"邮件", "main.work.mail_new.MailActivity"}, {"日程", "main.work.schedule.ScheduleListActivity"},
                {"会议", "Meeting.MeetingActivity"}, {"签章文件", "main.work.well_sign.WellsignListActivity"},
                {"交办事项", "main.work.supervise.SuperviseMenuActivity"}, {"燃气报警", "main.work.gas.GasAlarmListActivity"},
                {"铁前生产", "main.work.iron.IronPageActivity"}, {"新闻", "News.HCNewsListActivity"}, {"公告", "Affiche.AfficheActivity"},
                {"招聘", "main.work.recruit.RecruitListActivity"}, {"用车服务", "main.CarServeActivity"},
                {"健身预约", "main.work.bodybuilding.DeviceListActivity"}, {"领导连线", "boss.ConnectBossActivity"},
                {"门禁", "main.work.accesscontrol.ListAccessControlActivity"}};
        for (String[] screen : screens) {
            // Each started class is checked against the package prefix plus the table's short
            // name, with the menu name as the failure message.
            assertEquals(screen[0], "cn.zaldero.ygoa3." + screen[1], open(main, screen[0]).getComponent().getClassName());
        }
        // the pages: their addresses come from the server or the menu
        String[][] pages = {
                {"内部统计", "http://platform.portal-two.example/web/stats?cid=zhangsan"},
                {"公文管理", "http://approve.example/ecology/login?pk=D01"},
                {"学习课程", "http://oa.example/learn/login?cid=zhangsan"},
                {"安全预警", "http://ahb.corp.example/Members/login?pid=zhangsan&pk=D01"},
                {"设备巡检", "http://platform.portal-two.example/web/inspection?cid=zhangsan"},
                {"安全培训", "http://platform.portal-two.example/web/training?cid=zhangsan"}};
        for (String[] page : pages) {
            Intent opened = open(main, page[0]);
            // Web menus start PublicWebActivity with the address in the path extra.
            assertEquals(page[0], PublicWebActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(page[0], page[1], opened.getStringExtra("path"));
        }
        Intent order = open(main, "在线点餐");
        // The ordering menu and the handover menu carry their address in url, not in path.
        assertEquals("http://dc.corp.example/members/oa_login?cid=zhangsan", order.getStringExtra("url"));
        Intent handover = open(main, "交接班");
        assertEquals("http://oa.example/jjb/?cid=zhangsan", handover.getStringExtra("url"));
        // a web app without an address; clocking in on an emulator (which Robolectric's x86 host is)
        tap(main, "质量追溯");
        // This tap opens a dialog rather than a screen, so tap is used here instead of open. The
        // dialog is dismissed so that the next dialogText reads a fresh dialog.
        assertTrue(dialogText().contains("请升级到最新APP使用该功能"));
        ShadowDialog.getLatestDialog().dismiss();
        tap(main, "考勤打卡");
        // Without a dialer, the clock-in menu only toasts and starts nothing.
        assertEquals("模拟器无法使用该功能", ShadowToast.getTextOfLatestToast());
        // on a phone (it has a dialer) the bench opens the clock-in screen with my configuration
        android.content.ComponentName dialer = new android.content.ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity");
        // The added activity's filter takes ACTION_DIAL with the default category and the tel
        // scheme, so a dial intent now resolves.
        android.content.IntentFilter dial = new android.content.IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(dialer, dial);
        Intent clockIn = open(main, "考勤打卡");
        assertEquals(cn.zaldero.ygoa3.SignIn.SignDayActivity.class.getName(), clockIn.getComponent().getClassName());
        // The config extra carries the attendance configuration, including its district name.
        assertEquals("总部园区", ((cn.zaldero.ygoa3.Entry.AttendanceConfig.AttendanceResult) clockIn.getSerializableExtra("config")).getDistrictName());
    }

    @Test
    public void aRefusedPermissionShowsWhyAndOpensNothing() throws Exception {
        // Thirteen rows for this account, whose permission calls are refused.
        MainActivity main = bench("lisi", "lisi888", 13);
        tap(main, "内部统计");
        // Each refusal is awaited in its own form, a dialog for some menus and a toast for 学习课程,
        // and each dialog is dismissed before the next tap.
        waitFor(() -> dialogText().contains("您没有查看内部统计的权限"));
        ShadowDialog.getLatestDialog().dismiss();
        tap(main, "学习课程");
        waitFor(() -> "未开通学习平台账号，请联系培训中心".equals(ShadowToast.getTextOfLatestToast()));
        tap(main, "门禁");
        waitFor(() -> dialogText().contains("您没有门禁申请权限，请联系保卫部"));
        ShadowDialog.getLatestDialog().dismiss();
        // These four menus share one refusal message.
        for (String fixed : new String[]{"交接班", "设备巡检", "领导连线", "燃气报警"}) {
            tap(main, fixed);
            waitFor(() -> dialogText().contains("您暂无权限，如有需要请联系系统管理员"));
            ShadowDialog.getLatestDialog().dismiss();
        }
        // No refused menu started a screen.
        assertNull(shadowOf(main).peekNextStartedActivity());
    }
}
