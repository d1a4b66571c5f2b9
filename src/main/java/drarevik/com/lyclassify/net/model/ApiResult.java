/*
 * Generic variant of ApiResponse; parse it through a concrete type argument so Gson knows what T
 * is.
 */
package drarevik.com.lyclassify.net.model;

/**
 * An app server answer that carries data.
 */
public class ApiResult<T> extends ApiResponse {
    public T data;
}
