/*
 * Response wrapper whose data holds only the store address.
 */
package drarevik.com.lyclassify.home.bean;

import drarevik.com.lyclassify.net.model.ApiResponse;

/**
 * The points store's address for the signed-in account.
 */
public class DuiBaUrlBean extends ApiResponse {
    private DataBean data;

    /**
     * Null when the response has no data, so check it before calling getUrl.
     */
    public DataBean getDataBean() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
