/*
 * Robolectric tests for the task detail screens: custom form, web template, blind plate, iron
 * plan, and the accordion and contract lists. Most tests log in, load the workflow types into the
 * application and open a task from the to-do list. They then check what the screen shows, try a
 * reject without a comment (expecting a toast), and approve. Afterwards they confirm the result on
 * the server's task record, in another user's copy list, or on a screen reopened in read mode. The
 * shared helpers advance the main looper so clicks, layout and fragments settle before assertions
 * read the views.
 */
package cn.zaldero.ygoa3.Task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bin.david.form.core.SmartTable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.zaldero.ygoa3.AppTest;
import cn.zaldero.ygoa3.Entry.WrokFlowType;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpSignUtil;
import cn.zaldero.ygoa3.main.LocalViewActivity;

import rx.Subscriber;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Default density for the class; the tests that measure heights or scroll override it with xhdpi.
 */
@Config(qualifiers = "w360dp-h640dp")
public class TaskScreensTest extends AppTest {

    private static YGApplication app() {
        return (YGApplication) RuntimeEnvironment.getApplication();
    }

    /** Like waitFor, with the clock moving on so that layout passes (Choreographer frames) run. */
    private static void settle(java.util.function.BooleanSupplier condition) {
        // Each poll first moves the main looper's clock on by 20 ms, so frames and delayed
        // runnables due by then run before the condition is read.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** The server's record of a task, as JSON text. */
    private static String serverTask(String businessId) throws Exception {
        // Parses the server's task list as a JSON array and returns the first record whose
        // businessId matches. When none matches it returns the text "null", so callers' `contains`
        // checks come out false instead of failing on null.
        for (Object task : com.alibaba.fastjson.JSON.parseArray((String) server("list", "tasks"))) {
            if (businessId.equals(((com.alibaba.fastjson.JSONObject) task).getString("businessId"))) return String.valueOf(task);
        }
        return "null";
    }

    private static void click(View view) {
        view.performClick();
        // Runs the main-looper work the click queued, such as toasts, dialogs and activity starts,
        // so the next assertion sees its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Brought on screen as a user scrolls to it, the view shows whole. */
    private static void reached(View v) {
        // Waits until no layout is pending, asks the ancestors to scroll the view's full rect into
        // view immediately, then requires a nonzero height and a visible rect as tall as the view.
        // A view cut off at the screen edge fails.
        settle(() -> !v.isLayoutRequested());
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        Rect seen = new Rect();
        assertTrue(v.getHeight() > 0 && v.getGlobalVisibleRect(seen) && seen.height() == v.getHeight());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Logs in and, as the work bench does, keeps the OA's workflow types. */
    private static void loginWithWorkflowTypes(String code) {
        TaskTest.login(code);
        // One-element array so the anonymous subscriber can set the flag from its callback.
        final boolean[] done = {false};
        HttpSignUtil.getInstance(app(), false).queryAllWorkFlowType(new Subscriber<WrokFlowType>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(WrokFlowType type) {
                // Only `onNext` stores the result and ends the wait; an error is swallowed,
                // leaving `done` false.
                app().setWorkFlowType(type.getResult());
                done[0] = true;
            }
        }, app().getUser_2().getRsbm_pk());
        waitFor(() -> done[0]);
    }

    /** Opens a task from my to-do list and returns the screen it opened. */
    private static <T extends Activity> T fromTodo(String title) throws Exception {
        // Builds and resumes the to-do list, then waits for its adapter to have at least one row.
        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        StickyListHeadersListView view = list.findViewById(R.id.list_task);
        waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() > 0);
        ListAdapter adapter = view.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is inflated fresh through `getView(i, null, view)`. Every row whose
            // nameFirst matches is clicked, not only the first. `next(list)` then returns the
            // activity the click started, cast unchecked to the caller's type.
            View row = adapter.getView(i, null, view);
            if (text(row, R.id.nameFirst).equals(title)) click(row);
        }
        return next(list);
    }

