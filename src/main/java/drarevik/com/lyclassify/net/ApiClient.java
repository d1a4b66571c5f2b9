/*
 * Wraps the OkHttpUtils request builders so every server call ends in execute with one typed
 * callback. The JSON POST and plain GET first pass through withToken, which adds the cached token
 * as a header only when it is non-empty, while the keyed GET for outside services skips the token.
 * When a loading dialog is asked for, execute wraps the caller's callback in a forwarding one that
 * dismisses the dialog in onAfter before passing that step on; otherwise the caller's callback
 * goes to the library as it is.
 */
package drarevik.com.lyclassify.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;

import drarevik.com.lyclassify.net.callback.ResponseCallback2;
import drarevik.com.lyclassify.utlis.CacheUtils;
import drarevik.com.lyclassify.utlis.LogUtils;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * The app server's requests. Each carries the signed-in user's "token" (cached at login) as a
 * header, and answers on the main thread through its callback.
 */
public class ApiClient {
    /**
     * Media type of every JSON body, so the server sees Content-Type application/json with UTF-8.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * POST of a JSON body, without a loading dialog.
     */
    public static <T> void postJson(Context context, String url, String json, ResponseCallback2<T> callback) {
        // Same as request with showLoading and cancelable both false, so no dialog appears.
        request(false, false, context, url, json, callback);
    }

    /**
     * POST of a JSON body.
     *
     * @param showLoading a progress dialog covers the screen (context must be an Activity) until
     *                    the answer arrives
     * @param cancelable  the user may close that dialog early; the answer is delivered either way
     */
    public static <T> void request(boolean showLoading, boolean cancelable, Context context, String url, String json,
                                   ResponseCallback2<T> callback) {
        // postString sends json as the raw request body instead of as form fields.
        OkHttpRequestBuilder builder = OkHttpUtils.postString().url(url).content(json).mediaType(JSON);
        // A dialog is made only when showLoading is true and context is an Activity, since a
        // dialog window needs an Activity to sit on; otherwise null is passed and no dialog
        // appears.
        execute(withToken(builder, context), showLoading && context instanceof Activity
                ? ProgressDialog.show(context, "", "正在加载...", true, cancelable) : null, callback);
    }

    /**
     * GET.
     */
    public static <T> void request(Context context, String url, ResponseCallback2<T> callback) {
        // No body and no dialog, but the token header is still added when one is cached.
        execute(withToken(OkHttpUtils.get().url(url), context), null, callback);
    }

    /**
     * GET of an outside service that wants an API key: the key goes along as the "key" parameter.
     * content is the text the url asks about; it is only logged.
     */
    public static <T> void request(String url, String key, String content, ResponseCallback2<T> callback) {
        LogUtils.d("ApiClient", "search: " + content);
        // Skips withToken, so the app's token is never sent to the outside host; the key goes as a
        // query parameter instead.
        execute(OkHttpUtils.get().url(url).addParams("key", key), null, callback);
    }

    /** Adds the signed-in user's token (cached at login) as the "token" header. */
    public static OkHttpRequestBuilder withToken(OkHttpRequestBuilder builder, Context context) {
        // A null context gives no token; otherwise this is the cached value, which is "" when
        // nobody has logged in.
        String token = context == null ? "" : CacheUtils.getString(context, "token");
        // An empty token adds no header at all rather than an empty one.
        if (token.length() > 0) {
            builder.addHeader("token", token);
        }
        return builder;
    }

    private static <T> void execute(OkHttpRequestBuilder builder, final ProgressDialog dialog,
                                    final ResponseCallback2<T> callback) {
        // With no dialog there is nothing to dismiss, so the caller's callback is handed over
        // unwrapped.
        if (dialog == null || callback == null) {
            builder.build().execute(callback);
            return;
        }
        // Forwards each step to the caller's callback unchanged, so the caller still sees
        // onBefore, onResponse or onError, and onAfter.
        builder.build().execute(new ResponseCallback2<T>() {
            @Override
            public T parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                // Has to delegate: the wrapper's own type argument is the type variable T, which
                // ResponseCallback2 would treat as String and so return the raw text.
                return callback.parseNetworkResponse(response, id);
            }

            @Override
            public void onBefore(Request request, int id) {
                callback.onBefore(request, id);
            }

            @Override
            public void onResponse(T response, int id) {
                callback.onResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError(call, e, id);
            }

            @Override
            public void onAfter(int id) {
                // A cancelable dialog may already be closed by the user, so it is dismissed only
                // while still showing; onAfter runs after onResponse or onError.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                callback.onAfter(id);
            }
        });
    }
}
