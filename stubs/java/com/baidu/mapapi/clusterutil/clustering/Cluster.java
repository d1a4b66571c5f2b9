/*
 * Stand-in for the Baidu map cluster utility (see ClusterManager): items shown as one marker.
 */
package com.baidu.mapapi.clusterutil.clustering;

public interface Cluster<T extends ClusterItem> {
}
