/*
 * Body of the daily sign-in call; it has one setter and no getter, so reflective serialization
 * sends it.
 */
package drarevik.com.lyclassify.home.bean.ownerinfo;

/**
 * Sign-in request: the signed-in account.
 */
public class EveryDaySignSassRequest {
    private String tenantaccountid;

    public void setTenantaccountid(String tenantaccountid) {
        this.tenantaccountid = tenantaccountid;
    }
}
