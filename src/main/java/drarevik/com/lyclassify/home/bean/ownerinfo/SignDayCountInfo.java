/*
 * Parsed answer of the sign-in streak call under the app server's code convention; all three
 * values are strings, so numbers have to be parsed before any arithmetic.
 */
package drarevik.com.lyclassify.home.bean.ownerinfo;

import drarevik.com.lyclassify.net.model.ApiResponse;

/**
 * Sign-in streak answer: whether today is signed ("1"), the days signed in a row up to today and
 * the days signed in all.
 */
public class SignDayCountInfo extends ApiResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String currentDaySignStatus;
        /**
         * Parse with care: a missing value stays null, and Integer.parseInt rejects null with
         * NumberFormatException.
         */
        private String continueSignCount;
        private String continueSignSum;

        public String getCurrentDaySignStatus() {
            return currentDaySignStatus;
        }

        public String getContinueSignCount() {
            return continueSignCount;
        }

        public String getContinueSignSum() {
            return continueSignSum;
        }
    }
}
