/*
 * Adds only the parent link: the constructor passes parent to initParentJob after
 * CompletableBuilder's setup.
 */
package unnamed;

/**
 * A child job of parent (or a root job without one).
 */
public final class CompletableSubscriber extends CompletableBuilder {
    public CompletableSubscriber(CoroutineJob parent) {
        initParentJob(parent);
    }
}
