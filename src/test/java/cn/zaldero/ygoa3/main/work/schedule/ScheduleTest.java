package cn.zaldero.ygoa3.main.work.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.CalendarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import cn.zaldero.ygoa3.AppTest;
import cn.zaldero.ygoa3.Entry.User;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.fontslidebar.FontSliderBar;
import cn.zaldero.ygoa3.YGApplication;

public class ScheduleTest extends AppTest {

    private static void as(String code, String name, String pk) {
        User user = new User();
        user.setUser_code(code);
        user.setUser_name(name);
        user.setRsbm_pk(pk);
        ((YGApplication) RuntimeEnvironment.getApplication()).setUser(user);
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Turns the calendar to the month and answers the cell of the day (yyyy-MM-dd). */
    private static TextView day(CalendarView calendar, String date) {
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < 600; i++) {
            calendar.findViewsWithText(found, date, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            if (!found.isEmpty()) return (TextView) found.get(0);
            if (date.compareTo(String.format("%04d-%02d", calendar.getCurYear(), calendar.getCurMonth())) < 0) {
                calendar.scrollToPre();
            } else {
                calendar.scrollToNext();
            }
        }
        throw new AssertionError("no day " + date);
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static void slideTo(FontSliderBar bar, float x) {
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myCalendarMarksDaysListsADayAndTheSliderResizesTheLists() {
        as("lisi", "李四", "D02");
        ScheduleListActivity schedules = Robolectric.buildActivity(ScheduleListActivity.class).setup().get();
        CalendarView calendar = schedules.findViewById(R.id.calendarView);
        TextView tenth = day(calendar, "2026-11-10");
        waitFor(() -> tenth.getText().toString().equals("10\n2"));
        assertEquals("5\n1", day(calendar, "2026-11-05").getText().toString());
        assertEquals("11\n1", day(calendar, "2026-11-11").getText().toString());
        assertEquals("9", day(calendar, "2026-11-09").getText().toString());

        click(tenth);
        assertEquals("2026-11-10", text(schedules.getWindow().getDecorView(), R.id.timeDayText));
        RecyclerView list = schedules.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View trip = row(list, 0);
        assertEquals("北京出差", text(trip, R.id.title_text));
        assertEquals(View.VISIBLE, trip.findViewById(R.id.tip_button).getVisibility());
        assertEquals("高铁  G102  11月10日  出发", text(trip, R.id.arrive_text));
        assertEquals("08:00", text(trip, R.id.beginTime_text));
        assertEquals("12:00", text(trip, R.id.endTime_text));
        assertEquals("安全检查", text(row(list, 1), R.id.title_text));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.airLayout).getVisibility());
        assertEquals(18f, ((TextView) row(list, 1).findViewById(R.id.title_text)).getTextSize(), 0.01);

        click(schedules.findViewById(R.id.font_image));
        assertEquals(View.VISIBLE, schedules.findViewById(R.id.fontLayout).getVisibility());
        FontSliderBar slider = schedules.findViewById(R.id.fontSliderBar);
        slideTo(slider, slider.getWidth());
        assertEquals(4, slider.getCurrentIndex());
        assertEquals(24f, ((TextView) row(list, 1).findViewById(R.id.title_text)).getTextSize(), 0.01);
        click(schedules.findViewById(R.id.back_image));
        assertEquals(View.INVISIBLE, schedules.findViewById(R.id.fontLayout).getVisibility());
        slideTo(slider, 0);
        assertEquals(16f, ((TextView) row(list, 1).findViewById(R.id.title_text)).getTextSize(), 0.01);
    }
}
