/*
 * Request body for submitting a daily bag check. It is write-only: it has setters and no getters.
 */
package drarevik.com.lyclassify.home.bean;

import java.util.List;

/**
 * A daily bag check: who (account, owner group), the star rating (zjpf), the uploaded photos'
 * keys (sctplist) and the day's bag id.
 */
public class EveryDayCheckingCommitRequest {
    private String tenantaccountid;
    private String tenantgroupid;
    /**
     * The same star scale the history rows draw, 0 to 5 filled stars.
     */
    private int zjpf;
    /**
     * A list of wrapper objects rather than plain strings, so each key goes out inside an object
     * under sctpname.
     */
    private List<SctplistBean> sctplist;
    private String everydayonebagid;

    public void setTenantaccountid(String tenantaccountid) {
        this.tenantaccountid = tenantaccountid;
    }

    public void setTenantgroupid(String tenantgroupid) {
        this.tenantgroupid = tenantgroupid;
    }

    public void setZjpf(int zjpf) {
        this.zjpf = zjpf;
    }

    public void setSctplist(List<SctplistBean> sctplist) {
        this.sctplist = sctplist;
    }

    public void setEverydayonebagid(String everydayonebagid) {
        this.everydayonebagid = everydayonebagid;
    }

    /** One uploaded photo, by its key. */
    public static class SctplistBean {
        /**
         * The key of one uploaded photo.
         */
        private String sctpname;

        public void setSctpname(String sctpname) {
            this.sctpname = sctpname;
        }
    }
}
