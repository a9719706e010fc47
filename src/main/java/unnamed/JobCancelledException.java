/*
 * A cancellation exception that records the job it belongs to and appends it in toString.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class JobCancelledException extends CancellationException {
    /**
     * The field is transient, so job is null after the exception is deserialized.
     */
    public final transient CoroutineJob job;

    public JobCancelledException(String message, Throwable cause, CoroutineJob job) {
        super(message);
        this.job = job;
        // With a null cause the cause stays unset, so initCause can still be called once later.
        if (cause != null) {
            initCause(cause);
        }
    }

    @Override
    public String toString() {
        return super.toString() + "; job=" + this.job;
    }
}
