/*
 * Runs the app in Robolectric from its launch screen and prints each in-app screen and dialog it
 * reaches, with their visible text. The run ends at MainActivity or at a dialog on the splash.
 * Permissions and a location fix are set before launch, and the backend object's start answer can
 * carry a newer version from the latest property.
 */
package drarevik.com.lyclassify;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;
import drarevik.com.lyclassify.app.MainActivity;
import drarevik.com.lyclassify.app.Splash2Activity;

/**
 * The app's start (README): brings up the backend stand-in, launches Splash2Activity as a device
 * with the permissions granted and a location fix would, follows it from screen to screen and
 * prints each screen it reaches with its visible text. -Dlatest=1.0.0.2 seeds a newer version.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.get();
        if (System.getProperty("latest") != null) {
            backend.start.latest.addProperty("bbh", System.getProperty("latest"));
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        AppTestBase.locate(app, 30.2741, 120.1551);

        Activity screen = Robolectric.buildActivity(Splash2Activity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        print(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
        Dialog printed = null;
        // At most 300 rounds; each sleeps 20 ms of real time for background threads and runs 100
        // ms of main-looper time, about 30 s of app time in all.
        for (int tick = 0; tick < 300; tick++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            // Only starts inside the app's package are built; other intents, such as ones for
            // outside apps, are passed over.
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // setup runs the new activity through create, start and resume, so its views exist
                // before printing.
                screen = Robolectric.buildActivity(type, next).setup().get();
                print(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Each dialog instance prints once, however many rounds it stays up.
            if (dialog != null && dialog != printed && dialog.isShowing()) {
                printed = dialog;
                print("dialog on " + screen.getClass().getSimpleName(), dialog.getWindow().getDecorView());
            }
            if (screen instanceof MainActivity || (printed != null && screen instanceof Splash2Activity)) {
                break;
            }
        }
        System.out.println("=== landed on " + screen.getClass().getSimpleName());
    }

    private static void print(String title, View root) {
        System.out.println("=== " + title);
        printVisible(root, "    ");
    }

    private static void printVisible(View view, String indent) {
        // An invisible view hides its whole subtree, since its children are never visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            System.out.println(indent + "[web page] " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Line breaks become " / " so each text stays on one line.
            System.out.println(indent + ((TextView) view).getText().toString().replace("\n", " / "));
        }
        // A WebView's children are not walked; its loaded URL is printed instead.
        for (int i = 0; view instanceof ViewGroup && !(view instanceof WebView) && i < ((ViewGroup) view).getChildCount(); i++) {
            printVisible(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
