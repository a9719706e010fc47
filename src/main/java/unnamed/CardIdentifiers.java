/*
 * Derives a short hex identifier from card material by hashing it; the private constructor keeps
 * the class from being instantiated.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CardIdentifiers {
    private CardIdentifiers() {
    }

    /** A stable identifier for card material: the hex of the first 16 bytes of its SHA-256. */
    public static String fromBytes(byte[] material) {
        // Empty material is rejected before hashing.
        if (material.length == 0) {
            throw new IllegalArgumentException("empty card material");
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(material);
            StringBuilder sb = new StringBuilder(32);
            // Each of the 16 bytes becomes two lowercase hex digits, giving 32 characters; for
            // example a byte 0xA3 gives "a3".
            for (int i = 0; i < 16; i++) {
                sb.append(Character.forDigit((digest[i] >> 4) & 0xF, 16)).append(Character.forDigit(digest[i] & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this wrapper is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
