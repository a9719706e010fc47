/*
 * Immutable holder of a single byte kind, set when it is constructed.
 */
package unnamed;

/**
 * Asn1Prefixes' default bounds spec (kind 0). Only the kind is known: no caller reads it, and its
 * body is not in the first commit.
 */
public final class BoundsSpec {
    public final byte kind;

    public BoundsSpec(byte kind) {
        this.kind = kind;
    }
}
