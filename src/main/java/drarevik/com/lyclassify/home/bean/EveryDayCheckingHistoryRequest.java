/*
 * Write-only paging query: pageSize and pageNum choose the slice, and tenantaccountid chooses the
 * account. Int fields that are never set stay 0.
 */
package drarevik.com.lyclassify.home.bean;

/**
 * One page of an account's daily bag check history.
 */
public class EveryDayCheckingHistoryRequest {
    private int pageSize;
    private int pageNum;
    private String tenantaccountid;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setTenantaccountid(String tenantaccountid) {
        this.tenantaccountid = tenantaccountid;
    }
}
