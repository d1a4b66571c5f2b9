/*
 * Drives MainActivity under Robolectric to pin down how it hosts its web page: the launch page
 * loading under a dialog, one cache-clearing retry, the error layout and its retry button, a
 * script call when the login page finishes, closing on a personal page with no history, payment
 * links handed to installed apps, and right-swipe back. Each test starts from a freshly set-up
 * activity. Delayed work runs only when the main looper is idled, so every timeout is reached by
 * idling.
 */
package drarevik.com.lyclassify.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import drarevik.com.lyclassify.AppTestBase;
import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.app.MainActivity;
import drarevik.com.lyclassify.home.activity.MyCordovaActivity;
import drarevik.com.lyclassify.net.ApiUrls;

public class H5HostTest extends AppTestBase {
    private ActivityController<MainActivity> host;
    private MainActivity main;
    private View webView;
    private ShadowWebView web;

    @Before
    public void openMain() {
        host = Robolectric.buildActivity(MainActivity.class).setup();
        main = host.get();
        webView = main.findViewById(R.id.cordovaWebView);
        // The shadow records loaded URLs, cache clears, the background colour and the back-history
        // flag, which the tests read back.
        web = shadowOf((android.webkit.WebView) webView);
    }

    private void idleSeconds(int seconds) {
        // Runs every main-looper message due within the given seconds; the 5-second load timeouts
        // fire only through this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void theLaunchPageLoadsUnderTheLoadingDialogIsRetriedOnceThenTheErrorLayoutWaitsUntilLoaded() throws Exception {
        // Right after setup the dialog is showing and the local launch page has been requested on
        // a white background.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("http://127.0.0.1:8089/h5/index.html", web.getLastLoadedUrl());
        assertEquals(0xFFFFFFFF, web.getBackgroundColor());

        // The first timeout clears the cache and retries while the error layout stays hidden. The
        // second, 10 seconds in, replaces the web view with the error layout and closes the
        // dialog.
        idleSeconds(5);
        assertTrue(web.wasClearCacheCalled());
        assertEquals(View.GONE, main.findViewById(R.id.layout_network_err).getVisibility());
        idleSeconds(5);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_network_err).getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Try again reopens the dialog and markLoaded closes it. The error layout is hidden
        // asynchronously, hence the wait. The last 5 seconds show that a pending timeout does not
        // turn a finished load back into an error.
        main.findViewById(R.id.try_again).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        main.markLoaded();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        waitUntil("error layout hidden", () -> main.findViewById(R.id.layout_network_err).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, webView.getVisibility());
        idleSeconds(5);
        assertEquals(View.GONE, main.findViewById(R.id.layout_network_err).getVisibility());
    }

    /** Threads running the host's polling loop. */
    private static int pollers() {
        // A thread counts once if any of its frames belongs to a nested or anonymous class of
        // MyCordovaActivity, whose names start with its name plus $. The break keeps a thread with
        // several such frames from counting twice.
        int n = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(MyCordovaActivity.class.getName() + "$")) {
                    n++;
                    break;
                }
            }
        }
        return n;
    }

    @Test
    public void aRetryThatFailsAgainKeepsOnePollerAndItEndsWithTheScreen() throws Exception {
        // The baseline absorbs threads left by other tests. After both timeouts and a failed retry
        // there must be exactly one extra poller, not one per attempt, and destroying the activity
        // must end it.
        int before = pollers();
        idleSeconds(10);
        main.findViewById(R.id.try_again).performClick();
        idleSeconds(5);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_network_err).getVisibility());
        assertEquals(before + 1, pollers());
        host.pause().stop().destroy();
        waitUntil("the poller ends", () -> pollers() == before);
    }

    @Test
    public void aFinishedLoginPageGetsTheHostsAndAPersonalPageWithoutHistoryClosesTheHost() {
        WebViewClient client = web.getWebViewClient();
        // Calling the client directly selects a branch by hash route. A finished login route loads
        // a javascript: call to sendconnectdata whose JSON carries htmlapphost with its slashes
        // escaped as \/.
        client.onPageFinished((android.webkit.WebView) webView, "http://127.0.0.1:8089/h5/index.html#/login");
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:sendconnectdata("));
        assertTrue(web.getLastLoadedUrl().contains("\"htmlapphost\":\"" + ApiUrls.HTML_APP_HOST.replace("/", "\\/") + "\""));

        // A finished personalinfor route closes the host only when the web view has no back
        // history.
        web.setCanGoBack(true);
        client.onPageFinished((android.webkit.WebView) webView, "http://127.0.0.1:8089/h5/index.html#/personalinfor");
        assertFalse(main.isFinishing());
        web.setCanGoBack(false);
        client.onPageFinished((android.webkit.WebView) webView, "http://127.0.0.1:8089/h5/index.html#/personalinfor");
        assertTrue(main.isFinishing());
    }

    @Test
    public void paymentLinksOpenTheirAppsWhenInstalled() {
        WebViewClient client = web.getWebViewClient();
        // Until some activity resolves VIEW with the alipays scheme and the default category, the
        // link starts nothing. Afterwards the same URL starts an intent with that scheme.
        String alipay = "alipays://platformapi/startApp?appId=20000067";
        client.shouldOverrideUrlLoading((android.webkit.WebView) webView, alipay);
        assertNull(shadowOf(main).getNextStartedActivity());

        Intent alipayApp = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.eg.android.AlipayGphone", "Pay"));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.eg.android.AlipayGphone", "Pay"),
                new android.content.IntentFilter(Intent.ACTION_VIEW) {{
                    addDataScheme("alipays");
                    addCategory(Intent.CATEGORY_DEFAULT);
                }});
        client.shouldOverrideUrlLoading((android.webkit.WebView) webView, alipay);
        assertEquals("alipays", shadowOf(main).getNextStartedActivity().getScheme());

        // The weixin link needs only an installed package with that name, not a matching intent
        // filter, and is started with the link as its data.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        client.shouldOverrideUrlLoading((android.webkit.WebView) webView, "weixin://wap/pay?prepayid=1");
        assertEquals(Uri.parse("weixin://wap/pay?prepayid=1"), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void aRightSwipeStepsThePageBackOnlyWhenItHasHistory() {
        // A fling from x 100 to 350 within 100 ms at velocityX 2000 is a right swipe. Without
        // history nothing new loads; with history the host runs the page's returnback script.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 350, 450, 0);
        main.onFling(down, up, 2000, 0);
        assertEquals("http://127.0.0.1:8089/h5/index.html", web.getLastLoadedUrl());
        web.setCanGoBack(true);
        main.onFling(down, up, 2000, 0);
        assertEquals("javascript:returnback()", web.getLastLoadedUrl());
    }
}
