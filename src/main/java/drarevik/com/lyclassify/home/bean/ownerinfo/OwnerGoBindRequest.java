/*
 * Write-only body of the bind call; set both fields before sending, because an unset one stays
 * null and reflective serialization such as Gson leaves it out.
 */
package drarevik.com.lyclassify.home.bean.ownerinfo;

/**
 * Binds the owner tenantgroupid to the signed-in user, with the uploaded photo names (pics,
 * comma-separated) as proof.
 */
public class OwnerGoBindRequest {
    private String tenantgroupid;
    private String pics;

    public void setTenantgroupid(String tenantgroupid) {
        this.tenantgroupid = tenantgroupid;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }
}
