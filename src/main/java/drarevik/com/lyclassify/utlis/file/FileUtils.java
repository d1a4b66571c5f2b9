/*
 * For a file: URI, gives its path directly; for any other URI, asks the content resolver for the
 * DATA column and takes the first row. The cursor is closed in every case, and no cursor or no row
 * gives null.
 */
package drarevik.com.lyclassify.utlis.file;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * File paths behind URIs.
 */
public class FileUtils {
    /** The path of a file: URI, or of a content: URI (the media store's DATA column); null if none. */
    public static String getFilePathByUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
