/*
 * Shared setup for the check screens' tests: each starts signed in as A1001 with ButterKnife's
 * debounce flag reset, and row and text read views once the main looper has laid them out.
 */
package drarevik.com.lyclassify.checking;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import drarevik.com.lyclassify.AppTestBase;

/** The check screens' tests: signed in, taps start afresh, as on a new start of the app. */
abstract class CheckingTestBase extends AppTestBase {
    @Before
    public void freshTaps() {
        signIn("A1001");
        // a tap re-enables taps on the main looper; an earlier test may have ended before that ran
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** The list (once it shows the row at position). */
    static RecyclerView row(Callable<View> list, int position) throws Exception {
        // The list is fetched again on each poll, because the view may not exist yet or may be
        // replaced while the screen loads.
        waitUntil("row " + position, () -> list.call() != null
                && ((RecyclerView) list.call()).findViewHolderForAdapterPosition(position) != null);
        return (RecyclerView) list.call();
    }

    static String text(Activity activity, int id) {
        // Searching from the decor view also finds views outside the content layout.
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
