/*
 * An immutable holder for a single byte kind value.
 */
package unnamed;

public final class SharedCompanion {
    public final byte kind;

    public SharedCompanion(byte kind) {
        this.kind = kind;
    }
}
