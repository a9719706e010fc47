/*
 * Implementors receive one callback, which ObserverScope makes only while the node is attached.
 */
package unnamed;

/** A modifier node told when the states it read in an observed block change. */
public interface ObserverNode {
    void onObservedReadsChanged();
}
