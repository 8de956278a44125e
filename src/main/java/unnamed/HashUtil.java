package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes for the server's signatures.
 */
public final class HashUtil {
    private HashUtil() {
    }

    /** The SQL expression coalesce(a, b, ...) of these columns: the first of them that is not null. */
    public static String coalesce(String... columns) {
        return "coalesce(" + String.join(", ", columns) + ")";
    }

    /** The MD5 of the text's UTF-8 bytes as 32 lower-case hex digits. */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
