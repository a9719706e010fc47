package unnamed;

/**
 * Keeps the detached child views of a LayoutHost for reuse.
 */
public interface ViewRecycler {
}
