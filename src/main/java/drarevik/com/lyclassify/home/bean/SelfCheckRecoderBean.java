package drarevik.com.lyclassify.home.bean;

/**
 * A self-check record; the history screen keeps a list of them that it doesn't fill yet.
 */
public class SelfCheckRecoderBean {
}
