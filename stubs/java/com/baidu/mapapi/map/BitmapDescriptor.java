/*
 * Stand-in for the Baidu map SDK (see TextureMapView): an image the map would draw (nothing is
 * drawn here).
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
}
