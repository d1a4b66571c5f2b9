/*
 * Maps a bin's waste kind and full flag to a drawable id, with the full flag checked first.
 */
package drarevik.com.lyclassify.utlis;

import drarevik.com.lyclassify.R;

/**
 * Bin icons of the put points.
 */
public class IconUtils {
    /**
     * The icon of a bin: by its kind of waste (ljlx "0" recyclable, "1" hazardous, "2" kitchen,
     * else other, as the sorting guide numbers them), or the full-bin icon when sfmy is 1.
     */
    public static int getIcon(String ljlx, int sfmy) {
        if (sfmy == 1) {
            return R.drawable.icon_bin_full;
        }
        // A switch on a String calls ljlx.hashCode, so ljlx must not be null; any other value,
        // e.g. "7", gets the other-waste icon.
        switch (ljlx) {
            case "0":
                return R.drawable.icon_bin_recyclable;
            case "1":
                return R.drawable.icon_bin_hazardous;
            case "2":
                return R.drawable.icon_bin_kitchen;
            default:
                return R.drawable.icon_bin_other;
        }
    }
}
