/*
 * Sends every file in one multipart POST to the upload URL, with the module id as a form field,
 * and turns the JSON answer into a list of keys for the callback. A transport error, an answer
 * that can't be parsed or an answer with no data array delivers null. An answer whose code isn't
 * the success code delivers an empty list.
 */
package drarevik.com.lyclassify.utlis;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import drarevik.com.lyclassify.callback.FileCompressCallback;
import drarevik.com.lyclassify.net.ApiUrls;
import okhttp3.Call;

/**
 * Uploads to the object store.
 */
public class OssUtils {
    /**
     * Stores the files under the module id; the callback gets their keys in the same order, or a
     * failure.
     */
    public static void upload(String moduleId, List<File> files, final FileCompressCallback<List<String>> callback) {
        PostFormBuilder builder = OkHttpUtils.post().url(ApiUrls.OSS_UPLOAD).addParams("moduleid", moduleId);
        for (File file : files) {
            builder.addFile("file", file.getName(), file);
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.deliver(null);
            }

            @Override
            public void onResponse(String response, int id) {
                List<String> keys = new ArrayList<>();
                try {
                    JSONObject answer = new JSONObject(response);
                    JSONArray data = answer.getJSONArray("data");
                    // The code is checked on every pass, so with any other code the loop never
                    // runs and the list stays empty rather than null.
                    for (int i = 0; "000000".equals(answer.getString("code")) && i < data.length(); i++) {
                        keys.add(data.getString(i));
                    }
                } catch (Exception e) {
                    keys = null;
                }
                callback.deliver(keys);
            }
        });
    }
}
