/*
 * Typed ApiResponse2 wrapper whose data holds the two totals and the list of changes.
 */
package drarevik.com.lyclassify.home.bean;

import java.util.List;

import drarevik.com.lyclassify.net.response.ApiResponse2;

/**
 * Score changes of one citizen in the asked period (code 1 is success), with the sums of the
 * increases and the decreases.
 */
public class IntegralAetailBean extends ApiResponse2<IntegralAetailBean.DataBean> {
    public static class DataBean {
        /**
         * Both sums are strings, so they can be shown as sent but must be parsed before any
         * arithmetic.
         */
        private String increaseSum;
        private String decreaseSum;
        private List<ListBean> list;

        public String getIncreaseSum() {
            return increaseSum;
        }

        public String getDecreaseSum() {
            return decreaseSum;
        }

        public List<ListBean> getList() {
            return list;
        }

        /** One change: its day, why, and the signed points ("+5", "-3"). */
        public static class ListBean {
            private String date;
            private String reason;
            /**
             * The sign is part of the string, so "-3" needs no extra formatting to show a
             * decrease.
             */
            private String score;

            public String getDate() {
                return date;
            }

            public String getReason() {
                return reason;
            }

            public String getScore() {
                return score;
            }
        }
    }
}
