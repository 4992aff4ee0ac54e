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
    private static final double[] FAR = {32.20, 118.95};

    @Before
    public void device() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // a phone, not an emulator: it has a dialer
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity");
        pm.addActivityIfNotPresent(dialer);
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        pm.addIntentFilterForActivity(dialer, dial);
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    private static void as(String code, String name, String dept) {
        User user = new User();
        user.setUser_code(code);
        user.setUser_name(name);
        user.setRsbm_pk(dept);
        ((YGApplication) RuntimeEnvironment.getApplication()).setUser(user);
    }

    /** The device stands at the place, giving GPS fixes, until the condition holds. */
    private static void standAt(double[] place, BooleanSupplier until) {
        long end = System.currentTimeMillis() + 90000;
        while (System.currentTimeMillis() < end) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(place[0]);
            fix.setLongitude(place[1]);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            shadowOf(locationManager()).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3000));
            if (until.getAsBoolean()) return;
        }
        throw new AssertionError("no fix");
    }

    /**
     * The screen's AMap location client, set up as the app sets it (mock locations refused), gets no fix
     * from Robolectric's location manager (error 13), while AMap's fence client does. So the device's
     * last GPS fix is handed to the screen's listener as the AMap client hands it: converted to the map's
     * coordinates by AMap's converter, with the address its reverse geocoding would add.
     */
    private static void amapFix(SignDayActivity sign, String address) throws Exception {
        Location device = locationManager().getLastKnownLocation(LocationManager.GPS_PROVIDER);
        DPoint map = new CoordinateConverter(sign).from(CoordinateConverter.CoordType.GPS)
                .coord(new DPoint(device.getLatitude(), device.getLongitude())).convert();
        AMapLocation fix = new AMapLocation(device);
        fix.setLatitude(map.getLatitude());
        fix.setLongitude(map.getLongitude());
        fix.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        fix.setAddress(address);
        sign.locationListener.onLocationChanged(fix);
    }

    /** Opens the clock-in screen as the work bench does: with the person's configuration. */
    private static SignDayActivity openClockIn(String code) {
        AttendanceConfig.AttendanceResult[] config = new AttendanceConfig.AttendanceResult[1];
        HttpClockInUtil.getInstance(RuntimeEnvironment.getApplication(), false).getAttendanceConfig(new Subscriber<AttendanceConfig>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onNext(AttendanceConfig c) {
                config[0] = c.getResult();
            }
        }, code);
        waitFor(() -> config[0] != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignDayActivity.class).putExtra("config", config[0]);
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
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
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
        standAt(OFFICE, () -> text(sign.getWindow().getDecorView(), R.id.addressText).startsWith("已进入打卡范围"));
        assertEquals("打卡", text(sign.getWindow().getDecorView(), R.id.TipText));
        assertTrue(text(sign.getWindow().getDecorView(), R.id.addressText).contains("总部大楼一楼大厅"));

        amapFix(sign, "总部大楼东侧");
        click(sign.findViewById(R.id.signLayout));
        AlertDialog bind = (AlertDialog) latest();
        click(bind.getButton(DialogInterface.BUTTON_NEGATIVE));
        waitFor(() -> shown(SignResultDialog.class) != null);
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        assertEquals(now, text(shown(SignResultDialog.class).getWindow().getDecorView(), R.id.time_text));
        waitFor(() -> rows(sign.findViewById(R.id.list_input)).contains("正常"));
        System.out.println(rows(sign.findViewById(R.id.list_input)));
    }
}
