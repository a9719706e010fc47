/*
 * A single boolean test that callers poll before taking a value.
 */
package unnamed;

/** Whether a value can be taken yet. */
public interface ReadinessCheck {
    boolean isReady();
}
