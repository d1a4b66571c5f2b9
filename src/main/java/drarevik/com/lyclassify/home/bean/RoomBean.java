/*
 * Read-only row of the education-room list, filled by reflective JSON parsing since it has no
 * setters; an absent distance reads as 0.
 */
package drarevik.com.lyclassify.home.bean;

/**
 * An education room (宣教中心): name, distance (m), address, phone, opening hours.
 */
public class RoomBean extends BaseEquipClusterBean {
    private String xjzxmc;
    private int distance;
    private String xjzxdz;
    /**
     * lxfs and kfsj are kept as the text the server sends, and nothing here checks their format.
     */
    private String lxfs;
    private String kfsj;

    public String getXjzxmc() {
        return xjzxmc;
    }

    public int getDistance() {
        return distance;
    }

    public String getXjzxdz() {
        return xjzxdz;
    }

    public String getLxfs() {
        return lxfs;
    }

    public String getKfsj() {
        return kfsj;
    }
}
