/*
 * Stand-in for the Baidu navigation SDK (an engine, not rebuilt; see BaiduNaviManagerFactory).
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;

public interface IBaiduNaviManager {
    interface INaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    /** Sets the engine up in the folder appFolderName under sdcardRootPath. */
    void init(Activity activity, String sdcardRootPath, String appFolderName, INaviInitListener listener);
}
