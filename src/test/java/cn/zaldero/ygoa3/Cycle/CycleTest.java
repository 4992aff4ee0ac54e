/*
 * Drives the moments (圈子) feature from the login screen through the main screen's tabs against the
 * shared server: the feed by topic and its paging, likes, the detail screen with pictures, video
 * and comments, a person's page, posting, and the messages screen. Tests log in with openMoments,
 * choose a topic page with topic, find rows by moment id with rowOf and build row views from the
 * adapter with row, so the asserts don't depend on which rows are laid out. settle moves the main
 * looper's clock on by 100 ms for delayed UI work, while waitFor polls until the server's answers
 * have arrived. Feed position 0 is never a moment: rowOf starts at 1 and every count subtracts
 * one.
 */
package cn.zaldero.ygoa3.Cycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import cn.zaldero.ygoa3.AppTest;
import cn.zaldero.ygoa3.Entry.Lomo;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.LinearLayoutForListView;
import cn.zaldero.ygoa3.login.LoginActivity;
import cn.zaldero.ygoa3.main.BasePicActivity;
import cn.zaldero.ygoa3.main.MainActivity;
import cn.zaldero.ygoa3.main.VideoActivity;

public class CycleTest extends AppTest {

    /** Logs in through the login screen and opens the moments tab of the main screen. */
    private MainActivity openMoments(String user, String pass) throws Exception {
        // Logs in through the real login screen, waits for it to finish, then starts the main
        // screen it launched; the tab is found by its label.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_name)).setText(user);
        ((EditText) login.findViewById(R.id.edit_password)).setText(pass);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        MainActivity main = next(login);
        LinearLayout tabs = main.findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if ("圈子".contentEquals(((TextView) tabs.getChildAt(i)).getText())) tabs.getChildAt(i).performClick();
        }
        settle();
        return main;
    }

    private static void settle() {
        // idleFor moves the clock forward, so tasks posted with a delay of up to 100 ms also run,
        // where idle() would only run those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps a topic tab (0 all, 1 工作, 2 生活, 3 活动) and waits for its feed; returns its list. */
    private ListView topic(MainActivity main, int index) {
        LinearLayout tabs = main.findViewById(R.id.cycle_tabs);
        tabs.getChildAt(index).performClick();
        settle();
        ViewPager pager = main.findViewById(R.id.cycle_pager);
        // Asks the pager's adapter for the page at this index to reach its fragment and that
        // fragment's list.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        ListView list = page.getView().findViewById(android.R.id.list);
        // Stops waiting when the list holds at least one moment beyond position 0, or when the
        // page has an empty-text view.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1
                || page.getView().findViewById(R.id.tv_empty) != null);
        return list;
    }

    private static int rowOf(ListView list, String lomoId) {
        // Scans from position 1 and fails with the missing id, so a missing row names itself in
        // the error.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            if (((Lomo.LomoBean) list.getAdapter().getItem(i)).getLOMO_ID().equals(lomoId)) return i;
        }
        throw new AssertionError("no row " + lomoId);
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build a new row on each call, so the row shows the
        // adapter's current data, and every call returns a different view.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity parent, int id) {
        // Searches the whole decor view, so views outside the content area are found too.
        return text(parent.getWindow().getDecorView(), id);
    }

    private static CycleDetailActivity openDetail(MainActivity main, ListView list, String lomoId) throws Exception {
        int position = rowOf(list, lomoId);
        // Clicks the row at the moment's current position, then waits until comments are shown or
        // the comment count reads 0, so a moment without comments doesn't time out.
        list.performItemClick(row(list, position), position, position);
        CycleDetailActivity detail = next(main);
        waitFor(() -> ((LinearLayoutForListView) detail.findViewById(R.id.list_comments)).getAdapter().getCount() > 0
                || text(detail, R.id.sum_content).equals("0"));
        return detail;
    }

    @Test
    public void feedPagesByTopicAndAnEmptyTopicSaysSo() throws Exception {
        MainActivity main = openMoments("zhangsan", "123456");
        ListView list = topic(main, 1);
        // The first page holds 20 moments.
        assertEquals(20, list.getAdapter().getCount() - 1);
        View first = row(list, 1);
        assertEquals("王五", text(first, R.id.name));
        assertEquals("2024-03-01 08:22:00", text(first, R.id.time));
        assertEquals("工作动态 22", text(first, R.id.content));
        // A moment with two pictures shows the second slot and keeps the third invisible, so it
        // still takes up room.
        assertEquals(View.VISIBLE, first.findViewById(R.id.news_pic2).getVisibility());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.news_pic3).getVisibility());

        // pull up at the end of the list: the second page follows
        list.setSelection(list.getCount() - 1);
        settle();
        View pull = (View) list.getParent();
        long t = android.os.SystemClock.uptimeMillis();
        // Down at y 400 and up at y 100 is a 300 px upward drag on the list's parent, the pull
        // container.
        pull.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 400, 0));
        pull.onTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 10, 100, 0));
        // 20 + 2 = 22: the second page adds the last two moments, and the newest-first order puts
        // number 1 at position 22.
        waitFor(() -> list.getAdapter().getCount() - 1 == 22);
        assertEquals("工作动态 1", text(row(list, 22), R.id.content));

        ListView empty = topic(main, 3);
        // An empty topic hides the list's container and shows the text view found one level
        // further up.
        waitFor(() -> ((View) empty.getParent()).getVisibility() == View.GONE);
        View emptyView = ((View) empty.getParent().getParent()).findViewById(R.id.tv_empty);
        assertEquals("暂无数据!", ((TextView) emptyView).getText().toString());
        assertTrue(emptyView.isShown());
    }

    @Test
    public void likeAndTakeItBack() throws Exception {
        MainActivity main = openMoments("zhangsan", "123456");
        ListView list = topic(main, 1);
        int position = rowOf(list, "L021");
        assertEquals("0", text(row(list, position), R.id.sum_zan));
        row(list, position).findViewById(R.id.img_zan).performClick();
        // The like count changes only after the server answers, hence the waits; the bean's
        // thumb_up field follows the like and goes back to "0" when it is taken back.
        waitFor(() -> text(row(list, position), R.id.sum_zan).equals("1"));
        assertTrue(!"0".equals(((Lomo.LomoBean) list.getAdapter().getItem(position)).getThumb_up()));

        row(list, position).findViewById(R.id.img_zan).performClick();
        waitFor(() -> text(row(list, position), R.id.sum_zan).equals("0"));
        assertEquals("0", ((Lomo.LomoBean) list.getAdapter().getItem(position)).getThumb_up());
    }

    @Test
    public void openAMomentItsPicturesVideoAndComments() throws Exception {
        MainActivity main = openMoments("zhangsan", "123456");
        ListView list = topic(main, 2);
        CycleDetailActivity detail = openDetail(main, list, "L023");
        assertEquals("周末爬山", text(detail, R.id.content));
        // Three pictures fill the first row of images and leave the second row hidden.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.news_pic3).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.layout_imgs2).getVisibility());
        LinearLayoutForListView comments = detail.findViewById(R.id.list_comments);
        assertEquals("风景不错", text(comments.getChildAt(0), R.id.comment_content));

        detail.findViewById(R.id.news_pic2).performClick();
        BasePicActivity pic = next(detail);
        // The viewer counts from 1, so the second picture reads "2/3".
        assertEquals("2/3", text(pic, R.id.tv_index));

        detail.findViewById(R.id.txt_send).performClick();
        // Sending with an empty field only shows a toast; settle lets it pass before the real
        // comment is sent.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        settle();
        ((EditText) detail.findViewById(R.id.et_comment)).setText("好看");
        detail.findViewById(R.id.txt_send).performClick();
        // The new comment is added as the second entry, and the count shown becomes 2.
        waitFor(() -> comments.getChildCount() == 2);
        assertEquals("好看", text(comments.getChildAt(1), R.id.comment_content));
        assertEquals("张三", text(comments.getChildAt(1), R.id.comment_name));
        assertEquals("2", text(detail, R.id.sum_content));
        // back in the feed, it loads again (the counts and likes the detail changed)
        Object shown = list.getAdapter();
        shadowOf(main).receiveResult(detail.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> list.getAdapter() != shown && text(row(list, rowOf(list, "L023")), R.id.sum_content).equals("2"));

        // a reply: tap the comment, then write
        comments.getChildAt(0).performClick();
        ((EditText) detail.findViewById(R.id.et_comment)).setText("谢谢");
        detail.findViewById(R.id.txt_send).performClick();
        waitFor(() -> comments.getChildCount() == 3);
        assertEquals("张三 回复 王五", text(comments.getChildAt(2), R.id.comment_name));

        CycleDetailActivity video = openDetail(main, list, "L025");
        // A video moment shows a play icon over its picture, and the player gets the video's
        // relative path as the "url" extra.
        assertEquals(View.VISIBLE, video.findViewById(R.id.img_play).getVisibility());
        video.findViewById(R.id.news_pic).performClick();
        VideoActivity player = next(video);
        assertEquals("lomo/v25.mp4", player.getIntent().getStringExtra("url"));
    }

    @Test
    public void anAvatarOpensThatPersonsMoments() throws Exception {
        MainActivity main = openMoments("zhangsan", "123456");
        ListView list = topic(main, 1);
        // The avatar of row 1 opens that author's page; the message button is hidden there, unlike
        // on the user's own page in the last test.
        row(list, 1).findViewById(R.id.head).performClick();
        PersonalCycleActivity page = next(main);
        assertEquals("王五的圈子", text(page, R.id.title));
        assertEquals(View.GONE, page.findViewById(R.id.message).getVisibility());
        ListView moments = page.findViewById(android.R.id.list);
        // 王五's eight signed moments; his anonymous one stays hidden from others
        waitFor(() -> moments.getAdapter().getCount() - 1 == 8);
        assertEquals("工作动态 22", text(row(moments, 1), R.id.content));
        assertEquals("2张图片", text(row(moments, 1), R.id.tv_pics));

        // an anonymous moment shows no name and opens no page
        ListView life = topic(main, 2);
        View anonymous = row(life, rowOf(life, "L024"));
        assertEquals("匿名", text(anonymous, R.id.name));
        // An anonymous moment's avatar has no click listener at all.
        assertFalse(anonymous.findViewById(R.id.head).hasOnClickListeners());
    }

    @Test
    public void postAMomentWithAPictureTopicAndNoName() throws Exception {
        // Logs in as another user, whose moment must then show up anonymously in the feed.
        MainActivity main = openMoments("lisi", "lisi888");
        main.findViewById(R.id.cycle_add).performClick();
        // Peek keeps the request queued so that next(main) can still start it; it is kept to hand
        // the result back to the main screen later.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        AddCycleActivity add = next(main);
        settle();

        add.findViewById(R.id.layout_add).performClick();
        // Posting with no text only shows a toast.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        settle();

        ((EditText) add.findViewById(R.id.content)).setText("新的一天 ☀");
        add.findViewById(R.id.type_text).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the topic dialog is 生活, which matches topic tab 2 read back below.
        dialog.getListView().performItemClick(null, 1, 1);
        assertEquals("#生活", text(add, R.id.type_text));
        settle();

        // A 7-byte file stands for the photo; its bytes are compared with the upload at the end.
        File photo = File.createTempFile("photo", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(photo.toPath(), bytes);
        RecyclerView pics = add.findViewById(R.id.list_pic);
        // The first cell of the picture grid starts the picker; after one picture there are 2
        // cells, while the posted moment carries 1 image, so the grid holds one cell besides the
        // pictures.
        pics.getChildAt(0).findViewById(R.id.img_pic).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();
        assertEquals(2, pics.getAdapter().getItemCount());
        ((android.widget.CheckBox) add.findViewById(R.id.no_name)).setChecked(true);
        add.findViewById(R.id.layout_add).performClick();
        // Posting finishes the screen once the server has answered, and then shows the success
        // toast.
        waitFor(add::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // Handing the result back to the main screen makes it load again, and the new moment comes
        // first in its topic.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        settle();
        ListView life = topic(main, 2);
        waitFor(() -> "新的一天 ☀".equals(text(row(life, 1), R.id.content)));
        Lomo.LomoBean posted = (Lomo.LomoBean) life.getAdapter().getItem(1);
        assertEquals("匿名", text(row(life, 1), R.id.name));
        // The topic label is padded with two spaces on each side.
        assertEquals("  #生活  ", text(row(life, 1), R.id.type_button));
        assertEquals(1, posted.getList_imgs().size());
        // Downloading the uploaded file by the name the moment keeps must give back exactly the
        // bytes written above.
        try (InputStream in = new URL("http://files.example/oa/upload/" + posted.getList_imgs().get(0)).openStream()) {
            assertTrue(Arrays.equals(bytes, in.readAllBytes()));
        }
    }

    @Test
    public void messagesListCommentsLikesAndReplies() throws Exception {
        MainActivity main = openMoments("zhangsan", "123456");
        main.findViewById(R.id.cycle_mine).performClick();
        PersonalCycleActivity mine = next(main);
        // On the user's own page the message button is shown.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.message).getVisibility());
        mine.findViewById(R.id.message).performClick();
        CycyleMessageActivity messages = next(mine);
        // Each expected entry is the name line and the content joined by "|"; a like has no
        // content, so its second half is empty.
        String[] expected = {"李四 评论了你的圈子|拍得真好", "李四 赞了你的圈子|", "王五 回复了你|同感"};
        int[] tabs = {R.id.layout_comment, R.id.layout_zan, R.id.layout_replay};
        for (int i = 0; i < 3; i++) {
            messages.findViewById(tabs[i]).performClick();
            settle();
            assertEquals(i, ((ViewPager) messages.findViewById(R.id.pager)).getCurrentItem());
            // "android:switcher:<pager id>:<index>" is the tag FragmentPagerAdapter gives its
            // pages, which finds the fragment of each tab.
            Fragment page = messages.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
            ListView list = page.getView().findViewById(R.id.list);
            waitFor(() -> list.getAdapter().getCount() == 1);
            View row = list.getAdapter().getView(0, null, list);
            assertEquals(expected[i], text(row, R.id.msg_name) + "|" + text(row, R.id.msg_content));
            // All three messages refer to the same moment, so each row names the same moment
            // title.
            assertEquals("年会视频", text(row, R.id.msg_lomo));
        }
    }
}
