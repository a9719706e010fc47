/*
 * Single-method callback given content, a scope and an int changed value.
 */
package unnamed;

/** Composes a slot's content in place. */
public interface SlotRenderer {
    void render(Content content, Scope scope, int changed);
}
