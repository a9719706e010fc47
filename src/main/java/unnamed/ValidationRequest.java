package unnamed;

import java.time.Instant;
import java.util.List;

/** A chain to validate: the leaf certificate, the trusted anchors and the time to validate at. */
public final class ValidationRequest {
    public byte[] leafCertificate;
    public List trustAnchors;
    public Instant validationTime;
}
