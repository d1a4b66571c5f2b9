package drarevik.com.lyclassify.app.bean;

/**
 * Update check request: the app version, device type, location and phone.
 */
public class UpdateInfoNewJson {
    private String isNew;
    private String sblx;
    private String bbh;
    private String tenantAccountGpsJd;
    private String tenantAccountGpsWd;
    private String phoneNumber;

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public void setSblx(String sblx) {
        this.sblx = sblx;
    }

    public void setBbh(String bbh) {
        this.bbh = bbh;
    }

    public void setTenantAccountGpsJd(String tenantAccountGpsJd) {
        this.tenantAccountGpsJd = tenantAccountGpsJd;
    }

    public void setTenantAccountGpsWd(String tenantAccountGpsWd) {
        this.tenantAccountGpsWd = tenantAccountGpsWd;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
