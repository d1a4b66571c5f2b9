/*
 * Paging body of the bound-owner list; both ints stay 0 when never set, so set pageNum and
 * pageSize before sending.
 */
package drarevik.com.lyclassify.home.bean.ownerinfo;

/**
 * Asks for one page (pageNum from 1, pageSize rows) of the signed-in user's bound owners.
 */
public class OwnerBindingListRequest {
    private int pageNum;
    private int pageSize;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
