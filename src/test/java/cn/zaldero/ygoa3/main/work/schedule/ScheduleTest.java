/*
 * Robolectric tests cover the schedule screens: the personal calendar with its day marks and day
 * list, the paged list of everyone's schedules by company, the add, edit and delete form with its
 * pickers, and the leaders pickers the form starts for results. Helpers set a user that carries a
 * department key, turn the calendar month by month until a day's cell appears, lay out recycler
 * lists by hand, and press dialog buttons by their text. A day cell's text is the day number,
 * followed by a newline and a count when that day has schedules. Changes made in the form are
 * checked by reading the calendar again.
 */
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

import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import cn.zaldero.ygoa3.AppTest;
import cn.zaldero.ygoa3.Entry.User;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.fontslidebar.FontSliderBar;
import cn.zaldero.ygoa3.YGApplication;

public class ScheduleTest extends AppTest {

    /**
     * Besides code and name, the user carries the rsbm_pk value. The tests pass a different one
     * per case; screens built afterwards see this user.
     */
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

    /**
     * Turns the calendar to the month and answers the cell of the day (yyyy-MM-dd). Each month's marks replace
     * the calendar's, so a month's answer is awaited before the next turn.
     */
    private static TextView day(CalendarView calendar, String date) {
        ArrayList<View> found = new ArrayList<>();
        // At most 600 turns before failing.
        for (int i = 0; i < 600; i++) {
            waitFor(AppTest::quiet);
            // Day cells are found by content description, so only the cells of the month now shown
            // can match.
            calendar.findViewsWithText(found, date, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            if (!found.isEmpty()) return (TextView) found.get(0);
            // Dates compare as strings. Against the current 2026-09, 2026-11-10 is greater, so the
            // calendar turns forward; against 2026-12 it is less, so it turns back. A date in the
            // current month sorts after its yyyy-MM prefix, so when it is not found the calendar
            // turns forward.
            if (date.compareTo(String.format("%04d-%02d", calendar.getCurYear(), calendar.getCurMonth())) < 0) {
                calendar.scrollToPre();
            } else {
                calendar.scrollToNext();
            }
        }
        throw new AssertionError("no day " + date);
    }

    private static View row(RecyclerView list, int position) {
        // EXACTLY specs of 1000 by 4000 make the recycler lay out its rows. findViewByPosition
        // returns null for a row that falls outside that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static void slideTo(FontSliderBar bar, float x) {
        long t = SystemClock.uptimeMillis();
        // A tap at x, with down and up at the same point and y=10. An x of the width selects the
        // last index and 0 selects the first.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, 10, 0));
        // Idles so the resulting text-size change reaches the lists before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myCalendarMarksDaysListsADayAndTheSliderResizesTheLists() {
        as("lisi", "李四", "D02");
        ScheduleListActivity schedules = Robolectric.buildActivity(ScheduleListActivity.class).setup().get();
        CalendarView calendar = schedules.findViewById(R.id.calendarView);
        // The tenth reads 10 with a count of 2 on the next line once its marks arrive. A day
        // without schedules, such as the ninth, shows only its number.
        TextView tenth = day(calendar, "2026-11-10");
        waitFor(() -> tenth.getText().toString().equals("10\n2"));
        assertEquals("5\n1", day(calendar, "2026-11-05").getText().toString());
        assertEquals("11\n1", day(calendar, "2026-11-11").getText().toString());
        assertEquals("9", day(calendar, "2026-11-09").getText().toString());

        // Tapping a day shows its date above the list and loads that day's schedules.
        click(tenth);
        assertEquals("2026-11-10", text(schedules.getWindow().getDecorView(), R.id.timeDayText));
        RecyclerView list = schedules.findViewById(R.id.recyclerView);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        View trip = row(list, 0);
        assertEquals("北京出差", text(trip, R.id.title_text));
        assertEquals(View.VISIBLE, trip.findViewById(R.id.tip_button).getVisibility());
        // A trip row shows its travel line and tip button. A row without travel hides the whole
        // travel block.
        assertEquals("高铁  G102  11月10日  出发", text(trip, R.id.arrive_text));
        assertEquals("08:00", text(trip, R.id.beginTime_text));
        assertEquals("12:00", text(trip, R.id.endTime_text));
        assertEquals("安全检查", text(row(list, 1), R.id.title_text));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.airLayout).getVisibility());
        // The title size starts at 18.
        assertEquals(18f, ((TextView) row(list, 1).findViewById(R.id.title_text)).getTextSize(), 0.01);

