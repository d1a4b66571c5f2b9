/*
 * Checks MyPlugin's page services: settings and the guide flag, the loading dialog and
 * network-error layout, a native alert, phone and SMS intents, location, map navigation and the
 * nearby-services screen. Before each action, permissions and the GPS provider are set through
 * Robolectric shadows, because the plugin either acts or asks for a permission depending on them.
 * Answers are read through PluginTestBase, whose call numbering decides which callback id each
 * answer must carry.
 */
package drarevik.com.lyclassify.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.home.activity.CircumServiceSassActivity;
import drarevik.com.lyclassify.net.ApiUrls;

public class PageServicesTest extends PluginTestBase {

    private LocationManager locationManager() {
        // Shadowing this manager lets a test switch the GPS provider on or off before the actions
        // that check it.
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    @Test
    public void thePageGetsItsSettingsAndGuideFlagAndDrivesTheLoadingAndErrorLayouts() throws Exception {
        call("getserverconnectenv", "[]");
        // Slashes in the expected values are escaped because the answer is JSON, where / appears
        // as \/.
        assertTrue(answer().contains("\"htmlhost\":\"" + ApiUrls.HTML_HOST.replace("/", "\\/") + "\""));
        assertTrue(answer().contains("\"imguploadurl\":\"" + ApiUrls.UPLOAD_FILE.replace("/", "\\/") + "\""));
        // The guide flag must be n0 on the first ask and n1 after that, so asking once marks the
        // guide as seen.
        call("getguidescreen", "[]");
        assertTrue(answer().endsWith(" n0"));
        call("getguidescreen", "[]");
        assertTrue(answer().endsWith(" n1"));

        // The loading dialog is already showing after the page opens, and it stays up until the
        // page closes it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        call("closeloadingevent", "[]");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        call("networkwrongopen", "[]");
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_network_err).getVisibility());

        call("jsCallNative", "[\"你好\"]");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("接收到js的数据： 你好", shadowOf(alert).getMessage().toString());
        // Pressing the alert's positive button sends the reply as the answer to this call.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(answer().contains("收到了，谢谢!"));
    }

    @Test
    public void phoneSmsLocationNavigationAndNearbyServicesRunOnceGranted() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS, Manifest.permission.ACCESS_FINE_LOCATION);
        // With CALL_PHONE granted, the plugin opens the dialer with the number rather than placing
        // the call.
        call("makePhoneCall", "[\"10086\"]");
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        call("sendSMS", "[\"10086\"]");
        assertEquals("smsto:10086", shadowOf(main).getNextStartedActivity().getDataString());

        // The location is set before the request so that a fix is ready for it.
        locate(app, 30.2741, 120.1551);
        call("getLatitudeAndLongitude", "[]");
        call("getguidescreen", "[]");
        // one fix, to the call that asked for it though another came first, the callback kept
        // (the platform geocoder of the test device knows no address)
        waitUntil("the fix", () -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("latitude"));
        // cb3 is the id of the location request, the third call in this test. The address object
        // is empty.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().endsWith("'cb3',true,1,[{\"latitude\":30.2741,\"longitude\":120.1551,\"address\":{}}],true);"));

        // Installing a package under this name makes the map app available, so the navigation
        // sheet offers it as its first row.
        PackageInfo baiduMap = new PackageInfo();
        baiduMap.packageName = "com.baidu.BaiduMap";
        shadowOf(app.getPackageManager()).installPackage(baiduMap);
        call("getmapnavigation", "[{name:'投放点',latitude:30.28,longitude:120.16,address:'西湖文化广场',nowlat:30.27,nowlng:120.15}]");
        // The list is reached by position: the dialog's content holds the sheet, and the sheet's
        // second child is the list.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ListView rows = (ListView) sheet.getChildAt(1);
        // Row 0 must start the map app with a walking route whose destination is the target's
        // latitude, longitude and address. nowlat and nowlng are not part of the checked
        // destination.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent navigation = shadowOf(main).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", navigation.getPackage());
        assertEquals("latlng:30.28,120.16|name:西湖文化广场", navigation.getData().getQueryParameter("destination"));
        assertEquals("walking", navigation.getData().getQueryParameter("mode"));

        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        call("openperipheralservices", "[{id:1,name:'投放点'}]");
        // The nearby-services screen gets the page's argument array back as JSON in its args
        // extra.
        assertEquals("[{\"id\":1,\"name\":\"投放点\"}]", started(CircumServiceSassActivity.class).getStringExtra("args"));
    }

    @Test
    public void withoutThePermissionTheActionAsksForItAndOpensNothing() throws Exception {
        // GPS is checked before the permission, so with GPS off only the GPS toast appears.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        call("openperipheralservices", "[]");
        assertEquals("系统检测到未开启GPS定位服务,请开启", latestToast());

        // With GPS on but no location permission, the action requests ACCESS_FINE_LOCATION and
        // shows a toast instead of opening the screen.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        call("openperipheralservices", "[]");
        assertEquals("定位权限未开启，请再次尝试", latestToast());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        call("makePhoneCall", "[\"10086\"]");
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Drains every started intent. Each one must be a permission request, which shows that no
        // screen or dialer was opened.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", i.getAction());
        }
    }
}
