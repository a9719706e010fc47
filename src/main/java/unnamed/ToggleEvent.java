/*
 * A mutable holder of one enabled flag, which starts false.
 */
package unnamed;

public final class ToggleEvent {
    public boolean enabled;
}
