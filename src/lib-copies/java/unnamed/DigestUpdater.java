/*
 * Contract for feeding a key's bytes and a value into a MessageDigest.
 */
package unnamed;

import java.security.MessageDigest;

public interface DigestUpdater {
    void updateDigest(final byte[] keyBytes, final Object value, final MessageDigest digest);
}
