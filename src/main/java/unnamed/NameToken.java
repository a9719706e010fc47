/*
 * Holds one decoded name and the byte range it came from, as two open fields.
 */
package unnamed;

/**
 * A PDF name with its escapes decoded, and the byte range it was read from (slash included).
 */
public final class NameToken {
    public String name;
    public EndObjectToken range;
}
