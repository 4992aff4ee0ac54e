/*
 * Drives the app's e-signature screens under Robolectric and checks what they show and start: the
 * signing list with paging and its done tab, a file's detail with receivers, a reminder and the
 * download that opens the signing screen, the signing and SDK writing screens both closing at the
 * licence check without changing the PDF, the licence call itself, and a text sticker's saved
 * form. The first three tests log in through the login screen before building any other activity.
 * The helpers share one pattern: build or tap through the UI, then idle the main looper or waitFor
 * a condition before asserting. download chains detail and click to reach the signing screen's
 * intent, which the signing test then launches itself.
 */
package cn.zaldero.ygoa3.main.work.well_sign;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.haozhang.lib.SlantedTextView;
import com.nj.wellsign.young.quill.CoordinateMapper;
import com.nj.wellsign.young.quill.PdfManager;
import com.nj.wellsign.young.quill.TextSticker;
import com.nj.wellsign.young.wellsignsdk.entrance.ReturnResult;
import com.nj.wellsign.young.wellsignsdk.entrance.WellSign;
import com.zaltero.gsdk.PDFException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Files;

import cn.zaldero.ygoa3.AppTest;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.login.LoginActivity;

/**
 * E-signature: the signing list (paged), a file's detail (receivers, remind, download), signing a
 * PDF up to the licence check, and the check itself refusing the app's placeholder codes.
 */
public class WellSignTest extends AppTest {

