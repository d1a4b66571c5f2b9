/*
 * Stand-in for the Baidu navigation SDK (an engine, not rebuilt; the app's own routes go to the
 * map apps). init reports start, a passed key check and success once the engine's folder exists
 * (it is made when missing), failure when it can't be made; the TTS manager takes the app's
 * player, which nothing here calls.
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;

import java.io.File;

public class BaiduNaviManagerFactory {
    private static final IBaiduNaviManager NAVI = new IBaiduNaviManager() {
        @Override
        public void init(Activity activity, String sdcardRootPath, String appFolderName, INaviInitListener listener) {
            listener.initStart();
            File folder = new File(sdcardRootPath, appFolderName);
            if (folder.isDirectory() || folder.mkdirs()) {
                listener.onAuthResult(0, "");
                listener.initSuccess();
            } else {
                listener.initFailed();
            }
        }
    };

    private static final IBNTTSManager TTS = new IBNTTSManager() {
        @Override
        public void initTTS(IBNOuterTTSPlayerCallback callback) {
        }
    };

    public static IBaiduNaviManager getBaiduNaviManager() {
        return NAVI;
    }

    public static IBNTTSManager getTTSManager() {
        return TTS;
    }
}
