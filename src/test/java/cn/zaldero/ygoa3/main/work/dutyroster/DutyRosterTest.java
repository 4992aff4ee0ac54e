/*
 * Robolectric tests of the duty-roster calendar screen, run as a logged-in user set on the
 * application. A test picks a department through a search dialog, turns the calendar to a day and
 * taps it, and assigns shifts through a two-list picker. It then checks the toasts and the text
 * bound into RecyclerView rows. Helpers click and then idle the main looper, so work the views
 * post has run before a test reads them. The admin test expects a non-administrator to get a toast
 * on start and on any attempt to pick a department.
 */
package cn.zaldero.ygoa3.main.work.dutyroster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.CalendarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import cn.zaldero.ygoa3.AppTest;
import cn.zaldero.ygoa3.Entry.User;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;

public class DutyRosterTest extends AppTest {

    /**
     * Puts a new User with only a code and a name on the application; it must run before
     * buildActivity so the activity sees this login.
     */
    private static void as(String code, String name) {
        User user = new User();
        user.setUser_code(code);
        user.setUser_name(name);
        ((YGApplication) RuntimeEnvironment.getApplication()).setUser(user);
    }

    /**
     * Idling the main looper after the click runs posted work (dialogs, toasts, adapter updates)
     * before the caller reads views.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Decor view of the most recently created dialog; a NullPointerException follows if no dialog
     * was ever shown.
     */
    private static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d.getWindow().getDecorView();
    }

    /**
     * FIND_VIEWS_WITH_TEXT also matches views whose text merely contains the string, so the loop
     * clicks only an exact match; with none it fails with AssertionError.
     */
    private static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (text.contentEquals(((TextView) v).getText())) {
                click(v);
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** Turns the calendar to the month of the day (yyyy-MM-dd) and taps the day, each turn's roster answered first. */
    private static void tapDay(CalendarView calendar, String date) {
        ArrayList<View> found = new ArrayList<>();
        // Up to 600 rounds: wait, look for a day cell whose content description holds the date,
        // otherwise turn one month. The turn direction compares strings, e.g. "2026-11-16" against
        // a shown "2026-12" is smaller, so the calendar scrolls back; against "2026-10" it is
        // larger, so it scrolls forward.
        for (int i = 0; i < 600 && found.isEmpty(); i++) {
            waitFor(AppTest::quiet);
            calendar.findViewsWithText(found, date, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            if (found.isEmpty()) {
                if (date.compareTo(String.format("%04d-%02d", calendar.getCurYear(), calendar.getCurMonth())) < 0) {
                    calendar.scrollToPre();
                } else {
                    calendar.scrollToNext();
                }
            }
        }
        // If no day cell was found after 600 turns, get(0) throws IndexOutOfBoundsException.
        click(found.get(0));
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView binds rows only after layout, so it is forced to a 1000x4000 size first;
        // findViewByPosition gives null for a position not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Picks the department by name in the search dialog. */
    private static void department(DutyCalendarActivity duty, String name) {
        click(duty.findViewById(R.id.dpLayout));
        // In the department dialog's first content child, child 1 is the query field and child 2
        // the result list, whose first result is clicked.
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(1)).setText(name);
        ((ListView) root.getChildAt(2)).performItemClick(null, 0, 0);
    }

    @Test
    public void rosterOfADepartmentOnADayAssignAShiftAndSearchByName() {
        as("zhangsan", "张三");
        DutyCalendarActivity duty = Robolectric.buildActivity(DutyCalendarActivity.class).setup().get();
        CalendarView calendar = duty.findViewById(R.id.calendarView);
        // no department yet: turning the month asks for one
        calendar.scrollToNext();
        assertEquals("请先选择部门", ShadowToast.getTextOfLatestToast());
        calendar.scrollToPre();

        // Waits until no dialog is showing, so that dialog() inside department() returns the
        // department dialog and not an earlier one.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        department(duty, "炼铁");
        // Typing "炼铁" and taking the first result puts the department's full name into orgText.
        assertEquals("炼铁厂", text(duty.getWindow().getDecorView(), R.id.orgText));
        RecyclerView list = duty.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // No day is picked yet, so rows carry no day kind and the kind button stays hidden.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.sp_button).getVisibility());

        tapDay(calendar, "2026-11-16");
        assertEquals("11月16日", text(duty.getWindow().getDecorView(), R.id.tv_month_day));
        // Waiting on both the count and row 0's shift avoids reading rows left from the
        // department's earlier load.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && "白班".equals(text(row(list, 0), R.id.typeText)));
        assertEquals("王五(wangwu)", text(row(list, 0), R.id.userText));
        assertEquals("工作日", text(row(list, 0), R.id.sp_button).trim());
        // Each shift period renders as "start  ~  end , ", so a one-period shift ends with a
        // trailing ", ".
        assertEquals("08:00  ~  16:00 , ", text(row(list, 0), R.id.pbText));
        assertEquals("休息日", text(row(list, 2), R.id.sp_button).trim());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.sp_button).getVisibility());

        // 赵六: a working day on the split shift
        click(row(list, 1));
        // In the picker, options1 sets the day kind and options2 the shift; index 2 of options2 is
        // the two-period split shift checked below.
        View picker = dialog();
        ((ListView) picker.findViewWithTag("options1")).performItemClick(null, 0, 0);
        ((ListView) picker.findViewWithTag("options2")).performItemClick(null, 2, 2);
        clickText(picker, "确定");
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "两头班".equals(text(row(list, 1), R.id.typeText)));
        assertEquals("07:00  ~  11:00 , 15:00  ~  19:00 , ", text(row(list, 1), R.id.pbText));
        // 王五 is changed to a rest day: the day's shift is replaced
        click(row(list, 0));
        picker = dialog();
        ((ListView) picker.findViewWithTag("options1")).performItemClick(null, 1, 1);
        clickText(picker, "确定");
        waitFor(() -> "休息日".equals(text(row(list, 0), R.id.sp_button).trim()));
        assertEquals("", text(row(list, 0), R.id.pbText));

        EditText name = duty.findViewById(R.id.searchNameText);
        name.setText("王");
        // The search action filters the rows by the name fragment "王", leaving two.
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("王芳(wangfang)", text(row(list, 1), R.id.userText));

        // another day of the same month shows none of it
        tapDay(calendar, "2026-11-17");
        // The count stays 2, so the name filter persists across days; row 0's kind button is
        // hidden because nothing is assigned on the 17th.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && row(list, 0).findViewById(R.id.sp_button).getVisibility() == View.GONE);
    }

    @Test
    public void onlyAnAdministratorRosters() {
        as("lisi", "李四");
        DutyCalendarActivity duty = Robolectric.buildActivity(DutyCalendarActivity.class).setup().get();
        // The startup toast is cleared so the next check proves that the tap on the department
        // field raised it again.
        waitFor(() -> "您不是排班管理员".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        click(duty.findViewById(R.id.dpLayout));
        assertEquals("您不是排班管理员", ShadowToast.getTextOfLatestToast());
        // No department dialog opened for this user, so orgText stays empty.
        assertEquals("", text(duty.getWindow().getDecorView(), R.id.orgText));
    }
}
