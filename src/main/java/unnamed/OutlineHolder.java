/*
 * A mutable holder: path starts out null and may be replaced.
 */
package unnamed;

/** Holds the path of an outline drawn over content. */
public final class OutlineHolder {
    public PathWrapper path;
}
