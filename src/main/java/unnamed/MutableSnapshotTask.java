/*
 * Measures text intrinsics inside a nested mutable snapshot, so state touched during measuring is
 * applied as one unit. It builds TextIntrinsics from the label, the style merged with the layout
 * direction and two empty lists, then asks for min and max intrinsic widths without keeping them.
 */
package unnamed;

public final class MutableSnapshotTask implements Runnable {
    public FontResolver callback;
    public String label;
    public boolean flag;
    public TextStyle source;
    public DensityScope settings;
    public LayoutDirection scope;

    @Override
    public final void run() {
        TextStyle source = this.source;
        LayoutDirection scope = this.scope;
        String label = this.label;
        DensityScope settings = this.settings;
        FontResolver callback = this.callback;
        boolean flag = this.flag;
        StateSnapshot current = Snapshots.current();
        SnapshotBase mutable;
        if (current instanceof SnapshotBase) {
            mutable = (SnapshotBase) current;
        } else {
            mutable = null;
        }
        // If the current snapshot is not a SnapshotBase, or takeNested returns null, control falls
        // through to the error report.
        if (mutable != null) {
            SnapshotBase nested = mutable.takeNested(null, null);
            if (nested != null) {
                try {
                    StateSnapshot previous = nested.makeCurrent();
                    try {
                        java.util.List empty = EmptyItems.INSTANCE;
                        TextIntrinsics job = TextIntrinsics.create(label, CoreUtils.mergeTextStyle(source, scope), empty, settings, callback, empty, flag);
                        job.minIntrinsicWidth();
                        job.maxIntrinsicWidth();
                    } finally {
                        // The previous snapshot is restored even when measuring throws.
                        StateSnapshot.restore(previous);
                    }
                } catch (Throwable thrown) {
                    // On failure the nested snapshot is disposed and the error is rethrown, and
                    // nothing is applied.
                    nested.dispose();
                    throw thrown;
                }
                // The nested changes are applied and the result checked before disposal.
                nested.apply().check();
                nested.dispose();
                return;
            }
        }
        ErrorReporter.error("Cannot create a mutable snapshot of an read-only snapshot");
    }
}
