/*
 * A single query: whether the list still holds this entry.
 */
package unnamed;

/** One entry kept in a list of live entries; it stays valid while the list still holds it. */
public interface ListItem {
    boolean isAttached();
}
