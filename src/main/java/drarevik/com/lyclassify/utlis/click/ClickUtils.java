package drarevik.com.lyclassify.utlis.click;

import android.os.SystemClock;
import android.view.View;

/**
 * Guards against double taps.
 */
public class ClickUtils {
    private static final long MIN_INTERVAL = 500;
    private static int lastViewId;
    private static long lastClickTime;

    /** false for a second tap on the same view within 500 ms. */
    public static boolean clickable(View view) {
        long now = SystemClock.uptimeMillis();
        if (view.getId() == lastViewId && now - lastClickTime < MIN_INTERVAL) {
            return false;
        }
        lastViewId = view.getId();
        lastClickTime = now;
        return true;
    }
}
