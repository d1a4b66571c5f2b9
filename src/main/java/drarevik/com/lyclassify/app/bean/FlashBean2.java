package drarevik.com.lyclassify.app.bean;

import java.io.Serializable;

/**
 * Flash screen answer: the image (zstp), its type (spylx) and its model type.
 */
public class FlashBean2 {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String zstp;
        private String spylx;
        private int modeltype;

        public String getZstp() {
            return zstp;
        }

        public String getSpylx() {
            return spylx;
        }

        public int getModeltype() {
            return modeltype;
        }
    }
}
