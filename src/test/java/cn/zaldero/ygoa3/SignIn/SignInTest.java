/*
 * Robolectric tests of attendance cover clocking in inside and outside a point's range and the
 * photo step with its camera screen. They also cover the calendar's shift marks and sync, make-up
 * card and leave requests, and the clock-in area screen. Each test first sets the user; clock-in
 * tests then load the person's configuration and open the screen with it. A GPS fix is placed with
 * standAt, and amapFix hands the screen the matching AMap fix and fence events. The @Before step
 * grants camera and location permissions, turns GPS on and registers a dialer. The helpers tap and
 * then idle the main looper, and read rows by laying out RecyclerViews and joining their texts.
 */
package cn.zaldero.ygoa3.SignIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import cn.zaldero.ygoa3.AppTest;
import cn.zaldero.ygoa3.Entry.AttendanceConfig;
import cn.zaldero.ygoa3.Entry.User;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.extra.SignResultDialog;
import cn.zaldero.ygoa3.httpUtil.HttpClockInUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import rx.Subscriber;

public class SignInTest extends AppTest {
    /** The office's point as the device's GPS gives it (WGS-84); the seed holds it as the map shows it. */
    private static final double[] OFFICE = {32.05, 118.78};
    /**
     * About 23 km from OFFICE (0.15° north, 0.17° east), which the field-work test expects to lie
     * outside every point's radius.
     */
    private static final double[] FAR = {32.20, 118.95};

    @Before
    public void device() {
        // Runs before each test; the permissions are granted on the application, so the screens'
        // permission checks find them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // GPS reports as enabled, so the fixes given by standAt come from a live provider.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // a phone, not an emulator: it has a dialer
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity");
        pm.addActivityIfNotPresent(dialer);
        // A filter for ACTION_DIAL with the default category and the tel scheme lets an implicit
        // dial intent for a tel: Uri resolve to this activity.
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        pm.addIntentFilterForActivity(dialer, dial);
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Besides code and name, the department is set, as rsbm_pk.
     */
    private static void as(String code, String name, String dept) {
        User user = new User();
        user.setUser_code(code);
        user.setUser_name(name);
        user.setRsbm_pk(dept);
        ((YGApplication) RuntimeEnvironment.getApplication()).setUser(user);
    }

    /** The device's GPS gives a fix at the place. */
    private static void standAt(double[] place) {
        // A 5 m accuracy and the current time make a fresh, precise fix; simulateLocation also
        // stores it as GPS's last known location, which amapFix reads.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(place[0]);
        fix.setLongitude(place[1]);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).simulateLocation(fix);
    }

