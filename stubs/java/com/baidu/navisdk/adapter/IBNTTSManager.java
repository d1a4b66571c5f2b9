/*
 * Stand-in for the Baidu navigation SDK (see BaiduNaviManagerFactory): the voice the engine
 * speaks its guidance through.
 */
package com.baidu.navisdk.adapter;

public interface IBNTTSManager {
    interface IBNOuterTTSPlayerCallback {
        int getTTSState();

        int playTTSText(String text, String speechId, int type, String extra);

        void stopTTS();
    }

    void initTTS(IBNOuterTTSPlayerCallback player);
}
