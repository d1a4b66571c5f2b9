/*
 * Stand-in for the Baidu map search SDK (see GeoCoder): the description of a point.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    private final LatLng location;
    private final String sematicDescription;

    ReverseGeoCodeResult(LatLng location, String sematicDescription) {
        this.location = location;
        this.sematicDescription = sematicDescription;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getSematicDescription() {
        return sematicDescription;
    }
}
