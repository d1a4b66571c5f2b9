package drarevik.com.lyclassify.app.bean;

/**
 * The registration request of the account endpoint: SystemType "register", the phone number
 * (telNo), its verification code, the MD5 password and the community (city).
 */
public class RegisterJsonBean {
    private String SystemType;
    private String city;
    private String telNo;
    private String code;
    private String password;

    public void setSystemType(String systemType) {
        SystemType = systemType;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
