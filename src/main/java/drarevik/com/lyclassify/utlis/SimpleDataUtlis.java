/*
 * Formats the current time, in the device's default time zone, as a zero-padded year and month for
 * the server.
 */
package drarevik.com.lyclassify.utlis;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server writes them.
 */
public class SimpleDataUtlis {
    /** The current month, e.g. "2026-12". */
    public static String getYM() {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
    }
}
