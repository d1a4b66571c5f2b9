/*
 * Tests the classify query screen, which holds two fragments: a guide page with four category
 * tabs, and a search result page with a match list and a detail panel. The intent's type extra
 * picks the opening tab, and a search hides the guide, clears the tabs and shows the results. The
 * scan and recycle controls on either page finish the screen with result 0x30 and a methodName.
 * Searches are kept in the "history" preferences, which each test clears first, and the helpers
 * click and idle the looper so the screen's debouncer and its 100 ms search delay have run before
 * anything is checked.
 */
package drarevik.com.lyclassify.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import backend.Backend;
import drarevik.com.lyclassify.AppTestBase;
import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.home.activity.ClassifyQueryAndResultActivity;
import drarevik.com.lyclassify.home.fragment.ClassifyCommonTypeFragment;
import drarevik.com.lyclassify.home.fragment.ClassifySearchResultFragment;

public class ClassifyQueryTest extends AppTestBase {
    /**
     * Order matters: assertGuide's tab index counts in this array, so 0 is recyclable, 1
     * hazardous, 2 kitchen and 3 other.
     */
    private static final int[] TABS = {R.id.tv_garbage_reacycleable, R.id.tv_garbage_hazardous,
            R.id.tv_garbage_kitchen, R.id.tv_garbage_other};

    @Before
    public void forgetHistory() {
        // the preferences object outlives a test's application
        SPUtils.getInstance("history").clear();
    }

    @Test
    public void categoryGuideOpensOnTheTypeOrKitchenAndFollowsTheTabs() {
        // Type "3" opens on the other tab, whose title is coloured for its first four characters.
        ClassifyQueryAndResultActivity screen = open("3");
        assertGuide(screen, 3, R.string.explain_others, R.color.classify_result_others, 4,
                R.drawable.icon_classify_explain_other, R.drawable.icon_classify_explain_other_show);
        click(screen.findViewById(R.id.tv_garbage_hazardous));
        assertGuide(screen, 1, R.string.explain_hazardous_waste, R.color.classify_result_hazardous_waste, 6,
                R.drawable.icon_classify_explain_hazardous_waste, R.drawable.icon_classify_explain_hazardous_waste_show);
        // A missing or empty type falls back to the kitchen tab, index 2, with ten coloured
        // characters.
        for (String type : new String[]{null, ""}) {
            assertGuide(open(type), 2, R.string.explain_kitchen_garbage, R.color.classify_result_kitchen_garbage, 10,
                    R.drawable.icon_classify_explain_kitchen_garbage, R.drawable.icon_classify_explain_kitchen_garbage_show);
        }
    }

