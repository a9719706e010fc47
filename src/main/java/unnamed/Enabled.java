/*
 * A single boolean query for whether something is enabled.
 */
package unnamed;

public interface Enabled {
    boolean isEnabled();
}
