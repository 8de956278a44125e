package unnamed;

import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes for the server's signatures, and small stream, text and platform helpers.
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

    /** Copies the stream into the file, replacing its content; the stream is left open. */
    public static void writeStream(File file, InputStream in) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** Whether both are null or equal. */
    public static boolean areEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= 26;
    }

    /** An opaque colour taken from the label's hash, so a label always gets the same colour. */
    public static int colorForLabel(String label) {
        return 0xFF000000 | (label.hashCode() & 0xFFFFFF);
    }
}