    /**
     * Types the credentials into the login form and taps its button. Success is judged only by the
     * login activity finishing; where it goes next is not checked.
     */
    private static void login(String name, String pass) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_name)).setText(name);
        ((EditText) login.findViewById(R.id.edit_password)).setText(pass);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
    }

    /**
     * Opens the detail screen for one file with the given attachId and page extras. It blocks
     * until the list has an adapter, which callers take to mean the detail has loaded, so they can
     * read rows straight away.
     */
    private static HdFileDetailActivity detail(String attachId, int page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HdFileDetailActivity.class);
        intent.putExtra("attachId", attachId);
        intent.putExtra("page", page);
        HdFileDetailActivity detail = Robolectric.buildActivity(HdFileDetailActivity.class, intent).setup().get();
        ListView list = detail.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        return detail;
    }

    /**
     * Asks the adapter for a new row view, with no view to recycle, so each call inflates its own
     * copy and reading it leaves the ListView untouched.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Idling the main looper after the tap runs the work the click posted, such as dialogs, toasts
     * and handlers, so the next assertion sees its result.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the given
     * string, in child order; returns null if none matches. contentEquals compares any
     * CharSequence, so styled text matches as well as a plain String.
     */
    private static TextView button(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Downloads a file to sign from its detail screen: the signing screen is what it opens, once the file is in. */
    private static Intent download(String receiveId) {
        HdFileDetailActivity detail = detail(receiveId, 0);
        TextView sign = detail.findViewById(R.id.continueBtn);
        // The file must still be waiting to be signed: the button reads 签阅 and the re-sign button
        // is hidden.
        assertEquals("签阅", sign.getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.reSignBtn).getVisibility());
        click(sign);
        // The last dialog must be the download progress with a maximum of 3; if another dialog
        // were shown last, this cast would throw ClassCastException.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, progress.getMax());
        return started(HqDemoActivity.class);
    }

    /**
     * Files land in the public Downloads folder under their display name, so tests can find them
     * by the name the signing intent carries in "path".
     */
    private static File downloaded(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
    }

    @Test
    public void signingListPagesAndOpensAFile() throws Exception {
        login("zhangsan", "123456");
        WellsignListActivity activity = Robolectric.buildActivity(WellsignListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        TextView more = activity.findViewById(R.id.moreText);
        // The adapter count only reaches 11 once the first page has loaded, so waiting on it
        // doubles as waiting for the network reply.
        waitFor(() -> list.getAdapter().getCount() == 11);   // first page of the 12 to sign, and the footer
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals("送签人：李四", ((TextView) row(list, 0).findViewById(R.id.nameText)).getText().toString());
        assertEquals("文件：采购合同14", ((TextView) row(list, 0).findViewById(R.id.timeText)).getText().toString());
        assertEquals("未阅", ((SlantedTextView) row(list, 0).findViewById(R.id.left_text)).getText());

        more.performClick();
        more.performClick();//a second tap while the page is on its way asks for nothing more
        waitFor(() -> list.getAdapter().getCount() == 13);
        // After the app goes quiet the count is checked again: a page fetched for the second tap
        // would push it past 13 and fail here.
        waitFor(AppTest::quiet);
        assertEquals(13, list.getAdapter().getCount());
        // With all 12 items loaded the "more" footer hides.
        assertEquals(View.GONE, more.getVisibility());

        click(activity.findViewById(R.id.tab_done));
        // Switching to the done tab replaces the rows; 3 is the done list's count.
        waitFor(() -> list.getAdapter().getCount() == 3);
        // Done rows show a "signed at" time (签毕时间) in valueText rather than a state label.
        assertTrue(((TextView) row(list, 0).findViewById(R.id.valueText)).getText().toString().startsWith("签毕时间："));

        // The page extra differs by where the detail is opened from: 1 from this tab, while the
        // other tests open SR013 and SR012 with 0 and SF100 with 2.
        list.performItemClick(row(list, 0), 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(HdFileDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("SR007", opened.getStringExtra("attachId"));
        assertEquals(1, opened.getIntExtra("page", -1));
    }

    @Test
    public void fileDetailListsReceiversRemindsAndDownloads() throws Exception {
        login("zhangsan", "123456");
        HdFileDetailActivity sent = detail("SF100", 2);
        ListView list = sent.findViewById(R.id.listView);
        assertEquals(3, list.getAdapter().getCount());
        // remark holds the file's title, which the reminder message below must quote.
        assertEquals("年度预算审批", ((TextView) sent.findViewById(R.id.remark)).getText().toString());
        String[] states = {"未阅", "已阅", "已签"};
        for (int i = 0; i < 3; i++) {
            assertEquals(states[i], ((SlantedTextView) row(list, i).findViewById(R.id.left_text)).getText());
            // Only the receiver still marked 未阅 (unread) gets a remind button; the 已阅 and 已签 rows
            // hide it.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row(list, i).findViewById(R.id.remindBtn).getVisibility());
        }
        assertEquals("李四", ((TextView) row(list, 0).findViewById(R.id.timeText)).getText().toString());

        click(row(list, 0).findViewById(R.id.remindBtn));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog's 确定 button is found by its text inside the window's decor view.
        click(button(confirm.getWindow().getDecorView(), "确定"));
        waitFor(() -> "催办成功".equals(ShadowToast.getTextOfLatestToast()));
        // The reminder is checked through the message recorded for lisi, the unread receiver,
        // which must include the file's remark.
        assertTrue(sms("lisi").contains("年度预算审批"));

        // the receiver's own view: to sign, with the source file downloaded for the signing screen
        Intent sign = download("SR013");
        assertEquals("采购合同13.pdf", sign.getStringExtra("path"));
        assertEquals("SR013", sign.getStringExtra("id"));
        // Decoding as ISO-8859-1 maps every byte to one char, so the %PDF header check works
        // whatever binary follows.
        assertTrue(new String(Files.readAllBytes(downloaded("采购合同13.pdf").toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    @Test
    public void signingScreenShowsTheLicenceRefusalAndClosesWithoutTouchingTheFile() throws Exception {
        login("zhangsan", "123456");
        Intent intent = download("SR012");
        assertEquals("采购合同12.pdf", intent.getStringExtra("path"));
        File file = downloaded("采购合同12.pdf");
        // The bytes are saved before the screen starts, so the later comparison proves the refused
        // signing left the file unchanged.
        byte[] before = Files.readAllBytes(file.toPath());

        HqDemoActivity signing = Robolectric.buildActivity(HqDemoActivity.class, intent).setup().get();
        // The screen reports the same message that initializeSNKey gives for the placeholder
        // codes, then finishes during setup.
        assertEquals("加密key解析错误", ShadowToast.getTextOfLatestToast());
        assertTrue(signing.isFinishing());
        assertArrayEquals(before, Files.readAllBytes(file.toPath()));
        // No licence id is kept after the refusal.
        assertNull(WellSign.getLicense_id());
    }

    @Test
    public void sdkWritingScreenStopsAtTheLicenceCheck() throws Exception {
        // A minimal PDF header and end marker in a temporary file, so any write by the screen
        // would show in the final comparison.
        File pdf = File.createTempFile("sign", ".pdf");
        Files.write(pdf.toPath(), "%PDF-1.4\n%%EOF\n".getBytes("ISO-8859-1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                com.nj.wellsign.young.wellsignsdk.write.WriteActivity.class).putExtra("filepath", pdf.getAbsolutePath());
        // The SDK screen finishes during setup when given only a file path.
        assertTrue(Robolectric.buildActivity(com.nj.wellsign.young.wellsignsdk.write.WriteActivity.class, intent)
                .setup().get().isFinishing());
        assertEquals("%PDF-1.4\n%%EOF\n", new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1"));
    }

    @Test
    public void licenceCheckRefusesThePlaceholderCodes() {
        ReturnResult result = WellSign.initializeSNKey(RuntimeEnvironment.getApplication(),
                "YOUR_WELLSIGN_SN", "YOUR_WELLSIGN_SN_KEY");
        // The placeholder pair fails with code -5, the key-parsing error, and leaves both licence
        // id and unlock code null.
        assertEquals(-5, result.getCode());
        assertEquals("加密key解析错误", result.getMessage());
        assertNull(WellSign.getLicense_id());
        assertNull(WellSign.getUnlockCode());

        // An empty serial number fails earlier, with -1 instead of -5.
        assertEquals(-1, WellSign.initializeSNKey(RuntimeEnvironment.getApplication(), "", "x").getCode());
        // without the pair the static PDF helpers do nothing
        assertEquals(0, WellSign.getPdfPageCount(RuntimeEnvironment.getApplication(), "/nowhere.pdf"));
        // With the licence id and unlock code both null, getInstance must throw PDFException with
        // ERRCODE_PARAM; if it returns, fail() ends the test.
        try {
            PdfManager.getInstance(RuntimeEnvironment.getApplication(), WellSign.getLicense_id(), WellSign.getUnlockCode());
            fail("the PDF engine opened without a licence");
        } catch (PDFException e) {
            assertEquals(PDFException.ERRCODE_PARAM, e.getLastError());
        }
    }

    /** A text box saved before any text was typed reads back, and the notebook's next item after it too. */
    @Test
    public void anEmptyTextBoxIsSavedAndReadBack() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        new TextSticker(new CoordinateMapper(), 10, 10).writeTo(out);
        // A sentinel written right after the sticker: reading 42 back proves the reading
        // constructor consumed exactly the bytes writeTo produced, no more and no fewer.
        out.writeInt(42);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        new TextSticker(in, 1f);
        assertEquals(42, in.readInt());
    }
}
