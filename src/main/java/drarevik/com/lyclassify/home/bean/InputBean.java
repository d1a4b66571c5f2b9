/*
 * Put point on the map. Its coordinates come from BaseEquipClusterBean, and it adds the details
 * and the bin list, all with getters only.
 */
package drarevik.com.lyclassify.home.bean;

import java.util.List;

/**
 * A put point (投放点): name, distance (m), kind, address, out of order (sfgz != 0) and its bins.
 */
public class InputBean extends BaseEquipClusterBean {
    private String mc;
    private int distance;
    private String flxlxmc;
    private String dz;
    private int sfgz;
    /**
     * The bins at this point; null if the response leaves them out.
     */
    private List<BinInfo> list;

    public String getMc() {
        return mc;
    }

    public int getDistance() {
        return distance;
    }

    public String getFlxlxmc() {
        return flxlxmc;
    }

    public String getDz() {
        return dz;
    }

    public int getSfgz() {
        return sfgz;
    }

    public List<BinInfo> getList() {
        return list;
    }

    /** A bin: kind of waste (ljlx, see IconUtils), its name, full (sfmy 1) or not. */
    public static class BinInfo {
        private String ljlx;
        /**
         * Display name of the bin, kept apart from the ljlx kind code.
         */
        private String flmc;
        private int sfmy;

        public String getLjlx() {
            return ljlx;
        }

        public String getFlmc() {
            return flmc;
        }

        public int getSfmy() {
            return sfmy;
        }
    }
}
