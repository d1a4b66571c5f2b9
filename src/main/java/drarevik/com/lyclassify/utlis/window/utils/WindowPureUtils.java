/*
 * Dismisses a dialog only when it exists and is showing, so callers may pass null or a dialog that
 * is already closed.
 */
package drarevik.com.lyclassify.utlis.window.utils;

import drarevik.com.lyclassify.utlis.window.dialog.utils.DialogUtils;

/**
 * Safe teardown of windows.
 */
public class WindowPureUtils {
    /** Closes the dialog if there is one and it is showing. */
    public static void onDialogDestory(DialogUtils dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
