/*
 * A single-method interface: implementers receive the new enabled flag.
 */
package unnamed;

/**
 * Something that can be switched on and off.
 */
public interface ToggleController {
    void setEnabled(boolean enabled);
}