    @Test
    public void searchListsTheMatchesAndShowsTheDetailOfOne() throws Exception {
        ClassifyQueryAndResultActivity screen = open("0");
        // A query of spaces counts as empty: it shows a toast, sends no search and adds no result
        // page.
        search(screen, "  ");
        assertEquals("查询数据不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.classify.searches.isEmpty());
        assertNull(page(screen, ClassifySearchResultFragment.class));

        search(screen, "纸");
        for (int tab : TABS) {
            assertFalse(screen.findViewById(tab).isSelected());
        }
        assertTrue(page(screen, ClassifySearchResultFragment.class).isVisible());
        assertTrue(page(screen, ClassifyCommonTypeFragment.class).isHidden());
        assertEquals(Arrays.asList("纸"), backend.classify.searches);
        RecyclerView list = screen.findViewById(R.id.rv_classify);
        assertEquals(View.VISIBLE, list.getVisibility());
        // "纸" matches two items from the backend.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView first = row(list, 0);
        assertEquals("旧报纸", first.getText().toString());
        Spanned marked = (Spanned) first.getText();
        ForegroundColorSpan mark = marked.getSpans(0, 3, ForegroundColorSpan.class)[0];
        // The match is marked where it occurs: in "旧报纸" the query sits at index 2, so the span
        // covers 2 to 3.
        assertEquals(2, marked.getSpanStart(mark));
        assertEquals(3, marked.getSpanEnd(mark));

        TextView second = row(list, 1);
        assertEquals("卫生纸", second.getText().toString());
        second.performClick();
        // Picking a match swaps the list for the detail panel, coloured and pictured by its
        // category.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cl_result_container).getVisibility());
        TextView name = screen.findViewById(R.id.tv_classify);
        assertEquals("卫生纸", name.getText().toString());
        assertEquals(color(R.color.classify_result_others), name.getCurrentTextColor());
        assertEquals("属于\n其他垃圾", ((TextView) screen.findViewById(R.id.tv_category)).getText().toString());
        ImageView picture = pageView(screen, ClassifySearchResultFragment.class).findViewById(R.id.iv_explain_main);
        assertEquals(R.drawable.select_classify_query_other, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aRecreatedScreenGoesOnWithItsOwnTwoPages() throws Exception {
        Intent intent = new Intent(app, ClassifyQueryAndResultActivity.class).putExtra("type", "3");
        ActivityController<ClassifyQueryAndResultActivity> controller = Robolectric.buildActivity(ClassifyQueryAndResultActivity.class, intent).setup();
        search(controller.get(), "纸");
        ClassifyQueryAndResultActivity screen = controller.recreate().get();
        // Recreation must reuse the two restored fragments rather than add new ones, and it brings
        // the result page back hidden.
        assertEquals(2, screen.getSupportFragmentManager().getFragments().size());
        assertTrue(page(screen, ClassifySearchResultFragment.class).isHidden());
        click(screen.findViewById(R.id.tv_garbage_hazardous));
        assertGuide(screen, 1, R.string.explain_hazardous_waste, R.color.classify_result_hazardous_waste, 6,
                R.drawable.icon_classify_explain_hazardous_waste, R.drawable.icon_classify_explain_hazardous_waste_show);
        search(screen, "纸");
        assertTrue(page(screen, ClassifySearchResultFragment.class).isVisible());
        assertTrue(page(screen, ClassifyCommonTypeFragment.class).isHidden());
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rv_classify)).getAdapter().getItemCount());
    }

    @Test
    public void scanAndRecycleOnBothPagesHandOffWith0x30() throws Exception {
        String[] methods = {"scan", "recycle"};
        int[] controls = {R.id.ll_scan, R.id.tv_recyclable};
        // All four control and page combinations run, each on a new screen, because the first tap
        // finishes it.
        for (int searchPage = 0; searchPage < 2; searchPage++) {
            for (int i = 0; i < 2; i++) {
                ClassifyQueryAndResultActivity screen = open("1");
                if (searchPage == 1) {
                    search(screen, "电池");
                }
                View page = pageView(screen, searchPage == 1 ? ClassifySearchResultFragment.class : ClassifyCommonTypeFragment.class);
                click(page.findViewById(controls[i]));
                assertTrue(screen.isFinishing());
                assertEquals(0x30, shadowOf(screen).getResultCode());
                assertEquals(methods[i], shadowOf(screen).getResultIntent().getStringExtra("methodName"));
            }
        }
    }

    @Test
    public void historyKeepsTenNewestFirstWithoutRepeats() throws Exception {
        ClassifyQueryAndResultActivity screen = open("2");
        for (String word : new String[]{"纸", "烟", "纸"}) {
            search(screen, word);
        }
        // The repeated "纸" moves to the front instead of appearing twice, newest first.
        assertEquals("[{\"name\":\"纸\"},{\"name\":\"烟\"}]", history());
        // a new screen goes on from the stored list
        screen = open("2");
        for (int i = 1; i <= 9; i++) {
            search(screen, "w" + i);
        }
        StringBuilder expected = new StringBuilder("[");
        for (int i = 9; i >= 1; i--) {
            expected.append("{\"name\":\"w").append(i).append("\"},");
        }
        assertEquals(expected.append("{\"name\":\"纸\"}]").toString(), history());
    }

