package drarevik.com.lyclassify.callback;

import android.app.Activity;

/**
 * Receives the outcome of a compression or an upload, on the main thread. host is the screen (or
 * plugin) that asked; a host activity that is already finishing gets no outcome.
 */
public abstract class FileCompressCallback<T> {
    private final Object host;

    public FileCompressCallback(Object host) {
        this.host = host;
    }

    protected abstract void onSuccess(T result);

    protected void onFailure() {
    }

    /** Hands the outcome on: a result, or null for a failure. */
    public void deliver(T result) {
        if (host instanceof Activity && ((Activity) host).isFinishing()) {
            return;
        }
        if (result == null) {
            onFailure();
        } else {
            onSuccess(result);
        }
    }
}
