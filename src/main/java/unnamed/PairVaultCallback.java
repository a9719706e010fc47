/*
 * Creates one shared RappPairVaultCallback when the class is first initialised and exposes it as
 * vtable.
 */
package unnamed;

/**
 * Holds the pair-vault callback table handed to the pairing library when UniffiLib loads it.
 */
public final class PairVaultCallback {
    public static final RappPairVaultCallback vtable = new RappPairVaultCallback();
}
