/*
 * Drives the door-access screens end to end under Robolectric, then checks both the screens and
 * the requests the test server stores. Each test logs in a user under its own department key,
 * fills AddAccessControlActivity or DetailDoorEditActivity through the private helpers, and
 * submits. The helpers click and then idle the main looper, and they poll with waitFor until
 * asynchronous loads land. They also read private activity fields by reflection and walk view
 * trees to find widgets by text or type. requestsOf reads every stored request back and keeps
 * those whose owner equals the department key, so a test looks only at its own records. Order
 * matters inside a test: a kind comes before doors, and the approver rows appear once doors are
 * chosen. Submitting is refused with a toast while the photo, an approver or required fields are
 * missing.
 */
package cn.zaldero.ygoa3.main.work.accesscontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelectorWeChatStyleActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cn.zaldero.ygoa3.AppTest;
import cn.zaldero.ygoa3.Contacts.Select.SelectDepartmentActivity;
import cn.zaldero.ygoa3.Entry.User;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Task.CustomTaskDetailActivity;
import cn.zaldero.ygoa3.YGApplication;

public class DoorAccessTest extends AppTest {

    /** Logs in a person whose requests are kept under their own department key. */
    private static void as(String code, String name, String rsbm) {
        // The department key set here is what requestsOf later compares against each stored
        // request's owner field, so giving each test its own key keeps their records apart.
        User user = new User();
        user.setUser_code(code);
        user.setUser_name(name);
        user.setRsbm_pk(rsbm);
        ((YGApplication) RuntimeEnvironment.getApplication()).setUser(user);
    }

    private static void click(View view) {
        // Idling the main looper after the click runs whatever the click posted, such as showing a
        // dialog, popup or toast, so the next assertion already sees it.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not its superclasses, so the
        // field must be declared on the activity class or NoSuchFieldException is thrown. The
        // unchecked cast means a wrong type surfaces as ClassCastException in the caller.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(target);
    }

