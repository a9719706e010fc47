/*
 * Callback that draws a text field's container with the given composer and changed flags.
 */
package unnamed;

/** Composes the container behind a text field. */
public interface ContainerSlot {
    void draw(Scope composer, int changed);
}
