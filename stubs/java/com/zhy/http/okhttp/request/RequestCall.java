/*
 * Stand-in for okhttputils (see OkHttpUtils): runs one request on okhttp3's dispatcher and
 * delivers the outcome to the callback on the main thread.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Only the asynchronous form here; the library's RequestCall also has a synchronous execute(),
     * cancel() and per-call timeouts.
     */
    public void execute(Callback callback) {
        final Callback cb = callback == null ? Callback.CALLBACK_DEFAULT : callback;
        // Always 0 here; the library passes the id set on the builder.
        final int id = 0;
        cb.onBefore(request, id);
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(cb, call, e, id);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(cb, call, new IOException("request failed, response code is: " + response.code()), id);
                        return;
                    }
                    final Object result = cb.parseNetworkResponse(response, id);
                    OkHttpUtils.getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onResponse(result, id);
                            cb.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    deliverError(cb, call, e, id);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(final Callback cb, final Call call, final Exception e, final int id) {
        OkHttpUtils.getDelivery().post(new Runnable() {
            @Override
            public void run() {
                cb.onError(call, e, id);
                cb.onAfter(id);
            }
        });
    }
}
