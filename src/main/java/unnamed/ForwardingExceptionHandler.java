/*
 * Passes each uncaught exception on to delegate, and drops it when delegate is null.
 */
package unnamed;

import fi.zendavel.android.ZendaVelApplication;

/**
 * Forwards uncaught exceptions to the wrapped handler, if there is one.
 */
public final class ForwardingExceptionHandler implements Thread.UncaughtExceptionHandler {

    public Thread.UncaughtExceptionHandler delegate;

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        Thread.UncaughtExceptionHandler delegate = this.delegate;

        int appValue = ZendaVelApplication.appState;
        // These getClass calls only check thread and throwable for null, throwing before the
        // delegate is reached.
        thread.getClass();
        throwable.getClass();
        if (delegate != null) {
            delegate.uncaughtException(thread, throwable);
        }
    }
}
