/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters.
 */
package app.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import timber.log.Timber;

public class Md5Utils {

    public static String md5(String value) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            // getBytes uses the platform default charset, so non-ASCII input hashes according to
            // that charset.
            messageDigest.update(value.getBytes());
            byte[] resultByte = messageDigest.digest();
            StringBuilder resultStringBuilder = new StringBuilder();
            for (byte b : resultByte) {
                // Each byte gives two hex digits, high nibble first. Masking with 0xf drops the
                // sign bits; for example, byte -1 gives "ff".
                resultStringBuilder.append(
                        Integer.toHexString((b >> 4) & 0xf)).append(
                        Integer.toHexString(b & 0xf));
            }
            return resultStringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            Timber.e(e, "md5 NoSuchAlgorithmException: %s", e.getMessage());
        }
        return "";
    }


}
