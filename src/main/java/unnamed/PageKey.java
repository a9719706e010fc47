package unnamed;

/**
 * The key of a loaded page.
 */
public interface PageKey {
}
