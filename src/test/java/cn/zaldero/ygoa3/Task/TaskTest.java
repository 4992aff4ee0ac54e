/*
 * Drives the task screens through Robolectric as logged-in users. It opens the to-do list grouped
 * by workflow, the started, approved and copied lists and the task detail, then checks their rows,
 * headers, form, files, approval line and the intents they start. Helpers flatten each list row
 * into a "first|middle|third" string so a whole list compares as one string, find rows and
 * approval buttons by their text, and fake a pull-to-refresh with raw touch events. The lists
 * depend on the session, so a test switches users by calling login again or by setting the
 * application's user. What one user does (approve, copy, open a copy) is then checked in another
 * user's lists. After each step that loads data, the test waits on a condition before it asserts.
 */
package cn.zaldero.ygoa3.Task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.zaldero.ygoa3.AppTest;
import cn.zaldero.ygoa3.Contacts.Select.SelectDepartment2Activity;
import cn.zaldero.ygoa3.Entry.Contacts;
import cn.zaldero.ygoa3.Entry.User;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Task.fragment.TaskCopyFragment;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.login.LoginActivity;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The fixed screen size sets how many list and RecyclerView children get laid out, and checks such
 * as a child count of 3 or child count equal to item count depend on that.
 */
@Config(qualifiers = "w360dp-h640dp")
public class TaskTest extends AppTest {

    /**
     * Casts the Robolectric application to the app's class so tests can read and set the session
     * user.
     */
    private static YGApplication app() {
        return (YGApplication) RuntimeEnvironment.getApplication();
    }

    /** Logs in through the login screen (password 123456); the server keys the task lists to the session. */
    static User login(String code) {
        // setup() takes the login screen to resumed, so its fields and button exist before they
        // are filled and clicked.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_name)).setText(code);
        ((EditText) login.findViewById(R.id.edit_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishing is the sign that the login went through, so getUser_2 is read
        // only after it and returns the user just logged in.
        waitFor(login::isFinishing);
        return app().getUser_2();
    }

    private static void click(View view) {
        view.performClick();
        // Idling the main looper runs whatever the click posted before the caller goes on to
        // assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows an adapter shows, as "first|middle|third". */
    private static List<String> rows(ListAdapter adapter, ViewGroup parent) {
        List<String> rows = new ArrayList<>();
        // Passing a null convertView makes the adapter build a fresh view for each position, so
        // the strings reflect the data and not a recycled view, and parent lets the row inflate
        // with proper layout params.
        for (int i = 0; i < adapter.getCount(); i++) rows.add(row(adapter.getView(i, null, parent)));
        return rows;
    }

    /**
     * A view without nameFirst gives an empty string, which is why the started, approved and copy
     * lists skip position 0 with subList(1, ...) or get(1).
     */
    private static String row(View view) {
        if (view.findViewById(R.id.nameFirst) == null) return "";//下拉刷新的头
        return text(view, R.id.nameFirst) + "|" + text(view, R.id.nameMiddel) + "|" + text(view, R.id.nameThird);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the row whose title is this (the row handles its own tap). */
    private static void tapRow(ListAdapter adapter, ViewGroup parent, String title) {
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, parent);
            // Matching on the title plus the separator keeps a short title from matching a longer
            // one, e.g. "A" does not match the row "AB|x|y"; only the first match is clicked.
            if (row(view).startsWith(title + "|")) {
                click(view);
                return;
            }
        }
        // Failing with the missing title makes the assertion message show which row was expected.
        throw new AssertionError("no row " + title);
    }

    /**
     * One vertical drag at x=50: down at y=20, ten moves every 40 px from 40 to 400, up at 400, so
     * 380 px in all over 500 ms of event time; the looper is not idled here, so callers wait on
     * the list afterwards.
     */
    private static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
        for (int y = 40; y <= 400; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 50, 400, 0));
    }