    private static View page(FragmentActivity activity, int index) {
        // Waits until the fragment manager holds more than `index` fragments and the one at
        // `index` has created its view; index follows the order of `getFragments()`.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() > index
                && activity.getSupportFragmentManager().getFragments().get(index).getView() != null);
        return activity.getSupportFragmentManager().getFragments().get(index).getView();
    }

    @Test
    public void customTaskShowsItsComponentsAndIsApprovedThroughItsButtonsUrl() throws Exception {
        loginWithWorkflowTypes("liuyang");
        CustomTaskDetailActivity custom = fromTodo("技术部培训经费申请");
        waitFor(() -> "技术部培训经费申请".equals(text(custom, R.id.title)));
        RecyclerView form = page(custom, 0).findViewById(R.id.list_input);
        waitFor(() -> form.getChildCount() > 0);
        // The form's adapter must hold six components, even though not all of them are laid out as
        // children yet.
        assertEquals(6, form.getAdapter().getItemCount());
        assertEquals("申请部门", text(form.getChildAt(0), R.id.nameText));
        assertEquals("技术部", text(form.getChildAt(0), R.id.contentText));
        assertEquals(0, form.getChildAt(2).getHeight());//a component of a type the app doesn't know: an empty row
        assertEquals("培训方案", text(form.getChildAt(3), R.id.fileName));
        assertEquals("1.00KB", text(form.getChildAt(3), R.id.size));
        // RecyclerView binds only rows on screen, so position 4 has no holder until scrolled to;
        // the wait that follows lets the scroll bind it.
        form.scrollToPosition(4);
        waitFor(() -> form.findViewHolderForAdapterPosition(4) != null);
        SmartTable table = form.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.table);
        assertEquals(2, table.getTableData().getLineSize());

        // a refusal needs a comment
        click(custom.findViewById(R.id.defuseBtn));
        // Refuse with an empty comment box must raise this toast rather than send anything.
        assertEquals("请输入审批意见", ShadowToast.getTextOfLatestToast());
        ((EditText) custom.findViewById(R.id.spyj_text)).setText("同意，控制在预算内");
        // With a comment entered, approving finishes the screen.
        click(custom.findViewById(R.id.agreeBtn));
        waitFor(custom::isFinishing);
        // the first button's URL was told the node's result
        waitFor(() -> {
            // `BooleanSupplier` cannot throw checked exceptions, so the server read's exception is
            // wrapped.
            try {
                return serverTask("C3001").contains("\"approveNodeStatus\":\"Y\"");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        // read mode: no buttons; its file to sign is shown for preview, not yet signed
        Intent in = new Intent(app(), CustomTaskDetailActivity.class).putExtra("businessId", "C3002")
                .putExtra("taskId", "C3002-0").putExtra("workflowType", "0114").putExtra("deal", false);
        CustomTaskDetailActivity read = Robolectric.buildActivity(CustomTaskDetailActivity.class, in).setup().get();
        assertEquals(View.GONE, read.findViewById(R.id.layout_need).getVisibility());
        RecyclerView readForm = page(read, 0).findViewById(R.id.list_input);
        // Read mode shows exactly two form rows; row 1 is the file to sign.
        waitFor(() -> readForm.getChildCount() == 2);
        View sign = readForm.getChildAt(1);
        assertEquals("点击预览", text(sign, R.id.signText));
        assertEquals("待签", ((com.haozhang.lib.SlantedTextView) sign.findViewById(R.id.slv_right_tri)).getText());
        click(read.findViewById(R.id.return_img));
        // The back image must finish the screen at once, with no extra waiting.
        assertTrue(read.isFinishing());
    }

    @Test
    public void templateTaskShowsItsWebFormAndHistoryAndIsApprovedWithAddedApproval() throws Exception {
        loginWithWorkflowTypes("liuyang");
        CustomProcessActivity process = fromTodo("年会场地预订");
        waitFor(() -> "年会场地预订".equals(text(process, R.id.titleText)));
        com.tencent.smtt.sdk.WebView web = page(process, 0).findViewById(R.id.fileWebView);
        // The template form loads in the web view from this URL, keyed by the task's id.
        assertEquals("http://approve.example/innovate-apiV2/customForm?id=P3003", web.getUrl());
        // First child of the tab layout is its tab strip; its child at index 1 is the second tab,
        // which brings up page 1 with the approval history.
        click(((ViewGroup) ((ViewGroup) process.findViewById(R.id.tl_3)).getChildAt(0)).getChildAt(1));
        ListView line = page(process, 1).findViewById(R.id.line_list);
        // Two history entries; the first names the current approver as pending.
        waitFor(() -> line.getAdapter() != null && line.getAdapter().getCount() == 2);
        assertEquals("刘洋【待审批】", text(line.getAdapter().getView(0, null, line), R.id.name));

        // the copy menu: add 张三, who gets the task among his copies
        click(process.findViewById(R.id.copy));
        click(process.findViewById(R.id.layout_add));
        TaskTest.pickCopy(process, "张三");
        assertEquals("1", text(process, R.id.task_sum));
        assertEquals(1, ((ListView) process.findViewById(R.id.list_contact)).getAdapter().getCount());
        click(process.findViewById(R.id.agreeBtn));
        waitFor(process::isFinishing);
        // Switches to the copied user and opens the copy screen to find the task there.
        TaskTest.login("zhangsan");
        TaskCopyActivity copy = Robolectric.buildActivity(TaskCopyActivity.class).setup().get();
        // The pull-to-refresh widget wraps the real ListView; `getRefreshableView` returns it for
        // the adapter checks.
        ListView unread = ((cn.zaldero.ygoa3.View.LYYPullToRefreshListView) page(copy, 0).findViewById(R.id.list_task)).getRefreshableView();
        waitFor(() -> unread.getAdapter() != null && unread.getAdapter().getCount() > 1);
        boolean copied = false;
        // Rows are checked from index 1, skipping row 0; any matching title sets `copied`.
        for (int i = 1; i < unread.getAdapter().getCount(); i++) {
            copied |= text(unread.getAdapter().getView(i, null, unread), R.id.nameFirst).equals("年会场地预订");
        }
        assertTrue(copied);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void blindPlateTaskNeedsACommentToRejectAndIsApprovedThenItsFileOpens() throws Exception {
        loginWithWorkflowTypes("liuyang");
        MeasuringInstrumentActivity sign = fromTodo("2号高炉煤气管道盲板抽堵");
        waitFor(() -> "2号高炉煤气管道盲板抽堵".equals(text(sign, R.id.titleText)));
        assertEquals("等待我审批", text(sign, R.id.stateText));
        assertEquals("盲板信息", text(sign, R.id.rowNameText));
        ListView rows = sign.findViewById(R.id.rowList);
        assertEquals(5, rows.getAdapter().getCount());//两行、分隔、两行明细
        ListView line = sign.findViewById(R.id.lineList);
        waitFor(() -> line.getAdapter() != null);
        // Row 1 of the approval line is the current approver, pending.
        assertEquals("刘洋【待审批】", text(line.getAdapter().getView(1, null, line), R.id.name));
        // The agree button must be reachable by scrolling and show whole at xhdpi.
        reached(sign.findViewById(R.id.agreeBtn));

        // a reject without a comment sends nothing: neither the task nor the file reject
        click(sign.findViewById(R.id.defuseBtn));
        assertEquals("请输入审批意见", ShadowToast.getTextOfLatestToast());
        assertFalse(sign.isFinishing());
        Thread.sleep(500);//a request, had one gone out, has reached the server by now
        // The server record must carry no file rejection after the refused, comment-less reject.
        assertFalse(serverTask("S3004").contains("fileRejected"));
        ((EditText) sign.findViewById(R.id.spyj_text)).setText("抽堵方案可行");
        click(sign.findViewById(R.id.agreeBtn));
        waitFor(sign::isFinishing);

        // read mode: finished; its file downloads and opens
        Intent in = new Intent(app(), MeasuringInstrumentActivity.class).putExtra("businessId", "S3004")
                .putExtra("taskId", "").putExtra("workflowType", "0106").putExtra("deal", false);
        MeasuringInstrumentActivity read = Robolectric.buildActivity(MeasuringInstrumentActivity.class, in).setup().get();
        waitFor(() -> "已结束".equals(text(read, R.id.stateText)));
        reached(read.findViewById(R.id.signLayout));
        click(read.findViewById(R.id.signLayout));
        // Clicking the sign row downloads the file and starts the local viewer, whose text gives
        // the file name and size.
        LocalViewActivity local = next(LocalViewActivity.class);
        assertEquals("已下载：2号高炉煤气管道盲板抽堵.pdf（1 KB）", text(local, R.id.file_content));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void ironTaskShowsItsPlanTableAndIsApproved() throws Exception {
        loginWithWorkflowTypes("liuyang");
        IornDetailActivity iron = fromTodo("一月钢坯计划");
        waitFor(() -> "一月钢坯计划".equals(text(iron, R.id.title)));
        SmartTable table = page(iron, 0).findViewById(R.id.table);
        assertEquals(2, table.getTableData().getLineSize());
        // Table height is read only after layout settles; before that it can still be zero.
        settle(() -> !table.isLayoutRequested());
        assertTrue(table.getHeight() > 0);//the pager and its table get the screen's height
        List<?> rows = table.getTableData().getT();
        // Row 1 of the table's data is an IronTaskData whose spec is checked.
        assertEquals("Q345B", ((cn.zaldero.ygoa3.Entry.IronTaskData) rows.get(1)).getSpec());
        click(iron.findViewById(R.id.defuseBtn));
        assertEquals("请输入审批意见", ShadowToast.getTextOfLatestToast());
        // Adds a copy recipient before approving, as in the template test.
        click(iron.findViewById(R.id.copy));
        click(iron.findViewById(R.id.layout_add));
        TaskTest.pickCopy(iron, "张三");
        assertEquals("1", text(iron, R.id.task_sum));
        click(iron.findViewById(R.id.agreeBtn));
        waitFor(iron::isFinishing);
    }

    @Test
    public void accordionRowsOpenAndARowIsDeletedWithAReasonAndAContractListOpens() throws Exception {
        // Logs in without loading workflow types; the screens opened here get their workflow type
        // from the intent.
        TaskTest.login("liuyang");
        Intent in = new Intent(app(), TaskDetailActivity.class).putExtra("businessId", "A3006")
                .putExtra("taskId", "").putExtra("workflowType", "0202").putExtra("deal", false);
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, in).setup().get();
        RecyclerView form = page(detail, 0).findViewById(R.id.list_input);
        // `settle` rather than `page` alone, since the RecyclerView needs layout frames before its
        // children appear.
        settle(() -> form.getChildCount() == 2);
        assertEquals("查看", text(form.getChildAt(1), R.id.value));
        // Row 1, labelled to view, opens the accordion list as a new activity.
        click(form.getChildAt(1));
        AccordionListActivity accordion = next(detail);
        RecyclerView groups = accordion.findViewById(R.id.list_accordion);
        settle(() -> groups.getAdapter() != null && groups.getChildCount() > 0);
        assertEquals("物资明细", text(accordion, R.id.label));
        assertEquals(6, groups.getAdapter().getItemCount());//两组，各两项
        assertEquals("烧杯 500ml", text(groups.getChildAt(0), R.id.value));
        assertEquals("数量", text(groups.getChildAt(1), R.id.key));
        // Row 0's button opens the delete dialog; the reason typed into it is sent with the
        // delete.
        click(groups.getChildAt(0).findViewById(R.id.btn));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText("重复申请");
        // The dialog's content holds one layout whose last child is the button row; child 1 of
        // that row is the button clicked to confirm.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        click(((ViewGroup) ((ViewGroup) buttons).getChildAt(((ViewGroup) buttons).getChildCount() - 1)).getChildAt(1));
        // The accordion finishes after the delete, so it is rebuilt from the same intent to read
        // the list again.
        settle(accordion::isFinishing);
        AccordionListActivity again = Robolectric.buildActivity(AccordionListActivity.class, accordion.getIntent()).setup().get();
        RecyclerView left = again.findViewById(R.id.list_accordion);
        // Three rows where there were six, so one group with its two items is gone.
        settle(() -> left.getAdapter() != null && left.getAdapter().getItemCount() == 3);

        // a contract review task: its contracts, and the list of a contract's files
        Intent h = new Intent(app(), TaskDetailActivity.class).putExtra("businessId", "H3007")
                .putExtra("taskId", "").putExtra("workflowType", "0205").putExtra("deal", false);
        TaskDetailActivity review = Robolectric.buildActivity(TaskDetailActivity.class, h).setup().get();
        RecyclerView genre = page(review, 0).findViewById(R.id.list_genre);
        settle(() -> genre.getChildCount() == 1);
        assertEquals("合同号:HT-2027-001", text(genre.getChildAt(0), R.id.depText));
        assertEquals("优", ((TextView) genre.getChildAt(0).findViewById(R.id.qmButton)).getText().toString());
        // Clicking the contract row expands it from one child to three; the third child opens the
        // contract's file list.
        click(genre.getChildAt(0));
        settle(() -> genre.getChildCount() == 3);
        assertEquals("查看合同", text(genre.getChildAt(2), R.id.tipText));
        click(genre.getChildAt(2).findViewById(R.id.agreementLayout));
        TaskAgreementListActivity agreements = next(review);
        assertEquals("查看合同", text(agreements, R.id.titleText));
        ListView list = agreements.findViewById(R.id.list_agreement);
        settle(() -> list.getAdapter() != null);
        // The file list for the contract has two entries, the original first.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("煤炭采购合同（正本）", text(list.getAdapter().getView(0, null, list), R.id.agreementName));
    }
}
