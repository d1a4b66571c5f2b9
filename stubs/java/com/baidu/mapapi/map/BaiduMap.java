/*
 * Stand-in for the Baidu map SDK's map (a renderer, not rebuilt; see TextureMapView). It keeps
 * its status, markers, location data and the listeners the app sets, and calls them as the map
 * does: the loaded callback once the view is shown, a status change (start, change, finish) for
 * every animated move. Taps and drags come from whoever plays the user, through the listeners.
 */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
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
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Where a new map looks: Beijing, city level. */
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
    private final List<Marker> markers = new ArrayList<>();
    private final List<OnMarkerClickListener> markerListeners = new ArrayList<>();
    private OnMapLoadedCallback loadedCallback;
    private OnMapClickListener clickListener;
    private OnMapStatusChangeListener statusListener;
    private MyLocationData locationData;
    private boolean loaded;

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

    public List<OnMarkerClickListener> getMarkerClickListeners() {
        return new ArrayList<>(markerListeners);
    }

    public OnMapClickListener getMapClickListener() {
        return clickListener;
    }

    public OnMapStatusChangeListener getMapStatusChangeListener() {
        return statusListener;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    /**
     * Moves the map (a short animation: the change is seen on the next turn of the main thread).
     * A zoom below 0 or no target keeps the current one.
     */
    public void animateMapStatus(final MapStatusUpdate update) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onMapStatusChangeStart(status);
                    statusListener.onMapStatusChangeStart(status, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
                }
                MapStatus to = update.status;
                status = new MapStatus(to.target == null ? status.target : to.target, to.zoom < 0 ? status.zoom : to.zoom);
                if (statusListener != null) {
                    statusListener.onMapStatusChange(status);
                    statusListener.onMapStatusChangeFinish(status);
                }
            }
        });
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    /** How the location layer would look; nothing is drawn here. */
    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(this, options.position);
        markers.add(marker);
        return marker;
    }

    /** The markers on the map, oldest first. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    void remove(Marker marker) {
        markers.remove(marker);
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

    void destroy() {
        markers.clear();
        markerListeners.clear();
        loadedCallback = null;
        clickListener = null;
        statusListener = null;
    }
}
