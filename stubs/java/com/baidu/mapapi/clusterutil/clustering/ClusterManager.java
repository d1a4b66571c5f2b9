/*
 * Stand-in for the Baidu map cluster utility (demo source the app customised; not served): shows
 * items on a BaiduMap as markers, items closer than 60 px at the current zoom as one cluster
 * marker (a dark dot with their count), clustered again when the zoom changes. setType picks the
 * kind of item, which gives single markers their colour; a tap on a single marker marks it with
 * the larger "tip" icon (clearTip takes it off) and goes to the item click listener, a tap on a
 * cluster to the cluster click listener.
 */
package com.baidu.mapapi.clusterutil.clustering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMarkerClickListener {
    private static final int DISTANCE = 60;
    /** Marker colours of the kinds 0..3. */
    private static final int[] COLORS = {0xFF2E9D5B, 0xFFF5A623, 0xFF3385FF, 0xFF9B59B6};

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private final Context context;
    private final BaiduMap map;
    private final List<T> items = new ArrayList<>();
    private final Map<Marker, Cluster<T>> markers = new LinkedHashMap<>();
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> itemClickListener;
    private int type;
    private Marker tip;
    private float clusteredZoom = -1;

    public ClusterManager(Context context, BaiduMap map) {
        this.context = context;
        this.map = map;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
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

    /** Shows the items as they are now. */
    public void cluster() {
        for (Marker marker : markers.keySet()) {
            marker.remove();
        }
        markers.clear();
        tip = null;
        clusteredZoom = map.getMapStatus().zoom;
        Projection projection = map.getProjection();
        List<T> left = new ArrayList<>(items);
        while (!left.isEmpty()) {
            final List<T> near = new ArrayList<>();
            final T first = left.get(0);
            Point p = projection.toScreenLocation(first.getPosition());
            for (T item : left) {
                Point q = projection.toScreenLocation(item.getPosition());
                if (Math.hypot(p.x - q.x, p.y - q.y) < DISTANCE) {
                    near.add(item);
                }
            }
            left.removeAll(near);
            Cluster<T> cluster = new Cluster<T>() {
                public LatLng getPosition() {
                    return first.getPosition();
                }

                public Collection<T> getItems() {
                    return near;
                }

                public int getSize() {
                    return near.size();
                }
            };
            markers.put(map.addOverlay(new MarkerOptions().position(first.getPosition())
                    .icon(icon(near.size() == 1 ? COLORS[type] : Color.DKGRAY, near.size() == 1 ? 16 : 20,
                            near.size() == 1 ? null : String.valueOf(near.size())))), cluster);
        }
    }

    public void onMapStatusChange(MapStatus status) {
        if (status.zoom != clusteredZoom) {
            cluster();
        }
    }

    public void clearTip() {
        if (tip != null) {
            tip.setIcon(icon(COLORS[type], 16, null));
            tip = null;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = markers.get(marker);
        if (cluster == null) {
            return false;
        }
        if (cluster.getSize() > 1) {
            return clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
        }
        clearTip();
        tip = marker;
        marker.setIcon(icon(COLORS[type], 24, null));
        return itemClickListener != null && itemClickListener.onClusterItemClick(cluster.getItems().iterator().next());
    }

    /** A dot of that colour and radius (dp), with the text in white. */
    private BitmapDescriptor icon(int color, int radius, String text) {
        float density = context.getResources().getDisplayMetrics().density;
        int r = Math.round(radius * density);
        Bitmap bitmap = Bitmap.createBitmap(2 * r, 2 * r, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas.drawCircle(r, r, r, paint);
        if (text != null) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(r);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, r, r * 1.35f, paint);
        }
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
