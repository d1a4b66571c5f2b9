/*
 * Response wrapper for one page of check records; data is the list of rows.
 */
package drarevik.com.lyclassify.home.bean;

import java.util.List;

import drarevik.com.lyclassify.net.model.ApiResponse;

/**
 * A page of the daily bag check history.
 */
public class EvecyDayCheckingListInfo extends ApiResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** One check: the owner's address, the stars given, the review status (1 待审核, 2 已审核), the time. */
    public static class DataBean {
        private String yhdz;
        /**
         * EveryDayCheckingListAdapter uses this to cut the star string, so it must stay within
         * 0..5.
         */
        private int zjpf;
        /**
         * The list adapter tests only for 1; every other value is shown as reviewed.
         */
        private int zt;
        private String tjsj;

        public String getYhdz() {
            return yhdz;
        }

        public int getZjpf() {
            return zjpf;
        }

        public int getZt() {
            return zt;
        }

        public String getTjsj() {
            return tjsj;
        }
    }
}
