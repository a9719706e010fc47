/*
 * A fixed pair of a success flag and a message.
 */
package unnamed;

/**
 * A signing session's result as shown to the person: whether it succeeded and its message.
 */
public final class ResultSnapshot {
    public final boolean success;
    public final String message;

    public ResultSnapshot(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    /** The session's result state holds the saved document's address once signing succeeded; null before. */
    public static ResultSnapshot of(Object result) {
        // No failed snapshot is made here: null gives null, and anything else gives a success
        // whose message is its toString.
        return result == null ? null : new ResultSnapshot(true, result.toString());
    }
}