    /**
     * The screen's AMap location client, set up as the app sets it (mock locations refused), gets no fix
     * from Robolectric's location manager (error 13); AMap's fence client does, but after an unforeseeable
     * while (from seconds to minutes of device time). So the device's last GPS fix is handed to the screen
     * as the AMap clients hand it: converted to the map's coordinates by AMap's converter, with the address
     * its reverse geocoding would add, to the location listener; and, for each clock-in point whose radius
     * holds it (AMap's distance), the fence client's broadcast "entered".
     */
    private static void amapFix(SignDayActivity sign, String address) throws Exception {
        // Needs a prior standAt: without a GPS fix this is null and the next line throws.
        Location device = locationManager().getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // AMap's converter turns the GPS point into map coordinates; for OFFICE, the area test
        // later expects a latitude near 32.0479.
        DPoint map = new CoordinateConverter(sign).from(CoordinateConverter.CoordType.GPS)
                .coord(new DPoint(device.getLatitude(), device.getLongitude())).convert();
        // Starting from the device Location keeps its time and accuracy; only the coordinates, the
        // success code and the address are replaced.
        AMapLocation fix = new AMapLocation(device);
        fix.setLatitude(map.getLatitude());
        fix.setLongitude(map.getLongitude());
        fix.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        fix.setAddress(address);
        // Calls the screen's listener field directly on the test thread, in place of the AMap
        // client's callback.
        sign.locationListener.onLocationChanged(fix);
        // The points come from the same config extra that openClockIn put on the intent, so they
        // match what the screen uses.
        AttendanceConfig.AttendanceResult config = (AttendanceConfig.AttendanceResult) sign.getIntent().getSerializableExtra("config");
        for (AttendanceConfig.AttendanceResult.PointBean point : config.getPoints()) {
            DPoint center = new DPoint(Double.parseDouble(point.getLatitude()), Double.parseDouble(point.getLongitude()));
            // calculateLineDistance gives metres, and the radius is a string parsed to a float; a
            // point exactly at the radius counts as entered.
            if (CoordinateConverter.calculateLineDistance(center, map) <= Float.parseFloat(point.getRadius())) {
                // Sends one entered broadcast (event 1) for each point in range, carrying the
                // point's code and row guid; a fix outside every radius sends none.
                sign.sendBroadcast(new Intent("cn.zaldero.ygoa3.round").putExtra("event", 1)
                        .putExtra("customId", point.getCode()).putExtra("fenceid", point.getRowGuid()));
            }
        }
        // Runs the receivers and the posted UI work, so the caller can read TipText and
        // addressText at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the clock-in screen as the work bench does: with the person's configuration. */
    private static SignDayActivity openClockIn(String code) {
        // A one-slot array carries the result out of the anonymous subscriber, whose captured
        // locals must be effectively final.
        AttendanceConfig.AttendanceResult[] config = new AttendanceConfig.AttendanceResult[1];
        HttpClockInUtil.getInstance(RuntimeEnvironment.getApplication(), false).getAttendanceConfig(new Subscriber<AttendanceConfig>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A load error is rethrown as an AssertionError that carries the cause.
                throw new AssertionError(e);
            }

            @Override
            public void onNext(AttendanceConfig c) {
                config[0] = c.getResult();
            }
        }, code);
        // The configuration arrives later, so the screen is built only once the slot is filled.
        waitFor(() -> config[0] != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignDayActivity.class).putExtra("config", config[0]);
        // The configuration travels in the config extra, which amapFix reads back.
        return Robolectric.buildActivity(SignDayActivity.class, intent).setup().get();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The dialog of this type that shows, or null. */
    private static Dialog shown(Class<? extends Dialog> type) {
        // getShownDialogs also keeps dialogs that have since closed, so isShowing picks one still
        // on screen; the first match in that list is returned.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) return d;
        }
        return null;
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts of the rows of a list, row by row. */
    private static String rows(RecyclerView list) {
        // A RecyclerView creates its child rows only on layout, so the list is measured and laid
        // out at exactly 720 × 4000 pixels; only rows that fit in those 4000 pixels are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // One line per row, so a contains() check can span a single row's texts.
            sb.append(texts(list.getChildAt(i))).append('\n');
        }
        return sb.toString();
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    @Test
    public void clockInInsideTheRangeBindsThePhoneAndShowsTheRecord() throws Exception {
        as("zhangsan", "张三", "D01");
        SignDayActivity sign = openClockIn("zhangsan");
        // Before any fix the tip reads 外勤; a fix at OFFICE inside a point turns it to 打卡, and the
        // address names that point.
        assertEquals("外勤", text(sign.getWindow().getDecorView(), R.id.TipText));
        standAt(OFFICE);
        amapFix(sign, "总部大楼东侧");
        assertEquals("打卡", text(sign.getWindow().getDecorView(), R.id.TipText));
        assertEquals("已进入打卡范围总部大楼一楼大厅", text(sign.getWindow().getDecorView(), R.id.addressText));
        click(sign.findViewById(R.id.signLayout));
        // The first dialog after the tap asks about binding the phone; its negative button leads
        // on to the result dialog.
        AlertDialog bind = (AlertDialog) latest();
        click(bind.getButton(DialogInterface.BUTTON_NEGATIVE));
        waitFor(() -> shown(SignResultDialog.class) != null);
        // The result's time is compared with the current HH:mm, so the clock-in is expected to
        // carry the device's time.
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        assertEquals(now, text(shown(SignResultDialog.class).getWindow().getDecorView(), R.id.time_text));
        waitFor(() -> rows(sign.findViewById(R.id.list_input)).contains("正常"));
    }

