package unnamed;

/**
 * A Launcher that also carries a timeout in milliseconds.
 */
public final class TimedJob extends Launcher {
    public long timeoutMillis;
}
