/*
 * A mutable description of one chain to validate; close hands the leaf and every anchor byte array
 * to ByteArrays.wipe.
 */
package unnamed;

import java.time.Instant;
import java.util.List;

/** A chain to validate: the leaf certificate, the trusted anchors and the time to validate at. */
public final class ValidationRequest {
    public byte[] leafCertificate;
    public List trustAnchors;
    public Instant validationTime;
    /** Which certificate of the document this chain belongs to. */
    public PathRole role;

    /** Wipes the leaf and anchor copies this request holds. */
    public void close() {
        ByteArrays.wipe(leafCertificate);
        // Each anchor is cast to byte[], so trustAnchors must hold only byte arrays; the leaf is
        // wiped before the anchors.
        for (Object anchor : trustAnchors) {
            ByteArrays.wipe((byte[]) anchor);
        }
    }
}
