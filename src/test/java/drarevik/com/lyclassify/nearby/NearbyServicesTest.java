/*
 * Robolectric tests of the nearby-services screen, which is opened with a JSON tab list in the
 * "args" extra and a device location fix. The tests check the tabs, the map markers, the detail
 * card, the list mode, the navigation intents and the distance text against the points in
 * backend.nearby and the queries it records. Every helper that acts on the screen ends in
 * settle(), which waits until no ProgressDialog is showing, so the assertions read the screen
 * after its answers are in. The tests share the screen field, and open() replaces it each time it
 * is called.
 */
package drarevik.com.lyclassify.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import drarevik.com.lyclassify.AppTestBase;
import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.home.activity.CircumServiceSassActivity;

public class NearbyServicesTest extends AppTestBase {
    /**
     * Default device fix; the assertions on query latitudes compare against it with a tolerance of
     * 1e-9.
     */
    private static final double LAT = 30.2741, LNG = 120.1551;
    /**
     * All four tabs, ids 1 to 4 in order; tests that pass it expect every kind to be queried and
     * shown.
     */
    private static final String ALL = "[{id:1,name:'投放点'},{id:2,name:'商户'},{id:3,name:'环保屋'},{id:4,name:'宣教中心'}]";
    private CircumServiceSassActivity screen;

    /** The screen as the page opens it, the device at (lat, lng), every answer in. */
    private void open(String args, double lat, double lng) throws Exception {
        // The fix is set before setup(), because the location request made while the activity
        // starts reads it; the failed-fix test builds the screen without this step.
        setFix(lat, lng);
        screen = Robolectric.buildActivity(CircumServiceSassActivity.class,
                new Intent(app, CircumServiceSassActivity.class).putExtra("args", args)).setup().get();
        // The screen sends its first nearby queries while it starts, so we wait for them before
        // any test asserts.
        settle();
    }

