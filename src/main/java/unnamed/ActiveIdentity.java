/*
 * Pairs a key profile with a generation number and gives the pair value semantics. Two instances
 * are equal when KeyGeneration.same accepts both generations and both hold the identical profile.
 */
package unnamed;

public final class ActiveIdentity {

    public KeyProfile keyProfile;

    public long generation;

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ActiveIdentity)) {
                return false;
            }
            ActiveIdentity activeIdentity = (ActiveIdentity) obj;
            // The profiles are compared by reference, not with equals.
            return KeyGeneration.same(this.generation, activeIdentity.generation) && this.keyProfile == activeIdentity.keyProfile;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // This dereferences keyProfile, so hashing an instance whose profile was never set throws
        // NullPointerException.
        return this.keyProfile.hashCode() + (Long.hashCode(this.generation) * 31);
    }

    @Override
    public final String toString() {
        String generationText = "ExternalKeyProviderGeneration(value=" + this.generation + ")";
        return "ActiveIdentityMetadata(providerGeneration=" + generationText + ", keyProfile=" + this.keyProfile + ")";
    }
}
