/*
 * Builds an ACTION_SEND text intent and opens the system chooser over it. The single instance
 * holds no state, so every call builds a fresh intent from its arguments alone.
 */
package drarevik.com.lyclassify.home.dialog;

import android.app.Activity;
import android.content.Intent;

import org.apache.cordova.CordovaWebView;

/**
 * Shares a link through the system share chooser: the chooser shows the title; the message carries
 * the share title as subject and the description and link as text. The image (a URL) is not sent:
 * a plain-text share carries no image.
 */
public class ShareDialog {
    private static ShareDialog instance;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static ShareDialog getInstance() {
        if (instance == null) {
            instance = new ShareDialog();
        }
        return instance;
    }

    public void show(Activity activity, String title, String shareTitle, String desc, String url, String img) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
        // Joins description and link on two lines, e.g. desc "Sort it" and url "u" give "Sort
        // it\nu".
        send.putExtra(Intent.EXTRA_TEXT, desc + "\n" + url);
        // createChooser makes the system ask every time instead of using a default app, and title
        // becomes the heading of that list.
        activity.startActivity(Intent.createChooser(send, title));
    }

    /** The H5 page's share: the same chooser; the web view that asked needs no answer. */
    public void showWithWebView(Activity activity, CordovaWebView webView, String title, String shareTitle, String desc,
                                String url, String img) {
        show(activity, title, shareTitle, desc, url, img);
    }
}
