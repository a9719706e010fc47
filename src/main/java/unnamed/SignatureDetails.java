/*
 * An immutable summary of one verified signature, with three display flags derived in the
 * constructor.
 */
package unnamed;

/**
 * One signature of a verified document: who signed, when, with what, and which checks held.
 */
public final class SignatureDetails {
    public final String signer;
    public final String issuer;
    public final String serialNumber;
    public final String signingTime;
    public final String digestAlgorithm;
    public final String signatureAlgorithm;
    public final boolean coversDocument;
    public final boolean digestValid;
    public final boolean signatureValid;
    public final boolean trusted;
    public final boolean hasTimestamp;
    public final boolean isDocumentTimestamp;
    public final RevocationStatus revocation;

    public SignatureDetails(String signer, String issuer, String serialNumber, String signingTime, String digestAlgorithm,
            String signatureAlgorithm, boolean coversDocument, boolean digestValid, boolean signatureValid, boolean trusted,
            boolean hasTimestamp, boolean isDocumentTimestamp, RevocationStatus revocation) {
        this.signer = signer;
        this.issuer = issuer;
        this.serialNumber = serialNumber;
        this.signingTime = signingTime;
        this.digestAlgorithm = digestAlgorithm;
        this.signatureAlgorithm = signatureAlgorithm;
        this.coversDocument = coversDocument;
        this.digestValid = digestValid;
        this.signatureValid = signatureValid;
        this.trusted = trusted;
        this.hasTimestamp = hasTimestamp;
        this.isDocumentTimestamp = isDocumentTimestamp;
        this.revocation = revocation;
        // isPositive reads fields assigned above, so these derived flags must stay after those
        // assignments. For example, an intact, untrusted signature with GOOD revocation gets
        // warningFlag true, warningSuppressed false and noticeHidden true. A REVOKED one gets both
        // warningFlag and warningSuppressed true.
        this.warningFlag = !trusted || revocation != RevocationStatus.GOOD;
        this.warningSuppressed = !isPositive();
        this.noticeHidden = coversDocument;
    }

    /** Trust or revocation is not established (shown as a warning on an intact signature). */
    public final boolean warningFlag;
    /** No warning is shown over a signature that is not intact. */
    public final boolean warningSuppressed;
    /** The "document modified" notice is hidden while the signature covers the whole document. */
    public final boolean noticeHidden;

    /** The signature covers the document, its digest and signature verify, and it is not revoked. */
    public boolean isPositive() {
        // Trust does not count here, so an untrusted signature can still be positive; only REVOKED
        // fails the revocation test.
        return coversDocument && digestValid && signatureValid && revocation != RevocationStatus.REVOKED;
    }
}
