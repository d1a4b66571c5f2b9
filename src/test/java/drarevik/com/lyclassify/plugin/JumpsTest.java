/*
 * Checks that MyPlugin's navigation actions open the expected screen or address, and that what
 * those screens return reaches the page as script. After each call, started() takes the main
 * activity's next started intent and asserts its target class. Web screens are then built from
 * that intent so the address their WebView loaded can be read. Results go back through
 * receiveResult, and pageScript() reads the javascript: URL the plugin loaded into the page in
 * response.
 */
package drarevik.com.lyclassify.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.home.activity.ClassifyQueryAndResultActivity;
import drarevik.com.lyclassify.home.activity.DuiBaActivity;
import drarevik.com.lyclassify.home.activity.EveryDayCheckingActivity;
import drarevik.com.lyclassify.home.activity.HeadLineDetailActivity;
import drarevik.com.lyclassify.home.activity.ShelfLifeActivity;
import drarevik.com.lyclassify.home.activity.idlegood.IdleGoodHomeActivity;
import drarevik.com.lyclassify.home.activity.integral.IntegralTaskActivity;
import drarevik.com.lyclassify.home.activity.integral.SassClassifyGameRuleActivity;
import drarevik.com.lyclassify.home.activity.ownerinfo.OwnerBinderActivity;
import drarevik.com.lyclassify.home.activity.ownerinfo.OwnerInfoUpdateActivity;

public class JumpsTest extends PluginTestBase {

    /** The web page screen the page opened, and the address it shows. */
    private String shownBy(Class<? extends DuiBaActivity> screen) {
        // Consumes the next started intent, so it must be called once for each action that opens a
        // web screen. setup() runs the screen far enough for its WebView to load the address.
        DuiBaActivity page = Robolectric.buildActivity(screen, started(screen)).setup().get();
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void theStoreAdsLinksAndReadingPagesOpenForTheSignedInUser() throws Exception {
        signIn("A1001");
        call("jumptothirdparty", "[{type:'store'}]");
        // The store address is built after an asynchronous step, so the test waits until an intent
        // has been started before reading it.
        waitUntil("the store", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(backend.baseUrl + "/duiba/mall?uid=A1001", shownBy(DuiBaActivity.class));
        call("jumptothirdparty", "[{type:'freestore',signruleid:'S02'}]");
        waitUntil("the free store", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(backend.baseUrl + "/duiba/mall?uid=A1001&signruleid=S02", shownBy(DuiBaActivity.class));
        // For this signruleid no store screen is expected. The test waits instead for the plugin
        // to load gotonewsdetailpage() with no argument into the page.
        call("jumptothirdparty", "[{type:'freestore',signruleid:'S09'}]");
        waitUntil("the page's own detail", () -> "javascript:gotonewsdetailpage()".equals(pageScript()));
        // An unknown type such as game is answered with a toast.
        call("jumptothirdparty", "[{type:'game'}]");
        assertEquals("类型错误", latestToast());

        call("openadurl", "[{url:'http://127.0.0.1:8089/ad/1'}]");
        assertEquals("http://127.0.0.1:8089/ad/1", shownBy(DuiBaActivity.class));
        call("jumpthirdpartylinks", "[\"http://127.0.0.1:8089/news/7\"]");
        assertEquals("http://127.0.0.1:8089/news/7", shownBy(HeadLineDetailActivity.class));

        call("jumptofreebook", "[{id:'A1001'}]");
        // The reader intent is started from the application rather than the main activity, so it
        // is read from the app's shadow. The userid in its link comes from the call's id argument.
        Intent reader = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, reader.getAction());
        assertEquals(backend.baseUrl + "/yuemeng/read?userid=A1001", reader.getDataString());
    }

    @Test
    public void theAppScreensOpen() throws Exception {
        // These actions only need their intents to target the right classes; the screens
        // themselves are never built.
        call("jumptoIdlegoods", "[]");
        started(IdleGoodHomeActivity.class);
        call("jumpclassifygame", "[]");
        started(SassClassifyGameRuleActivity.class);
        call("jumpdailybag", "[]");
        started(EveryDayCheckingActivity.class);
        call("jumptoyzbd", "[]");
        started(OwnerBinderActivity.class);
    }

    /** Calls the action and hands the screen's result back to the page's host. */
    private void handBack(String action, String args, Class<? extends Activity> screen, int resultCode, Intent data) throws Exception {
        call(action, args);
        // started() both checks the target class and supplies the exact intent the result must
        // answer.
        shadowOf(main).receiveResult(started(screen), resultCode, data);
    }

    @Test
    public void whatTheOpenedScreensHandBackReachesThePage() throws Exception {
        call("jumptoshelflife", "[]");
        Intent shelfLife = started(ShelfLifeActivity.class);
        // The shelf-life screen is built for real: its recycle button must finish it and set a
        // result that makes the plugin load the recycle label into the page.
        ShelfLifeActivity screen = Robolectric.buildActivity(ShelfLifeActivity.class, new Intent(shelfLife)).setup().get();
        screen.findViewById(R.id.btn_recycle).performClick();
        assertTrue(screen.isFinishing());
        shadowOf(main).receiveResult(shelfLife, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("javascript:gotonewsdetailpage('预约回收')", pageScript());

        call("jumptosort", "[\"1\"]");
        Intent sort = started(ClassifyQueryAndResultActivity.class);
        assertEquals("1", sort.getStringExtra("type"));
        // Result code 0x30 (48) with methodName scan gives the scan label, and the same code with
        // recycle gives the recycle label, so the label follows methodName rather than the code.
        shadowOf(main).receiveResult(sort, 0x30, new Intent().putExtra("methodName", "scan"));
        assertEquals("javascript:gotonewsdetailpage('扫码投递')", pageScript());
        handBack("jumptosort", "[]", ClassifyQueryAndResultActivity.class, 0x30, new Intent().putExtra("methodName", "recycle"));
        assertEquals("javascript:gotonewsdetailpage('预约回收')", pageScript());

        // The task screen answers with code 49, and the page receives methodName exactly as it
        // came.
        handBack("jumptojfmission", "[]", IntegralTaskActivity.class, 49, new Intent().putExtra("methodName", "分类答题"));
        assertEquals("javascript:gotonewsdetailpage('分类答题')", pageScript());
        handBack("jumptojfmission", "[]", IntegralTaskActivity.class, 49, new Intent().putExtra("methodName", "每日一袋"));
        assertEquals("javascript:gotonewsdetailpage('每日一袋')", pageScript());

        // The owner-update screen answers with code 50, and the page gets a fixed label, not the
        // message extra.
        handBack("jumptoyzbdfix", "[]", OwnerInfoUpdateActivity.class, 50, new Intent().putExtra("message", "提交成功"));
        assertEquals("javascript:gotonewsdetailpage('去登陆')", pageScript());
    }
}
