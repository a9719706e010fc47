/*
 * Callback for one layout step, given its scope and a size source.
 */
package unnamed;

/**
 * Runs a layout step in scope with the size that sizeSource gives.
 */
public interface MinHandler {
    void handle(LayoutScope scope, SizeSource sizeSource);
}
