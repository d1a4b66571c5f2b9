/*
 * data is null, not empty, when the answer has no data field.
 */
package drarevik.com.lyclassify.net.response;

import java.util.List;

import drarevik.com.lyclassify.net.model.ApiResponse;

/**
 * An app server answer whose data is a list.
 */
public class ListResponse<T> extends ApiResponse {
    public List<T> data;
}
