/*
 * Robolectric tests drive the mail screens end to end: the mailbox list and its detail dialog, the
 * compose screen, and the contact pickers that compose starts for a result. Helpers set the
 * signed-in user on the application object, build activities, lay lists out by hand so their rows
 * exist as child views, and wait for asynchronous loads. Each test chains screens the same way. It
 * takes the intent a screen started, builds that activity from it, and hands the child's result
 * code and intent back with receiveResult. Outcomes are checked by opening each recipient's
 * mailbox afterwards, so what one screen sends must be visible to a later build for another user.
 */
package cn.zaldero.ygoa3.main.work.mail_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.zaldero.ygoa3.AppTest;
import cn.zaldero.ygoa3.Contacts.Select.SelectContactsActivity;
import cn.zaldero.ygoa3.Entry.Contacts;
import cn.zaldero.ygoa3.Entry.User;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.main.work.mail.SendMailActivity;

/**
 * Extends AppTest, which supplies the static waitFor that every helper below uses to wait for
 * loaded data.
 */
public class MailTest extends AppTest {

    /**
     * Replaces the application's user with one that carries only a code and a name. Call it before
     * building any screen that should act for that user.
     */
    private static void as(String code, String name) {
        User user = new User();
        user.setUser_code(code);
        user.setUser_name(name);
        ((YGApplication) RuntimeEnvironment.getApplication()).setUser(user);
    }

