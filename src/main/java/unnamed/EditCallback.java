package unnamed;

/**
 * The optional callback of a RenderableElement.
 */
public interface EditCallback {
}
