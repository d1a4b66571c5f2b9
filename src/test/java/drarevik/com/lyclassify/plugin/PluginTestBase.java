/*
 * Before each test, builds MainActivity and connects to its Cordova bridge the same way the page's
 * script does. A gap_init prompt returns a secret, and every later exec passes that secret back.
 * call() numbers its callback ids cb1, cb2 and so on. answer() looks for the latest id first in
 * exec's direct return and then in the last script evaluated on the WebView.
 */
package drarevik.com.lyclassify.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import org.apache.cordova.ExposedJsApi;
import org.junit.Before;
import org.robolectric.Robolectric;

import drarevik.com.lyclassify.AppTestBase;
import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.app.MainActivity;

/**
 * The H5 page in the running MainActivity: it opens the Cordova bridge as the page's script does
 * and calls MyPlugin through it.
 */
public abstract class PluginTestBase extends AppTestBase {
    protected MainActivity main;
    protected WebView web;
    private ExposedJsApi api;
    /**
     * The number the bridge confirmed at init; every exec carries it.
     */
    private int secret;
    /**
     * Counts the calls in one test: the n-th call uses callback id cbn, so the third call uses
     * cb3.
     */
    private int calls;
    /**
     * What exec returned for the latest call; it may be null when the answer is sent to the page
     * later.
     */
    private String returned;

    @Before
    public void openPage() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = main.findViewById(R.id.cordovaWebView);
        // A one-element array lets the anonymous result class store the prompt's value, which is
        // read after onJsPrompt returns.
        final String[] answer = new String[1];
        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            public void onJsResultComplete(JsResult r) {
            }
        }) {
            @Override
            public void confirm(String value) {
                answer[0] = value;
            }
        };
        // 3: results come back as evaluated script
        shadowOf(web).getWebChromeClient().onJsPrompt(web, "http://127.0.0.1:8089/h5/index.html", "", "gap_init:3", result);
        // If the confirmed value is not an integer, setup fails here before any test runs.
        secret = Integer.parseInt(answer[0]);
        api = (ExposedJsApi) shadowOf(web).getJavascriptInterface("_cordovaNative");
    }

    /** The page calls MyPlugin's action with the arguments (a JSON array). */
    protected void call(String action, String args) throws Exception {
        returned = api.exec(secret, "MyPlugin", action, "cb" + ++calls, args);
    }

    /** The answer to the latest call: returned at once, or sent to the page later (waits for it). */
    protected String answer() throws Exception {
        final String id = "cb" + calls;
        waitUntil("the answer to " + id, () -> answerNow().contains(id));
        return answerNow();
    }

    private String answerNow() {
        String sent = shadowOf(web).getLastEvaluatedJavascript();
        // The direct return wins when it mentions the current id. Otherwise the last evaluated
        // script is used, or an empty string when none was evaluated, so contains() is never
        // called on null.
        return returned != null && returned.contains("cb" + calls) ? returned : sent == null ? "" : sent;
    }

    /** The script the plugin ran on the page last. */
    protected String pageScript() {
        // The plugin runs script on the page as a javascript: URL, so the last loaded URL holds
        // it.
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The intent the page's host started last, checked to open that screen. */
    protected Intent started(Class<? extends Activity> screen) {
        // Consumes the intent, so each check looks at the next one in order.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
