/*
 * Value type compared by certificateId and sha256; sha256 must be non-null for equals and
 * hashCode.
 */
package unnamed;

/**
 * Pinned certificate resource id with its SHA-256 fingerprint.
 */
public final class PinnedCertificateResource {

    public int certificateId;

    public String sha256;

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            return other instanceof PinnedCertificateResource && certificateId == ((PinnedCertificateResource) other).certificateId && sha256.equals(((PinnedCertificateResource) other).sha256);
        } else return true;
    }

    @Override
    public final int hashCode() {
        // Example: id 2 gives sha256.hashCode() + 62. This matches equals, which uses the same two
        // fields.
        return sha256.hashCode() + (Integer.hashCode(certificateId) * 31);
    }

    @Override
    public final String toString() {
        return "PinnedCertificateResource(id=" + certificateId + ", sha256=" + sha256 + ")";
    }
}
