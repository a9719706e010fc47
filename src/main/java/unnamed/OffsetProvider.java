/*
 * Single-method interface, so a lambda can supply the packed offset.
 */
package unnamed;

/**
 * Gives a packed offset (x, y as float bits) read at the time of the call.
 */
public interface OffsetProvider {
    long currentOffset();
}
