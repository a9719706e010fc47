/*
 * Holds a single kind byte set at construction and has no behaviour of its own.
 */
package unnamed;

/**
 * Blocks of Asn1Prefixes' composable singletons, selected by kind (23). Only the kind is known: no
 * caller runs it, and its body is not in the first commit.
 */
public final class ConfigSeed {
    public final byte kind;

    public ConfigSeed(byte kind) {
        this.kind = kind;
    }
}
