/*
 * Immutable candidate made of a profile, an id and a parameter byte array, compared by value.
 */
package unnamed;

import java.util.Arrays;

public final class TransportCandidate {
    public final String profile;
    public final String candidateId;
    public final byte[] parametersCbor;

    public TransportCandidate(String profile, String candidateId, byte[] parametersCbor) {
        this.profile = profile;
        this.candidateId = candidateId;
        // The array is stored as passed, so later changes to it by the caller change equals and
        // hashCode.
        this.parametersCbor = parametersCbor;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TransportCandidate)) {
            return false;
        }
        TransportCandidate transportCandidate = (TransportCandidate) obj;
        // Arrays.equals compares contents, not identity; profile and candidateId must be non-null.
        return this.profile.equals(transportCandidate.profile) && this.candidateId.equals(transportCandidate.candidateId) && Arrays.equals(this.parametersCbor, transportCandidate.parametersCbor);
    }

    public final int hashCode() {
        // Content-based like equals, so arrays with equal bytes hash alike.
        return Arrays.hashCode(this.parametersCbor) + StringBuilderUtils.hashString(this.profile.hashCode() * 31, 31, this.candidateId);
    }

    public final String toString() {
        // Bytes print as signed decimals, for example [1, -2].
        String arrays = Arrays.toString(this.parametersCbor);
        return StringBuilderUtils.finishString(StringBuilderUtils.newBuilder("RappTransportCandidate(profile=", this.profile, ", candidateId=", this.candidateId, ", parametersCbor="), arrays, ")");
    }
}
