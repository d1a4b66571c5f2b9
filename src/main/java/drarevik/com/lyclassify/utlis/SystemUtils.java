/*
 * Reads the device model, the kind of the active network and the screen's pixel size as strings
 * for the server. It also pins the font scale of a Resources object at 1, so text sizes don't
 * follow the user's system setting.
 */
package drarevik.com.lyclassify.utlis;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Facts about the device for the server, and resources that ignore the system font size.
 */
public class SystemUtils {
    /** The phone model, e.g. "Pixel 4". */
    public static String obtainPhoneModel() {
        return Build.MODEL;
    }

    /** "wifi", "mobile", or "none" without a connection. */
    public static String obtainNetType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected network that isn't Wi-Fi, Ethernet included, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** The screen size in pixels, width*height, e.g. "1080*1920". */
    public static String obtainResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /** The given resources with the font scale held at 1, whatever the system setting. */
    public static Resources getResources(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        // Changes the passed object's configuration in place, and only when needed: a scale of 1.3
        // is set back to 1 and the resources are updated, while a scale of 1 leaves everything
        // untouched.
        if (configuration.fontScale != 1) {
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
}
