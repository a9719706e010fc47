/*
 * Holds an AlgorithmIdentifier's two encoded pieces, and close zeroes them in place.
 */
package unnamed;

import java.util.Arrays;

/**
 * An AlgorithmIdentifier split into its encoded OID and its encoded parameters (null when
 * absent). close() wipes both.
 */
public final class SignatureParts implements AutoCloseable {
    public byte[] algorithmOid;
    public byte[] parameters;

    @Override
    public void close() {
        // algorithmOid is always wiped; parameters is wiped only when present.
        Arrays.fill(algorithmOid, (byte) 0);
        if (parameters != null) {
            Arrays.fill(parameters, (byte) 0);
        }
    }
}
