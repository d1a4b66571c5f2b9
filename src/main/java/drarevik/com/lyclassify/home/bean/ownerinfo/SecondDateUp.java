/*
 * Write-only lookup body; both values are strings set by the caller and read only through
 * reflective serialization.
 */
package drarevik.com.lyclassify.home.bean.ownerinfo;

/**
 * Asks for the owner records of a phone number (sjhm), with the app's version name (sybb).
 */
public class SecondDateUp {
    private String sjhm;
    private String sybb;

    public void setSjhm(String sjhm) {
        this.sjhm = sjhm;
    }

    public void setSybb(String sybb) {
        this.sybb = sybb;
    }
}
