/*
 * Sends download, multipart upload, JSON POST and GET requests through OkHttpUtils, each reporting
 * to a listener field on this instance. The download reports to uploadFileSucceedListener, the
 * multipart upload to fileResponseListner, and postOkhttp and getOkhttp share execute, which
 * reports to responseListner. Each listener is read only when an answer arrives, so reusing one
 * instance for two calls sends both answers to whichever listener is set at that moment. Failures
 * of uploads and plain requests are only logged.
 */
package drarevik.com.lyclassify.utlis;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;

import drarevik.com.lyclassify.net.ApiClient;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * Plain requests whose answer goes to a listener set on this instance (set it right after the
 * call; answers arrive later, on the main thread). Requests carry the signed-in user's "token".
 */
public class OkhttpUtilis {
    /**
     * Gets the result of okHttpDownloadApk: the saved file or the error.
     */
    private UploadFileSucceedListener uploadFileSucceedListener;
    /**
     * Gets the text answer of okHttpSendMultiFile.
     */
    private FileResponseListner fileResponseListner;
    /**
     * Gets the text answers of postOkhttp and getOkhttp.
     */
    private ResponseListner responseListner;

    public interface UploadFileSucceedListener {
        void uploadFileSucceed(File response, int id);

        void uploadFileError(Exception e, int id);
    }

    public interface FileResponseListner {
        void onOkhttpResponse(String response, int id);
    }

    public interface ResponseListner {
        void onOkhttpResponse(String response, int id);
    }

    public void setUploadFileSucceedListener(UploadFileSucceedListener listener) {
        this.uploadFileSucceedListener = listener;
    }

    public void setFileResponseListner(FileResponseListner listener) {
        this.fileResponseListner = listener;
    }

    public void setResponse(ResponseListner listener) {
        this.responseListner = listener;
    }

    /**
     * Downloads url into the app's download folder as fileName, showing the percent done on the
     * progress dialog.
     */
    public void okHttpDownloadApk(String url, Context context, String fileName, final ProgressDialog progressDialog) {
        // The target lies in the app's own external downloads folder, which needs no storage
        // permission.
        final File target = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        OkHttpUtils.get().url(url).build().execute(new Callback<File>() {
            @Override
            public File parseNetworkResponse(Response response, int id) throws Exception {
                // contentLength is -1 when the server sends no length, and the percentage is then
                // skipped.
                long total = response.body().contentLength();
                long done = 0;
                // Creates the folder first so FileOutputStream does not fail on a missing
                // directory.
                target.getParentFile().mkdirs();
                InputStream in = response.body().byteStream();
                FileOutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    // Copies 8 KB at a time until read returns -1 at the end of the stream.
                    for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            // Multiplies before dividing so the fraction is not lost: 4096 of 8192
                            // bytes gives 4096*100/8192 = 50; long math keeps done*100 from
                            // overflowing on large files.
                            progressDialog.setProgress((int) (done * 100 / total));
                        }
                    }
                } finally {
                    // Closes the file even when reading fails, so the partial file is not left
                    // open.
                    out.close();
                }
                // Returning the file lets onResponse open it directly.
                return target;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // With no listener set, a failed download goes unreported.
                if (uploadFileSucceedListener != null) {
                    uploadFileSucceedListener.uploadFileError(e, id);
                }
            }

            @Override
            public void onResponse(File response, int id) {
                if (uploadFileSucceedListener != null) {
                    uploadFileSucceedListener.uploadFileSucceed(response, id);
                }
            }
        });
    }

    /**
     * Uploads one file as the multipart part "file", with params as further form fields (may be
     * null). The server's text goes to the file response listener.
     */
    public void okHttpSendMultiFile(String url, File file, Context context, Map<String, String> params) {
        // The part is named "file" and carries the file's own name.
        OkHttpRequestBuilder builder = OkHttpUtils.post().addFile("file", file.getName(), file).url(url);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addParams(param.getKey(), param.getValue());
            }
        }
        // Adds the token header the same way ApiClient's requests do.
        ApiClient.withToken(builder, context).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.d("OkhttpUtilis", "upload failed: " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                if (fileResponseListner != null) {
                    fileResponseListner.onOkhttpResponse(response, id);
                }
            }
        });
    }

    /** POST of a JSON body; the server's text goes to the response listener. */
    public void postOkhttp(String url, Context context, String json) {
        // Builds a raw JSON body like ApiClient.request and adds the token.
        execute(ApiClient.withToken(OkHttpUtils.postString().url(url).content(json)
                .mediaType(MediaType.get("application/json; charset=utf-8")), context));
    }

    /** GET whose query parameters are the fields of the JSON object json. */
    public void getOkhttp(String url, Context context, String json) {
        GetBuilder builder = OkHttpUtils.get().url(url);
        // Parses json into a JsonObject so each top-level field becomes one query parameter, e.g.
        // {"pageNum":1,"name":null} gives pageNum=1 and drops name.
        JsonObject fields = new Gson().fromJson(json, JsonObject.class);
        for (String key : fields.keySet()) {
            // JSON nulls are skipped, since getAsString does not accept a JsonNull.
            if (!fields.get(key).isJsonNull()) {
                builder.addParams(key, fields.get(key).getAsString());
            }
        }
        execute(ApiClient.withToken(builder, context));
    }

    /**
     * Shared by postOkhttp and getOkhttp, so both hand the raw text to responseListner.
     */
    private void execute(OkHttpRequestBuilder builder) {
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.d("OkhttpUtilis", "request failed: " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                // With no listener set, the answer is dropped.
                if (responseListner != null) {
                    responseListner.onOkhttpResponse(response, id);
                }
            }
        });
    }
}
