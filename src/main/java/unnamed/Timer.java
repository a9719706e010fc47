package unnamed;

/**
 * The value kept in an IdHolder.
 */
public interface Timer {
}
