/*
 * Exercises the daily check screen: picking an account, taking photos through a camera intent
 * whose output file the test writes itself, rating with taps on the star view, and submitting.
 * Submission uploads the photos either plainly or to the object store, depending on the static
 * ApiUrls.USE_OSS, then posts a record that the tests read back from backend.checking.records and
 * backend.files. Each test starts from a screen that already shows A1001's first account, and the
 * flag is set back afterwards because a static value outlives the test.
 */
package drarevik.com.lyclassify.checking;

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
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.app.FullPhotoActivity;
import drarevik.com.lyclassify.home.activity.EveryDayCheckingActivity;
import drarevik.com.lyclassify.home.activity.EveryDayCheckingListActivity;
import drarevik.com.lyclassify.net.ApiUrls;

public class EveryDayCheckingTest extends CheckingTestBase {
    private EveryDayCheckingActivity screen;

    @Before
    public void openTheCheck() throws Exception {
        // each test has its own files dir; FileProvider keeps the first one's roots
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // With these granted, the screen's permission checks pass and the camera intent is started
        // directly.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen = Robolectric.buildActivity(EveryDayCheckingActivity.class).setup().get();
        // The screen loads the signed-in user's accounts and shows the first one.
        waitUntil("the first account", () -> text(screen, R.id.tv_account).equals("幸福小区3栋201"));
    }

    @After
    public void plainUpload() {
        ApiUrls.USE_OSS = false;
    }

