/*
 * Turns on the light-status-bar flag on the activity's window so the icons draw dark; below
 * Android M the call does nothing.
 */
package drarevik.com.lyclassify.utlis;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status bar look.
 */
public class StatusBarUtil {
    /** Dark status bar icons on a light page (Android M and later). */
    public static void StatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // OR keeps the other system UI flags already set.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