        click(schedules.findViewById(R.id.font_image));
        assertEquals(View.VISIBLE, schedules.findViewById(R.id.fontLayout).getVisibility());
        FontSliderBar slider = schedules.findViewById(R.id.fontSliderBar);
        slideTo(slider, slider.getWidth());
        // Sliding to the right end picks index 4 of the slider, which grows titles to 24.
        assertEquals(4, slider.getCurrentIndex());
        assertEquals(24f, ((TextView) row(list, 1).findViewById(R.id.title_text)).getTextSize(), 0.01);
        click(schedules.findViewById(R.id.back_image));
        // The back image hides the panel. The slider still takes touches, and index 0 gives 16.
        assertEquals(View.INVISIBLE, schedules.findViewById(R.id.fontLayout).getVisibility());
        slideTo(slider, 0);
        assertEquals(16f, ((TextView) row(list, 1).findViewById(R.id.title_text)).getTextSize(), 0.01);
    }

    /** Taps the view showing exactly this text under the root. */
    private static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // findViewsWithText also returns views whose text only contains the string, so only an
            // exact match is clicked.
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                click(v);
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    private static View latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails unless a dialog exists and is showing, then returns its decor view for lookups.
        assertTrue(d != null && d.isShowing());
        return d.getWindow().getDecorView();
    }

    /** Sets the time picker that shows and confirms it. */
    private static void pickTime(int year, int month, int day, int hour, int minute) {
        View picker = latestDialog();
        int[] values = {year, month, day, hour, minute};
        String[] tags = {"year", "month", "day", "hour", "minute"};
        // Each NumberPicker is found by tag. The month is passed as shown, 9 for September, which
        // later displays as 09-14.
        for (int i = 0; i < tags.length; i++) ((NumberPicker) picker.findViewWithTag(tags[i])).setValue(values[i]);
        clickText(picker, "确定");
    }

    private static RecyclerView allList(ScheduleListActivity schedules) {
        // Finds the all-schedules fragment among those attached. get() throws if the pager has not
        // created it, so callers move the pager to page 1 and idle first.
        return schedules.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AllScheduleFragment).findFirst().get().getView().findViewById(R.id.rv_list);
    }

    @Test
    public void everyonesSchedulesByCompanyPagedAndSearched() {
        as("lisi", "李四", "D02");
        // The controller is kept so the screen can be paused and resumed later.
        org.robolectric.android.controller.ActivityController<ScheduleListActivity> controller = Robolectric.buildActivity(ScheduleListActivity.class).setup();
        ScheduleListActivity schedules = controller.get();
        ((ViewPager) schedules.findViewById(R.id.vp_2)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = allList(schedules);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page holds 30 schedules.
        waitFor(() -> adapter.getData().size() == 30);
        assertEquals("安全检查", text(row(list, 0), R.id.title_text));
        assertEquals("北京出差", text(row(list, 1), R.id.title_text));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.edit_button).getVisibility());
        assertEquals("张三", text(row(list, 2), R.id.people_text));
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.edit_button).getVisibility());
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.state_image).getVisibility());
        FontSliderBar slider = schedules.findViewById(R.id.fontSliderBar);
        slideTo(slider, slider.getWidth());//a new text size, then the next page comes once
        // loadMoreToLoading starts the next page by hand. 30 plus 5 gives 35, and the exact check
        // after the wait shows the second page was appended once.
        adapter.getLoadMoreModule().loadMoreToLoading();
        waitFor(() -> adapter.getData().size() >= 35);
        assertEquals(35, adapter.getData().size());
        controller.pause().resume();//back from another screen: the first page again
        // Waits for the size to leave 35, then checks that it is the first page alone, 30.
        waitFor(() -> adapter.getData().size() != 35);
        assertEquals(30, adapter.getData().size());
        adapter.getLoadMoreModule().loadMoreToLoading();
        waitFor(() -> adapter.getData().size() == 35);

        // the drawer of companies: another company starts again at its first page
        click(list.getRootView().findViewById(R.id.circle_button));
        RecyclerView companies = schedules.findViewById(R.id.list);
        assertEquals(View.VISIBLE, ((View) companies.getParent()).getVisibility());
        // The second company has one schedule. Choosing it reloads from its first page and closes
        // the drawer.
        click(row(companies, 1));
        waitFor(() -> adapter.getData().size() == 1);
        assertEquals("高炉检修", text(row(list, 0), R.id.title_text));
        assertEquals(View.INVISIBLE, ((View) companies.getParent()).getVisibility());
        click(row(companies, 0));
        waitFor(() -> adapter.getData().size() == 30);

        EditText search = list.getRootView().findViewById(R.id.filter_edit);
        search.setText("例会 3");
        // The search runs on the IME search action, and the query leaves three schedules.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> adapter.getData().size() == 3);
        assertEquals("部门例会 32", text(row(list, 0), R.id.title_text));
    }

    @Test
    public void addEditAndDeleteAScheduleAndTheCalendarFollows() throws Exception {
        // A new user with no schedules, so the calendar marks afterwards come only from what this
        // test creates.
        as("anna", "安娜", "D77");
        ScheduleListActivity schedules = Robolectric.buildActivity(ScheduleListActivity.class).setup().get();
        click(schedules.findViewById(R.id.fab));
        AddScheduleActivity add = next(schedules);
        View form = add.getWindow().getDecorView();
        TextView remind = add.findViewById(R.id.remindTimeText);
        // A new form starts with a 15-minute reminder, a done button and no delete button.
        waitFor(() -> "15分钟前提醒".equals(remind.getText().toString()));
        assertEquals("完成", text(form, R.id.pic_search));
        assertEquals(View.GONE, add.findViewById(R.id.del_button).getVisibility());
        click(add.findViewById(R.id.pic_search));
        // The title is checked first.
        assertEquals("请输入日程标题", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.title)).setText("项目评审");
        ((EditText) add.findViewById(R.id.place)).setText("二号会议室");
        click(add.findViewById(R.id.layout_in));
        click(add.findViewById(R.id.pic_search));
        // With a title and place filled in, the company is required next.
        assertEquals("请选择公司", ShadowToast.getTextOfLatestToast());
        click(add.findViewById(R.id.layout_company));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ir.mirrajabi.searchdialog.SimpleSearchDialogCompat);
        // The company search dialog's list is the third child of its content root, and the first
        // company is chosen.
        ListView choices = (ListView) ((android.view.ViewGroup) ((android.view.ViewGroup) latestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
        choices.performItemClick(null, 0, 0);
        assertEquals("集团总部", text(form, R.id.text_company));

        click(add.findViewById(R.id.startTimeLayout));
        pickTime(2026, 9, 14, 9, 0);
        click(add.findViewById(R.id.endTimeLayout));
        pickTime(2026, 9, 15, 17, 30);
        assertEquals("17:30", text(form, R.id.end_time));
        // Start 14 September 09:00 and end 15 September 17:30 span two calendar days, so the form
        // shows 2 days.
        assertEquals("2天", text(form, R.id.scheduleDays));

        click(add.findViewById(R.id.remindLayout));
        ListView options = latestDialog().findViewWithTag("options1");
        // Option 2 of the reminder wheel, confirmed, sets a one-hour reminder.
        options.performItemClick(null, 2, 2);
        clickText(latestDialog(), "确定");
        assertEquals("1小时前提醒", remind.getText().toString());

        // public: participants from the company's leaders
        add.findViewById(R.id.sb_use_listener).performClick();
        // Making the schedule public shows the public tip. Participants then come from the chosen
        // company's leaders.
        assertEquals("当前行程已设置为公开", text(form, R.id.tv_showTip));
        click(add.findViewById(R.id.layout_in));
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        // The leaders picker receives the company id chosen above.
        assertEquals("C01", pick.intent.getStringExtra("leadID"));
        ScheduleAddleaderActivity leaders = Robolectric.buildActivity(ScheduleAddleaderActivity.class, pick.intent).setup().get();
        ListView people = leaders.findViewById(R.id.schedulelist);
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() == 5);
        people.getAdapter().getView(1, null, people).performClick();
        // Rows 1 and 4 of the five leaders are tapped.
        people.getAdapter().getView(4, null, people).performClick();
        click(leaders.findViewById(R.id.pic_search));
        shadowOf(add).receiveResult(pick.intent, shadowOf(leaders).getResultCode(), shadowOf(leaders).getResultIntent());
        // The picked names come back joined by a comma in list order.
        assertEquals("张三,刘洋", text(form, R.id.person_in));
        click(add.findViewById(R.id.check_app));
        click(add.findViewById(R.id.pic_search));
        // Saving finishes the form with a toast saying it was created.
        waitFor(add::isFinishing);
        assertEquals("新建成功", ShadowToast.getTextOfLatestToast());

        // the calendar marks both days; the day's list opens the schedule to edit
        CalendarView calendar = schedules.findViewById(R.id.calendarView);
        TextView fifteenth = day(calendar, "2026-09-15");
        // The schedule spans both days, so the fourteenth and the fifteenth each show a count of
        // 1.
        waitFor(() -> fifteenth.getText().toString().equals("15\n1"));
        assertEquals("14\n1", day(calendar, "2026-09-14").getText().toString());
        click(fifteenth);
        RecyclerView list = schedules.findViewById(R.id.recyclerView);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        // The row shows the range as month-day and time at each end.
        assertEquals("09-14 09:00 至 09-15 17:30", text(row(list, 0), R.id.time_text));
        row(list, 0).performClick();
        // Tapping the row starts the form for editing. The intent is kept and used again for the
        // delete below.
        Intent open = shadowOf(schedules).getNextStartedActivity();
        AddScheduleActivity edit = Robolectric.buildActivity(AddScheduleActivity.class, open).setup().get();
        waitFor(() -> "项目评审".equals(((EditText) edit.findViewById(R.id.title)).getText().toString()));
        View editForm = edit.getWindow().getDecorView();
        // In edit mode the button reads as modify, and the saved reminder, people, public tip and
        // checkbox come back.
        assertEquals("修改", text(editForm, R.id.pic_search));
        assertEquals("1小时前提醒", text(editForm, R.id.remindTimeText));
        assertEquals("张三,刘洋", text(editForm, R.id.person_in));
        assertEquals("当前行程已设置为公开", text(editForm, R.id.tv_showTip));
        assertTrue(((CheckBox) edit.findViewById(R.id.check_app)).isChecked());
        ((EditText) edit.findViewById(R.id.title)).setText("项目终审");
        click(edit.findViewById(R.id.endTimeLayout));
        // Moving the end to 14 September 18:00 makes this a one-day schedule, so the fifteenth
        // loses its mark.
        pickTime(2026, 9, 14, 18, 0);
        click(edit.findViewById(R.id.pic_search));
        waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // A new list screen is built and kept as a controller so it can be resumed after the
        // delete.
        org.robolectric.android.controller.ActivityController<ScheduleListActivity> back = Robolectric.buildActivity(ScheduleListActivity.class).setup();
        schedules = back.get();
        calendar = schedules.findViewById(R.id.calendarView);
        TextView fourteenth = day(calendar, "2026-09-14");
        waitFor(() -> fourteenth.getText().toString().equals("14\n1"));
        assertEquals("15", day(calendar, "2026-09-15").getText().toString());
        click(fourteenth);
        RecyclerView day14 = schedules.findViewById(R.id.recyclerView);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) day14.getAdapter()).getData().size() == 1);
        assertEquals("项目终审", text(row(day14, 0), R.id.title_text));

        // The same intent opens the schedule again, this time to delete it. The delete button
        // shows only once the schedule has loaded.
        AddScheduleActivity delete = Robolectric.buildActivity(AddScheduleActivity.class, open).setup().get();
        waitFor(() -> delete.findViewById(R.id.del_button).getVisibility() == View.VISIBLE
                && "项目终审".equals(((EditText) delete.findViewById(R.id.title)).getText().toString()));
        click(delete.findViewById(R.id.del_button));
        // Confirming the dialog deletes the schedule and finishes the form.
        clickText(latestDialog(), "确定");
        waitFor(delete::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // back on the calendar, it asks again: the day has no mark and no schedule
        back.pause().resume();
        // After resume, the fourteenth's mark clears and its list, still the one chosen before,
        // empties.
        waitFor(() -> fourteenth.getText().toString().equals("14"));
        waitFor(() -> ((BaseQuickAdapter<?, ?>) day14.getAdapter()).getData().isEmpty());
    }

    @Test
    public void theLeadersListAnswersAsTheScheduleFormReadsIt() {
        as("anna", "安娜", "D78");
        AddScheduleActivity add = Robolectric.buildActivity(AddScheduleActivity.class).setup().get();
        // nothing in the app starts this list: started here as the form starts its leaders picker
        add.startActivityForResult(new Intent(add, CheckleadScheduleActivity.class).putExtra("leadID", "C02"), 1);
        Intent intent = shadowOf(add).getNextStartedActivityForResult().intent;
        CheckleadScheduleActivity check = Robolectric.buildActivity(CheckleadScheduleActivity.class, intent).setup().get();
        ListView people = check.findViewById(R.id.schedulelist);
        // This company id yields two leaders, and the second is ticked.
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() == 2);
        people.getAdapter().getView(1, null, people).performClick();
        click(check.findViewById(R.id.pic_search));
        // The picker finishes with result code 1, not RESULT_OK (-1), and the form still fills in
        // the chosen name.
        assertEquals(1, shadowOf(check).getResultCode());
        shadowOf(add).receiveResult(intent, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        assertEquals("陈七", text(add.getWindow().getDecorView(), R.id.person_in));
    }
}
