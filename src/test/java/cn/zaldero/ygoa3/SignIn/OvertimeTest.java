/*
 * Robolectric test of the overtime flow. The list screen, opened with type jb_jb, starts the
 * application form. The form's options pickers, wheel time pickers and per-node approver pickers
 * are driven through tagged views and the 确定 button. After saving, the request shows in a fresh
 * list and opens its task detail as read-only. Each tap idles the main looper, so a dialog is
 * showing before it is looked up.
 */
package cn.zaldero.ygoa3.SignIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.util.ArrayList;

import cn.zaldero.ygoa3.AppTest;
import cn.zaldero.ygoa3.Entry.User;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Task.CustomTaskDetailActivity;
import cn.zaldero.ygoa3.YGApplication;

public class OvertimeTest extends AppTest {

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View confirm(Dialog picker) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches contained text regardless of case; the first match is taken,
        // and get(0) throws if the dialog has no such button.
        picker.getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** Waits for the options picker, picks the row, confirms. */
    private static void pick(int row) {
        // Waits for a showing dialog that holds a view tagged options1, so that a previous dialog,
        // or one still opening, is not used.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("options1") != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView options = picker.getWindow().getDecorView().findViewWithTag("options1");
        // The row is selected by position, and the confirm tap that follows settles the choice.
        options.performItemClick(null, row, row);
        click(confirm(picker));
    }

    private static void pickTime(View field, LocalDateTime when) {
        click(field);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Unlike DatePickerDialog, the month wheel here is set with getMonthValue, 1 to 12.
        View root = picker.getWindow().getDecorView();
        ((NumberPicker) root.findViewWithTag("year")).setValue(when.getYear());
        ((NumberPicker) root.findViewWithTag("month")).setValue(when.getMonthValue());
        ((NumberPicker) root.findViewWithTag("day")).setValue(when.getDayOfMonth());
        ((NumberPicker) root.findViewWithTag("hour")).setValue(when.getHour());
        ((NumberPicker) root.findViewWithTag("minute")).setValue(when.getMinute());
        click(confirm(picker));
    }

    private static View approverRow(WorkOvertimeActivity apply, int position) {
        ListView nodes = apply.findViewById(R.id.spListView);
        // Builds a fresh row from the adapter rather than reading an on-screen child, so it
        // reflects the current node data even before layout; the taps on such rows rely on
        // listeners set in getView.
        return nodes.getAdapter().getView(position, null, nodes);
    }

    private static String texts(View view) {
        // Joins every TextView's text depth-first, each followed by a space, so contains() checks
        // can span a row's separate labels.
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    @Test
    public void applyForOvertimeWithApproversPerNodeThenFindItInTheList() throws Exception {
        User user = new User();
        user.setUser_code("liuyang");
        user.setUser_name("刘洋");
        user.setRsbm_pk("D01");
        ((YGApplication) RuntimeEnvironment.getApplication()).setUser(user);
        // The form shows the name extra, 加班, as its title.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WorkOverListActivity.class)
                .putExtra("type", "jb_jb").putExtra("name", "加班");
        WorkOverListActivity list = Robolectric.buildActivity(WorkOverListActivity.class, open).setup().get();
        ListView requests = list.findViewById(R.id.list_meet);
        // The list starts with no adapter until its load returns, so the wait is for an adapter,
        // which is then found empty.
        waitFor(() -> requests.getAdapter() != null);
        assertEquals(0, requests.getAdapter().getCount());

        click(list.findViewById(R.id.fab));
        WorkOvertimeActivity apply = next(list);
        View root = apply.getWindow().getDecorView();
        assertEquals("加班", text(root, R.id.titleTv));
        click(apply.findViewById(R.id.typeLayout));
        // Type, reason and linked option are picked in turn, and each pick waits for its own
        // options dialog.
        pick(0);
        click(apply.findViewById(R.id.resonLayout));
        pick(1);
        click(apply.findViewById(R.id.personLayout));
        pick(0);
        assertEquals("工作日加班", text(root, R.id.typeText));
        assertEquals("设备检修", text(root, R.id.resonText));
        assertEquals("加班费", text(root, R.id.linkCodeTextView));
        // The approver nodes are awaited before their rows are tapped.
        waitFor(() -> ((ListView) apply.findViewById(R.id.spListView)).getAdapter() != null);

        // one date alone is caught
        LocalDateTime start = java.time.LocalDate.now().plusDays(1).atTime(18, 0);
        // The start is tomorrow at 18:00, so it lies ahead whatever day the test runs.
        pickTime(apply.findViewById(R.id.startTimeLayout), start);
        click(apply.findViewById(R.id.pic_search));
        assertEquals("请填写加班时间", ShadowToast.getTextOfLatestToast());

        pickTime(apply.findViewById(R.id.endTimeLayout), start.plusHours(3).plusMinutes(30));
        ((TextView) apply.findViewById(R.id.jsy_name)).setText("99999999999");//more minutes than an int holds: no hours
        assertEquals("", text(root, R.id.jb_hour));
        ((TextView) apply.findViewById(R.id.jsy_name)).setText("30");
        // With the end at 21:30 the span is 210 minutes; taking off the 30 entered here leaves 180
        // minutes, shown as 3.0小时, and the hours update as this text changes.
        assertEquals("3.0小时", text(root, R.id.jb_hour));
        ((TextView) apply.findViewById(R.id.edit_reason)).setText("二号高炉检修");

        // the approver goes to the node tapped
        click(approverRow(apply, 1));
        pick(0);
        // Only node 1 gains 李四; node 0 stays without an approver.
        assertTrue(texts(approverRow(apply, 1)).contains("李四"));
        assertFalse(texts(approverRow(apply, 0)).contains("李四"));
        click(apply.findViewById(R.id.pic_search));
        // Node 0 still has no approver, so saving is refused with its name in the toast.
        assertEquals("部门负责人请选择审批人", ShadowToast.getTextOfLatestToast());
        click(approverRow(apply, 0));
        pick(0);
        assertTrue(texts(approverRow(apply, 0)).contains("王五"));

        click(apply.findViewById(R.id.pic_search));
        // Saving ends the form later, so the toast is read only after it is finishing.
        waitFor(apply::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Runs the main-looper work left by the finished form before a second list is built with
        // the same intent.
        shadowOf(Looper.getMainLooper()).idle();
        WorkOverListActivity again = Robolectric.buildActivity(WorkOverListActivity.class, open).setup().get();
        ListView mine = again.findViewById(R.id.list_meet);
        // The new list is awaited until it holds exactly the one saved request.
        waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 1);
        View row = mine.getAdapter().getView(0, null, mine);
        assertEquals("加班类型：工作日加班", text(row, R.id.typeText));
        assertEquals("已提交", text(row, R.id.sqText));
        mine.performItemClick(row, 0, 0);
        Intent detail = shadowOf(again).getNextStartedActivity();
        assertEquals(CustomTaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default of true makes a missing deal extra fail the check; false opens the task
        // without handling it.
        assertFalse(detail.getBooleanExtra("deal", true));
        assertEquals("jb", detail.getStringExtra("workflowType"));
        CustomTaskDetailActivity task = Robolectric.buildActivity(CustomTaskDetailActivity.class, detail).setup().get();
        // The detail loads later, and it is done once the reason entered on the form shows.
        waitFor(() -> texts(task.getWindow().getDecorView()).contains("二号高炉检修"));
    }
}
