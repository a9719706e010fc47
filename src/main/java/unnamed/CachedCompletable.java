/*
 * Lazily builds and caches a coroutine context derived from the source context, and lets lifecycle
 * callbacks dispose it. getCoroutineContext builds the context under the lock and stores it in a
 * volatile field. disposeCache, reached from onComplete and dispose, either disposes the cached
 * context's job element or, if nothing was built yet, leaves a sentinel so the later build starts
 * already disposed. Both lock and source must be set before either path runs.
 */
package unnamed;

public final class CachedCompletable implements CoroutineScope, Lifecycle {
    public CachedCompletable lock;
    /**
     * Null before the first build, EMPTY_SENTINEL after an early dispose, otherwise the built
     * context.
     */
    public volatile CoroutineContext cachedCompletable;
    public CoroutineContext source;
    public static final EmptyMarker EMPTY_SENTINEL = new EmptyMarker((byte) 0);

    @Override
    public final void attach() {

    }

    @Override
    public final void onComplete() {
        disposeCache();
    }

    @Override
    public final void dispose() {
        disposeCache();
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        CoroutineContext f = cachedCompletable;
        if (f == null || f == EMPTY_SENTINEL) {
            ScopeHolder zs1 = (ScopeHolder) source.get(ScopeHolder.KEY);
            // Built outside the lock; if another thread has already stored a real context, this
            // value is dropped.
            CoroutineContext sv1;
            if (zs1 != null) {
                sv1 = new ThreadContext(zs1, this);
            } else {
                sv1 = EmptyContext.INSTANCE;
            }
            synchronized (lock) {
                f = cachedCompletable;
                // The field is read again under the lock because another thread may have built or
                // disposed the context meanwhile.
                if (f == null) {
                    CoroutineContext d = source;
                    CoroutineJob jl = (CoroutineJob) d.get(CoroutineJob.JOB_KEY);
                    f = d.plus(new CompletableSubscriber(jl)).plus(EmptyContext.INSTANCE).plus(sv1);
                } else if (f == EMPTY_SENTINEL) {
                    // already disposed: the new context starts out disposed too
                    CoroutineContext d = source;
                    CoroutineJob jl = (CoroutineJob) d.get(CoroutineJob.JOB_KEY);
                    CompletableBuilder sl = new CompletableSubscriber(jl);
                    sl.addDisposable(new ScopeLeftException((byte) 0));
                    f = d.plus(sl).plus(EmptyContext.INSTANCE).plus(sv1);
                }
                cachedCompletable = f;
            }
        }

        return f;
    }

    /**
     * With nothing built yet, only the sentinel is stored, so a later getCoroutineContext builds an
     * already-disposed context. Otherwise the cached context's completion element is disposed.
     */
    public final void disposeCache() {
        synchronized (lock) {
            CoroutineContext f = cachedCompletable;
            if (f == null) {
                cachedCompletable = EMPTY_SENTINEL;
            } else {
                ScopeLeftException mc = new ScopeLeftException((byte) 0);
                Disposable jl = (Disposable) f.get(CoroutineJob.JOB_KEY);
                if (jl != null) {
                    jl.dispose(mc);
                }
            }
        }
    }
}
