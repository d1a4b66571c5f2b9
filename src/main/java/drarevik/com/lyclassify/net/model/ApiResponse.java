/*
 * Base of many answers here; Gson fills the public fields by name and leaves null where the answer
 * has none.
 */
package drarevik.com.lyclassify.net.model;

/**
 * The app server's plain answer: code "000000" is success, message says why not.
 */
public class ApiResponse {
    public String code;
    public String message;
}