    /**
     * Grants fine location and moves the device to the point through AppTestBase.locate; call it
     * before opening or before tapping locate, because the screen reads the fix then.
     */
    private void setFix(double lat, double lng) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locate(app, lat, lng);
    }

    /** Until the loading dialogs are gone (every answer in) and the map stands still. */
    private void settle() throws Exception {
        // Only ProgressDialogs that are still showing block; other dialogs, such as the navigation
        // action sheet, don't, so choose() can settle while the sheet is open.
        waitUntil("answers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d instanceof ProgressDialog && d.isShowing()) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    private BaiduMap map() {
        return ((TextureMapView) screen.findViewById(R.id.mapView)).getMap();
    }

    private TextView text(int id) {
        return (TextView) screen.findViewById(id);
    }

    /**
     * Settling after the click means any request the tap starts has answered before the test reads
     * the screen.
     */
    private void click(int id) throws Exception {
        screen.findViewById(id).performClick();
        settle();
    }

    /** A tap on the marker that stands at that point, to the listeners the screen set. */
    private void tapMarker(LatLng at) {
        // Positions are compared through LatLng.toString, so a marker matches a point with the
        // same coordinates even though the objects differ; the tap goes to the screen's listeners
        // in order and stops at the first one that returns true, and the test fails if no marker
        // stands there.
        for (Marker marker : map().getMarkers()) {
            if (marker.getPosition().toString().equals(at.toString())) {
                for (BaiduMap.OnMarkerClickListener listener : map().getMarkerClickListeners()) {
                    if (listener.onMarkerClick(marker)) {
                        break;
                    }
                }
                return;
            }
        }
        fail("no marker at " + at);
    }

    /**
     * Backend points carry latitude in dtwd and longitude in dtjd; the toString of the result is
     * what markers() lists, so the two compare directly.
     */
    private static LatLng seeded(JsonObject point) {
        return new LatLng(point.get("dtwd").getAsDouble(), point.get("dtjd").getAsDouble());
    }

    /**
     * The i-th point of one kind ("putpoint", "merchant", "house", ...) in the backend's own
     * order.
     */
    private JsonObject point(String kind, int i) {
        return backend.nearby.points.get(kind).get(i);
    }

    /**
     * Marker positions in the map's order, so tests can check which point comes first, for example
     * the nearest put point.
     */
    private List<String> markers() {
        List<String> found = new ArrayList<>();
        for (Marker m : map().getMarkers()) {
            found.add(m.getPosition().toString());
        }
        return found;
    }

    /** Text of a view in each row of the list. */
    private List<String> rows(int id) {
        // Each row is read by binding a fresh holder for position i, not from the laid-out
        // children, so rows that are off-screen are read too; a view that isn't VISIBLE reads as
        // "-".
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.list_view);
        List<String> found = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView view = (TextView) row(i).findViewById(id);
            found.add(view.getVisibility() == View.VISIBLE ? view.getText().toString() : "-");
        }
        return found;
    }

    private View row(int i) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.list_view);
        // View type 0 is used for every position.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** Taps the row of the open action sheet that shows that label. */
    private void choose(String label) throws Exception {
        // Settling first makes sure the sheet's dialog is the latest one before its ListView is
        // searched; the label is the row's second child, a matching row is clicked with i as both
        // position and id, and if no laid-out row matches, nothing is clicked.
        settle();
        ListView sheet = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < sheet.getChildCount(); i++) {
            View row = sheet.getChildAt(i);
            if (((TextView) ((ViewGroup) row).getChildAt(1)).getText().toString().equals(label)) {
                sheet.performItemClick(row, i, i);
            }
        }
    }

    /**
     * Depth-first search that doesn't descend into a ListView; it returns the first ListView it
     * finds, or null when there is none.
     */
    private static View find(View v) {
        for (int i = 0; v instanceof ViewGroup && !(v instanceof ListView) && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return v instanceof ListView ? v : null;
    }

    /**
     * Registers the package with the shadow package manager, so the screen's check for an
     * installed map app finds it.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void argsGiveTheTabsAndTheFirstIsSelected() throws Exception {
        // Args give merchant, put point and education centre, but no house; the first entry,
        // merchant, is selected, shown black with its background visible, while the others are
        // gray.
        open("[{id:2,name:'商户'},{id:1,name:'投放点'},{id:4,name:'宣教中心'}]", LAT, LNG);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_merchant).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_house).getVisibility());
        assertEquals("宣教中心", text(R.id.tv_education_room).getText().toString());
        assertEquals(Color.BLACK, text(R.id.tv_merchant).getCurrentTextColor());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_merchant_bg).getVisibility());
        assertEquals(Color.GRAY, text(R.id.tv_put_point).getCurrentTextColor());
        // the empty-result text follows the first visible tab in layout order
        assertEquals("您的附近无投放点", text(R.id.no_info_layout_text).getText().toString());

        // A tap moves the selection: the tapped tab turns black, and the old tab turns gray and
        // its background becomes INVISIBLE rather than GONE.
        click(R.id.tv_education_room);
        assertEquals(Color.BLACK, text(R.id.tv_education_room).getCurrentTextColor());
        assertEquals(Color.GRAY, text(R.id.tv_merchant).getCurrentTextColor());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tv_merchant_bg).getVisibility());
        assertEquals("您的附近无宣教中心", text(R.id.no_info_layout_text).getText().toString());

        // a first tab other than put points shows its kind once its answer is in
        open("[{id:2,name:'商户'}]", LAT, LNG);
        // The two merchant points appear in backend order.
        assertEquals("[" + seeded(point("merchant", 0)) + ", " + seeded(point("merchant", 1)) + "]", markers().toString());
    }

    @Test
    public void aFailedFixLoadsNothingAndASecondTapLeavesOneFix() throws Exception {
        // Location is granted but no fix is set, so the screen starts without one.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        screen = Robolectric.buildActivity(CircumServiceSassActivity.class,
                new Intent(app, CircumServiceSassActivity.class).putExtra("args", ALL)).setup().get();
        settle();
        // No query was sent with Double.MIN_VALUE as its latitude, so nothing was loaded for the
        // missing fix.
        for (JsonObject q : backend.nearby.queries) {
            assertNotEquals(Double.MIN_VALUE, q.get("latitude").getAsDouble(), 0);
        }
        assertNull(map().getLocationData());

        // two taps before the fix: one fix, and no client left repeating it every second
        setFix(LAT, LNG);
        // Queries sent before the taps; the first query after them must carry the new fix.
        int before = backend.nearby.queries.size();
        screen.findViewById(R.id.iv_locate).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask(); // the tap's debounce ends, the fix is still due
        click(R.id.iv_locate);
        int sent = backend.nearby.queries.size();
        // The first query after both taps uses LAT.
        assertEquals(LAT, backend.nearby.queries.get(before).get("latitude").getAsDouble(), 1e-9);
        // Three seconds of main-looper time pass; if the query count stays unchanged, no location
        // client is still delivering fixes that reload the map.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        assertEquals(sent, backend.nearby.queries.size());
    }

    @Test
    public void aFixCentresTheMapAndLoadsEveryListedKindAroundIt() throws Exception {
        open(ALL, LAT, LNG);
        // The location layer and the map centre both take the fix.
        assertEquals(LAT, map().getLocationData().latitude, 1e-9);
        assertEquals(LNG, map().getMapStatus().target.longitude, 1e-9);
        // Keeps the last query sent for each path, in the order of the kinds array.
        JsonObject[] last = new JsonObject[4];
        String[] kinds = {"/nearby/putpoint", "/nearby/merchant", "/nearby/house", "/nearby/educationroom"};
        for (JsonObject q : backend.nearby.queries) {
            for (int k = 0; k < 4; k++) {
                if (q.get("path").getAsString().equals(kinds[k])) {
                    last[k] = q;
                }
            }
        }
        for (int k = 0; k < 4; k++) {
            assertEquals(LAT, last[k].get("latitude").getAsDouble(), 1e-9);
            // The education centre is queried with diameter "2000" and the other three kinds with
            // "10000".
            assertEquals(k == 3 ? "2000" : "10000", last[k].get("diameter").getAsString());
        }
        // put points within 10 km, nearest first
        assertEquals(2, markers().size());
        // Put point 1 is the first marker, the nearest.
        assertEquals(seeded(point("putpoint", 1)).toString(), markers().get(0));

        // a drag moves the map: everything is loaded again around the new centre
        MapStatus dragged = new MapStatus.Builder().target(new LatLng(LAT + 0.01, LNG)).zoom(19).build();
        // The status listener is driven directly, change then finish; only the latitude of the
        // last query is checked, which must be LAT + 0.01.
        map().getMapStatusChangeListener().onMapStatusChange(dragged);
        map().getMapStatusChangeListener().onMapStatusChangeFinish(dragged);
        settle();
        JsonObject moved = backend.nearby.queries.get(backend.nearby.queries.size() - 1);
        assertEquals(LAT + 0.01, moved.get("latitude").getAsDouble(), 1e-9);

        // the locate button takes one new fix and centres on it at zoom 19
        setFix(30.2841, 120.1651);
        // sent is the index of the first query the locate tap sends.
        int sent = backend.nearby.queries.size();
        click(R.id.iv_locate);
        assertEquals(30.2841, map().getMapStatus().target.latitude, 1e-9);
        assertEquals(19, map().getMapStatus().zoom, 0);
        assertEquals(30.2841, backend.nearby.queries.get(sent).get("latitude").getAsDouble(), 1e-9);
    }

    @Test
    public void aMarkerShowsItsCardAndTheMapHidesIt() throws Exception {
        open(ALL, LAT, LNG);
        // Put point 1 shows the full card: status hidden and four icons.
        tapMarker(seeded(point("putpoint", 1)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.detial_view).getVisibility());
        assertEquals("文三路投放点", text(R.id.tv_name).getText().toString());
        assertEquals("150m", text(R.id.tv_distance).getText().toString());
        assertEquals("类型：四分类投放点", text(R.id.tv_type).getText().toString());
        assertEquals("位置：文三路100号", text(R.id.tv_address).getText().toString());
        assertEquals(View.GONE, text(R.id.tv_status).getVisibility());
        assertEquals(4, ((RecyclerView) screen.findViewById(R.id.icon_layout)).getAdapter().getItemCount());

        // Put point 0 has a status, so its card shows the status text and hides the icon row.
        tapMarker(seeded(point("putpoint", 0)));
        assertEquals("学院路投放点", text(R.id.tv_name).getText().toString());
        assertEquals("故障中，无法使用", text(R.id.tv_status).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.icon_layout).getVisibility());

        // A tap on the map anywhere, not on a marker, hides the card.
        map().getMapClickListener().onMapClick(new LatLng(LAT - 0.0005, LNG + 0.0005));
        assertEquals(View.GONE, screen.findViewById(R.id.detial_view).getVisibility());
    }

    @Test
    public void theToggleListsTheCurrentKind() throws Exception {
        open(ALL, LAT, LNG);
        // The toolbar's right text switches to the list: the map is hidden, the label changes, and
        // the rows follow distance order.
        click(R.id.toolbar_rigthTxt);
        assertEquals(View.GONE, screen.findViewById(R.id.map_view).getVisibility());
        assertEquals("地图模式", text(R.id.toolbar_rigthTxt).getText().toString());
        assertEquals("[文三路投放点, 学院路投放点]", rows(R.id.tv_name).toString());
        assertEquals("[距离150m, 距离1km]", rows(R.id.tv_distance).toString());
        assertEquals("[位置：文三路100号, 位置：学院路28号]", rows(R.id.tv_address).toString());
        // tv_kfsj is hidden in put-point rows.
        assertEquals("[-, -]", rows(R.id.tv_kfsj).toString());

        // Toggling back shows the map with the same two markers.
        click(R.id.toolbar_rigthTxt);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.map_view).getVisibility());
        assertEquals(2, markers().size());
    }

    @Test
    public void navigationOpensTheChosenMapAppAtTheDestination() throws Exception {
        // Both map apps are installed before opening, so the sheet offers both.
        install("com.baidu.BaiduMap");
        install("com.autonavi.minimap");
        open(ALL, LAT, LNG);
        JsonObject near = point("putpoint", 1);
        tapMarker(seeded(near));
        click(R.id.tv_navi);
        choose("百度地图");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", intent.getPackage());
        // The destination is built from the raw dtwd and dtjd JSON values and the point's address,
        // in walking mode; the sheet closes once an app starts.
        assertEquals("latlng:" + near.get("dtwd") + "," + near.get("dtjd") + "|name:文三路100号",
                intent.getData().getQueryParameter("destination"));
        assertEquals("walking", intent.getData().getQueryParameter("mode"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // from a row of the list, to the other app: the destination in its coordinates
        click(R.id.toolbar_rigthTxt);
        // The row's button works through the adapter's bound holder, not the map card.
        row(1).findViewById(R.id.tv_navi).performClick();
        choose("高德地图");
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", intent.getPackage());
        Uri uri = intent.getData();
        // 学院路投放点 (30.284892, 120.164473) in the other app's coordinates
        assertEquals(30.2790338, Double.parseDouble(uri.getQueryParameter("dlat")), 1e-6);
        assertEquals(120.1579188, Double.parseDouble(uri.getQueryParameter("dlon")), 1e-6);
        assertEquals("学院路28号", uri.getQueryParameter("dname"));
    }

    @Test
    public void aMissingMapAppIsAskedForAndNothingStarts() throws Exception {
        open(ALL, LAT, LNG);
        tapMarker(seeded(point("putpoint", 1)));
        click(R.id.tv_navi);
        // With no map app installed, each choice shows a toast, nothing starts, and the sheet
        // stays showing so that another app can be chosen.
        choose("百度地图");
        assertEquals("请先下载百度地图", ShadowToast.getTextOfLatestToast());
        choose("高德地图");
        assertEquals("请先下载高德地图", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tabsSwitchTheKindOnTheMapAndInTheList() throws Exception {
        // Houses are emptied before opening, so that tab later has nothing nearby.
        backend.nearby.points.get("house").clear();
        open(ALL, LAT, LNG);
        click(R.id.tv_merchant);
        assertEquals("[" + seeded(point("merchant", 0)) + ", " + seeded(point("merchant", 1)) + "]", markers().toString());
        tapMarker(seeded(point("merchant", 0)));
        // A merchant card shows its type, no status and two icons.
        assertEquals("绿源超市", text(R.id.tv_name).getText().toString());
        assertEquals("类型：智能回收机", text(R.id.tv_type).getText().toString());
        assertEquals(View.GONE, text(R.id.tv_status).getVisibility());
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.icon_layout)).getAdapter().getItemCount());

        click(R.id.toolbar_rigthTxt);
        // In the list, education-centre rows show the service time in tv_kfsj and the contact in
        // tv_address.
        click(R.id.tv_education_room);
        assertEquals("[城西宣教中心]", rows(R.id.tv_name).toString());
        assertEquals("[服务时间：周一至周五 09:00-16:00]", rows(R.id.tv_kfsj).toString());
        assertEquals("[联系方式：0571-88000002]", rows(R.id.tv_address).toString());
        // a kind with nothing near hides the list
        click(R.id.tv_house);
        assertEquals(View.GONE, screen.findViewById(R.id.list_view).getVisibility());
        assertEquals("您的附近无环保屋", text(R.id.no_info_layout_text).getText().toString());
    }

    @Test
    public void distancesOverAKilometreShowWholeKilometres() throws Exception {
        // Puts four points due north at 999, 1000, 1001 and 2999 m; metres over the earth radius
        // of 6371000 m gives radians, so 1000 m is about 0.008993 degrees of latitude.
        List<JsonObject> points = backend.nearby.points.get("putpoint");
        points.clear();
        for (int metres : new int[]{999, 1000, 1001, 2999}) {
            JsonObject p = new JsonObject();
            p.addProperty("mc", "P" + metres);
            p.addProperty("dtwd", LAT + Math.toDegrees(metres / 6371000.0));
            p.addProperty("dtjd", LNG);
            points.add(p);
        }
        open(ALL, LAT, LNG);
        click(R.id.toolbar_rigthTxt);
        // Up to 1000 m the text stays in metres; above that, kilometres are cut down to a whole
        // number: 1001 shows as 1km and 2999 as 2km.
        assertEquals("[距离999m, 距离1000m, 距离1km, 距离2km]", rows(R.id.tv_distance).toString());
    }
}
