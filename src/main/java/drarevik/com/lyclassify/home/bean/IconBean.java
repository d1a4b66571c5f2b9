/*
 * Mutable cell model with getters and setters, so one class can serve either kind of cell. Fields
 * that the kind doesn't use stay at 0 or null.
 */
package drarevik.com.lyclassify.home.bean;

/**
 * One cell of the detail card's icon row: a bin (ljlx, sfmy, name) or a count (num, name).
 */
public class IconBean {
    /**
     * Used by count cells; bin cells leave it at 0.
     */
    private int num;
    private String mc;
    private String ljlx;
    private int sfmy;

    public int getNum() {
        return num;
    }

    /**
     * Setters let the cell be filled field by field when the icon row is built.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getLjlx() {
        return ljlx;
    }

    public void setLjlx(String ljlx) {
        this.ljlx = ljlx;
    }

    public int getSfmy() {
        return sfmy;
    }

    public void setSfmy(int sfmy) {
        this.sfmy = sfmy;
    }
}
