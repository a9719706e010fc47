package unnamed;

/**
 * A lock object; a LockHolder synchronizes on its own instance.
 */
public final class LockImpl {
}
