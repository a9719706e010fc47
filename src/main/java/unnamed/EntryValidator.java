/*
 * Accepts a list only when every element is a byte array for which CertParser.parse gives a
 * non-null result.
 */
package unnamed;

import java.util.List;

/** Checks submitted entries: each must be the DER encoding of a certificate. */
public final class EntryValidator {
    private EntryValidator() {
    }

    /**
     * An empty list returns true, and the first bad entry stops the scan.
     */
    public static boolean isValid(List entries) {
        for (Object entry : entries) {
            if (!(entry instanceof byte[])) {
                return false;
            }
            if (CertParser.parse((byte[]) entry) == null) {
                return false;
            }
        }
        return true;
    }
}
