/*
 * Drives the check history screen through its paging, its review-status filter and its pull to
 * refresh, then checks both the rows it holds and the pageNum and zt of every history query the
 * backend logged. Each test starts from a freshly set up screen whose list already shows its first
 * row. Helpers open the status dialog through the fragment manager, fire the refresh listener
 * directly and read statuses from the adapter's data rather than from views.
 */
package drarevik.com.lyclassify.checking;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.home.activity.EveryDayCheckingListActivity;
import drarevik.com.lyclassify.home.adapter.EveryDayCheckingListAdapter;
import drarevik.com.lyclassify.home.bean.EvecyDayCheckingListInfo;

public class CheckingHistoryTest extends CheckingTestBase {
    private ActivityController<EveryDayCheckingListActivity> controller;
    private EveryDayCheckingListActivity screen;
    private RecyclerView list;

    @Before
    public void openTheHistory() throws Exception {
        // The controller is kept so a test can take the screen through pause, stop and resume
        // later.
        controller = Robolectric.buildActivity(EveryDayCheckingListActivity.class).setup();
        screen = controller.get();
        list = row(() -> screen.findViewById(R.id.rv_list), 0);
    }

    @Test
    public void historyPagesAndFiltersByStatus() throws Exception {
        // A full page holds ten rows.
        waitUntil("page 1", () -> list.getAdapter().getItemCount() == 10);
        assertEquals("待审核", status(0));
        // Twelve rows mean page 1 with ten and page 2 with two.
        scrollToEnd(12); // A1001's records; A1002's stay out
        filter(R.id.tv_check_waiting);
        // The pending filter (zt 1) leaves three records.
        waitUntil("the pending records", () -> statuses().equals("[1, 1, 1]"));
        assertEquals("待审核", text(screen, R.id.tv_select));
        filter(R.id.tv_checked);
        waitUntil("the reviewed records", () -> statuses().equals("[2, 2, 2, 2, 2, 2, 2, 2, 2]"));
        // Leaving and returning must keep both the chosen filter and its rows, without a reload
        // back to all records.
        controller.pause().stop().restart().resume(); // back from another screen
        waitForAnswers();
        assertEquals("[2, 2, 2, 2, 2, 2, 2, 2, 2]", statuses());
        assertEquals("已审核", text(screen, R.id.tv_select));
    }

    @Test
    public void aShortPageEndsTheLoading() throws Exception {
        scrollToEnd(12);
        waitForAnswers();
        // Page 2 returned two rows, fewer than ten, so no page 3 was asked for even though the
        // list was scrolled to its end.
        assertEquals("[1, 2]", pagesAsked(null));
        refresh();
        waitUntil("page 1 again", () -> list.getAdapter().getItemCount() == 10);
        // A refresh starts over at page 1 and asks no more than that.
        assertEquals("[1, 2, 1]", pagesAsked(null));
    }

    @Test
    public void filteredPagingKeepsTheFilter() throws Exception {
        // Nine copies of record 12 are appended, so the pending filter then matches twelve rows:
        // ten on page 1 and two on page 2.
        for (int i = 0; i < 9; i++) {
            JsonObject record = backend.checking.records.get(12).deepCopy();
            backend.checking.records.add(record);
        }
        waitUntil("page 1", () -> list.getAdapter().getItemCount() == 10);
        filter(R.id.tv_check_waiting);
        waitUntil("page 1 of the pending", () -> statuses().equals("[1, 1, 1, 1, 1, 1, 1, 1, 1, 1]"));
        scrollToEnd(12);
        refresh();
        waitUntil("page 1 of the pending again", () -> list.getAdapter().getItemCount() == 10);
        // The zt 1 queries are page 1, page 2 and page 1 again, so both the paging and the refresh
        // kept the filter.
        assertEquals("[1, 2, 1]", pagesAsked(1));
        assertEquals("[1, 1, 1, 1, 1, 1, 1, 1, 1, 1]", statuses());
        screen.findViewById(R.id.tv_select).performClick();
        TextView waiting = dialogView(R.id.tv_check_waiting);
        // Reopening the dialog shows the chosen option in the highlight colour and the all option
        // in the plain one.
        assertEquals(screen.getColor(R.color.good_thing_search), waiting.getCurrentTextColor());
        assertEquals(screen.getColor(R.color.txtColor4A), ((TextView) dialogView(R.id.tv_all_history)).getCurrentTextColor());
    }

    /** Scrolls to the end until the list holds that many rows and shows the last. */
    private void scrollToEnd(int rows) throws Exception {
        waitUntil(rows + " rows", () -> {
            // Scrolling to the last row on every poll is what makes the list ask for the next
            // page.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            // Requires the exact count, so an extra page loaded beyond it fails by timeout, and a
            // bound holder for the last row, which only a laid-out row has.
            return list.getAdapter().getItemCount() == rows && list.findViewHolderForAdapterPosition(rows - 1) != null;
        });
    }

    private void refresh() {
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe_refresh);
        // Calls the layout's own listener through reflection, as a swipe would, without faking the
        // gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
    }

    private void filter(int option) throws Exception {
        screen.findViewById(R.id.tv_select).performClick();
        dialogView(option).performClick();
    }

    private <T extends android.view.View> T dialogView(int id) throws Exception {
        // The dialog fragment is added asynchronously and has no Dialog before it is created, so
        // both must be awaited.
        waitUntil("the status dialog", () -> dialog() != null && dialog().getDialog() != null);
        return dialog().getDialog().findViewById(id);
    }

    private DialogFragment dialog() {
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("EveryDayCheckingStatuOwnerDialog");
    }

    /** The pageNum of each history query with that zt (null: without zt). */
    private String pagesAsked(Integer zt) {
        List<Integer> pages = new ArrayList<>();
        for (JsonObject query : backend.checking.historyQueries) {
            // With zt null only queries that carry no zt field count; otherwise the field must be
            // present and equal.
            if (zt == null ? !query.has("zt") : query.has("zt") && query.get("zt").getAsInt() == zt) {
                pages.add(query.get("pageNum").getAsInt());
            }
        }
        return pages.toString();
    }

    private String status(int position) {
        return text(list.findViewHolderForAdapterPosition(position).itemView, R.id.tv_status);
    }

    /** The review status (zt) of every row held. */
    private String statuses() {
        List<Integer> statuses = new ArrayList<>();
        // Reads the adapter's data, so rows scrolled off screen count too.
        for (EvecyDayCheckingListInfo.DataBean row : ((EveryDayCheckingListAdapter) list.getAdapter()).getData()) {
            statuses.add(row.getZt());
        }
        return statuses.toString();
    }
}
