/*
 * Global snapshot: nested snapshots come from advancing global state through
 * Snapshots.advanceWith, with a factory lambda that wraps the given observers. enter, exit and
 * apply are refused. Closing reports pending changes under the shared Snapshots.LOCK, and
 * initialization advances the global snapshot.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class GlobalStateSnapshot extends SnapshotBase {
    @Override
    public final SnapshotBase nestedSnapshot(Transformer readObserver, Transformer writeObserver) {
        // The read and write observers are bundled in one lambda, which the factory then wraps;
        // each fence makes the field writes visible before the object is passed on.
        ObserverLambda observers = new ObserverLambda((byte) 4);
        observers.first = readObserver;
        observers.second = writeObserver;
        VarHandle.storeStoreFence();
        SnapshotLambda factory = new SnapshotLambda((byte) 3);
        factory.inner = observers;
        VarHandle.storeStoreFence();
        return (SnapshotBase) (StateSnapshot) Snapshots.advanceWith(factory);
    }

    @Override
    public final void close() {
        synchronized (Snapshots.LOCK) {
            this.reportPendingChanges();
        }
    }

    @Override
    public final void enter() {
        ErrorUtils.throwUnsupported();
        // throw null only ends the method if throwUnsupported ever returns normally.
        throw null;
    }

    @Override
    public final void exit() {
        ErrorUtils.throwUnsupported();
        throw null;
    }

    @Override
    public final void notifyInitialized() {
        Snapshots.advanceGlobal();
    }

    @Override
    public final StateSnapshot takeNestedSnapshot(Transformer readObserver) {
        // Only a read observer is wrapped here, and the result is cast to a read-only snapshot.
        ReadObserverLambda observer = new ReadObserverLambda((byte) 0);
        observer.observer = readObserver;
        VarHandle.storeStoreFence();
        SnapshotLambda factory = new SnapshotLambda((byte) 3);
        factory.inner = observer;
        VarHandle.storeStoreFence();
        return (ReadOnlyStateSnapshot) (StateSnapshot) Snapshots.advanceWith(factory);
    }

    @Override
    public final ApplyResult apply() {
        throw new IllegalStateException("Cannot apply the global snapshot directly. Call Snapshot.advanceGlobalSnapshot");
    }

    public GlobalStateSnapshot(long id, ActivityCallback invalid, Transformer readObserver, Transformer writeObserver) {
        super(id, invalid, readObserver, writeObserver);
    }
}
