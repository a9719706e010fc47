/*
 * A registration flag: true when enabled, false when removed.
 */
package unnamed;

/** A registration that is either on (kept under its key) or off (removed). */
public final class Event {
    public boolean enabled;
}
