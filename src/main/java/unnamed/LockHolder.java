/*
 * Holds one LockImpl, created with the holder and never replaced.
 */
package unnamed;

public final class LockHolder {
    public final LockImpl lock = new LockImpl();
}