    @Test
    public void checkAndSubmitLandsOnTheHistoryWithTheNewRecordOnTop() throws Exception {
        screen.findViewById(R.id.tv_record).performClick();
        assertEquals(EveryDayCheckingListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Idling lets the debouncer re-enable clicks before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.ll_select_account).performClick();
        // Waits until the owner dialog's list shows row 1, the second account.
        RecyclerView owners = row(() -> ((DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("EveryDayCheckingSelectOwnerDialog")).getDialog().findViewById(R.id.rv_select_group), 1);
        owners.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("阳光花园5栋1102", text(screen, R.id.tv_account));
        takePhoto();
        takePhoto();
        rate(4);
        screen.findViewById(R.id.btn_commit).performClick();
        // Finishing the screen is the sign that the upload and the record post both completed.
        waitUntil("the check is sent", screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        EveryDayCheckingListActivity history = nextScreen(screen, EveryDayCheckingListActivity.class);
        View top = row(() -> history.findViewById(R.id.rv_list), 0).findViewHolderForAdapterPosition(0).itemView;
        // Four stars show as four filled and one empty.
        assertEquals("阳光花园5栋1102 待审核 ★★★★☆", text(top, R.id.tv_account) + " " + text(top, R.id.tv_status) + " " + text(top, R.id.tv_score));
        // the plain upload's answer "key;name,key;name" gives the keys of the stored files
        JsonObject record = backend.checking.records.get(backend.checking.records.size() - 1);
        // The record's sctpname values must equal the stored files' keys in the order the backend
        // lists them.
        assertEquals(backend.files.keySet().toString(), keys(record).toString());
    }

    @Test
    public void aPhotoOpensTheViewerOnItAndDeleteRemovesIt() throws Exception {
        takePhoto();
        takePhoto();
        photoTile(1).findViewById(R.id.iv_photo).performClick();
        FullPhotoActivity viewer = nextScreen(screen, FullPhotoActivity.class);
        ViewPager pager = viewer.findViewById(R.id.vp_photo);
        // The viewer opens on the tapped photo's index, not on the first.
        assertEquals(1, pager.getCurrentItem());
        for (int page = 1; page >= 0; page--) {
            pager.setCurrentItem(page);
            // Each page must get its bitmap loaded, not only the one opened first.
            waitUntil("photo " + page, () -> ((ImageView) pager.getChildAt(pager.getCurrentItem())).getDrawable() != null);
        }
        String kept = photoPaths().get(1);
        photoTile(0).findViewById(R.id.iv_delete).performClick();
        assertEquals(Collections.singletonList(kept), photoPaths());
        // One photo left plus the add tile makes two items.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rv_add_photo)).getAdapter().getItemCount());
    }

    @Test
    public void submitWantsAPhotoAndStarsFirst() throws Exception {
        screen.findViewById(R.id.btn_commit).performClick();
        // The photo check comes before the rating check.
        assertEquals("请先上传照片", ShadowToast.getTextOfLatestToast());
        takePhoto();
        SystemClock.sleep(600); // a second tap within 500 ms is ignored
        screen.findViewById(R.id.btn_commit).performClick();
        assertEquals("请对本次操作进行评分", ShadowToast.getTextOfLatestToast());
        // Neither refusal uploads a file or adds to the thirteen seeded records.
        assertEquals(0, backend.files.size());
        assertEquals(13, backend.checking.records.size());
    }

    @Test
    public void objectStoreKeysReachTheCommit() throws Exception {
        ApiUrls.USE_OSS = true;
        takePhoto();
        rate(3);
        screen.findViewById(R.id.btn_commit).performClick();
        waitUntil("the check is sent", screen::isFinishing);
        // Index 13 is the record appended after the thirteen seeded ones.
        JsonObject record = backend.checking.records.get(13);
        assertEquals(3, record.get("zjpf").getAsInt());
        assertEquals("G3201", record.get("tenantgroupid").getAsString());
        // The bag id is BAG, eight digits and the signed-in account id.
        assertTrue(record.get("everydayonebagid").getAsString().matches("BAG\\d{8}A1001"));
        // Object-store keys carry this prefix and reach the record unchanged.
        assertTrue(keys(record).get(0).startsWith("oss/030104/"));
        assertEquals(backend.files.keySet().toString(), keys(record).toString());
    }

    @Test
    public void aRefusedCheckShowsTheServerMessageAndFreesTheScreen() throws Exception {
        // Without an owner entry for A1001 the backend refuses the check with a message.
        backend.checking.owners.remove("A1001");
        takePhoto();
        rate(5);
        screen.findViewById(R.id.btn_commit).performClick();
        waitUntil("the answer", () -> "户号不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Idling runs the dismissals posted after the failure before the dialogs are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void withoutAnAccountNothingIsSent() throws Exception {
        backend.checking.owners.remove("A1001");
        // Rebuilt after the owner was removed, the screen loads no account at all.
        screen = Robolectric.buildActivity(EveryDayCheckingActivity.class).setup().get();
        waitForAnswers();
        takePhoto();
        rate(4);
        screen.findViewById(R.id.btn_commit).performClick();
        waitForAnswers();
        assertEquals("请选择账户", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.files.size());
        assertEquals(13, backend.checking.records.size());
    }

    private void takePhoto() throws Exception {
        // The last tile is the add tile, so tapping it always asks for one more photo.
        photoTile(((RecyclerView) screen.findViewById(R.id.rv_add_photo)).getAdapter().getItemCount() - 1)
                .findViewById(R.id.iv_photo).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri uri = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output file lies in the external files dir under the URI's path less its first seven
        // characters; a 40×30 JPEG at quality 90 stands in for the capture.
        try (OutputStream out = new FileOutputStream(new File(app.getExternalFilesDir(null), uri.getPath().substring(7)))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivering RESULT_OK makes the screen add the file it named in the intent.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
    }

    private View photoTile(int position) throws Exception {
        return row(() -> screen.findViewById(R.id.rv_add_photo), position).findViewHolderForAdapterPosition(position).itemView;
    }

    private void rate(int stars) {
        View view = screen.findViewById(R.id.star_view);
        // Taps the middle of the chosen star: with width 500 and 4 stars, x is 500 × 3.5 / 5 =
        // 350, inside the fourth fifth.
        float x = view.getWidth() * (stars - 0.5f) / 5;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
    }

    private List<String> photoPaths() {
        // Reads the screen's own list by reflection, so later changes to it show up in the
        // returned list.
        return ReflectionHelpers.getField(screen, "photoPaths");
    }

    private static List<String> keys(JsonObject record) {
        List<String> keys = new ArrayList<>();
        // Keeps the order of sctplist, which the assertions compare against the stored files'
        // order.
        for (JsonElement photo : record.getAsJsonArray("sctplist")) {
            keys.add(photo.getAsJsonObject().get("sctpname").getAsString());
        }
        return keys;
    }
}
