/*
 * Answers whether any KeyIdentifier uses a given key profile.
 */
package unnamed;

public final class KeyProfiles {
    private KeyProfiles() {
    }

    /** A profile is supported when some card algorithm signs with a key of that profile. */
    public static boolean isSupported(KeyProfile profile) {
        // With the current table, RSA_2048 and ECDSA_P384 are supported, and ECDSA_P256 and
        // RSA_3072 are not.
        for (KeyIdentifier identifier : KeyIdentifier.values()) {
            if (identifier.keyProfile == profile) {
                return true;
            }
        }
        return false;
    }
}
