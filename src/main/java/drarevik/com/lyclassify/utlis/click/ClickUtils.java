/*
 * Remembers each view's last accepted tap time in a weak map, so views that are gone drop out, and
 * refuses taps that come too soon after it.
 */
package drarevik.com.lyclassify.utlis.click;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Guards against double taps.
 */
public class ClickUtils {
    private static final long MIN_INTERVAL = 500;
    private static final Map<View, Long> lastClicks = new WeakHashMap<>();

    /** false for a second tap on the same view within 500 ms. */
    public static boolean clickable(View view) {
        long now = SystemClock.uptimeMillis();
        Long last = lastClicks.get(view);
        // A refused tap keeps the old time: taps at 0, 300 and 600 ms give true, false, true.
        if (last != null && now - last < MIN_INTERVAL) {
            return false;
        }
        lastClicks.put(view, now);
        return true;
    }
}
