/*
 * Drives the contacts screens through Robolectric against the shared server from AppTest: the
 * contacts tab with its letter index and name filter, the detail screen, the single and multiple
 * pickers, and the chat screen. Each test builds an activity and uses waitFor until the server's
 * answers have filled a list or view. It then drives the screen with clicks and text, and either
 * follows the started intent with next or reads the result code and the "list" extra handed back
 * to the caller. The asserted counts, such as seven contacts or two filter matches, follow from
 * what the server returns.
 */
package cn.zaldero.ygoa3.Contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import cn.zaldero.ygoa3.AppTest;
import cn.zaldero.ygoa3.Chat.ChatActivity;
import cn.zaldero.ygoa3.Contacts.Select.SelectContactsActivity;
import cn.zaldero.ygoa3.Contacts.Select.SelectDepartment2Activity;
import cn.zaldero.ygoa3.Contacts.Select.SelectDepartmentActivity;
import cn.zaldero.ygoa3.Entry.ChatMessage;
import cn.zaldero.ygoa3.Entry.Contacts;
import cn.zaldero.ygoa3.Entry.User;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.main.MainActivity;

public class ContactsTest extends AppTest {

    /**
     * Runs before each test and puts a user on the application object; the multi-picker test later
     * expects this user's code back as one of the people picked.
     */
    @Before
    public void loggedIn() {
        User user = new User();
        user.setUser_code("zhangsan");
        user.setUser_name("张三");
        ((YGApplication) RuntimeEnvironment.getApplication()).setUser(user);
    }

