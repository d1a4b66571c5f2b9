/*
 * Unlike ApiResponse, code is an int, so a missing code reads 0, which is not the success value 1.
 */
package drarevik.com.lyclassify.net.response;

/**
 * The second server convention: code 1 is success, msg says why not.
 */
public class ApiResponse2<T> {
    public int code;
    public T data;
    public String msg;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
