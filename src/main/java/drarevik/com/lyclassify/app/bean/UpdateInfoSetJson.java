package drarevik.com.lyclassify.app.bean;

/**
 * Update report: "0" closed, "1" update chosen.
 */
public class UpdateInfoSetJson {
    private String bbh;
    private String imei;
    private String updateOrClose;
    private String equipmentversionid;

    public void setBbh(String bbh) {
        this.bbh = bbh;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setUpdateOrClose(String updateOrClose) {
        this.updateOrClose = updateOrClose;
    }

    public void setEquipmentversionid(String equipmentversionid) {
        this.equipmentversionid = equipmentversionid;
    }
}
