package unnamed;

/**
 * A job that carries a timeout in milliseconds.
 */
public final class TimedJob {
    public long timeoutMillis;
}
