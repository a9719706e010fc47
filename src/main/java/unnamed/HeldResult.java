package unnamed;

/**
 * A result kept in a ResultHolder3.
 */
public interface HeldResult {
}