    /**
     * Opens the detail screen directly with the same four extras a tapped to-do row carries, as
     * the first test checks; deal true is the to-do case and false opens it read only.
     */
    private static TaskDetailActivity detail(String businessId, String taskId, String type, boolean deal) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class)
                .putExtra("businessId", businessId).putExtra("taskId", taskId).putExtra("workflowType", type).putExtra("deal", deal);
        return Robolectric.buildActivity(TaskDetailActivity.class, in).setup().get();
    }

    /** The approval buttons, once the detail has loaded. */
    private static RecyclerView buttons(TaskDetailActivity detail) {
        RecyclerView buttons = detail.findViewById(R.id.list_button);
        // The buttons count as loaded only once every adapter item has a laid-out child, because
        // button() scans children, not adapter items.
        waitFor(() -> buttons.getAdapter() != null && buttons.getChildCount() == buttons.getAdapter().getItemCount());
        return buttons;
    }

    private static View button(RecyclerView buttons, String name) {
        for (int i = 0; i < buttons.getChildCount(); i++) {
            // Each child of the button list is cast to TextView and compared by its exact text.
            if (((TextView) buttons.getChildAt(i)).getText().toString().equals(name)) return buttons.getChildAt(i);
        }
        throw new AssertionError("no button " + name);
    }

    /** In the people picker the screen started, picks someone of 总公司 by name and hands the answer back. */
    static void pickCopy(Activity from, String name) {
        // The caller must have just made the screen start the picker for a result, e.g. by
        // clicking copy, since the next started-for-result intent is taken here and used to build
        // the picker.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        SelectDepartment2Activity pick = Robolectric.buildActivity(SelectDepartment2Activity.class, started.intent).setup().get();
        ListView people = pick.findViewById(android.R.id.list);
        waitFor(() -> people.getChildCount() == 3);
        // Tapping the group image of the second child expands that group, which raises the
        // adapter's count to six items in this data.
        people.getChildAt(1).findViewById(R.id.groupImage).performClick();
        waitFor(() -> people.getAdapter().getCount() == 6);
        // Items from position 1 on are read as Contacts, and each whose user name equals the given
        // name is selected through performItemClick.
        for (int i = 1; i < people.getAdapter().getCount(); i++) {
            if (name.equals(((Contacts) people.getAdapter().getItem(i)).getUser_name())) people.performItemClick(null, i, i);
        }
        click(pick.findViewById(R.id.mListview));
        // The picker's result code and intent are handed to the starting screen as if the picker
        // had finished, which runs its onActivityResult.
        shadowOf(from).receiveResult(started.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    @Test
    public void todoTasksAreGroupedByWorkflowAndAPullRefreshesThem() {
        // The returned user is kept so the same list screen can later switch back to this session
        // through setUser without building another login screen.
        User chen = login("chenqi");
        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        StickyListHeadersListView view = list.findViewById(R.id.list_task);
        waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() == 3);
        ListAdapter adapter = view.getAdapter();
        StickyListHeadersAdapter headers = (StickyListHeadersAdapter) adapter;
        assertEquals("[刘洋的病假申请|刘洋|2026-12-15 08:10, 安娜的事假申请|安娜|2026-12-16 16:45, 去南京南站接客户|张三|2026-12-16 14:20]",
                rows(adapter, view).toString());
        // Rows 0 and 1 share a header id because they belong to one workflow group, while row 2
        // starts another; header views reuse the three row ids, so row() reads them too.
        assertEquals(headers.getHeaderId(0), headers.getHeaderId(1));
        assertTrue(headers.getHeaderId(2) != headers.getHeaderId(1));
        assertEquals("请假申请|发起人|到达时间", row(headers.getHeaderView(1, null, view)));
        assertEquals("用车申请|发起人|到达时间", row(headers.getHeaderView(2, null, view)));

        // 安娜 approves the purchase; it comes to 陈七, whose list shows it after a pull
        login("anna");
        // A second user approves the first step of a task, which moves it to the first user's
        // to-do list; deal true makes the detail show its buttons.
        click(button(buttons(detail("T1003", "T1003-0", "0202", true)), "同意"));
        // Setting the user back switches the session without the login screen, so the open list
        // reloads as the first user when pulled.
        app().setUser(chen);
        pullDown(list.findViewById(R.id.task_refresh));
        // With four rows the new task sits at index 2, between the leave group and the car group,
        // so the car header moves from position 2 to 3.
        waitFor(() -> adapter.getCount() == 4);
        assertTrue(rows(adapter, view).get(2).startsWith("办公用品采购|张三|"));
        assertEquals("采购申请|发起人|到达时间", row(headers.getHeaderView(2, null, view)));
        assertEquals("用车申请|发起人|到达时间", row(headers.getHeaderView(3, null, view)));

        // a row opens the task to be handled
        tapRow(adapter, view, "刘洋的病假申请");
        // Tapping a to-do row starts the detail with deal true and the task's business id, task id
        // and workflow type.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("T1002", open.getStringExtra("businessId"));
        assertEquals("T1002-0", open.getStringExtra("taskId"));
        assertEquals("0201", open.getStringExtra("workflowType"));
        assertTrue(open.getBooleanExtra("deal", false));
    }

    @Test
    public void startedApprovedAndCopiedListsAndACopyTurnsReadOnceOpened() throws Exception {
        login("zhangsan");
        TaskStartActivity started = Robolectric.buildActivity(TaskStartActivity.class).setup().get();
        // getRefreshableView unwraps the pull-to-refresh wrapper to its inner ListView, whose
        // first item is the pull header, hence waiting for more than one item.
        ListView startedList = ((cn.zaldero.ygoa3.View.LYYPullToRefreshListView) started.findViewById(R.id.list_task)).getRefreshableView();
        waitFor(() -> startedList.getAdapter().getCount() > 1);
        List<String> rows = rows(startedList.getAdapter(), startedList).subList(1, startedList.getAdapter().getCount());
        assertTrue(rows.toString(), rows.indexOf("周末去上海出差|已驳回|2026-12-05 17:30") >= 0);
        // The rejected task must come before the approved one in the started list.
        assertTrue(rows.indexOf("周末去上海出差|已驳回|2026-12-05 17:30") < rows.indexOf("会议室投影仪采购|已通过|2026-12-01 09:00"));
        assertTrue(rows.contains("去南京南站接客户|审批中|2026-12-16 14:20"));
        // The started list holds only tasks this user started, so a task another user started and
        // this user approved must not show up.
        assertFalse(rows.toString(), rows.toString().contains("调休"));

        TaskApprovedActivity approved = Robolectric.buildActivity(TaskApprovedActivity.class).setup().get();
        ListView approvedList = ((cn.zaldero.ygoa3.View.LYYPullToRefreshListView) approved.findViewById(R.id.list_task)).getRefreshableView();
        waitFor(() -> approvedList.getAdapter().getCount() > 1);
        assertEquals("[刘洋的调休申请|刘洋|2026-12-08 08:30]", rows(approvedList.getAdapter(), approvedList).subList(1, 2).toString());
        // a started or approved task opens read only
        tapRow(approvedList.getAdapter(), approvedList, "刘洋的调休申请");
        // next(approved) gives the detail screen the tap started, and its title appearing marks
        // the detail as loaded.
        TaskDetailActivity readOnly = next(approved);
        waitFor(() -> "刘洋的调休申请".equals(text(readOnly, R.id.title)));
        // A hidden layout_need means the detail was opened without the approval input, as a
        // started or approved task opens.
        assertEquals(View.GONE, readOnly.findViewById(R.id.layout_need).getVisibility());

        TaskCopyActivity copy = Robolectric.buildActivity(TaskCopyActivity.class).setup().get();
        // Page 0 of the copy screen lists unread copies and page 1 read ones, as the tab clicks
        // below show.
        ListView unread = copyPage(copy, 0);
        waitFor(() -> unread.getAdapter().getCount() > 1);
        assertTrue(rows(unread.getAdapter(), unread).stream().anyMatch(r -> r.startsWith("培训教材采购|安娜|")));
        ViewGroup tabs = copy.findViewById(R.id.task_tab);
        click(tabs.getChildAt(1));
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) copy.findViewById(R.id.pager_task)).getCurrentItem());
        ListView read = copyPage(copy, 1);
        // The read page has the pull header plus exactly one copy.
        waitFor(() -> read.getAdapter().getCount() == 2);
        assertTrue(rows(read.getAdapter(), read).get(1).startsWith("会议室投影仪采购|张三|"));

        // opening the unread copy marks it read
        click(tabs.getChildAt(0));
        tapRow(unread.getAdapter(), unread, "培训教材采购");
        TaskDetailActivity opened = next(copy);
        waitFor(() -> "培训教材采购".equals(text(opened, R.id.title)));
        // A fresh copy screen reloads both pages from the server, so the copy just opened has
        // moved from the unread page to the read page.
        TaskCopyActivity again = Robolectric.buildActivity(TaskCopyActivity.class).setup().get();
        ListView unreadNow = copyPage(again, 0);
        waitFor(() -> unreadNow.getAdapter() != null && unreadNow.getAdapter().getCount() > 0);
        assertFalse(rows(unreadNow.getAdapter(), unreadNow).stream().anyMatch(r -> r.startsWith("培训教材采购|")));
        ListView readNow = copyPage(again, 1);
        // The read page's list is taken before its tab is clicked, and the wait checks for a null
        // adapter because the page may not have loaded yet.
        click(((ViewGroup) again.findViewById(R.id.task_tab)).getChildAt(1));
        waitFor(() -> readNow.getAdapter() != null && rows(readNow.getAdapter(), readNow).stream().anyMatch(r -> r.startsWith("培训教材采购|")));
    }

    private static ListView copyPage(TaskCopyActivity copy, int index) {
        // Relies on the fragment manager listing the pages in pager order, and on the page's view
        // already being created.
        TaskCopyFragment page = (TaskCopyFragment) copy.getSupportFragmentManager().getFragments().get(index);
        return ((cn.zaldero.ygoa3.View.LYYPullToRefreshListView) page.getView().findViewById(R.id.list_task)).getRefreshableView();
    }

    @Test
    public void detailShowsFormFilesAndLineAndAnApprovalWithACopyLeavesTheTodoList() throws Exception {
        login("zhaoliu");
        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        StickyListHeadersListView view = list.findViewById(R.id.list_task);
        waitFor(() -> view.getAdapter() != null && rows(view.getAdapter(), view).toString().contains("张三的年假申请"));
        tapRow(view.getAdapter(), view, "张三的年假申请");
        TaskDetailActivity detail = next(list);
        RecyclerView buttons = buttons(detail);
        assertEquals("张三的年假申请", text(detail, R.id.title));
        // the form (the hidden field left out), the files, the approval line
        RecyclerView form = detail.findViewById(R.id.list_input);
        // Five form items remain once the hidden field is left out; the first is the leave type
        // and its value.
        waitFor(() -> form.getChildCount() > 0 && form.getAdapter().getItemCount() == 5);
        assertEquals("请假类型", text(form.getChildAt(0), R.id.label));
        assertEquals("年假", text(form.getChildAt(0), R.id.value));
        // The attachments toggle shows the file count, here two files.
        assertEquals("附件（2）", text(detail, R.id.layout_more));
        ListView files = detail.findViewById(R.id.file_list);
        assertEquals("请假单.docx", text(files.getAdapter().getView(0, null, files), R.id.name));
        // Clicking the second file starts a view intent whose URL is built from the task's
        // business id and the clicked index 1.
        files.performItemClick(null, 1, 1);
        assertEquals("http://oa.example/ygoa/ydpt/getTaskFile?businessId=T1001&index=1",
                shadowOf(detail).getNextStartedActivity().getData().toString());
        ViewGroup tabs = detail.findViewById(R.id.tabs);
        // The second tab shows the approval line, newest step first: the pending approver on top
        // and the starter at the bottom.
        click(tabs.getChildAt(1));
        ListView line = detail.findViewById(R.id.line_list);
        waitFor(() -> line.getAdapter() != null && line.getAdapter().getCount() == 2);
        assertEquals("赵六【待审批】", text(line.getAdapter().getView(0, null, line), R.id.name));
        assertEquals("张三【发起】", text(line.getAdapter().getView(1, null, line), R.id.name));

        // a reject needs a comment
        click(button(buttons, "驳回"));
        // Rejecting with an empty comment only shows a toast and leaves the screen open.
        assertEquals("请输入审批意见", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());

        // copy 陈七, picked in the contacts picker, then approve
        click(detail.findViewById(R.id.copy));
        pickCopy(detail, "陈七");
        // After one person is picked in the picker, the copy counter reads 1.
        assertEquals("1", text(detail, R.id.task_sum));
        ((EditText) detail.findViewById(R.id.msg)).setText("同意休假");
        click(button(buttons, "同意"));
        // Approving with a comment finishes the detail and shows a success toast.
        waitFor(detail::isFinishing);
        assertEquals("审批成功", ShadowToast.getTextOfLatestToast());

        // it leaves my to-do list and shows as approved, with 刘洋 next on its line
        list.onResume();
        waitFor(() -> !rows(view.getAdapter(), view).toString().contains("张三的年假申请"));
        TaskApprovedActivity approved = Robolectric.buildActivity(TaskApprovedActivity.class).setup().get();
        ListView approvedList = ((cn.zaldero.ygoa3.View.LYYPullToRefreshListView) approved.findViewById(R.id.list_task)).getRefreshableView();
        waitFor(() -> approvedList.getAdapter().getCount() == 2);
        assertEquals("张三的年假申请|张三|2026-12-14 09:30", rows(approvedList.getAdapter(), approvedList).get(1));
        // An empty task id with deal false opens the approved task read only, which still shows
        // its line.
        TaskDetailActivity after = detail("T1001", "", "0201", false);
        waitFor(() -> "张三的年假申请".equals(text(after, R.id.title)));
        click(((ViewGroup) after.findViewById(R.id.tabs)).getChildAt(1));
        ListView line2 = after.findViewById(R.id.line_list);
        waitFor(() -> line2.getAdapter() != null && line2.getAdapter().getCount() == 3);
        // The line now has three entries: the next approver pending on top, then this user's
        // approval carrying the comment typed before.
        assertEquals("刘洋【待审批】", text(line2.getAdapter().getView(0, null, line2), R.id.name));
        assertEquals("赵六【同意】", text(line2.getAdapter().getView(1, null, line2), R.id.name));
        assertEquals("同意休假", text(line2.getAdapter().getView(1, null, line2), R.id.content));

        // 陈七 finds it among the copies he has not read
        login("chenqi");
        TaskCopyActivity copy = Robolectric.buildActivity(TaskCopyActivity.class).setup().get();
        ListView unread = copyPage(copy, 0);
        waitFor(() -> unread.getAdapter().getCount() > 1);
        assertTrue(rows(unread.getAdapter(), unread).stream().anyMatch(r -> r.startsWith("张三的年假申请|张三|")));
    }
}
