/*
 * Mutable box for one HeldResult, null until set.
 */
package unnamed;

public final class ResultHolder3 {
    public HeldResult value;
}
