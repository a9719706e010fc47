/*
 * Holds one reader row's display texts, flags, document and two actions, all fixed at
 * construction.
 */
package unnamed;

/** One row of the main screen's reader list. */
public final class ReaderEntry {
    public final String route;
    public final String label;
    public final String name;
    public final boolean activationRequired;
    public final boolean active;
    public final PersonCardDetails document;
    public final Action onSelect;
    public final Action onClick;
    public final boolean available;

    /** Bits of defaults: 128 onSelect, 256 onClick (absent). */
    public ReaderEntry(String route, String label, String name, boolean activationRequired, boolean active,
            PersonCardDetails document, Action onSelect, Action onClick, boolean available, int defaults) {
        this.route = route;
        this.label = label;
        this.name = name;
        this.activationRequired = activationRequired;
        this.active = active;
        this.document = document;
        // A set bit drops the given action. For example, defaults 384 (128 plus 256) stores both
        // actions as null, while defaults 128 drops only onSelect. Other bits of defaults are
        // ignored.
        this.onSelect = (defaults & 128) != 0 ? null : onSelect;
        this.onClick = (defaults & 256) != 0 ? null : onClick;
        this.available = available;
    }
}
