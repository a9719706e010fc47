/*
 * Callback taking a new enabled flag and the UpdateSource behind the change.
 */
package unnamed;

/** Takes a new enabled value and where it came from. */
public interface StateUpdater {
    void update(boolean enabled, UpdateSource source);
}
