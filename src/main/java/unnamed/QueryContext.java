/*
 * Bundles the inputs of one revocation check in plain mutable fields with no constructor, so each
 * field is null until it is set.
 */
package unnamed;

import java.time.Instant;

/**
 * One revocation check: the certificate (encoded and parsed), its issuer, the time and the
 * network and randomness it may use.
 */
public final class QueryContext {
    public byte[] certificateDer;
    public CertificateFacts certificate;
    public byte[] issuerDer;
    public Instant now;
    public ValidationMaterialCollectorDependencies dependencies;
}
