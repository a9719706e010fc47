/*
 * Holds one generation's certificate bytes and wipes them in place on close, under the instance's
 * lock.
 */
package unnamed;

import java.util.Arrays;

/**
 * The certificate and CA chain offered for one generation; close wipes them, and a null
 * leafCertificate marks it closed.
 */
public final class KeyMaterial implements AutoCloseable {
    public long generation;
    public byte[] leafCertificate;
    public byte[] caCertificateChain;

    @Override
    public synchronized void close() {
        if (leafCertificate != null) {
            Arrays.fill(leafCertificate, (byte) 0);
        }
        if (caCertificateChain != null) {
            Arrays.fill(caCertificateChain, (byte) 0);
        }
        // Nulling after wiping means a second close only repeats the null stores; callers still
        // holding the arrays see zeros.
        leafCertificate = null;
        caCertificateChain = null;
    }
}
