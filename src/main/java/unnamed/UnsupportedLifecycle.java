package unnamed;

/**
 * A lifecycle that the remember-event scheduler cannot take back out of its pending queue.
 */
public interface UnsupportedLifecycle extends Lifecycle {
}
