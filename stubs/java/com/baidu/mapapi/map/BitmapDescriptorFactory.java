/*
 * Stand-in for the Baidu map SDK (see TextureMapView): makes the images the map would draw.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {
    /**
     * Ignores resourceId, unlike the SDK, which loads the image from that resource.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
