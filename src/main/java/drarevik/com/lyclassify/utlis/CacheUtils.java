package drarevik.com.lyclassify.utlis;

import android.content.Context;
import android.content.SharedPreferences;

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
        preferences(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return preferences(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }
}
