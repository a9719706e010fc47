/*
 * Holds a single mutable reference to a slot composer.
 */
package unnamed;

public final class SlotLookup {
    public SlotComposer composer;
}
