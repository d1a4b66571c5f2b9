package drarevik.com.lyclassify.app.bean;

/**
 * The registration's answer: code 1 is success, msg says why not.
 */
public class RegisterBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
