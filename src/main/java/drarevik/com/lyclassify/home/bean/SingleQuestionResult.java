/*
 * Typed answer of saving one quiz answer; integralCredits reads 0 when the server sends none,
 * because the int default stays.
 */
package drarevik.com.lyclassify.home.bean;

import drarevik.com.lyclassify.net.response.ApiResponse2;

/**
 * Answer to a saved question (code 1 is success): the credits it earned.
 */
public class SingleQuestionResult extends ApiResponse2<SingleQuestionResult.DataBean> {
    public static class DataBean {
        private int integralCredits;

        public int getIntegralCredits() {
            return integralCredits;
        }
    }
}
