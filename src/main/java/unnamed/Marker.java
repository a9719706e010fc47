/*
 * Holds only a kind byte; instances compare by identity, since equals is not overridden.
 */
package unnamed;

/**
 * A sentinel whose kind names what it marks.
 */
public final class Marker {
    public final byte kind;

    public Marker(byte kind) {
        this.kind = kind;
    }
}
