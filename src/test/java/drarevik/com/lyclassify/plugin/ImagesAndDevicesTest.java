/*
 * Drives MyPlugin's image, save, share, scanner and face-check actions through the PluginTestBase
 * bridge, and checks what each one hands back to the page. The test first calls an action and then
 * acts as the screen or picker that the action started. It takes the next intent started from the
 * main activity, builds or fakes that screen's result, and feeds the result back with
 * receiveResult. answer() then reads what the plugin sent to the page. The static ApiUrls.USE_OSS
 * switch picks the upload path and is shared by every test, so it is set inside the test and
 * cleared after each test.
 */
package drarevik.com.lyclassify.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.EditText;

import com.baidu.idl.face.FaceCheckActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.net.ApiUrls;
import plugins.barcodescanner.ScanActivity;

public class ImagesAndDevicesTest extends PluginTestBase {

    /**
     * Runs after every test, whether it passed or failed, so an object-store setting left on by
     * one test never changes the upload path the next test sees.
     */
    @After
    public void serverUploads() {
        ApiUrls.USE_OSS = false;
    }

    /**
     * Granted up front so the image and scanner actions go straight to their screens instead of
     * starting a permission request.
     */
    private void grantCameraAndStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Picks the album in the image dialog and hands back a new PNG from it. */
    private void pickFromAlbum() throws Exception {
        // The latest dialog must be the image source chooser shown by the getimgfile call just
        // made, so this helper only works right after that call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.item_image).performClick();
        // Choosing the album closes the chooser before the picker intent is started.
        assertFalse(dialog.isShowing());
        Intent album = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.getData());
        // The nanoTime suffix gives each pick a new file, so two picks in one test never share a
        // name, while the "picked" prefix stays for the upload pattern to match.
        File png = new File(app.getCacheDir(), "picked" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 60 by 40 PNG is written so the plugin gets an image it can decode and, when
            // asked, compress.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the album intent the way a picker would, with the file's URI as the result data.
        shadowOf(main).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    /**
     * With compressiontype 0 and the object store on, the url is expected under oss/avatar/ as a
     * .jpg named 0_…. With compressiontype 1 and the store off, it is expected under upload/ as
     * 1_picked… that keeps the .png extension. The doubled backslashes match JSON in which / is
     * written as \/.
     */
    @Test
    public void aPickedImageIsUploadedCompressedToTheObjectStoreOrAsItIsToTheServerAndSavedAndSharedImagesWork() throws Exception {
        grantCameraAndStorage();
        ApiUrls.USE_OSS = true;
        call("getimgfile", "[{getimgtype:0,compressiontype:0,moduleid:'avatar'}]");
        pickFromAlbum();
        assertTrue(answer().matches(".*\\[\\{\"url\":\"oss\\\\/avatar\\\\/0_[^\"]*\\.jpg\"}].*"));

        ApiUrls.USE_OSS = false;
        call("getimgfile", "[{getimgtype:0,compressiontype:1,moduleid:'avatar'}]");
        pickFromAlbum();
        assertTrue(answer().matches(".*\\[\\{\"url\":\"upload\\\\/1_picked[^\"]*\\.png\"}].*"));

        // A few bytes that begin with a PNG signature. They are sent as a base64 data URL, and the
        // file saved to ercode.png must hold exactly these bytes.
        byte[] qr = {(byte) 0x89, 'P', 'N', 'G', 1, 2, (byte) 0xff};
        call("invitefriendsimg", "[\"data:image/png;base64," + Base64.encodeToString(qr, Base64.NO_WRAP) + "\"]");
        assertEquals("保存成功", latestToast());
        assertArrayEquals(qr, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "ercode.png").toPath()));

        // The share is expected to raise this user's score on the backend, so a user is signed in
        // and the score is read first for the wait below to compare against.
        signIn("A1001");
        int score = backend.score("A1001");
        call("share", "[{mTitle:'分享到',mShareTitle:'绿色分类',mShareDescription:'一起分类',mShareURL:'http://127.0.0.1:8089/h5/share'}]");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is the description and the link joined by a newline, inside the
        // chooser's wrapped intent.
        assertEquals("一起分类\nhttp://127.0.0.1:8089/h5/share",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // The score rises asynchronously, so the test polls it instead of asserting once.
        waitUntil("the share score", () -> backend.score("A1001") > score);
        call("invitefriends", "[{mTitle:'邀请好友',mShareURL:'http://127.0.0.1:8089/h5/invite'}]");
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void theScannerAndTheFaceCheckAnswerThePage() throws Exception {
        grantCameraAndStorage();
        call("usersweepcodefunction", "[]");
        Intent scan = shadowOf(main).getNextStartedActivity();
        // Resolving through the package manager checks that the intent lands on ScanActivity
        // itself, not on some other handler.
        assertEquals(ScanActivity.class.getName(), app.getPackageManager().resolveActivity(scan, 0).activityInfo.name);
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, new Intent(scan)).setup().get();
        ((EditText) scanner.findViewById(android.R.id.edit)).setText("6901234567892");
        scanner.findViewById(android.R.id.button1).performClick();
        shadowOf(main).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertTrue(answer().contains("[\"6901234567892\"]"));

        // The face check runs twice: the first button must answer [0] and the second [1], each
        // followed by true.
        for (int button : new int[]{android.R.id.button1, android.R.id.button2}) {
            call("getuserfaceinformation", "[{hasface:1}]");
            Intent face = shadowOf(main).getNextStartedActivity();
            assertEquals(1, face.getIntExtra("hasface", 0));
            FaceCheckActivity check = Robolectric.buildActivity(FaceCheckActivity.class, new Intent(face)).setup().get();
            check.findViewById(button).performClick();
            // Only the result code goes back; the face-check answer depends on it alone.
            shadowOf(main).receiveResult(face, shadowOf(check).getResultCode(), null);
            assertTrue(answer().endsWith(button == android.R.id.button1 ? "[0],true);" : "[1],true);"));
        }
    }
}
