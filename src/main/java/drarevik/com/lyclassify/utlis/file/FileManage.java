/*
 * Shrinks photos to JPEGs for upload and makes empty picture files for the camera. Each
 * reduceBitmap call starts its own thread and runs compress there for every path. The result goes
 * to the callback on the main thread through mainHandler, so callers may touch views in the
 * callback. Compressed copies go to a compress folder in the cache dir, and the sources are left
 * alone.
 */
package drarevik.com.lyclassify.utlis.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import drarevik.com.lyclassify.callback.FileCompressCallback;

/**
 * Photo files: compression before upload, and new files for the camera.
 */
public class FileManage {
    private static final int MAX_SIDE = 1280;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static FileManage newInstance() {
        return new FileManage();
    }

    /**
     * Compresses each image to a JPEG of at most maxKb kilobytes (or the lowest quality), off the
     * main thread. The callback gets the new files in the same order, or a failure when one of
     * them can't be read.
     */
    public void reduceBitmap(final Context context, final List<String> paths, final int maxKb,
                             final FileCompressCallback<List<File>> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<File> files = new ArrayList<>();
                for (String path : paths) {
                    File file = compress(context, new File(path), maxKb);
                    if (file == null) {
                        // One unreadable image fails the whole list; copies already written for
                        // earlier images stay in the cache.
                        files = null;
                        break;
                    }
                    files.add(file);
                }
                post(callback, files);
            }
        }).start();
    }

    /** The same for one file. */
    public void reduceBitmap(final Context context, final File source, final int maxKb,
                             final FileCompressCallback<File> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(callback, compress(context, source, maxKb));
            }
        }).start();
    }

    /** A new empty file for a camera picture, or null when it can't be made. */
    public File createFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The name comes from the current millisecond; if that file already exists, createNewFile
        // returns false and the method gives null.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            dir.mkdirs();
            return file.createNewFile() ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    private <T> void post(final FileCompressCallback<T> callback, final T result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.deliver(result);
            }
        });
    }

    private static File compress(Context context, File source, int maxKb) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds only the size is read, no pixels, so the sample size can be
        // chosen before the real decode.
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample until the longest side fits 1280: a 4000×3000 photo gives 4000, then
        // 2000, then 1000 at sample 4. An unreadable file reports a size of -1 and keeps sample 1.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Steps quality down by 10 from 90 until the bytes fit maxKb * 1024 (200 KB is 204800
        // bytes); at 10 it stops even if the image is still too large.
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File dir = new File(context.getCacheDir(), "compress");
        dir.mkdirs();
        // The nanoTime prefix keeps copies of same-named sources apart; the last extension is
        // swapped for .jpg, so a.png becomes 12345_a.jpg.
        File target = new File(dir, System.nanoTime() + "_" + source.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        try {
            FileOutputStream stream = new FileOutputStream(target);
            try {
                out.writeTo(stream);
            } finally {
                stream.close();
            }
            return target;
        } catch (IOException e) {
            return null;
        }
    }
}
