/*
 * Covers start-up from Splash2Activity: the permission request, a version update check carrying
 * the phone number and location, the flash screen request, push registration binding, and the
 * hand-off to FlashActivity or MainActivity. Tests launch the splash with various intents and
 * grants. They then check what the backend recorded (lastUpdateCheck, updateChecks, pushBindings)
 * and which screen was started next. launch is static so UpdateDialogTest can reuse it.
 */
package drarevik.com.lyclassify.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.UtilsTransActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import backend.Backend;

import drarevik.com.lyclassify.AppTestBase;
import drarevik.com.lyclassify.app.FlashActivity;
import drarevik.com.lyclassify.app.MainActivity;
import drarevik.com.lyclassify.app.Splash2Activity;
import drarevik.com.lyclassify.app.bean.FlashBean2;
import drarevik.com.lyclassify.jpush.JPushUtils;

public class StartUpTest extends AppTestBase {

    void grantAll() {
        // The fix set here comes back in the update check as tenantAccountGpsWd 30.76 and
        // tenantAccountGpsJd 120.75.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        locate(app, 30.76, 120.75);
    }

    static Splash2Activity launch(Intent intent) {
        return Robolectric.buildActivity(Splash2Activity.class, intent).setup().get();
    }

    /** The user answers utilcode's permission request: these granted, the rest denied (to be asked again). */
    void answerPermissions(String... granted) {
        // Rationale is off while the request is made and turned on before the result arrives. The
        // ungranted permissions therefore read as denied but askable again, not denied for good.
        String[] asked = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};
        for (String permission : asked) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, false);
        }
        // Skips started intents until the one for UtilsTransActivity, the screen that issues the
        // request. The loop relies on that intent having been started; it would hit a null
        // otherwise.
        Intent started = shadowOf(app).getNextStartedActivity();
        while (started.getComponent() == null || !started.getComponent().getClassName().equals(UtilsTransActivity.class.getName())) {
            started = shadowOf(app).getNextStartedActivity();
        }
        // Setting that screen up makes it request the permissions. The system dialog it starts is
        // discarded so later peeks see only app screens.
        Activity screen = Robolectric.buildActivity(UtilsTransActivity.class, started).setup().get();
        shadowOf(app).getNextStartedActivity(); // the system's permission dialog
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        shadowOf(app).grantPermissions(granted);
        for (String permission : asked) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        // The result array is all zeros, which equals PERMISSION_GRANTED. What differs between
        // cases is the grants and rationale flags set above.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[asked.length]);
    }

    @Test
    public void startUpChecksTheUpdateWithTheFixThenShowsTheFlashScreenThenTheMainPage() throws Exception {
        // Expects an update check with longitude, latitude and A1001's phone number, and a
        // finished splash. The flash screen gets a FlashBean2.DataBean with spylx 1 under the
        // extra flash, and the push registration ID is bound to the account asynchronously. Idling
        // 3 seconds lets the flash screen move on to MainActivity.
        grantAll();
        signIn("A1001");
        final Splash2Activity splash = launch(new Intent(Intent.ACTION_MAIN));
        waitUntil("flash screen", () -> shadowOf(splash).peekNextStartedActivity() != null);

        assertEquals("120.75", backend.start.lastUpdateCheck.get("tenantAccountGpsJd").getAsString());
        assertEquals("30.76", backend.start.lastUpdateCheck.get("tenantAccountGpsWd").getAsString());
        assertEquals("13800000001", backend.start.lastUpdateCheck.get("phoneNumber").getAsString());
        assertTrue(splash.isFinishing());
        FlashActivity flash = nextScreen(splash, FlashActivity.class);
        assertEquals("1", ((FlashBean2.DataBean) flash.getIntent().getSerializableExtra("flash")).getSpylx());
        waitUntil("push binding", () -> backend.start.pushBindings.containsKey("A1001"));
        assertEquals(JPushUtils.getRegistrationID(app), backend.start.pushBindings.get("A1001"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        nextScreen(flash, MainActivity.class);
    }

    @Test
    public void aPushLaunchRunsOnlyWhenSplashIsTheSoleScreenAndALinkLaunchAlwaysRuns() throws Exception {
        // A jpush launch runs start-up only while the splash is the only activity. Once a
        // MainActivity exists, the same launch finishes at once and makes no check. Resetting
        // lastUpdateCheck to null is how each step tells whether a new check happened. A VIEW
        // launch always runs.
        grantAll();
        Intent push = new Intent(Intent.ACTION_MAIN).putExtra("jpush", true);
        final Splash2Activity alone = launch(push);
        waitUntil("update check", () -> backend.start.lastUpdateCheck != null);

        backend.start.lastUpdateCheck = null;
        Robolectric.buildActivity(MainActivity.class).setup();
        Splash2Activity second = launch(push);
        assertTrue(second.isFinishing());
        waitForAnswers();
        assertNull(backend.start.lastUpdateCheck);

        launch(new Intent(Intent.ACTION_VIEW));
        waitUntil("update check", () -> backend.start.lastUpdateCheck != null);
    }

    @Test
    public void aPartialGrantRunsTheStartUpOnceAndCarriesTheFixOnlyWithLocation() throws Exception {
        // Each case denies both permissions and then grants one. With only the phone permission
        // the longitude is empty; with location it is 120.5. Either way exactly one check is made
        // and exactly one screen, FlashActivity, is started; the final null shows that no second
        // start-up ran.
        locate(app, 30.5, 120.5);
        String[][] cases = {{Manifest.permission.READ_PHONE_STATE, ""}, {Manifest.permission.ACCESS_FINE_LOCATION, "120.5"}};
        for (String[] grant : cases) {
            shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
            int checks = backend.start.updateChecks;
            launch(new Intent(Intent.ACTION_MAIN));
            answerPermissions(grant[0]);
            waitUntil("next screen", () -> shadowOf(app).peekNextStartedActivity() != null);
            waitForAnswers();
            assertEquals(checks + 1, backend.start.updateChecks);
            assertEquals(grant[1], backend.start.lastUpdateCheck.get("tenantAccountGpsJd").getAsString());
            assertEquals(FlashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void theFlashScreenShowsForAnImageOfType1OrType2WithModelType0Only() throws Exception {
        // Each case is spylx, modeltype and the expected screen. Types 1 and 2 with modeltype 0,
        // and type 1 with modeltype 1, show the flash. Type 2 with modeltype 1 and type 3 go
        // straight to MainActivity. The flash JSON is changed in place, so each launch also sees
        // the earlier properties.
        grantAll();
        String[][] cases = {{"1", "1", FlashActivity.class.getName()}, {"2", "0", FlashActivity.class.getName()},
                {"2", "1", MainActivity.class.getName()}, {"3", "0", MainActivity.class.getName()}};
        for (String[] flashCase : cases) {
            backend.start.flash.addProperty("spylx", flashCase[0]);
            backend.start.flash.addProperty("modeltype", Integer.parseInt(flashCase[1]));
            final Splash2Activity splash = launch(new Intent(Intent.ACTION_MAIN));
            waitUntil("next page", () -> shadowOf(splash).peekNextStartedActivity() != null);
            assertEquals(flashCase[2], shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }
        backend.start.flash.addProperty("zstp", "");
        final Splash2Activity noImage = launch(new Intent(Intent.ACTION_MAIN));
        waitUntil("next page", () -> shadowOf(noImage).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(noImage).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedUpdateCheckEndsTheScreenWithoutTheFlashRequest() throws Exception {
        // A throwing route makes the update check fail. The splash must then finish without
        // starting a screen, never request the flash screen, and bind no push registration.
        // flashRequests is a one-element array so the lambda can increment it.
        grantAll();
        signIn("A1001");
        backend.route("/version/checkupdate", request -> {
            throw new IllegalStateException("down");
        });
        final int[] flashRequests = {0};
        backend.route("/flash/screen", request -> {
            flashRequests[0]++;
            return Backend.ok(null);
        });
        final Splash2Activity splash = launch(new Intent(Intent.ACTION_MAIN));
        waitUntil("screen ends", splash::isFinishing);
        waitForAnswers();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(0, flashRequests[0]);
        assertTrue(backend.start.pushBindings.isEmpty());
    }
}
