/*
 * Holds two strings with getters only; nothing in the class sets them, so both are null until
 * filled from outside.
 */
package drarevik.com.lyclassify.home.bean;

/**
 * The daily bag check's AI settings: the AI service host (aish) and the default AI id (aidf).
 */
public class AiConfigBean {
    private String aish;
    private String aidf;

    public String getAish() {
        return aish;
    }

    public String getAidf() {
        return aidf;
    }
}
