package drarevik.com.lyclassify.app.bean;

import drarevik.com.lyclassify.net.model.ApiResponse;

/**
 * Update check answer: the latest version, its download address and notes, and whether to update
 * (sfgx 1) and whether the update is forced (qzgx 1).
 */
public class UpdateInfoNew extends ApiResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String bbh;
        private String bbdz;
        private String bbsm;
        private int sfgx;
        private int qzgx;
        private String equipmentversionid;

        public String getBbh() {
            return bbh;
        }

        public String getBbdz() {
            return bbdz;
        }

        public String getBbsm() {
            return bbsm;
        }

        public int getSfgx() {
            return sfgx;
        }

        public int getQzgx() {
            return qzgx;
        }

        public String getEquipmentversionid() {
            return equipmentversionid;
        }
    }
}
