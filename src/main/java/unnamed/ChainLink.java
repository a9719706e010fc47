/*
 * Mutable single-value holder for a chain link's result.
 */
package unnamed;

public final class ChainLink {
    public Object value;
}
