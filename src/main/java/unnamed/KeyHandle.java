/*
 * Holds one handle object, matched in KeyCache by the map's equals and hashCode.
 */
package unnamed;

/** A key held in a KeyCache under its handle. */
public final class KeyHandle {
    public Object handle;
}
