/*
 * Tests binding a signed-in account to an owner record. openBinding signs A1001 in, waits for the
 * binder screen's two records, taps one and returns the binding screen it starts. The tests then
 * feed photos back through a simulated ACTION_GET_CONTENT result and press bind; backend routes
 * are wrapped or swapped to control how fast the uploads answer and what the bind returns.
 */
package drarevik.com.lyclassify.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;

import drarevik.com.lyclassify.AppTestBase;
import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.home.activity.ownerinfo.OwnerBinderActivity;
import drarevik.com.lyclassify.home.activity.ownerinfo.OwnerBindingActivity;

public class OwnerBindingTest extends AppTestBase {

    /** Signs A1001 in, lists its phone's owner records and opens the one at row. */
    private OwnerBindingActivity openBinding(int row) throws Exception {
        signIn("A1001");
        OwnerBinderActivity binder = Robolectric.buildActivity(OwnerBinderActivity.class).setup().get();
        final RecyclerView records = (RecyclerView) binder.findViewById(R.id.rv_owner_records);
        waitUntil("two owner records", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the adapter count and the laid-out child count must reach 2, because the
                // tap below goes to a child view.
                return records.getAdapter().getItemCount() == 2 && records.getChildCount() == 2;
            }
        });
        records.getChildAt(row).performClick();
        return nextScreen(binder, OwnerBindingActivity.class);
    }

    /**
     * Writes a 60×40 PNG of a single colour into the activity's files directory and returns its
     * file Uri; the colours differ, so the two files differ.
     */
    private static Uri png(Activity activity, String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(activity.getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    @Test
    public void picksAnOwnerAddsTwoPhotosAndBindsIt() throws Exception {
        final OwnerBindingActivity binding = openBinding(1);
        assertEquals("2-202", ((TextView) binding.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("青山花园", ((TextView) binding.findViewById(R.id.tv_place)).getText().toString());

        // Permissions are granted before the first grid cell is tapped, so the tap goes straight
        // to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RecyclerView grid = (RecyclerView) binding.findViewById(R.id.rv_photo_select);
        grid.getChildAt(0).performClick();
        Intent picker = shadowOf(binding).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        // Two picked files come back as ClipData; the grid grows to 3 items, the two photos plus
        // the cell that was tapped.
        ClipData clip = ClipData.newRawUri("photos", png(binding, "a.png", Color.RED));
        clip.addItem(new ClipData.Item(png(binding, "b.png", Color.BLUE)));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(binding).receiveResult(picker, Activity.RESULT_OK, picked);
        assertEquals(3, grid.getAdapter().getItemCount());

        // the uploads answer late, the second later still; the first bind gets an empty answer
        Map<String, Backend.Route> routes = ReflectionHelpers.getField(backend, "routes");
        final Backend.Route upload = routes.get("/file/upload"), bind = routes.get("/owner/bind");
        final AtomicInteger uploads = new AtomicInteger();
        backend.route("/file/upload", request -> {
            // Uploads alternate between 300 and 600 ms: the first waits 300 ms, the second 600,
            // the third 300, the fourth 600, so in each round the second photo answers last.
            Thread.sleep(300 * (1 + uploads.getAndIncrement() % 2));
            return upload.handle(request);
        });
        // An empty bind answer gives the failure toast and leaves the screen open.
        backend.route("/owner/bind", request -> "");
        binding.findViewById(R.id.btn_bind).performClick();
        waitUntil("the empty answer", () -> "绑定失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(binding.isFinishing());

        // With the real bind route restored, a second press uploads both photos again and binds.
        backend.route("/owner/bind", bind);
        binding.findViewById(R.id.btn_bind).performClick();
        waitUntil("the bind answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return binding.isFinishing();
            }
        });
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        JsonObject owner = backend.owner.owners.get(1);
        assertEquals("A1001", owner.get("tenantaccountid").getAsString());
        // the names of the second round's two uploads, sent once both answered
        assertEquals(new ArrayList<>(backend.files.keySet()).subList(2, 4), Arrays.asList(owner.get("pics").getAsString().split(",")));
        assertTrue(backend.accountBy("tenantaccountid", "A1001").get("bound").getAsBoolean());
    }

    @Test
    public void bindingWithoutAPhotoIsRefused() throws Exception {
        // Row 0 opens a binding screen with no photos added.
        OwnerBindingActivity binding = openBinding(0);
        binding.findViewById(R.id.btn_bind).performClick();
        // ButterKnife's click debouncing is app-wide; its re-enable is posted to the main looper
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("至少上传一张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(binding.isFinishing());
        // No upload was started.
        assertTrue(backend.files.isEmpty());
    }
}
