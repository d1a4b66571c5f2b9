/*
 * Adapts the OkHttpUtils Callback to Gson: parseNetworkResponse reads the whole body as text, then
 * responseType walks up from the runtime class to the first parameterized superclass and takes its
 * first type argument as the target of parsing.
 */
package drarevik.com.lyclassify.net.callback;

import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The callback of every ApiClient request: the body is parsed with Gson into the type argument
 * that the subclass gives (a String type argument gets the body as it is).
 */
public abstract class ResponseCallback2<T> extends Callback<T> {
    private static final String TAG = "ApiClient";

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // string() consumes the body, so it can be read only once per response.
        String body = response.body().string();
        Type type = responseType();
        if (type == String.class) {
            return (T) body;
        }
        return new Gson().fromJson(body, type);
    }

    private Type responseType() {
        // Example: new ResponseCallback2<QuestionListBean>() {} has the superclass
        // ResponseCallback2<QuestionListBean>, so the body is parsed as a QuestionListBean.
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            Type superclass = c.getGenericSuperclass();
            if (superclass instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) superclass).getActualTypeArguments()[0];
                // A type variable or wildcard, as in a generic wrapper, gives Gson nothing
                // concrete to build, so such cases fall back to returning the text.
                return argument instanceof Class || argument instanceof ParameterizedType ? argument : String.class;
            }
        }
        // Reached for a raw subclass with no type argument; the body then comes back as text.
        return String.class;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Override to react to failures; this default only logs them.
        Log.e(TAG, "request failed: " + e);
    }
}
