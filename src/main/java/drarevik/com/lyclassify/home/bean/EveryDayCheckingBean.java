/*
 * Response listing owner accounts; DialogEveryDaySelectOwnerAdapter shows each entry's yhdz as a
 * row.
 */
package drarevik.com.lyclassify.home.bean;

import java.util.List;

import drarevik.com.lyclassify.net.model.ApiResponse;

/**
 * The owner accounts a daily bag check can be made for: the address (yhdz) and its group.
 */
public class EveryDayCheckingBean extends ApiResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String yhdz;
        /**
         * The group that goes with this address; the commit request has a field of the same name.
         */
        private String tenantgroupid;

        public String getYhdz() {
            return yhdz;
        }

        public String getTenantgroupid() {
            return tenantgroupid;
        }
    }
}
