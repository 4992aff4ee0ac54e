/*
 * Drives the employee-card screens through Robolectric, starting at the login screen: the wallet
 * balance, the card status, reporting the card lost and restoring it on the server, the record
 * screens, and an account that has no card. The static helpers login, settle, clickText, pause and
 * text are public, and other test classes reuse them. openCard chains login, a tap on the main
 * screen's card tile, and a wait until the status and wallet texts are both filled, so each test
 * starts from a loaded card home. The loss test relies on the server keeping the frozen status
 * across separate visits, and it ends by restoring the card so that later runs find it normal
 * again.
 */
package cn.zaldero.ygoa3.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import cn.zaldero.ygoa3.AppTest;
import cn.zaldero.ygoa3.Entry.Fund;
import cn.zaldero.ygoa3.FileShow.BrowserActivity;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.main.MainActivity;

/** The employee card and wallet (我的卡 on the main screen). */
public class CardTest extends AppTest {

    /** Logs in through the login screen and answers the main screen. */
    public static MainActivity login(String name, String pass) throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the fields are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_name)).setText(name);
        ((EditText) login.findViewById(R.id.edit_password)).setText(pass);
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishes once the login has gone through, so waiting on isFinishing
        // makes sure the main screen is looked for only after the login has ended.
        waitFor(login::isFinishing);
        return next(login);
    }

    /** Lets pending frames and posts run, and lays the activity's views out. */
    public static void settle(Activity activity) {
        // Idling the paused main looper for 200 ms of its clock runs the posted and delayed
        // messages that fall due in that span. The measure and layout pass then gives the window a
        // 1080x1920 size, so RecyclerView rows and visibility changes are laid out as they would
        // be on a screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // A second idle runs whatever the layout pass itself posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view showing exactly this text (a dialog's button); false when none shows it. */
    public static boolean clickText(View view, String text) {
        // The search is depth-first: the root is checked before its children, and children are
        // checked in order, so the first matching view in tree order gets the click. The match is
        // on the whole text, so a button reading 确定 is not matched by a longer text that contains
        // it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        // Reached for a leaf that does not match, or for a group in which no descendant matched.
        return false;
    }

    /** Runs the main looper for a while of real time, as the user waits for a screen to load. */
    public static void pause(long millis) {
        // The deadline uses wall-clock time, not the looper's clock. For pause(300), the condition
        // handed to waitFor turns true once the system clock passes the start time plus 300.
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * The cast is unchecked, so the id must name a TextView or a subclass of it, such as a Button.
     * An id that is not in the layout gives null and ends in a NullPointerException.
     */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the card home for an account that has a card. For an account without one, the status
     * text stays empty and the wait below would not end, which is why that case is opened by hand
     * further down.
     */
    private FundCardActivity openCard(String name, String pass) throws Exception {
        MainActivity main = login(name, pass);
        main.findViewById(R.id.tv_my_card).performClick();
        FundCardActivity card = next(main);
        // Both fields must be filled before returning, because every caller reads them right away.
        waitFor(() -> !text(card, R.id.staff_text).isEmpty() && !text(card, R.id.wallet_text).isEmpty());
        return card;
    }

    /**
     * Reads the most recently shown dialog, so it must be called right after the tap that opens
     * it. clickText fails the test when no view in the dialog reads exactly the given button text.
     */
    private void answerLossDialog(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(clickText(dialog.getWindow().getDecorView(), button));
    }

    @Test
    public void cardHomeShowsWalletCardStatusAndOilCard() throws Exception {
        // For this account the wallet holds 569.50 and there is an oil card. The oil card view
        // turns visible only after the texts are filled, hence the separate wait.
        FundCardActivity card = openCard("zhangsan", "123456");
        assertEquals("569.50", text(card, R.id.wallet_text));
        assertEquals("状态：正常", text(card, R.id.staff_text));
        assertEquals("申请挂失", text(card, R.id.loss_button));
        waitFor(() -> card.findViewById(R.id.oil_card).getVisibility() == View.VISIBLE);

        FundCardActivity other = openCard("lisi", "lisi888");
        assertEquals("300.00", text(other, R.id.wallet_text));
        // settle lets pending work run first, so GONE is the oil card's visibility after loading
        // has finished, not before loading began.
        settle(other);
        assertEquals(View.GONE, other.findViewById(R.id.oil_card).getVisibility());
    }

    @Test
    public void reportTheCardLostAndRestoreIt() throws Exception {
        FundCardActivity card = openCard("lisi", "lisi888");
        card.findViewById(R.id.loss_button).performClick();
        // Cancelling the dialog leaves the card as it was, which the status check after settle
        // confirms.
        answerLossDialog("取消");
        settle(card);
        assertEquals("状态：正常", text(card, R.id.staff_text));

        card.findViewById(R.id.loss_button).performClick();
        answerLossDialog("确定");
        // The status and the button label are read only after the success toast, when the screen
        // has been updated.
        waitFor(() -> "挂失成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("状态：冻结", text(card, R.id.staff_text));
        assertEquals("申请恢复", text(card, R.id.loss_button));

        // the server keeps the status: a new visit shows it, and restores it
        FundCardActivity again = openCard("lisi", "lisi888");
        assertEquals("状态：冻结", text(again, R.id.staff_text));
        // The same loss button serves both actions. Its label switches between 申请挂失 and 申请恢复 with
        // the status, and confirming on a frozen card restores it.
        again.findViewById(R.id.loss_button).performClick();
        answerLossDialog("确定");
        waitFor(() -> "恢复成功".equals(ShadowToast.getTextOfLatestToast()));
        // A third, fresh visit proves the restore reached the server, and it leaves the card in
        // the normal state the first step of this test expects.
        assertEquals("状态：正常", text(openCard("lisi", "lisi888"), R.id.staff_text));
    }

    @Test
    public void cardRecordsWalletTransactionsSalaryWelfareAndOil() throws Exception {
        FundCardActivity card = openCard("zhangsan", "123456");
        card.findViewById(R.id.staff_button).performClick();
        // The records view is a browser activity that gets the page path as an extra, plus a flag
        // that hides its navigation bar.
        BrowserActivity records = next(card);
        assertEquals("http://oa.example/oa/#/pages/lossCard/list/?privacy=D01", records.getIntent().getStringExtra("path"));
        assertTrue(records.getIntent().getBooleanExtra("hideNav", false));
        // what the page lists for this session: 张三's own card log, not 王五's of the same department
        String listed = pageData(card, "http://oa.example/innovate-api3/v1/oa/employeeCard/records?privacy=D01");
        // The fetched body is passed as the assertion message, so a failure prints what the page
        // would list.
        assertTrue(listed, listed.contains("2026-10-02 17:10:00") && listed.contains("2026-10-01 08:30:00"));
        assertFalse(listed, listed.contains("wangwu"));

        card.findViewById(R.id.wallet_button).performClick();
        FundActivity fund = next(card);
        // The balance and the history figure arrive with the wallet screen's first load.
        waitFor(() -> "569.50".equals(text(fund, R.id.amount)));
        assertEquals("33.50", text(fund, R.id.historyMoney));
        pause(300);//the first page (the last month) comes with the amounts
        // updateDate counts months from zero, so 9 and 10 select the tenth and eleventh months.
        // The range therefore runs from the first day of the one to the thirtieth of the other.
        pickDate(fund, R.id.start_date, 2026, 9, 1);
        pickDate(fund, R.id.end_date, 2026, 10, 30);
        fund.findViewById(R.id.add).performClick();
        ListView list = fund.findViewById(android.R.id.list);
        // Waits for one leading entry plus six transactions. Position 0 is not a transaction, so
        // the newest one sits at position 1.
        waitFor(() -> list.getAdapter().getCount() == 1 + 6);
        Fund.FundBean newest = (Fund.FundBean) list.getAdapter().getItem(1);
        assertEquals("提现到银行卡", newest.getDescription());
        // settle lays the list out so that, with no scrolling, child index 1 is the row view for
        // adapter position 1.
        settle(fund);
        assertEquals("提现", ((TextView) list.getChildAt(1).findViewById(R.id.tipText)).getText().toString());
        assertEquals("-100.00元", ((TextView) list.getChildAt(1).findViewById(R.id.account_amt)).getText().toString());

        // Reads the first row of the salary screen and of the welfare screen, each opened from its
        // own button on the card home.
        assertEquals("2026-11  实发 7040.00元", firstRow(card, R.id.bank_button));
        assertEquals("中秋节福利  500.00元", firstRow(card, R.id.empty_view_button));
        Activity oil = openRows(card, R.id.oil_button);
        // The oil screen's remaining balance is waited for before its first row is read.
        waitFor(() -> text(oil, R.id.oil_left).contains("356.50"));
        assertEquals("92号汽油  40.50升  300.00元", firstRow(oil));
    }

    /**
     * Taps the date field, sets the picker that the tap showed, and confirms it. The idle lets the
     * listener's effects run before the next field is picked.
     */
    private static void pickDate(FundActivity fund, int id, int year, int month, int day) {
        fund.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a button and answers the screen that the tap started.
     */
    private static Activity openRows(Activity from, int button) throws Exception {
        from.findViewById(button).performClick();
        return next(from);
    }

    private static String firstRow(Activity from, int button) throws Exception {
        return firstRow(openRows(from, button));
    }

    /**
     * The records list's adapter holds maps from keys to strings, hence the unchecked cast. Only
     * the first item's line1 entry is read, after the adapter is set and holds at least one row.
     */
    @SuppressWarnings("unchecked")
    private static String firstRow(Activity rows) {
        ListView list = rows.findViewById(R.id.records_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return ((Map<String, String>) list.getAdapter().getItem(0)).get("line1");
    }

    @Test
    public void eachPersonSeesTheirOwnRowsAndOneWithoutACardIsToldSo() throws Exception {
        FundCardActivity card = openCard("lisi", "lisi888");
        assertEquals("2026-11  实发 5760.00元", firstRow(card, R.id.bank_button));
        // For this account the welfare list loads empty. The wait is for the adapter only, because
        // firstRow's wait for a row would never end here.
        Activity welfare = openRows(card, R.id.empty_view_button);
        waitFor(() -> ((ListView) welfare.findViewById(R.id.records_list)).getAdapter() != null);
        settle(welfare);
        // The empty view is shown once the list has loaded with no rows.
        assertEquals(View.VISIBLE, welfare.findViewById(R.id.records_empty).getVisibility());

        // 刘洋 has no employee card: the card home says so
        MainActivity main = login("liuyang", "123456");
        main.findViewById(R.id.tv_my_card).performClick();
        // Opened without openCard, because that helper waits for a status text this account never
        // gets.
        FundCardActivity none = next(main);
        waitFor(() -> "未办理员工卡".equals(ShadowToast.getTextOfLatestToast()));
        // The status text stays empty when the card home only toasts.
        assertEquals("", text(none, R.id.staff_text));
    }

    /** What the page's script reads: the URL fetched with the cookies the app keeps from its login. */
    private static String pageData(Activity app, String url) throws Exception {
        // The page script sees the app's session through the cookies that the app saved under
        // cookies in its cookie preferences. Each saved string is added as a Cookie header, and an
        // absent set adds none.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        for (String cookie : app.getSharedPreferences("cookie", 0).getStringSet("cookies", java.util.Set.of())) {
            c.addRequestProperty("Cookie", cookie);
        }
        // The body is read as UTF-8 text. For an HTTP error status, getInputStream throws an
        // IOException and fails the test.
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
