/*
 * Stand-in for the Baidu map search SDK's geocoder (an online service, not rebuilt). A reverse
 * geocode answers, on the main thread after the call returns, with the location it was given;
 * with no place data here its description is empty.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(option.location, ""));
                }
            }
        });
        return true;
    }

    /** Drops the listener and any answer not yet given. */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
