package unnamed;

/**
 * State kept in a ResultHolder next to its result.
 */
public interface HolderState {
}
