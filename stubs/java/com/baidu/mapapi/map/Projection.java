/*
 * Stand-in for the Baidu map SDK (see TextureMapView): screen pixels of the map view <-> points,
 * in the Web Mercator projection (256 px world at zoom 0, doubling each level), the map's target
 * at the centre of the view.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final MapStatus status;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    private double worldSize() {
        return 256 * Math.pow(2, status.zoom);
    }

    private double worldX(LatLng p) {
        return (p.longitude + 180) / 360 * worldSize();
    }

    private double worldY(LatLng p) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
    }

    public Point toScreenLocation(LatLng p) {
        return new Point((int) Math.round(worldX(p) - worldX(status.target) + width / 2.0),
                (int) Math.round(worldY(p) - worldY(status.target) + height / 2.0));
    }

    public LatLng fromScreenLocation(Point p) {
        double x = worldX(status.target) + p.x - width / 2.0;
        double y = worldY(status.target) + p.y - height / 2.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize()))));
        return new LatLng(lat, x / worldSize() * 360 - 180);
    }
}
