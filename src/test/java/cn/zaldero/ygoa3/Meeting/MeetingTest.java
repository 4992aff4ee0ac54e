/*
 * Robolectric tests drive the meeting screens through their pages, forms, pickers and dialogs,
 * after first setting a user on the application. The meeting list's two pages load, and the
 * new-meeting form is filled through its date, time, room, type, attendee and file pickers. The
 * attendee screen adds people and saves them. The helpers share one pattern: each tap is followed
 * by idling the main looper, and waitFor from AppTest covers work that completes later, such as
 * list loads and submissions. Screens started for a result are answered by hand: the started
 * intent is taken, the picker is built with it, and its result is fed back with receiveResult.
 */
package cn.zaldero.ygoa3.Meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.zaldero.ygoa3.AppTest;
import cn.zaldero.ygoa3.Contacts.Select.SelectContactsActivity;
import cn.zaldero.ygoa3.Entry.Contacts;
import cn.zaldero.ygoa3.Entry.User;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;

import com.jaredrummler.materialspinner.MaterialSpinner;

import ren.qinc.numberbutton.NumberButton;

public class MeetingTest extends AppTest {

    /**
     * Stores a User with this code and name on the YGApplication; what the screens show depends on
     * it (lisi sees no meetings, wangwu sees two), so it must run before an activity is built.
     */
    private static void as(String code, String name) {
        User user = new User();
        user.setUser_code(code);
        user.setUser_name(name);
        ((YGApplication) RuntimeEnvironment.getApplication()).setUser(user);
    }

    /** The list of a page of the meeting screen (0 我参加的, 1 我发起的), once it has loaded. */
    private static View page(MeetingActivity meeting, int index) {
        // The fragments' views are indexed in the manager's order, so index 0 and 1 rely on the
        // pages being added in that order; the views exist only after setup().
        View root = meeting.getSupportFragmentManager().getFragments().stream()
                .map(Fragment::getView).toArray(View[]::new)[index];
        // The refresh layout stops refreshing once the page's load has ended; without this wait
        // the adapter could still be empty.
        waitFor(() -> !((com.scwang.smartrefresh.layout.SmartRefreshLayout) root.findViewById(R.id.main_refresh)).isRefreshing());
        return root;
    }

