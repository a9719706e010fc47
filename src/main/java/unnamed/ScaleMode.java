/*
 * Holds a one-byte kind; no behaviour is attached to it here.
 */
package unnamed;

/** A scale mode picked by kind. */
public final class ScaleMode {
    public final byte kind;

    public ScaleMode(byte kind) {
        this.kind = kind;
    }
}
