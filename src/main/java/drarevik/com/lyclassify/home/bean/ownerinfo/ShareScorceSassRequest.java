/*
 * Write-only body with one string, sent through reflective serialization since it has no getter.
 */
package drarevik.com.lyclassify.home.bean.ownerinfo;

/**
 * Share score request: the signed-in user's phone number.
 */
public class ShareScorceSassRequest {
    private String sjhm;

    public void setSjhm(String sjhm) {
        this.sjhm = sjhm;
    }
}
