/*
 * Drives the supervision screens end to end under Robolectric: each test first installs a current
 * user, then builds an activity and acts on it the way a user would. Every click idles the main
 * looper, so work posted by the click has run before the next assertion. Helpers find views by
 * their text in the newest dialog, pick list entries by their toString, and read the list
 * fragments' paged adapter and the detail activity's rows. The user must be set with as before an
 * activity is built. Data must be read through loaded or rows, which wait until loading has
 * finished and any dialog has closed. The tests cover module lists with paging and filters, an
 * item's detail and file download, adding an item with an attached file, and who may comment or
 * report progress.
 */
package cn.zaldero.ygoa3.main.work.supervise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import cn.zaldero.ygoa3.AppTest;
import cn.zaldero.ygoa3.Entry.SuperviseDetailTypeData;
import cn.zaldero.ygoa3.Entry.SuperviseModule;
import cn.zaldero.ygoa3.Entry.SupervisionList;
import cn.zaldero.ygoa3.Entry.User;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.main.LocalViewActivity;
import cn.zaldero.ygoa3.main.work.supervise.adapter.SuperviseNewListAdapter;

import droidninja.filepicker.FilePickerActivity;

public class SupervisionTest extends AppTest {

    /**
     * Installs a User with this code, name and department key as the application's current user.
     * Activities read it when they are built, so calling it again mid-test switches user only for
     * activities built afterwards.
     */
    private static void as(String code, String name, String dept) {
        User user = new User();
        user.setUser_code(code);
        user.setUser_name(name);
        user.setRsbm_pk(dept);
        ((YGApplication) RuntimeEnvironment.getApplication()).setUser(user);
    }

    private static void click(View view) {
        view.performClick();
        // Without this idle, dialogs, toasts and adapter updates that the click posts would not
        // exist yet when the caller checks for them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    private static void settle() {
        // Used after loads so that a request's leftover progress dialog is not taken as the dialog
        // that inDialog or choose should search.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    private static View inDialog(String text) {
        // The condition re-reads the latest dialog on every check, because a newer dialog can
        // replace the one that was showing. findViewsWithText matches views whose text contains
        // the string, ignoring case.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !found(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).isEmpty());
        // When several views match, the first one in tree order wins.
        return found(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).get(0);
    }

    private static ArrayList<View> found(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private static ListView listIn(View view) {
        // Searches depth first, counts the root itself, and returns the first ListView found, or
        // null when there is none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView l = listIn(((ViewGroup) view).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /** Picks the item with this text in the search dialog or options picker that shows. */
    private static void choose(String item) {
        // Waits for entries as well as for the dialog, because the options can arrive after the
        // dialog is already shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null
                && listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getAdapter().getCount() > 0);
        ListView list = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Entries are matched by toString, so the adapter's items must render their label
            // there.
            if (item.equals(list.getAdapter().getItem(i).toString())) {
                // Clicks without a row view, using the position as the id, then idles so the
                // selection is applied.
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails the test when no entry carries this text.
        throw new AssertionError("no " + item);
    }

    private static void pickDate(LocalDate date) {
        // Expects the latest dialog to hold NumberPickers tagged "year", "month" and "day". It
        // sets them in that order and then presses the dialog's confirm button.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) root.findViewWithTag("year")).setValue(date.getYear());
        ((NumberPicker) root.findViewWithTag("month")).setValue(date.getMonthValue());
        ((NumberPicker) root.findViewWithTag("day")).setValue(date.getDayOfMonth());
        click(inDialog("确定"));
    }

    /** The module list of the menu screen, then the list screen of one module. */
    private static SuperviseListActivity openModule(String name) throws Exception {
        // Builds a fresh menu each call, so each call opens the list activity anew. The menu's
        // list uses the list id from the chuck library's R class.
        SuperviseMenuActivity menu = Robolectric.buildActivity(SuperviseMenuActivity.class).setup().get();
        ListView modules = menu.findViewById(com.readystatesoftware.chuck.R.id.list);
        waitFor(() -> modules.getAdapter() != null);
        for (int i = 0; i < modules.getAdapter().getCount(); i++) {
            // Casts each entry to ModuleDTO and compares its name exactly.
            if (name.equals(((SuperviseModule.ResultDTO.ModuleDTO) modules.getAdapter().getItem(i)).getName())) {
                // The loop does not stop at a match, so every entry with this name is clicked.
                modules.performItemClick(null, i, i);
            }
        }
        // next(menu) is expected to return the list activity that the click started.
        return next(menu);
    }

    private static SuperviseFragment page(SuperviseListActivity list, int index) {
        List<Fragment> fragments = list.getSupportFragmentManager().getFragments();
        // Tabs are indexed in the fragment manager's order; the tests use 0 for the open tab and 1
        // for the finished tab.
        return (SuperviseFragment) fragments.get(index);
    }

    private static SuperviseNewListAdapter rows(SuperviseFragment page) {
        return (SuperviseNewListAdapter) ((RecyclerView) page.getView().findViewById(R.id.rv_list)).getAdapter();
    }

    private static List<SupervisionList.ResultBean.SupervisionBean> loaded(SuperviseFragment page, int count) {
        // Requires an exact count and a stopped refresh together. A list still refreshing, or one
        // holding a different number of rows, keeps the wait going.
        waitFor(() -> rows(page).getData().size() == count && !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout)
                page.getView().findViewById(R.id.swipeLayout)).isRefreshing());
        // A progress dialog can outlive the refresh, so this waits for it to close too.
        settle();
        return rows(page).getData();
    }

