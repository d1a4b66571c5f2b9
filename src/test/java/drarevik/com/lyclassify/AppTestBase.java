/*
 * Base of the app's Robolectric tests: before each test it resets the shared Backend to its seeded
 * data and takes the application, and its helpers drive the main looper so that HTTP answers
 * posted back to the main thread are handled before the test looks at a screen. waitUntil is the
 * polling loop that the other waits build on. latestToast, locate, signIn and nextScreen read or
 * set what the screens use: toasts, the device location, the cached login and the next started
 * activity.
 */
package drarevik.com.lyclassify;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.Backend;
import drarevik.com.lyclassify.utlis.CacheUtils;

/**
 * What the app's tests share: the backend stand-in at the app's server address, back in its
 * seeded state before each test, and waiting for answers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Backend backend;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        // Backend.get() hands out one shared instance, so reset() is what keeps one test's
        // records, routes and logged queries out of the next.
        backend = Backend.get();
        backend.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** Lets posted work finish (ButterKnife re-enables clicks with a post after each tap). */
    @After
    public void finishPostedWork() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is checked only after a failed poll, so a condition that turns true late
        // still passes on that pass.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first runs everything already posted, so callbacks sent from background
            // threads are handled before the condition is asked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which is the only way out of the loop besides the
                // condition holding.
                fail("timed out waiting for " + what);
            }
            // The short sleep gives background threads, such as the HTTP client's, time to move on
            // between polls.
            Thread.sleep(10);
        }
    }

    /** Runs the main looper until no request of the app is in flight and nothing is due on the looper. */
    protected static void waitForAnswers() throws Exception {
        // Both halves are needed: a finished call may still have its callback queued on the
        // looper, and an idle looper may still be waiting on a call in flight.
        waitUntil("every answer", () -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The text of the latest toast, also of utilcode's toasts, which carry their own view. */
    protected static String latestToast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        // Plain toasts give their text directly; when there is none but a toast exists, its own
        // view is searched, and null comes back when no toast was shown.
        return ShadowToast.getTextOfLatestToast() != null || toast == null ? ShadowToast.getTextOfLatestToast() : textIn(toast.getView());
    }

    /**
     * Depth-first search that returns the text of the first TextView met, or null when the tree
     * holds none.
     */
    private static String textIn(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // The instanceof test in the loop condition makes a view that is not a group end with no
        // children visited.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = textIn(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /** The device's last location fix, as its GPS would report it. */
    public static void locate(Context context, double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** Caches the seeded account as the login does. */
    protected void signIn(String tenantaccountid) {
        // Each of the five keys must be present in the account, since Gson's get returns null for
        // a missing key and getAsString then throws.
        com.google.gson.JsonObject account = backend.accountBy("tenantaccountid", tenantaccountid);
        for (String key : new String[]{"tenantaccountid", "tenantid", "zhnc", "sjhm", "token"}) {
            CacheUtils.putString(app, key, account.get(key).getAsString());
        }
    }

    /** The screen the activity started last, created and resumed; fails when there is none. */
    protected static <T extends Activity> T nextScreen(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the activity
        // started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        // setup takes the new activity through create, start and resume with the intent it was
        // started with.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
