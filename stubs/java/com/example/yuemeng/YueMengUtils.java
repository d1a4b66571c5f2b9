/*
 * Stand-in for the YueMeng (阅盟) reading SDK, whose free-books service is not rebuilt here:
 * openYueMeng(userId) opens the service's reading page for that reader in the browser, in a new
 * task from the application, as the SDK opens its own screens. The page is served by the
 * backend stand-in at the app's server address (system property "lyclassify.server").
 */
package com.example.yuemeng;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

public class YueMengUtils {

    public static void openYueMeng(String userId) {
        String server = System.getProperty("lyclassify.server", "http://127.0.0.1:8089");
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(server + "/yuemeng/read").buildUpon().appendQueryParameter("userid", userId).build());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application().startActivity(intent);
    }

    /** The running app, which the SDK reaches without being handed a context. */
    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}
