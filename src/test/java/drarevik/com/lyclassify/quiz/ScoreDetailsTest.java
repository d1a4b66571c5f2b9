/*
 * Checks the date filter of the eco-point details screen. A date screen is opened from it, dates
 * are picked with the platform date picker, and the date screen's result is handed back to the
 * details screen. The details screen then reloads its increase and decrease sums and its list of
 * changes. choose() waits for the expected sums before rows are counted, so each count reflects
 * the chosen range.
 */
package drarevik.com.lyclassify.quiz;

import static drarevik.com.lyclassify.quiz.QuizTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import drarevik.com.lyclassify.AppTestBase;
import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.home.activity.DateActivity;
import drarevik.com.lyclassify.home.activity.EcoPointActivity;
import drarevik.com.lyclassify.home.fragment.EcoPointIntCurrencyFragment;

public class ScoreDetailsTest extends AppTestBase {
    private EcoPointActivity screen;

    @Test
    public void aMonthAndADayRangeFilterTheChangesAndAReversedRangeIsRefused() throws Exception {
        open();
        // The screen starts on the current month, formatted as yyyy-MM.
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), text(screen, R.id.this_dateTv));
        DateActivity dates = openDates();
        dates.findViewById(R.id.btn_day).performClick();
        // The day filter needs both a start and an end date. With none picked it shows a toast and
        // the date screen stays open.
        assertEquals("请选择开始和结束日期", ShadowToast.getTextOfLatestToast());
        assertFalse(dates.isFinishing());
        pick(dates, R.id.tv_month, 2026, 11, 9);
        // The chosen month is expected to give sums of 17 up and 10 down, and three rows.
        choose(dates, R.id.btn_month, "17", "10");
        assertEquals("2026-11", text(screen, R.id.this_dateTv));
        assertEquals(3, rows());

        dates = openDates();
        // The date screen reopens on the month that was last chosen.
        assertEquals("2026-11", text(dates, R.id.tv_month));
        // A range crossing two months, expected to give two rows.
        pick(dates, R.id.tv_start, 2026, 10, 15);
        pick(dates, R.id.tv_end, 2026, 11, 10);
        choose(dates, R.id.btn_day, "15", "20");
        assertEquals(2, rows());

        dates = openDates();
        // Only the start date moves, past the end date kept from the previous pick. The server
        // refuses, and the list keeps its two rows.
        pick(dates, R.id.tv_start, 2026, 11, 30);
        choose(dates, R.id.btn_day, "15", "20");
        waitUntil("the server's refusal", () -> "开始日期不能晚于结束日期".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, rows());

        // a month without changes shows none, and picking the citizen again keeps the month shown
        dates = openDates();
        pick(dates, R.id.tv_month, 2025, 6, 1);
        choose(dates, R.id.btn_month, "0", "0");
        assertEquals(0, rows());
        ((EcoPointIntCurrencyFragment) screen.getSupportFragmentManager().getFragments().get(0)).selectPosition(0);
        waitForAnswers();
        assertEquals("2025-06", text(screen, R.id.this_dateTv));
    }

    private void open() throws Exception {
        signIn("A1001");
        screen = Robolectric.buildActivity(EcoPointActivity.class).setup().get();
        // The sums view may not exist until its fragment is attached, so it is checked for null
        // before its text is read.
        waitUntil("this month's sums", () -> screen.findViewById(R.id.increaseSum) != null
                && text(screen, R.id.increaseSum).length() > 0);
    }

    private DateActivity openDates() {
        screen.findViewById(R.id.this_month_date).performClick();
        return nextScreen(screen, DateActivity.class);
    }

    private static void pick(DateActivity dates, int field, int year, int month, int day) {
        dates.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, so the one-based month passed in is lowered by
        // one: 11 becomes 10.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the date pick posted to the main looper, so the field holds the picked date
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the date screen's button, hands its result back and waits for the sums. */
    private void choose(DateActivity dates, int button, String increase, String decrease) throws Exception {
        dates.findViewById(button).performClick();
        // The result is delivered to the details screen against the date screen's own starting
        // intent.
        shadowOf(screen).receiveResult(dates.getIntent(), shadowOf(dates).getResultCode(), shadowOf(dates).getResultIntent());
        waitUntil("the sums " + increase + "/" + decrease, () -> increase.equals(text(screen, R.id.increaseSum))
                && decrease.equals(text(screen, R.id.decreaseSum)));
    }

    private int rows() {
        return ((RecyclerView) screen.findViewById(R.id.curr_detail_rcy)).getAdapter().getItemCount();
    }
}
