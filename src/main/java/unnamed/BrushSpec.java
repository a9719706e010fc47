/*
 * Immutable holder of a single byte kind, set once by the constructor and never changed.
 */
package unnamed;

/**
 * The specs of Asn1Prefixes' fill (kind 12), minimum size (13) and stroke (14) modifiers, selected
 * by kind. Only the kind is known: no caller reads it, and its body is not in the first commit.
 */
public final class BrushSpec {
    public final byte kind;

    public BrushSpec(byte kind) {
        this.kind = kind;
    }
}
