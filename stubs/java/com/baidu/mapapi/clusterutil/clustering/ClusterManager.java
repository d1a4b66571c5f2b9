/*
 * Stand-in for the Baidu map cluster utility (demo source the app customised; not served): shows
 * each item on a BaiduMap as a marker of its own, and hands a click on an item's marker to the
 * item click listener. Nothing is drawn, so the kind of item (setType), which picks the markers'
 * look, the larger "tip" marker (clearTip) and clustering on zoom are kept as calls only; with one
 * marker an item, no cluster is clicked.
 */
package com.baidu.mapapi.clusterutil.clustering;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMarkerClickListener {
    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private final BaiduMap map;
    private final List<T> items = new ArrayList<>();
    private final Map<Marker, T> markers = new LinkedHashMap<>();
    private OnClusterItemClickListener<T> itemClickListener;

    public ClusterManager(Context context, BaiduMap map) {
        this.map = map;
    }

    public void setType(int type) {
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void clearItems() {
        items.clear();
    }

    /** Shows the items as they are now, a marker each. */
    public void cluster() {
        // Runs at once on the calling thread and redraws every marker; the library's cluster()
        // works out the clusters on a background task and redraws later.
        for (Marker marker : markers.keySet()) {
            marker.remove();
        }
        markers.clear();
        for (T item : items) {
            markers.put(map.addOverlay(new MarkerOptions().position(item.getPosition())), item);
        }
    }

    public void onMapStatusChange(MapStatus status) {
    }

    public void clearTip() {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        T item = markers.get(marker);
        return item != null && itemClickListener != null && itemClickListener.onClusterItemClick(item);
    }
}