    private static void drawer(SuperviseListActivity list, String name) {
        // The proposer drawer of the list activity.
        RecyclerView people = list.findViewById(R.id.list);
        // Requires at least two rows, so a list holding a single entry is not yet treated as
        // loaded.
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getItemCount() > 1);
        for (int i = 0; i < people.getAdapter().getItemCount(); i++) {
            // Creates and binds a holder for each position instead of using laid-out children, so
            // rows scrolled off screen can be reached too. Every row is created as view type 0.
            RecyclerView.ViewHolder holder = people.getAdapter().createViewHolder(people, 0);
            people.getAdapter().bindViewHolder(holder, i);
            if (name.equals(text(holder.itemView.findViewById(R.id.detailText)))) {
                click(holder.itemView);
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void modulesAndTheirListsByTabProposerDepartmentAndSearchArePaged() throws Exception {
        as("zhangsan", "张三", "D01");
        SuperviseMenuActivity menu = Robolectric.buildActivity(SuperviseMenuActivity.class).setup().get();
        ListView modules = menu.findViewById(com.readystatesoftware.chuck.R.id.list);
        waitFor(() -> modules.getAdapter() != null);
        // This user is offered four modules.
        assertEquals(4, modules.getAdapter().getCount());

        SuperviseListActivity list = openModule("督办事项");
        assertEquals("督办事项", text(list.findViewById(R.id.title)));
        SuperviseFragment open = page(list, 0);
        SuperviseFragment done = page(list, 1);
        // The first page holds 10 of the 12 open items.
        assertEquals(10, loaded(open, 10).size());
        assertEquals("督办事项12", rows(open).getData().get(0).getTitle());
        assertEquals(2, loaded(done, 2).size());
        // the end of the list loads the next page
        RecyclerView rv = open.getView().findViewById(R.id.rv_list);
        // Scrolls to the last row and triggers load more: 10 rows plus the 2 remaining make 12.
        rv.scrollToPosition(rows(open).getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        rows(open).getLoadMoreModule().loadMoreToLoading();
        assertEquals(12, loaded(open, 12).size());

        // a proposer from the drawer filters every tab; "全部" clears it
        drawer(list, "李四");
        // The proposer filter applies to both tabs: 6 open rows and 1 finished row, each row with
        // the picked proposer.
        for (SupervisionList.ResultBean.SupervisionBean row : loaded(open, 6)) assertEquals("李四", row.getProposalName());
        loaded(done, 1);
        drawer(list, "全部");
        // Clearing the filter reloads from the first page, so the count is back to 10.
        loaded(open, 10);

        EditText search = open.getView().findViewById(R.id.filter_edit);
        search.setText("督办事项01");
        // The search runs on the IME search action, not on each text change.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("督办事项01", loaded(open, 1).get(0).getTitle());
        // Each row carries its latest progress entry.
        assertEquals("已召开部署会", rows(open).getData().get(0).getSupervisionDetailNew().getContent());

        // a module whose tabs are departments
        SuperviseListActivity byDept = openModule("部门督办");
        // In a department-tabbed module, the first tab lists only that department's 5 items.
        for (SupervisionList.ResultBean.SupervisionBean row : loaded(page(byDept, 0), 5)) {
            assertEquals("办公室", row.getSupervisionDeptName());
        }
        // This module hides the circle button.
        assertEquals(View.INVISIBLE, byDept.findViewById(R.id.circle_button).getVisibility());
    }

    @Test
    public void someoneWithoutSupervisionSeesNoModules() {
        as("zhaoliu", "赵六", "D03");
        SuperviseMenuActivity menu = Robolectric.buildActivity(SuperviseMenuActivity.class).setup().get();
        settle();
        // The menu never set an adapter, so no modules are shown to this user.
        assertEquals(null, ((ListView) menu.findViewById(com.readystatesoftware.chuck.R.id.list)).getAdapter());
    }

    private static SuperviseDetailActivity detail(String id, String module) throws Exception {
        return detailController(id, module).get();
    }

    private static ActivityController<SuperviseDetailActivity> detailController(String id, String module) {
        // The module's button names "进度" and "批示" are the entries that fromFab later picks from
        // the detail's fab dialog.
        SuperviseModule.ResultDTO.ModuleDTO tab = new SuperviseModule.ResultDTO.ModuleDTO();
        tab.setName(module);
        tab.setButtonName(java.util.Arrays.asList("进度", "批示"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuperviseDetailActivity.class);
        intent.putExtra("id", id);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", tab);
        intent.putExtras(bundle);
        // setup runs the activity through create, start and resume, with the item id in the "id"
        // extra and the module in the "data" extra.
        return Robolectric.buildActivity(SuperviseDetailActivity.class, intent).setup();
    }

    /** The detail's rows once both halves have loaded. */
    private static List<SuperviseDetailTypeData> rows(SuperviseDetailActivity detail) {
        RecyclerView list = detail.findViewById(R.id.list_input);
        // Waits for a non-empty adapter, then for dialogs to close, so both parts of the detail
        // have arrived.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        settle();
        List<SuperviseDetailTypeData> rows = new ArrayList<>();
        try {
            // Reads the activity's private typeData field by reflection. Renaming that field makes
            // this fail with an AssertionError.
            java.lang.reflect.Field f = SuperviseDetailActivity.class.getDeclaredField("typeData");
            f.setAccessible(true);
            // Copies into a new list so that a later reload does not change what the caller holds.
            rows.addAll((List<SuperviseDetailTypeData>) f.get(detail));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return rows;
    }

    private static String shown(SuperviseDetailActivity detail, int position) {
        RecyclerView list = detail.findViewById(R.id.list_input);
        // Binds a fresh holder of the row's own view type, so each layout renders as the adapter
        // would show it.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        StringBuilder sb = new StringBuilder();
        collect(holder.itemView, sb);
        return sb.toString().trim();
    }

    private static void collect(View v, StringBuilder sb) {
        // Joins every TextView's text (EditText included) depth first, with a space after each.
        // This is how a label and its value in sibling views read as "交办人 张三".
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append(' ');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    private static int find(SuperviseDetailActivity detail, String text) {
        RecyclerView list = detail.findViewById(R.id.list_input);
        // Returns the first position whose text contains the string, or -1. Callers assert a value
        // > 0 because position 0 is the title row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) if (shown(detail, i).contains(text)) return i;
        return -1;
    }

    @Test
    public void anItemsDetailShowsItsTopAndProgressAndAFileDownloads() throws Exception {
        as("zhangsan", "张三", "D01");
        SuperviseDetailActivity detail = detail("100", "督办事项");
        rows(detail);
        assertTrue(shown(detail, 0).contains("督办事项01"));
        assertTrue(find(detail, "事项内容 第1项工作的要求") > 0);
        assertTrue(find(detail, "交办人 张三") > 0);
        assertTrue(find(detail, "完成时间 2027-01-01") > 0);
        assertTrue(find(detail, "办公室 进行中") > 0);
        assertTrue(find(detail, "财务部 进行中") > 0);
        // Positions compared this way check order: the progress entry is shown after its
        // department's row.
        assertTrue(find(detail, "已召开部署会") > find(detail, "办公室 进行中"));
        assertTrue(find(detail, "抓紧落实") > find(detail, "领导意见"));

        int file = find(detail, "督办通知.txt");
        RecyclerView list = detail.findViewById(R.id.list_input);
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(file));
        list.getAdapter().bindViewHolder(holder, file);
        // Clicking the file row saves the file under public Downloads and opens LocalViewActivity.
        // The file's UTF-8 bytes and the screen's text are then both checked.
        click(holder.itemView.findViewById(R.id.file_layout));
        LocalViewActivity view = next(LocalViewActivity.class);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "督办通知.txt");
        assertEquals("请各部门按期完成并填报进度。", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        assertTrue(text(view.findViewById(R.id.file_content)).contains("请各部门按期完成并填报进度。"));
    }

    @Test
    public void anItemIsAddedWithItsFileUploadedFirstAndShowsInMyList() throws Exception {
        as("wangwu", "王五", "D01");
        SuperviseListActivity mine = openModule("我发起的");
        SuperviseFragment page = page(mine, 0);
        // This user starts with no items, and the add button is shown.
        loaded(page, 0);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.fab).getVisibility());
        click(mine.findViewById(R.id.fab));
        SuperviseAddActivity add = next(mine);

        // Saving before any field is filled only shows the incomplete-form toast.
        click(add.findViewById(R.id.pic_search));
        assertEquals("信息没有填写完整", ShadowToast.getTextOfLatestToast());
        click(add.findViewById(R.id.menuLayout));
        choose("会议决定");
        // The category picker needs its own confirm after the choice.
        click(inDialog("确定"));
        click(add.findViewById(R.id.dbbmLayout));
        choose("财务部");
        click(add.findViewById(R.id.leaderLayout));
        choose("李四");
        click(add.findViewById(R.id.implementLayout));
        // Handling departments are chosen through checkboxes in a PopupWindow, not a dialog.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((CheckBox) found(popup.getContentView(), "技术部").get(0)).setChecked(true);
        click(found(popup.getContentView(), "确定").get(0));
        // Each chosen department is followed by a comma, so one choice gives "技术部,".
        assertEquals("技术部,", text(add.findViewById(R.id.text_implement)));
        click(add.findViewById(R.id.tcTimeLayout));
        pickDate(LocalDate.now());
        click(add.findViewById(R.id.startTimeLayout));
        // The start time is set 10 days after the first date.
        pickDate(LocalDate.now().plusDays(10));
        ((EditText) add.findViewById(R.id.title_text)).setText("年底安全检查");
        ((EditText) add.findViewById(R.id.editTextTextMultiLine)).setText("各部门自查并上报");

        File doc = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "检查方案.txt");
        doc.getParentFile().mkdirs();
        // The file is written to public Documents first so that the file picker lists it.
        Files.write(doc.toPath(), "第一步：自查".getBytes(StandardCharsets.UTF_8));
        click(add.findViewById(R.id.img_file));
        click(inDialog("文件"));
        // The file option starts the picker for a result. The test builds that picker from the
        // same intent and passes its result back with receiveResult.
        ShadowActivity.IntentForResult started = shadowOf(add).getNextStartedActivityForResult();
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, started.intent).setup().get();
        ListView docs = listIn(picker.getWindow().getDecorView());
        for (int i = 0; i < docs.getAdapter().getCount(); i++) {
            if ("检查方案.txt".equals(docs.getAdapter().getItem(i))) docs.performItemClick(null, i, i);
        }
        click(found(picker.getWindow().getDecorView(), "完成").get(0));
        shadowOf(add).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("检查方案.txt", text(add.findViewById(R.id.file_name)));

        click(add.findViewById(R.id.pic_search));
        // A successful save closes the add screen and shows the save toast.
        waitFor(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Calls onResume directly so the fragment reloads and shows the new item.
        page.onResume();
        SupervisionList.ResultBean.SupervisionBean made = loaded(page, 1).get(0);
        assertEquals("年底安全检查", made.getTitle());
        assertEquals("财务部", made.getSupervisionDeptName());
        assertEquals("李四", made.getProposalName());
        SuperviseDetailActivity detail = detail(made.getId(), "我发起的");
        rows(detail);
        assertTrue(find(detail, "检查方案.txt") > 0);
        // The new item's detail shows its uploaded file and a row for the chosen handling
        // department.
        assertTrue(find(detail, "技术部 进行中") > 0);
    }

    private static <T extends Activity> T fromFab(SuperviseDetailActivity detail, String item) throws Exception {
        // The fab opens a dialog listing the module's buttons. The clickable view is the parent of
        // the matching label.
        click(detail.findViewById(R.id.fab));
        click((View) inDialog(item).getParent());
        return next(detail);
    }

    private static void submit(Activity screen, String content) {
        ((EditText) screen.findViewById(R.id.editTextTextMultiLine)).setText(content);
        // Resets toasts so that the wait below sees only this submit's toast. A success toast and
        // a refusal toast both end the wait.
        ShadowToast.reset();
        click(screen.findViewById(R.id.pic_search));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void aLeaderCommentsProgressIsReportedAndAPlanSetAndTheDetailShowsThem() throws Exception {
        as("zhangsan", "张三", "D01");
        ActivityController<SuperviseDetailActivity> controller = detailController("102", "督办事项");
        SuperviseDetailActivity detail = controller.get();
        rows(detail);

        SuperviseLeadCommentActivity comment = fromFab(detail, "批示");
        submit(comment, "请于月底前办结");
        assertTrue(comment.isFinishing());
        SuperviseScheduleActivity schedule = fromFab(detail, "进度");
        submit(schedule, "已完成现场排查");
        assertTrue(schedule.isFinishing());
        // "协同" (the plan) is offered by no button: its screen is started with the item's id
        Intent plan = new Intent(detail, SupervisePlanActivity.class).putExtra("id", "102");
        SupervisePlanActivity planScreen = Robolectric.buildActivity(SupervisePlanActivity.class, plan).setup().get();
        submit(planScreen, "下周完成整改");
        assertTrue(planScreen.isFinishing());

        // Pausing and resuming the detail makes it load again. The wait below holds until the new
        // comment has appeared.
        controller.pause().resume();
        waitFor(() -> find(detail, "请于月底前办结") > 0);
        rows(detail);
        int office = find(detail, "办公室 进行中");
        assertTrue(find(detail, "已完成现场排查") > office);
        // Plan entries are shown with a "计划：" prefix, after the department's row.
        assertTrue(find(detail, "计划：下周完成整改") > office);
        assertTrue(find(detail, "请于月底前办结") > find(detail, "领导意见"));
    }

    @Test
    public void onlyLeadersCommentAndOnlyHandlingDepartmentsReportProgress() throws Exception {
        // This user is not a leader, so the comment is refused and the screen stays open.
        as("lisi", "李四", "D02");
        SuperviseDetailActivity detail = detail("104", "督办事项");
        rows(detail);
        SuperviseLeadCommentActivity comment = fromFab(detail, "批示");
        submit(comment, "同意");
        assertEquals("只有领导可以批示", ShadowToast.getTextOfLatestToast());
        assertTrue(!comment.isFinishing());

        // Switches to a user whose department does not handle item 101, so the progress report is
        // refused.
        as("zhangsan", "张三", "D01");
        SuperviseDetailActivity other = detail("101", "督办事项");
        rows(other);
        SuperviseScheduleActivity schedule = fromFab(other, "进度");
        submit(schedule, "已处理");
        assertEquals("本部门不是该事项的承办部门", ShadowToast.getTextOfLatestToast());
    }
}
