/*
 * Suspend callback on a reader scope with two kinds. Kind 0 receives a text selection and resets
 * the scope to inactive with no toolbar. Other kinds react to border colors: non-null colors
 * activate the inner scope, and null disposes the disposable held by the scope's handle.
 */
package unnamed;

import kotlin.Unit;

public final class ReaderCallbackTask implements SuspendFunction {
    public ReaderScope readerScope;
    public final byte kind;

    public ReaderCallbackTask(final byte kind) {
        this.kind = kind;
    }

    /**
     * Both kinds finish at once and return Unit. The continuation is never used.
     */
    @Override
    public final Object invoke(final Object o, final Continuation continuation) {
        switch (this.kind) {
            case 0: {
                final TextSelection readerResult = (TextSelection)o;
                final ReaderScope job = this.readerScope;
                job.setActive(false);
                job.setState(ToolbarState.None);
                return Unit.INSTANCE;
            }
            default: {
                final BorderColors borderColors = (BorderColors)o;
                final ReaderScope readerScope = this.readerScope;
                if (borderColors != null) {
                    readerScope.scope.activate();
                    final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                else {
                    final Handle handle = readerScope.scope.handle;
                    if (handle != null) {
                        final Disposable disposable = handle.disposable;
                        if (disposable != null) {
                            // Clearing the field after dispose means a later null callback finds
                            // nothing left to dispose.
                            disposable.dispose(null);
                            handle.disposable = null;
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