    /** A tap; the bindings' listeners take the next tap only after the main looper has run. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView list(View root, int id) {
        return root.findViewById(id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void pullDown(View view) {
        // All events share the down time t, and each move's event time is t plus its y. The pull
        // at x 50 runs from y 20 to 400 in ten 40-pixel moves, and the finger lifts at t + 500.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
        for (int y = 40; y <= 400; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 50, 400, 0));
    }

    /** The dialog that shows, once the app has opened it. */
    private static AlertDialog dialog() {
        // Polls until the latest dialog is an AppCompat AlertDialog that is also showing, so an
        // older dialog or a date picker is not returned.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void pickDateTime(int[] date, int[] time) {
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The arrays hold year, month counted from 1, and day; DatePicker months start at 0, so
        // month 1 is passed as 0.
        d.updateDate(date[0], date[1] - 1, date[2]);
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the date is expected to open the time dialog, which is then the latest
        // dialog.
        TimePickerDialog c = (TimePickerDialog) ShadowDialog.getLatestDialog();
        c.updateTime(time[0], time[1]);
        click(c.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Picks people by name in the contacts picker that the activity started, and hands its answer back. */
    private static void pick(Activity from, String... names) {
        // Takes and removes the intent the activity started for a result; if nothing was started
        // this is null and the next line throws.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        SelectContactsActivity picker = Robolectric.buildActivity(SelectContactsActivity.class, started.intent).setup().get();
        ListView people = picker.findViewById(R.id.list_connect);
        // The picker loads its contacts later, so rows are read only once the adapter holds some.
        waitFor(() -> people.getAdapter().getCount() > 0);
        for (String name : names) {
            for (int i = 0; i < people.getAdapter().getCount(); i++) {
                // Every row whose user name matches is clicked, so a name listed twice is clicked
                // twice and a name not listed is passed over without error.
                if (name.equals(((Contacts) people.getAdapter().getItem(i)).getUser_name())) people.performItemClick(null, i, i);
            }
        }
        click(picker.findViewById(R.id.btn_complete));
        // Hands the picker's result code and intent back to the starting activity, as the
        // framework does when the picker closes.
        shadowOf(from).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Fills the new-meeting form up to the attendees; date and times as given. */
    private static AddMeetingActivity form(String title, int[] day, int[] from, int[] to) {
        // Tapping layout_time chains the pickers: the first pickDateTime call answers the start
        // and the second the end, both on the same day.
        AddMeetingActivity add = Robolectric.buildActivity(AddMeetingActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.title)).setText(title);
        click(add.findViewById(R.id.layout_time));
        pickDateTime(day, from);
        pickDateTime(day, to);
        return add;
    }

    @Test
    public void listMeetingsPullToRefreshEmptyPictureAndDetail() throws Exception {
        // lisi has no meetings, so the first page is empty and its empty picture shows.
        as("lisi", "李四");
        MeetingActivity none = Robolectric.buildActivity(MeetingActivity.class).setup().get();
        View empty = page(none, 0);
        assertEquals(0, list(empty, R.id.list_meet).getAdapter().getCount());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.pic_empty).getVisibility());

        as("wangwu", "王五");
        // wangwu has two meetings on the joined page and one on the started page.
        MeetingActivity meeting = Robolectric.buildActivity(MeetingActivity.class).setup().get();
        View join = page(meeting, 0);
        ListView meets = list(join, R.id.list_meet);
        assertEquals(2, meets.getAdapter().getCount());
        assertEquals(View.GONE, join.findViewById(R.id.pic_empty).getVisibility());
        assertEquals("安全生产例会", text(meets.getChildAt(0), R.id.meet_title));
        assertEquals(1, list(page(meeting, 1), R.id.list_meet).getAdapter().getCount());

        // The pull goes to the refresh layout, and page() waits for the reload to end; the count
        // stays 2, so reloading does not append.
        pullDown(join.findViewById(R.id.main_refresh));
        join = page(meeting, 0);
        assertEquals(2, meets.getAdapter().getCount());

        // Tapping the second row opens its detail dialog; getRootView climbs to the dialog
        // window's root so that the other detail fields can be found from there.
        meets.performItemClick(meets.getChildAt(1), 1, 1);
        View detail = dialog().findViewById(R.id.detail_title).getRootView();
        assertEquals("季度工作总结会", text(detail, R.id.detail_title));
        assertEquals("2026-03-30 09:00 至 2026-03-30 11:00", text(detail, R.id.detail_time));
        assertEquals("现场会议 · 一号会议室", text(detail, R.id.detail_address));
        ListView files = list(detail, R.id.detail_files);
        assertEquals(2, files.getAdapter().getCount());
        assertEquals("数据汇总.xlsx", text(files.getChildAt(1), R.id.name));
        assertEquals("1,520 KB", text(files.getChildAt(1), R.id.size));
        assertEquals(2, list(detail, R.id.detail_attends).getAdapter().getCount());

        // The add-attendee button starts AddAttendActivity with the meeting's id as the string
        // extra meetId, 1 for this meeting.
        click(detail.findViewById(R.id.detail_add_attend));
        Intent attend = shadowOf(meeting).getNextStartedActivity();
        assertEquals(AddAttendActivity.class.getName(), attend.getComponent().getClassName());
        assertEquals("1", attend.getStringExtra("meetId"));
    }

