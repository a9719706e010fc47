package unnamed;

/**
 * A value handed to layout and drawing code (shape, padding, colours) that an observer may look for
 * by identity.
 */
public interface LayoutMeasurer {
}
