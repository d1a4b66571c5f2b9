/*
 * Serialises a string map to one JSON object with Gson, with the keys in the map's iteration
 * order.
 */
package drarevik.com.lyclassify.utlis;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Request bodies from parameters.
 */
public class StringUtils {
    /** The parameters as one JSON object, e.g. {"telNo":"138…","code":"1234"}. */
    public static String formatMap(Map<String, String> map) {
        return new Gson().toJson(map);
    }
}
