package unnamed;

/**
 * A pointer icon a view can show while hovered.
 */
public interface PointerIconProvider {
}