    @Test
    public void createMeetingWithRoomPeopleAndAttachmentThenItIsListed() throws Exception {
        as("zhangsan", "张三");
        MeetingActivity meeting = Robolectric.buildActivity(MeetingActivity.class).setup().get();
        View started = page(meeting, 1);
        // The started page's count is kept so that the new meeting can be checked as exactly one
        // more row.
        int before = list(started, R.id.list_meet).getAdapter().getCount();
        click(meeting.findViewById(R.id.meeting_add));
        AddMeetingActivity add = next(meeting);
        // Submitting with an empty title stops at the title check.
        click(add.findViewById(R.id.pic_search));
        assertEquals("请输入会议主题", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.title)).setText("项目启动会");
        click(add.findViewById(R.id.layout_time));
        // Start and end fall on one day, from 9:30 to 11:00.
        pickDateTime(new int[]{2027, 1, 8}, new int[]{9, 30});
        pickDateTime(new int[]{2027, 1, 8}, new int[]{11, 0});
        assertEquals("2027-01-08", text(add.getWindow().getDecorView(), R.id.start_date));
        assertEquals("11:00", text(add.getWindow().getDecorView(), R.id.end_time));

        click(add.findViewById(R.id.layout_address));
        // Row 1 of the room dialog is the second room, and its capacity of 8 becomes the tip.
        dialog().getListView().performItemClick(null, 1, 1);
        assertEquals("二号会议室", text(add.getWindow().getDecorView(), R.id.txt_address));
        assertEquals("可容纳 8 人", text(add.getWindow().getDecorView(), R.id.tipText));
        NumberButton number = add.findViewById(R.id.number_button);
        // Ten taps on the NumberButton's third child raise the count, but the count is held at the
        // room's capacity of 8.
        for (int i = 0; i < 10; i++) number.getChildAt(2).performClick();
        assertEquals(8, number.getNumber());

        click(add.findViewById(R.id.pic_search));
        // With the title, time and room set, the next check to fail is the one for attendees.
        assertEquals("请选择参会人员", ShadowToast.getTextOfLatestToast());
        click(add.findViewById(R.id.layout_in));
        // Each attendee-dialog row leads to the contacts picker, which pick() answers. After the
        // second pick repeats 张三, the field still names each person once.
        dialog().getListView().performItemClick(null, 0, 0);
        pick(add, "张三", "王五");
        click(add.findViewById(R.id.layout_in));
        dialog().getListView().performItemClick(null, 1, 1);
        pick(add, "张三");
        assertEquals("张三、王五", text(add.getWindow().getDecorView(), R.id.person_in));

        File file = new File(add.getCacheDir(), "agenda.pdf");
        // The file holds 3000 zero bytes. The expected 2.92 KB is 3000 / 1024 = 2.9297 cut after
        // two places rather than rounded.
        Files.write(file.toPath(), new byte[3000]);
        click(add.findViewById(R.id.img_file));
        ShadowActivity.IntentForResult choose = shadowOf(add).getNextStartedActivityForResult();
        // The chooser is answered with RESULT_OK and a file Uri, which gives the form the name and
        // size it shows.
        shadowOf(add).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals("agenda.pdf", text(add.getWindow().getDecorView(), R.id.file_name));
        assertEquals("2.92 KB", text(add.getWindow().getDecorView(), R.id.file_size));

        click(add.findViewById(R.id.pic_search));
        // Submission finishes the form later, so the test waits for isFinishing before reading the
        // toast.
        waitFor(add::isFinishing);
        assertEquals("新建成功", ShadowToast.getTextOfLatestToast());

