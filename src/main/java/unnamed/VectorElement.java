package unnamed;

/**
 * A node of a vector image being drawn: a group or a path.
 */
public abstract class VectorElement {
    public abstract void draw(DrawTarget target);
}
