/*
 * Names the two digest algorithms. verificationPolicy builds a new DigestPolicy whose primary and
 * fallback fields are taken from the signer's policy, so the verifier accepts the same pair.
 */
package unnamed;

public final class Policies {
    public static final String PRIMARY_DIGEST = "SHA-256";
    public static final String FALLBACK_DIGEST = "SHA-384";

    /** The verifier accepts the digests the signer may produce. */
    public static DigestPolicy verificationPolicy(DigestPolicy policy) {
        DigestPolicy verification = new DigestPolicy();
        verification.primary = policy.primary;
        verification.fallback = policy.fallback;
        return verification;
    }
}
