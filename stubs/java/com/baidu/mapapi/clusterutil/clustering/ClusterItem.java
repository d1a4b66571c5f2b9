/*
 * Stand-in for the Baidu map cluster utility (see ClusterManager): a thing shown on the map.
 */
package com.baidu.mapapi.clusterutil.clustering;

import com.baidu.mapapi.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();
}
