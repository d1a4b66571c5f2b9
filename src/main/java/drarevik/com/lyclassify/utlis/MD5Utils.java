/*
 * Computes MD5 hex digests with the JDK MessageDigest.
 */
package drarevik.com.lyclassify.utlis;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests, as the server keeps passwords.
 */
public class MD5Utils {
    /** The MD5 of the text's UTF-8 bytes in 32 lower-case hex digits. */
    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            // %032x keeps leading zeros: a digest whose first byte is 0x0f prints as "0f..."
            // instead of dropping the zero.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has to provide MD5, so this should not occur; it is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
