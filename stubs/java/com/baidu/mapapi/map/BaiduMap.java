/*
 * Stand-in for the Baidu map SDK's map (a renderer, not rebuilt; see TextureMapView). It keeps
 * its status, markers, location layer and listeners, and calls them as the map does: the loaded
 * callback once the view is shown, a status change (start, change, finish) for every animated
 * move or drag, a tap on a marker to the marker click listeners (until one takes it), any other
 * tap to the map click listener with the point tapped.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    /** How near (px) a tap must be to a marker to hit it. */
    private static final int HIT = 40;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final TextureMapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Where a new map looks: Beijing, city level. */
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
    private final List<Marker> markers = new ArrayList<>();
    private final List<OnMarkerClickListener> markerListeners = new ArrayList<>();
    private OnMapLoadedCallback loadedCallback;
    private OnMapClickListener clickListener;
    private OnMapStatusChangeListener statusListener;
    private MyLocationData locationData;
    private MyLocationConfiguration locationConfiguration;
    private boolean loaded;

    BaiduMap(TextureMapView view) {
        this.view = view;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListeners.add(listener);
    }

    public void removeMarkerClickListener(OnMarkerClickListener listener) {
        markerListeners.remove(listener);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public Projection getProjection() {
        return new Projection(status, view.getWidth(), view.getHeight());
    }

    /** Moves the map (a short animation: the change is seen on the next turn of the main thread). */
    public void animateMapStatus(final MapStatusUpdate update) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onMapStatusChangeStart(status);
                    statusListener.onMapStatusChangeStart(status, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
                }
                moveTo(update.status.target, update.status.zoom);
                finishMove();
            }
        });
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        redraw();
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
        redraw();
    }

    public MyLocationConfiguration getLocationConfiguration() {
        return locationConfiguration;
    }

    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        redraw();
        return marker;
    }

    /** The markers on the map, oldest first. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    void remove(Marker marker) {
        markers.remove(marker);
        redraw();
    }

    void redraw() {
        view.update();
    }

    /** The view is shown: the map has loaded (once). */
    void loaded() {
        if (!loaded) {
            loaded = true;
            if (loadedCallback != null) {
                loadedCallback.onMapLoaded();
            }
        }
    }

    /** A move of the map: a zoom below 0 or no target keeps the current one; zoom stays in 4..21. */
    void moveTo(LatLng target, float zoom) {
        status = new MapStatus(target == null ? status.target : target,
                zoom < 0 ? status.zoom : Math.max(4, Math.min(21, zoom)));
        redraw();
        if (statusListener != null) {
            statusListener.onMapStatusChange(status);
        }
    }

    void startGesture() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status);
            statusListener.onMapStatusChangeStart(status, OnMapStatusChangeListener.REASON_GESTURE);
        }
    }

    void finishMove() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    /** A tap at a pixel of the view: the nearest marker within reach, or else the map. */
    void tap(int x, int y) {
        Projection projection = getProjection();
        Marker hit = null;
        double best = HIT;
        for (Marker marker : markers) {
            Point p = projection.toScreenLocation(marker.getPosition());
            double d = Math.hypot(p.x - x, p.y - y);
            if (d <= best) {
                best = d;
                hit = marker;
            }
        }
        if (hit != null) {
            for (OnMarkerClickListener listener : new ArrayList<>(markerListeners)) {
                if (listener.onMarkerClick(hit)) {
                    return;
                }
            }
        } else if (clickListener != null) {
            clickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
        }
    }

    void destroy() {
        markers.clear();
        markerListeners.clear();
        loadedCallback = null;
        clickListener = null;
        statusListener = null;
    }
}
