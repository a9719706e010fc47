/*
 * Has a single method, so a lambda can supply the pressed-state test.
 */
package unnamed;

/** Decides from a pointer's pressed state whether its change is taken. */
public interface Filter {
    boolean matches(boolean pressed);
}