    private static List<View> all(View root, Class<?> type) {
        List<View> out = new ArrayList<>();
        // Pre-order walk: the root is added before its descendants and children are visited in
        // index order, so get(0) on the result is the first match in layout order.
        if (type.isInstance(root)) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    private static View withText(View root, String text) {
        for (View v : all(root, TextView.class)) {
            // Buttons and CheckBoxes are TextViews too, so they match as well; only an exact text
            // match counts, and isShown skips views that are hidden themselves or sit inside a
            // hidden parent.
            if (text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        }
        // Throwing AssertionError makes a missing label fail the test at once instead of handing
        // back null.
        throw new AssertionError("no view with text " + text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Dialog dialog() {
        // Both parts of the condition are needed: the latest dialog may be an earlier one that is
        // already dismissed, so it must also be showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** 申请类型: the kind of access, picked on the two wheels. */
    private static void chooseType(Activity add, int main, int sub) throws Exception {
        // The type wheels are filled from the activity's private parents list, which loads
        // asynchronously; opening the picker before that list has entries would show empty wheels.
        // The reflection exception is rethrown unchecked because the lambda cannot throw checked
        // exceptions.
        waitFor(() -> {
            try {
                return !((List<?>) field(add, "parents")).isEmpty();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        click(add.findViewById(R.id.typeLayout));
        View picker = dialog().getWindow().getDecorView();
        // The wheels are ListViews tagged options1 and options2, clicked in that order: main
        // position first, then sub position. In these tests main 0 with sub 0 gives 员工出入, main 0
        // with sub 1 gives 访客出入, and main 1 with sub 1 gives 外来车辆.
        ListView kinds = picker.findViewWithTag("options1");
        kinds.performItemClick(null, main, main);
        ListView subs = picker.findViewWithTag("options2");
        subs.performItemClick(null, sub, sub);
        click(withText(picker, "确定"));
    }

    /** 门禁: ticks the doors in the drop-down and confirms. */
    private static void chooseDoors(Activity a, int layout, String... doors) {
        // The click sits inside the polled condition, so every poll clicks the layout again until
        // a popup is really showing; this covers a door list that is not yet loaded on the first
        // try.
        waitFor(() -> {
            click(a.findViewById(layout));
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing();
        });
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Each door is ticked by its visible checkbox label. Confirming writes the choice into the
        // area field comma-joined with a trailing comma: 东一门 and 办公楼门禁 give "东一门,办公楼门禁,".
        for (String door : doors) click(withText(popup, door));
        click(withText(popup, "确定"));
    }

    private static String doorsOffered(Activity a, int layout) {
        // Unlike chooseDoors, this opens the popup once without polling, so callers first wait for
        // the activity's entranceList to be set.
        click(a.findViewById(layout));
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        StringBuilder sb = new StringBuilder();
        // Collects every checkbox label in layout order, separated by spaces, and trim drops the
        // final space, so three doors read as "东一门 东二门 办公楼门禁". The popup is dismissed before
        // returning.
        for (View v : all(p.getContentView(), CheckBox.class)) sb.append(((CheckBox) v).getText()).append(' ');
        p.dismiss();
        return sb.toString().trim();
    }

    private static void chooseDate(Activity a, int layout, int y, int m, int d) {
        click(a.findViewById(layout));
        // The wheels are NumberPickers tagged year, month and day, and their values are set
        // directly instead of scrolled. For example 2026, 12, 21 later shows as 2026-12-21 on the
        // detail screen.
        View picker = dialog().getWindow().getDecorView();
        ((NumberPicker) picker.findViewWithTag("year")).setValue(y);
        ((NumberPicker) picker.findViewWithTag("month")).setValue(m);
        ((NumberPicker) picker.findViewWithTag("day")).setValue(d);
        click(withText(picker, "确定"));
    }

    /** Picks a person in the contacts picker by typing the name, as the caller's layout starts it. */
    private static void pickPerson(Activity from, int layout, String name) throws Exception {
        click(from.findViewById(layout));
        // peek reads the pending request without removing it, so its intent can be handed back
        // together with the picker's result at the end.
        ShadowActivity.IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
        SelectDepartmentActivity pick = next(from);
        AutoCompleteTextView code = pick.findViewById(R.id.code);
        // The auto-complete adapter must already hold people before typing, or the filter has
        // nothing to narrow.
        waitFor(() -> code.getAdapter() != null && code.getAdapter().getCount() > 0);
        code.requestFocus();
        code.setText(name);
        // The typed text must narrow the suggestions to exactly one person, or this wait never
        // passes. Position 0 is then that person, and the item listener is called directly with
        // null views.
        waitFor(() -> code.getAdapter().getCount() == 1);
        code.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // Hands the picker's result code and intent back to the calling activity under the
        // original request intent, so the caller's result handling runs. In the first test this
        // fills linkCodeTextView and applyer_name with the picked person.
        shadowOf(from).receiveResult(started.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    /** The approver rows (审批人), once the process of the chosen doors has loaded. */
    private static ListView approvers(Activity a, int count) {
        ListView list = a.findViewById(R.id.spListView);
        // Waiting for the exact row count also waits for the process of the chosen doors to finish
        // loading; one row stands for one approval node.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    private static View row(ListView list, int i) {
        // Builds a fresh row with no convertView instead of reading an on-screen child, so rows
        // can be checked even if the list was never laid out.
        return list.getAdapter().getView(i, null, list);
    }

    /** Taps a node's row and picks the approver in the search dialog, typing part of the name. */
    private static void pickApprover(Activity a, ListView list, int node, String typed, String shown) {
        click(row(list, node));
        // Waits for the search dialog's own class, since the latest dialog could still be an
        // earlier picker.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ir.mirrajabi.searchdialog.SimpleSearchDialogCompat
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) all(d.getWindow().getDecorView(), EditText.class).get(0)).setText(typed);
        // The first EditText is the search box, and setting it filters the first ListView. That
        // list must then hold exactly one entry, labelled in name(code) form as given in shown.
        ListView people = (ListView) all(d.getWindow().getDecorView(), ListView.class).get(0);
        assertEquals(1, people.getAdapter().getCount());
        assertEquals(shown, people.getAdapter().getItem(0));
        people.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Picking the entry must close the dialog; the node's row then shows the chosen approver's
        // name.
        assertFalse(d.isShowing());
    }

    /** The requests the server keeps for this department key. */
    private static List<JSONObject> requestsOf(String rsbm) throws Exception {
        // The test server returns every stored request as one JSON array; keeping those whose
        // owner equals the department key leaves only this test's records.
        JSONArray all = JSON.parseArray((String) server("list", "doorApplications"));
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            if (rsbm.equals(all.getJSONObject(i).getString("owner"))) out.add(all.getJSONObject(i));
        }
        return out;
    }

    /** 我的申请 (my department's requests), loaded. */
    private static ListAccessControlActivity myRequests(int count) {
        ListAccessControlActivity list = Robolectric.buildActivity(ListAccessControlActivity.class).setup().get();
        // The rows are looked up again on each poll. count must equal the number of requests the
        // logged-in user's department holds.
        waitFor(() -> rows(list).getAdapter() != null && rows(list).getAdapter().getCount() == count);
        return list;
    }

    private static ListView rows(ListAccessControlActivity list) {
        return list.findViewById(R.id.list_meet);
    }

    /** Taps a row of 我的申请 and opens the screen it starts. */
    private static <T extends Activity> T tapRow(ListAccessControlActivity list, int i) throws Exception {
        // The returned type is inferred from the caller's variable. An editable request yields
        // DetailDoorEditActivity, a read-only one CustomTaskDetailActivity, and a mismatch fails
        // with ClassCastException at the assignment.
        rows(list).performItemClick(null, i, i);
        return next(list);
    }

    /** The texts a request's read-only page shows once the task server answered it. */
    private static List<String> page(CustomTaskDetailActivity page, String waitingFor) {
        List<String> out = new ArrayList<>();
        // Each poll clears and re-reads every TextView on the page, so the returned list is the
        // single pass in which waitingFor appeared, not a mix of earlier passes.
        waitFor(() -> {
            out.clear();
            for (View v : all(page.getWindow().getDecorView(), TextView.class)) out.add(((TextView) v).getText().toString());
            return out.contains(waitingFor);
        });
        return out;
    }

    private static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void applyForPersonAccessWithPhotoDoorsAndApproversThenViewIt() throws Exception {
        as("zhangsan", "张三", "T15P");
        AddAccessControlActivity add = Robolectric.buildActivity(AddAccessControlActivity.class).setup().get();
        chooseType(add, 0, 0);
        // Kind 0/0 is a person kind: the photo section shows and the plate section is hidden, the
        // reverse of the vehicle test.
        assertEquals("员工出入", text(add, R.id.typeText));
        assertEquals(View.VISIBLE, add.findViewById(R.id.img_layout).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.carNumLayout).getVisibility());
        // the doors of the kind's area (东厂区, 办公区) for people only
        waitFor(() -> {
            try {
                // entranceList is set once the doors for the chosen kind arrive; doorsOffered
                // reads the popup only after that.
                return field(add, "entranceList") != null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals("东一门 东二门 办公楼门禁", doorsOffered(add, R.id.areaLayout));
        chooseDoors(add, R.id.areaLayout, "东一门", "办公楼门禁");
        assertEquals("东一门,办公楼门禁,", text(add, R.id.areaText));
        // Two nodes: the first already has an approver, while the second shows the add icon
        // because none is set yet.
        ListView nodes = approvers(add, 2);
        assertEquals("李四", ((TextView) row(nodes, 0).findViewById(R.id.nameText)).getText().toString());
        assertEquals(View.VISIBLE, row(nodes, 1).findViewById(R.id.addImageView).getVisibility());

        // The applicant comes from the contacts picker; its result fills the applicant code and
        // name fields.
        pickPerson(add, R.id.personLayout, "张");
        assertEquals("zhangsan", text(add, R.id.linkCodeTextView));
        assertEquals("张三", text(add, R.id.applyer_name));
        chooseDate(add, R.id.startTimeLayout, 2026, 12, 21);
        chooseDate(add, R.id.endTimeLayout, 2026, 12, 23);
        ((EditText) add.findViewById(R.id.edit_reason)).setText("设备检修");

        // the photo is required for a person
        click(add.findViewById(R.id.pic_search));
        // pic_search acts as the submit button here. Without a photo it only toasts, and the
        // activity stays open.
        assertEquals("请先上传头像照片", lastToast());

        RecyclerView pics = add.findViewById(R.id.recycler);
        // The picture grid starts with a single tile; tapping its image opens the picture selector
        // activity.
        waitFor(() -> pics.getChildCount() == 1);
        click(pics.getChildAt(0).findViewById(R.id.fiv));
        Intent gallery = shadowOf(add).getNextStartedActivity();
        assertEquals(PictureSelectorWeChatStyleActivity.class.getName(), gallery.getComponent().getClassName());
        // Instead of driving the selector's UI, the test writes an 8×8 PNG into the cache dir. It
        // then hands that file to the selector's static result listener, as if the user had picked
        // it.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getAbsolutePath());
        media.setMimeType("image/png");
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        PictureSelectionConfig.listener.onResult(picked);//相册选好照片
        // fileUrls gains an entry once the picked photo has been handled, which is what the next
        // submit needs.
        waitFor(() -> {
            try {
                return !((List<?>) field(add, "fileUrls")).isEmpty();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The grid now holds two items, one more than before the photo.
        assertEquals(2, pics.getAdapter().getItemCount());

        // no approver on the second node yet
        click(add.findViewById(R.id.pic_search));
        // With the photo in place, the next check is the second node's missing approver, named in
        // the toast.
        assertEquals("保卫科审批请选择审批人", lastToast());
        pickApprover(add, nodes, 1, "赵", "赵六(zhaoliu)");
        assertEquals("赵六", ((TextView) row(nodes, 1).findViewById(R.id.nameText)).getText().toString());
        click(add.findViewById(R.id.pic_search));
        // A successful save both finishes the activity and toasts 保存成功.
        waitFor(add::isFinishing);
        assertEquals("保存成功", lastToast());

        List<JSONObject> mine = requestsOf("T15P");
        assertEquals(1, mine.size());
        JSONObject saved = mine.get(0);
        // Each door is stored as "id,name" in the order ticked. Status "1" is the submitted state
        // the detail screen shows as 已提交. Index 1 of the approver list is the node filled in
        // above.
        assertEquals("[\"d101,东一门\",\"d111,办公楼门禁\"]", saved.getJSONArray("entranceDoorId").toJSONString());
        assertEquals("1", saved.getString("spStatus"));
        assertEquals("zhaoliu", saved.getJSONArray("approvePeopleList").getJSONObject(1).getString("approveId"));

        // read only: the detail screen shows what the server keeps
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DetailAccessControlActivity.class)
                .putExtra("rowGuid", saved.getString("rowGuid"));
        DetailAccessControlActivity detail = Robolectric.buildActivity(DetailAccessControlActivity.class, open).setup().get();
        // The detail screen loads by rowGuid, and waiting on the area text waits for that load. It
        // shows the doors without the trailing comma the add screen had and pads the status button
        // with two spaces on each side. It also shows an ID card number the test never typed.
        waitFor(() -> "东一门,办公楼门禁".equals(text(detail, R.id.areaText)));
        assertEquals("员工出入", text(detail, R.id.typeText));
        assertEquals("设备检修", text(detail, R.id.reason_text));
        assertEquals("  已提交  ", text(detail, R.id.sp_button));
        assertEquals("2026-12-21", text(detail, R.id.startTime));
        assertEquals("320101199001011234", text(detail, R.id.idCardTextView));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.headLayout).getVisibility());
        ListView people = detail.findViewById(R.id.spListView);
        assertEquals("赵六", ((TextView) row(people, 1).findViewById(R.id.nameText)).getText().toString());
        // The round head badge shows a single character of the approver's name.
        assertEquals("六", ((TextView) row(people, 1).findViewById(R.id.head)).getText().toString());

        // 我的申请: the request opens its read-only page, which shows what was asked
        List<String> asked = page(tapRow(myRequests(1), 0), "东一门,办公楼门禁");
        assertTrue(asked.toString(), asked.containsAll(List.of("员工出入", "张三", "2026-12-21", "2026-12-23", "设备检修")));
        assertEquals("保存成功", lastToast());//审批历史: nothing approved there, no failure
    }

    @Test
    public void aReturnedRequestOfMyDepartmentIsEditedAndResubmittedAndTheSeededOneShowsWhatWasAsked() throws Exception {
        as("zhangsan", "张三", "D01");
        // Department D01 holds two requests, and the first row is a returned one, which opens for
        // editing.
        ListAccessControlActivity list = myRequests(2);
        assertEquals("已驳回", ((TextView) row(rows(list), 0).findViewById(R.id.access_status)).getText().toString());
        DetailDoorEditActivity edit = tapRow(list, 0);
        waitFor(() -> "东二门".equals(text(edit, R.id.areaText)));
        approvers(edit, 2);
        // The edit screen submits from the title bar's 提交, not from pic_search.
        click(withText(edit.findViewById(R.id.titlebar), "提交"));
        waitFor(edit::isFinishing);
        assertEquals("保存成功", lastToast());
        // Resubmitting puts the seeded request MJ-SEED-2 back to status "1".
        assertEquals("1", requestsOf("D01").stream().filter(r -> "MJ-SEED-2".equals(r.getString("rowGuid"))).findFirst().get().getString("spStatus"));
        // The second row is read-only, so it opens the task page, which lists its reason and its
        // door.
        assertTrue(page(tapRow(list, 1), "周末加班").contains("东一门"));
    }

    @Test
    public void applyForVehicleAccessWithThePlateKeyboard() throws Exception {
        as("wangwu", "王五", "T15V");
        AddAccessControlActivity add = Robolectric.buildActivity(AddAccessControlActivity.class).setup().get();
        // Kind 1/1 is a vehicle kind: the plate section replaces the photo section, and only the
        // lane 西车道 is offered.
        chooseType(add, 1, 1);
        assertEquals("外来车辆", text(add, R.id.typeText));
        assertEquals(View.VISIBLE, add.findViewById(R.id.carNumLayout).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.img_layout).getVisibility());
        waitFor(() -> {
            try {
                return field(add, "entranceList") != null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals("西车道", doorsOffered(add, R.id.areaLayout));
        chooseDoors(add, R.id.areaLayout, "西车道");
        // No approver is picked in this test, yet the saved record below names one on the second
        // node.
        approvers(add, 2);

        // the plate: a new-energy plate has 8 cells; the keyboard offers Jiangsu first, then letters, then
        // letters and digits
        ViewGroup plate = add.findViewById(R.id.input_view);
        // lock_type toggles the plate length: one click gives 8 cells, and a second click returns
        // to 7.
        click(add.findViewById(R.id.lock_type));
        assertEquals(8, plate.getChildCount());
        click(add.findViewById(R.id.lock_type));
        assertEquals(7, plate.getChildCount());
        // Tapping the plate adds the keyboard as a second child of the content view. So
        // content.getChildAt(1) is the keyboard, and a child count back at 1 means it has closed.
        click(plate);
        ViewGroup content = add.findViewById(android.R.id.content);
        assertEquals("苏", ((Button) all(content.getChildAt(1), Button.class).get(0)).getText().toString());
        // Six keys fill six of the seven cells, so the keyboard stays; the seventh key fills the
        // plate and closes it.
        for (String key : new String[]{"苏", "A", "1", "2", "3", "4"}) click(withText(content.getChildAt(1), key));
        assertEquals(2, content.getChildCount());
        click(withText(content.getChildAt(1), "5"));
        assertEquals("苏A12345", ((com.parkingwang.keyboard.view.InputView) add.findViewById(R.id.input_view)).getNumber());
        assertEquals(1, content.getChildCount());//填满后键盘收起

        pickPerson(add, R.id.personLayout, "王");
        chooseDate(add, R.id.startTimeLayout, 2027, 1, 4);
        chooseDate(add, R.id.endTimeLayout, 2027, 1, 8);
        ((EditText) add.findViewById(R.id.edit_reason)).setText("送货");
        ((EditText) add.findViewById(R.id.jsy_name)).setText("钱八");
        ((EditText) add.findViewById(R.id.jsy_sfz)).setText("320101198001011111");
        // The ID card and phone fields reformat while typing into 6-8-4 and 3-4-4 digit groups,
        // but the saved values below carry no spaces.
        assertEquals("320101 19800101 1111", text(add, R.id.jsy_sfz));
        ((EditText) add.findViewById(R.id.tv_driverPhone)).setText("13900002222");
        assertEquals("139 0000 2222", text(add, R.id.tv_driverPhone));
        // an outside driver needs the company and the project
        click(add.findViewById(R.id.pic_search));
        // With the driver filled in but neither company nor project, submitting only toasts.
        assertEquals("公司名称或项目名称必填", lastToast());
        click(add.findViewById(R.id.companyLayout));
        Dialog d = dialog();
        ListView companies = (ListView) all(d.getWindow().getDecorView(), ListView.class).get(0);
        ((EditText) all(d.getWindow().getDecorView(), EditText.class).get(0)).setText("保洁");
        // Typing 保洁 narrows the company list to one entry. Picking it fills wbgs_name, and it is
        // saved as packageCompanyId C02.
        assertEquals(1, companies.getAdapter().getCount());
        companies.performItemClick(null, 0, 0);
        assertEquals("宁安保洁服务有限公司", text(add, R.id.wbgs_name));
        ((EditText) add.findViewById(R.id.xm_name)).setText("仓库保洁");

        click(add.findViewById(R.id.pic_search));
        waitFor(add::isFinishing);
        JSONObject saved = requestsOf("T15V").get(0);
        assertEquals("苏A12345", saved.getString("applyerCarNo"));
        assertEquals("320101198001011111", saved.getString("driverIdNo"));
        assertEquals("13900002222", saved.getString("driverPhone"));
        assertEquals("C02", saved.getString("packageCompanyId"));
        assertEquals("[\"d202,西车道\"]", saved.getJSONArray("entranceDoorId").toJSONString());
        assertEquals("zhaoliu", saved.getJSONArray("approvePeopleList").getJSONObject(1).getString("approveId"));
    }

    @Test
    public void editAndResubmitAReturnedRequestKeepingItsDoors() throws Exception {
        as("lisi", "李四", "T15E");
        // The edit screen is opened directly with the rowGuid of a returned request, as the list
        // does for editable rows.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DetailDoorEditActivity.class).putExtra("rowGuid", "MJ-T15E-RETURNED");
        DetailDoorEditActivity edit = Robolectric.buildActivity(DetailDoorEditActivity.class, open).setup().get();
        waitFor(() -> "西大门".equals(text(edit, R.id.areaText)));
        // The status label is padded with two spaces on each side, as on the detail screen.
        assertEquals("  已驳回  ", text(edit, R.id.sp_button));
        ListView nodes = approvers(edit, 2);
        assertEquals("陈七", ((TextView) row(nodes, 1).findViewById(R.id.nameText)).getText().toString());
        // the doors offered are those of the request's area (西厂区), for people
        waitFor(() -> {
            try {
                return field(edit, "entranceList") != null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals("西大门", doorsOffered(edit, R.id.areaLayout));

        // Replaces the approver on the first node; the second node keeps the one the request
        // already had.
        pickApprover(edit, nodes, 0, "王", "王五(wangwu)");
        click(withText(edit.findViewById(R.id.titlebar), "提交"));
        waitFor(edit::isFinishing);
        assertEquals("保存成功", lastToast());
        JSONObject saved = requestsOf("T15E").get(0);
        assertEquals("1", saved.getString("spStatus"));
        // The doors are resubmitted unchanged, and the approver chosen above is saved on node 0.
        assertEquals("[\"d201,西大门\"]", saved.getJSONArray("entranceDoorId").toJSONString());
        assertEquals("wangwu", saved.getJSONArray("approvePeopleList").getJSONObject(0).getString("approveId"));
    }

    @Test
    public void doorsNeedAKindFirstAndAPersonRequestNeedsItsFields() throws Exception {
        as("zhangsan", "张三", "T15R");
        AddAccessControlActivity add = Robolectric.buildActivity(AddAccessControlActivity.class).setup().get();
        // Before a kind is chosen, the door picker refuses with a toast.
        click(add.findViewById(R.id.areaLayout));
        assertEquals("请先选择申请类型", lastToast());
        chooseType(add, 0, 1);
        assertEquals("访客出入", text(add, R.id.typeText));
        ((EditText) add.findViewById(R.id.edit_reason)).setText("参观");
        // A visitor request with only a reason is refused, and nothing reaches the server.
        click(add.findViewById(R.id.pic_search));
        assertEquals("请完善相关信息", lastToast());
        assertTrue(requestsOf("T15R").isEmpty());
    }
}
