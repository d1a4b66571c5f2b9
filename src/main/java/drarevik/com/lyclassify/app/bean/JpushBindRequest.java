package drarevik.com.lyclassify.app.bean;

/**
 * Binds this install's push registration id to an account.
 */
public class JpushBindRequest {
    private String registrationId;
    private String tenantaccountid;

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setTenantaccountid(String tenantaccountid) {
        this.tenantaccountid = tenantaccountid;
    }
}
