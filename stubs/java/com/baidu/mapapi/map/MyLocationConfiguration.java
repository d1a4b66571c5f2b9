/*
 * Stand-in for the Baidu map SDK (see TextureMapView): how the location layer would draw the
 * device's location (nothing is drawn here).
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode { FOLLOWING }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
