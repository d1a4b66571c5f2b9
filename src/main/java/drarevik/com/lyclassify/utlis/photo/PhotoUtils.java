/*
 * Starts the system's GET_CONTENT picker for images, then turns its answer into file paths through
 * FileUtils on the application context.
 */
package drarevik.com.lyclassify.utlis.photo;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import drarevik.com.lyclassify.app.MyApplication;
import drarevik.com.lyclassify.utlis.file.FileUtils;

/**
 * Picking photos with the system image picker, and its answer as file paths.
 */
public class PhotoUtils {
    /** Opens the picker; with multiple and a max above 1 the user may pick several. */
    public static void openPhoto(Activity activity, boolean multiple, int max, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple && max > 1);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The paths of the picked images; none unless the picker answered RESULT_OK. */
    public static List<String> obtainPathResult(int resultCode, Intent data) {
        List<String> paths = new ArrayList<>();
        if (resultCode != Activity.RESULT_OK || data == null) {
            return paths;
        }
        ClipData clip = data.getClipData();
        // Several picks arrive as ClipData, but a single pick may come only as data's URI, so that
        // case counts as one item, or none without a URI.
        int count = clip == null ? (data.getData() == null ? 0 : 1) : clip.getItemCount();
        for (int i = 0; i < count; i++) {
            String path = FileUtils.getFilePathByUri(MyApplication.getAppContext(),
                    clip == null ? data.getData() : clip.getItemAt(i).getUri());
            // URIs with no file path are skipped, so the list can be shorter than the pick.
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }
}