    /** Taps the list's row whose texts contain the text. */
    private static void tapRow(RecyclerView list, String text) {
        // Called first only to lay the list out, so that its children exist.
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                click(list.getChildAt(i));
                return;
            }
        }
        // The message lists every row's texts, to show what was there instead.
        throw new AssertionError("no row with " + text + " in " + rows(list));
    }

    @Test
    public void fieldWorkOutsideTheRangeNeedsARemarkAndKeepsTheOtherPhoneBound() throws Exception {
        as("lisi", "李四", "D02");
        SignDayActivity sign = openClockIn("lisi");
        standAt(FAR);
        amapFix(sign, "城东");
        // At FAR no fence event is sent, so the tip stays 外勤, and the tap leads to the
        // out-of-range question.
        assertEquals("外勤", text(sign.getWindow().getDecorView(), R.id.TipText));
        click(sign.findViewById(R.id.signLayout));
        AlertDialog ask = (AlertDialog) latest();
        // "不予理会" counts down five seconds before it can be tapped
        assertTrue(!ask.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        // Six seconds of looper time outlast the five-second countdown, after which the button is
        // enabled.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertTrue(ask.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        AlertDialog remark = (AlertDialog) latest();
        // An empty remark is refused with a toast, and the remark dialog stays open.
        click(remark.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("备注不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(remark.isShowing());
        ((android.widget.EditText) findEdit(remark.getWindow().getDecorView())).setText("送货到客户处");
        click(remark.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> shown(SignResultDialog.class) != null);
        waitFor(() -> rows(sign.findViewById(R.id.list_input)).contains("外勤"));
        // The record carries the 非常用设备 label, as this device is not lisi's usual one.
        assertTrue(rows(sign.findViewById(R.id.list_input)).contains("非常用设备"));
        tapRow(sign.findViewById(R.id.list_input), "城东");
        Dialog detail = shown(cn.zaldero.ygoa3.extra.SignDetailDialog.class);
        assertEquals("送货到客户处", text(detail.getWindow().getDecorView(), R.id.remarkText));
        assertEquals("外勤", text(detail.getWindow().getDecorView(), R.id.stateText));
        // No photo was taken, so the head image is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.head_img).getVisibility());
    }

    private static View findEdit(View v) {
        // Depth-first; returns the first EditText found, or null when there is none.
        if (v instanceof android.widget.EditText) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View e = findEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** Drives the camera screen: the preview starts, a frame is taken; returns the frame's size. */
    private static void takePhoto(SignCameraActivity camera) {
        // The test calls surfaceCreated on each callback registered on the fake holder, and then
        // expects the camera preview to be running.
        android.view.SurfaceHolder holder = ((android.view.SurfaceView) camera.findViewById(R.id.camera_preview)).getHolder();
        for (android.view.SurfaceHolder.Callback cb : shadowOf((android.view.SurfaceView) camera.findViewById(R.id.camera_preview)).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(holder);
        }
        // The camera is read from the static CameraUtils, the same one the screen opened.
        android.hardware.Camera device = cn.zaldero.ygoa3.SignIn.Camera.CameraUtils.getCamera();
        assertTrue(shadowOf(device).isPreviewing());
        // 1.1 s of looper time pass before the shutter is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        click(camera.findViewById(R.id.iv_camera_take));
        android.hardware.Camera.Size size = device.getParameters().getPreviewSize();
        // Sized for the default NV21 preview format at 12 bits per pixel: width × height × 3 / 2,
        // so 640 × 480 gives 460,800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // The bytes follow i % 251, so the frame is not all one value.
        for (int i = 0; i < frame.length; i++) frame[i] = (byte) (i % 251);
        // Delivers the frame to the preview callback that the shutter tap registered, as the
        // camera would.
        shadowOf(device).invokePreviewCallback(frame);
        // The result layout shows once the frame has been handled, which happens later.
        waitFor(() -> camera.findViewById(R.id.ll_camera_result).getVisibility() == View.VISIBLE);
    }

    @Test
    public void thePhotoCanBeRetakenAndIsReturnedCompressed() throws Exception {
        SignCameraActivity camera = Robolectric.buildActivity(SignCameraActivity.class).setup().get();
        takePhoto(camera);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.preview_image).getVisibility());
        // Cancel returns to the shutter controls and keeps the preview running, so a second photo
        // can be taken at once.
        click(camera.findViewById(R.id.camera_result_cancel));
        assertEquals(View.GONE, camera.findViewById(R.id.ll_camera_result).getVisibility());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.ll_camera_option).getVisibility());
        assertTrue(shadowOf(cn.zaldero.ygoa3.SignIn.Camera.CameraUtils.getCamera()).isPreviewing());
        takePhoto(camera);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        click(camera.findViewById(R.id.camera_result_ok));
        waitFor(camera::isFinishing);
        // The screen returns the photo with result code 10 and gives its path in the image_path
        // extra.
        assertEquals(10, shadowOf(camera).getResultCode());
        java.io.File photo = new java.io.File(shadowOf(camera).getResultIntent().getStringExtra("image_path"));
        assertTrue(photo.length() > 0);
        // inJustDecodeBounds reads only the size, so the orientation check needs no full decode.
        android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(photo.getPath(), bounds);
        // the frame is turned upright: taller than wide
        assertTrue(bounds.outHeight > bounds.outWidth);
    }

    /** In the graphics mode the app starts in (StartApp's). */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aConfigurationThatAsksForAPhotoTakesItBeforeClockingIn() throws Exception {
        // wangwu's configuration, per this test, requires a photo before the clock-in is sent.
        as("wangwu", "王五", "D01");
        SignDayActivity sign = openClockIn("wangwu");
        standAt(OFFICE);
        amapFix(sign, "总部大楼东侧");
        assertTrue(text(sign.getWindow().getDecorView(), R.id.addressText).startsWith("已进入打卡范围"));
        click(sign.findViewById(R.id.signLayout));
        click(((AlertDialog) latest()).getButton(DialogInterface.BUTTON_NEGATIVE));
        // The camera is started for a result after the bind answer; the wait covers any work done
        // before it starts.
        waitFor(() -> shadowOf(sign).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(sign).getNextStartedActivityForResult();
        assertEquals(SignCameraActivity.class.getName(), asked.intent.getComponent().getClassName());
        // Built with the started intent, so the camera screen sees what the clock-in screen
        // passed.
        SignCameraActivity camera = Robolectric.buildActivity(SignCameraActivity.class, asked.intent).setup().get();
        takePhoto(camera);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        click(camera.findViewById(R.id.camera_result_ok));
        waitFor(camera::isFinishing);
        // Hands the camera's result to the clock-in screen, which then completes the clock-in.
        shadowOf(sign).receiveResult(asked.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        waitFor(() -> shown(SignResultDialog.class) != null);
        waitFor(() -> rows(sign.findViewById(R.id.list_input)).contains("总部大楼东侧"));
        tapRow(sign.findViewById(R.id.list_input), "总部大楼东侧");
        Dialog detail = shown(cn.zaldero.ygoa3.extra.SignDetailDialog.class);
        assertEquals("正常", text(detail.getWindow().getDecorView(), R.id.stateText));
        // The photo was taken, so the detail shows the head image.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.head_img).getVisibility());
    }

    private static View cell(android.view.View root, String date) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // Matches views whose content description contains the text, ignoring case; dates are
        // given in LocalDate.toString form, year-month-day, and null means no cell shows that
        // date.
        root.findViewsWithText(found, date, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void theCalendarMarksShiftsShowsADayAndSyncsIt() throws Exception {
        as("anna", "Anna", "D03");
        SignCalendarActivity calendar = Robolectric.buildActivity(SignCalendarActivity.class).setup().get();
        View root = calendar.getWindow().getDecorView();
        java.time.LocalDate today = java.time.LocalDate.now();
        // Marks load after the calendar opens, so the test waits until today's cell text includes
        // 班.
        waitFor(() -> ((TextView) cell(root, today.toString())).getText().toString().contains("班"));
        java.time.LocalDate yesterday = today.minusDays(1);
        // When today is the 1st, yesterday lies in the previous month; the first child of the
        // calendar's first child is tapped to show that month, and the wait below covers its
        // marks.
        if (yesterday.getMonthValue() != today.getMonthValue()) {
            click(((ViewGroup) ((ViewGroup) root.findViewById(R.id.calendarView)).getChildAt(0)).getChildAt(0));
        }
        waitFor(() -> ((TextView) cell(root, yesterday.toString())).getText().toString().contains("班"));
        click(cell(root, yesterday.toString()));
        RecyclerView list = calendar.findViewById(R.id.recyclerView);
        // Tapping the day lists its shift and records; the wait ends once a record reading 同步失败
        // appears.
        waitFor(() -> rows(list).contains("同步失败"));
        // The first row is the date, four spaces, then the shift name 常日班.
        assertTrue(rows(list).startsWith(yesterday + "    常日班"));
        assertTrue(rows(list).contains("未同步"));
        // The sync button shows while the day has unsynced records.
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.pic_search).getVisibility());
        tapRow(list, "城南客户现场");
        Dialog detail = shown(cn.zaldero.ygoa3.extra.SignDetailDialog.class);
        assertEquals(yesterday + " 18:20:31", text(detail.getWindow().getDecorView(), R.id.time_text));
        assertEquals("备用机", text(detail.getWindow().getDecorView(), R.id.deviceText));
        assertEquals("拜访客户", text(detail.getWindow().getDecorView(), R.id.remarkText));
        assertEquals("外勤", text(detail.getWindow().getDecorView(), R.id.stateText));
        click(detail.findViewById(R.id.tv_exit));
        // Syncing uploads the day's records; afterwards none is pending or failed, and the button
        // turns INVISIBLE, which keeps its space in the layout.
        click(calendar.findViewById(R.id.pic_search));
        waitFor(() -> !rows(list).contains("未同步") && !rows(list).contains("同步失败"));
        assertTrue(rows(list).contains("已同步"));
        assertEquals(View.INVISIBLE, calendar.findViewById(R.id.pic_search).getVisibility());
    }

    @Test
    public void aMonthSwipeReloadsTheMarks() throws Exception {
        as("anna", "Anna", "D03");
        SignCalendarActivity calendar = Robolectric.buildActivity(SignCalendarActivity.class).setup().get();
        View root = calendar.getWindow().getDecorView();
        // Every month has a 15th. If the grid shows at most six weeks (42 cells), no more than 42
        // − 28 = 14 days of the next month can spill into it. So this cell is found only once the
        // next month is shown.
        java.time.LocalDate next = java.time.LocalDate.now().plusMonths(1).withDayOfMonth(15);
        waitFor(() -> ((TextView) cell(root, java.time.LocalDate.now().toString())).getText().toString().contains("班"));
        com.haibin.calendarview.CalendarView view = calendar.findViewById(R.id.calendarView);
        long t = android.os.SystemClock.uptimeMillis();
        // A quick swipe 500 pixels to the left within 60 ms, which the test expects to move the
        // calendar to the next month.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 600, 400, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_MOVE, 400, 402, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, 100, 405, 0));
        assertNotNull(cell(root, next.toString()));
        // The new month's marks load later, so its cell is awaited until it reads 班.
        waitFor(() -> ((TextView) cell(root, next.toString())).getText().toString().contains("班"));
    }

    @Test
    public void makeUpCardRequestsAreListedAndANewOneJoinsThem() throws Exception {
        as("zhaoliu", "赵六", "D03");
        SaveCardListActivity cards = Robolectric.buildActivity(SaveCardListActivity.class).setup().get();
        android.widget.ListView list = cards.findViewById(R.id.list_meet);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getCount());
        click(cards.findViewById(R.id.fab));
        // Waits for the reasons list; row 0 is 忘记打卡, as the row checked later shows.
        waitFor(() -> latest() instanceof AlertDialog && ((AlertDialog) latest()).getListView() != null);
        AlertDialog reasons = (AlertDialog) latest();
        reasons.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Picking a reason opens the date picker, whose OK opens the time picker; the month is
        // passed counted from 0.
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) latest();
        java.time.LocalDate yesterday = java.time.LocalDate.now().minusDays(1);
        date.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        android.app.TimePickerDialog time = (android.app.TimePickerDialog) latest();
        time.updateTime(8, 30);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
        // The submission adds a row later, so the list is awaited until it holds exactly one.
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // texts() adds a space after each TextView, hence the trailing space in each expected
        // string.
        assertEquals("补卡原因：忘记打卡 ", texts(row.findViewById(R.id.typeText)));
        assertEquals("补签卡日期：" + yesterday + " ", texts(row.findViewById(R.id.ksTimeText)));
        assertEquals("补签卡时间：08:30 ", texts(row.findViewById(R.id.jsTimeText)));
        assertEquals("已提交 ", texts(row.findViewById(R.id.sqText)));
    }

    private static void pick(TextView field, java.time.LocalDateTime when) {
        // Tapping the field opens a date dialog, and its OK opens a time dialog; the month goes in
        // counted from 0.
        click(field);
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) latest();
        date.updateDate(when.getYear(), when.getMonthValue() - 1, when.getDayOfMonth());
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        android.app.TimePickerDialog time = (android.app.TimePickerDialog) latest();
        time.updateTime(when.getHour(), when.getMinute());
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void aLeaveRequestChecksItsTimesAndIsListed() throws Exception {
        as("chenqi", "陈七", "D02");
        AskLeaveActivity leave = Robolectric.buildActivity(AskLeaveActivity.class).setup().get();
        android.widget.ListView list = leave.findViewById(R.id.list_meet);
        waitFor(() -> list.getAdapter() != null);
        click(leave.findViewById(R.id.leave_type));
        waitFor(() -> latest() instanceof AlertDialog && ((AlertDialog) latest()).getListView() != null);
        ((AlertDialog) latest()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 of the leave-type list is 病假.
        assertEquals("病假", text(leave.getWindow().getDecorView(), R.id.leave_type));
        // The start is three days ahead at 9:00, and the first end, 7:00, lies two hours before
        // it.
        java.time.LocalDateTime start = java.time.LocalDate.now().plusDays(3).atTime(9, 0);
        pick(leave.findViewById(R.id.leave_start), start);
        pick(leave.findViewById(R.id.leave_end), start.minusHours(2));
        ((TextView) leave.findViewById(R.id.leave_reason)).setText("看病");
        click(leave.findViewById(R.id.leave_submit));
        // This check runs on the screen itself, so its toast is there at once.
        assertEquals("结束时间要大于开始时间", ShadowToast.getTextOfLatestToast());
        // An end at 17:00, eight hours after the start, passes the check.
        pick(leave.findViewById(R.id.leave_end), start.plusHours(8));
        click(leave.findViewById(R.id.leave_submit));
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("请假类型：病假 ", texts(row.findViewById(R.id.typeText)));
        // the same hours again overlap the first request: the server refuses
        click(leave.findViewById(R.id.leave_submit));
        // The refusal comes later than the screen's own checks, so its toast is awaited.
        waitFor(() -> "与已有的请假时间重叠".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theClockInAreaOpensOnMyPlaceAndTheMenuOpensTheRequests() throws Exception {
        as("zhangsan", "张三", "D01");
        SignDayActivity sign = openClockIn("zhangsan");
        standAt(OFFICE);
        amapFix(sign, "总部大楼东侧");
        // Tapping the area starts SignDetailActivity with the map-converted position: OFFICE's
        // 32.05 is expected as about 32.0479, within 0.001.
        click(sign.findViewById(R.id.signArea));
        Intent area = shadowOf(sign).getNextStartedActivity();
        assertEquals(SignDetailActivity.class.getName(), area.getComponent().getClassName());
        assertEquals(32.0479, area.getDoubleExtra("lat", 0), 0.001);
        SignDetailActivity detail = Robolectric.buildActivity(SignDetailActivity.class, area).setup().get();
        // The area screen's location button closes that screen.
        click(detail.findViewById(R.id.location_button));
        assertTrue(detail.isFinishing());
        com.leinardi.android.speeddial.SpeedDialView menu = sign.findViewById(R.id.fab);
        // The speed-dial menu fills in later, so the wait is for its four action items.
        waitFor(() -> menu.getActionItems().size() == 4);
        click(sign.findViewById(R.id.location_button));
        // The clock-in screen's own location button finishes it.
        assertTrue(sign.isFinishing());
    }
}
