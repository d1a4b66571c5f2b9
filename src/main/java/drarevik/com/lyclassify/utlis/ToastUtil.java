/*
 * Shows a short or long toast on the application's context, so it can be called without an
 * Activity; the text is shown as given.
 */
package drarevik.com.lyclassify.utlis;

import android.widget.Toast;

import drarevik.com.lyclassify.app.MyApplication;

/**
 * Toasts from anywhere, on the application context.
 */
public class ToastUtil {
    public static void showShort(String message) {
        Toast.makeText(MyApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String message) {
        Toast.makeText(MyApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
    }
}
