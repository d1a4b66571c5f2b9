/*
 * Thin static wrapper over the JPush SDK, so callers depend on this class instead of on
 * JPushInterface directly.
 */
package drarevik.com.lyclassify.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Push service helpers.
 */
public class JPushUtils {
    /** This install's push registration id. */
    public static String getRegistrationID(Context context) {
        return JPushInterface.getRegistrationID(context);
    }
}
