package unnamed;

/**
 * The key of a reusable item of a layout.
 */
public interface ItemKey {
}
