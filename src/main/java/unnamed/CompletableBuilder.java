/*
 * Job base whose cancellation completes it directly, as isCompletingOnCancel always answers true.
 * The Disposable methods route to StateJob: dispose with no cause calls cancel(null), and a cause
 * goes through addDisposable to cancelImpl.
 */
package unnamed;

/**
 * A job completed from outside: cancelling it (dispose, or addDisposable with a cause) completes
 * it at once, as it runs no body.
 */
public abstract class CompletableBuilder extends StateJob implements Disposable {
    public CompletableBuilder() {
        super(true);
    }

    @Override
    public boolean isCompletingOnCancel() {
        return true;
    }

    public void addDisposable(Throwable cause) {
        cancelImpl(cause);
    }

    @Override
    public void dispose() {
        cancel(null);
    }

    @Override
    public void dispose(Throwable cause) {
        // A null cause takes the plain dispose path; any other cause goes through cancelImpl.
        if (cause == null) {
            dispose();
        } else {
            addDisposable(cause);
        }
    }
}
