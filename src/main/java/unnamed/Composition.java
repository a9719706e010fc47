/*
 * Tracks which restart scopes read which state objects, and marks those scopes invalid when a
 * write touches one of them. The write observer registered at construction feeds stateChanged.
 * stateChanged collects the matching scopes under the lock, then invalidates each one outside it,
 * so onInvalidate runs unlocked. The composer calls track, validate, updateReads and release as
 * groups start, run and go away, and recompose hands the work back to the composer. After dispose,
 * setContent throws and recompose returns false.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

/**
 * One composition: its composer, the applier of its node tree, the restart scopes alive in it and
 * those made invalid by state changes. recompose() brings it up to date.
 */
public final class Composition {
    public final NodeApplier applier;
    public final LocalMap parentLocals;
    public final Scope composer;
    /** The coroutine context that launched effects run in. */
    public CoroutineContext effectContext = Dispatchers.getUnconfined();
    /** Told (outside any lock) each time a scope becomes invalid, to schedule a recomposition. */
    public Action onInvalidate;
    public boolean disposed;
    private final LinkedHashSet<RecomposeScope> scopes = new LinkedHashSet<>();
    private final LinkedHashSet<RecomposeScope> invalid = new LinkedHashSet<>();
    /**
     * Kept in a field so that dispose can unregister this exact instance; the callback's result is
     * unused, so it returns null.
     */
    private final Transformer writeObserver = state -> {
        stateChanged(state);
        return null;
    };

    public Composition(NodeApplier applier) {
        this(applier, LocalMap.EMPTY);
    }

    public Composition(NodeApplier applier, LocalMap parentLocals) {
        this.applier = applier;
        this.parentLocals = parentLocals;
        this.composer = new Scope(this, applier);
        // From here until dispose unregisters it, every write reported to this observer reaches
        // stateChanged.
        Snapshots.registerWriteObserver(writeObserver);
    }

    /**
     * Composes content for the first time, or in place of the content given before.
     */
    public void setContent(BinaryAction content) {
        if (disposed) {
            throw new IllegalStateException("The composition is disposed");
        }
        composer.composeContent(content);
    }

    public synchronized boolean hasInvalidations() {
        return !invalid.isEmpty();
    }

    /**
     * Recomposes the invalid scopes; false when there was nothing to do.
     */
    public boolean recompose() {
        // hasInvalidations takes the lock, so a pass with nothing invalid never enters the
        // composer.
        if (disposed || !hasInvalidations()) {
            return false;
        }
        composer.recompose();
        return true;
    }

    public void dispose() {
        if (disposed) {
            return;
        }
        // A composition nested in a context removes its composer from that context before the
        // composer is torn down.
        if (parent != null) {
            parent.unregisterComposer(composer);
        }
        Snapshots.unregisterWriteObserver(writeObserver);
        composer.disposeAll();
        // The flag and both sets change under the lock, so a concurrent invalidate or stateChanged
        // sees either the live state or the fully cleared one.
        synchronized (this) {
            disposed = true;
            invalid.clear();
            scopes.clear();
        }
    }

    public void invalidate(RecomposeScope scope) {
        synchronized (this) {
            // Released scopes (group null) and scopes this composition never tracked are ignored.
            // The set holds each scope once, so repeated invalidations queue it only once.
            if (disposed || scope.group == null || !scopes.contains(scope)) {
                return;
            }
            scope.invalid = true;
            invalid.add(scope);
        }
        // The listener is copied to a local and called after the lock is released, so scheduling
        // code never runs while this composition's lock is held.
        Action listener = onInvalidate;
        if (listener != null) {
            listener.invoke();
        }
    }

    private void stateChanged(Object state) {
        // Matches are gathered first because invalidate takes the lock itself. For example, a
        // write read by two scopes marks both of them and calls onInvalidate twice.
        ArrayList<RecomposeScope> hit = new ArrayList<>();
        synchronized (this) {
            for (RecomposeScope scope : scopes) {
                if (scope.reads.containsKey(state)) {
                    hit.add(scope);
                }
            }
        }
        for (RecomposeScope scope : hit) {
            invalidate(scope);
        }
    }

    synchronized void track(RecomposeScope scope) {
        scopes.add(scope);
    }

    /**
     * Marks scope as being recomposed now; returns whether it had been invalid.
     */
    synchronized boolean validate(RecomposeScope scope) {
        boolean was = scope.invalid;
        scope.invalid = false;
        invalid.remove(scope);
        return was;
    }

    /**
     * After a restart group ends: a scope that ran keeps what it read this time; a skipped one
     * keeps what it read before.
     */
    synchronized void updateReads(RecomposeScope scope) {
        // Only a scope that actually ran, and that collected a new read set, replaces its reads.
        // pendingReads is cleared either way, so the next pass starts empty.
        if (!scope.skipped && scope.pendingReads != null) {
            scope.reads = scope.pendingReads;
        }
        scope.pendingReads = null;
    }

    /**
     * Once group is null, later invalidate calls on this scope return early. Clearing reads stops
     * future writes from matching it.
     */
    synchronized void release(RecomposeScope scope) {
        scopes.remove(scope);
        invalid.remove(scope);
        scope.invalid = false;
        scope.group = null;
        scope.reads.clear();
    }

    /** The context this composition was started in (a composer's context), or null for a root. */
    public CompositionContext parent;

    /**
     * A composition started inside a composer: it takes its locals from the context on each pass
     * and is known to the context until it is disposed.
     */
    public Composition(NodeApplier applier, CompositionContext parent) {
        // The locals come from the parent once, here. The parent link is set on both this
        // composition and its composer before registering, and dispose undoes the registration.
        this(applier, parent.getCompositionLocalScope());
        this.parent = parent;
        composer.parentContext = parent;
        parent.registerComposer(composer);
    }


    /**
     * Tells the composition that value was written: the scopes that read it become invalid.
     */
    public void recordWriteOf(Object value) {
        stateChanged(value);
    }
}
