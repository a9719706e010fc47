/*
 * One callback with no arguments, called from NodeApplier.reuse on the current node.
 */
package unnamed;

/** Told when a node the composer kept is taken again for new content. */
public interface NodeLifecycleCallback {
    void onReuse();
}
