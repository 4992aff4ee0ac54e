/*
 * Checks the request list for one department: paging, status labels, where each row leads, and the
 * empty state. open logs in a fixed user under the given department key and builds the activity.
 * row renders a fresh row view to read one label. pullUp fakes a finger drag so the refresh layout
 * loads the next page.
 */
package cn.zaldero.ygoa3.main.work.accesscontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.zaldero.ygoa3.AppTest;
import cn.zaldero.ygoa3.Entry.User;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.YGApplication;

/**
 * My access requests (job 1). ListAccessControlActivity opens the read-only ones in the task detail
 * screen (Task/CustomTaskDetailActivity).
 */
public class ListAccessControlTest extends AppTest {

    private static ListAccessControlActivity open(String rsbm) {
        User user = new User();
        user.setUser_code("wangwu");
        user.setUser_name("王五");
        user.setRsbm_pk(rsbm);
        ((YGApplication) RuntimeEnvironment.getApplication()).setUser(user);
        return Robolectric.buildActivity(ListAccessControlActivity.class).setup().get();
    }

    private static String row(ListView list, int i, int id) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    private static void pullUp(View view) {
        // Synthesizes a 400-pixel upward drag. The finger goes down at y 400, then makes ten moves
        // from 360 to 0 in steps of 40, timed 40 ms apart, and lifts at y 0 half a second after
        // the start.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        for (int y = 360; y >= 0; y -= 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400 - y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 50, 0, 0));
    }

    @Test
    public void myRequestsPagedByStatusEditableOnesOpenForEditingTheRestReadOnly() throws Exception {
        ListAccessControlActivity list = open("T15L");
        ListView rows = list.findViewById(R.id.list_meet);
        // The first page holds 20 of the 22 stored requests, newest first.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 20);
        // newest first, each with its status
        assertEquals("事由22", row(rows, 0, R.id.access_reason));
        assertEquals("已驳回", row(rows, 0, R.id.access_status));
        assertEquals("草案", row(rows, 1, R.id.access_status));
        assertEquals("已结束", row(rows, 2, R.id.access_status));
        assertEquals("审批中", row(rows, 3, R.id.access_status));
        assertEquals("已提交", row(rows, 4, R.id.access_status));

        // at the end of the page, a pull up loads the next one
        rows.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        SmartRefreshLayout refresh = list.findViewById(R.id.refresh);
        waitFor(() -> {
            pullUp(refresh);
            return rows.getAdapter().getCount() == 22;
        });
        assertEquals("事由1", row(rows, 21, R.id.access_reason));

        // Positions map to rowGuids newest first: row 0 is MJ-T15L-22, row 1 MJ-T15L-21 and row 3
        // MJ-T15L-19. Draft and returned rows open DetailDoorEditActivity with the rowGuid.
        rows.performItemClick(null, 1, 1);//草案：可修改
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(DetailDoorEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("MJ-T15L-21", edit.getStringExtra("rowGuid"));
        rows.performItemClick(null, 0, 0);//已驳回：可修改
        assertEquals("MJ-T15L-22", shadowOf(list).getNextStartedActivity().getStringExtra("rowGuid"));
        rows.performItemClick(null, 3, 3);//审批中：只读的流程详情
        // An in-approval row opens the task detail screen, named by class string. The rowGuid goes
        // in as businessId, alongside taskId and workflowType. deal is read with default true, so
        // false shows the list sets it explicitly.
        Intent task = shadowOf(list).getNextStartedActivity();
        assertEquals("cn.zaldero.ygoa3.Task.CustomTaskDetailActivity", task.getComponent().getClassName());
        assertEquals("MJ-T15L-19", task.getStringExtra("businessId"));
        assertEquals("PMJ-1", task.getStringExtra("taskId"));
        assertEquals("entrance", task.getStringExtra("workflowType"));
        assertFalse(task.getBooleanExtra("deal", true));
    }

    @Test
    public void noRequestsShowsTheEmptyPicture() {
        ListAccessControlActivity list = open("T15-NONE");
        ListView rows = list.findViewById(R.id.list_meet);
        // Only a non-null adapter is awaited, since the expected count is zero.
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.pic_empty).getVisibility());
    }
}