    @Test
    public void noMatchAndFailedRequestShowTheNoResultPanel() throws Exception {
        ClassifyQueryAndResultActivity screen = open("2");
        search(screen, "纸");
        View list = screen.findViewById(R.id.rv_classify);
        View noResult = screen.findViewById(R.id.cl_no_result_container);
        assertEquals(View.VISIBLE, list.getVisibility());
        search(screen, "手机");
        // A word without matches hides the list and shows the no-result panel.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, noResult.getVisibility());

        search(screen, "纸");
        assertEquals(View.GONE, noResult.getVisibility());
        // From here every search request fails on the backend, which must end in the same panel
        // rather than a stale list or detail.
        backend.route("/classify/search", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                throw new IllegalStateException("search service down");
            }
        });
        search(screen, "纸");
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.cl_result_container).getVisibility());
        assertEquals(View.VISIBLE, noResult.getVisibility());
    }

    private ClassifyQueryAndResultActivity open(String type) {
        Intent intent = new Intent(app, ClassifyQueryAndResultActivity.class);
        // A null type leaves the extra out entirely, as distinct from an empty string.
        if (type != null) {
            intent.putExtra("type", type);
        }
        return Robolectric.buildActivity(ClassifyQueryAndResultActivity.class, intent).setup().get();
    }

    /** Types the word, taps search and waits (past the screen's 100 ms delay) for the answer. */
    private void search(ClassifyQueryAndResultActivity screen, String word) throws Exception {
        ((EditText) screen.findViewById(R.id.et_input)).setText(word);
        click(screen.findViewById(R.id.btn_query));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Only a non-blank word sends a request, so only then is there a progress dialog to wait
        // out.
        if (word.trim().length() > 0) {
            waitUntil("the search answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        }
    }

    private static void click(View view) {
        view.performClick();
        // the views' click debouncer lets the next click through once the main thread has run
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first fragment of that class, or null when the screen has none.
     */
    private static <T extends Fragment> T page(ClassifyQueryAndResultActivity screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static View pageView(ClassifyQueryAndResultActivity screen, Class<? extends Fragment> type) {
        return page(screen, type).getView();
    }

    private static TextView row(RecyclerView list, int position) {
        // An exact measure and layout at 480×800 binds holders for the visible rows; without it,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return (TextView) list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void assertGuide(ClassifyQueryAndResultActivity screen, int tab, int title, int colorRes, int colored,
                             int mainPicture, int typePicture) {
        for (int i = 0; i < TABS.length; i++) {
            // Exactly one tab, the given one, is selected.
            assertEquals(i == tab, screen.findViewById(TABS[i]).isSelected());
        }
        Spanned shown = (Spanned) ((TextView) screen.findViewById(R.id.tv_explain_title)).getText();
        assertEquals(app.getString(title), shown.toString());
        ForegroundColorSpan span = shown.getSpans(0, shown.length(), ForegroundColorSpan.class)[0];
        assertEquals(color(colorRes), span.getForegroundColor());
        // The first foreground span sets the title's coloured prefix: it must have the category
        // colour and end after the given number of characters.
        assertEquals(colored, shown.getSpanEnd(span));
        Spanned guide = (Spanned) ((TextView) screen.findViewById(R.id.tv_explain_guide)).getText();
        StyleSpan bold = guide.getSpans(0, guide.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        // The first bold span of the guide must cover exactly its heading.
        assertEquals("投放要求", guide.subSequence(guide.getSpanStart(bold), guide.getSpanEnd(bold)).toString());
        View page = pageView(screen, ClassifyCommonTypeFragment.class);
        // Pictures are compared by the resource id they were created from.
        assertEquals(mainPicture, shadowOf(((ImageView) page.findViewById(R.id.iv_explain_main)).getDrawable()).getCreatedFromResId());
        assertEquals(typePicture, shadowOf(((ImageView) page.findViewById(R.id.iv_explain_classify)).getDrawable()).getCreatedFromResId());
    }

    private int color(int res) {
        return app.getResources().getColor(res);
    }

    private static String history() {
        // Holds the history as a JSON array of name objects, newest first.
        return SPUtils.getInstance("history").getString("classify_history");
    }
}
