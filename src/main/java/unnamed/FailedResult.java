package unnamed;

/**
 * A failed channel operation; cause is set when the channel was closed. toString always returns
 * "Failed" unless a subclass overrides it.
 */
public class FailedResult {
    public Throwable cause;

    @Override
    public String toString() {
        return "Failed";
    }

}
