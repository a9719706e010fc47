/*
 * Extends SignatureOptions with a fixed reserved size and a final claim that only the constructor
 * sets.
 */
package unnamed;

/**
 * Options for the CAdES-detached /Sig with the visible stamp (despite its name); its CMS carries
 * the certificate chain and a signature timestamp, so it reserves more room than a document
 * timestamp.
 */
public final class TimestampSignature extends SignatureOptions {
    public final SignatureClaim claim;

    public TimestampSignature(SignatureClaim claim) {
        this.claim = claim;
    }

    @Override
    public int signatureSize() {
        // The same 32768 on every call, whatever the claim holds.
        return 32768;
    }
}
