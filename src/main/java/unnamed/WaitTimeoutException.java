package unnamed;

import java.util.concurrent.CancellationException;

public final class WaitTimeoutException extends CancellationException {
    public WaitTimeoutException(long timeMillis) {
        super("Timed out waiting for " + timeMillis + " ms");
    }

    // Uses an empty stack trace instead of capturing one.
    @Override
    public Throwable fillInStackTrace() {
        // Skips the capture of the stack trace, which makes creating this exception cheaper.
        setStackTrace(ObjectUtils.EMPTY_STACK_TRACE);
        return this;
    }
}
