package unnamed;

/**
 * The listener kept by an EmptyViewGroup.
 */
public interface ViewGroupCallback {
}
