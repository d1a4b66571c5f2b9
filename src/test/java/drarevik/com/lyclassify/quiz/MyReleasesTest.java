/*
 * Opens the my-releases screen for a signed-in account, or for none, and checks its list against
 * the test backend. open() waits until the latest dialog is a ProgressDialog that is no longer
 * showing, which marks the first load as answered. The list is checked through its adapter's
 * count, or by laying it out so its rows exist as child views.
 */
package drarevik.com.lyclassify.quiz;

import static drarevik.com.lyclassify.quiz.QuizTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import drarevik.com.lyclassify.AppTestBase;
import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.home.activity.MyPublishActivity;

public class MyReleasesTest extends AppTestBase {
    private MyPublishActivity screen;

    @Test
    public void myReleasesListTheAccountsReleasesUnderTheLoadingDialog() throws Exception {
        open("A1001");
        assertEquals("我的发布", text(screen, R.id.tv_title));
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // A RecyclerView creates child rows only after measure and layout, so it is given a fixed
        // 480 by 800 box before rows are read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("闲置书架", text(list.getChildAt(0), R.id.tv_publish_title));
        assertEquals("2026-12-02 09:30", text(list.getChildAt(1), R.id.tv_publish_time));
    }

    @Test
    public void pullingDownReloadsUnderTheRefreshHeaderWhichEndsASecondLater() throws Exception {
        open("A1001");
        // Kept so the test can show that the pull-down reload does not open a new loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        JsonObject release = new JsonObject();
        release.addProperty("tenantaccountid", "A1001");
        release.addProperty("title", "旧报纸回收");
        release.addProperty("releaseTime", "2026-12-16 08:00");
        // A third release for the account is added to the backend, so the reload shows up as the
        // count going from two to three.
        backend.quiz.releases.add(release);

        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // The touch sequence drags down from y 10 to y 300 over 100 ms, far enough to start a
        // refresh.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 150, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
        assertEquals(RefreshState.Refreshing, refresh.getState());
        waitUntil("the new release", () -> releases() == 3);
        // Still the same dialog, so the reload opened no new loading dialog.
        assertSame(loading, ShadowDialog.getLatestDialog());
        assertEquals(RefreshState.Refreshing, refresh.getState());
        // The header stays in the refreshing state after the data arrives, and it only ends once
        // the main looper advances one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void anUnknownAccountGetsTheServersMessage() throws Exception {
        // With no account signed in, the server refuses with a message and the list stays empty.
        open(null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, releases());
    }

    private void open(String account) throws Exception {
        if (account != null) {
            signIn(account);
        }
        screen = Robolectric.buildActivity(MyPublishActivity.class).setup().get();
        waitUntil("the answer", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    private int releases() {
        return ((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter().getItemCount();
    }
}
