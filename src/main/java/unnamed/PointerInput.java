package unnamed;

/**
 * Marks what can be attached to a range of annotated text (span styles, links).
 */
public interface PointerInput {
}
