/*
 * Appends menu items and item filters to two growable arrays; both must be set before use.
 */
package unnamed;

/** Collects the items of a text context menu and the filters an item must pass to be shown. */
public final class ShareMenuHolder {
    public GrowableArray items;
    public GrowableArray filters;

    public void addSeparator() {
        // EmptyResult.EMPTY is the entry that marks a separator in the item list.
        items.add(EmptyResult.EMPTY);
    }

    public void addFilter(Transformer filter) {
        filters.add(filter);
    }
}
