/*
 * Bundles the inputs for a certificate status check: certificate and issuer bytes, parsed facts,
 * the current time and the collector dependencies. Equality and hashing use the byte arrays by
 * content.
 */
package unnamed;

import java.time.Instant;
import java.util.Arrays;

public final class StatusContext {
    public byte[] certificate;

    public CertificateFacts facts;

    public byte[] issuer;

    public Instant currentTime;

    public ValidationMaterialCollectorDependencies dependencies;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StatusContext)) {
            return false;
        }
        StatusContext that = (StatusContext) o;
        // Arrays.equals compares contents and treats two null arrays as equal.
        if (!Arrays.equals(certificate, that.certificate)) {
            return false;
        }
        // facts is compared by reference, so an equal but separate CertificateFacts makes the
        // contexts unequal.
        if (facts != that.facts) {
            return false;
        }
        if (!Arrays.equals(issuer, that.issuer)) {
            return false;
        }
        if (!ObjectUtils.areEqual(currentTime, that.currentTime)) {
            return false;
        }
        return ObjectUtils.areEqual(dependencies, that.dependencies);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode gives 0 for a null array. facts, currentTime and dependencies must be
        // non-null, because their hashCode is called directly.
        int result = Arrays.hashCode(certificate);
        result = 31 * result + facts.hashCode();
        result = 31 * result + Arrays.hashCode(issuer);
        result = 31 * result + currentTime.hashCode();
        result = 31 * result + dependencies.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the bytes element by element instead of the array's identity.
        return "StatusContext(certificate=" + Arrays.toString(certificate) +
            ", facts=" + facts +
            ", issuer=" + Arrays.toString(issuer) +
            ", currentTime=" + currentTime +
            ", dependencies=" + dependencies + ")";
    }
}
