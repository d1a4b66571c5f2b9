/*
 * Holds one merchant row of the nearby-services answer; with no setters or constructor, its
 * private fields can only be filled by reflection, as the Gson parsing in ResponseCallback2 does.
 */
package drarevik.com.lyclassify.home.bean;

/**
 * A merchant (商户): name, distance (m), kind of device, address; type 0 hands out bags: the
 * kitchen and other bags left, and whether points buy them (jfdh != 0).
 */
public class MarketBean extends BaseEquipClusterBean {
    private String mc;
    private int distance;
    private String sblx;
    private String dz;
    private int type;
    private int jfdh;
    /**
     * kitchenRem and otherRem are counts that read 0 when the answer leaves them out, because Gson
     * leaves an absent int field at its default.
     */
    private int kitchenRem;
    private int otherRem;

    public String getMc() {
        return mc;
    }

    public int getDistance() {
        return distance;
    }

    public String getSblx() {
        return sblx;
    }

    public String getDz() {
        return dz;
    }

    public int getType() {
        return type;
    }

    public int getJfdh() {
        return jfdh;
    }

    public int getKitchenRem() {
        return kitchenRem;
    }

    public int getOtherRem() {
        return otherRem;
    }
}
