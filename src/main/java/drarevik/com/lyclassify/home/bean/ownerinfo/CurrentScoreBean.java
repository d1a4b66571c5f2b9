/*
 * Parsed score answer under the app server's code convention, so check code before reading data,
 * which stays null when the answer has no data field.
 */
package drarevik.com.lyclassify.home.bean.ownerinfo;

import drarevik.com.lyclassify.net.model.ApiResponse;

/**
 * Current score answer.
 */
public class CurrentScoreBean extends ApiResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String currentScore;

        public String getCurrentScore() {
            return currentScore;
        }

        /**
         * Prints just the score, e.g. currentScore=12, for logs.
         */
        @Override
        public String toString() {
            return "currentScore=" + currentScore;
        }
    }
}