    private static void click(View view) {
        // Drains the main looper after the click, so that anything the click posted to the main
        // thread has run before the next assertion.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        // Casts the found view to TextView, so the id must name a text view present under this
        // root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The mailbox of the user, once its list has loaded with this many mails. */
    private static MailActivity mailbox(String code, String name, int count) {
        as(code, name);
        // setup() takes the activity through create, start and resume, so the mailbox begins
        // loading its list here.
        MailActivity mail = Robolectric.buildActivity(MailActivity.class).setup().get();
        ListView list = mail.findViewById(R.id.mail_list);
        // Waits for the exact count, so an unexpected extra mail keeps the wait going instead of
        // letting it pass.
        waitFor(() -> list.getAdapter().getCount() == count);
        return mail;
    }

    private static View row(MailActivity mail, int position) {
        ListView list = mail.findViewById(R.id.mail_list);
        // The list is measured and laid out by hand in a 1080 by 4000 box so its rows exist as
        // children. getChildAt indexes visible children, which matches adapter positions only
        // while the list sits at the top.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(position);
    }

    /** Opens the mail at this row and answers the detail dialog's root. */
    private static View open(MailActivity mail, int position) {
        ListView list = mail.findViewById(R.id.mail_list);
        // The view, position and id are passed the way a real tap passes them. The id is simply
        // the position here.
        list.performItemClick(row(mail, position), position, position);
        // The detail shows as an AppCompat AlertDialog. The root is reached through the subject
        // view so that later lookups search the whole dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().findViewById(R.id.detail_subject).getRootView();
    }

    /** Picks people by name in a list of contacts. */
    private static void tick(ListView people, String... names) {
        // Waits until the contacts have loaded, otherwise the loops below would find nothing to
        // pick.
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() > 0);
        for (String name : names) {
            for (int i = 0; i < people.getAdapter().getCount(); i++) {
                // Every item whose user name equals the wanted name is clicked, so a duplicated
                // name is clicked more than once, and a name that is missing is skipped without
                // failing. The cast assumes the adapter holds Contacts.
                if (name.equals(((Contacts) people.getAdapter().getItem(i)).getUser_name())) people.performItemClick(null, i, i);
            }
        }
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static String fetch(String url) throws Exception {
        // Reads the whole resource at the URL as UTF-8 text. This is how the attachment behind a
        // view intent's data URI is checked.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void inboxMarksUnreadAndOpeningAMailShowsItAndReadsIt() throws Exception {
        MailActivity mail = mailbox("chenqi", "陈七", 3);
        // Three mails, two of them unread (rows 0 and 1), so the inbox tab shows the count 2 in
        // parentheses. Row 2 has already been read and shows no mark.
        waitFor(() -> "收件箱(2)".equals(text(mail.getWindow().getDecorView(), R.id.tab_inbox)));
        assertEquals("十二月安全检查安排", text(row(mail, 0), R.id.mail_subject));
        assertEquals("张三", text(row(mail, 0), R.id.mail_from));
        assertEquals(View.VISIBLE, row(mail, 0).findViewById(R.id.mail_unread).getVisibility());
        assertEquals(View.INVISIBLE, row(mail, 2).findViewById(R.id.mail_unread).getVisibility());

        View detail = open(mail, 0);
        assertEquals("请于本周五前完成各车间的安全检查，检查表见附件。", text(detail, R.id.detail_content));
        assertEquals("发件人：张三 <zhangsan@oa.example>", text(detail, R.id.detail_from));
        assertEquals("抄送：李四", text(detail, R.id.detail_cc));
        ListView files = detail.findViewById(R.id.detail_files);
        assertEquals(1, files.getAdapter().getCount());
        // Clicking the single attachment starts an ACTION_VIEW intent. Its data URL is fetched so
        // the file content can be compared as CSV text.
        files.performItemClick(null, 0, 0);
        Intent view = shadowOf(mail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("车间,检查人,日期\n一车间,陈七,12-18\n", fetch(view.getDataString()));

        // Opening the first mail marks it read: the tab count drops from 2 to 1, row 0 loses its
        // mark and row 1 keeps its own.
        waitFor(() -> "收件箱(1)".equals(text(mail.getWindow().getDecorView(), R.id.tab_inbox)));
        assertEquals(View.INVISIBLE, row(mail, 0).findViewById(R.id.mail_unread).getVisibility());
        assertEquals(View.VISIBLE, row(mail, 1).findViewById(R.id.mail_unread).getVisibility());
        // another's mailbox is not readable with one's own code: lisi's copy stays unread
        MailActivity lisi = mailbox("lisi", "李四", 1);
        assertEquals(View.VISIBLE, row(lisi, 0).findViewById(R.id.mail_unread).getVisibility());
    }

    @Test
    public void writeToPeopleAndCopiesWithAnAttachmentAndSendIt() throws Exception {
        // A user with no mail: the list waits for a count of 0 and the empty view is shown
        // instead.
        MailActivity mail = mailbox("anna", "安娜", 0);
        waitFor(() -> mail.findViewById(R.id.mail_empty).getVisibility() == View.VISIBLE);
        click(mail.findViewById(R.id.mail_write));
        // The compose intent is kept so that compose's result can later be delivered back to the
        // mailbox.
        ShadowActivity.IntentForResult write = shadowOf(mail).getNextStartedActivityForResult();
        SendMailActivity send = Robolectric.buildActivity(SendMailActivity.class, write.intent).setup().get();

        // recipients from the contacts picker
        click(send.findViewById(R.id.to_add));
        ShadowActivity.IntentForResult started = shadowOf(send).getNextStartedActivityForResult();
        // The picker is built from the intent compose started. Its result goes back to compose
        // through receiveResult, because the two activities are built separately.
        SelectContactsActivity picker = Robolectric.buildActivity(SelectContactsActivity.class, started.intent).setup().get();
        tick(picker.findViewById(R.id.list_connect), "刘洋");
        click(picker.findViewById(R.id.btn_complete));
        shadowOf(send).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(1, count(send.findViewById(R.id.list_to)));

        // a copy from the address book's copy tab; the recipient already picked shows ticked
        click(send.findViewById(R.id.address_add));
        started = shadowOf(send).getNextStartedActivityForResult();
        ContactsListActivity book = Robolectric.buildActivity(ContactsListActivity.class, started.intent).setup().get();
        // The copy tab swaps which page is visible. The second fragment holds the copy list, which
        // uses the list_cc id.
        click(book.findViewById(R.id.copy));
        assertEquals(View.VISIBLE, book.findViewById(R.id.view_copy).getVisibility());
        assertEquals(View.INVISIBLE, book.findViewById(R.id.view_contacts).getVisibility());
        ListView copyPage = book.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.list_cc);
        tick(copyPage, "赵六");
        // Before anything is ticked on the copy page, the recipients set still holds the one
        // person picked earlier. This shows the book was opened with compose's current recipients.
        assertEquals(1, book.selected(ContactsListActivity.TYPE_TO).size());
        // Leaving through the back image sets the result. Compose then gains one copy and still
        // holds exactly one recipient, so the recipient is not added twice.
        click(book.findViewById(R.id.img_back));
        shadowOf(send).receiveResult(started.intent, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        assertEquals(1, count(send.findViewById(R.id.list_to)));
        assertEquals(1, count(send.findViewById(R.id.list_copy)));

        ((EditText) send.findViewById(R.id.subject)).setText("设备巡检报告");
        ((EditText) send.findViewById(R.id.content)).setText("巡检报告见附件。");
        File file = new File(send.getCacheDir(), "巡检.pdf");
        // A 2048-byte file; recipients later see its size as 2.00 KB (2048 / 1024).
        Files.write(file.toPath(), new byte[2048]);
        click(send.findViewById(R.id.btn_file));
        ShadowActivity.IntentForResult choose = shadowOf(send).getNextStartedActivityForResult();
        // The chooser's result carries a file URI, which compose turns into one attachment row.
        shadowOf(send).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(1, count(send.findViewById(R.id.list_file)));

        click(send.findViewById(R.id.send));
        // A successful send finishes compose with a success toast. Its result is then passed back
        // to the mailbox as well.
        waitFor(send::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        shadowOf(mail).receiveResult(write.intent, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
        click(mail.findViewById(R.id.tab_sent));
        ListView sent = mail.findViewById(R.id.mail_list);
        waitFor(() -> sent.getAdapter().getCount() == 1);
        assertEquals("设备巡检报告", text(row(mail, 0), R.id.mail_subject));
        // In the sent list the row's sender field shows the recipient, not the user who sent it.
        assertEquals("刘洋", text(row(mail, 0), R.id.mail_from));

        // The recipient and the copied person each find the mail in their inbox, unread. Each sees
        // the same to and copy lines and the attachment's name and size.
        for (String[] who : new String[][]{{"liuyang", "刘洋"}, {"zhaoliu", "赵六"}}) {
            MailActivity inbox = mailbox(who[0], who[1], 1);
            waitFor(() -> "收件箱(1)".equals(text(inbox.getWindow().getDecorView(), R.id.tab_inbox)));
            View detail = open(inbox, 0);
            assertEquals("设备巡检报告", text(detail, R.id.detail_subject));
            assertEquals("收件人：刘洋", text(detail, R.id.detail_to));
            assertEquals("抄送：赵六", text(detail, R.id.detail_cc));
            ListView files = detail.findViewById(R.id.detail_files);
            assertEquals("巡检.pdf", ((TextView) files.getAdapter().getView(0, null, files).findViewById(R.id.mail_file_name)).getText());
            assertEquals("2.00 KB", ((TextView) files.getAdapter().getView(0, null, files).findViewById(R.id.mail_file_size)).getText());
        }
    }

    @Test
    public void sendNeedsRecipientsAndSubjectAndAttachmentsComeFromCameraAndGallery() throws Exception {
        as("wangwu", "王五");
        // Compose is built with no intent from the mailbox, with only the signed-in user set.
        SendMailActivity send = Robolectric.buildActivity(SendMailActivity.class).setup().get();
        // Recipients are checked before the subject, so with neither filled in the toast asks for
        // recipients.
        click(send.findViewById(R.id.send));
        assertEquals("请添加收件人", ShadowToast.getTextOfLatestToast());
        click(send.findViewById(R.id.address_add));
        ShadowActivity.IntentForResult started = shadowOf(send).getNextStartedActivityForResult();
        ContactsListActivity book = Robolectric.buildActivity(ContactsListActivity.class, started.intent).setup().get();
        // Page 0 of the address book is the recipients page, and its list also uses the list_cc
        // id. Both ticked names become recipients.
        tick(book.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.list_cc), "李四", "张三");
        // A back press returns the picks as a result, just as the back image did in the previous
        // test.
        book.onBackPressed();
        shadowOf(send).receiveResult(started.intent, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        RecyclerView to = send.findViewById(R.id.list_to);
        assertEquals(2, count(to));
        click(send.findViewById(R.id.send));
        // With recipients present, the next check is the empty subject.
        assertEquals("请输入主题", ShadowToast.getTextOfLatestToast());

        // a tap on a recipient takes it off
        to.measure(0, 0);
        // Lays out the recipient strip so its chips exist as children. Tapping the first one
        // removes it and leaves one recipient.
        to.layout(0, 0, 1000, 100);
        click(to.getChildAt(0));
        assertEquals(1, count(to));

        click(send.findViewById(R.id.btn_camera));
        ShadowActivity.IntentForResult camera = shadowOf(send).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera result carries a 64 by 48 bitmap under the data extra. Compose names it IMG_
        // followed by digits and .jpg.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        shadowOf(send).receiveResult(camera.intent, Activity.RESULT_OK, photo);
        click(send.findViewById(R.id.btn_gallary));
        ShadowActivity.IntentForResult gallery = shadowOf(send).getNextStartedActivityForResult();
        File picture = new File(send.getCacheDir(), "相册.png");
        Files.write(picture.toPath(), new byte[100]);
        // A cancelled gallery result adds nothing. Only the OK result after it adds the picture,
        // which leaves two attachments: the photo and the picture.
        shadowOf(send).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);
        shadowOf(send).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        RecyclerView files = send.findViewById(R.id.list_file);
        assertEquals(2, count(files));
        files.measure(0, 0);
        files.layout(0, 0, 1000, 400);
        assertTrue(text(files.getChildAt(0), R.id.mail_file_name).matches("IMG_\\d+\\.jpg"));
        // Tapping an attachment row removes it. Here that is the gallery picture at index 1, so
        // only the camera photo stays.
        click(files.getChildAt(1));
        assertEquals(1, count(files));

        ((EditText) send.findViewById(R.id.subject)).setText("  照片  ");
        click(send.findViewById(R.id.send));
        waitFor(send::isFinishing);
        // The remaining recipient receives exactly one mail, with the trimmed subject.
        MailActivity inbox = mailbox("zhangsan", "张三", 1);
        assertEquals("照片", text(row(inbox, 0), R.id.mail_subject));
    }
}
