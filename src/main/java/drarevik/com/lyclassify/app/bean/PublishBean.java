package drarevik.com.lyclassify.app.bean;

/**
 * One of the user's releases: its title and when it was released.
 */
public class PublishBean {
    private String title;
    private String releaseTime;

    public String getTitle() {
        return title;
    }

    public String getReleaseTime() {
        return releaseTime;
    }
}
