package drarevik.com.lyclassify.app.bean;

/**
 * The signed-in user as the login answers it: account id, tenant, nickname (zhnc), phone number
 * (sjhm) and the token later requests carry.
 */
public class UserInfoBean {
    private String tenantaccountid;
    private String tenantid;
    private String zhnc;
    private String sjhm;
    private String token;

    public String getTenantaccountid() {
        return tenantaccountid;
    }

    public String getTenantid() {
        return tenantid;
    }

    public String getZhnc() {
        return zhnc;
    }

    public String getSjhm() {
        return sjhm;
    }

    public String getToken() {
        return token;
    }
}
