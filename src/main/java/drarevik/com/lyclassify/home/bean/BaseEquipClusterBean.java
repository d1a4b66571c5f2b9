/*
 * Base for map markers that Baidu's clustering can group. Subclasses add their details, and this
 * class supplies the position.
 */
package drarevik.com.lyclassify.home.bean;

import com.baidu.mapapi.clusterutil.clustering.ClusterItem;
import com.baidu.mapapi.model.LatLng;

/**
 * A nearby service point shown on the map: dtwd is its latitude, dtjd its longitude (bd09ll).
 */
public class BaseEquipClusterBean implements ClusterItem {
    public double dtwd;
    public double dtjd;

    @Override
    public LatLng getPosition() {
        // A new LatLng is built from the current fields on every call, latitude first, so changed
        // coordinates show up on the next read.
        return new LatLng(dtwd, dtjd);
    }
}
