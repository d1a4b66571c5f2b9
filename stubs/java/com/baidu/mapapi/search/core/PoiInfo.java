/*
 * Stand-in for the Baidu map search SDK (see geocode.GeoCoder): a place.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public LatLng location;
}
