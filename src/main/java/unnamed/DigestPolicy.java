/*
 * Two mutable algorithm names, both null until set.
 */
package unnamed;

/** The digest algorithms a signer uses: the primary one, and the one used when that fails. */
public final class DigestPolicy {
    public String primary;
    public String fallback;
}
