/*
 * One place to send debug logs, each forwarded to Log.d with its tag.
 */
package drarevik.com.lyclassify.utlis;

import android.util.Log;

/**
 * Debug logging.
 */
public class LogUtils {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
