/*
 * Map point for an eco house. Its position comes from the inherited dtwd and dtjd, and the five
 * details have getters only.
 */
package drarevik.com.lyclassify.home.bean;

/**
 * An eco house (环保屋): name, distance (m), address, phone, opening hours.
 */
public class EhouseBean extends BaseEquipClusterBean {
    private String jdmc;
    /**
     * Whole metres as an int.
     */
    private int distance;
    private String hbwdz;
    private String lxfs;
    private String kfsj;

    public String getJdmc() {
        return jdmc;
    }

    public int getDistance() {
        return distance;
    }

    public String getHbwdz() {
        return hbwdz;
    }

    public String getLxfs() {
        return lxfs;
    }

    public String getKfsj() {
        return kfsj;
    }
}
