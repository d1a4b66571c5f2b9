/*
 * Tests the owner-info list of account A1002. open() signs in, builds the list screen through a
 * controller kept for lifecycle calls, and waits until the adapter holds the expected rows. Name
 * and phone edits go through their own screens and submit(), while paging and refresh are driven
 * by adding copies of A1002's owner to the backend.
 */
package drarevik.com.lyclassify.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import drarevik.com.lyclassify.AppTestBase;
import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.home.activity.ownerinfo.OwnerInfoUpdateActivity;
import drarevik.com.lyclassify.home.activity.ownerinfo.OwnerInfoUpdateNameActivity;
import drarevik.com.lyclassify.home.activity.ownerinfo.OwnerInfoUpdatePhoneActivity;
import drarevik.com.lyclassify.home.adapter.ownerinfo.OwnerInfoUpdateAdapter;
import drarevik.com.lyclassify.home.bean.ownerinfo.OwnerBindingListInfo;

public class OwnerInfoTest extends AppTestBase {
    /**
     * Kept so tests can restart the screen and reach its SwipeRefreshLayout.
     */
    private ActivityController<OwnerInfoUpdateActivity> controller;
    private RecyclerView list;

    /** Signs A1002 in and opens its owner list; waits for rows rows. */
    private OwnerInfoUpdateActivity open(int rows) throws Exception {
        signIn("A1002");
        controller = Robolectric.buildActivity(OwnerInfoUpdateActivity.class).setup();
        list = (RecyclerView) controller.get().findViewById(R.id.rv_info_update);
        waitForRows(rows);
        return controller.get();
    }

    private List<OwnerBindingListInfo.DataBean> rows() {
        return ((OwnerInfoUpdateAdapter) list.getAdapter()).getData();
    }

    /**
     * Counts the adapter's data, not the laid-out children, so rows that are off-screen count.
     */
    private void waitForRows(final int count) throws Exception {
        waitUntil(count + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows().size() == count;
            }
        });
    }

    /**
     * The phone edit screen is passed here too, so it must be a subtype of the name screen; the
     * edit is done once the screen finishes and shows the success toast.
     */
    private void submit(final OwnerInfoUpdateNameActivity edit, String value) throws Exception {
        ((EditText) edit.findViewById(R.id.et_value)).setText(value);
        edit.findViewById(R.id.btn_submit).performClick();
        waitUntil("the edit saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.isFinishing();
            }
        });
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /** Binds more owners to A1002 (it has one). */
    private void bindMore(int count) {
        // Copies A1002's owner (index 2) with a fresh tenantgroupid, so each copy differs: with 3
        // owners in the backend, the first copy gets "P3".
        for (int i = 0; i < count; i++) {
            JsonObject owner = backend.owner.owners.get(2).deepCopy();
            owner.addProperty("tenantgroupid", "P" + backend.owner.owners.size());
            backend.owner.owners.add(owner);
        }
    }

    private void scrollToEnd() {
        // Scrolling to the last row and idling the main looper lets the list ask for its next
        // page.
        list.scrollToPosition(rows().size() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsBoundOwnersAndSavesBothEdits() throws Exception {
        final OwnerInfoUpdateActivity screen = open(1);
        list.getChildAt(0).findViewById(R.id.tv_edit_name).performClick();
        OwnerInfoUpdateNameActivity name = nextScreen(screen, OwnerInfoUpdateNameActivity.class);
        assertEquals("李四", ((TextView) name.findViewById(R.id.tv_name)).getText().toString());
        submit(name, "李思");
        assertEquals("李思", backend.owner.owners.get(2).get("zhnc").getAsString());

        // A stop and restart makes the screen reload, and the new name appears in row 0.
        controller.pause().stop().restart().resume();
        waitUntil("the new name listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "李思".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
            }
        });

        list.getChildAt(0).findViewById(R.id.tv_edit_phone).performClick();
        OwnerInfoUpdatePhoneActivity phone = nextScreen(screen, OwnerInfoUpdatePhoneActivity.class);
        submit(phone, "13900000009");
        assertEquals("13900000009", backend.owner.owners.get(2).get("sjhm").getAsString());
        // The phone screen finishes with result code 50.
        assertEquals(50, shadowOf(phone).getResultCode());

        // The list screen passes that result on: it finishes with code 50 and the success message.
        shadowOf(screen).receiveResult(phone.getIntent(), 50, shadowOf(phone).getResultIntent());
        assertTrue(screen.isFinishing());
        assertEquals(50, shadowOf(screen).getResultCode());
        assertEquals("提交成功", shadowOf(screen).getResultIntent().getStringExtra("message"));
    }

    @Test
    public void aPhoneEditLeftWithoutAnswerKeepsTheListOpen() throws Exception {
        OwnerInfoUpdateActivity screen = open(1);
        list.getChildAt(0).findViewById(R.id.tv_edit_phone).performClick();
        OwnerInfoUpdatePhoneActivity phone = nextScreen(screen, OwnerInfoUpdatePhoneActivity.class);
        phone.findViewById(R.id.iv_back).performClick();
        // Result code 0 with no data leaves the list open.
        shadowOf(screen).receiveResult(phone.getIntent(), 0, null);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void pagesEndOnAShortPageAndRefreshReplaces() throws Exception {
        // 12 owners in all: the first page holds 10, and scrolling loads a short page of 2.
        bindMore(11);
        open(10);
        scrollToEnd();
        waitForRows(12);

        // After the short page of 2, which is fewer than 10, scrolling sends no more pages, so the
        // 10 new owners stay unlisted.
        bindMore(10);
        scrollToEnd();
        waitForAnswers();
        assertEquals(12, rows().size());

        backend.owner.owners.get(2).addProperty("zhnc", "王五");
        // The refresh listener is read from SwipeRefreshLayout's private mListener and called
        // directly; the refresh replaces the list with a fresh first page of 10, whose first row
        // has the new name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener refresh = (SwipeRefreshLayout.OnRefreshListener) listener.get(controller.get().findViewById(R.id.swipe_refresh));
        refresh.onRefresh();
        waitForRows(10);
        assertEquals("王五", rows().get(0).getZhnc());

        // an empty first page empties the list
        backend.owner.owners.forEach(owner -> owner.remove("tenantaccountid"));
        refresh.onRefresh();
        waitForRows(0);
    }
}
