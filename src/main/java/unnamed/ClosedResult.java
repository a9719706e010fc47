/*
 * Mutable holder of one parsed header, stored untyped as Object.
 */
package unnamed;

/** A session header that parsed: trust version, challenge valid (0/1) and session number (3 bytes). */
public final class ClosedResult {
    public Object header;
}
