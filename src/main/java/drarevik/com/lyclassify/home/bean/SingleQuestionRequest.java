/*
 * It has setters and no getters, so its values reach the server only through reflective
 * serialization such as Gson, and every field, counts included, is a string.
 */
package drarevik.com.lyclassify.home.bean;

/**
 * One answered question: the user, whether the answer was right ("1") or not ("0"), and the
 * owner the user picked ("" for none).
 */
public class SingleQuestionRequest {
    private String systemType;
    private String greenUserId;
    private String answerCount;
    /**
     * Set "" rather than leaving it null when no owner was picked, because Gson leaves null fields
     * out by default and the key would be dropped.
     */
    private String ownerId;

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public void setGreenUserId(String greenUserId) {
        this.greenUserId = greenUserId;
    }

    public void setAnswerCount(String answerCount) {
        this.answerCount = answerCount;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
