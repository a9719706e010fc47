/*
 * Maps alias strings to the aliases this code recognises; parse is the reverse lookup.
 */
package unnamed;

/** The key aliases KeyChain may ask this provider to sign with. */
public enum KeyAlias {
    AUTHENTICATION("authentication");

    public final String alias;

    KeyAlias(String alias) {
        this.alias = alias;
    }

    /**
     * The match is exact and case-sensitive; an unknown or null alias returns null, because
     * String.equals(null) is false.
     */
    public static KeyAlias parse(String alias) {
        for (KeyAlias value : values()) {
            if (value.alias.equals(alias)) {
                return value;
            }
        }
        return null;
    }
}