    /** ButterKnife's click debouncing is re-enabled by a task on the main looper. */
    private static String dialogText() {
        // Reads the message view of the most recent dialog; if no dialog has been shown, or it has
        // no android.R.id.message view, this fails with a NullPointerException rather than
        // returning empty text.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the item from the adapter rather than from a row view, so it also works for rows that
     * are not laid out.
     */
    private static Contacts at(ListView list, int position) {
        return (Contacts) list.getAdapter().getItem(position);
    }

    /**
     * Sends only an ACTION_DOWN at x 5 and the given y, with down and event time both now; the
     * index widget must react to the down alone, since no up event follows.
     */
    private static void touch(View v, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
    }

    /** Taps the name of a department row of a picker's list (row 0 is the refresh header). */
    private static void tapDepartment(ListView list, String name) {
        // Polls because the rows appear only after the server answers. The "|| true" makes the
        // check true once a matching row has been clicked, whatever performClick returned, so each
        // call clicks the row only once.
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // Rows without a txt_name view, such as the refresh header, give null here and are
                // skipped.
                TextView t = list.getChildAt(i).findViewById(R.id.txt_name);
                if (t != null && name.contentEquals(t.getText())) return t.performClick() || true;
            }
            return false;
        });
    }

    /**
     * Builds a new main screen and clicks every tab whose text is the contacts label. It then
     * idles the main looper so the tab's content is shown before the test looks up its views. Each
     * tab child is cast to TextView, so a tab of any other kind would throw.
     */
    private static MainActivity contactsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if ("通讯录".contentEquals(((TextView) tabs.getChildAt(i)).getText())) tabs.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static ListView pickerList(Activity a) {
        return a.findViewById(android.R.id.list);
    }

    @Test
    public void contactsTabListsAToZWithTheSideIndexAndSearchesByName() {
        MainActivity main = contactsTab();
        ListView list = main.findViewById(R.id.list_connect);
        // Seven entries once loaded; the first and last names checked below confirm the A to Z
        // order.
        waitFor(() -> list.getAdapter().getCount() == 7);
        assertEquals("安娜", at(list, 0).getUser_name());
        assertEquals("赵六", at(list, 6).getUser_name());

        View sideBar = main.findViewById(R.id.sidebar);
        // The index strip is taken as 27 equal slots, and 2.5/27 of its height is the middle of
        // slot 2, the third letter. For example, a height of 540 px gives y = 50.
        touch(sideBar, sideBar.getHeight() * 2.5f / 27);//C
        // The overlay view R.id.dialog shows the letter under the finger.
        assertEquals("C", text(main, R.id.dialog));
        // The list then scrolls so that the first entry under that letter, at position 1, is on
        // top.
        waitFor(() -> list.getFirstVisiblePosition() == 1);

        ((EditText) main.findViewById(R.id.filter_edit)).setText("li");
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("李四", at(list, 0).getUser_name());
        assertEquals("刘洋", at(list, 1).getUser_name());
        ((EditText) main.findViewById(R.id.filter_edit)).setText("王");
        waitFor(() -> list.getAdapter().getCount() == 1 && "王五".equals(at(list, 0).getUser_name()));
    }

    @Test
    public void detailShowsPhoneMailDepartmentAndStartsAChat() throws Exception {
        MainActivity main = contactsTab();
        ListView list = main.findViewById(R.id.list_connect);
        waitFor(() -> list.getAdapter().getCount() == 7);
        // Passes the child at index 2 with position 2, which assumes the contacts list has no
        // header rows, so that child and adapter positions line up.
        list.performItemClick(list.getChildAt(2), 2, 2);//李四
        ContactsDetailActivity detail = next(main);
        assertEquals("李四", text(detail, R.id.name));
        assertEquals("13800001002", text(detail, R.id.phone));
        assertEquals("lisi@oa.example", text(detail, R.id.mail));
        assertEquals("财务部", text(detail, R.id.depart));
        // A contact with a photo shows the image view and hides the icon layout.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.head_img).getVisibility());//李四 has a photo
        assertEquals(View.GONE, detail.findViewById(R.id.layout_icon).getVisibility());

        detail.findViewById(R.id.phone).performClick();
        // Tapping the phone starts an intent with a tel: URI built from the number shown.
        assertEquals("tel:13800001002", shadowOf(detail).getNextStartedActivity().getDataString());
        // Runs the base class's after-step mid-test so that the pending main-looper task that
        // re-enables clicks runs before the next click; without it the message click that follows
        // would be ignored.
        drainMainLooper();
        detail.findViewById(R.id.layout_message).performClick();
        ChatActivity chat = next(detail);
        assertEquals("李四", text(chat, R.id.name));
    }

    @Test
    public void pickPeopleAllNoneSomeAndGetThemBack() {
        // The preselected list holds one contact with only a user code set, so the picker must
        // match people by code; it shows as a count of 1 on the button.
        ArrayList<Contacts> before = new ArrayList<>();
        Contacts lisi = new Contacts();
        lisi.setUser_code("lisi");
        before.add(lisi);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), SelectContactsActivity.class).putExtra("list", before);
        SelectContactsActivity pick = Robolectric.buildActivity(SelectContactsActivity.class, in).setup().get();
        ListView list = pick.findViewById(R.id.list_connect);
        waitFor(() -> list.getAdapter().getCount() == 7);
        assertEquals("完成(1)", text(pick, R.id.btn_complete));
        // "All" selects every one of the 7 rows.
        pick.findViewById(R.id.layout_all).performClick();
        assertEquals("完成(7)", text(pick, R.id.btn_complete));
        // Idles the looper so the task that re-enables clicks runs; otherwise the "none" click
        // would be ignored.
        shadowOf(pick.getMainLooper()).idle();
        pick.findViewById(R.id.layout_none).performClick();
        assertEquals("完成(0)", text(pick, R.id.btn_complete));
        // Trace: row 0 on, row 4 on, row 0 off, row 5 on, which leaves two picked in the order row
        // 4 then row 5, the order the asserts below read them back.
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(4), 4, 4);
        list.performItemClick(list.getChildAt(0), 0, 0);//取消
        list.performItemClick(list.getChildAt(5), 5, 5);
        pick.findViewById(R.id.btn_complete).performClick();

        // Completing the picker sets result code 801, the same code the caller-side test below
        // hands back to its caller.
        assertEquals(801, shadowOf(pick).getResultCode());
        ArrayList<Contacts> back = (ArrayList<Contacts>) shadowOf(pick).getResultIntent().getSerializableExtra("list");
        assertEquals(2, back.size());
        assertEquals("王五", back.get(0).getUser_name());
        assertEquals("13800001001", back.get(1).getUser_phone());
    }

    @Test
    public void pickAPersonLevelByLevelOrByAutoCompleteAndTheCallerGetsIt() throws Exception {
        ContactsActivity caller = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        caller.findViewById(R.id.add).performClick();
        // Peek rather than get keeps the intent queued so that next(caller) can still take it;
        // this intent is kept to match the result later in receiveResult.
        Intent started = shadowOf(caller).peekNextStartedActivityForResult().intent;
        SelectDepartmentActivity pick = next(caller);
        ListView list = pickerList(pick);
        // Each tap on a department goes one level down, and R.id.name shows the department now
        // open.
        tapDepartment(list, "总公司");
        waitFor(() -> "总公司".equals(text(pick, R.id.name)));
        tapDepartment(list, "财务部");
        // Waits for both the title and the list, as the list refills only after the server
        // answers.
        waitFor(() -> "财务部".equals(text(pick, R.id.name)) && list.getAdapter().getCount() == 3);
        // Going up one level is checked without waiting, so it is expected to happen at once.
        pick.findViewById(R.id.return_img).performClick();//上一级
        assertEquals("总公司", text(pick, R.id.name));
        tapDepartment(list, "财务部");
        // The child-count check waits until the rows are laid out, so that getChildAt(2) below
        // exists.
        waitFor(() -> "财务部".equals(text(pick, R.id.name)) && list.getAdapter().getCount() == 3 && list.getChildCount() == 3);
        list.performItemClick(list.getChildAt(2), 2, 2);//李四（第一行是刷新头）
        assertEquals(801, shadowOf(pick).getResultCode());
        // Hands the picker's result to the caller, which then opens the detail screen of the
        // person picked.
        shadowOf(caller).receiveResult(started, 801, shadowOf(pick).getResultIntent());
        ContactsDetailActivity detail = next(caller);
        assertEquals("李四", text(detail, R.id.name));

        SelectDepartmentActivity again = Robolectric.buildActivity(SelectDepartmentActivity.class).setup().get();
        AutoCompleteTextView code = again.findViewById(R.id.code);
        // The auto-complete field is filled with all 7 contacts before anything is typed.
        waitFor(() -> code.getAdapter().getCount() == 7);
        code.requestFocus();
        code.setText("赵");
        waitFor(() -> code.getAdapter().getCount() == 1);
        // The listener is called with a null parent and view, so the picker may use only the
        // position to find the person.
        code.getOnItemClickListener().onItemClick(null, null, 0, 0);//点第一个提示
        ArrayList<Contacts> back = (ArrayList<Contacts>) shadowOf(again).getResultIntent().getSerializableExtra("list");
        assertEquals("赵六", back.get(0).getUser_name());
        assertEquals("技术部", back.get(0).getDepartment_name());
    }

    @Test
    public void multiPickerKeepsTheListGivenTogglesPeopleAndCountsThem() {
        ArrayList<Contacts> before = new ArrayList<>();
        Contacts lisi = new Contacts();
        lisi.setUser_code("lisi");
        before.add(lisi);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), SelectDepartment2Activity.class).putExtra("list", before);
        SelectDepartment2Activity pick = Robolectric.buildActivity(SelectDepartment2Activity.class, in).setup().get();
        // task_sum shows the size of the list passed in.
        assertEquals("1", text(pick, R.id.task_sum));
        ListView list = pickerList(pick);
        waitFor(() -> list.getChildCount() == 3);
        // The groupImage of row 1 lists that department's people; rows are laid out at this point
        // because the wait above requires 3 children.
        list.getChildAt(1).findViewById(R.id.groupImage).performClick();//总公司的全部人员
        waitFor(() -> "总公司".equals(text(pick, R.id.task_executor)) && list.getAdapter().getCount() == 6);
        // Trace: starts at 1 from the list given, the first click unpicks it (0), and the next two
        // pick one each, giving the 2 asserted.
        list.performItemClick(null, 2, 2);//李四：取消
        list.performItemClick(null, 1, 1);//陈七
        list.performItemClick(null, 5, 5);//张三
        assertEquals("2", text(pick, R.id.task_sum));
        // Back returns to the top level instead of finishing, as the title shows the picker's own
        // title again.
        pick.onBackPressed();
        assertEquals("选择人员", text(pick, R.id.task_executor));
        // A click on the view with id mListview completes the pick here.
        pick.findViewById(R.id.mListview).performClick();
        ArrayList<Contacts> back = (ArrayList<Contacts>) shadowOf(pick).getResultIntent().getSerializableExtra("list");
        assertEquals(801, shadowOf(pick).getResultCode());
        assertEquals("陈七", back.get(0).getUser_name());
        assertEquals("zhangsan", back.get(1).getUser_code());
    }

    /**
     * Builds the chat target with the given code and a fixed display name; only the code differs
     * between tests, which selects the history the server returns.
     */
    private ChatActivity openChat(String code) {
        Contacts c = new Contacts();
        c.setUser_code(code);
        c.setUser_name("李四");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("contacts", c);
        return Robolectric.buildActivity(ChatActivity.class, in).setup().get();
    }

    @Test
    public void chatSendsTextAndPictureAndShowsTheHistoryAfterReopening() throws Exception {
        ChatActivity chat = openChat("lisi");
        ListView list = chat.findViewById(R.id.list);
        // The server already holds at least one message, and "had" is noted so the later counts
        // are measured from it.
        waitFor(() -> list.getAdapter().getCount() >= 1);
        int had = list.getAdapter().getCount();
        // The send button stays hidden until there is text to send.
        assertEquals(View.GONE, chat.findViewById(R.id.btn_send).getVisibility());
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("收到，准时参加");
        assertEquals(View.VISIBLE, chat.findViewById(R.id.btn_send).getVisibility());
        chat.findViewById(R.id.btn_send).performClick();
        waitFor(() -> list.getAdapter().getCount() == had + 1);
        assertEquals("", text(chat, R.id.et_sendmessage));

        // btn_more opens the panel that holds the picture, call and location buttons.
        chat.findViewById(R.id.btn_more).performClick();
        chat.findViewById(R.id.btn_picture).performClick();
        // Get rather than peek removes the intent from the queue; it is kept to match the result
        // delivered below.
        Intent pickImage = shadowOf(chat).getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://media/external/images/1");
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // The registered bytes become the content behind the URI, which the chat reads through its
        // content resolver and sends as a picture.
        shadowOf(chat.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png));
        shadowOf(chat).receiveResult(pickImage, Activity.RESULT_OK, new Intent().setData(uri));
        waitFor(() -> list.getAdapter().getCount() == had + 2);
        chat.finish();

        // A new screen for the same person loads the history again, so both messages sent above
        // must come back from the server, in order after the earlier ones.
        ChatActivity again = openChat("lisi");
        ListView history = again.findViewById(R.id.list);
        waitFor(() -> history.getAdapter().getCount() == had + 2);
        assertEquals("张总，下午三点开会", ((ChatMessage) history.getAdapter().getItem(0)).getContent());
        assertEquals("收到，准时参加", ((ChatMessage) history.getAdapter().getItem(had)).getContent());
        ChatMessage picture = (ChatMessage) history.getAdapter().getItem(had + 1);
        assertEquals("img", picture.getType());
        // The picture message's content is a URL; reading it must give back as many bytes as were
        // sent, 7 here.
        try (InputStream in = new URL(picture.getContent()).openStream()) {
            assertEquals(png.length, in.readAllBytes().length);
        }
    }

    @Test
    public void callsLocationAndVoiceMessagesReachTheStandIn() {
        ChatActivity chat = openChat("wangwu");
        // Idles the looper so the tasks queued while the screen was set up run before the clicks.
        shadowOf(chat.getMainLooper()).idle();
        chat.findViewById(R.id.btn_more).performClick();
        // Each button must open a dialog of its own, because dialogText reads only the latest
        // dialog.
        for (int id : new int[]{R.id.btn_voice_call, R.id.btn_video_call, R.id.btn_location}) {
            chat.findViewById(id).performClick();
            assertTrue(dialogText().contains("不可用"));
        }
        // Voice mode hides the text input layout.
        chat.findViewById(R.id.btn_set_mode_voice).performClick();
        assertEquals(View.GONE, chat.findViewById(R.id.edittext_layout).getVisibility());
        chat.findViewById(R.id.btn_press_to_speak).performClick();
        assertTrue(dialogText().contains("语音消息"));
    }
}
