/*
 * Mutable holder for a single Timer reference, with no behaviour.
 */
package unnamed;

public final class IdHolder {
    public Timer idValue;
}