        // The pull uses the page view captured before the form opened; afterwards the list has one
        // more row, with the new meeting first.
        pullDown(started.findViewById(R.id.main_refresh));
        ListView meets = list(page(meeting, 1), R.id.list_meet);
        assertEquals(before + 1, meets.getAdapter().getCount());
        assertEquals("项目启动会", text(meets.getChildAt(0), R.id.meet_title));
        meets.performItemClick(meets.getChildAt(0), 0, 0);
        View detail = dialog().findViewById(R.id.detail_title).getRootView();
        assertEquals("现场会议 · 二号会议室", text(detail, R.id.detail_address));
        // The saved capacity and the creator's name reach the detail; the attached file is listed,
        // and two attendees are counted.
        assertEquals("8 人 · 发起人 张三", text(detail, R.id.detail_number));
        assertEquals("agenda.pdf", text(list(detail, R.id.detail_files).getChildAt(0), R.id.name));
        assertEquals(2, list(detail, R.id.detail_attends).getAdapter().getCount());
    }

    @Test
    public void addAttendeesAndConfirm() throws Exception {
        as("wangwu", "王五");
        // The attendee screen reads the meeting from the meetId extra; meeting 2 starts with one
        // listed person.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAttendActivity.class).putExtra("meetId", "2");
        AddAttendActivity attend = Robolectric.buildActivity(AddAttendActivity.class, intent).setup().get();
        ListView people = attend.findViewById(R.id.list_person);
        waitFor(() -> people.getAdapter().getCount() == 1);

        // Confirming before anyone is picked is refused with the attendee toast.
        click(attend.findViewById(R.id.pic_sure));
        assertEquals("请选择参会人员", ShadowToast.getTextOfLatestToast());
        click(attend.findViewById(R.id.fab));
        // Picking 王五 and 张三 leaves two rows in all.
        pick(attend, "王五", "张三");
        assertEquals(2, people.getAdapter().getCount());
        click(attend.findViewById(R.id.pic_sure));
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh screen built with the same intent reloads the saved attendees, so its two rows
        // show that the save took effect; the second row is 张三 with code zhangsan.
        AddAttendActivity again = Robolectric.buildActivity(AddAttendActivity.class, intent).setup().get();
        ListView saved = again.findViewById(R.id.list_person);
        waitFor(() -> saved.getAdapter().getCount() == 2);
        assertEquals("张三", text(saved.getChildAt(1), R.id.name));
        assertEquals("zhangsan", text(saved.getChildAt(1), R.id.code));
    }

    @Test
    public void serverRulesAndVideoMeetingsNeedNoRoom() {
        as("zhangsan", "张三");
        // form() enters 15:00 to 14:00 on one day, an end before its start.
        AddMeetingActivity add = form("时间倒置", new int[]{2027, 2, 1}, new int[]{15, 0}, new int[]{14, 0});
        // The room is checked first, so the reversed times are not reported yet.
        click(add.findViewById(R.id.pic_search));
        assertEquals("请选择会议地点", ShadowToast.getTextOfLatestToast());

        click(add.findViewById(R.id.layout_address));
        dialog().getListView().performItemClick(null, 1, 1);//二号会议室，可容纳 8 人
        MaterialSpinner type = add.findViewById(R.id.spinner);
        type.expand();
        // The test expects list position 0 to leave selected index 1, the type that hides the site
        // layout.
        type.getListView().performItemClick(null, 0, 0);
        assertEquals(1, type.getSelectedIndex());
        assertEquals(View.GONE, add.findViewById(R.id.layout_site).getVisibility());
        // a video meeting has no room, so neither the room's cap nor its tip
        assertEquals("", text(add.getWindow().getDecorView(), R.id.tipText));
        NumberButton number = add.findViewById(R.id.number_button);
        for (int i = 0; i < 10; i++) number.getChildAt(2).performClick();
        assertTrue(number.getNumber() > 8);
        click(add.findViewById(R.id.layout_in));
        dialog().getListView().performItemClick(null, 0, 0);
        pick(add, "张三");
        click(add.findViewById(R.id.pic_search));
        // This refusal comes later than the form's own checks, so its toast is awaited, and the
        // form stays open.
        waitFor(() -> "结束时间须晚于开始时间".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!add.isFinishing());

        click(add.findViewById(R.id.layout_time));
        // With the times swapped to 14:00 to 15:00, the same form submits and finishes.
        pickDateTime(new int[]{2027, 2, 1}, new int[]{14, 0});
        pickDateTime(new int[]{2027, 2, 1}, new int[]{15, 0});
        click(add.findViewById(R.id.pic_search));
        waitFor(add::isFinishing);
    }
}
