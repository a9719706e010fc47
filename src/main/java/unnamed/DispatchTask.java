/*
 * Composable content wrapper that, when applied, ignores first and second and forwards the
 * composer and change flags to third.
 */
package unnamed;

/**
 * Kind 11: the content a lifecycle-bound host sets on its composition: the host's (first) current
 * content (third), composed for the view and owner it was given (second).
 */
public final class DispatchTask implements BinaryAction {
    public final byte kind;
    public Object first;
    public Object second;
    public Object third;

    public DispatchTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object changed) {
        // third must be a BinaryAction by the time this runs, or the cast fails.
        return ((BinaryAction) third).apply(composer, changed);
    }
}
