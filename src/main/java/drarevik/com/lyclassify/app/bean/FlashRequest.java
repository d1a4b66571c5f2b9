package drarevik.com.lyclassify.app.bean;

/**
 * Flash screen request: where the user is, the phone model, the network and the screen size.
 */
public class FlashRequest {
    private String yhwz;
    private String khdjx;
    private String wllx;
    private String pmfbl;

    public void setYhwz(String yhwz) {
        this.yhwz = yhwz;
    }

    public void setKhdjx(String khdjx) {
        this.khdjx = khdjx;
    }

    public void setWllx(String wllx) {
        this.wllx = wllx;
    }

    public void setPmfbl(String pmfbl) {
        this.pmfbl = pmfbl;
    }
}
