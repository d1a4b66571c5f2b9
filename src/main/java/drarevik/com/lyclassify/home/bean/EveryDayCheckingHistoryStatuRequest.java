/*
 * Adds a zt filter to the paging query; if never set it stays 0, which is neither 1 nor 2.
 */
package drarevik.com.lyclassify.home.bean;

/**
 * One page of the history, only the records of one review status (zt: 1 待审核, 2 已审核).
 */
public class EveryDayCheckingHistoryStatuRequest extends EveryDayCheckingHistoryRequest {
    private int zt;

    public void setZt(int zt) {
        this.zt = zt;
    }
}
