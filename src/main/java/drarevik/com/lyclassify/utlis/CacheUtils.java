/*
 * Every read and write opens the same private "cache" SharedPreferences file, so what is written
 * here is what ApiClient and other readers see later. Writes use apply, so the value is in memory
 * at once and reaches disk in the background.
 */
package drarevik.com.lyclassify.utlis;

import android.content.Context;
import android.content.SharedPreferences;

import drarevik.com.lyclassify.app.bean.UserInfoBean;

/**
 * Small values the app keeps between starts (the signed-in user, flags), in the "cache"
 * preferences. A missing string reads as "", a missing int as 0.
 */
public class CacheUtils {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply returns without waiting for the disk write, yet a getString right afterwards
        // already sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return preferences(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    /** Keeps the signed-in user's fields that the app reads later (also a UserInfoBean2). */
    public static void saveUserInfo(Context context, UserInfoBean user) {
        // These keys are the ones readers use, e.g. ApiClient reads "token"; renaming a key here
        // would make the saved value unreachable under the old name.
        putString(context, "tenantaccountid", user.getTenantaccountid());
        putString(context, "tenantid", user.getTenantid());
        putString(context, "zhnc", user.getZhnc());
        putString(context, "sjhm", user.getSjhm());
        putString(context, "token", user.getToken());
    }
}
