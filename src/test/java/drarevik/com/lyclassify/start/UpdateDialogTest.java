package drarevik.com.lyclassify.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import drarevik.com.lyclassify.AppTestBase;
import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.app.AndroidOPermissionActivity;
import drarevik.com.lyclassify.app.FlashActivity;
import drarevik.com.lyclassify.app.Splash2Activity;

public class UpdateDialogTest extends AppTestBase {
    private Splash2Activity splash;
    /**
     * The dialog found showing after launch, kept so tests can click its buttons and check whether
     * it still shows.
     */
    private Dialog dialog;

    @Before
    public void newerVersion() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        locate(app, 30.76, 120.75);
        backend.start.latest.addProperty("bbh", "1.0.0.2");
    }

    private void showDialog(boolean forced) throws Exception {
        // qzgx must be set before launch, since the splash reads the latest version during
        // start-up; 1 marks the update as forced, 0 as optional.
        backend.start.latest.addProperty("qzgx", forced ? 1 : 0);
        splash = StartUpTest.launch(new Intent(Intent.ACTION_MAIN));
        waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        dialog = ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNewerVersionShowsItsNotesAndANonForcedCloseReportsAndGoesOn() throws Exception {
        showDialog(false);
        assertEquals("最新版本：V1.0.0.2", ((TextView) dialog.findViewById(R.id.updata_version)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.updata_content)).getText().toString().contains("修复已知问题"));

        dialog.findViewById(R.id.updata_close).performClick();
        assertFalse(dialog.isShowing());
        waitUntil("flash screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(FlashActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", backend.start.updateReports.get(0).get("updateOrClose").getAsString());
        assertEquals("1.0.0.1", backend.start.updateReports.get(0).get("bbh").getAsString());
        assertEquals("EV20261201", backend.start.updateReports.get(0).get("equipmentversionid").getAsString());
    }

    @Test
    public void aForcedCloseEndsTheScreenOnceTheReportAnswers() throws Exception {
        showDialog(true);
        // With qzgx 1, closing sends one report and then finishes the splash without starting any
        // other screen.
        dialog.findViewById(R.id.updata_close).performClick();
        waitUntil("screen ends", splash::isFinishing);
        assertEquals(1, backend.start.updateReports.size());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void updatingAsksForTheInstallGrantAndADeniedGrantOnlyToasts() throws Exception {
        showDialog(false);
        // Without install permission, updating opens AndroidOPermissionActivity. Cancelling the
        // screen it started toasts, finishes it and reports updateOrClose 1.
        dialog.findViewById(R.id.updata_sure).performClick();
        Activity permission = nextScreen(splash, AndroidOPermissionActivity.class);
        shadowOf(permission).receiveResult(shadowOf(permission).getNextStartedActivity(), Activity.RESULT_CANCELED, null);

        assertEquals("授权失败，无法安装应用", latestToast());
        assertTrue(permission.isFinishing());
        waitUntil("report", () -> backend.start.updateReports.size() == 1);
        assertEquals("1", backend.start.updateReports.get(0).get("updateOrClose").getAsString());
    }

    @Test
    public void aGrantedUpdateDownloadsThePackageAndRefusesOneNotSignedAsThisApp() throws Exception {
        // With install permission, updating shows a ProgressDialog while downloading to
        // app_name.apk in the external Downloads files directory. That package is not signed like
        // the app, so install is refused with a toast and the progress dialog closes.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        showDialog(false);
        dialog.findViewById(R.id.updata_sure).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        waitUntil("check", () -> latestToast() != null);
        assertEquals("安装包校验失败，无法安装应用", latestToast());
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), app.getString(R.string.app_name) + ".apk");
        assertTrue(apk.length() > 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedDownloadSaysSoAndBringsTheDialogBack() throws Exception {
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // A throwing download route must toast a retry message and show the update dialog again.
        backend.route("/download/lyclassify.apk", request -> {
            throw new IllegalStateException("down");
        });
        showDialog(false);
        dialog.findViewById(R.id.updata_sure).performClick();
        waitUntil("the failure", () -> "下载失败，请重试".equals(latestToast()));
        assertTrue(dialog.isShowing());
    }
}
