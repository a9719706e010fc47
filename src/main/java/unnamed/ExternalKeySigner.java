/*
 * Holds key bytes with their alias, generation and algorithm, guarded by this object's lock. close
 * zeroes the array and drops it, so a second close does nothing; toString reports metadata and
 * closed state but never the key bytes.
 */
package unnamed;

import java.util.Arrays;

public final class ExternalKeySigner implements AutoCloseable {

    public long generation;

    public KeyIdentifier algorithmSpec;

    public CallerIdentity keyStore;

    public KeyAlias alias;
    public AppComponentRegistry signerState;
    public byte[] keyBytes;

    @Override
    public final void close() {
        synchronized (this) {
            byte[] bytes = this.keyBytes;
            if (bytes != null) {
                // The array is overwritten before the reference is dropped.
                Arrays.fill(bytes, (byte) 0);
            }
            this.keyBytes = null;
        }
    }

    @Override
    public final String toString() {
        String description;
        synchronized (this) {
            // Throws when algorithmSpec is null.
            description = "ExternalKeySignRequest(alias=" + this.alias + ", generation=" + this.generation + ", algorithm=" + this.algorithmSpec + ", digestLength=" + (int) this.algorithmSpec.hashAlgorithm.digestLength + ", closed=" + (this.keyBytes == null) + ")";
        }
        return description;
    }


}
