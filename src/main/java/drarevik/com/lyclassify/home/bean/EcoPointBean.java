/*
 * Response wrapper whose typed payload is a list of accounts, each carrying only a citizen id.
 */
package drarevik.com.lyclassify.home.bean;

import java.io.Serializable;
import java.util.List;

import drarevik.com.lyclassify.net.response.ApiResponse2;

/**
 * The eco-point accounts of the signed-in user, one per citizen (none when not signed in).
 */
public class EcoPointBean extends ApiResponse2<List<EcoPointBean.DataBean>> {
    /**
     * Serializable, so an account can go into an Intent or Bundle as a Serializable extra.
     */
    public static class DataBean implements Serializable {
        private String citizenId;

        public String getCitizenId() {
            return citizenId;
        }
    }
}
